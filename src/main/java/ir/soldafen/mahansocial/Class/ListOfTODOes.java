package ir.soldafen.mahansocial.Class;

import java.io.Serializable;
import java.util.List;

public class ListOfTODOes implements Serializable {
    /**
     * Every field, including id and the order value, is a String, so a caller that needs a number
     * or a date must parse it itself; package-private access also lets classes in this package
     * read them directly.
     */
    String id, list_user, list_name, list_parent, list_type, list_order, list_delete, todo_list_date;
    List<TODO> listOfTODOes;


    public ListOfTODOes(List<TODO> listOfTODOes, String id, String list_user, String list_name, String list_parent, String list_type, String list_order, String list_delete, String todo_list_date) {
        this.listOfTODOes = listOfTODOes;
        this.id = id;
        this.list_user = list_user;
        this.list_name = list_name;
        this.list_parent = list_parent;
        this.list_type = list_type;
        this.list_order = list_order;
        this.list_delete = list_delete;
        this.todo_list_date = todo_list_date;


    }

    /**
     * Leaves listOfTODOes null, so getListOfTODOes returns null until setListOfTODOes is called.
     */
    public ListOfTODOes(String id, String list_user, String list_name, String list_parent, String list_type, String list_order, String list_delete, String todo_list_date) {
        this.id = id;
        this.list_user = list_user;
        this.list_name = list_name;
        this.list_parent = list_parent;
        this.list_type = list_type;
        this.list_order = list_order;
        this.list_delete = list_delete;
        this.todo_list_date = todo_list_date;


    }

    public ListOfTODOes() {
    }

    public List<TODO> getListOfTODOes() {
        return listOfTODOes;
    }

    public void setListOfTODOes(List<TODO> listOfTODOes) {
        this.listOfTODOes = listOfTODOes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getList_user() {
        return list_user;
    }

    public void setList_user(String list_user) {
        this.list_user = list_user;
    }

    public String getList_name() {
        return list_name;
    }

    public void setList_name(String list_name) {
        this.list_name = list_name;
    }

    public String getList_parent() {
        return list_parent;
    }

    public void setList_parent(String list_parent) {
        this.list_parent = list_parent;
    }

    public String getList_type() {
        return list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public String getList_order() {
        return list_order;
    }

    public void setList_order(String list_order) {
        this.list_order = list_order;
    }

    public String getList_delete() {
        return list_delete;
    }

    public void setList_delete(String list_delete) {
        this.list_delete = list_delete;
    }

    public String getTodo_list_date() {
        return todo_list_date;
    }

    public void setTodo_list_date(String todo_list_date) {
        this.todo_list_date = todo_list_date;
    }
}
