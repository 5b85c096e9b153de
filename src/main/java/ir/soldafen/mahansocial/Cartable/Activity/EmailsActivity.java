/*
 * Shows a list of mail messages for one box or folder, chosen by the "title" and "folderId" extras
 * of the launching intent. The title picks the list type and decides whether the new-mail button
 * is shown. Loading and display are handed to a MessageAdapter, which gets the swipe layout,
 * recycler view, an emptied message model, the list type, the folder id and the progress bar. The
 * back image closes the activity, and the new-mail image opens MessageActivity.
 */
package ir.soldafen.mahansocial.Cartable.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.Adapter.MessageAdapter;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.MahanMessage.ServerResponseRecivedMessageList;
import ir.soldafen.mahansocial.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EmailsActivity extends AppCompatActivity {
    private RelativeLayout rlActionbar;
    private RelativeLayout rlSearch;
    private ImageView imgViewBack;
    private TextView tvTitle;
    private ImageView imgViewNewMail;
    private EditText etSearchEmails;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rcEmails;
    private RecyclerView.LayoutManager layoutManager;
    private SharedPreferences values;
    private String title;
    /**
     * Set to "sentbox" or "inbox" only when a title extra is present; without one it stays null
     * when passed to the adapter.
     */
    String listType;
    private String folderId;
    MessageAdapter messageAdapter;
    private ProgressBar progressBar;

    /**
     * Message model handed to the adapter; it is emptied in onCreate before the adapter is built.
     */
    ServerResponseRecivedMessageList messages = new ServerResponseRecivedMessageList();

    public EmailsActivity() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emails);
        // Keeps the soft keyboard hidden when the screen opens, even though the layout has a
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews();
        title = getIntent().getStringExtra("title");
        // Null when the launcher did not send a folder id.
        folderId = getIntent().getStringExtra("folderId");

        if (title != null) {
            tvTitle.setText(title);

            // Only this exact title selects the sent box and shows the compose button; any other
            // title, for example a folder name, gets the inbox with the button hidden.
            if (title.equals("نامه های ارسال شده")) {
                listType = "sentbox";
                imgViewNewMail.setVisibility(View.VISIBLE);
            } else {
                listType = "inbox";
                imgViewNewMail.setVisibility(View.GONE);
            }

        }
        // getRows can be null on a fresh model, so the rows are cleared and the count reset only
        // when a list exists.
        if (messages.getRows() != null) {
            messages.getRows().clear();
            messages.setCount(0);
        }
        messageAdapter = new MessageAdapter(this, null, swipeRefreshLayout, rcEmails, messages, listType, folderId,progressBar);
        rcEmails.setAdapter(messageAdapter);
        imgViewNewMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EmailsActivity.this, MessageActivity.class);
                startActivity(intent);

            }
        });
        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



    }

    /**
     * Must run before the title and adapter setup in onCreate, which use these views.
     */
    public void initViews() {
        values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        rlActionbar = findViewById(R.id.rlActionbar);
        rlSearch = findViewById(R.id.rlSearch);
        imgViewBack = findViewById(R.id.imgViewBack);
        tvTitle = findViewById(R.id.tvTitle);
        imgViewNewMail = findViewById(R.id.imgViewNewMail);
        etSearchEmails = findViewById(R.id.etSearchEmails);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshList);
        rcEmails = findViewById(R.id.rcEmails);
        layoutManager = new LinearLayoutManager(this);
        // The layout manager is set here, before onCreate attaches the adapter.
        rcEmails.setLayoutManager(layoutManager);
        progressBar=findViewById(R.id.progressBar);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
