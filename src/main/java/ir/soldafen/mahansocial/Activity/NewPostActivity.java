package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.NewEventForPublish;
import ir.soldafen.mahansocial.Model.NewPostForPublish;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

import java.io.ByteArrayOutputStream;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NewPostActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Form state shared by the click handlers and tasks; kind stays 0 until onCreate replaces it
     * with the "kind" extra, and the date and time strings start empty, which the event task
     * treats as "not selected".
     */
    int privacy = 0, event_cat = 0, share_privacy = 0, kind = 0;
    EditText text, event_title, event_description, event_location;
    String start_time = "", start_date = "", end_time = "", end_date = "";
    TextView startLabel, endLabel;
    /**
     * Taken from the application-wide context when the activity object is constructed, so it is
     * ready before onCreate; the post task uses it to store posts while offline.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    /**
     * Keeps the launching intent so it can be handed back as the result data in setResult calls;
     * it stays null only if getIntent returned null.
     */
    Intent intent = null;
    ImageView imageView;


    /**
     * Returns a copy of the bitmap with corners rounded to a 12 px radius: an opaque rounded
     * rectangle is drawn onto a transparent canvas of the same size, then the source is drawn over
     * it. For example, a 100x100 image keeps all pixels except those outside the 12 px arcs in
     * each corner. The ARGB_4444 output keeps transparency but holds only 4 bits per channel.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = 12;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the bitmap's pixels only where the rounded rectangle already painted opaque
        // pixels, which cuts away the corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Wraps the base context with Calligraphy so its font settings apply to every view inflated in
     * this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post_list);
        text = (EditText) findViewById(R.id.text_field);
        event_title = (EditText) findViewById(R.id.text_title);
        event_description = (EditText) findViewById(R.id.editTextDescription);
        event_location = (EditText) findViewById(R.id.text_location);
        startLabel = (TextView) findViewById(R.id.start_time_label);
        endLabel = (TextView) findViewById(R.id.end_time_label);
        LinearLayout picture_layout = (LinearLayout) findViewById(R.id.insert_pic_Layout);
        LinearLayout event_layout = (LinearLayout) findViewById(R.id.linearLayoutEvent);
        RelativeLayout text_layout = (RelativeLayout) findViewById(R.id.text_layout);


        // When the extra is absent, kind becomes 100; no switch case matches it, so every section
        // keeps the visibility set in the layout XML.
        if (getIntent() != null) {
            intent = getIntent();
            kind = intent.getIntExtra("kind", 100);
        }


        // Kind 0 is text only, 1 is text plus picture (the picture section keeps its XML
        // visibility), 2 is text only, and 3 shows only the event section.
        switch (kind) {
            case 0:
                picture_layout.setVisibility(View.GONE);
                event_layout.setVisibility(View.GONE);
                text_layout.setVisibility(View.VISIBLE);
                break;
            case 1:
                event_layout.setVisibility(View.GONE);
                text_layout.setVisibility(View.VISIBLE);
                break;
            case 2:
                event_layout.setVisibility(View.GONE);
                text_layout.setVisibility(View.VISIBLE);
                picture_layout.setVisibility(View.GONE);
                break;
            case 3:
                event_layout.setVisibility(View.VISIBLE);
                text_layout.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Writes the bitmap into the device MediaStore under the title "Title" and returns the URI
     * string that insertImage reports, parsed into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    /**
     * Needs the URI to resolve to at least one row that has a MediaStore DATA column; the file
     * path is read from the first row and the cursor is closed before returning.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = this.getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonBack:
                // Reports RESULT_CANCELED with the launching intent. The cancel button below
                // finishes without a result, so the caller gets the default RESULT_CANCELED with
                // no data.
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.cancel_text:
                finish();
                break;
            case R.id.camera:
                Intent intent_cam = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera result arrives in onActivityResult with request code 6; gallery picks
                // use 5, so the two sources can be told apart.
                startActivityForResult(intent_cam, 6);
                break;
            case R.id.gallery:
                Intent intent;

                // Below KitKat, ACTION_GET_CONTENT is shown through a chooser; from KitKat on,
                // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE is used. Both are limited to JPEG
                // images. The local intent hides the field of the same name only inside this case.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent = new Intent();
                    intent.setType("image/jpeg");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "selll"), 5);
                } else {
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/jpeg");
                    startActivityForResult(intent, 5);
                }
                break;
            case R.id.start_date:
                // Dialog ids: 2 start date, 0 start time, 1 end time, 3 end date.
                showDialog(2);
                break;
            case R.id.start_time:
                showDialog(0);
                break;
            case R.id.end_time:
                showDialog(1);
                break;
            case R.id.end_date:
                showDialog(3);
                break;
            case R.id.publish_text:
                // Only kind 1 reacts here, with a short toast; the other kinds do nothing on
                // publish.
                if (kind == 0) {

                } else if (kind == 1) {
                    Toast.makeText(getApplicationContext(), "kind", Toast.LENGTH_SHORT).show();
                } else if (kind == 2) {

                } else {

                }
                break;

        }
    }

    /**
     * Sends one NewPostForPublish (params[0]) to the server when online. When offline it stores
     * the post locally and reports it with a locally built status code 301.
     */
    private class AsyncPublish_Post extends AsyncTask<NewPostForPublish, Void, ServerResponse> {

        SharedPreferences values;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResponse doInBackground(NewPostForPublish... params) {
            // Loaded here rather than in onPreExecute; onPostExecute runs only after this method,
            // so it can rely on values being set.
            values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
            ServerResponse response;
            NewPostForPublish newPostForPublish = params[0];

            if (mahanApplicationGlobal.isNetworkConnected()) {
                if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                    // The two stored cookie strings are joined with a single space, e.g. "a=1" and
                    // "b=2" become "a=1 b=2", and sent with the saved token.
                    response = new DOMParser().insertNewPost(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), values.getString("token", ""), newPostForPublish);

                } else {
                    response = new HttpsClient().insertNewPost(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), values.getString("token", ""), newPostForPublish);
                }
            } else {
                // offline: keep the post in the local database
                Post post = NewPostForPublish.toPost(newPostForPublish);
                // addPost returning -1 means the local insert failed; then the task returns null
                // and onPostExecute shows nothing and does not finish.
                if (databaseHelper.addPost(post) > -1) {
                    response = new ServerResponse();
                    ResultStatus resultStatus = new ResultStatus();
                    // 301 marks the offline case so onPostExecute shows the stored-offline message
                    // instead of the generic success text.
                    resultStatus.setCode(301);
                    resultStatus.setMessage(getApplicationContext().getString(R.string.OfflinePostInserted));
                    response.setResultStatus(resultStatus);
                    return response;
                } else {
                    response = null;
                }
                return null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(ServerResponse response) {
            // Any non-null response is treated as success: code 301 shows its own message, and
            // every other code shows POST_INSERTED before returning RESULT_OK.
            if (response != null) {
                if (response.getResultStatus().getCode() == 301) {
                    new SweetAlertDialog(NewPostActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(" ")
                            .setConfirmText(getResources().getString(R.string.OK))
                            .setContentText(response.getResultStatus().getMessage())
                            .show();

                } else {
                    new SweetAlertDialog(NewPostActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(" ")
                            .setConfirmText(getResources().getString(R.string.OK))
                            .setContentText(getApplicationContext().getString(R.string.POST_INSERTED))
                            .show();

                }

                setResult(RESULT_OK, intent);
                finish();
            }
            // Runs even after a failure, so the stored page id is dropped after every attempt;
            // commit writes synchronously on the main thread.
            values.edit().remove(Statics.PAGE_ID).commit();
        }
    }

    /**
     * Sends params[0] as a new event. There is no network check here: a request is made only when
     * at least one date or time field is set, otherwise null is returned.
     */
    private class AsyncPublish_Event extends AsyncTask<NewEventForPublish, Void, String> {

        SharedPreferences values;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(NewEventForPublish... params) {
            values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
            String response;
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                DOMParser parser = new DOMParser();
                NewEventForPublish newEventForPublish = params[0];
                // Passes if any one of the four fields is non-empty; only when all four are ""
                // does the task skip the request.
                if (!newEventForPublish.getStart_date().equals("") || !newEventForPublish.getStart_time().equals("") || !newEventForPublish.getEnd_date().equals("") || !newEventForPublish.getEnd_time().equals("")) {
                    response = parser.insertEvent(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), values.getString("token", ""), newEventForPublish);
                } else {
                    response = null;
                }
            } else {
                HttpsClient httpsClient = new HttpsClient();
                NewEventForPublish newEventForPublish = params[0];
                if (!newEventForPublish.getStart_date().equals("") || !newEventForPublish.getStart_time().equals("") || !newEventForPublish.getEnd_date().equals("") || !newEventForPublish.getEnd_time().equals("")) {
                    response = httpsClient.insertEvent(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), values.getString("token", ""), newEventForPublish);
                } else {
                    response = null;
                }
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            // Any null result, whether from the empty-time check or from insertEvent, shows the
            // TIME_NOT_SELECTED warning and keeps the screen open.
            if (response != null) {
                new SweetAlertDialog(NewPostActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(" ")
                        .setConfirmText(getResources().getString(R.string.OK))
                        .setContentText(getApplicationContext().getString(R.string.POST_INSERTED))
                        .show();

                setResult(RESULT_OK, intent);
                finish();
            } else {
                new SweetAlertDialog(NewPostActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(" ")
                        .setConfirmText(getResources().getString(R.string.OK))
                        .setContentText(getApplicationContext().getString(R.string.TIME_NOT_SELECTED))
                        .show();
            }

            values.edit().remove(Statics.PAGE_ID).commit();
        }
    }

    /**
     * Uploads a picture from three string parameters passed straight to the client in order, plus
     * the stored user id. Unlike the other two tasks, it leaves PAGE_ID in preferences.
     */
    private class AsyncPublish_Picture extends AsyncTask<String, Void, Boolean> {

        SharedPreferences values;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
            Boolean response;
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                DOMParser parser = new DOMParser();
                // A stored page id switches to the page upload call, which takes that id as an
                // extra last argument.
                if (values.contains(Statics.PAGE_ID)) {
                    response = parser.insertImagePage(
                            values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""),
                            values.getString(Statics.USER_ID, ""),
                            values.getString("token", ""),
                            params[0],
                            params[1],
                            params[2],
                            values.getString(Statics.PAGE_ID, ""));
                } else {
                    response = parser.insertImage(
                            values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""),
                            values.getString(Statics.USER_ID, ""),
                            values.getString("token", ""),
                            params[0],
                            params[1],
                            params[2]);
                }
            } else {
                HttpsClient client = new HttpsClient();
                if (values.contains(Statics.PAGE_ID)) {
                    response = client.insertImagePage(
                            values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""),
                            values.getString(Statics.USER_ID, ""),
                            values.getString("token", ""),
                            params[0],
                            params[1],
                            params[2],
                            values.getString(Statics.PAGE_ID, ""));
                } else {
                    response = client.insertImage(
                            values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""),
                            values.getString(Statics.USER_ID, ""),
                            values.getString("token", ""),
                            params[0],
                            params[1],
                            params[2]);
                }
            }

            return response;
        }

        @Override
        protected void onPostExecute(Boolean response) {
            // The Boolean is unboxed here; true finishes with RESULT_OK, and false shows
            // UPLOAD_FAILED and keeps the screen open.
            if (response) {
                new SweetAlertDialog(NewPostActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(" ")
                        .setConfirmText(getResources().getString(R.string.OK))
                        .setContentText(getApplicationContext().getString(R.string.POST_INSERTED))
                        .show();

                setResult(RESULT_OK, intent);
                finish();
            } else {
                new SweetAlertDialog(NewPostActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Warning")
                        .setConfirmText(getResources().getString(R.string.OK))
                        .setContentText(getApplicationContext().getString(R.string.UPLOAD_FAILED))
                        .show();
            }
        }
    }

    /**
     * Pads values below 10 with a leading zero for date and time text, e.g. 7 becomes "07" and 12
     * stays "12".
     */
    private static String pad(int c) {
        if (c >= 10) {
            return String.valueOf(c);
        } else {
            return "0" + String.valueOf(c);
        }
    }
}
