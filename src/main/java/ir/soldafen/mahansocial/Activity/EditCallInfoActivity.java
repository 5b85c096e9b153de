/*
 * Lets the user edit three contact numbers: work phone, internal extension and mobile. onCreate
 * fills the fields from a UsersProfileInformation passed in the intent. The save icon sends the
 * current field text, with the user id, through VolleyFunctions. The activity itself receives the
 * outcome in editUserCallInfo: on true it opens MainActivityWithFragment and closes, otherwise it
 * shows a toast and stays open for a retry.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.ProfileCallbacks.EditUserCallInfoCallback;
import ir.soldafen.mahansocial.Class.UsersProfileInformation;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;

public class EditCallInfoActivity extends AppCompatActivity implements EditUserCallInfoCallback {

    private VolleyFunctions volleyFunctions;
    /**
     * Holds this activity as its own callback; it is set in intiViews so the save click can hand
     * it to VolleyFunctions.
     */
    private EditUserCallInfoCallback editUserCallInfoCallback;

    private ImageView imgViewEditCallInfo , imgViewClosePage;
    private EditText etPhone , etInternalPhone , etMobile;

    private UsersProfileInformation userProfileInfo;

    private  String userId;

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_call_info);

        // Must run before the intent values are applied, because it binds the EditText fields that
        // are filled just below.
        intiViews();

        userProfileInfo = (UsersProfileInformation)getIntent().getSerializableExtra("userProfileInfo");
        userId = getIntent().getStringExtra("userId");

        // Without a profile extra all three fields stay empty, and each field whose value is null
        // is left unchanged. getResult() is read without a null check, so a profile must carry a
        // result.
        if(userProfileInfo != null){
            if(userProfileInfo.getResult().getWork_phone() != null){
                etPhone.setText(userProfileInfo.getResult().getWork_phone());
            }

            if(userProfileInfo.getResult().getWork_phone_internal() != null){
                etInternalPhone.setText(userProfileInfo.getResult().getWork_phone_internal());
            }

            if(userProfileInfo.getResult().getMobile() != null){
                etMobile.setText(userProfileInfo.getResult().getMobile());
            }
        }

        imgViewClosePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgViewEditCallInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the field text exactly as it stands, empty strings included, since no
                // validation happens here. The progress bar and callback go to VolleyFunctions,
                // and the answer comes back through editUserCallInfo.
                volleyFunctions.editUserCallInfo(userId ,etPhone.getText().toString() , etInternalPhone.getText().toString() , etMobile.getText().toString(),progressBar , editUserCallInfoCallback);
            }
        });

    }

    void intiViews(){
        volleyFunctions = new VolleyFunctions(this);
        editUserCallInfoCallback = this;

        imgViewEditCallInfo = (ImageView)findViewById(R.id.imgViewEditCallInfo);
        imgViewClosePage = (ImageView)findViewById(R.id.imgViewClosePage);

        etPhone = (EditText)findViewById(R.id.etPhone);
        etInternalPhone = (EditText)findViewById(R.id.etInternalPhone);
        etMobile = (EditText)findViewById(R.id.etMobile);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
    }

    @Override
    public void editUserCallInfo(Boolean result) {
        if(result){
            // On success the main screen is started and this one finished, so Back does not return
            // to the edit form.
            Intent intent = new Intent(EditCallInfoActivity.this , MainActivityWithFragment.class);
            startActivity(intent);
            finish();
        }
        else
            Toast.makeText(this , "اطلاعات تماس ویرایش نشد - مجددا سعی کنید" , Toast.LENGTH_SHORT).show();
    }

}
