/*
 * Lets the user pick a thanks item for one feed post and send it. onCreate starts AsyncGetThanks,
 * whose result reaches thanksGotSuccessfully and fills the grid. The adapter receives the
 * selection callback, so a tapped item comes back through thanksSelected into myThanks. The send
 * button needs that selection, then runs AsyncAddThanks with the item's type id, the feed id and
 * the trimmed text. Success arrives in thanksAddedSuccessfully, which stores the item locally and
 * closes the screen.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.AdapterNew.ThanksPostAdapter;
import ir.soldafen.mahansocial.AsyncTasks.AsyncAddThanks;
import ir.soldafen.mahansocial.AsyncTasks.AsyncGetThanks;
import ir.soldafen.mahansocial.Class.AddThanksCallback;
import ir.soldafen.mahansocial.Class.GetThanksCallback;
import ir.soldafen.mahansocial.Class.SelectThanksCallback;
import ir.soldafen.mahansocial.Class.ThanksItems;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Thanks;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ThanksActivity extends AppCompatActivity implements View.OnClickListener,
        GetThanksCallback, SelectThanksCallback, AddThanksCallback {

    private HamsooDBHelper databaseHelper;
    /**
     * feedId comes from the "feedId" extra and is null if the intent omits it.
     */
    private String feedId, statusInfo;
    private ThanksPostAdapter thanksPostAdapter;
    /**
     * Stays null until a grid item is picked; the send button checks it before doing anything.
     */
    private Thanks myThanks;
    private GetThanksCallback getThanksCallback;
    private SelectThanksCallback selectThanksCallback;
    private AddThanksCallback addThanksCallback;

    private GridView gridThanksList;
    private EditText etAppriciateText;
    private Button btnSendAppriciate;
    private ProgressBar progressBar;


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appriciate_post_dialog);

        feedId = getIntent().getStringExtra("feedId");
        databaseHelper = new HamsooDBHelper(this);
        // All three callbacks are set before any async task starts, so the tasks never receive
        // null.
        getThanksCallback = this;
        selectThanksCallback = this;
        addThanksCallback = this;

        //variable initialization
        gridThanksList = (GridView)findViewById(R.id.gridThanksList);
        etAppriciateText = (EditText)findViewById(R.id.etAppriciateText);
        btnSendAppriciate = (Button)findViewById(R.id.btnSendAppriciate);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);


        //set listeners
        btnSendAppriciate.setOnClickListener(this);

        AsyncGetThanks asyncGetThanks = new AsyncGetThanks(this,progressBar,getThanksCallback);
        asyncGetThanks.execute();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnSendAppriciate:
                // Guards against sending before an item is chosen; otherwise it only shows a
                // prompt.
                if (myThanks != null)
                {
                    statusInfo = etAppriciateText.getText().toString().trim();
                    // The feed id and current user's name are set on the selected object itself,
                    // so the copy saved locally after success carries them.
                    myThanks.setThanks_feed_id(feedId);
                    myThanks.setFull_name(mahanApplicationGlobal.getCurrentUser().getFull_name());
                    AsyncAddThanks asyncAddThanks = new AsyncAddThanks(this,
                            myThanks.getType_id(),feedId,statusInfo,progressBar,addThanksCallback);
                    asyncAddThanks.execute();
                }
                else
                    Toast.makeText(this,"ابتدا آیتم تشکر را انتخاب نمایید.",Toast.LENGTH_SHORT).show();

                break;
        }
    }


    @Override
    public void thanksGotSuccessfully(ThanksItems thanksItems) {
        // Each successful load builds a new adapter with the fetched list, giving it the progress
        // bar, selection callback and grid.
        thanksPostAdapter = new ThanksPostAdapter(this,thanksItems.
                getThanks(),progressBar,selectThanksCallback,gridThanksList);
        gridThanksList.setAdapter(thanksPostAdapter);
    }

    @Override
    public void thanksSelected(Thanks thanks) {
        // A later tap replaces the earlier choice, so only the last selected item is sent.
        this.myThanks = thanks;
    }

    @Override
    public void thanksAddedSuccessfully() {
        Toast.makeText(this,"تنکس اضافه شد", Toast.LENGTH_SHORT).show();
        // The local save happens only after the server reports success, and it stores the same
        // object that was sent.
        databaseHelper.addThanks(myThanks);
        finish();
    }
}
