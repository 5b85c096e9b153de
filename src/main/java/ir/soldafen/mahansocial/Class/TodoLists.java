/*
 * Wraps a list of ListOfTODOes and offers static helpers that move such lists to and from the
 * local database. The helpers use the HamsooDBHelper singleton, obtained with the application-wide
 * context. Reads return a fresh wrapper filled from getAllTodoLists. Writes report success as a
 * boolean, turning any exception into false after printing its stack trace.
 */
package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.List;

public class TodoLists {
    /**
     * Package-private and null until it is set; insertTodoLists skips a null list.
     */
    List<ListOfTODOes> todolists;

    public List<ListOfTODOes> getTodolists() {
        return todolists;
    }

    public void setTodolists(List<ListOfTODOes> todolists) {
        this.todolists = todolists;
    }
    public static TodoLists getOfflineLists(){
        HamsooDBHelper db = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        TodoLists todoLists = new TodoLists();
        todoLists.setTodolists(db.getAllTodoLists());
        return todoLists;

    }

    /**
     * Adds rows one at a time, and nothing here rolls back earlier inserts, so if the third
     * addTODOLIST throws, the first two stay stored and the method returns false.
     */
    public static boolean insertTodoLists(TodoLists todoLists){
        HamsooDBHelper db = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        try {

            // A null list, like an empty one, inserts nothing and returns true.
            if(todoLists.getTodolists()!=null) {
                for (int i = 0; i < todoLists.getTodolists().size(); i++) {
                    db.addTODOLIST(todoLists.getTodolists().get(i));
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
            return  false;
        }
        return true;
    }
    /**
     * Removes every stored list and returns false only if deleteAllTodoLists throws.
     */
    public static boolean deleteTodoLists(){
        HamsooDBHelper db = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        try {
            db.deleteAllTodoLists();
        }
        catch (Exception e){
            e.printStackTrace();
            return  false;
        }
        return true;
    }
    public static boolean updateTodoLists(String listId){
        HamsooDBHelper db = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        try {
            db.deleteAllTodoLists();
        }
        catch (Exception e){
            e.printStackTrace();
            return  false;
        }
        return true;
    }

}
