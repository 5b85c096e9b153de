/*
 * Groups Expense entries under AllDates headers in an expandable RecyclerView. Each header shows
 * only its date. Each expense row shows the amount, task name and description, opens
 * ExpenseDetailsActivity when tapped, and opens a popup menu from its options button. Every menu
 * choice comes back to onMenuItemClick.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bignerdranch.expandablerecyclerview.Model.ParentObject;

import ir.soldafen.mahansocial.Activity.ExpenseDetailsActivity;
import ir.soldafen.mahansocial.Class.AllDates;
import ir.soldafen.mahansocial.Class.Expense;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class ExpenseExpandableAdapter extends com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter<ExpenseExpandableAdapter.ParentViewHolder, ExpenseExpandableAdapter.ChildViewHolder> implements PopupMenu.OnMenuItemClickListener {
    private LayoutInflater mInflater;
    private Context context;

    public ExpenseExpandableAdapter(Context context, List<ParentObject> list) {
        super(context, list);

        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        // Passing false for attachToRoot leaves attaching to RecyclerView.
        View view = mInflater.inflate(R.layout.time_header_item, parentViewGroup, false);
        return new ParentViewHolder(view);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View view = mInflater.inflate(R.layout.time_child_item, childViewGroup, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder parentViewHolder, int position, Object object) {
        // Every parent must be an AllDates, or this cast throws.
        AllDates allDates = (AllDates) object;
        parentViewHolder.tvTime.setText(allDates.getDate());
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int position, Object object) {
        // Every child must be an Expense, or this cast throws.
        Expense expense = (Expense) object;
        childViewHolder.tvExpense.setText(expense.getAmount());
        childViewHolder.tvTaskName.setText(expense.getTaskName());
        childViewHolder.tvDescription.setText(expense.getDescription());

        // Listeners are set again on each bind because a holder is recycled between different
        // expenses.
        childViewHolder.imgViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuOfChild(v);
            }
        });
        childViewHolder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,ExpenseDetailsActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds a date header's single text view.
     */
    public class ParentViewHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder {
        private TextView tvTime;

        public ParentViewHolder(View parentView) {
            super(parentView);
            tvTime = (TextView) parentView.findViewById(R.id.TV_time);
        }
    }

    public class ChildViewHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder {
        private TextView tvExpense, tvTaskName, tvDescription;
        private ImageView imgViewMenu;
        private RelativeLayout mContainer;

        public ChildViewHolder(View childView) {
            super(childView);
            // tvExpense is the view with id Tv_time, and onBindChildViewHolder fills it with the
            // amount.
            tvExpense = (TextView) childView.findViewById(R.id.Tv_time);
            tvTaskName = (TextView) childView.findViewById(R.id.TV_taskName);
            tvDescription = (TextView) childView.findViewById(R.id.TV_description);
            imgViewMenu = (ImageView) childView.findViewById(R.id.ImgView_more);
            mContainer = (RelativeLayout) childView.findViewById(R.id.mContainer);


        }
    }

    public void showMenuOfChild(View view) {
        // Each tap builds a new PopupMenu anchored to the tapped button.
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.setOnMenuItemClickListener(this);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.time_as_child_menu, popupMenu.getMenu());
        popupMenu.show(); //showing popup menu
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Each listed item shows the same short toast. Other ids fall through, and the click is
        // still reported as handled.
        switch (menuItem.getItemId()) {
            case R.id.move_to_project:
                Toast.makeText(context, " در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.editTime:
                Toast.makeText(context, " در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;
            case R.id.moveToTrash:
                Toast.makeText(context, " در حال توسعه ", Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }
}
