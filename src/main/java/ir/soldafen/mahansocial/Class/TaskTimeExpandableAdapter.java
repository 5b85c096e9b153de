/*
 * Shows a two-level list in a RecyclerView through the bignerdranch ExpandableRecyclerAdapter.
 * Each parent row shows a date from an AllDates object, and each child row shows the time, task
 * name and description of a Time object. The library walks the ParentObject list given to the
 * constructor and calls the create and bind methods here. A child's menu icon opens a popup whose
 * item clicks come back to this adapter as the shared listener, and tapping the child's container
 * opens TimeDetailsActivity.
 */
package ir.soldafen.mahansocial.Class;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentObject;

import ir.soldafen.mahansocial.Activity.TimeDetailsActivity;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class TaskTimeExpandableAdapter extends ExpandableRecyclerAdapter<TaskTimeExpandableAdapter.ParentViewHolder, TaskTimeExpandableAdapter.ChildViewHolder>
implements PopupMenu.OnMenuItemClickListener{

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;
    /**
     * Kept for the popup menus, the toasts and the activity launch.
     */
    private Context context;

    public TaskTimeExpandableAdapter(Context context, List<ParentObject> parentItemList) {
        super(context, parentItemList);
        this.context=context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing the
        // parent still lets the layout's own layout params apply.
        View parentView = mInflater.inflate(R.layout.time_header_item, parentViewGroup, false);
        return new ParentViewHolder(parentView);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View childView = mInflater.inflate(R.layout.time_child_item, childViewGroup, false);
        return new ChildViewHolder(childView);
    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder parentViewHolder, int i, Object o) {
        // The cast assumes every parent object in the list is an AllDates; any other ParentObject
        // would throw ClassCastException here.
        AllDates allDates = (AllDates) o;
        parentViewHolder.tvTime.setText(allDates.getDate());

    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int i, Object o) {
        // Children are cast to Time, so each parent's child list must hold only Time objects.
        Time timeDates = (Time) o;
        childViewHolder.tvTime.setText(timeDates.getTime());
        childViewHolder.tvTaskName.setText(timeDates.getTaskName());
        childViewHolder.tvDescription.setText(timeDates.getDescription());
        // Holders are recycled across rows, so both listeners are set again on every bind and
        // replace the ones left from the holder's earlier row.
        childViewHolder. imgViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuOfChild(view);
            }
        });

        childViewHolder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras, so TimeDetailsActivity opens without any data
                // about the tapped child.
                Intent intent = new Intent(context, TimeDetailsActivity.class);
                context.startActivity(intent);
            }
        });
    }

    public void showMenuOfChild(View view){
        PopupMenu popupMenu = new PopupMenu(context,view);
        // The adapter itself is the listener, so every child's popup reports to the same
        // onMenuItemClick, which receives only the menu item and not the row.
        popupMenu.setOnMenuItemClickListener(this);
        MenuInflater inflater= popupMenu.getMenuInflater();
        inflater.inflate(R.menu.time_as_child_menu,popupMenu.getMenu());
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Each of the three known menu items shows the same short toast; any other id matches no
        // case and does nothing.
        switch (menuItem.getItemId()) {
            case R.id.moveToTrash:
                Toast.makeText(context, " در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.move_to_project:
                Toast.makeText(context, " در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.editTime:
                Toast.makeText(context, " در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;
        }
        // Returns true, which marks the click as handled even for ids that no case matched.
        return true;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter; it looks up the
     * date TextView once when the holder is created.
     */
    public class ParentViewHolder extends  com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder {

        private TextView tvTime;
        public ParentViewHolder(View itemView) {
            super(itemView);
            tvTime= (TextView) itemView.findViewById(R.id.TV_time);
        }
    }

    /**
     * Looks up the five child views once at creation, so binding a recycled holder needs no
     * findViewById calls.
     */
    public class ChildViewHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder{
        private TextView tvTime,tvTaskName,tvDescription;
        private ImageView imgViewMenu;
        private RelativeLayout mContainer;
        public ChildViewHolder(View itemView) {
            super(itemView);
            tvTime= (TextView) itemView.findViewById(R.id.Tv_time);
            tvTaskName= (TextView) itemView.findViewById(R.id.TV_taskName);
            tvDescription= (TextView) itemView.findViewById(R.id.TV_description);
            imgViewMenu= (ImageView) itemView.findViewById(R.id.ImgView_more);
            mContainer= (RelativeLayout) itemView.findViewById(R.id.mContainer);
        }
    }
}
