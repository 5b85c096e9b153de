/*
 * Shows subtasks grouped under headers in an expandable list built on the bignerdranch
 * ExpandableRecyclerAdapter. Each parent header shows the name of an AllSubtasks, and each child
 * row shows a SubtaskOfTask's name, a done checkbox and a more-options icon. Tapping the icon
 * opens a popup menu whose clicks come back to this adapter through onMenuItemClick. None of the
 * menu actions change any data; each one only shows the same short toast.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentObject;

import ir.soldafen.mahansocial.Class.AllSubtasks;
import ir.soldafen.mahansocial.Class.SubtaskOfTask;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class SubtasksExpandableAdapter extends ExpandableRecyclerAdapter<SubtasksExpandableAdapter.ParentViewHolder,
        SubtasksExpandableAdapter.ChildViewHolder>
        implements PopupMenu.OnMenuItemClickListener {
    private LayoutInflater mInflater;
    private Context context;

    /**
     * Parents in itemList must be AllSubtasks and their children SubtaskOfTask, because the bind
     * methods cast to these types and any other type throws ClassCastException when the row is
     * bound.
     */
    public SubtasksExpandableAdapter(Context context, List<ParentObject> itemList) {
        super(context, itemList);
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup viewGroup) {
        // Header rows use the subtask_header layout, and child rows use subtask_of_task_item
        // below.
        View recipeView = mInflater.inflate(R.layout.subtask_header, viewGroup, false);
        return new ParentViewHolder(recipeView);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        View ingredientView = mInflater.inflate(R.layout.subtask_of_task_item, viewGroup, false);
        return new ChildViewHolder(ingredientView);
    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder recipeViewHolder, int position, Object o) {
        AllSubtasks allSubtasks = (AllSubtasks) o;
        recipeViewHolder.TVsubtaskName.setText(allSubtasks.getName());

    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder ingredientViewHolder, int position, Object o) {

        SubtaskOfTask subtaskOfTask = (SubtaskOfTask) o;
        ingredientViewHolder.TVsubtaskName.setText(subtaskOfTask.getSubName());

        // Each bind sets a fresh click listener, replacing any earlier one on a recycled row. The
        // popup is anchored to the tapped icon.
        ingredientViewHolder.ImgViewPopUpMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuOfChild(view);
            }
        });
        // Only the exact string "1" checks the box. The comparison is written on the literal, so a
        // null flag does not throw.
        ingredientViewHolder.ChBoxSubIsDone.setChecked("1".equals(subtaskOfTask.getSub_is_done()));

    }

    public class ParentViewHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder {
        private TextView TVsubtaskName;

        public ParentViewHolder(View itemView) {
            super(itemView);
            TVsubtaskName = (TextView) itemView.findViewById(R.id.TV_subTaskName);

        }
    }

    public class ChildViewHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder {
        private CheckBox ChBoxSubIsDone;
        private TextView TVsubtaskName;
        private TextView TVsubtaskAssignee;
        private ImageView ImgViewPopUpMenu;

        public ChildViewHolder(View itemView) {
            super(itemView);
            ChBoxSubIsDone = (CheckBox) itemView.findViewById(R.id.ChBox_subtaskDone);
            TVsubtaskName = (TextView) itemView.findViewById(R.id.TV_subTaskName);
            ImgViewPopUpMenu = (ImageView) itemView.findViewById(R.id.ImgView_more);
            TVsubtaskAssignee = (TextView) itemView.findViewById(R.id.TV_subTaskAssignee);
        }
    }

    /**
     * Builds a popup anchored at the given view from the subtask_as_child_menu resource, with this
     * adapter as its click listener. Every child row therefore shares the single handler below.
     */
    public void showMenuOfChild(View view) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.subtask_as_child_menu, popup.getMenu());
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.convertToTask:
                Toast.makeText(context, " در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.editSubtask:
                Toast.makeText(context, " در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.completeSubtask:
                Toast.makeText(context, " در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.moveToTrash:
                Toast.makeText(context, " در حال توسعه ", Toast.LENGTH_SHORT).show();

        }
        return true;
    }
}
