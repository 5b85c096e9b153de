/*
 * Shows a menu of new-content types and sends the user on to middleInsertPage with an integer
 * "kind" extra that names the chosen type. Each launch finishes this screen, so returning from the
 * next screen does not come back here. The ticket entry only shows a no-access toast, and the
 * picture entry opens only while the network is connected. onActivityResult passes a result up to
 * the caller for request codes 1, 7 and 2, based on whether the returned data carries a
 * "ResultObject" string.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NewPostListActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post_list);

        // Every menu entry shares this activity's onClick, which tells them apart by view id.
        findViewById(R.id.new_link).setOnClickListener(this);
        findViewById(R.id.new_text).setOnClickListener(this);
        findViewById(R.id.new_ticket).setOnClickListener(this);
        findViewById(R.id.new_pic).setOnClickListener(this);
        findViewById(R.id.rlNewVideo).setOnClickListener(this);
        findViewById(R.id.rlVoice).setOnClickListener(this);
        findViewById(R.id.rlPoll).setOnClickListener(this);
        findViewById(R.id.rlNewBlog).setOnClickListener(this);
        findViewById(R.id.rlNewLessonLearn).setOnClickListener(this);
        findViewById(R.id.rlNewEvent).setOnClickListener(this);
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_ticket:
                // The toast tells the user, in Persian, that they have no access to this section;
                // no screen is opened.
                Toast.makeText(NewPostListActivity.this, "شما به این قسمت دسترسی ندارید.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.new_text:
                // Kind values sent: text 0, picture 1, link 2, video 5, voice 6, blog 7, poll 8,
                // lesson learned 9, event 10.
                Intent intent = new Intent(getApplicationContext(), middleInsertPage.class);
                intent.putExtra("kind", 0);
                startActivity(intent);
                finish();
                break;
            case R.id.new_pic:
                // Picture posts need a connection; when offline, an error dialog shows
                // YOU_ARE_OFFLINE and this screen stays open.
                if (mahanApplicationGlobal.isNetworkConnected()) {
                    Intent intent_p = new Intent(getApplicationContext(), middleInsertPage.class);
                    intent_p.putExtra("kind", 1);
                    startActivity(intent_p);
                    finish();
                } else {
                    new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("خطا")
                            .setConfirmText(getResources().getString(R.string.OK))
                            .setContentText(getString(R.string.YOU_ARE_OFFLINE))
                            .show();
                }
                break;
            case R.id.new_link:
                Intent intent_link = new Intent(getApplicationContext(), middleInsertPage.class);
                intent_link.putExtra("kind", 2);
                startActivity(intent_link);
                finish();
                break;
            case R.id.rlNewVideo:
                Intent intent_video = new Intent(getApplicationContext(), middleInsertPage.class);
                intent_video.putExtra("kind", 5);
                startActivity(intent_video);
                finish();
                break;
            case R.id.rlVoice:
                Intent intent_voice = new Intent(getApplicationContext(), middleInsertPage.class);
                intent_voice.putExtra("kind", 6);
                startActivity(intent_voice);
                finish();
                break;
            case R.id.rlPoll:
                Intent intent_poll = new Intent(getApplicationContext(), middleInsertPage.class);
                intent_poll.putExtra("kind", 8);
                startActivity(intent_poll);
                finish();
                break;
            case R.id.rlNewBlog:
                Intent intent_blog = new Intent(getApplicationContext(), middleInsertPage.class);
                intent_blog.putExtra("kind", 7);
                startActivity(intent_blog);
                finish();
                break;
            case R.id.rlNewLessonLearn:
                Intent intent_lesson_learn = new Intent(getApplicationContext(), middleInsertPage.class);
                intent_lesson_learn.putExtra("kind", 9);
                startActivity(intent_lesson_learn);
                finish();
                break;
            case R.id.rlNewEvent:
                Intent intent_event = new Intent(getApplicationContext(), middleInsertPage.class);
                intent_event.putExtra("kind", 10);
                startActivity(intent_event);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request codes 1 and 7 with RESULT_OK, the data intent must be non-null. The caller
        // gets RESULT_OK only when its extras hold a non-null "ResultObject" string; otherwise it
        // gets RESULT_CANCELED with the same data. Either way the screen finishes.
        if ((requestCode == 1 || requestCode == 7) && resultCode == RESULT_OK) {
            if (data.getExtras() != null) {
                if (data.getExtras().getString("ResultObject") != null) {
                    setResult(RESULT_OK, data);
                } else {
                    setResult(RESULT_CANCELED, data);
                }
            } else {
                setResult(RESULT_CANCELED, data);
            }
            finish();
        }

        // Request code 2 follows the same rule: RESULT_OK only with a "ResultObject" string,
        // otherwise RESULT_CANCELED, then finish.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data.getExtras() != null) {
                if (data.getExtras().getString("ResultObject") != null) {
                    setResult(RESULT_OK, data);
                } else {
                    setResult(RESULT_CANCELED, data);
                }
            } else {
                setResult(RESULT_CANCELED, data);
            }
            finish();
        }
    }
}
