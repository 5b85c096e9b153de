/*
 * Shows TaskList parents with their Task children in an expandable RecyclerView, and gives each
 * row an options button that opens a popup menu. The nested holders look up their views once when
 * they are created; the bind methods then fill those views and attach click handlers. Both popup
 * menus report to this adapter's single onMenuItemClick, and tapping a task opens
 * TaskDetailsActivity with the task's title.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bignerdranch.expandablerecyclerview.Model.ParentObject;

import ir.soldafen.mahansocial.Activity.TaskDetailsActivity;
import ir.soldafen.mahansocial.Class.TaskList;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.Task;

import java.util.List;

public class ExpandableRecyclerAdapter extends com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter<ExpandableRecyclerAdapter.ParentViewHolder, ExpandableRecyclerAdapter.ChildViewHolder> implements PopupMenu.OnMenuItemClickListener {
    private LayoutInflater mInflater;
    private Context context;

    /**
     * Holds one task row's views, found once when the holder is created, so later binds reuse them
     * without looking them up again.
     */
    public class ChildViewHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder {
        private TextView TVtaskName;
        private CheckBox ChBoxTaskDone;
        private ImageView ImgViewOptionsMenu;
        private RelativeLayout mComtainer;

        public ChildViewHolder(View childView) {
            super(childView);
            ChBoxTaskDone = (CheckBox) childView.findViewById(R.id.ChBox_taskDone);
            TVtaskName = (TextView) childView.findViewById(R.id.TV_taskName);
            ImgViewOptionsMenu = (ImageView) childView.findViewById(R.id.ImgView_more);
            mComtainer = (RelativeLayout) childView.findViewById(R.id.mContainer);

        }
    }

    /**
     * Holds one task-list header's views: the list name and its options button.
     */
    public class ParentViewHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder {
        private TextView TVlistName;
        private ImageView ImgViewOptionsMenu;

        public ParentViewHolder(View parentView) {
            super(parentView);
            TVlistName = (TextView) parentView.findViewById(R.id.TV_listName);
            ImgViewOptionsMenu = (ImageView) parentView.findViewById(R.id.ImgView_more);

        }
    }

    public ExpandableRecyclerAdapter(Context context, List<ParentObject> list) {
        super(context, list);
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        // Passing false for attachToRoot leaves attaching to RecyclerView while the parent's
        // layout params are still applied.
        View view = mInflater.inflate(R.layout.tasklist_as_header, parentViewGroup, false);
        return new ParentViewHolder(view);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View view = mInflater.inflate(R.layout.task_as_child, childViewGroup, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder parentViewHolder, int position, Object object) {
        // Every parent must be a TaskList, or this cast throws.
        final TaskList taskList = (TaskList) object;
        parentViewHolder.TVlistName.setText(taskList.getName());
        parentViewHolder.ImgViewOptionsMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuOfParent(v);
            }
        });

    }

    @Override
    public void onBindChildViewHolder(final ChildViewHolder childViewHolder, int position, Object object) {
        // Children must be Task.
        final Task task = (Task) object;
        childViewHolder.TVtaskName.setText(task.getTask_name());
        // The box is checked only when is_done equals "1". Any other value, including null, leaves
        // it unchecked, and calling equals on the literal cannot throw on null.
        childViewHolder.ChBoxTaskDone.setChecked("1".equals(task.getIs_done()));

        childViewHolder.ImgViewOptionsMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuOfChild(v);
            }
        });

        childViewHolder.mComtainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is read from the text view just bound, so it matches getTask_name as
                // it was at bind time.
                Intent intent=new Intent(context, TaskDetailsActivity.class);
                // getText returns a CharSequence, so the extra is stored as a CharSequence rather
                // than as a String.
                intent.putExtra("TaskTitle",childViewHolder.TVtaskName.getText());
                context.startActivity(intent);

            }
        });

    }

    public void showMenuOfParent(View view) {
        // Each tap builds a new PopupMenu anchored to the tapped button.
        PopupMenu popupMenu=new PopupMenu(context,view);
        // The parent and child menus share this listener, so the one switch in onMenuItemClick
        // must cover the item ids of both menus.
        popupMenu.setOnMenuItemClickListener(this);
        MenuInflater menuInflater=popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.task_expandable_parent_menu,popupMenu.getMenu());
        popupMenu.show(); //showing popup menu
    }

    public void showMenuOfChild(View view){
        PopupMenu popupMenu=new PopupMenu(context,view);
        popupMenu.setOnMenuItemClickListener(this);
        MenuInflater menuInflater=popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.task_expandable_child_menu,popupMenu.getMenu());
        popupMenu.show(); //showing popup menu
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Each listed item shows the same short toast. Ids that are not listed fall through, and
        // true is returned either way, which marks the click as handled.
        switch (menuItem.getItemId()){
            case R.id.moveToProject:
                Toast.makeText(context," در حال توسعه ",Toast.LENGTH_SHORT).show();
                break;
            case R.id.moveToTrash:
                Toast.makeText(context," در حال توسعه ",Toast.LENGTH_SHORT).show();
                break;
            case R.id.editTask:
                Toast.makeText(context," در حال توسعه ",Toast.LENGTH_SHORT).show();
                break;
            case R.id.completeTask:
                Toast.makeText(context," در حال توسعه ",Toast.LENGTH_SHORT).show();
                break;
            case R.id.addNewTask:
                Toast.makeText(context," در حال توسعه ",Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }
}
