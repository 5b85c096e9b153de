/*
 * Lets the user choose between a four-digit numeric PIN and a free-text password, then sets a
 * local passcode by asking for it twice. The spinner listener records the chosen mode in shared
 * preferences and changes the field's input type. In PIN mode the text watcher runs the entry
 * automatically, while in password mode the submit image does. Both paths share temp, which holds
 * the first entry until a matching second entry is saved under Local_Pass and the activity
 * finishes with RESULT_OK.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SetPasscodeActivity extends AppCompatActivity {

    Spinner sp_passcodeStatus;
    EditText et_passcode;
    InputMethodManager inputMethodManager;
    TextView tv_msg;
    /**
     * First entry awaiting confirmation; null until the user has entered one and never reset after
     * a mismatch, so every later attempt is compared against the same first entry.
     */
    String temp;
    ImageView submitPassStatusImg,backBtn;
    /**
     * Mirrors the spinner choice; the text watcher acts only while this is true, leaving password
     * mode to the submit image.
     */
    boolean lockIsPin=true;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so Calligraphy can apply its custom fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(@Nullable Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.set_passcode_form);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        et_passcode = (EditText) findViewById(R.id.et_passcode);
        sp_passcodeStatus = (Spinner) findViewById(R.id.sp_passcodeStatus);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        submitPassStatusImg=(ImageView)findViewById(R.id.submitPassStatusImg);
        backBtn=(ImageView)findViewById(R.id.back);

        sp_passcodeStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is PIN mode and any other position is password mode; the choice is
                // written to preferences only when a passcode has been confirmed.
                if(i==0){
                    et_passcode.setInputType(InputType.TYPE_CLASS_NUMBER);
                    et_passcode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // PIN mode needs no submit button because typing the fourth digit starts the
                    // check.
                    submitPassStatusImg.setVisibility(View.INVISIBLE);
                    lockIsPin=true;
                }else{
                    // Password mode keeps the masking transformation and shows the submit image,
                    // since there is no fixed length to react to.
                    et_passcode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    et_passcode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    submitPassStatusImg.setVisibility(View.VISIBLE);
                    lockIsPin=false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });




        et_passcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(lockIsPin){
                    // Acts only on exactly four trimmed characters; clearing the field below calls
                    // this callback again with empty text, which this length test ignores.
                    if(charSequence.toString().trim().length()==4){
                        // A stored four-character first entry means this input is the
                        // confirmation: first 1234 then 1234 saves 1234, while first 1234 then
                        // 1235 vibrates for 100 ms and clears the field for another try.
                        if(temp!=null&&temp.length()==4){
                            if(temp.equals(charSequence.toString().trim())){
                                mahanApplicationGlobal.values.edit().putString("Local_Pass",temp).putString("passcode_status","PIN").commit();
                                setResult(RESULT_OK);
                                finish();
                            }else{
                                Vibrator vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
                                vibrator.vibrate(100);
                                et_passcode.setText("");
                            }
                        }else{
                            // First entry: remember it, show the prompt asking for re-entry and
                            // clear the field.
                            temp=charSequence.toString().trim();
                            tv_msg.setText("رمز خود را دوباره وارد کنید");
                            et_passcode.setText("");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        submitPassStatusImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same two-step flow as PIN mode but with no length rule, so any trimmed text,
                // even an empty one, is accepted as the first entry.
                if(temp!=null){
                    if(temp.equals(et_passcode.getText().toString().trim())){
                        mahanApplicationGlobal.values.edit().putString("Local_Pass",temp).putString("passcode_status","PASSWORD").commit();
                        setResult(RESULT_OK);
                        finish();
                    }else{
                        Vibrator vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
                        vibrator.vibrate(100);
                        et_passcode.setText("");
                    }
                }else{
                    temp=et_passcode.getText().toString().trim();
                    tv_msg.setText("رمز خود را دوباره وارد کنید");
                    et_passcode.setText("");
                }
            }
        });

    }
}
