/*
 * Lets a user write a meeting's supplement text and attach files. With no existing abstract, the
 * register button is shown. Once an abstract exists, from the arguments or after a successful
 * send, an edit button takes its place and toggles the text field between editing and submitting.
 * Text goes to the server through VolleyFunctions.addSupplement, whose callback stores the saved
 * text and swaps the buttons. Files are chosen in AttachmentsActivity, which receives the current
 * list and returns a new list and a count.
 */
package ir.soldafen.mahansocial.view.Fragment.Meeting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.Activity.AttachmentsActivity;
import ir.soldafen.mahansocial.Class.Files;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.AddSupplementCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentSupplement extends Fragment implements View.OnClickListener, AddSupplementCallback {


    private ImageView imgViewAttachmentsMenu;
    private List<Files> files;
    private VolleyFunctions volleyFunctions;
    private AddSupplementCallback addSupplementCallback;
    private ProgressBar progressBar;
    private String meetingId;
    private EditText etSupplementText;
    private RelativeLayout rlEdit;
    private RelativeLayout rlRegister;
    private RelativeLayout rlMain;
    private TextView tvEdit;
    /**
     * The last text known to be saved. The edit button compares the field against it to reject
     * unchanged submissions.
     */
    private String meetingAbstract;
    private TextView tvAttachmentsNumber;
    private boolean accessibility;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meetingId = getArguments().getString("meetingId");
        meetingAbstract = getArguments().getString("abstract");
        accessibility = getArguments().getBoolean("accessibility");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        addSupplementCallback = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.supplement_fragment, container, false);

        volleyFunctions = new VolleyFunctions(getActivity());
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        etSupplementText = (EditText) view.findViewById(R.id.et_extensionText);
        tvAttachmentsNumber = (TextView) view.findViewById(R.id.tv_attachments_number);
        imgViewAttachmentsMenu = (ImageView) view.findViewById(R.id.attachments_menu);
        rlEdit = (RelativeLayout) view.findViewById(R.id.rl_edit);
        rlRegister = (RelativeLayout) view.findViewById(R.id.btnRegister);
        rlMain = (RelativeLayout) view.findViewById(R.id.rlMain);
        tvEdit = (TextView) view.findViewById(R.id.tvEdit);

        for (int j = 0; j < rlMain.getChildCount(); j++) {
            View v = rlMain.getChildAt(j);
            v.setEnabled(accessibility);
        }
        rlRegister.setEnabled(accessibility);

        imgViewAttachmentsMenu.setOnClickListener(this);
        rlEdit.setOnClickListener(this);
        rlRegister.setOnClickListener(this);

        // A whitespace-only abstract counts as none, so the register button stays; for example, "
        // " trims to length 0.
        if (meetingAbstract != null && meetingAbstract.trim().length() > 0) {
            rlEdit.setVisibility(View.VISIBLE);
            rlRegister.setVisibility(View.GONE);
            etSupplementText.setText(meetingAbstract);
        }


        return view;
    }

    /**
     * setShowSoftInputOnFocus, used in the edit branch, needs API 21, which is why the whole
     * handler carries the Lollipop requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.attachments_menu:
                Intent intent = new Intent(getContext(), AttachmentsActivity.class);
                // An empty list is created on first use, so AttachmentsActivity always gets a
                // files extra.
                if (files == null) {
                    files = new ArrayList<>();
                }
                intent.putExtra("files", (Serializable) files);
                startActivityForResult(intent, 737);
                break;

            case R.id.btnRegister:
                if (meetingId != null) {
                    // Text is trimmed before the empty check and before sending, so leading and
                    // trailing spaces never reach the server.
                    if (etSupplementText.getText().toString().trim().length() > 0) {
                        volleyFunctions.addSupplement(progressBar, meetingId, etSupplementText.getText().toString().trim(), addSupplementCallback);
                    } else {
                        Toast.makeText(getActivity(), "متن الحاقیه را وارد کنید", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.rl_edit:
                if (meetingId != null) {
                    if (etSupplementText.getText().toString().trim().length() > 0) {
                        // Runs before the toggle below, so with unchanged text a tap shows this
                        // toast instead of toggling or sending. This code makes rlEdit visible
                        // only once meetingAbstract is set.
                        if (meetingAbstract.trim().equals(etSupplementText.getText().toString().trim())) {
                            Toast.makeText(getActivity(), "جهت ویرایش متن جدید را وارد نمایید.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Edit mode is the field's enabled state. While enabled, a tap locks
                            // the field, sends the text and relabels the button; while disabled, a
                            // tap unlocks the field and relabels the button for submitting.
                            if (etSupplementText.isEnabled()) {
                                etSupplementText.setEnabled(false);
                                volleyFunctions.addSupplement(progressBar, meetingId, etSupplementText.getText().toString().trim(), addSupplementCallback);
                                tvEdit.setText("ویرایش");
                            } else {
                                etSupplementText.setEnabled(true);
                                etSupplementText.setFocusable(true);
                                etSupplementText.setShowSoftInputOnFocus(true);
                                tvEdit.setText("ثبت");
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "متن الحاقیه را وارد کنید", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void addSupplement() {
        // Stored in the same trimmed form that was sent, so the next edit comparison is made
        // against the saved text.
        meetingAbstract = etSupplementText.getText().toString().trim();
        rlRegister.setVisibility(View.GONE);
        rlEdit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 737 is handled. A FileCount of 0 or a missing extra clears the
        // label; a count of 3 puts the number 3 in the text. The returned list replaces files and
        // is passed back on the next menu tap.
        if (resultCode == 737) {
            tvAttachmentsNumber.setText(data.getIntExtra("FileCount", 0) != 0 ?
                    String.format("%d فایل ضمیمه شده است", data.getIntExtra("FileCount", 0)) : "");
            files = (List<Files>) data.getSerializableExtra("files");
        }
    }
}
