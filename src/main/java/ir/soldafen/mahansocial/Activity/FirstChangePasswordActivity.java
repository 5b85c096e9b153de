/*
 * Clicking the button reads the three password fields and hands them to
 * VolleyFunctions.changePassword, together with the progress bar and this activity as the
 * callback. The outcome arrives in changePassword(Boolean). On true the screen toasts and closes;
 * on false it stays open so the user can try again.
 */
package ir.soldafen.mahansocial.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.error.AuthFailureError;

import ir.soldafen.mahansocial.Class.AccountCallbacks.ChangePassWordCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;

/**
 * The password change the server asks for at a first login (LoginActivity.getCookie with
 * forceChangePassword == 1). After the change the user signs in again with the new password.
 */
public class FirstChangePasswordActivity extends BaseActivity implements ChangePassWordCallback {

    EditText et_oldPass, et_newPass, et_newPassRepeat;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_change_password);
        et_oldPass = (EditText) findViewById(R.id.et_oldPass);
        et_newPass = (EditText) findViewById(R.id.et_newPass);
        et_newPassRepeat = (EditText) findViewById(R.id.et_newPassRepeat);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        findViewById(R.id.btnChangePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The arguments go in the order new password, repeat, then old password, which
                    // is not the order of the fields on screen. Swapping them would send the wrong
                    // values. Each value is trimmed, so leading and trailing spaces never reach
                    // the server.
                    new VolleyFunctions(FirstChangePasswordActivity.this).changePassword(et_newPass.getText().toString().trim(),
                            et_newPassRepeat.getText().toString().trim(), et_oldPass.getText().toString().trim(), progressBar,
                            FirstChangePasswordActivity.this);
                } catch (AuthFailureError e) {
                    // If the call throws before any answer arrives, this hides the progress bar so
                    // it does not stay visible.
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void changePassword(Boolean b) {
        // A false result does nothing here, so the user stays on the form.
        if (b) {
            Toast.makeText(this, "رمز عبور تغییر کرد. با رمز جدید وارد شوید.", Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
