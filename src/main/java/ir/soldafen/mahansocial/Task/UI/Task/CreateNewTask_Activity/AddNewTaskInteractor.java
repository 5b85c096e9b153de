/*
 * The interactor behind CreateTaskPresenterImpl.createTask, which calls addNewTask. It keeps a
 * context, a VolleyFunctions instance and a progress bar supplied by the caller.
 */
package ir.soldafen.mahansocial.Task.UI.Task.CreateNewTask_Activity;

import android.content.Context;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.Class.VolleyFunctions;

public class AddNewTaskInteractor implements CreateTaskContract.addNewTaskInteractor {

    private VolleyFunctions volleyFunctions;
    private Context context;
    private ProgressBar progressBar;

    public AddNewTaskInteractor(Context context,VolleyFunctions volleyFunctions,ProgressBar progressBar){
        this.context = context;
        this.volleyFunctions = volleyFunctions;
        this.progressBar = progressBar;
    }

    /**
     * Leaves the context, volleyFunctions and progressBar fields all null.
     */
    public AddNewTaskInteractor(){
    }


    @Override
    public void addNewTask() {
    }
}
