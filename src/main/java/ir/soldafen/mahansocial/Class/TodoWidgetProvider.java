package ir.soldafen.mahansocial.Class;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.request.StringRequest;

import ir.soldafen.mahansocial.Activity.AddTODODetailsActivity;
import ir.soldafen.mahansocial.Activity.AddTodoFromMainPage;
import ir.soldafen.mahansocial.Activity.ShowListOfTodosActivity;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodoWidgetProvider extends AppWidgetProvider {

    /**
     * Broadcast action for switching lists. It carries "ListName" and "ListId" extras, and
     * onReceive rebuilds the views and triggers a fetch for that list.
     */
    public static final String TEXTCHANGED = "ir.soldafen.mahansocial.TEXT_CHANGED";
    /**
     * Only asks the widget manager to reload the list_todos data. The RemoteViews around it are
     * not rebuilt.
     */
    public static final String ACTION_UPDATE = "update_widget";
    /**
     * Action set on the item-click template. The receiver reads the fill-in extra "tag" to decide
     * which per-item operation to run.
     */
    public static final String ACTION_TOAST = ".ACTION_TOAST";
    public static final String EXTRA_STRING = ".EXTRA_STRING";
    public static final String TODOID = "TODOID";
    public static final String LISTID = "LISTID";
    public static final String TODONAME = "TODONAME";
    public static final String REFRESHlIST = "refreshList";
    public static final String LISTNAME = ".LIST_NAME";
    public static final String ACTION_DONE_TODO = "DONE_TODO";
    /**
     * Copied from the click broadcast in onReceive and read later by the request's getParams and
     * response callbacks. They must be set before doTODO, MakeFavoriteTODO or MakeUnFavoriteTODO
     * is called.
     */
    public String todoId, todoListId, todoName;

    /**
     * Assigned from VolleySingleton by each network method, but only when that method receives a
     * non-null context.
     */
    private RequestQueue queue;

    /**
     * Set from incoming broadcast extras. On an APPWIDGET_UPDATE carrying "ListId", the value
     * stays on this instance when super.onReceive goes on to call onUpdate.
     */
    public String listId;
    public String listName;

    /**
     * Created by the three per-item action methods and used in their success callbacks.
     */
    public HamsooDBHelper dbHelper;
    /**
     * Created in the APPWIDGET_UPDATE branch and passed into gettingTODOsOfList.
     */
    public HamsooDBHelper databaseHelper;

    /**
     * Only the one-argument constructor sets this. The methods shown take their own context
     * parameter instead.
     */
    Context mContext = null;
    /**
     * Buffer handed to gettingTODOsOfList, which fills it from the response and then replaces it
     * with the database rows. TEXTCHANGED empties it.
     */
    List<TODO> todoList = new ArrayList<>();

    public TodoWidgetProvider(Context context) {
        this.mContext = context;
    }

    /**
     * Public no-argument constructor, which Android needs to instantiate a manifest-declared
     * receiver for each broadcast.
     */
    public TodoWidgetProvider() {
    }

    /**
     * Rebuilds every widget instance in full: list adapter, item-click template, header label and
     * the two launch buttons. Each instance is then pushed to the manager.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int i = 0; i < appWidgetIds.length; i++) {
            // Adapter intent for WidgetService, tagged with this widget's id.
            Intent intent = new Intent(context, WidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            // Turning the intent into its own data URI makes intents for different widget ids
            // unequal under Intent.filterEquals. Without it the system could reuse one
            // RemoteViewsFactory for all instances.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));


        // Construct the RemoteViews object
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.todo_widget_layout);
            // Binds the list_todos collection view to WidgetService for this particular widget id.
            views.setRemoteAdapter(appWidgetIds[i], R.id.list_todos, intent);



            Intent clickIntent = new Intent(context, TodoWidgetProvider.class);
            clickIntent.setAction(ACTION_TOAST);
            clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            // The URI built from the widget id keeps the template distinct per widget.
            // FLAG_UPDATE_CURRENT then refreshes the extras of a matching existing PendingIntent.
            clickIntent.setData(Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME)));
            final PendingIntent
                    toastPendingIntent = PendingIntent.getBroadcast(
                    context, 0,
                    clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Items inside a collection view cannot carry their own PendingIntents. The system
            // merges each item's fill-in intent into this single template.
            views.setPendingIntentTemplate(R.id.list_todos, toastPendingIntent);

            // Reads the last selected list name from preferences and falls back to a fixed default
            // label when the key is absent.
            listName = mahanApplicationGlobal.values.getString("ListName", "انتخاب کنید ");
            if (listName == null) {
                views.setTextViewText(R.id.tv_foldetName, "انتخاب کنید ");
            } else {
                views.setTextViewText(R.id.tv_foldetName, listName);
            }
            android.util.Log.d("Crashlytics", "onUpdate: widget :" + listName);

            // Hides the progress bar that the per-item actions show before their requests.
            views.setViewVisibility(R.id.menuProgressBar, View.GONE);
            // The add button opens AddTodoFromMainPage with the current list name. The name is
            // also written back to preferences so that activity can read it there.
            Intent intentAddTodoToFolder = new Intent(context, AddTodoFromMainPage.class);
                intentAddTodoToFolder.putExtra("ListName", listName);
                mahanApplicationGlobal.values.edit().putString("ListName", listName).commit();
                // Non-null only when this same instance handled an APPWIDGET_UPDATE carrying
                // "ListId" before super.onReceive dispatched here. Example: a refresh broadcast
                // with ListId "7" sets listId, then "7" is persisted as "ListId".
                if (listId != null) {
                    mahanApplicationGlobal.values.edit().putString("ListId", listId).commit();
                }
                PendingIntent pendingIntentAddTodotoFolder = PendingIntent.getActivity(context, 0, intentAddTodoToFolder, 0);
                views.setOnClickPendingIntent(R.id.imgView_addTodoToFolder, pendingIntentAddTodotoFolder);

            // Tapping the list name opens ShowListOfTodosActivity with the marker extra
            // "fromWidegtId" set to 1.
            Intent intentMove = new Intent(context, ShowListOfTodosActivity.class);
            intentMove.putExtra("fromWidegtId", 1);
            PendingIntent pendingIntentAllTodoes = PendingIntent.getActivity(context, 0, intentMove, 0);
            views.setOnClickPendingIntent(R.id.tv_foldetName, pendingIntentAllTodoes);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetIds[i], views);
        }

    }


    /**
     * Each action is tested by its own if, in a fixed order. super.onReceive runs last, so
     * AppWidgetProvider still routes standard actions to onUpdate and onDeleted after the custom
     * handling.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction() is dereferenced directly, so every broadcast reaching this receiver must
        // carry an action.
        if (intent.getAction().equals("android.appwidget.action.APPWIDGET_UPDATE")) {
            databaseHelper = new HamsooDBHelper(context);
            // The extra keys are "ListId" and "listName", matching the ones put on the refresh
            // intents built below.
            listId = intent.getStringExtra("ListId");
            listName = intent.getStringExtra("listName");
            // A system-issued update has no "ListId" and skips the fetch. It still reaches
            // onUpdate through super.onReceive.
            if (intent.getExtras() != null && listId != null) {
                AppWidgetManager intentWidgetManager = AppWidgetManager.getInstance(context);
                ComponentName comp = new ComponentName(context, TodoWidgetProvider.class);
                int[] appWidgetIds = intentWidgetManager.getAppWidgetIds(comp);
                if (appWidgetIds != null && 0 < appWidgetIds.length) {
                    // Fetches asynchronously. The views are rebuilt in the response callback, not
                    // here.
                    gettingTODOsOfList(databaseHelper, listId, listName, context, todoList, intent);
                }
            }
        }


        if (intent.getAction().equals(ACTION_UPDATE)) {
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            int[] ids;
            ComponentName cn = new ComponentName(context, TodoWidgetProvider.class);
            ids = mgr.getAppWidgetIds(cn);
            // Triggers onDataSetChanged on the list factory of every instance, which makes it
            // re-read its items.
            mgr.notifyAppWidgetViewDataChanged(ids, R.id.list_todos);
        }


        if (intent.getAction().equals(TodoWidgetProvider.ACTION_TOAST)) {
            // Every ACTION_TOAST broadcast must carry "tag", because contentEquals is called on
            // the value with no null check.
            String jobToDo = intent.getStringExtra("tag");
            if (jobToDo.contentEquals("title")) {
                try {
                    todoId = intent.getStringExtra("TODOID");
                    todoListId = intent.getStringExtra("LISTID");
                    todoName = intent.getStringExtra("TODONAME");
                    context.startActivity(new Intent(context, AddTODODetailsActivity.class).putExtra("TODOIDs", todoId).
                    putExtra("ListIDs", todoListId).putExtra("TODOTitle", todoName)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (jobToDo.contentEquals("image")) {
                // Shows the progress bar on all instances before the request. The success or error
                // path of the request hides it again.
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.todo_widget_layout);
                views.setViewVisibility(R.id.menuProgressBar, View.VISIBLE);
                AppWidgetManager mgr = AppWidgetManager.getInstance(context);
                ComponentName comp = new ComponentName(context, TodoWidgetProvider.class);
                int[] appWidgetIds = mgr.getAppWidgetIds(comp);
                mgr.updateAppWidget(appWidgetIds, views);
                // Must be assigned before doTODO, because its getParams and callbacks read these
                // fields.
                todoId = intent.getStringExtra("TODOID");
                todoListId = intent.getStringExtra("LISTID");
                todoName = intent.getStringExtra("TODONAME");
                doTODO(context);
            } else if (jobToDo.contentEquals("favorit")) {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.todo_widget_layout);
                views.setViewVisibility(R.id.menuProgressBar, View.VISIBLE);
                AppWidgetManager mgr = AppWidgetManager.getInstance(context);
                ComponentName comp = new ComponentName(context, TodoWidgetProvider.class);
                int[] appWidgetIds = mgr.getAppWidgetIds(comp);
                mgr.updateAppWidget(appWidgetIds, views);
                todoId = intent.getStringExtra("TODOID");
                todoListId = intent.getStringExtra("LISTID");
                todoName = intent.getStringExtra("TODONAME");
                MakeFavoriteTODO(context);
            } else if (jobToDo.contentEquals("unfavorit")) {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.todo_widget_layout);
                views.setViewVisibility(R.id.menuProgressBar, View.VISIBLE);
                AppWidgetManager mgr = AppWidgetManager.getInstance(context);
                ComponentName comp = new ComponentName(context, TodoWidgetProvider.class);
                int[] appWidgetIds = mgr.getAppWidgetIds(comp);
                mgr.updateAppWidget(appWidgetIds, views);
                todoId = intent.getStringExtra("TODOID");
                todoListId = intent.getStringExtra("LISTID");
                todoName = intent.getStringExtra("TODONAME");
                MakeUnFavoriteTODO(context);
            }

        }
        // Switches the widget to another list. Views are rebuilt only when a list name is
        // supplied, but "newListId" is stored either way.
        if (intent.getAction().equals(TEXTCHANGED)) {
            todoList.clear();
            listName = intent.getStringExtra("ListName");
            listId = intent.getStringExtra("ListId");
            mahanApplicationGlobal.values.edit().putString("newListId", listId).commit();
            if (listName != null) {
                RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.todo_widget_layout);
                views.setTextViewText(R.id.tv_foldetName, listName);
                Intent intentAddTodoToFolder = new Intent(context, AddTodoFromMainPage.class);
                intentAddTodoToFolder.putExtra("ListName", listName);
                mahanApplicationGlobal.values.edit().putString("ListName", listName).commit();
                mahanApplicationGlobal.values.edit().putString("ListId", listId).commit();
                PendingIntent pendingIntentAddTodotoFolder = PendingIntent.getActivity(context, 0, intentAddTodoToFolder, 0);
                views.setOnClickPendingIntent(R.id.imgView_addTodoToFolder, pendingIntentAddTodotoFolder);

                Intent intentMove = new Intent(context, ShowListOfTodosActivity.class);
                intentMove.putExtra("fromWidegtId", 1);
                PendingIntent pendingIntentAllTodoes = PendingIntent.getActivity(context, 0, intentMove, 0);
                views.setOnClickPendingIntent(R.id.tv_foldetName, pendingIntentAllTodoes);

                // Item-click template for the rebuilt views, routed back to ACTION_TOAST handling.
                Intent clickIntent = new Intent(context, TodoWidgetProvider.class);
                clickIntent.setAction(ACTION_TOAST);
                intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

                PendingIntent clickPendingIntentTemplate = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setPendingIntentTemplate(R.id.list_todos, clickPendingIntentTemplate);


                try {
                    // The adapter intent carries the list id to WidgetService. The data URI
                    // encodes the extras, so "listID" 5 and "listID" 7 produce different intents
                    // and the system binds a fresh factory per list.
                    Intent adapter = new Intent(context, WidgetService.class);
                    adapter.setAction(ACTION_TOAST);
                    adapter.putExtra("listID", listId);
                    adapter.setData(Uri.parse(adapter.toUri(Intent.URI_INTENT_SCHEME)));
                    views.setRemoteAdapter(R.id.list_todos, adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Gathers all instance ids so the refresh broadcast can name them in
                // EXTRA_APPWIDGET_IDS.
                int[] appWidgetIds;
                ComponentName comp = new ComponentName(context, TodoWidgetProvider.class);
                appWidgetIds = AppWidgetManager.getInstance(context)
                        .getAppWidgetIds(comp);
                // Tapping the refresh button re-sends APPWIDGET_UPDATE with this list. That reruns
                // the fetch branch above and then onUpdate through super.onReceive.
                Intent connectionIntent = new Intent(context, TodoWidgetProvider.class);
                connectionIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                connectionIntent.putExtra("ListId", listId);
                connectionIntent.putExtra("listName", listName);
                connectionIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                PendingIntent ibIntent = PendingIntent.getBroadcast(context, 0, connectionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.imgView_refreshList, ibIntent);
                Intent myIntent = new Intent(context, TodoWidgetProvider.class);
                myIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                myIntent.putExtra("ListId", listId);
                myIntent.putExtra("listName", listName);
                myIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);

                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, connectionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }

                // Applies the rebuilt views to every instance of this provider at once.
                AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, TodoWidgetProvider.class), views);
            }
        }
        super.onReceive(context, intent);
    }

    public void doTODO(Context context) {
        if (context != null) {

            queue = VolleySingleton.getInstance(context).getRequestQueue();
            dbHelper = new HamsooDBHelper(context);

        }
        HashMap<String, String> todoKeyValue = new HashMap<>();
        todoKeyValue.put("todoid", todoId);
        String url = String.format(WebConf_v2.DO_TODO, todoId);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {
                    RemoteViews views2 = new RemoteViews(context.getPackageName(), R.layout.todo_widget_layout);
                    // Only the id of this object reaches the database helper. The remaining
                    // setters do not affect the update.
                    TODO newTodo = new TODO();
                    newTodo.setId(todoId);
                    newTodo.setList_id(todoListId);
                    newTodo.setTodo_is_deleted("0");
                    newTodo.setTodo_is_done("1");
                    newTodo.setTodo_name(todoName);
                    dbHelper.updateTodoeByTodoId(newTodo.getId());

                    AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                    ComponentName widgetComponent2 = new ComponentName(context, TodoWidgetProvider.class);
                    int[] widgetIds2 = widgetManager.getAppWidgetIds(widgetComponent2);
                    // Makes WidgetService's factory reload, so the done state read from the
                    // database appears in the list.
                    widgetManager.notifyAppWidgetViewDataChanged(widgetIds2, R.id.list_todos);

                    // A fresh RemoteViews holding only this visibility change, pushed to all
                    // instances.
                    views2.setViewVisibility(R.id.menuProgressBar, View.GONE);
                    widgetManager.updateAppWidget(widgetIds2, views2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP error hides the progress bar and shows an error toast.
                hideProgressOnError(context);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("todoid", todoId);
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                params.put("User-Agent", Statics.USER_AGENT);
                return params;
            }
        };
        // Enqueues the request. Everything after the response runs later in the listener.
        queue.add(stringRequest);
    }

    private void MakeFavoriteTODO(Context context) {
        if (context != null) {

            queue = VolleySingleton.getInstance(context).getRequestQueue();
            dbHelper = new HamsooDBHelper(context);

        }
        String url = WebConf_v2.MAKE_TODO_FAVORITE;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                // A null body skips all updates, including hiding the progress bar.
                if (response != null) {
                    try {

                        RemoteViews views2 = new RemoteViews(context.getPackageName(), R.layout.todo_widget_layout);
                        TODO newTODO = new TODO();
                        newTODO.setHasStar(true);
                        newTODO.setTodo_name(todoName);
                        newTODO.setList_id(todoListId);
                        newTODO.setId(todoId);
                        // Stores the star as true for this id. The list reload below then reads
                        // the new value.
                        dbHelper.updateTodoesPriority(todoId, newTODO.getHasStar());

                        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                        // Equivalent to building the ComponentName from the context and class.
                        // Both resolve to this provider's instances.
                        ComponentName widgetComponent2 = new ComponentName(context.getPackageName(), TodoWidgetProvider.class.getName());
                        int[] widgetIds2 = widgetManager.getAppWidgetIds(widgetComponent2);
                        widgetManager.notifyAppWidgetViewDataChanged(widgetIds2, R.id.list_todos);
                        Toast.makeText(context, "با موفقیت انجام شد", Toast.LENGTH_SHORT).show();

                        views2.setViewVisibility(R.id.menuProgressBar, View.GONE);
                        widgetManager.updateAppWidget(widgetIds2, views2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressOnError(context);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("todoid", todoId);
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                params.put("User-Agent", Statics.USER_AGENT);
                return params;
            }
        };
        queue.add(stringRequest);

    }
    /**
     * Mirror of MakeFavoriteTODO for the MAKE_TODO_UNFAVORITE URL. It stores the star as false.
     */
    private void MakeUnFavoriteTODO(Context context) {
        if (context != null) {

            queue = VolleySingleton.getInstance(context).getRequestQueue();
            dbHelper = new HamsooDBHelper(context);

        }
        String url = WebConf_v2.MAKE_TODO_UNFAVORITE;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                if (response != null) {
                    try {
                        RemoteViews views2 = new RemoteViews(context.getPackageName(), R.layout.todo_widget_layout);
                        TODO newTODO = new TODO();
                        newTODO.setHasStar(false);
                        newTODO.setTodo_name(todoName);
                        newTODO.setList_id(todoListId);
                        newTODO.setId(todoId);
                        // Writes the cleared star for this id before the list is asked to reload.
                        dbHelper.updateTodoesPriority(todoId, newTODO.getHasStar());
                        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                        ComponentName widgetComponent2 = new ComponentName(context.getPackageName(), TodoWidgetProvider.class.getName());
                        int[] widgetIds2 = widgetManager.getAppWidgetIds(widgetComponent2);
                        widgetManager.notifyAppWidgetViewDataChanged(widgetIds2, R.id.list_todos);
                        Toast.makeText(context, "با موفقیت انجام شد", Toast.LENGTH_SHORT).show();

                        views2.setViewVisibility(R.id.menuProgressBar, View.GONE);
                        widgetManager.updateAppWidget(widgetIds2, views2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressOnError(context);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("todoid", todoId);
                params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                params.put("User-Agent", Statics.USER_AGENT);
                return params;
            }
        };
        queue.add(stringRequest);

    }
    public void gettingTODOsOfList(HamsooDBHelper databaseHelper, final String listID, final String listNamed, final Context context,
                                   final List<TODO> modifiedTODOesList, final Intent widgetIntent_) {
        if (context != null) {
            queue = VolleySingleton.getInstance(context).getRequestQueue();

        }
        Map<String, String> parentParam = new HashMap<>();
        // The JSON body {"list_id": listID}. The id is also formatted into the GET_TODOS URL.
        parentParam.put("list_id", listID);
        String url = String.format(WebConf_v2.GET_TODOS, listID);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(parentParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                try {
                    JSONObject todo = response.getJSONObject("todos");
                    String count = todo.getString("count");
                    // Without "data" nothing is written to the database, and the list below is
                    // reloaded from the existing rows.
                    if (todo.has("data")) {
                        JSONArray data = todo.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject todoItem = data.getJSONObject(i);
                            JSONObject jsonObject = todoItem.getJSONObject("todo");

                            String todoId = jsonObject.getString("id");
                            String list_id = jsonObject.getString("list_id");
                            String todo_name = jsonObject.getString("todo_name");
                            String todo_date = jsonObject.getString("todo_date");
                            String todo_order = jsonObject.getString("todo_order");
                            String todo_is_done = jsonObject.getString("todo_is_done");
                            String todo_is_deleted = jsonObject.getString("todo_is_deleted");
                            String todo_user = jsonObject.getString("todo_user");

                            TODO fetchedTODO = new TODO();

                            if (jsonObject.has("star")) {
                                fetchedTODO.setHasStar(true);
                            }

                            fetchedTODO.setTodo_name(todo_name);
                            fetchedTODO.setTodo_date(todo_date);
                            fetchedTODO.setId(todoId);
                            fetchedTODO.setList_id(list_id);
                            fetchedTODO.setTodo_order(Integer.parseInt(todo_order));
                            fetchedTODO.setTodo_is_done(todo_is_done);
                            fetchedTODO.setTodo_is_deleted(todo_is_deleted);
                            ListOfTODOes lt = new ListOfTODOes();
                            ListOfTODOes parentList = new ListOfTODOes();
                            lt.setId(todoId);
                            parentList.setId(list_id);

                            modifiedTODOesList.add(fetchedTODO);


                        }
                        // Saves the whole batch for this list in one call after every item has
                        // parsed.
                        databaseHelper.addOrUpdateTodoes(modifiedTODOesList, 0, listID);

                    }
                    // Replaces the buffer with the database contents. Its size then reflects local
                    // rows, not just the server batch.
                    modifiedTODOesList.clear();
                    modifiedTODOesList.addAll(databaseHelper.getAllTodoes(listID));



                    mahanApplicationGlobal.values.edit().putString("newListId", listID).commit();
                    mahanApplicationGlobal.values.edit().putString("todoListName", listNamed).commit();

                    // With no name, the data is saved but the views are left alone.
                    if (listNamed != null) {
                        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.todo_widget_layout);
                        views.setTextViewText(R.id.tv_foldetName, listNamed);
                        if (modifiedTODOesList.size() == 0) {
                            views.setEmptyView(R.id.list_todos, R.id.empty_view);
                        }
                        Intent intentAddTodoToFolder = new Intent(context, AddTodoFromMainPage.class);
                        intentAddTodoToFolder.putExtra("ListName", listNamed);
                        mahanApplicationGlobal.values.edit().putString("ListName", listNamed).commit();
                        mahanApplicationGlobal.values.edit().putString("ListId", listID).commit();
                        PendingIntent pendingIntentAddTodotoFolder = PendingIntent.getActivity(context, 0, intentAddTodoToFolder, 0);
                        views.setOnClickPendingIntent(R.id.imgView_addTodoToFolder, pendingIntentAddTodotoFolder);

                        Intent intentMove = new Intent(context, ShowListOfTodosActivity.class);
                        intentMove.putExtra("fromWidegtId", 1);
                        PendingIntent pendingIntentAllTodoes = PendingIntent.getActivity(context, 0, intentMove, 0);
                        views.setOnClickPendingIntent(R.id.tv_foldetName, pendingIntentAllTodoes);

                        // Item-click template so that taps on the new list's rows reach the
                        // ACTION_TOAST handling.
                        Intent clickIntent = new Intent(context, TodoWidgetProvider.class);
                        clickIntent.setAction(ACTION_TOAST);
                        widgetIntent_.setData(Uri.parse(widgetIntent_.toUri(Intent.URI_INTENT_SCHEME)));
                        final PendingIntent
                                toastPendingIntent = PendingIntent.getBroadcast(
                                context, 0,
                                clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        views.setPendingIntentTemplate(R.id.list_todos, toastPendingIntent);


                        try {
                            // Same list-bound adapter intent as in the TEXTCHANGED branch. Its
                            // unique data URI makes the service serve this list's items.
                            Intent adapter = new Intent(context, WidgetService.class);
                            adapter.setAction(ACTION_TOAST);
                            adapter.putExtra("listID", listID);
                            adapter.setData(Uri.parse(adapter.toUri(Intent.URI_INTENT_SCHEME)));
                            views.setRemoteAdapter(R.id.list_todos, adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        int[] appWidgetIds;
                        ComponentName comp = new ComponentName(context, TodoWidgetProvider.class);
                        appWidgetIds = AppWidgetManager.getInstance(context)
                                .getAppWidgetIds(comp);
                        // The refresh button re-sends APPWIDGET_UPDATE with this list's id and
                        // name, repeating this fetch.
                        Intent connectionIntent = new Intent(context, TodoWidgetProvider.class);
                        connectionIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                        connectionIntent.putExtra("ListId", listID);
                        connectionIntent.putExtra("listName", listNamed);
                        connectionIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                        PendingIntent ibIntent = PendingIntent.getBroadcast(context, 0, connectionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        views.setOnClickPendingIntent(R.id.imgView_refreshList, ibIntent);

                        // Pushes the rebuilt views to every instance of this provider.
                        AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, TodoWidgetProvider.class), views);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }, new Response.ErrorListener() {
            // Errors are ignored. This path shows no progress bar, so nothing needs to be hidden.
            @Override
            public void onErrorResponse(VolleyError error) {


            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                headers.put("PushToken", mahanApplicationGlobal.getCurrentUser().getPushToken());
                headers.put("User-Agent", Statics.USER_AGENT);
                return headers;
            }


        };

        // Enqueues the fetch. All widget changes happen in the response listener.
        queue.add(request);

    }


    /**
     * Shared error path of the three per-item actions. It hides the progress bar on every instance
     * and shows an error toast.
     */
    private void hideProgressOnError(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.todo_widget_layout);
        views.setViewVisibility(R.id.menuProgressBar, View.GONE);
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        mgr.updateAppWidget(mgr.getAppWidgetIds(new ComponentName(context, TodoWidgetProvider.class)), views);
        Toast.makeText(context, "خطا در انجام عملیات", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs when any instance is removed. It overwrites the stored "newListId" with an empty
     * string.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        mahanApplicationGlobal.values.edit().putString("newListId", "").commit();

    }
}
