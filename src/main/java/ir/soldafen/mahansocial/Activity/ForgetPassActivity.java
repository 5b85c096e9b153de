/*
 * Asks the server for a captcha as soon as the screen opens and keeps it in a field. The user then
 * sends the typed email together with that captcha to request a new password. The activity serves
 * as its own callback for both requests: getCaptcha stores the captcha, and getNewPassword reports
 * the result. On success it shows a message and closes.
 */
package ir.soldafen.mahansocial.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.AccountCallbacks.ForgetPasswordCallback;
import ir.soldafen.mahansocial.Class.AccountCallbacks.GetCaptchaCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;

public class ForgetPassActivity extends AppCompatActivity implements GetCaptchaCallback , ForgetPasswordCallback {
    private TextView tvRequestNewPassword;
    private ImageView imgViewClosePage;
    private EditText etEmail;
    private String captcha;
    private GetCaptchaCallback getCaptchaCallback;
    private VolleyFunctions volleyFunctions;
    private ForgetPasswordCallback forgetPasswordCallback;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        initViews();
        // Depends on initViews having created volleyFunctions and set the callback to this
        // activity.
        volleyFunctions.getCaptcha(getCaptchaCallback);
        imgViewClosePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvRequestNewPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing until the captcha has arrived and the email field is
                // non-empty. The email text is not otherwise checked.
                if (captcha != null && etEmail.getText().toString().length() > 0) {
                    volleyFunctions.forgetPassword(etEmail.getText().toString(), captcha, progressBar, forgetPasswordCallback);
                }
            }
        });
    }


    void initViews() {
        volleyFunctions = new VolleyFunctions(this);
        getCaptchaCallback = this;
        forgetPasswordCallback = this;
        imgViewClosePage = findViewById(R.id.imgViewClosePage);
        etEmail = findViewById(R.id.etEmail);
        tvRequestNewPassword = findViewById(R.id.tvRequestNewPassword);
        progressBar = findViewById(R.id.progressBar);
    }

    @Override
    public void getCaptcha(String captcha) {
        // Each call replaces the stored captcha, so the most recently received one is sent with
        // the request.
        this.captcha = captcha;
    }

    @Override
    public void getNewPassword(Boolean state) {

        // Only a successful result closes the screen. A failure leaves it open, so the user can
        // try again with the same captcha.
        if(state){
            Toast.makeText(this , "رمز عبور جدید به ایمیلتان ارسال شد ." , Toast.LENGTH_SHORT).show();
            finish();
        }else{
            Toast.makeText(this , "رمز عبور جدید به ایمیلتان ارسال نشد - مجددا تلاش کنید." , Toast.LENGTH_SHORT).show();
        }
    }
}
