/*
 * Shows one received message, taking it from the local database when the device is offline and
 * from the server when it is online. Online, onCreate starts a VolleyFunctions fetch with this
 * activity as the callback, and getEmailById then refreshes the cached row and fills the views and
 * attachment list. The field serverResponse holds whatever message is on screen and is set by the
 * offline branch, by that callback or by the inner loader. Between onStart and onStop the activity
 * listens on EventBus, and a deletion event closes it with RESULT_OK. The reply menu item copies
 * the shown subject, text and sender into a ReceivedMessage and opens MessageActivity.
 */
package ir.soldafen.mahansocial.Cartable.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Activity.BaseActivity;
import ir.soldafen.mahansocial.Adapter.FilesAdapter;
import ir.soldafen.mahansocial.Cartable.Callback.DeleteMessageCallback;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.EmailCallback.GetEmailByIdCallback;
import ir.soldafen.mahansocial.Class.Files;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.MahanMessage.AsyncSetRead_Message;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.Model.MahanMessage.ReceivedMessage;
import ir.soldafen.mahansocial.Model.MahanMessage.ServerResponseRecivedMessage;
import ir.soldafen.mahansocial.Model.MahanMessage.ShippableMessage;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParserMessage;
import ir.soldafen.mahansocial.Utilities.PersianNumber;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements both network callbacks itself, so VolleyFunctions reports a fetched message or a
 * deletion straight back to this screen.
 */
public class MessageReadActivity extends BaseActivity implements GetEmailByIdCallback, DeleteMessageCallback{
    Toolbar tblMessageRead;
    private ProgressBar mProgressBarr, mProgressBar;
    Intent intent;
    /**
     * The message currently shown, or null before any load finishes; the reply action reads the
     * sender id from it and checks it for null first.
     */
    ServerResponseRecivedMessage serverResponse;
    Button btnCancelReply, btnSubmitReply, btnFileUpload, btnDeleteMessage, btnReportMessage;
    EditText etTextReply;
    String messageID;
    private ImageView imgViewSenderPic;
    TextView tvMessageTitle;
    TextView tvMessageTime;
    TextView tvMessageUserName;
    TextView tvMessageText;
    private RecyclerView rcFiles;
    private FilesAdapter filesAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private List<Files> files = new ArrayList<>();
    /**
     * Created once with the activity, so each tap on reply overwrites and resends the same object
     * instead of building a new one.
     */
    private ReceivedMessage receivedMessage = new ReceivedMessage();
    String messageType;
    private SharedPreferences values;
    private VolleyFunctions volleyFunctions;
    Context context;
    private HamsooDBHelper hamsooDBHelper;
    private GetEmailByIdCallback getEmailByIdCallback;
    private DeleteMessageCallback deleteMessageCallback;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the library can apply its font settings to
        // every view this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_read);

        context = this;

        values = this.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        volleyFunctions = new VolleyFunctions(this);
        hamsooDBHelper = new HamsooDBHelper(this);
        // Held as interface references; the fetch below receives this one and calls getEmailById
        // on it when the response arrives.
        getEmailByIdCallback = this;
        deleteMessageCallback = this;

        mProgressBarr = findViewById( R.id.mProgressBar );
        // This bar is the one passed to the network fetch.
        mProgressBar = findViewById( R.id.progressBar );
        tvMessageTitle = (TextView) findViewById(R.id.textViewMessageTitle);
        tvMessageTime = (TextView) findViewById(R.id.textViewMessageTime);
        tvMessageUserName = (TextView) findViewById(R.id.textViewUserName);
        tvMessageText = (TextView) findViewById(R.id.textViewMessageText);
        rcFiles = (RecyclerView) findViewById(R.id.rcFiles);
        mLayoutManager = new LinearLayoutManager(MessageReadActivity.this);
        rcFiles.setLayoutManager(mLayoutManager);

        imgViewSenderPic = (ImageView) findViewById(R.id.imgViewSenderPic);
        tblMessageRead = (Toolbar) findViewById(R.id.tblMessageRead);
        setSupportActionBar(tblMessageRead);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The title is left empty because the subject is shown in the message body views.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black);

        btnFileUpload = (Button) findViewById(R.id.buttonFileUpload);
        etTextReply = (EditText) findViewById(R.id.editTextMessageReply);

        intent = getIntent();
        Bundle parameter = intent.getExtras();
        // Without extras no id is known, so nothing is loaded: the screen shows a short error
        // toast and stays open with empty views.
        if (parameter != null) {
            messageID = parameter.getString("messageID");
            messageType = parameter.getString("messageType");

            // The network state alone chooses the source, so an offline open never contacts the
            // server and an online open never reads the cache first.
            if (!mahanApplicationGlobal.isNetworkConnected()) {
                // Offline: show the copy cached in the local database
                serverResponse = new ServerResponseRecivedMessage();
                // The checks below call methods on the returned message, so the database must hold
                // an entry for this id; each field is then shown only when it is non-null.
                serverResponse.setMessage(hamsooDBHelper.getEmailById(messageID));

                if (serverResponse.getMessage().getSubject() != null)
                    tvMessageTitle.setText(serverResponse.getMessage().getSubject());
                if (serverResponse.getMessage().getTime_ago() != null)
                    tvMessageTime.setText(PersianNumber.setPersianNumbers(serverResponse.getMessage().getTime_ago()));
                if (serverResponse.getMessage().getOwner_full_name() != null)
                    tvMessageUserName.setText("از " + serverResponse.getMessage().getOwner_full_name());
                if (serverResponse.getMessage().getText() != null)
                    tvMessageText.setText(Html.fromHtml(serverResponse.getMessage().getText()));

                if (serverResponse.getMessage().getOwner_user_image() != null) {
                    // Avatar loading runs in three steps: first from Picasso's cache only
                    // (NetworkPolicy.OFFLINE), then, on a miss, as a normal request that may use
                    // the network with a fallback image, and last the fallback drawable by itself.
                    Picasso.with(context)
                            .load(serverResponse.getMessage().getOwner_user_image())
                            .networkPolicy(NetworkPolicy.OFFLINE)
                            .transform(new CircleTransform())
                            .into(imgViewSenderPic, new Callback() {
                                @Override
                                public void onError() {
                                    // Leaves out the offline policy so Picasso may download the
                                    // image; if that also fails, Picasso shows the error drawable
                                    // and then calls onError below.
                                    Picasso.with(context)
                                            .load(serverResponse.getMessage().getOwner_user_image())
                                            .error(R.drawable.ic_user_profile)
                                            .transform(new CircleTransform())
                                            .into(imgViewSenderPic, new Callback() {
                                                @Override
                                                public void onError() {
                                                    // Picasso does not run transformations on the error
                                                    // drawable, so this loads the same resource again
                                                    // through CircleTransform to show it round.
                                                    Picasso.with(context)
                                                            .load(R.drawable.ic_user_profile)
                                                            .transform(new CircleTransform())
                                                            .into(imgViewSenderPic);
                                                }

                                                @Override
                                                public void onSuccess() {
                                                }
                                            });
                                }

                                @Override
                                public void onSuccess() {
                                }
                            });
                }
            } else {
                // Result arrives later in getEmailById with mProgressBar shown meanwhile;
                // AsyncSetRead_Message runs for the same id at the same time and neither waits for
                // the other.
                volleyFunctions.getEmailById(messageID, mProgressBar, getEmailByIdCallback);
                (new AsyncSetRead_Message(context, messageID)).execute();
            }
        } else {
            Toast.makeText(this, "اشکال در اجرا", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * MAIN thread mode lets setResult and finish run on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only the exact text "MessageDeleted" closes the screen; every other event is ignored.
        if (event.message.equals("MessageDeleted")) {
            // RESULT_OK lets a caller that started this screen for a result know the message is
            // gone.
            this.setResult(RESULT_OK);
            this.finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while visible; events posted after onStop are not delivered to this
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void deleteMessage() {
        startActivity(new Intent(this, EmailsActivity.class));
        finish();
    }

    @Override
    public void getEmailById(ServerResponseRecivedMessage serverResponse) {
        // Stores the server copy first, because the image fallback below reads it from the field.
        this.serverResponse = serverResponse;

        // Refresh the cached copy with the one from the server
        hamsooDBHelper.deleteEmailById(this.serverResponse.getMessage().getMail_id());
        // Deleting by mail id before adding leaves one cached row for this message, so a later
        // offline open shows the latest server copy.
        hamsooDBHelper.addEmail(this.serverResponse.getMessage());

        tvMessageTitle.setText(serverResponse.message.getSubject());
        tvMessageTime.setText(serverResponse.message.getTime_ago());
        tvMessageUserName.setText("از " + serverResponse.message.getOwner_full_name());
        tvMessageText.setText(Html.fromHtml(serverResponse.message.getText()));

        Picasso.with(context)
                .load(serverResponse.message.getOwner_user_image())
                .networkPolicy(NetworkPolicy.OFFLINE)
                .transform(new CircleTransform())
                .into(imgViewSenderPic, new Callback() {
                    @Override
                    public void onError() {
                        // Reads the field through the outer instance because the parameter of the
                        // same name is not final and cannot be captured by the anonymous class.
                        Picasso.with(context)
                                .load(MessageReadActivity.this.serverResponse.message.getOwner_user_image())
                                .error(R.drawable.avatar)
                                .transform(new CircleTransform())
                                .into(imgViewSenderPic, new Callback() {
                                    @Override
                                    public void onError() {
                                        // Same three-step avatar fallback as the offline path, but
                                        // the online path falls back to R.drawable.avatar.
                                        Picasso.with(context)
                                                .load(R.drawable.avatar)
                                                .transform(new CircleTransform())
                                                .into(imgViewSenderPic);
                                    }

                                    @Override
                                    public void onSuccess() {
                                    }
                                });
                    }

                    @Override
                    public void onSuccess() {
                    }
                });

        // The list gets an adapter only when there is at least one attachment; with none, rcFiles
        // keeps whatever adapter it had.
        if (serverResponse.message.getAttachments() != null && serverResponse.message.getAttachments().size() > 0) {
            filesAdapter = new FilesAdapter(this, serverResponse.message.getAttachments(), 1);
            rcFiles.setAdapter(filesAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item falls through to the superclass call after its own handling.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.mnReplyEmail:
                Intent intent1 = new Intent(this, MessageActivity.class);
                if (receivedMessage != null) {
                    ShippableMessage shippableMessage;
                    shippableMessage = new ShippableMessage();
                    // Subject is the REPLY_EMAIL_APPEND_TEXT string, a space and the shown title,
                    // so a title "Budget" becomes that string followed by " Budget".
                    receivedMessage.setSubject(context.getResources().getString(R.string.REPLY_EMAIL_APPEND_TEXT) + " " + tvMessageTitle.getText());
                    // Takes the rendered text, so HTML tags already removed by Html.fromHtml are
                    // not sent to the reply screen.
                    receivedMessage.setText(tvMessageText.getText().toString());
                    // The sender id is copied only when a server or cached response exists and the
                    // id is non-empty; reply still opens without it.
                    if (serverResponse != null && serverResponse.message != null
                            && serverResponse.message.getOwner_user_id() != null && serverResponse.message.getOwner_user_id().length() >= 1){
                        List<String> users = new ArrayList<>();
                        users.add(serverResponse.message.getOwner_user_id());
                        receivedMessage.setOwner_user_id(serverResponse.message.getOwner_user_id());
                    }
                    // Strips the prefix added when the sender line was displayed, leaving just the
                    // name.
                    receivedMessage.setFull_name(tvMessageUserName.getText().toString().replace("از ", "").trim());
                    intent1.putExtra("receivedMessage", receivedMessage);
                }
                // The "reply" type is sent even when no message details were attached.
                intent1.putExtra("type", "reply");
                startActivity(intent1);
                break;
       }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_message_read_activity, menu);
        return true;
    }

    /**
     * Loads a message on a background thread by parsing the server reply with DOMParserMessage and
     * the stored session cookies, then fills the same views as getEmailById on the UI thread
     * without writing to the database.
     */
    private class AsyncLoadMessage extends AsyncTask<String, Void, ServerResponseRecivedMessage> {
        String messageID;

        public AsyncLoadMessage(String messageID) {
            this.messageID = messageID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResponseRecivedMessage doInBackground(String... strings) {
            SharedPreferences values = context.getSharedPreferences(Statics.MAHAN, context.MODE_PRIVATE);
            // Falls back to an empty string when no cookies have been stored.
            String cookies = values.getString(Statics.COOKIES, "");

            DOMParserMessage myXML = new DOMParserMessage();
            ServerResponseRecivedMessage res = myXML.getMessage(cookies, messageID);
            return res;
        }

        @Override
        protected void onPostExecute(final ServerResponseRecivedMessage response) {
            // A null response or a missing status ends the task with no message and no toast.
            if (response != null && response.getResultStatus() != null) {
                // Only status 200 counts as success; 200 with a null message changes nothing.
                if (response.getResultStatus().getCode() == 200) {
                    if (response.message != null) {
                        serverResponse = response;

                        tvMessageTitle.setText(serverResponse.message.getSubject());
                        tvMessageTime.setText(serverResponse.message.getTime_ago());
                        tvMessageUserName.setText("از " + serverResponse.message.getOwner_full_name());
                        tvMessageText.setText(Html.fromHtml(serverResponse.message.getText()));

                        Picasso.with(context)
                                .load(serverResponse.message.getOwner_user_image())
                                .networkPolicy(NetworkPolicy.OFFLINE)
                                .transform(new CircleTransform())
                                .into(imgViewSenderPic, new Callback() {
                                    @Override
                                    public void onError() {
                                        Picasso.with(context)
                                                .load(serverResponse.message.getOwner_user_image())
                                                .error(R.drawable.avatar)
                                                .transform(new CircleTransform())
                                                .into(imgViewSenderPic, new Callback() {
                                                    @Override
                                                    public void onError() {
                                                        Picasso.with(context)
                                                                .load(R.drawable.avatar)
                                                                .transform(new CircleTransform())
                                                                .into(imgViewSenderPic);
                                                    }

                                                    @Override
                                                    public void onSuccess() {
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onSuccess() {
                                    }
                                });

                        if (serverResponse.message.getAttachments() != null && serverResponse.message.getAttachments().size() > 0) {
                            filesAdapter = new FilesAdapter(MessageReadActivity.this, serverResponse.message.getAttachments(), 1);
                            rcFiles.setAdapter(filesAdapter);
                        }
                    }
                } else {
                    // Any other status code leaves the current views as they are and only shows
                    // this toast.
                    Toast.makeText(context, "اطلاعات به درستی از سرور دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
