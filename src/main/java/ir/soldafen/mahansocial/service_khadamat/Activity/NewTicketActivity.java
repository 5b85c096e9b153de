/*
 * Lets the user file a support ticket by choosing a product group, a product and a defect from
 * three linked spinners, adding an optional file or camera photo, and posting it. Each spinner is
 * filled by a POST to WebConf_v2.METHOD_URL inside a service-manager envelope, and picking a real
 * entry in one spinner starts the request that fills the next. The submit button only appears once
 * a defect is chosen. The attachment exists only as realFilePath: the pickers set it,
 * onActivityResult confirms it, onSaveInstanceState keeps it across recreation, and the submit
 * handler reads it, Base64-encodes it and sends it through the multipart overload of submitTicket.
 * The list loaders and the plain submit react to a 401 by refreshing the chat token and repeating
 * the same call.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.gson.Gson;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Adapter.CustomSpinnerAdapter;
import ir.soldafen.mahansocial.Class.VolleyMultipartRequest;
import ir.soldafen.mahansocial.IdroClass.Common.Statics;
import ir.soldafen.mahansocial.IdroClass.Model.call.Product.ProductItem;
import ir.soldafen.mahansocial.IdroClass.Model.call.Product.ProductOutput;
import ir.soldafen.mahansocial.IdroClass.Model.call.Product.ProductResult;
import ir.soldafen.mahansocial.IdroClass.Model.call.ProductDefect.DefectItem;
import ir.soldafen.mahansocial.IdroClass.Model.call.ProductDefect.DefectOutput;
import ir.soldafen.mahansocial.IdroClass.Model.call.ProductDefect.DefectResult;
import ir.soldafen.mahansocial.IdroClass.Model.call.ProductGroup.GroupItem;
import ir.soldafen.mahansocial.IdroClass.Model.call.ProductGroup.GroupOutput;
import ir.soldafen.mahansocial.IdroClass.Model.call.ProductGroup.GroupResult;
import ir.soldafen.mahansocial.IdroClass.Model.call.Ticket.SendTicketOutput;
import ir.soldafen.mahansocial.IdroClass.Model.call.Ticket.SendTicketResult;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FileUtils2;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields. The three lists returned by the server are kept so that a spinner
 * position can be mapped back to an item code, and realFilePath holds the attachment. Network
 * callbacks write these fields; the spinner listeners and the submit handler read them. Volley
 * delivers responses on the main thread, so all of this runs there.
 */
public class NewTicketActivity extends AppCompatActivity {

    /**
     * Taken once from the launching intent's "gamma_token" extra and sent unchanged as gamma_token
     * in every request and every retry. Unlike the chat token, it is not re-read after a 401
     * refresh.
     */
    String gammaToken;
    ProgressBar progressBar;
    LinearLayout mainView;
    TextView tvUploadedFile;
    EditText etDescription;
    RelativeLayout rlUploadImage, rlUploadFile;
    ImageView imgRemoveFile, imgSubmit, uploadIcon;
    LinearLayout llUploadFileAndImage;
    TextView uploadTxt;
    Button imgBack;
    /**
     * Path of the current attachment, or null when there is none. It is set by the file picker
     * result, by the camera button just before the camera starts, and by state restore. It is
     * cleared by the remove icon and by a cancelled capture.
     */
    String realFilePath;
    /**
     * Items behind spCategory. The spinner has a prompt at position 0, so item k sits at position
     * k + 1. It stays null until the first successful group response.
     */
    List<GroupItem> groupList;
    /**
     * Items behind spSubCategory, replaced on each successful product response. Spinner position p
     * maps to index p - 1.
     */
    List<ProductItem> productList;
    /**
     * Items behind spProductSerial, replaced on each successful defect response. The submit
     * handler maps the selected position p to index p - 1.
     */
    List<DefectItem> defectList;
    Spinner spCategory, spSubCategory, spProductSerial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ticket);
        gammaToken = getIntent().getStringExtra("gamma_token");
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mainView = (LinearLayout) findViewById(R.id.mainView);
        spCategory = (Spinner) findViewById(R.id.spCategory);
        spSubCategory = (Spinner) findViewById(R.id.spSubCategory);
        spProductSerial = (Spinner) findViewById(R.id.spProductSerial);
        imgRemoveFile = (ImageView) findViewById(R.id.img_removeFile);
        etDescription = (EditText) findViewById(R.id.etDescription);
        rlUploadImage = (RelativeLayout) findViewById(R.id.rlUploadTicketImage);
        llUploadFileAndImage = (LinearLayout) findViewById(R.id.llUploadTicketFile);
        tvUploadedFile = (TextView) findViewById(R.id.tvUploadedFile);
        rlUploadFile = (RelativeLayout) findViewById(R.id.rlUploadTicketFile);
        uploadIcon = (ImageView) findViewById(R.id.imgUpload);
        uploadTxt = (TextView) findViewById(R.id.tvUpload);
        imgSubmit = (ImageView) findViewById(R.id.imgSubmit);
        imgBack = (Button) findViewById(R.id.BtnBack);
        // Restores an attachment chosen before the activity was recreated, for example after
        // rotation or while the camera app was in front. It makes the same three UI changes as
        // onActivityResult so the file shows as attached. The null check skips the case where
        // onSaveInstanceState stored no path.
        if (savedInstanceState != null && savedInstanceState.getString("realFilePath") != null) {
            realFilePath = savedInstanceState.getString("realFilePath");
            // Only the last path segment is shown; for example,
            // /storage/emulated/0/Download/report.pdf shows as report.pdf.
            tvUploadedFile.setText(Uri.parse(realFilePath).getLastPathSegment());
            imgRemoveFile.setVisibility(View.VISIBLE);
            llUploadFileAndImage.setVisibility(View.GONE);
        }
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the form without submitting and without asking for confirmation.
                NewTicketActivity.this.finish();
            }
        });

        // Starts the chain by loading product groups. The sub-category and defect spinners stay
        // empty until a group is picked. A JSONException here can only come from building the
        // request body, and it is only logged.
        try {
            getCategory(gammaToken, mahanApplicationGlobal.values.getString("chatToken", ""), progressBar, NewTicketActivity.this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the prompt inserted by getCategory, so it is skipped, and position
                // i maps to groupList index i - 1. For example, choosing position 3 loads products
                // for groupList.get(2). The guard also ignores the selection event a spinner fires
                // for position 0 when it receives a new adapter.
                if (groupList != null && groupList.size() > 0 && i != 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    try {
                        // The application context is used only for toasts and the request queue.
                        // The callback still writes productList and spSubCategory on this
                        // activity.
                        getSubCategory(groupList.get(i - 1).getCode(), gammaToken, mahanApplicationGlobal.values.getString("chatToken", ""), progressBar, getApplicationContext());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spSubCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the same mapping as the category spinner: position i loads defects for
                // productList.get(i - 1).
                if (productList != null && productList.size() > 0 && i != 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    try {
                        getProductDefect(productList.get(i - 1).getCode(), gammaToken, mahanApplicationGlobal.values.getString("chatToken", ""), progressBar, getApplicationContext());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Choosing the prompt hides submit, so the handler never reads a product at
                    // index 0 - 1.
                    imgSubmit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spProductSerial.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Submit is shown only for a real defect entry. This keeps the submit handler's
                // position - 1 lookups at index 0 or above in the defect list.
                if (defectList != null && defectList.size() > 0 && i != 0) {
                    imgSubmit.setVisibility(View.VISIBLE);
                } else {
                    imgSubmit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        rlUploadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without read permission, the click only requests it with request code 2. The
                // chooser opens on a later tap, once the permission has been granted.
                if (ContextCompat.checkSelfPermission(NewTicketActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(NewTicketActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    try {
                        startActivityForResult(Intent.createChooser(intent, "فایلی را جهت آپلود انتخاب نمایید"), 101);
                    } catch (ActivityNotFoundException ex) {
                        new SweetAlertDialog(mahanApplicationGlobal.getContext(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("اخطار")
                                .setConfirmText(getResources().getString(R.string.OK))
                                .setContentText(mahanApplicationGlobal.getContext().getString(R.string.FILE_MANAGER))
                                .show();
                    }

                }
            }


        });

        rlUploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission request runs only when both storage permissions are denied; if
                // either one is granted, the camera branch runs. Code 102 is also the camera's
                // result code, but permission answers arrive through a separate callback, not
                // onActivityResult.
                if (ContextCompat.checkSelfPermission(NewTicketActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED &&
                        ContextCompat.checkSelfPermission(NewTicketActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(NewTicketActivity.this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The capture file name comes from the current time with the pattern
                    // yyyyMMdd_HHmmss plus .jpg, which gives a 19-character name: 8 date digits,
                    // an underscore, 6 time digits and the 4-character extension.
                    SimpleDateFormat mdformat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    String strDate = mdformat.format(new Date()) + ".jpg";
                    File extStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    // realFilePath is set before the camera starts because the camera writes to
                    // this path and does not hand the path back. onActivityResult for code 102
                    // reads it, and onSaveInstanceState keeps it if the activity is destroyed
                    // while the camera is open. Any earlier attachment path is replaced at this
                    // point.
                    realFilePath = extStorage.getAbsolutePath() + "/" + strDate;

                    File file = new File(realFilePath);
                    Uri outputFileUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        outputFileUri = FileProvider.getUriForFile(NewTicketActivity.this, getApplicationContext().getPackageName() + ".provider", file);

                    } else {
                        outputFileUri = Uri.fromFile(file);
                    }
                    // EXTRA_OUTPUT makes the camera write the full image to the given file instead
                    // of returning a small bitmap in the result data.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

                    startActivityForResult(intent, 102);
                }

            }
        });

        imgRemoveFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reverses the attached state: the upload buttons return, the shown name is
                // cleared, and realFilePath becomes null. The next submit then uses the overload
                // without an attachment.
                llUploadFileAndImage.setVisibility(View.VISIBLE);
                imgRemoveFile.setVisibility(View.GONE);
                tvUploadedFile.setText("");
                realFilePath = null;
            }
        });

        imgSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both lookups subtract 1 because of the prompt at position 0. The button is
                // visible only after a real defect was picked. For example, sub-category position
                // 2 and defect position 1 give productList.get(1) and defectList.get(0).
                String prdId = productList.get(spSubCategory.getSelectedItemPosition() - 1).getCode();
                String prdDefectId = defectList.get(spProductSerial.getSelectedItemPosition() - 1).getCode();
                String description = etDescription.getText().toString();

                try {
                    // The overload is chosen by realFilePath: a path sends the multipart request
                    // with the file, and null sends the plain JSON request.
                    if (realFilePath != null) {
                        // read the attachment into bytesArray and send it as a base64 string

                        File file = new File(realFilePath);
                        // The buffer is sized from file.length() cast to int, so the whole file is
                        // held in memory before encoding. A missing file reports length 0, and the
                        // FileInputStream below then throws FileNotFoundException, so nothing is
                        // sent.
                        byte[] bytesArray = new byte[(int) file.length()];

                        try {
                            FileInputStream fileInputStream = new FileInputStream(file);
                            try {
                                // readFully throws EOFException, which is an IOException, if the
                                // file turns out shorter than the buffer. That case lands in the
                                // IOException branch below.
                                new DataInputStream(fileInputStream).readFully(bytesArray); //read file into bytes[]
                            } finally {
                                // The finally block closes the stream whether or not the read
                                // succeeded, before anything is encoded or sent.
                                fileInputStream.close();
                            }
                            // The progress bar is shown only after the file has been read. A read
                            // failure therefore leaves the screen idle, with nothing sent.
                            progressBar.setVisibility(View.VISIBLE);

                            // Base64 turns every 3 bytes into 4 characters. For example, a 300 KB
                            // file (307200 bytes) becomes a 409600-character string, sent as the
                            // fileContent field.
                            String fileContent = new String(Base64.encodeBase64(bytesArray));
                            // Only the last path segment is sent as fileName; for example,
                            // report.pdf from /storage/emulated/0/Download/report.pdf.
                            String fileName = Uri.parse(realFilePath).getLastPathSegment();

                            submitTicket(prdId, prdDefectId, description, getApplicationContext(), fileName, fileContent);//here with attachment
                        } catch (FileNotFoundException e) {
                            System.out.println("File Not Found.");
                            e.printStackTrace();
                        } catch (IOException e) {
                            System.out.println("Error Reading The File.");
                            e.printStackTrace();
                        }
                    } else {
                        // No attachment is held, so the plain JSON overload is used.
                        progressBar.setVisibility(View.VISIBLE);
                        submitTicket(prdId, prdDefectId, description, getApplicationContext());//without attachment
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * Loads the product groups into spCategory through the service manager. On a 401 it refreshes
     * the token and calls itself again with the refreshed token.
     */
    public void getCategory(final String gammaToken, final String chatToken, final ProgressBar progressBar, final Context context) throws JSONException {

        // getCategory, getSubCategory and getProductDefect share one shape. Each builds the
        // envelope, posts it, parses output and resultStatus, and fills one spinner with a prompt
        // at position 0.
        String url = WebConf_v2.METHOD_URL;

        JSONObject jsonRequest = new JSONObject();
        // The body is an envelope: method, service_name and method_name route the call, while
        // token and gamma_token carry the two credentials.
        jsonRequest.put("method", "servicemanager.sendRequest");
        jsonRequest.put("token", chatToken);
        jsonRequest.put("service_name", "Gamma");
        jsonRequest.put("method_name", "AppGetProductGroup");
        jsonRequest.put("gamma_token", gammaToken);
        // Paging values are sent as strings. Only page 0 with a page size of 200 is requested, and
        // no further pages are fetched.
        jsonRequest.put("startPageIndex", "0");
        jsonRequest.put("pageSize", "200");

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Hidden first, so every branch below ends with the bar hidden, parse failures
                // included.
                progressBar.setVisibility(View.GONE);
                GroupResult gammaResult = null;
                Gson gson = new Gson();
                ResultStatus resultStatus = null;

                try {
                    // Parsing runs in order: output, then resultStatus, then the nested result,
                    // and any exception stops it there. A bad or missing output leaves both values
                    // null and leads to the generic server-error toast. A good status with a bad
                    // nested result reaches the no-data toast instead.
                    GroupOutput groupOutput = gson.fromJson(response.get("output").toString(), GroupOutput.class);
                    resultStatus = gson.fromJson(response.get("resultStatus").toString(), ResultStatus.class);
                    // The nested result is deserialized in a second pass into GroupResult. Its
                    // status field, not the HTTP code, tells whether the operation succeeded.
                    gammaResult = gson.fromJson(groupOutput.getAppGetProductGroupResult(), GroupResult.class);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // There are two levels of status. resultStatus.getCode() covers the envelope: 200
                // continues, 401 refreshes the token, and any other code shows its message.
                // gammaResult.getStatus() == 1 covers the operation itself.
                if (resultStatus != null) {
                    if (resultStatus.getCode() == 200) {
                        if (gammaResult != null) {
                            if (gammaResult.getStatus() == 1) {

                                // Kept so the category listener can map a spinner position back to
                                // a group code.
                                groupList = gammaResult.getData(); //this is the Group List

                                ArrayList<String> list = new ArrayList<>();
                                for (GroupItem group : groupList) {
                                    list.add(group.getValue());
                                }
                                // The prompt is inserted at index 0 after the names, shifting each
                                // name up one place, which is why the listeners subtract 1. With 3
                                // groups, the spinner holds 4 rows.
                                list.add(0, "گروه را انتخاب کنید");
                                CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(NewTicketActivity.this, list);
                                // A new adapter puts the selection back at position 0, which the
                                // listener ignores.
                                spCategory.setAdapter(customSpinnerAdapter);
                            } else {
                                // The operation itself failed. The server's message is shown, and
                                // the spinner keeps whatever it held before.
                                Toast.makeText(context, gammaResult.getMessage(), Toast.LENGTH_LONG).show();
                                progressBar.setVisibility(View.GONE);
                            }
                        } else {
                            // The envelope reported 200, but the nested result could not be
                            // parsed.
                            Toast.makeText(context, "خطا در سرور - اطلاعات دریافت نشد", Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    } else if (resultStatus.getCode() == 401) {
                        // Access Denied. authentication token is expired
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The retry re-reads the chatToken from shared values, so it
                                    // sends the refreshed token.
                                    getCategory(gammaToken, mahanApplicationGlobal.values.getString("chatToken", ""), progressBar, context);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        // Any envelope code other than 200 and 401 shows the server's message as
                        // it is.
                        Toast.makeText(context, resultStatus.getMessage(), Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    // No parsable status at all; for example, a reply without an output key makes
                    // response.get throw before resultStatus is read.
                    Toast.makeText(context, "خطا در سرور", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Transport failures, including the 20-second timeout, end here with a toast. The
                // spinner keeps its previous contents.
                Toast.makeText(context, "خطا در سرور - اطلاعات دریافت نشد", Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are built when Volley sends the request, so the cookie reflects what is
                // stored at that moment.
                Map<String, String> mHeaders = new HashMap<>();

                //here send cookie and userAgent to headers:
                mHeaders.put("User-Agent", Statics.USER_AGENT);
                // The cookie comes from the shared values under Statics.COOKIES. An empty string
                // is sent when none is stored.
                mHeaders.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return mHeaders;
            }

        };

        // A 20000 ms timeout with zero retries and backoff 1.0: a lost reply is not resent by
        // Volley, so the request runs once per call.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        // The listeners run later on the queue's delivery, after this method has returned. The
        // spinner changes only in onResponse.
        VolleySingleton.getInstance(context).addToRequestQueue(request);

    }

    /**
     * Fills spSubCategory with the products of one group, using the same envelope, parsing and 401
     * flow as getCategory. productGroupId is sent as given and captured for the retry, so after a
     * refresh the same group is queried again.
     */
    public void getSubCategory(final String productGroupId, final String gammaToken, final String chatToken, final ProgressBar progressBar, final Context context) throws JSONException {

        String url = WebConf_v2.METHOD_URL;

        JSONObject jsonRequest = new JSONObject();
        jsonRequest.put("method", "servicemanager.sendRequest");
        jsonRequest.put("token", chatToken);
        jsonRequest.put("service_name", "Gamma");
        jsonRequest.put("method_name", "AppGetProduct");
        jsonRequest.put("gamma_token", gammaToken);
        jsonRequest.put("startPageIndex", "0");
        jsonRequest.put("pageSize", "200");
        // The group code chosen in spCategory narrows the product query.
        jsonRequest.put("productGroupId", productGroupId);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                progressBar.setVisibility(View.GONE);
                ProductResult gammaResult = null;
                Gson gson = new Gson();
                ResultStatus resultStatus = null;

                try {
                    // Same parse order as getCategory: a failure on output leaves resultStatus
                    // null, while a failure on the nested result leaves only gammaResult null.
                    ProductOutput productOutput = gson.fromJson(response.get("output").toString(), ProductOutput.class);
                    resultStatus = gson.fromJson(response.get("resultStatus").toString(), ResultStatus.class);
                    gammaResult = gson.fromJson(productOutput.getAppGetProductResult(), ProductResult.class);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (resultStatus != null) {
                    if (resultStatus.getCode() == 200) {
                        if (gammaResult != null) {
                            if (gammaResult.getStatus() == 1) {

                                // Replacing productList together with the spinner's adapter keeps
                                // spinner positions and list indexes in step for the sub-category
                                // listener.
                                productList = gammaResult.getData(); //this is the Product List

                                ArrayList<String> list = new ArrayList<>();
                                for (ProductItem product : productList) {
                                    list.add(product.getValue());
                                }
                                // The prompt at position 0 shifts each product name up by one,
                                // matching the listener's i - 1.
                                list.add(0, "زیرگروه را انتخاب کنید");
                                CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(NewTicketActivity.this, list);
                                spSubCategory.setAdapter(customSpinnerAdapter);
                            } else {
                                Toast.makeText(context, gammaResult.getMessage(), Toast.LENGTH_LONG).show();
                                progressBar.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(context, "خطا در سرور - اطلاعات دریافت نشد", Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    } else if (resultStatus.getCode() == 401) {
                        // Access Denied. authentication token is expired
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The retry keeps the group id and reads the current chat
                                    // token from the shared values, so it carries the refreshed
                                    // token.
                                    getSubCategory(productGroupId, gammaToken, mahanApplicationGlobal.values.getString("chatToken", ""), progressBar, context);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        Toast.makeText(context, resultStatus.getMessage(), Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(context, "خطا در سرور", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(context, "خطا در سرور - اطلاعات دریافت نشد", Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> mHeaders = new HashMap<>();

                //here send cookie and userAgent to headers:
                mHeaders.put("User-Agent", Statics.USER_AGENT);
                mHeaders.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return mHeaders;
            }

        };

        // The same single-attempt, 20-second policy as the other list loaders.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        VolleySingleton.getInstance(context).addToRequestQueue(request);

    }

    /**
     * Fills spProductSerial with the defects of one product; once this succeeds, choosing a defect
     * shows the submit button. Parsing, error toasts and the 401 retry follow getCategory, with
     * productId captured for the retry.
     */
    public void getProductDefect(final String productId, final String gammaToken, final String chatToken, final ProgressBar progressBar, final Context context) throws JSONException {

        String url = WebConf_v2.METHOD_URL;

        JSONObject jsonRequest = new JSONObject();
        jsonRequest.put("method", "servicemanager.sendRequest");
        jsonRequest.put("token", chatToken);
        jsonRequest.put("service_name", "Gamma");
        jsonRequest.put("method_name", "AppGetProductDefect");
        jsonRequest.put("gamma_token", gammaToken);
        jsonRequest.put("startPageIndex", "0");
        jsonRequest.put("pageSize", "200");
        // productId is the code of the product chosen in spSubCategory.
        jsonRequest.put("productId", productId);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                progressBar.setVisibility(View.GONE);
                DefectResult gammaResult = null;
                Gson gson = new Gson();
                ResultStatus resultStatus = null;

                try {
                    DefectOutput defectOutput = gson.fromJson(response.get("output").toString(), DefectOutput.class);
                    resultStatus = gson.fromJson(response.get("resultStatus").toString(), ResultStatus.class);
                    // If this nested parse fails while the envelope reports 200, the no-data toast
                    // is shown and the previous defectList stays in place.
                    gammaResult = gson.fromJson(defectOutput.getAppGetProductDefectResult(), DefectResult.class);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (resultStatus != null) {
                    if (resultStatus.getCode() == 200) {
                        if (gammaResult != null) {
                            if (gammaResult.getStatus() == 1) {

                                // Kept for the submit handler, which maps the defect spinner
                                // position to an index in this list.
                                defectList = gammaResult.getData(); //this is the Defect List

                                ArrayList<String> list = new ArrayList<>();
                                for (DefectItem defect : defectList) {
                                    list.add(defect.getValue());
                                }
                                // The prompt at position 0 keeps submit hidden until a real defect
                                // is chosen.
                                list.add(0, "درخواست را انتخاب کنید");
                                CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(NewTicketActivity.this, list);
                                spProductSerial.setAdapter(customSpinnerAdapter);
                            } else {
                                Toast.makeText(context, gammaResult.getMessage(), Toast.LENGTH_LONG).show();
                                progressBar.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(context, "خطا در سرور - اطلاعات دریافت نشد", Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    } else if (resultStatus.getCode() == 401) {
                        // Access Denied. authentication token is expired
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The retry repeats the query for the same product, with the
                                    // chat token re-read from the shared values.
                                    getProductDefect(productId, gammaToken, mahanApplicationGlobal.values.getString("chatToken", ""), progressBar, context);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        Toast.makeText(context, resultStatus.getMessage(), Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(context, "خطا در سرور", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The defect spinner keeps whatever it held, and submit stays as the defect
                // listener last set it.
                Toast.makeText(context, "خطا در سرور - اطلاعات دریافت نشد", Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> mHeaders = new HashMap<>();

                //here send cookie and userAgent to headers:
                mHeaders.put("User-Agent", Statics.USER_AGENT);
                mHeaders.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return mHeaders;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        VolleySingleton.getInstance(context).addToRequestQueue(request);

    }

    /**
     * Posts the ticket as JSON without an attachment. The chat token is read from the shared
     * values inside this method, so the 401 retry, which calls it again with the same four
     * arguments, sends the refreshed token. Submit is hidden while the request runs and shown
     * again by both listeners, so a second tap cannot send a duplicate in the meantime.
     */
    public void submitTicket(final String prdId, final String prdDefectId, final String description, final Context context) throws JSONException {
        imgSubmit.setVisibility(View.GONE);
        String url = WebConf_v2.METHOD_URL;

        JSONObject jsonRequest = new JSONObject();
        jsonRequest.put("method", "servicemanager.sendRequest");
        // The token is read here rather than passed in, unlike the list loaders, whose callers
        // supply it.
        jsonRequest.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
        jsonRequest.put("service_name", "Gamma");
        jsonRequest.put("method_name", "AppSendRequest");
        jsonRequest.put("gamma_token", gammaToken);
        jsonRequest.put("prdId", prdId);
        jsonRequest.put("prdDefectId", prdDefectId);
        jsonRequest.put("dsc", description);
        jsonRequest.put("addCustomShamsiDate", "reqDate");

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonRequest, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // Restored before parsing, so every outcome lets the user submit again. A 401
                // retry hides it again when it re-enters this method.
                NewTicketActivity.this.imgSubmit.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                SendTicketResult gammaResult = null;
                Gson gson = new Gson();
                ResultStatus resultStatus = null;

                try {
                    // Same parse order as the list loaders: a failure on output leaves
                    // resultStatus null and leads to the generic server-error toast.
                    SendTicketOutput ticketOutput = gson.fromJson(response.get("output").toString(), SendTicketOutput.class);
                    resultStatus = gson.fromJson(response.get("resultStatus").toString(), ResultStatus.class);
                    gammaResult = gson.fromJson(ticketOutput.getAppSendRequestResult(), SendTicketResult.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (resultStatus != null) {
                    if (resultStatus.getCode() == 200) {
                        if (gammaResult != null) {
                            // Status 1 means the ticket was stored, and the success dialog's
                            // confirm button closes the activity. Any other status shows the
                            // server's message in a warning dialog and keeps the form filled so it
                            // can be sent again.
                            if (gammaResult.getStatus() == 1) {

                                //if the ticket successfully registered we show success sweetDialog with a button-onClick
                                new SweetAlertDialog(NewTicketActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("موفق")
                                        .setConfirmText(context.getResources().getString(R.string.OK))
                                        .setContentText(gammaResult.getMessage())
                                        .setConfirmText(getResources().getString(R.string.OK))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                NewTicketActivity.this.finish();
                                            }
                                        })
                                        .show();

                            } else {
                                //if ticket not successfully registered we show warning sweetDialog with a button
                                new SweetAlertDialog(NewTicketActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("خطا")
                                        .setConfirmText(context.getResources().getString(R.string.OK))
                                        .setContentText(gammaResult.getMessage())
                                        .show();
                            }
                        } else {
                            Toast.makeText(context, "خطا در سرور - اطلاعات دریافت نشد", Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    } else if (resultStatus.getCode() == 401) {
                        //if auth token is expired we refresh the token then send the request again
                        MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Repeats the submission with the same product, defect and
                                    // description; the chat token is re-read inside.
                                    submitTicket(prdId, prdDefectId, description, context);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        Toast.makeText(context, resultStatus.getMessage(), Toast.LENGTH_LONG).show();
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "خطا در سرور", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError err) {
                // The button also returns on transport failure, so the user can try again.
                NewTicketActivity.this.imgSubmit.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "خطا در سرور - اطلاعات دریافت نشد", Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> mHeaders = new HashMap<>();
                mHeaders.put("User-Agent", Statics.USER_AGENT);
                mHeaders.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                return mHeaders;
            }
        };

        // A single attempt with a 20-second timeout, so Volley never posts the same ticket twice.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        // Queued with this activity as the context, while the list loaders use the context they
        // were given.
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Posts the ticket with the file as extra form fields through VolleyMultipartRequest. All
     * fields come from getParams when the request is sent, including the chat token from the
     * shared values. Any envelope code other than 200 shows the server's message, with no token
     * refresh.
     */
    public void submitTicket(final String prdId, final String prdDefectId, final String description, final Context context, final String attachmentFileName, final String attachmentBytesArrayBase64) throws JSONException {

        // Hidden until a response or an error arrives, as in the plain overload.
        imgSubmit.setVisibility(View.GONE);

        VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, WebConf_v2.METHOD_URL, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                imgSubmit.setVisibility(View.VISIBLE);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                try {
                    // The body is decoded as UTF-8 for the "length exceeded" text check below.
                    // Android's default charset is also UTF-8, so the JSON parse on the next line
                    // sees the same text.
                    String result = new String(response.data, "UTF-8");
                    // A body that is not JSON throws here and is handled by the outer catch.
                    JSONObject jsonObject = new JSONObject(new String(response.data));

                    SendTicketResult gammaResult = null;
                    Gson gson = new Gson();
                    ResultStatus resultStatus = null;

                    try {
                        // Same parse order as the other requests; any failure leaves the later
                        // values null.
                        SendTicketOutput gammaOutput = gson.fromJson(jsonObject.get("output").toString(), SendTicketOutput.class);
                        resultStatus = gson.fromJson(jsonObject.get("resultStatus").toString(), ResultStatus.class);
                        gammaResult = gson.fromJson(gammaOutput.getAppSendRequestResult(), SendTicketResult.class);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // resultStatus is null when the body is JSON but has no usable output or
                    // status. The raw text then decides which toast is shown.
                    if (resultStatus != null) {
                        if (resultStatus.getCode() == 200) {
                            if (gammaResult != null) {
                                if (gammaResult.getStatus() == 1) {

                                    //if the ticket successfully registered we show success sweetDialog with a button-onClick
                                    new SweetAlertDialog(NewTicketActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("موفق")
                                            .setConfirmText(context.getResources().getString(R.string.OK))
                                            .setContentText(gammaResult.getMessage())
                                            .setConfirmText(getResources().getString(R.string.OK))
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    NewTicketActivity.this.finish();
                                                }
                                            })
                                            .show();
                                } else {
                                    //if ticket not successfully registered we show warning sweetDialog with a button
                                    new SweetAlertDialog(NewTicketActivity.this, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText("خطا")
                                            .setConfirmText(context.getResources().getString(R.string.OK))
                                            .setContentText(gammaResult.getMessage())
                                            .show();
                                }
                            } else {
                                Toast.makeText(context, "خطا در سرور - اطلاعات دریافت نشد", Toast.LENGTH_LONG).show();
                                progressBar.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(context, resultStatus.getMessage(), Toast.LENGTH_LONG).show();
                            progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        // A body containing "length exceeded" gets the file-size toast; any other
                        // body gets the generic server error.
                        if (result.contains("length exceeded")) {
                            Toast.makeText(getApplicationContext(),
                                    "حجم فایل ارسالی بیش از حد مجاز است!!",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "خطا در سرور", Toast.LENGTH_LONG).show();
                        }

                        progressBar.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // A body that is not JSON ends up here. Submit is already visible and the
                    // progress bar is already hidden; the raw body is checked for the size limit.
                    e.printStackTrace();
                    if (new String(response.data).contains("length exceeded")) {
                        Toast.makeText(getApplicationContext(),
                                "حجم فایل ارسالی بیش از حد مجاز است!!",
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "خطا در سرور", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                imgSubmit.setVisibility(View.VISIBLE);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Each listed VolleyError subtype gets its own short toast, tested in this order,
                // so a subclass of an earlier type gets the earlier message. An error of any other
                // type shows no toast, though the button and bar are still restored.
                if (error instanceof NetworkError) {
                    Toast.makeText(context, "ارتباط با اینترنت قطع است! ", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(context, "خطای سرور! لطفا بعدا امتحان کنید ", Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(context, "خطای دسترسی!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(context, "خطا در دریافت اطلاعات!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(context, "ارتباط با سرور برقرار نیست!", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(context, "خطای time out ! لطفا بعدا امتحان کنید!", Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            // Supplies the request's form fields. Every value is a string; the file travels as its
            // Base64 text under fileContent, with its name under fileName.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> mParams = new HashMap<>();
                mParams.put("method", "servicemanager.sendRequest");
                // The chat token is read when these params are built, not when submitTicket was
                // called.
                mParams.put("token", mahanApplicationGlobal.values.getString("chatToken", ""));
                mParams.put("service_name", "Gamma");
                mParams.put("method_name", "AppSendRequest");
                mParams.put("gamma_token", gammaToken);
                mParams.put("prdId", prdId);
                mParams.put("prdDefectId", prdDefectId);
                mParams.put("dsc", description);
                mParams.put("addCustomShamsiDate", "reqDate");

                //here add fileName and base64 file content
                mParams.put("fileName", attachmentFileName);
                mParams.put("fileContent", attachmentBytesArrayBase64);
                return mParams;
            }

            // Unlike the other requests, this one takes the cookie key and user agent from the
            // Statics class in the Common package, not from the imported IdroClass Statics.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Cookie", mahanApplicationGlobal.values.getString(ir.soldafen.mahansocial.Common.Statics.COOKIES, ""));
                headers.put("User-Agent", ir.soldafen.mahansocial.Common.Statics.USER_AGENT);
                return headers;
            }

        };

        // A zero initial timeout and no retries, so Volley attempts the upload once.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 1.0f));

        // Queued with the application context taken from the caller's context.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(multipartRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 101 is the file chooser started by rlUploadFile.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                try {
                    // getData() carries the picked content URI. FileUtils2.getPath turns it into a
                    // file path so the submit handler can open it with FileInputStream. Any
                    // exception in this block shows the same retry toast as a null URI.
                    Uri uri = data.getData();
                    if (uri != null) {
                        realFilePath = FileUtils2.getPath(getApplicationContext(), uri);    //get actual path of file from uri
                        String fileName = Uri.parse(realFilePath).getLastPathSegment();		//get fileName from filePath
                        tvUploadedFile.setText(fileName);									//set fileName to uploadedFileTextView
                        imgRemoveFile.setVisibility(View.VISIBLE);
                        llUploadFileAndImage.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getApplicationContext(), "خطا در انتخاب فایل!!لطفا مجددا سعی کنید", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "خطا در انتخاب فایل!!لطفا مجددا سعی کنید", Toast.LENGTH_LONG).show();

                }
            } else {
                //here if user couldn't select a file we show nothing
            }
        } else if (requestCode == 102) {
            // Request code 102 is the camera started by rlUploadImage, which set realFilePath to
            // the output file before launching.
            if (resultCode == RESULT_OK) {
                // the captured photo was written to realFilePath
                String fileName = Uri.parse(realFilePath).getLastPathSegment();     //get fileName from filePath
                tvUploadedFile.setText(fileName);                                   //set fileName to uploadedFileTextView
                imgRemoveFile.setVisibility(View.VISIBLE);
                llUploadFileAndImage.setVisibility(View.GONE);
            } else {
                //here if user couldn't capture an image we show nothing
                realFilePath = null;
                tvUploadedFile.setText("");
                imgRemoveFile.setVisibility(View.GONE);
                llUploadFileAndImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null is stored when nothing is attached, and onCreate's null check skips it on restore.
        outState.putString("realFilePath", realFilePath);
    }

}
