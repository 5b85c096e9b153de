package ir.soldafen.mahansocial.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.soldafen.mahansocial.Cartable.SignedIn;
import ir.soldafen.mahansocial.Class.ItemTouchHelperAdapter;
import ir.soldafen.mahansocial.Class.SimpleItemTouchHelperCallback;
import ir.soldafen.mahansocial.Class.TodoWidgetProvider;
import ir.soldafen.mahansocial.Class.WidgetService;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Screens;
import ir.soldafen.mahansocial.stubserver.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The to-do jobs against the stand-in server: adding a list, seeing the lists by folder, adding a to-do to a list
 * and marking one done, the quick add that the widget's list then shows; and the rules those screens check.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoTest {

    private Store store;

    @Before
    public void signIn() throws Exception {
        store = SignedIn.admin();
        // Both tables are emptied so that get(0) and isEmpty in the tests see only rows that test
        // made.
        store.table("todo_lists").clear();
        store.table("todos").clear();
    }

    /** A list (or, with type 1, a folder) that I made earlier. */
    private static RecyclerView twoFolders(NewTODOActivity todos) {
        RecyclerView lists = todos.findViewById(R.id.RC_TODOLists);
        // Waits until the lists screen shows exactly two rows, then returns the RecyclerView;
        // callers seed lists that group into two folder rows.
        SignedIn.until(() -> lists.getAdapter() != null && lists.getAdapter().getItemCount() == 2);
        return lists;
    }

    private JsonObject list(String id, String name, String type, String parent) {
        JsonObject list = new JsonObject();
        list.addProperty("id", id);
        list.addProperty("list_user", "1");
        list.addProperty("list_name", name);
        list.addProperty("list_parent", parent);
        list.addProperty("list_type", type);
        list.addProperty("list_order", "0");
        list.addProperty("list_delete", "0");
        list.addProperty("todo_list_date", "0");
        // Added straight to the table with its own id, unlike store.add, which gives a row its id.
        store.table("todo_lists").add(list);
        return list;
    }

    /** A to-do of mine, not done, in the given list. */
    private JsonObject todo(String id, String listId, String name) {
        JsonObject todo = new JsonObject();
        todo.addProperty("id", id);
        todo.addProperty("list_id", listId);
        todo.addProperty("todo_name", name);
        todo.addProperty("todo_date", "0");
        todo.addProperty("todo_order", "0");
        todo.addProperty("todo_is_done", "0");
        todo.addProperty("todo_is_deleted", "0");
        todo.addProperty("todo_user", "1");
        store.table("todos").add(todo);
        return todo;
    }

    @Test
    public void aListAddedOnItsScreenIsKeptOnTheServer() throws Exception {
        final AddListActivity add = Robolectric.setupActivity(AddListActivity.class);
        ((EditText) add.findViewById(R.id.ETlistName)).setText(" خرید ");
        // The name is typed with spaces around it, and the stored name must have them trimmed.
        add.findViewById(R.id.BtnAddList).performClick();
        SignedIn.until(add::isFinishing);
        // The table was emptied in signIn, so the first row is the one just added; list_type 0
        // marks a plain list.
        JsonObject list = store.table("todo_lists").get(0);
        assertEquals("خرید", Store.text(list, "list_name"));
        assertEquals("0", Store.text(list, "list_type"));
        // The new list must also be written to the local database.
        assertEquals("خرید", HamsooDBHelper.getInstance(add).getAllTodoLists().get(0).getList_name());
    }

    @Test
    public void aListRenamedOnItsScreenIsRenamedOnTheServer() throws Exception {
        list("4", "خرید", "0", "0");
        // ListParent is an int extra, while ListId is a string extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTodoListInfo.class)
                .putExtra("ListName", "خرید").putExtra("ListParent", 0).putExtra("ListId", "4");
        final EditTodoListInfo edit = Robolectric.buildActivity(EditTodoListInfo.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.ETeditFolderName)).setText("خرید هفتگی");
        edit.findViewById(R.id.BtnEditFolder).performClick();
        SignedIn.until(edit::isFinishing);
        assertEquals("خرید هفتگی", Store.text(store.find("todo_lists", "id", "4"), "list_name"));
    }

    @Test
    public void aListMovedIntoANewFolderIsUnderItOnTheServer() throws Exception {
        list("4", "خرید", "0", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTodoFolderActivity.class)
                .putExtra("ListName", "خرید").putExtra("ListId", "4");
        final CreateTodoFolderActivity create = Robolectric.buildActivity(CreateTodoFolderActivity.class, intent).setup().get();
        ((EditText) create.findViewById(R.id.ETeditFolderName)).setText("خانه");
        create.findViewById(R.id.BtnEditFolder).performClick();
        // Creating the folder must store a new row of type 1 named from the field, and list 4 must
        // get that folder's id as its parent.
        SignedIn.until(create::isFinishing);
        JsonObject folder = store.find("todo_lists", "list_name", "خانه");
        assertEquals("1", Store.text(folder, "list_type"));
        assertEquals(Store.text(folder, "id"), Store.text(store.find("todo_lists", "id", "4"), "list_parent"));
    }

    @Test
    public void aSubtaskAddedInATodosDetailsIsKeptOnTheServer() throws Exception {
        list("7", "خرید", "0", "0");
        JsonObject todo = todo("3", "7", "نان");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTODODetailsActivity.class)
                .putExtra("TODOIDs", "3").putExtra("ListIDs", "7").putExtra("TODOTitle", "نان");
        AddTODODetailsActivity details = Robolectric.buildActivity(AddTODODetailsActivity.class, intent).setup().get();
        // Clicking the add-subtask row opens an input inside the activity's window, so its views
        // are found through the decor view.
        details.findViewById(R.id.RL_AddSubtasks).performClick();
        View dialog = details.getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.ETAddSub)).setText("نان سنگک");
        dialog.findViewById(R.id.addbtn).performClick();
        final RecyclerView subtasks = details.findViewById(R.id.RC_subtasks);
        SignedIn.until(() -> subtasks.getAdapter() != null && subtasks.getAdapter().getItemCount() == 1);
        // The server keeps subtasks in the to-do's aMetas.sub object, keyed by id; its first value
        // must be the new subtask's text.
        assertEquals("نان سنگک", todo.getAsJsonObject("aMetas").getAsJsonObject("sub").entrySet().iterator().next().getValue().getAsString());

        // once a frame has laid the screen out, the subtask shows on it and a finger ticks it done
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, subtasks.getChildCount());
        assertTrue(Screens.text(details).contains("نان سنگک"));
        Screens.tap(subtasks.getChildAt(0).findViewById(R.id.ChBox_sub));
        // Ticking the subtask must record one entry under aMetas.sub_done.
        SignedIn.until(() -> todo.getAsJsonObject("aMetas").has("sub_done") && todo.getAsJsonObject("aMetas").getAsJsonObject("sub_done").size() == 1);
    }

    @Test
    public void aSubtaskTickedJustBeforeItsRowScrollsAwayMarksOnlyItselfDone() throws Exception {
        list("7", "خرید", "0", "0");
        JsonObject subs = new JsonObject();
        // Forty subtasks make the list longer than the screen, so rows are recycled when it
        // scrolls.
        for (int i = 1; i <= 40; i++) subs.addProperty(String.valueOf(i), "قلم " + i);
        JsonObject metas = new JsonObject();
        metas.add("sub", subs);
        todo("3", "7", "نان").add("aMetas", metas);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTODODetailsActivity.class)
                .putExtra("TODOIDs", "3").putExtra("ListIDs", "7").putExtra("TODOTitle", "نان");
        AddTODODetailsActivity details = Robolectric.buildActivity(AddTODODetailsActivity.class, intent).setup().get();
        final RecyclerView subtasks = details.findViewById(R.id.RC_subtasks);
        SignedIn.until(() -> subtasks.getAdapter() != null && subtasks.getAdapter().getItemCount() == 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // the first subtask is ticked, and its row is scrolled away and reused before the server answers
        RecyclerView.ViewHolder first = subtasks.findViewHolderForAdapterPosition(0);
        first.itemView.findViewById(R.id.ChBox_sub).performClick();
        subtasks.scrollBy(0, 10000);
        // After the scroll, the same holder is bound to a later position, so the answer to the
        // tick arrives while the row shows a different subtask.
        assertTrue(first.getAdapterPosition() > 0);
        final HamsooDBHelper db = HamsooDBHelper.getInstance(details);
        // Only subtask 1 must be marked done in local storage.
        SignedIn.until(() -> db.getAllSubtasks("3").stream().anyMatch(sub -> sub.getSubId().equals("1") && sub.getSubIsDone().equals("1")));
        // the row now showing another, undone subtask keeps its marker hidden
        assertEquals(View.GONE, first.itemView.findViewById(R.id.view).getVisibility());
    }

    @Test
    public void aFolderRenamedOnItsScreenIsRenamedOnTheServer() throws Exception {
        // Type 1 makes this row a folder.
        list("1", "کار", "1", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditFolderActivity.class)
                .putExtra("FolderName", "کار").putExtra("FolderId", "1");
        final EditFolderActivity edit = Robolectric.buildActivity(EditFolderActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.ETeditFolderName)).setText("کار شرکت");
        edit.findViewById(R.id.BtnEditFolder).performClick();
        SignedIn.until(edit::isFinishing);
        assertEquals("کار شرکت", Store.text(store.find("todo_lists", "id", "1"), "list_name"));
        // The edit screen must finish with RESULT_OK.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void aTodosDetailsFromTheServerAreKeptLocally() throws Exception {
        list("7", "خرید", "0", "0");
        JsonObject todo = todo("3", "7", "نان");
        JsonObject metas = new JsonObject();
        metas.addProperty("note", "بدون کنجد");
        todo.add("aMetas", metas);
        // The server copy carries a note in aMetas and a star.
        todo.addProperty("star", true);
        // the to-do as the list screen has stored it
        final HamsooDBHelper db = HamsooDBHelper.getInstance(RuntimeEnvironment.getApplication());
        // A local row holding to-do id 3 and list id 7; the details screen is expected to fill in
        // its note and star from the server.
        db.addTODO(new ir.soldafen.mahansocial.Class.TODO("نان", "0", "0", 0, "0", "3", "7", false));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTODODetailsActivity.class)
                .putExtra("TODOIDs", "3").putExtra("ListIDs", "7").putExtra("TODOTitle", "نان");
        Robolectric.buildActivity(AddTODODetailsActivity.class, intent).setup();
        // Polls until the note from aMetas is in the local row, then checks that the star came
        // with it.
        SignedIn.until(() -> "بدون کنجد".equals(db.getDetailsOfATodoById("3").getTodoNote()));
        assertTrue(db.getDetailsOfATodoById("3").getHasStar());
    }

    @Test
    public void theListPickedForTheWidgetIsBroadcastToIt() throws Exception {
        list("5", "روزانه", "0", "0");
        // fromWidegtId makes the screen pick a list for widget 1, so tapping a list must finish
        // the screen and broadcast TEXT_CHANGED with that list's id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowListOfTodosActivity.class).putExtra("fromWidegtId", 1);
        final ShowListOfTodosActivity pick = Robolectric.buildActivity(ShowListOfTodosActivity.class, intent).setup().get();
        final RecyclerView lists = pick.findViewById(R.id.RC_TODOLists);
        SignedIn.until(() -> lists.getAdapter() != null && lists.getAdapter().getItemCount() == 1);
        // a frame, in which the list lays out its rows in the window
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screens.tap(lists.getChildAt(0).findViewById(R.id.TV_listName));
        assertTrue(pick.isFinishing());
        // The first broadcast the application sent is taken, so a broadcast sent earlier in the
        // test would be read in its place.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("ir.soldafen.mahansocial.TEXT_CHANGED", sent.getAction());
        assertEquals("5", sent.getStringExtra("ListId"));
    }

    @Test
    public void aBlankListNameIsRefusedWithoutAsking() throws Exception {
        // A name of only spaces counts as blank: a toast must appear, the screen stays open and no
        // server row is made.
        AddListActivity add = Robolectric.setupActivity(AddListActivity.class);
        ((EditText) add.findViewById(R.id.ETlistName)).setText("   ");
        add.findViewById(R.id.BtnAddList).performClick();
        // Idling runs the posted toast before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("نام لیست را وارد کنید", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(store.table("todo_lists").isEmpty());
    }

    @Test
    public void theListsAreShownInTheirFolders() throws Exception {
        // A folder, a list inside it with parent 1, and a list outside any folder; together they
        // give two rows, the folder and the row for lists outside any folder.
        list("1", "کار", "1", "0");
        list("2", "پروژه الف", "0", "1");
        list("3", "شخصی", "0", "0");
        NewTODOActivity todos = Robolectric.setupActivity(NewTODOActivity.class);
        // the folder "کار" and the folder of the lists outside any folder
        final RecyclerView lists = twoFolders(todos);
        // All three lists, the folder included, must be stored locally.
        assertEquals(3, HamsooDBHelper.getInstance(todos).getAllTodoLists().size());
        // the edit bar waits for a finger held on a folder, in place of the back bar
        assertEquals(View.GONE, todos.findViewById(R.id.RL_Edit).getVisibility());
        // Holding a finger on the first folder must swap the action bar for the edit bar, and the
        // back button must hide the edit bar again.
        Screens.longPress(lists.getChildAt(0).findViewById(R.id.container));
        assertEquals(View.VISIBLE, todos.findViewById(R.id.RL_Edit).getVisibility());
        assertEquals(View.GONE, todos.findViewById(R.id.rlActionBar).getVisibility());
        todos.findViewById(R.id.BtnBackLongPress).performClick();
        assertEquals(View.GONE, todos.findViewById(R.id.RL_Edit).getVisibility());

        // a finger on the today list's label opens the to-dos due today
        Screens.tap(((ViewGroup) todos.findViewById(R.id.rl_todayList)).getChildAt(0));
        Intent today = Screens.waitForStart(todos, AddTODOActivity.class);
        // The today list is opened with the literal list id today.
        assertEquals("today", today.getStringExtra("ListIDs"));
    }

    @Test
    public void aFolderDraggedBelowAnotherOpensItsOwnListsWhereItWasDropped() throws Exception {
        list("1", "کار", "1", "0");
        list("2", "پروژه الف", "0", "1");
        list("3", "شخصی", "0", "0");
        NewTODOActivity todos = Robolectric.setupActivity(NewTODOActivity.class);
        final RecyclerView lists = twoFolders(todos);
        lists.measure(0, 0);
        // Laid out tall, so the folder rows and the rows opened under them all exist as children.
        lists.layout(0, 0, 1000, 4000);
        // the folder "کار" dragged below the other, as the drag helper reports it
        new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) lists.getAdapter())
                .onMove(lists, lists.findViewHolderForAdapterPosition(0), lists.findViewHolderForAdapterPosition(1));
        // onMove is called directly, moving the folder at position 0 to position 1 as a drag
        // would, and the looper then runs the resulting updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Clicking the folder now at position 1 opens it, so its one list must appear at position
        // 2, directly under where the folder was dropped.
        lists.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("پروژه الف", ((TextView) lists.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.TV_listName)).getText().toString());
    }

    @Test
    public void theEditButtonActsOnTheFolderHeldDown() throws Exception {
        list("1", "کار", "1", "0");
        list("3", "شخصی", "0", "0");
        NewTODOActivity todos = Robolectric.setupActivity(NewTODOActivity.class);
        final RecyclerView lists = twoFolders(todos);
        // The edit button must open EditFolderActivity for the folder held down, passing its name.
        Screens.longPress(lists.getChildAt(0).findViewById(R.id.container));
        todos.findViewById(R.id.ImgViewEdit).performClick();
        assertEquals("کار", Screens.waitForStart(todos, EditFolderActivity.class).getStringExtra("FolderName"));
    }

    @Test
    public void aTodoAddedToAListIsShownAndCheckingItMarksItDoneAndUncheckingUndone() throws Exception {
        list("7", "خرید", "0", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTODOActivity.class)
                .putExtra("ListIDs", "7").putExtra("ListNames", "خرید");
        AddTODOActivity todos = Robolectric.buildActivity(AddTODOActivity.class, intent).setup().get();
        final RecyclerView undone = todos.findViewById(R.id.RC_incompletedTODOes);
        final RecyclerView done = todos.findViewById(R.id.RC_completedTODOes);
        ((EditText) todos.findViewById(R.id.ET_addTODO)).setText("نان");
        todos.findViewById(R.id.btn_addTODO).performClick();
        // The new to-do must appear in the undone list once the server has stored it.
        SignedIn.until(() -> undone.getAdapter().getItemCount() == 1);
        JsonObject todo = store.table("todos").get(0);
        assertEquals("نان", Store.text(todo, "todo_name"));
        assertEquals("7", Store.text(todo, "list_id"));
        // a finger on the to-do's title, once a frame has laid out the list, opens its details
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screens.tap(undone.getChildAt(0).findViewById(R.id.TV_todoTitle));
        assertEquals(Store.text(todo, "id"), Screens.waitForStart(todos, AddTODODetailsActivity.class).getStringExtra("TODOIDs"));

        undone.measure(0, 0);
        // Laid out by hand so the row can be reached through getChildAt(0) before its checkbox is
        // set.
        undone.layout(0, 0, 1080, 1920);
        ((CheckBox) undone.getChildAt(0).findViewById(R.id.ChBox_todo)).setChecked(true);
        SignedIn.until(() -> done.getAdapter().getItemCount() == 1);
        assertEquals("1", Store.text(todo, "todo_is_done"));
        assertEquals(0, undone.getAdapter().getItemCount());

        // unchecking it in the done list makes it not done again
        done.measure(0, 0);
        done.layout(0, 0, 1080, 1920);
        ((CheckBox) done.getChildAt(0).findViewById(R.id.ChBox_todo)).setChecked(false);
        SignedIn.until(() -> undone.getAdapter().getItemCount() == 1);
        assertEquals("0", Store.text(todo, "todo_is_done"));
    }

    @Test
    public void aTodoQuickAddedToTheWidgetsListShowsInTheWidget() throws Exception {
        list("9", "امروز", "0", "0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTodoFromMainPage.class)
                .putExtra("ListName", "امروز").putExtra("ListId", "9");
        final AddTodoFromMainPage add = Robolectric.buildActivity(AddTodoFromMainPage.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.ET_todoName)).setText("تماس با مشتری");
        add.findViewById(R.id.Btn_addTodo).performClick();
        // The quick add must finish its screen and store the to-do under list 9.
        SignedIn.until(add::isFinishing);
        assertEquals("9", Store.text(store.table("todos").get(0), "list_id"));

        // The widget's row factory for list 9 is created by hand and onCreate is called, as a
        // widget host would before asking for rows; one row shows the quick-added to-do has
        // reached the widget.
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.setupService(WidgetService.class)
                .onGetViewFactory(new Intent().putExtra("listID", "9"));
        rows.onCreate();
        assertEquals(1, rows.getCount());
    }

    @Test
    public void aTodoTickedInTheWidgetIsDoneOnTheServer() throws Exception {
        list("9", "امروز", "0", "0");
        final JsonObject todo = todo("3", "9", "نان");
        // what a tap on a row's tick sends to the widget (WidgetDataProvider's fill-in intent on its template)
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), TodoWidgetProvider.class)
                .setAction(TodoWidgetProvider.ACTION_TOAST).putExtra("tag", "image").putExtra("TODOID", "3")
                .putExtra("LISTID", "9").putExtra("TODONAME", "نان"));
        // The provider handles the tick in the background, so the poll waits for the server row to
        // read done.
        SignedIn.until(() -> "1".equals(Store.text(todo, "todo_is_done")));
    }

    @Test
    public void aQuickAddWithNoListChosenIsRefused() throws Exception {
        // Built with no ListId extra, so no list is chosen: the add must be refused with a toast
        // and no server row.
        AddTodoFromMainPage add = Robolectric.setupActivity(AddTodoFromMainPage.class);
        ((EditText) add.findViewById(R.id.ET_todoName)).setText("تماس");
        add.findViewById(R.id.Btn_addTodo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ابتدا یک لیست انتخاب کنید", ShadowToast.getTextOfLatestToast());
        assertTrue(store.table("todos").isEmpty());
    }
}
