package ir.soldafen.mahansocial.Class;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.ArrayList;
import java.util.List;

public class WidgetDataProvider implements RemoteViewsService.RemoteViewsFactory {

    List<TODO> todoList = new ArrayList<TODO>();
    HamsooDBHelper hamsooDBHelper;

    Context mContext = null;

    private int mAppWidgetId;
    private String listId;

    public WidgetDataProvider(Context context, Intent intent) {
        mContext = context;
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if(mContext!=null)
        {
            hamsooDBHelper=new HamsooDBHelper(mContext);
        }
        // May be null when the launching intent carries no list id; onCreate then skips loading.
        listId=intent.getStringExtra("listID");
    }

    @Override
    public void onCreate() {
        // Loading is skipped without a list id, leaving the list empty.
        if(listId!=null) {
            todoList.clear();
            todoList.addAll(hamsooDBHelper.getAllTodoes(listId));
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        // The list is reloaded from the database on every count, so getViewAt reads the rows
        // counted here.
        todoList.clear();
        todoList.addAll(hamsooDBHelper.getAllTodoes(listId));
        if(todoList!=null)
            return todoList.size();
        else
            return 0;
    }

    @Override
    public RemoteViews getViewAt(int position) {

        // A new RemoteViews is built per row; both star views are hidden first and only the
        // one that applies is shown.
        RemoteViews mView = new RemoteViews(mContext.getPackageName(), R.layout.tdo_item_for_widget);
        mView.setTextViewText(R.id.TV_todoTitle, todoList.get(position).getTodo_name());
        mView.setTextColor(R.id.TV_todoTitle, Color.BLACK);

        // A null star flag is treated like false and shows the empty star.
        mView.setViewVisibility(R.id.ImgViewStarOn, View.GONE);
        mView.setViewVisibility(R.id.ImgViewStar, View.GONE);
        if (todoList.get(position).getHasStar() != null) {
            if (todoList.get(position).getHasStar()) {
                mView.setViewVisibility(R.id.ImgViewStarOn, View.VISIBLE);

            } else {
                mView.setViewVisibility(R.id.ImgViewStar, View.VISIBLE);
            }
        } else {
            mView.setViewVisibility(R.id.ImgViewStar, View.VISIBLE);
        }
        // Set up fill-intent which is used to fillin the pending intent template
// set on the collection view.
        Intent fillInIntent = new Intent();
        // All four fill-in intents share this action; only the "tag" extra tells the tapped view
        // apart.
        fillInIntent.setAction(".ACTION_TOAST");

        Bundle extras = new Bundle();
        // "title", "image", "favorit" and "unfavorit" are the tags the click handler
        // distinguishes.
        extras.putString("tag","title");
        extras.putString("TODOID",todoList.get(position).getId());
        extras.putString("LISTID",todoList.get(position).getList_id());
        extras.putString("TODONAME",todoList.get(position).getTodo_name());

        fillInIntent.putExtras(extras);
// Make it possible to distinguish the individual on-click
// action of a given item
        mView.setOnClickFillInIntent(R.id.TV_todoTitle,fillInIntent);


        // Set up fill-intent which is used to fillin the pending intent template
        // set on the collection view.
        Intent fillInIntent1 = new Intent();
        fillInIntent1.setAction(".ACTION_TOAST");

        Bundle extras1 = new Bundle();
        extras1.putString("tag","image");
        extras1.putString("TODOID",todoList.get(position).getId());
        extras1.putString("LISTID",todoList.get(position).getList_id());
        extras1.putString("TODONAME",todoList.get(position).getTodo_name());

        fillInIntent1.putExtras(extras1);
        // Make it possible to distinguish the individual on-click
        // action of a given item
        mView.setOnClickFillInIntent(R.id.imgBtn_todo,fillInIntent1);



        // Set up fill-intent which is used to fillin the pending intent template
        // set on the collection view.
        Intent fillInIntent2 = new Intent();
        fillInIntent2.setAction(".ACTION_TOAST");

        Bundle extras2 = new Bundle();
        // The empty star is tapped to favourite, so it carries "favorit".
        extras2.putString("tag","favorit");
        extras2.putString("TODOID",todoList.get(position).getId());
        extras2.putString("LISTID",todoList.get(position).getList_id());
        extras2.putString("TODONAME",todoList.get(position).getTodo_name());

        fillInIntent2.putExtras(extras2);
        // Make it possible to distinguish the individual on-click
        // action of a given item
        mView.setOnClickFillInIntent(R.id.ImgViewStar,fillInIntent2);


        // Set up fill-intent which is used to fillin the pending intent template
        // set on the collection view.
        Intent fillInIntent3 = new Intent();
        fillInIntent3.setAction(".ACTION_TOAST");

        Bundle extras3 = new Bundle();
        // The filled star is tapped to unfavourite, so it carries "unfavorit".
        extras3.putString("tag","unfavorit");
        extras3.putString("TODOID",todoList.get(position).getId());
        extras3.putString("LISTID",todoList.get(position).getList_id());
        extras3.putString("TODONAME",todoList.get(position).getTodo_name());

        fillInIntent3.putExtras(extras3);
        // Make it possible to distinguish the individual on-click
        // action of a given item
        mView.setOnClickFillInIntent(R.id.ImgViewStarOn,fillInIntent3);



        return mView;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the widget host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they stay stable only while the list order does not change.
        return position;
    }


    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onDataSetChanged() {
        // Reload the todos of the list id most recently stored in the global preferences
        listId= mahanApplicationGlobal.values.getString("newListId","");
        // An empty stored id leaves the current rows unchanged.
        if(!listId.equals("")){
            todoList.clear();
            todoList.addAll(hamsooDBHelper.getAllTodoes(listId));
        }
    }

}
