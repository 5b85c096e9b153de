package ir.soldafen.mahansocial.Activity;

import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.request.StringRequest;
import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.time.RadialPickerLayout;
import com.mojtaba.materialdatetimepicker.time.TimePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import ir.soldafen.mahansocial.Adapter.FilesAdapter;
import ir.soldafen.mahansocial.AdapterNew.SubTaskAdapter;
import ir.soldafen.mahansocial.Class.Files;
import ir.soldafen.mahansocial.Class.SubTask;
import ir.soldafen.mahansocial.Class.TODO;
import ir.soldafen.mahansocial.Class.TodoDetails;
import ir.soldafen.mahansocial.Class.TodoWidgetProvider;
import ir.soldafen.mahansocial.Class.VolleyMultipartRequest;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FileUtils2;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.VolleyCallback;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import static ir.soldafen.mahansocial.mahanApplicationGlobal.values;

/**
 * Implements the picker listener interfaces so the activity can be handed to
 * DatePickerDialog.newInstance; the actual date handling sits in the per-dialog listeners set up
 * in onCreate.
 */
public class AddTODODetailsActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

    private ImageView dateIcon, reminderIcon, repeatIcon, attachFileIcon;
    private String TODOName, todoId, persianDate, persianDateRemind, SubtaskTitle, subText, listId;
    /**
     * Both calendars are recreated on every tap, so each picker opens at the current day rather
     * than at the last picked one.
     */
    private PersianCalendar persianCalendarRemind, persianCalendarDate;

    private EditText ETDate, ETReminder, ETRepeat, ETAddNote;
    private SubTaskAdapter subTaskAdapter;
    private FilesAdapter filesAdapter;
    private RecyclerView RCsubtasks;
    private RelativeLayout RLAddSubtasks, RLRemindTODO, RLRepeatTODO, RLeditTODO, RLAddNote, RLAttachFile;
    private Button back, BtnUnFavorite, BtnFavorite;
    private ProgressBar progressBar, subProgressBar, fileProgressBar;
    private TextView pageTitle;
    private ImageView ImgViewDeleteDate, ImgViewDeleteReminder, ImgViewDeleteRepeat, noteIcon;
    /**
     * Picked due and reminder dates in the packed form described at the date pickers; null until a
     * date is picked in this session, and the delete icons do not reset them.
     */
    private Date todoDate, todoRemindDate;
    private LinearLayoutManager mLayoutManager, mLayoutManager1;
    private RecyclerView RCFiles;
    /**
     * Overwritten in onCreate by the database lookup, so the empty instance created there only
     * remains if that lookup throws.
     */
    private TodoDetails details;

    /**
     * Local cache, read in onCreate and written by the server fetch, by AddSubtask and by a
     * successful save.
     */
    HamsooDBHelper databaseHelper;
    private List<TODO> todoList;
    /**
     * allSubtasks is the list the subtask adapter shows and AddSubtask appends to;
     * ShowDetailsOfaTODO replaces it with a new list rather than clearing it.
     */
    private List<SubTask> subList, allSubtasks;
    /**
     * files feeds the file adapter after the server reply or an upload and keeps both kinds of
     * entry; allFiles holds the database copy or the latest server listing, and only allFiles is
     * sent to the database.
     */
    private List<Files> files, allFiles;
    private List<SubTask> myAddedSubtasks;
    private List<String> listIDs;

    private static final int REQUEST_CODE_ADD_SUB = 0;
    /**
     * chooseFileFromDevice starts the system picker with this code, and onActivityResult reacts
     * only to results carrying it.
     */
    private static final int REQUEST_CODE_ATTACH_FILE = 1;
    private static final int REQUEST_CODE_EDIT_TODO = 2;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to every view
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tododetails);

        databaseHelper = new HamsooDBHelper(this);

        TODOName = getIntent().getStringExtra("TODOTitle");
        todoId = getIntent().getStringExtra("TODOIDs");
        listId = getIntent().getStringExtra("ListIDs");

        files = new ArrayList<>();
        subList = new ArrayList<>();
        details = new TodoDetails();
        myAddedSubtasks = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager1 = new LinearLayoutManager(this);
        back = (Button) findViewById(R.id.buttonBack);
        BtnUnFavorite = (Button) findViewById(R.id.btn_UnFavoriteTODO);
        BtnFavorite = (Button) findViewById(R.id.btn_FavoriteTODO);
        pageTitle = (TextView) findViewById(R.id.textViewTitle);
        dateIcon = (ImageView) findViewById(R.id.ImgViewDate);
        reminderIcon = (ImageView) findViewById(R.id.ImgViewReminder);
        repeatIcon = (ImageView) findViewById(R.id.ImgViewRepeat);
        ETDate = (EditText) findViewById(R.id.ETDate);
        ETReminder = (EditText) findViewById(R.id.ETReminder);
        ETRepeat = (EditText) findViewById(R.id.ETRepeat);
        ImgViewDeleteDate = (ImageView) findViewById(R.id.delete);
        ImgViewDeleteReminder = (ImageView) findViewById(R.id.deleteReminder);
        ImgViewDeleteRepeat = (ImageView) findViewById(R.id.deleteRepeat);
        RCsubtasks = (RecyclerView) findViewById(R.id.RC_subtasks);
        RCFiles = (RecyclerView) findViewById(R.id.RC_files);
        RLAddSubtasks = (RelativeLayout) findViewById(R.id.RL_AddSubtasks);
        RLRemindTODO = (RelativeLayout) findViewById(R.id.RL_TODOReminder);
        RLRepeatTODO = (RelativeLayout) findViewById(R.id.RL_repeat);
        RLeditTODO = (RelativeLayout) findViewById(R.id.RL_editTodo);
        RLAddNote = (RelativeLayout) findViewById(R.id.RL_note);
        noteIcon = (ImageView) findViewById(R.id.ImgViewAddNote);
        ETAddNote = (EditText) findViewById(R.id.ETAddNote);
        RLAttachFile = (RelativeLayout) findViewById(R.id.RL_file);
        attachFileIcon = (ImageView) findViewById(R.id.ImgViewAttachFile);
        progressBar = (ProgressBar) findViewById(R.id.Progress_bar);
        subProgressBar = (ProgressBar) findViewById(R.id.subProgress_bar);
        fileProgressBar = (ProgressBar) findViewById(R.id.fileProgress_bar);
        // The subtask and file bars start hidden, while the main progressBar stays visible until
        // ShowDetailsOfaTODO's response or error listener hides it.
        fileProgressBar.setVisibility(View.GONE);
        subProgressBar.setVisibility(View.GONE);
        RCFiles.setLayoutManager(mLayoutManager);
        RCsubtasks.setLayoutManager(mLayoutManager1);

        pageTitle.setText(TODOName);


        // The cached copy is drawn first so the screen has content while the network call runs;
        // the server call comes last inside this block, so an exception from any database read
        // skips it.
        try {
            details = databaseHelper.getDetailsOfATodoById(todoId);
            allSubtasks = databaseHelper.getAllSubtasks(todoId);
            allFiles = databaseHelper.getAllFiles(todoId);

            if (details != null) {
                ETDate.setText(details.getTodoDate());
                ETReminder.setText(details.getTodoRemind());
                ETAddNote.setText(details.getTodoNote());
            }

            // An adapter is attached only when the helper returns a list; otherwise subTaskAdapter
            // stays null until ShowDetailsOfaTODO builds one from the server data.
            if (allSubtasks != null) {
                subTaskAdapter = new SubTaskAdapter(this, allSubtasks);
                RCsubtasks.setAdapter(subTaskAdapter);
                subTaskAdapter.notifyDataSetChanged();
            }

            if (allFiles != null) {
                filesAdapter = new FilesAdapter(this, allFiles, 1);
                RCFiles.setAdapter(filesAdapter);
                filesAdapter.notifyDataSetChanged();
            }
            ShowDetailsOfaTODO();
        } catch (Exception e) {
            e.printStackTrace();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RLAddSubtasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a fresh DialogPlus from the add-subtask layout; the input,
                // buttons and progress bar are looked up from the dialog itself after it is shown.
                final DialogPlus alertDialog = DialogPlus.newDialog(AddTODODetailsActivity.this)
                        .setContentHolder(new ViewHolder(R.layout.activity_add_subtask))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();
                alertDialog.show();
                final EditText ETAddSubtask = (EditText) alertDialog.findViewById(R.id.ETAddSub);
                Button btncancel = (Button) alertDialog.findViewById(R.id.cancelbtn);
                Button btnAdd = (Button) alertDialog.findViewById(R.id.addbtn);
                final ProgressBar progressBar = (ProgressBar) alertDialog.findViewById(R.id.addSubProg);

                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blank or whitespace-only input does nothing and leaves the dialog open;
                        // otherwise the trimmed text is sent, and AddSubtask closes the dialog on
                        // success, on a parse error and on a network error.
                        if (!(ETAddSubtask.getText().toString().trim()).isEmpty()) {
                            progressBar.setVisibility(View.VISIBLE);
                            AddSubtask(ETAddSubtask.getText().toString().trim(), progressBar, alertDialog);
                        }
                    }
                });

                btncancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            }

        });

        RLAttachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseFileFromDevice();
            }
        });

        // Not focusable, so a tap opens the picker instead of the keyboard, and the text can only
        // come from the picker, the cache or the server.
        ETDate.setFocusable(false);
        ETDate.setClickable(true);
        ETDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on today's Persian date, read from a new PersianCalendar.
                persianCalendarDate = new PersianCalendar();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(AddTODODetailsActivity.this, persianCalendarDate.getPersianYear(),
                        persianCalendarDate.getPersianMonth(),
                        persianCalendarDate.getPersianDay());
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");

                datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, hence the +1; the slash-separated text goes
                        // through FormatHelper before display, and that displayed text is exactly
                        // what EditTodo later sends as the date.
                        String persianDatesFinal =FormatHelper.toPersianNumber(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);

                            persianDate = persianDatesFinal;
                            ETDate.setText(persianDate);
                            ETDate.setTextColor(getResources().getColor(R.color.blue));
                            ImgViewDeleteDate.setVisibility(View.VISIBLE);
                            RLRemindTODO.setVisibility(View.VISIBLE);
                            // The picked Persian year, month and day are packed as yyyyMMdd into
                            // the Date's millisecond value, so only their order is kept.
                            todoDate = new Date(year * 10000L + (monthOfYear + 1) * 100L + dayOfMonth);
                    }
                });

            }
        });

        //because it is not editable
        ETReminder.setFocusable(false);
        ETReminder.setClickable(true);
        ETReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the due-date picker, this one opens on today's Persian date.
                persianCalendarRemind = new PersianCalendar();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(AddTODODetailsActivity.this, persianCalendarRemind.getPersianYear(),
                        persianCalendarRemind.getPersianMonth(),
                        persianCalendarRemind.getPersianDay());
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
                datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                        // Built the same way as the due date so both share one format and can be
                        // compared.
                        String dateString= year + "/" + (monthOfYear + 1) + "/" + dayOfMonth ;
                         String persianDate = FormatHelper.toPersianNumber(dateString);
                            persianDateRemind =persianDate;
                        // Worked example of the packing within one year: month index 2, day 9
                        // packs to year*10000 + 309, while month index 1, day 12 packs to
                        // year*10000 + 212, so the later date always has the larger value and
                        // compareTo orders them correctly.
                        todoRemindDate = new Date(year * 10000L + (monthOfYear + 1) * 100L + dayOfMonth);
                        // A reminder is accepted only when it is on or after the due date; an
                        // earlier one shows a warning toast and leaves the field as it was. If no
                        // due date was picked in this session, nothing happens at all, even when
                        // ETDate shows a date loaded from the cache or the server.
                        if (todoDate != null) {
                            if ((todoRemindDate.compareTo(todoDate)) >= 0) {
                                ETReminder.setText(persianDateRemind);
                                ETReminder.setTextColor(getResources().getColor(R.color.blue));

                                ImgViewDeleteReminder.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(AddTODODetailsActivity.this, "تاریخ یادآوری نمی تواند از تاریخ سررسید کوچکتر باشد ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

        ImgViewDeleteDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ETDate.setText("");
                ImgViewDeleteDate.setVisibility(View.GONE);
            }
        });


        ImgViewDeleteReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ETReminder.setText("");
                ImgViewDeleteReminder.setVisibility(View.GONE);
            }
        });

        // Saving sends the current field texts in one request; the screen closes only when the
        // server answers with an OK message.
        RLeditTODO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                EditTodo();
            }
        });

        // BtnFavorite is the button visible while the to-do is starred, so tapping it removes the
        // star, and BtnUnFavorite, visible while unstarred, adds it; each successful response
        // swaps which of the two is shown.
        BtnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                MakeUnFavoriteTODO();
            }
        });
        BtnUnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                MakeFavoriteTODO();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Only picker results that carry data are handled; the Uri is resolved to a file path
        // through FileUtils2 so the whole file can be read before the upload starts.
        if (data != null && requestCode == REQUEST_CODE_ATTACH_FILE) {
            final Uri uri = data.getData();
            try {
                String filePath = FileUtils2.getPath(getApplicationContext(), uri);
                File file = new File(filePath);
                // The whole file is read into one buffer sized by its length, using a single read
                // call. If opening or reading fails, nothing is uploaded.
                byte[] dataFile = new byte[(int) file.length()];
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    fis.read(dataFile);
                    for (int i = 0; i < dataFile.length; i++) System.out.print((char) dataFile[i]);
                } catch (FileNotFoundException e) {
                    System.out.println("File Not Found.");
                    e.printStackTrace();
                    Toast.makeText(AddTODODetailsActivity.this, "File could not be opened.", Toast.LENGTH_SHORT).show();
                    return;
                } catch (IOException e1) {
                    System.out.println("Error Reading The File.");
                    e1.printStackTrace();
                    Toast.makeText(AddTODODetailsActivity.this, "File could not be read.", Toast.LENGTH_SHORT).show();
                    return;
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                // The size lookup and the new list row happen only in the success callback, so
                // nothing is shown for an upload the server did not answer with JSON.
                UploadAnyFile(dataFile, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Cursor returnCursor = getContentResolver().query(uri, null, null, null, null);
                        // Size example: 3,500,000 bytes give 3417 after integer division by 1024,
                        // which is at least 1024, so the label becomes 3 megabytes; 500,000 bytes
                        // give 488 and stay in kilobytes, and anything under 1024 bytes shows as 0
                        // kilobytes.
                        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                        returnCursor.moveToFirst();
                        String size = FormatHelper.toPersianNumber(Long.toString(returnCursor.getLong(sizeIndex)));
                        long sizeKb = returnCursor.getLong(sizeIndex) / 1024;
                        returnCursor.close();
                        String fileSize;
                        if (sizeKb >= 1024)
                            fileSize = sizeKb / 1024 + " مگابایت ";
                        else
                            fileSize = sizeKb + " کیلوبایت ";
                        String p;
                        // The name is the text after the last slash and the extension the text
                        // after the last dot of the path; a path ending in report.pdf gives
                        // report.pdf and pdf, and a path with no dot at all yields the whole path
                        // as extension because lastIndexOf returns -1.
                        if (uri != null) {
                            try {
                                p = FileUtils2.getPath(getApplicationContext(), uri);
                                Files newFile = new Files(todoId,"",p.substring(p.lastIndexOf("/") + 1),
                                        fileSize,
                                        p.substring(p.lastIndexOf(".") + 1),"","","","");
                                files.add(newFile);
                                // The adapter is rebuilt over files, so the new entry appears
                                // together with every file fetched from the server earlier in this
                                // session.
                                filesAdapter = new FilesAdapter(getApplicationContext(), files, 1);
                                RCFiles.setAdapter(filesAdapter);
                                filesAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void ShowDetailsOfaTODO() {

        Map<String, String> params = new HashMap<>();
        params.put("list_id", listId);
        String url = String.format(WebConf_v2.GET_TODOS, listId);
        JsonObjectRequest getTODODetailsRequest = new JsonObjectRequest(Request.Method.POST,
                url,
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // The main bar is hidden as soon as any response arrives, before parsing,
                        // so a reply without the expected structure still ends the spinner.
                        progressBar.setVisibility(View.GONE);

                        try {

                            JSONObject todos = response.getJSONObject("todos");
                            JSONArray data = todos.getJSONArray("data");
                            todoList = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                TODO todo = new TODO();
                                TodoDetails todoDetails = new TodoDetails();
                                JSONObject object = data.getJSONObject(i);
                                JSONObject todo_data = object.getJSONObject("todo");
                                String todoId = todo_data.getString("id");
                                if (AddTODODetailsActivity.this.todoId.equals(todoId)) {
                                    todo.setTodo_name(todo_data.getString("todo_name"));
                                    todo.setId(todoId);
                                    todoDetails.setTodoId(todoId);
                                    if (todo_data.has("star")) {
                                        todo.setHasStar(todo_data.getBoolean("star"));
                                        todoDetails.setHasStar(true);
                                        BtnFavorite.setVisibility(View.VISIBLE);
                                        BtnUnFavorite.setVisibility(View.GONE);
                                    } else {
                                        todo.setHasStar(false);
                                        todoDetails.setHasStar(false);
                                        BtnFavorite.setVisibility(View.GONE);
                                        BtnUnFavorite.setVisibility(View.VISIBLE);
                                    }
                                    // The metadata sits under the entry's list object; if aMetas
                                    // is missing, the inner catch skips all of it, but the id and
                                    // star state gathered so far are still written by
                                    // updateTodoDetail after that catch.
                                    JSONObject list_of_todo = object.getJSONObject("list");
                                    try {
                                        JSONObject aMetas = list_of_todo.getJSONObject("aMetas");
                                        if (aMetas.has("date")) {
                                            String date = aMetas.getString("date");
                                            todo.setTodo_date(date);
                                            if (date != null) {
                                                ETDate.setText(todo.getTodo_date() + "");
                                                ETReminder.setVisibility(View.VISIBLE);
                                                todoDetails.setTodoDate(date);
                                            } else {
                                                ETDate.setText(" ");
                                            }
                                        }
                                        if (aMetas.has("remind")) {
                                            String remind = aMetas.getString("remind");
                                            ETReminder.setVisibility(View.VISIBLE);
                                            ETReminder.setText(remind);
                                            todoDetails.setTodoRemind(remind);
                                        }
                                        if (aMetas.has("note")) {
                                            String description = aMetas.getString("note");
                                            todo.setTodoDescription(description);
                                            if (description != null) {
                                                // The note is displayed with a leading space;
                                                // EditTodo trims the note before sending and storing
                                                // it, so that space does not reach the server.
                                                ETAddNote.setText(" " + todo.getTodoDescription());
                                                todoDetails.setTodoNote(description);
                                            } else {
                                                ETAddNote.setText(" ");
                                            }
                                        }
                                        // A new list is made for the matching entry, so cached
                                        // subtasks are replaced rather than merged; done subtasks
                                        // are added first and undone ones after, which sets the
                                        // display order.
                                        allSubtasks = new ArrayList<>();
                                        // get done subs
                                        if (aMetas.has("sub_done")) {
                                            JSONObject sub_done = aMetas.getJSONObject("sub_done");
                                            if (sub_done != null) {
                                                try {
                                                    Iterator<String> iterator = sub_done.keys();
                                                    Iterable<String> iterable = iterate(iterator);
                                                    for (String iter : iterable) {
                                                        // In both objects each key is a subtask id and each
                                                        // value its name; done subtasks are flagged with the
                                                        // string 1 and undone ones with 0, the same flags
                                                        // AddSubtask uses.
                                                        String e = sub_done.optString(iter);
                                                        SubTask newSub = new SubTask();
                                                        newSub.setTodoId(todoId);
                                                        newSub.setSubId(iter);
                                                        newSub.setSubName(e);
                                                        newSub.setSubIsDone("1");
                                                        allSubtasks.add(newSub);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                            } else
                                                Toast.makeText(AddTODODetailsActivity.this, "sub is null", Toast.LENGTH_SHORT).show();
                                        }
                                        //get undone subs
                                        if (aMetas.has("sub")) {
                                            JSONObject sub = aMetas.getJSONObject("sub");
                                            if (sub != null) {
                                                try {
                                                    Iterator<String> iterator = sub.keys();
                                                    Iterable<String> iterable = iterate(iterator);
                                                    for (String iter : iterable) {
                                                        String e = sub.optString(iter);
                                                        SubTask newSub = new SubTask();
                                                        newSub.setTodoId(todoId);
                                                        newSub.setSubId(iter);
                                                        newSub.setSubName(e);
                                                        newSub.setSubIsDone("0");
                                                        allSubtasks.add(newSub);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        //add or update subtasks to database
                                        databaseHelper.addOrUpdateSubtasks(allSubtasks, todoId);

                                        // Rebuilding the adapter over the new allSubtasks keeps it
                                        // pointing at the same list AddSubtask appends to.
                                        subTaskAdapter = new SubTaskAdapter(AddTODODetailsActivity.this, allSubtasks);
                                        RCsubtasks.setAdapter(subTaskAdapter);
                                        subTaskAdapter.notifyDataSetChanged();
                                        if (aMetas.has("file")) {
                                            // In the file object each key is a file id and each
                                            // value the file name; only id, name and to-do id are
                                            // set here, while uploads also fill in size and
                                            // extension.
                                            JSONObject file = aMetas.getJSONObject("file");

                                            if (file != null) {
                                                try {
                                                    allFiles = new ArrayList<>();
                                                    Iterator<String> iterator = file.keys();
                                                    Iterable<String> iterable = iterate(iterator);
                                                    for (String iter : iterable) {
                                                        Files newFile = new Files();
                                                        String fileName = file.optString(iter);
                                                        newFile.setTodoId(todoId);
                                                        newFile.setFilename(fileName);
                                                        newFile.setFile_id(iter);
                                                        // Each entry goes into both lists: files feeds the
                                                        // adapter together with this session's uploads,
                                                        // while allFiles holds only this listing for the
                                                        // database.
                                                        files.add(newFile);
                                                        allFiles.add(newFile);
                                                    }
                                                    databaseHelper.addOrUpdateTodoFiles(allFiles, todoId);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                            }

                                            filesAdapter = new FilesAdapter(AddTODODetailsActivity.this, files, 1);
                                            RCFiles.setAdapter(filesAdapter);
                                            filesAdapter.notifyDataSetChanged();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        progressBar.setVisibility(View.GONE);
                                    }
                                    // Stores what was gathered for this to-do: its id and star
                                    // state, plus date, reminder and note for whichever keys were
                                    // read before any exception.
                                    databaseHelper.updateTodoDetail(todoDetails);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // On a network error only the spinner is hidden; the views keep the cached values
                // drawn in onCreate.
                progressBar.setVisibility(View.GONE);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Cookie", values.getString(Statics.COOKIES, ""));
                headers.put("User-Agent", Statics.USER_AGENT);
                return headers;
            }

        };
        VolleySingleton.getInstance(AddTODODetailsActivity.this).getRequestQueue().add(getTODODetailsRequest);
    }

    /**
     * Posts the to-do id, the subtask text and the security token; the server's sub_id becomes the
     * local id, and the subtask is stored in the database, appended to allSubtasks and shown as
     * not done. A reply that is not JSON or lacks sub_id shows a parse-error toast, and both
     * outcomes close the dialog.
     */
    public void AddSubtask(final String subname, final ProgressBar progressBar, final DialogPlus alertDialog) {
        String url = WebConf_v2.ADDSUBTASK;
        StringRequest addSubRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (s != null) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        JSONObject jsonObject = new JSONObject(s);
                        String subId = jsonObject.getString("sub_id");
                        SubTask newSub = new SubTask();
                        newSub.setTodoId(todoId);
                        newSub.setSubName(subname.trim());
                        newSub.setSubId(subId);
                        newSub.setSubIsDone("0");
                        databaseHelper.addSubtask(newSub);
                        // Appending relies on allSubtasks and subTaskAdapter having been set by
                        // onCreate or ShowDetailsOfaTODO, with the adapter wrapping this same
                        // list, so notifyDataSetChanged shows the new row.
                        allSubtasks.add(newSub);
                        subTaskAdapter.notifyDataSetChanged();
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Parsing error! Please try again after some time!!", Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressBar.setVisibility(View.GONE);
                alertDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("todoid", todoId);
                params.put("subtext", subname);
                params.put("core[security_token]", values.getString("token", ""));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Cookie", values.getString(Statics.COOKIES, ""));
                headers.put("User-Agent", Statics.USER_AGENT);
                return headers;
            }
        };
        VolleySingleton.getInstance(AddTODODetailsActivity.this).getRequestQueue().add(addSubRequest);
    }

    /**
     * Asks for any MIME type but only openable content, so onActivityResult gets a Uri it can
     * resolve and read.
     */
    private void chooseFileFromDevice() {
        Intent target = new Intent(Intent.ACTION_GET_CONTENT);
        target.setType("*/*");
        target.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(target, " فایل مورد نظر را انتخاب نمایید "),
                    REQUEST_CODE_ATTACH_FILE);
        } catch (ActivityNotFoundException e) {
            // When no installed app can handle the request, a warning dialog built on the
            // application context from mahanApplicationGlobal is shown instead.
            new SweetAlertDialog(mahanApplicationGlobal.getContext(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("اخطار")
                    .setConfirmText(getResources().getString(R.string.OK))
                    .setContentText(mahanApplicationGlobal.getContext().getString(R.string.FILE_MANAGER)).show();
        }
    }

    /**
     * Adds the star by posting the to-do id and security token to MAKE_TODO_FAVORITE; any non-null
     * response shows BtnFavorite, hides BtnUnFavorite and hides the progress bar. The response
     * body is not inspected, and nothing is written to the local database.
     */
    private void MakeFavoriteTODO() {

        String url = WebConf_v2.MAKE_TODO_FAVORITE;

        StringRequest StarTODORequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                progressBar.setVisibility(View.VISIBLE);

                if (s != null) {
                    try {
                        TODO todo = new TODO();
                        todo.setHasStar(true);
                        BtnUnFavorite.setVisibility(View.GONE);
                        BtnFavorite.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("todoid", todoId);
                params.put("core[security_token]", values.getString("token", ""));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Cookie", values.getString(Statics.COOKIES, ""));
                headers.put("User-Agent", Statics.USER_AGENT);
                return headers;
            }
        };

        VolleySingleton.getInstance(AddTODODetailsActivity.this).getRequestQueue().add(StarTODORequest);
    }

    /**
     * Counterpart of MakeFavoriteTODO against MAKE_TODO_UNFAVORITE: any non-null response hides
     * BtnFavorite, shows BtnUnFavorite and hides the progress bar, again without touching the
     * local database.
     */
    private void MakeUnFavoriteTODO() {

        String url = WebConf_v2.MAKE_TODO_UNFAVORITE;

        StringRequest UnStarTODORequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (s != null) {
                    try {
                        TODO todo = new TODO();
                        todo.setHasStar(false);
                        BtnUnFavorite.setVisibility(View.VISIBLE);
                        BtnFavorite.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("todoid", todoId);
                params.put("core[security_token]", values.getString("token", ""));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Cookie", values.getString(Statics.COOKIES, ""));
                headers.put("User-Agent", Statics.USER_AGENT);
                return headers;
            }

        };
        VolleySingleton.getInstance(AddTODODetailsActivity.this).getRequestQueue().add(UnStarTODORequest);

    }

    /**
     * Saves the screen's date, reminder and note to the server. Success means resultStatus.message
     * is exactly OK; only then is the same data written to the local database, the home-screen
     * widgets told to refresh and the activity finished. Any other message or an unparsable reply
     * keeps the screen open.
     */
    private void EditTodo() {
        String url = WebConf_v2.EDIT_TODO;
        StringRequest editTodoRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject resultStatus = jsonObject.getJSONObject("resultStatus");
                    String message = resultStatus.getString("message");
                    if (message.equals("OK")) {
                        // The local copy is built from the fields rather than from details, so it
                        // matches what getParams sent, including the trimmed note.
                        TodoDetails td = new TodoDetails();
                        td.setTodoNote(ETAddNote.getText().toString().trim());
                        td.setTodoId(todoId);
                        td.setTodoDate(ETDate.getText().toString());
                        td.setTodoRemind(ETReminder.getText().toString());
                        databaseHelper.updateTodoDetail(td);
                        Toast.makeText(AddTODODetailsActivity.this, " تغییرات با موفقیت اعمال شد ", Toast.LENGTH_LONG).show();

                      /* get all the widget ids from the manager */
                        Intent intent = new Intent(AddTODODetailsActivity.this, TodoWidgetProvider.class);
                        intent.setAction("update_widget");
                        int ids[] = AppWidgetManager.getInstance(getApplication())
                                .getAppWidgetIds(new ComponentName(getApplication(), TodoWidgetProvider.class));
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                        sendBroadcast(intent);

                        AddTODODetailsActivity.this.finish();
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AddTODODetailsActivity.this, "Changes could not be saved. Please try again.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("data[todo_id]", todoId);
                // Values are sent as displayed, so date and reminder carry the text FormatHelper
                // produced, and a cleared field sends an empty string.
                params.put("data[date]", ETDate.getText().toString());
                params.put("data[remind]", ETReminder.getText().toString());
                params.put("data[note]", ETAddNote.getText().toString().trim());
                params.put("core[security_token]", values.getString("token", ""));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Cookie", values.getString(Statics.COOKIES, ""));
                headers.put("User-Agent", Statics.USER_AGENT);
                return headers;
            }
        };
        VolleySingleton.getInstance(AddTODODetailsActivity.this)
                .getRequestQueue().add(editTodoRequest);
    }

    /**
     * Required by the implemented interface; each picker opened in onCreate gets its own listener
     * through setOnDateSetListener, and the handling lives there.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {

    }

    /**
     * Required by TimePickerDialog.OnTimeSetListener; no time picker is opened from this screen.
     */
    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int i, int i1, int i2) {

    }

// use this method to convert the drawable image to a byte array
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 80 for this format; the whole
        // bitmap is encoded into memory.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Uploads a bitmap as a PNG file part to the same UPLOAD_FILE_IN_TODO address used for any
     * file, with the to-do id and token as form fields. On a JSON reply it toasts the server's
     * message field and passes the raw body to the callback; a failed request shows the Volley
     * error message in a dialog.
     */
    public void getString(final VolleyCallback callback, final Bitmap bitmap) {

        String url = WebConf_v2.UPLOAD_FILE_IN_TODO;
        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            // A body that is not JSON or lacks a message field throws here, so the
                            // callback is skipped.
                            JSONObject result = new JSONObject(new String(response.data));
                            Toast.makeText(getApplicationContext(), result.getString("message"), Toast.LENGTH_SHORT).show();
                            callback.onSuccess(new String(response.data));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddTODODetailsActivity.this);
                        builder.setMessage(error.getMessage()).setCancelable(true);
                        AlertDialog errorDialog = builder.create();
                        errorDialog.setTitle("Error!!!");
                        errorDialog.show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("todoid", todoId);
                params.put("core[security_token]",  values.getString("token", ""));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerParams = new HashMap<>();
                // additional headers for authorization and user agent
                headerParams.put("Cookie", values.getString(Statics.COOKIES, ""));
                headerParams.put("User-Agent", Statics.USER_AGENT);
                return headerParams;
            }

            /*
            * Here we are passing image by renaming it with a unique name
            * */
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The part is named from System.currentTimeMillis with a .png ending, and its
                // bytes come from getFileDataFromDrawable at the moment Volley builds the request
                // body.
                long imagename = System.currentTimeMillis();
                params.put("file", new DataPart(imagename + ".png", getFileDataFromDrawable(bitmap)));
                return params;
            }
        };

        //adding the request to volley
        VolleySingleton.getInstance(AddTODODetailsActivity.this).addToRequestQueue(multipartRequest);
    }

    /**
     * Sends raw bytes as the file part together with the to-do id and token. A reply that parses
     * as JSON hands its body to the callback; one that does not parse skips the callback, and a
     * network error hides the file bar and shows a toast.
     */
    private void UploadAnyFile(final byte[] bytesArray, final VolleyCallback callback) {
        String url = WebConf_v2.UPLOAD_FILE_IN_TODO;
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {

            @Override
            public void onResponse(NetworkResponse response) {
                // The file bar is made visible when the reply arrives and hidden after the
                // callback returns, so it spans the callback's own work.
                fileProgressBar.setVisibility(View.VISIBLE);

                try {
                    // Parsing only checks that the body is a JSON object; the parsed value is not
                    // used, and the callback receives the raw text.
                    JSONObject jsonObject = new JSONObject(new String(response.data));
                    callback.onSuccess(new String(response.data));
                    fileProgressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                fileProgressBar.setVisibility(View.GONE);
                Toast.makeText(AddTODODetailsActivity.this, "File upload failed. Please try again.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("todoid", todoId);
                params.put("core[security_token]",  values.getString("token", ""));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Cookie", values.getString(Statics.COOKIES, ""));
                headers.put("User-Agent", Statics.USER_AGENT);
                return headers;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The part is built from the bytes alone, with no file name given here; any naming
                // of it is left to VolleyMultipartRequest.
                params.put("file", new DataPart(bytesArray));
                return params;
            }
        };
        // no timeout and no retries for the upload
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //adding the request to volley
        VolleySingleton.getInstance(this).addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Wraps an iterator so it can drive a for-each loop; the returned Iterable hands back the same
     * iterator every time, so it can be looped over only once.
     */
    private <T> Iterable<T> iterate(final Iterator<T> i) {
        return new Iterable<T>() {
            public Iterator<T> iterator() {
                return i;
            }
        };
    }

}
