/*
 * Collects a poll draft (a question, two to five answers, labels, keywords and an optional JPEG
 * image) and publishes it through VolleyFunctions. Label and keyword choices come back from their
 * picker activities into onActivityResult, which rebuilds the chip lists and the ID lists. The
 * publish handler later copies these IDs, with the answers and the image bytes, into newPost. The
 * image path is set when a picture is picked and cleared by its delete icon; the publish step
 * reads that file in full before sending. onAttach must run first so volleyFunctions exists before
 * any click handler fires. The fragment registers on the default EventBus when its view is built
 * and unregisters when the view is destroyed.
 */
package ir.soldafen.mahansocial.Poll.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.AdapterNew.ChooseKeywordAdapter;
import ir.soldafen.mahansocial.AdapterNew.ChooseLabelsAdapter;
import ir.soldafen.mahansocial.AdapterNew.keywordChooseResultCallback;
import ir.soldafen.mahansocial.AdapterNew.labelChooseResultCallback;
import ir.soldafen.mahansocial.Class.VolleyAttachmentCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Keyword.Activity.AddKeywordsActivity;
import ir.soldafen.mahansocial.Lable.Activity.AddLabelsActivity;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.Model.Keyword;
import ir.soldafen.mahansocial.Model.Label;
import ir.soldafen.mahansocial.Model.NewPostForPublish;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FileUtils2;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both chooser callbacks so the chip adapters can report a removed label or keyword
 * back to this fragment.
 */
public class DesignPollFragment extends Fragment implements labelChooseResultCallback, keywordChooseResultCallback {

    /**
     * Answer fields one and two are always on screen; fields three to five sit in rows that start
     * hidden and are revealed one at a time by the add-answers button.
     */
    private EditText etQuestion, etFirstAnswer, etSecondAnswer, etThirdAnswer, etForthAnswer, etFifthAnswer;
    private TextView tvAddKeywords, tvUploadImage, tvAddAnswers;
    private ImageView imgViewNoPhoto, imgViewPollPic,imgViewPublishPoll;
    private RelativeLayout rlThirdAnswer, rlforthAnswer, rlfifthAnswer;
    private RecyclerView rcLables, rcKeywords;
    private TextView tvAddLables;
    private RecyclerView.LayoutManager lablesLayoutManager;
    private ChooseLabelsAdapter chooseLabelsAdapter;
    /**
     * Request codes for the label and keyword pickers; together with UPLOAD_PHOTO and
     * TAKE_PHOTO_FROM_GALLERY they stay distinct, so each result can be routed by its code.
     */
    private int GET_LABELS = 200, GET_KEYWORDS = 201;
    private ImageView imgViewDeletePollPhoto,imgViewDeleteFirstAnswer,imgViewDeleteSecondAnswer,imgViewDeleteThirdAnswer,imgViewDeleteForthAnswer,imgViewDeleteFifthAnswer;
    /**
     * Null until the first label result arrives; after that it is the list backing the label chip
     * adapter.
     */
    private List<Label> selectedLabels;
    /**
     * Filesystem path of the picked image; null means the poll is published without a picture.
     */
    private String pictureImagePath;
    private labelChooseResultCallback labelChooseResultCallback;
    private keywordChooseResultCallback keywordChooseResultCallback;
    private RecyclerView.LayoutManager keywordsLayoutManager;
    private List<Keyword> selectedKeywords;
    private ChooseKeywordAdapter chooseKeywordAdapter;
    /**
     * Replaced with fresh lists in onActivityResult and copied into newPost by reference on each
     * publish tap.
     */
    private List<String> keywordIds = new ArrayList<>(), labelIds = new ArrayList<>();
    /**
     * Used as the permission request code for storage access, not as an activity request code.
     */
    private int TAKE_PHOTO_FROM_GALLERY = 4;
    /**
     * No code in this class changes it, so each published poll carries privacy "0".
     */
    private int privacy = 0;
    private static final int UPLOAD_PHOTO = 3;
    private List<String> answers = new ArrayList<>();
    /**
     * Payload handed to publishNewPoll; the same instance is reused, and each publish tap
     * overwrites its fields.
     */
    public NewPostForPublish newPost = new NewPostForPublish();
    /**
     * Receives the chosen label IDs, keyword IDs and image path as each picker returns.
     */
    public NewPostForPublish myPoll = new NewPostForPublish();
    private ProgressBar progressBar;
    private VolleyFunctions volleyFunctions;
    /**
     * These three fields are filled from the server response inside the publish callback; when
     * parsing fails they keep their earlier values.
     */
    private int serverResultCode;
    private String resultMessage;
    private JSONObject resultStatus;
    /**
     * Whole-file contents of the picked image and its last path segment, sent together with
     * newPost.
     */
    private byte[] imageByteArray;
    private String fileName;
    private  String firstAnswer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Passed to ChooseLabelsAdapter so removing a chip calls refreshChoosesLabels on this
        // fragment.
        labelChooseResultCallback = this;
        // Created at attach time so it is ready before onCreateView wires the publish button.
        volleyFunctions = new VolleyFunctions(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.design_poll_fragment, container, false);

        initViews(view);

        // The registration check guards against a second register call. The fragment is
        // unregistered again in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        tvAddLables.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addlabels = new Intent(getActivity(), AddLabelsActivity.class);
                // Sends the current selection, which is null before the first pick; the picked
                // list comes back to onActivityResult under GET_LABELS.
                addlabels.putExtra("selectedLabels", (Serializable) selectedLabels);
                startActivityForResult(addlabels, GET_LABELS);
            }
        });

        tvAddKeywords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addKeywords = new Intent(getActivity(), AddKeywordsActivity.class);
                // Same pattern as labels: the current keyword list goes out and the result returns
                // under GET_KEYWORDS.
                addKeywords.putExtra("selectedKeywords", (Serializable) selectedKeywords);
                startActivityForResult(addKeywords, GET_KEYWORDS);
            }
        });

        tvUploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is made only when both read and write storage are denied; in every
                // other case the picker opens at once.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                    // Asked through the fragment, so the answer comes back to its own
                    // onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            TAKE_PHOTO_FROM_GALLERY);

                } else {
                    // Below KitKat a chooser over ACTION_GET_CONTENT is used; from KitKat on,
                    // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits results to content that
                    // can be opened as a stream. Both return under UPLOAD_PHOTO.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        Intent intent = new Intent();
                        intent.setType("image/jpeg");
                        intent.setAction(Intent.ACTION_GET_CONTENT);

                        startActivityForResult(Intent.createChooser(intent, "select"), UPLOAD_PHOTO);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/jpeg");

                        startActivityForResult(intent, UPLOAD_PHOTO);
                    }

                }
            }
        });

        // Restores the placeholder and clears the path, so the next publish sends no image bytes.
        imgViewDeletePollPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgViewNoPhoto.setVisibility(View.VISIBLE);
                imgViewPollPic.setVisibility(View.GONE);
                imgViewDeletePollPhoto.setVisibility(View.GONE);
                pictureImagePath = null;
            }
        });

        // Each answer field shows its clear icon only while it holds text; the same watcher is
        // repeated for all five fields.
        etFirstAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length()>0){
                    imgViewDeleteFirstAnswer.setVisibility(View.VISIBLE);
                }else {
                    imgViewDeleteFirstAnswer.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSecondAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length()>0){
                    imgViewDeleteSecondAnswer.setVisibility(View.VISIBLE);
                }else {
                    imgViewDeleteSecondAnswer.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etThirdAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length()>0){
                    imgViewDeleteThirdAnswer.setVisibility(View.VISIBLE);
                }else {
                    imgViewDeleteThirdAnswer.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etForthAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length()>0){
                    imgViewDeleteForthAnswer.setVisibility(View.VISIBLE);
                }else {
                    imgViewDeleteForthAnswer.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etFifthAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length()>0){
                    imgViewDeleteFifthAnswer.setVisibility(View.VISIBLE);
                }else {
                    imgViewDeleteFifthAnswer.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The first two answers are only emptied, because their rows are never hidden.
        imgViewDeleteFirstAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etFirstAnswer.setText("");
                imgViewDeleteFirstAnswer.setVisibility(View.GONE);
            }
        });

        imgViewDeleteSecondAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSecondAnswer.setText("");
                imgViewDeleteSecondAnswer.setVisibility(View.GONE);
            }
        });


        // Answers three to five also hide their row, so the add-answers button can reveal it again
        // later.
        imgViewDeleteThirdAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etThirdAnswer.setText("");
                rlThirdAnswer.setVisibility(View.GONE);
                imgViewDeleteThirdAnswer.setVisibility(View.GONE);
            }
        });

        imgViewDeleteForthAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etForthAnswer.setText("");
                rlforthAnswer.setVisibility(View.GONE);
                imgViewDeleteForthAnswer.setVisibility(View.GONE);
            }
        });

        imgViewDeleteFifthAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etFifthAnswer.setText("");
                rlfifthAnswer.setVisibility(View.GONE);
                imgViewDeleteFifthAnswer.setVisibility(View.GONE);
            }
        });

        // Reveals the next row based on text, not visibility. Answers one and two must both be
        // non-empty, otherwise nothing happens. Example: first "A", second "B", third empty shows
        // row three; with third "C" and fourth empty it shows row four; with all four filled it
        // shows row five.
        tvAddAnswers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etFirstAnswer.getText().toString().length()>0){
                    if (etSecondAnswer.getText().toString().length()>0){
                        if (etThirdAnswer.getText().toString().length()>0){
                            if (etForthAnswer.getText().length()>0){
                                rlfifthAnswer.setVisibility(View.VISIBLE);
                            }else {
                                rlforthAnswer.setVisibility(View.VISIBLE);
                            }
                        }else {
                            rlThirdAnswer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        imgViewPublishPoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared on every tap so a second attempt does not keep answers from the first.
                answers.clear();
                if (etQuestion.getText().toString().length()>0){
                    // Each non-empty answer is added once, in field order; the contains check is
                    // an exact, case-sensitive match. Example: "Yes", "yes", "Yes" gives ["Yes",
                    // "yes"], which passes the two-answer minimum.
                    if (etFirstAnswer.getText().toString().length() > 0 && !answers.contains(etFirstAnswer.getText().toString())){
                        answers.add(etFirstAnswer.getText().toString());
                    }
                    if (etSecondAnswer.getText().toString().length() > 0 && !answers.contains(etSecondAnswer.getText().toString())) {
                        answers.add(etSecondAnswer.getText().toString());
                    }
                    if (etThirdAnswer.getText().toString().length() > 0 && !answers.contains(etThirdAnswer.getText().toString())){
                        answers.add(etThirdAnswer.getText().toString());
                    }
                    if (etForthAnswer.getText().toString().length() > 0 && !answers.contains(etForthAnswer.getText().toString())){
                        answers.add(etForthAnswer.getText().toString());
                    }
                    if (etFifthAnswer.getText().toString().length() > 0 && !answers.contains(etFifthAnswer.getText().toString())){
                        answers.add(etFifthAnswer.getText().toString());
                    }
                    // At least two distinct non-empty answers are needed; otherwise a toast is
                    // shown and nothing is sent.
                    if (answers.size()>=2){

                        newPost.setType("poll");
                        // Page and parent ID come from application-wide globals set elsewhere, not
                        // from this fragment.
                        newPost.setOnPage(mahanApplicationGlobal.newPostOnpage);
                        newPost.setParentId(mahanApplicationGlobal.newPostParentId);
                        newPost.setPrivacy(String.valueOf(privacy));
                        newPost.setQuestion(etQuestion.getText().toString());
                        newPost.setAnswers(answers);
                        newPost.setLabelIds(labelIds);
                        newPost.setKeywordIds(keywordIds);


                        if (pictureImagePath != null) {

                            File file = new File(pictureImagePath);

                            // Takes the text after the last slash; for
                            // "/storage/emulated/0/DCIM/a.jpg" the name is "a.jpg".
                            fileName = pictureImagePath.substring(pictureImagePath.lastIndexOf("/") + 1);

                            // The array is sized to the file length, and readFully fills it
                            // exactly or throws an IOException (EOFException if the file is
                            // shorter). Either read failure ends the tap before any network call.
                            imageByteArray = new byte[(int) file.length()];

                            try {
                                FileInputStream stream = new FileInputStream(file);
                                try {
                                    new DataInputStream(stream).readFully(imageByteArray);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), "خطا در خواندن تصویر", Toast.LENGTH_SHORT).show();
                                    return;
                                } finally {
                                    try {
                                        stream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                System.out.println("فایل پیدا نشد");
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "فایل پیدا نشد", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            imageByteArray = null;
                        }


                        // Connectivity is checked only after the image has been read.
                        if (mahanApplicationGlobal.isNetworkConnected()) {
                            // Captured now because getActivity() returns null once the fragment is
                            // detached, while the callback may run later.
                            final Activity hostActivity = getActivity();
                            // The progress bar and publish button are handed to publishNewPoll
                            // together with the image bytes, name and payload.
                            volleyFunctions.publishNewPoll(imageByteArray, fileName, new VolleyAttachmentCallback() {
                                @Override
                                public void onSuccess(JSONObject result) {

                                    if (result != null) {
                                        try {
                                            resultStatus = result.getJSONObject("resultStatus");

                                            serverResultCode = resultStatus.getInt("code");

                                            resultMessage = resultStatus.getString("message");


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // Shows the publish button again; the null check covers a
                                        // host layout that has no view with that ID.
                                        if (imgViewPublishPoll != null) {
                                            imgViewPublishPoll.setVisibility(View.VISIBLE);
                                        }

                                        // Success needs both code 200 and message "OK". Only then
                                        // is the "insertNewPost" event posted, but every outcome,
                                        // including a null result, finishes the host activity.
                                        if (serverResultCode == 200 && resultMessage.equals("OK")) {
                                            Toast.makeText(hostActivity, "نظرسنجی با موفقیت درج شد.", Toast.LENGTH_SHORT).show();
                                            EventBus.getDefault().post(new MessageEvent("insertNewPost"));
                                            hostActivity.finish();
                                        } else {
                                            Toast.makeText(hostActivity, "خطای سرور - نظرسنجی درج نشد", Toast.LENGTH_SHORT).show();
                                            hostActivity.finish();
                                        }

                                    } else {
                                        Toast.makeText(hostActivity, "خطا - نظرسنجی درج نشد", Toast.LENGTH_SHORT).show();
                                        hostActivity.finish();
                                    }
                                }
                            }, newPost, progressBar, imgViewPublishPoll);
                        } else {
                            Toast.makeText(getActivity(), "اتصال به اینترنت قطع می باشد.", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(getActivity(), "برای نظرسنجی حداقل باید دو پاسخ را وارد کنید", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getActivity(), "ابتدا سوال را مطرح کنید", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    public void initViews(View view){
        // The publish button lives in the host activity's layout, not in this fragment's view, so
        // the activity must already be attached and contain R.id.publish_text.
        imgViewPublishPoll = getActivity().findViewById(R.id.publish_text);
        etQuestion = view.findViewById(R.id.etQuestion);
        etFirstAnswer = view.findViewById(R.id.etFirstAnswer);
        imgViewDeleteFirstAnswer = view.findViewById(R.id.imgViewDeleteFirstAnswer);
        etSecondAnswer = view.findViewById(R.id.etSecondAnswer);
        imgViewDeleteSecondAnswer = view.findViewById(R.id.imgViewDeleteSecondAnswer);
        rlThirdAnswer = view.findViewById(R.id.rlThirdAnswer);
        etThirdAnswer = view.findViewById(R.id.etThirdAnswer);
        imgViewDeleteThirdAnswer = view.findViewById(R.id.imgViewDeleteThirdAnswer);
        rlforthAnswer = view.findViewById(R.id.rlforthAnswer);
        etForthAnswer = view.findViewById(R.id.etForthAnswer);
        imgViewDeleteForthAnswer = view.findViewById(R.id.imgViewDeleteForthAnswer);
        rlfifthAnswer = view.findViewById(R.id.rlfifthAnswer);
        etFifthAnswer = view.findViewById(R.id.etFifthAnswer);
        imgViewDeleteFifthAnswer = view.findViewById(R.id.imgViewDeleteFifthAnswer);
        tvAddAnswers = view.findViewById(R.id.tvAddAnswers);
        tvAddLables = view.findViewById(R.id.tvAddLables);
        rcLables = view.findViewById(R.id.rcLables);
        // Both chip lists scroll horizontally with reverse layout, so items are laid out from the
        // end side of the row.
        lablesLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        rcLables.setLayoutManager(lablesLayoutManager);
        tvAddKeywords = view.findViewById(R.id.tvAddKeywords);
        rcKeywords = view.findViewById(R.id.rcKeywords);
        keywordsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        rcKeywords.setLayoutManager(keywordsLayoutManager);
        imgViewNoPhoto = view.findViewById(R.id.imgViewNoPhoto);
        imgViewPollPic = view.findViewById(R.id.imgViewPollPic);
        tvUploadImage = view.findViewById(R.id.tvUploadImage);
        imgViewDeletePollPhoto = view.findViewById(R.id.imgViewDeletePollPhoto);
        progressBar = view.findViewById(R.id.progressBar);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only grantResults[0], the read permission because it is first in the request array,
        // decides whether the picker opens. A denial does nothing.
        if (requestCode == TAKE_PHOTO_FROM_GALLERY) {
            if (requestCode == TAKE_PHOTO_FROM_GALLERY) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        // Starting the picker inside try means a device with no matching handler
                        // only logs the exception.
                        try {
                            Intent intent = new Intent();
                            intent.setType("image/jpeg");
                            intent.setAction(Intent.ACTION_GET_CONTENT);

                            startActivityForResult(Intent.createChooser(intent, "select"), UPLOAD_PHOTO);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {

                        try {

                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("image/jpeg");

                            startActivityForResult(intent, UPLOAD_PHOTO);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns another result code, so the current selections and image stay
        // as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GET_LABELS) {
                // The ID list is replaced before the result is read, so earlier IDs are dropped
                // even if the returned extra is null.
                selectedLabels = new ArrayList<>();
                labelIds = new ArrayList<>();
                selectedLabels = (List<Label>) data.getSerializableExtra("selectedLabels");
                // A non-empty list rebuilds the IDs and the chip adapter. An empty list clears the
                // IDs and hides the chips. A null extra leaves the chip list as it was while
                // labelIds stays empty.
                if (selectedLabels != null && selectedLabels.size() > 0){
                    try {
                        for (int i = 0;i<selectedLabels.size();i++){
                            labelIds.add(selectedLabels.get(i).getLabel_id());
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    myPoll.setLabelIds(labelIds);

                    rcLables.setVisibility(View.VISIBLE);
                    chooseLabelsAdapter = new ChooseLabelsAdapter(getActivity(), selectedLabels, labelChooseResultCallback,1);
                    rcLables.setAdapter(chooseLabelsAdapter);
                }else if (selectedLabels != null && selectedLabels.size() == 0){
                    labelIds.clear();
                    rcLables.setVisibility(View.GONE);
                }
            } else if (requestCode == GET_KEYWORDS) {
                // Keywords follow the same replace-then-rebuild steps as labels, using getId for
                // the IDs.
                selectedKeywords = new ArrayList<>();
                keywordIds = new ArrayList<>();
                selectedKeywords = (List<Keyword>) data.getSerializableExtra("selectedKeywords");
                if (selectedKeywords != null && selectedKeywords.size() > 0){
                    try {
                        for (int i = 0;i<selectedKeywords.size();i++){
                            keywordIds.add(selectedKeywords.get(i).getId());
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    myPoll.setKeywordIds(keywordIds);

                    rcKeywords.setVisibility(View.VISIBLE);
                    chooseKeywordAdapter = new ChooseKeywordAdapter(getActivity(), selectedKeywords, keywordChooseResultCallback,1);
                    rcKeywords.setAdapter(chooseKeywordAdapter);
                }else if (selectedKeywords != null && selectedKeywords.size() == 0){
                    rcKeywords.setVisibility(View.GONE);
                    keywordIds.clear();
                }
            } else if (requestCode == UPLOAD_PHOTO && resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();

                Bitmap bm;

                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inPreferredConfig = Bitmap.Config.ARGB_8888;

                // Resolves the returned URI to a filesystem path; a null result leaves
                // pictureImagePath null, so a publish after that sends no image.
                pictureImagePath = FileUtils2.getPath(getActivity(), uri);

                if (pictureImagePath != null) {

                    myPoll.setImage(pictureImagePath);

                    // A decode that runs out of memory only skips the preview; the path is kept
                    // and the whole file is still read on publish.
                    try {
                        bm = BitmapFactory.decodeFile(pictureImagePath, o2);
                    } catch (OutOfMemoryError e) {
                        bm = null;
                    }

                    if (bm != null) {
                        imgViewNoPhoto.setVisibility(View.GONE);
                        imgViewPollPic.setVisibility(View.VISIBLE);
                        imgViewDeletePollPhoto.setVisibility(View.VISIBLE);
                        // The preview is shown with rounded corners; the file that is uploaded is
                        // unchanged.
                        imgViewPollPic.setImageBitmap(getRoundedCornerBitmap(bm));
                    }
                }
            }
        }
    }

    // Masks the bitmap with a rounded rectangle so its corners become transparent
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        // ARGB_4444 keeps an alpha channel, which is needed so the corners outside the rounded
        // shape can be transparent. The output is the same size as the input; a 400x300 bitmap
        // gives a 400x300 result.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        // Only the full alpha of this colour matters, because SRC_IN later replaces the colour
        // with the source pixels.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // Corner radius in pixels, so the rounding looks smaller on larger images.
        final float roundPx = 12;

        paint.setAntiAlias(true);
        // Fills the canvas with fully transparent pixels before the mask shape is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the rounded rectangle already has alpha, which
        // cuts the picture to that shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }


    @Override
    public void refreshChoosesLabels(Label label) {
        // This is called back from the adapter when a label chip is removed. The adapter is then
        // rebuilt on the shortened list. The label's ID is removed from labelIds as well, so the
        // submitted IDs match the remaining chips.
        if (selectedLabels.contains(label)){
            selectedLabels.remove(label);
            // labelIds holds Strings, so this removes the first ID equal to the label's ID.
            labelIds.remove(label.getLabel_id());
        }
        // The adapter is rebuilt on the shortened list instead of being told about the single
        // removal.
        chooseLabelsAdapter = new ChooseLabelsAdapter(getActivity(), selectedLabels, labelChooseResultCallback,1);
        rcLables.setAdapter(chooseLabelsAdapter);
        chooseLabelsAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshChoosesKeywords(Keyword keyword) {

    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView, so a recreated view can register again
        // without a duplicate.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
    }
}
