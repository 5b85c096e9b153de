/*
 * Drives one page of a paged offer screen in two modes chosen by a Bundle argument: mode 0 builds
 * a new offer draft, and mode 1 shows a loaded offer and, when the access flags permit it, an
 * evaluation form. Pages write to or read from state shared through mahanApplicationGlobal: the
 * draft tmpPishnahad, the loaded offer pishnahads and the evaluation request serverRequestArzyabi.
 * A new offer is submitted in three steps. formIsValid checks the draft, AsyncSendFile uploads
 * each picked attachment, and AsyncSubmitPishnahad sends the offer once sendFiles counts no
 * pending slot. An evaluation is built by formArzyabiIsValid and sent by
 * AsyncSubmitArzyabiPishnahad.
 */
package ir.soldafen.mahansocial.view.Fragment.Offers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import ir.soldafen.mahansocial.AdapterNew.Offers_Users_Adapter;
import ir.soldafen.mahansocial.AsyncTasks.offers.AsyncGetAnnouncements;
import ir.soldafen.mahansocial.AsyncTasks.offers.AsyncGetComittee;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Offers.Pishnahad;
import ir.soldafen.mahansocial.Model.Offers.ServerRequestArzyabi;
import ir.soldafen.mahansocial.Model.Offers.ServerResponseInput;
import ir.soldafen.mahansocial.Model.Offers.ServerResponseUsers;
import ir.soldafen.mahansocial.Model.Offers.ServerResponseVoteData;
import ir.soldafen.mahansocial.Model.Offers.UsersDarsad;
import ir.soldafen.mahansocial.Model.People;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Each page of both modes is a separate instance, so the values a user enters are kept in the
 * global draft rather than in instance fields. The static fields (context, values and the two
 * autocomplete views) are shared by every instance and hold whatever the latest call assigned.
 */
public class NewOffersPageFragment extends Fragment {
    // <editor-fold desc="variables">
    public FloatingActionButton floatingActionButton;
    public FloatingActionButton floatingActionButton2;
    /**
     * Bundle keys under which newInstance stores the page number, the mode, the offer id and the
     * JSON form of the post; onCreate reads them back.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_PAGEMODE = "ARG_PAGEMODE";
    public static final String ARG_MY_OBJECT = "ARG_MY_OBJECT";
    public static final String ARG_ID_PISHNAHAD = "ARG_ID_PISHNAHAD";
    public static final String ARG_ID_PROGRESS_BAR = "ARG_ID_PROGRESS_BAR";
    /**
     * Helper taken from the singleton with the application context. It lists the people offered by
     * the autocompletes and looks one up after a pick.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());

    /**
     * Static preferences handle assigned in newInstance and shared by all instances; the async
     * tasks open their own handle instead.
     */
    public static SharedPreferences values;
    /**
     * mPage selects the layout, and on text pages also the draft field and attachment slot the
     * page owns. idPishnahad goes into the download URLs shown in mode 1.
     */
    private int mPage, idPishnahad;
    /**
     * Assigned only by an item click on the first autocomplete; the add-participant button refuses
     * to add a percentage while it is null.
     */
    People tmpPeople = null;
    /**
     * Id parsed from the picked autocomplete item; it and selectedUserName are copied into the
     * next UsersDarsad the add button creates.
     */
    int selectedUserId;
    private int mode;
    String selectedUserName;
    private Post myObject;
    /**
     * Static and replaced by every newInstance call. The cancel buttons and the submit tasks cast
     * it to Activity to finish the screen, so it must be an Activity.
     */
    public static android.content.Context context;
    /**
     * Static, so these references outlive the view they came from; autoComplateUsers compares them
     * with the current view to decide whether to bind them again.
     */
    static AutoCompleteTextView myAutoComplete;
    static AutoCompleteTextView myAutoComplete0;
    EditText editTextContent;
    TextView textViewFilenName;
    /**
     * Cached spinner references; spinner() starts loading their items only when they differ from
     * the spinners in the current view.
     */
    Spinner spinnerKommitte;
    Spinner spinnerFarakhan;
    /**
     * Adapter over the draft's percentage list. It is handed that same list, so additions and
     * clears made elsewhere appear after notifyDataSetChanged.
     */
    Offers_Users_Adapter adapterComments;

    // </editor-fold>
    public NewOffersPageFragment newInstance(Context context, int page, int mode, int id_pishnahad, Post myObject) {
        NewOffersPageFragment.context = context;
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putInt(ARG_PAGEMODE, mode);
        args.putInt(ARG_ID_PISHNAHAD, id_pishnahad);
        // Gson turns the post into a string the Bundle can hold, and onCreate parses it back into
        // a Post.
        args.putString(ARG_MY_OBJECT, new Gson().toJson(myObject));

        NewOffersPageFragment fragment = new NewOffersPageFragment();
        fragment.setArguments(args);
        values = context.getSharedPreferences(Statics.MAHAN, context.MODE_PRIVATE);
        this.mode = mode;

        this.myObject = myObject;
        // Reusing an existing draft is what lets separate page instances fill one object. The
        // cancel buttons set the draft to null to throw it away, and the next call here starts a
        // fresh one.
        if (mahanApplicationGlobal.tmpPishnahad == null)
          mahanApplicationGlobal.tmpPishnahad = new Pishnahad();

        return fragment;
    }

    /**
     * Restores page, mode, offer id and post from the arguments written by newInstance; in mode 1,
     * onCreateView may later raise mPage by one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARG_PAGE);
        mode = getArguments().getInt(ARG_PAGEMODE);
        idPishnahad = getArguments().getInt(ARG_ID_PISHNAHAD);
        myObject = new Gson().fromJson(getArguments().getString(ARG_MY_OBJECT), Post.class);

    }

    /**
     * Picks the layout from mode and mPage and wires its listeners. In mode 0, page 5 is the
     * details form and any other page is a text page with an attachment picker. In mode 1, page 1
     * is the evaluation form, page 6 shows read-only details and the others show read-only text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = null;

        // Mode 0 fills a new draft. Both branches of the switch return, so control does not fall
        // through to the mode 1 code.
        if (mode == 0) {

            switch (mPage) {
                // MASHKHASAT
                case 5:
                    // Details page. The title, participants, committee and announcement all write
                    // straight into the draft as they change, so submit only has to read the
                    // draft.
                    rootView = inflater.inflate(R.layout.offer_new_moshakhasat_fragment, container, false);
                    final EditText offerTitle = (EditText) rootView.findViewById(R.id.offerTitle);
                    autoComplateUsers(rootView);
                    spinner(rootView);
                    // The draft's title is replaced after every edit, so formIsValid always checks
                    // the current text.
                    offerTitle.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                            mahanApplicationGlobal.tmpPishnahad.setTitle(offerTitle.getText().toString());
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }
                    });
                    return rootView;

                default:
                    // Text pages 1 to 4 share one layout. Each page owns slot mPage minus one in
                    // the draft's fileNames and filePaths arrays; page 3, for example, uses slot
                    // 2.
                    rootView = inflater.inflate(R.layout.offer_new_tozihat_fragment, container, false);
                    TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
                    textViewFilenName = (TextView) rootView.findViewById(R.id.textViewFilenName);
                    editTextContent = (EditText) rootView.findViewById(R.id.editTextContent);
                    Button buttonAdd = (Button) rootView.findViewById(R.id.buttonAdd);
                    LinearLayout submitLayout = (LinearLayout) rootView.findViewById(R.id.submitLayout);

                    // Only page 1 keeps the submit and cancel bar visible, so the whole multi-page
                    // offer is submitted or abandoned from that page.
                    switch (mPage) {
                        case 1:
                            tvTitle.setText("مراحل و اقدامات لازم جهت اجرا");
                            textViewFilenName.setText(mahanApplicationGlobal.tmpPishnahad.fileNames[0]);
                            submitLayout.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            tvTitle.setText("مزایا در صورت اجرای پیشنهاد");
                            textViewFilenName.setText(mahanApplicationGlobal.tmpPishnahad.fileNames[1]);
                            submitLayout.setVisibility(View.GONE);
                            break;
                        case 3:
                            tvTitle.setText("شرح پیشنهاد");
                            textViewFilenName.setText(mahanApplicationGlobal.tmpPishnahad.fileNames[2]);
                            submitLayout.setVisibility(View.GONE);
                            break;
                        case 4:
                            tvTitle.setText("شرح مشکل");
                            textViewFilenName.setText(mahanApplicationGlobal.tmpPishnahad.fileNames[3]);
                            submitLayout.setVisibility(View.GONE);
                            break;
                    }

                    // Each page writes its text into its own draft field: page 1 through
                    // setMarahel, 2 through setMazaya, 3 through setSharhPishnahad and 4 through
                    // setSharhMoshkel. formIsValid checks these same fields.
                    editTextContent.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                            switch (mPage) {
                                case 1:
                                    mahanApplicationGlobal.tmpPishnahad.setMarahel(editTextContent.getText().toString());
                                    break;
                                case 2:
                                    mahanApplicationGlobal.tmpPishnahad.setMazaya(editTextContent.getText().toString());
                                    break;
                                case 3:
                                    mahanApplicationGlobal.tmpPishnahad.setSharhPishnahad(editTextContent.getText().toString());
                                    break;
                                case 4:
                                    mahanApplicationGlobal.tmpPishnahad.setSharhMoshkel(editTextContent.getText().toString());
                                    break;
                            }
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }
                    });
                    Button btAdd = (Button) rootView.findViewById(R.id.buttonAdd);
                    Button btCancel = (Button) rootView.findViewById(R.id.buttonCancel);
                    Button btSubmitPishnahad = (Button) rootView.findViewById(R.id.buttonSubmitPishnahad);

                    btCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dropping the draft before closing the host discards what was typed
                            // on every page, not only this one.
                            mahanApplicationGlobal.tmpPishnahad = null;
                            ((Activity) context).finish();
                        }
                    });
                    btAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker result comes back to onActivityResult. mPage is passed as
                            // the request code, but that method uses mPage itself to choose the
                            // slot.
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            NewOffersPageFragment.this.startActivityForResult(intent, mPage);
                        }
                    });
                    btSubmitPishnahad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri_root = Uri.parse("content://com.speedsoftware.rootexplorer.content/storage/emulated/0/.estrongs/.dontedit");
                            Uri uri_3 = Uri.parse("/external/images/media/4693");
                            // formIsValid shows a message for each problem it finds. Only a valid
                            // draft starts the upload-then-submit chain in sendFiles.
                            if (formIsValid()) {
                                sendFiles();
                            }
                        }
                    });
                    return rootView;
            }
        } else if (mode == 1) {
            // Without the begin-check access, page numbers shift up by one, so the evaluation form
            // on page 1 is never built. For example, page argument 1 becomes 2, the first
            // read-only text page, and 5 becomes 6, the details page.
            if (mahanApplicationGlobal.pishnahads.getAccesses().getAccessForBeginCheck() == false) {
                mPage = getArguments().getInt(ARG_PAGE) + 1;
            }
            switch (mPage) {
                case 1:

                    // Evaluation form. Each section is visible only when its access flag is true,
                    // and formArzyabiIsValid later reads these same views back from this root.
                    final View finalRootView = inflater.inflate(R.layout.offer_arzyabi_fragment, container, false);
                    if (mahanApplicationGlobal.pishnahads != null && mahanApplicationGlobal.pishnahads.getAccesses() != null) {
                        LinearLayout linearLayoutstatus = (LinearLayout) finalRootView.findViewById(R.id.linearLayoutstatus);
                        LinearLayout linearLayoutSarfejoii = (LinearLayout) finalRootView.findViewById(R.id.linearLayoutSarfejoii);
                        LinearLayout linearLayoutSharh = (LinearLayout) finalRootView.findViewById(R.id.linearLayoutSharh);
                        LinearLayout linearLayoutEmtiaz = (LinearLayout) finalRootView.findViewById(R.id.linearLayoutEmtiaz);

                        if (mahanApplicationGlobal.pishnahads.getAccesses().getAccessForUpdateStatus())
                            linearLayoutstatus.setVisibility(View.VISIBLE);
                        else
                            linearLayoutstatus.setVisibility(View.GONE);

                        if (mahanApplicationGlobal.pishnahads.getAccesses().getAccessForSetSaveCost())
                            linearLayoutSarfejoii.setVisibility(View.VISIBLE);
                        else
                            linearLayoutSarfejoii.setVisibility(View.GONE);

                        if (mahanApplicationGlobal.pishnahads.getAccesses().getAccessForExplain())
                            linearLayoutSharh.setVisibility(View.VISIBLE);
                        else
                            linearLayoutSharh.setVisibility(View.GONE);


                        // Vote fields are built only for users with vote access. Without it the
                        // section is hidden and gets no fields, so the evaluation request then
                        // carries no votes.
                        if (mahanApplicationGlobal.pishnahads.getAccesses().getAccessForVote()) {
                            linearLayoutEmtiaz.setVisibility(View.VISIBLE);

                            // One numeric field is added for each vote input delivered with the
                            // offer, in list order; formArzyabiIsValid relies on that order to map
                            // each field back to its vote type id.
                            if (mahanApplicationGlobal.pishnahads.getVotes() != null && mahanApplicationGlobal.pishnahads.getVotes().getInput() != null) {
                                final LinearLayout layout = (LinearLayout) finalRootView.findViewById(R.id.linearLayoutEmtiaz);
                                WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                                wm.getDefaultDisplay().getWidth();
                                int sdk = android.os.Build.VERSION.SDK_INT;

                                for (final ServerResponseInput pishnahadPoint : mahanApplicationGlobal.pishnahads.getVotes().getInput()) {
                                    final EditText et = new EditText(context);
                                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // setBackground exists only from API 16 (JELLY_BEAN), so older
                                    // devices use the deprecated setBackgroundDrawable with the
                                    // same drawable.
                                    if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                        et.setBackgroundDrawable(getResources().getDrawable(R.drawable.offer_edittext_bottom));
                                    } else {
                                        et.setBackground(getResources().getDrawable(R.drawable.offer_edittext_bottom));
                                    }
                                    et.setTextColor(Color.BLACK);
                                    et.setHintTextColor(Color.GRAY);
                                    // The hint shows the vote's name and its maximum, which is the
                                    // range string of the vote data.
                                    et.setHint(pishnahadPoint.getVote_name() + "(بیشترین مقدار =" + pishnahadPoint.getVote_data().getRange() + ").");
                                    et.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    // Captured once while the field is built, before any typing;
                                    // the watcher restores this text when an entry goes over the
                                    // maximum.
                                    final String tmpString = et.getText().toString();
                                    et.addTextChangedListener(new TextWatcher() {

                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            try {
                                                // An entry above the range is replaced by the
                                                // captured text. For example, with range "10",
                                                // typing 1 and then 2 gives 12, which is over 10, so
                                                // the field is reset. The listener is removed around
                                                // setText so the reset does not re-enter this
                                                // method. A range that is not a number makes
                                                // parseInt throw; the exception is caught and
                                                // printed, and the entry stays as typed.
                                                if (et.getText().length() >= 1 && Integer.parseInt(et.getText().toString()) > Integer.parseInt(pishnahadPoint.getVote_data().getRange())) {
                                                    et.removeTextChangedListener(this);
                                                    et.setText(tmpString);
                                                    et.addTextChangedListener(this);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        public void afterTextChanged(Editable s) {
                                        }
                                    });

                                    // Fields are appended after the children the layout already
                                    // has, which is why formArzyabiIsValid shifts its vote index.
                                    layout.addView(et, params);
                                }
                            }
                        } else
                            linearLayoutEmtiaz.setVisibility(View.GONE);
                    }

                    final Button btCancel = (Button) finalRootView.findViewById(R.id.buttonCancel);
                    final Button btSubmitArzyabi = (Button) finalRootView.findViewById(R.id.buttonSubmitArzyabi);


                    // Same cancel behaviour as on the new-offer pages: drop the draft and close
                    // the hosting activity.
                    btCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mahanApplicationGlobal.tmpPishnahad = null;
                            ((Activity) context).finish();
                        }
                    });
                    btSubmitArzyabi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // formArzyabiIsValid stores the request in
                            // mahanApplicationGlobal.serverRequestArzyabi before the task starts;
                            // the task itself is given only the context.
                            if (formArzyabiIsValid(finalRootView)) {
                                new AsyncSubmitArzyabiPishnahad(context).execute();
                            }
                        }
                    });

                    return finalRootView;
                default:

                    // Read-only text pages 2 to 5. The editor is disabled, the submit bar is
                    // hidden, and the attach button stays hidden unless the loaded offer has an
                    // attachment for this section.
                    final View finalRootView2 = inflater.inflate(R.layout.offer_new_tozihat_fragment, container, false);
                    TextView tvTitle2 = (TextView) finalRootView2.findViewById(R.id.tvTitle);
                    textViewFilenName = (TextView) finalRootView2.findViewById(R.id.textViewFilenName);
                    editTextContent = (EditText) finalRootView2.findViewById(R.id.editTextContent);
                    final Button buttonAdd2 = (Button) finalRootView2.findViewById(R.id.buttonAdd);
                    LinearLayout submitLayout2 = (LinearLayout) finalRootView2.findViewById(R.id.submitLayout);
                    buttonAdd2.setVisibility(View.INVISIBLE);
                    editTextContent.setEnabled(false);
                    submitLayout2.setVisibility(View.GONE);
                    // Page numbers here are one higher than in mode 0. Page 2 shows the section
                    // that page 1 edits in mode 0 and reads slot 0 of fileNames, and so on up to
                    // page 5 and slot 3.
                    switch (mPage) {
                        case 2:
                            tvTitle2.setText("مراحل و اقدامات لازم جهت اجرا");
                            textViewFilenName.setText(mahanApplicationGlobal.tmpPishnahad.fileNames[0]);
                            submitLayout2.setVisibility(View.GONE);
                            if (mahanApplicationGlobal.pishnahads != null) {
                                editTextContent.setText(mahanApplicationGlobal.pishnahads.getPishnahad().getProceedings().toString());
                                // An attachment name of length 0 or 1 counts as no attachment; a
                                // longer name turns the hidden button into a link that opens the
                                // file.
                                if (mahanApplicationGlobal.pishnahads.getPishnahad().getProceedings_attachments() != null && mahanApplicationGlobal.pishnahads.getPishnahad().getProceedings_attachments().length() > 1) {
                                    buttonAdd2.setVisibility(View.VISIBLE);
                                    buttonAdd2.setText("مشاهده فایل");
                                    buttonAdd2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // The URL fills the WebConf_v2.DOWNLOAD_IMAGE
                                                // pattern with the offer id and the attachment name,
                                                // and ACTION_VIEW hands it to whichever app can show
                                                // it. A malformed URL is only printed, so the tap
                                                // does nothing.
                                                URL url = new URL(String.format(WebConf_v2.DOWNLOAD_IMAGE, idPishnahad, mahanApplicationGlobal.pishnahads.getPishnahad().getProceedings_attachments()));
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse(String.valueOf(url)));
                                                startActivity(intent);
                                            } catch (MalformedURLException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }
                            break;
                        case 3:
                            tvTitle2.setText("مزایا در صورت اجرای پیشنهاد");
                            textViewFilenName.setText(mahanApplicationGlobal.tmpPishnahad.fileNames[1]);
                            submitLayout2.setVisibility(View.GONE);
                            if (mahanApplicationGlobal.pishnahads != null) {
                                // Same steps as page 2, using the advantage text and its
                                // attachment.
                                editTextContent.setText(mahanApplicationGlobal.pishnahads.getPishnahad().getAdvantage());
                                if (mahanApplicationGlobal.pishnahads.getPishnahad().getAdvantage_attachments() != null && mahanApplicationGlobal.pishnahads.getPishnahad().getAdvantage_attachments().length() > 1) {
                                    buttonAdd2.setVisibility(View.VISIBLE);
                                    buttonAdd2.setText("مشاهده فایل");
                                    buttonAdd2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                URL url = new URL(String.format(WebConf_v2.DOWNLOAD_IMAGE, idPishnahad, mahanApplicationGlobal.pishnahads.getPishnahad().getAdvantage_attachments()));
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse(String.valueOf(url)));
                                                startActivity(intent);
                                            } catch (MalformedURLException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }
                            break;
                        case 4:
                            tvTitle2.setText("شرح پیشنهاد");
                            textViewFilenName.setText(mahanApplicationGlobal.tmpPishnahad.fileNames[2]);
                            submitLayout2.setVisibility(View.GONE);
                            if (mahanApplicationGlobal.pishnahads != null) {
                                // Same steps as page 2, using the suggestion explanation and its
                                // attachment.
                                editTextContent.setText(mahanApplicationGlobal.pishnahads.getPishnahad().getSuggest_explain());
                                if (mahanApplicationGlobal.pishnahads.getPishnahad().getSuggest_attachments() != null && mahanApplicationGlobal.pishnahads.getPishnahad().getSuggest_attachments().length() > 1) {
                                    buttonAdd2.setVisibility(View.VISIBLE);
                                    buttonAdd2.setText("مشاهده فایل");
                                    buttonAdd2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                URL url = new URL(String.format(WebConf_v2.DOWNLOAD_IMAGE, idPishnahad, mahanApplicationGlobal.pishnahads.getPishnahad().getSuggest_attachments()));
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse(String.valueOf(url)));
                                                startActivity(intent);
                                            } catch (MalformedURLException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }
                            break;
                        case 5:
                            tvTitle2.setText("شرح مشکل");
                            textViewFilenName.setText(mahanApplicationGlobal.tmpPishnahad.fileNames[3]);
                            submitLayout2.setVisibility(View.GONE);
                            if (mahanApplicationGlobal.pishnahads != null) {
                                // Same steps as page 2, using the problem explanation and its
                                // attachment.
                                editTextContent.setText(mahanApplicationGlobal.pishnahads.getPishnahad().getProblem_explain());
                                if (mahanApplicationGlobal.pishnahads.getPishnahad().getProblem_attachments() != null && mahanApplicationGlobal.pishnahads.getPishnahad().getProblem_attachments().length() > 1) {
                                    buttonAdd2.setVisibility(View.VISIBLE);
                                    buttonAdd2.setText("مشاهده فایل");
                                    buttonAdd2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                URL url = new URL(String.format(WebConf_v2.DOWNLOAD_IMAGE, idPishnahad, mahanApplicationGlobal.pishnahads.getPishnahad().getProblem_attachments()));
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse(String.valueOf(url)));
                                                startActivity(intent);
                                            } catch (MalformedURLException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }
                            break;
                    }
                    return finalRootView2;
                case 6:

                    // Read-only details page. It mixes data from the post passed to newInstance
                    // with data from the loaded offer.
                    final View finalRootView6 = inflater.inflate(R.layout.offer_view_moshakhasat_fragment, container, false);
                    ImageView poster_pic = (ImageView) finalRootView6.findViewById(R.id.poster_pic);
                    TextView poster_name = (TextView) finalRootView6.findViewById(R.id.poster_name);
                    poster_name.setText(myObject.getFull_name());
                    // The poster's name and picture come from the post given to newInstance, not
                    // from the loaded offer.
                    Common.getUserImageAndFill(null, context, myObject.getUser_image(), poster_pic);

                    if (mahanApplicationGlobal.pishnahads != null) {
                        ((TextView) finalRootView6.findViewById(R.id.caption)).setText(mahanApplicationGlobal.pishnahads.getPishnahad().getSubject());
                        String tmp = "";
                        // Builds one line per participant, each with their share in percent; two
                        // users at 60 and 40 give two lines.
                        for (ServerResponseUsers serverRequestUser : mahanApplicationGlobal.pishnahads.getPishnahad().get_users()) {
                            tmp += serverRequestUser.getFull_name() + " با مشارکت " + serverRequestUser.getPercent() + "% \n";
                        }
                        ((TextView) finalRootView6.findViewById(R.id.users)).setText(tmp);
                        ((TextView) finalRootView6.findViewById(R.id.komite)).setText(mahanApplicationGlobal.pishnahads.getPishnahad().getCommittee_info().getCommittee_name());
                        // The announcement id arrives as a string and is parsed here. A value of 0
                        // shows a fixed text instead of an announcement name.
                        if (Integer.parseInt(mahanApplicationGlobal.pishnahads.getPishnahad().getAnnouncement_id()) == 0)
                            ((TextView) finalRootView6.findViewById(R.id.tv_fatakhan)).setText("به صورت فراخوان نمی باشد.");
                        else
                            ((TextView) finalRootView6.findViewById(R.id.tv_fatakhan)).setText(mahanApplicationGlobal.pishnahads.getPishnahad().getAnnouncement_name());

                    }

                    return finalRootView6;

            }
        }
        // Reached only when mode is neither 0 nor 1, because every branch of both switches
        // returns.
        return null;
    }

    /**
     * Builds a fresh evaluation request in the global from the form under rootView, then returns
     * true; none of its steps reject input. It takes the offer id, the explanation, the saved
     * cost, an accept or reject status and one vote per numeric field.
     */
    private boolean formArzyabiIsValid(View rootView) {
        // A new request on every call, so pressing submit twice does not append the votes twice.
        mahanApplicationGlobal.serverRequestArzyabi = new ServerRequestArzyabi();
        mahanApplicationGlobal.serverRequestArzyabi.setPishnahad_id(mahanApplicationGlobal.pishnahads.getPishnahad().getPishnahad_id());
        // The explanation title is a fixed value; only the explanation body is taken from the
        // form.
        mahanApplicationGlobal.serverRequestArzyabi.setExplain_title("X");

        mahanApplicationGlobal.serverRequestArzyabi.setExplain(((TextView) rootView.findViewById(R.id.editTextContent)).getText().toString());
        mahanApplicationGlobal.serverRequestArzyabi.setSaved_cost(((TextView) rootView.findViewById(R.id.savecostvalue)).getText().toString());
        // The status is "accept" only while radioEjra is checked; any other state, including
        // nothing checked, gives "reject".
        if (((RadioButton) rootView.findViewById(R.id.radioEjra)).isChecked()) {
            mahanApplicationGlobal.serverRequestArzyabi.setResult_status("accept");
        } else {
            mahanApplicationGlobal.serverRequestArzyabi.setResult_status("reject");
        }
        // Walks the vote section's children and builds one vote from each EditText, skipping any
        // other child views.
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.linearLayoutEmtiaz);
        final int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = layout.getChildAt(i);
            if (v instanceof EditText) {
                ServerResponseInput input = new ServerResponseInput();
                // vote fields follow the layout's first child, so they are offset by one
                input.setVote_type_id(mahanApplicationGlobal.pishnahads.getVotes().getInput().get(i - 1).getVote_type_id());
                ServerResponseVoteData data = new ServerResponseVoteData();
                data.setRange(((EditText) v).getText().toString());
                input.setVote_data(data);
                // The vote list is created when the first field is found, so a form without vote
                // fields leaves it unset.
                if (mahanApplicationGlobal.serverRequestArzyabi.getVote() == null) {
                    mahanApplicationGlobal.serverRequestArzyabi.setVote(new ArrayList<ServerResponseInput>());
                }
                mahanApplicationGlobal.serverRequestArzyabi.getVote().add(input);
            }
        }


        return true;
    }

    // uploads pending files; submits the offer once every selected file has been uploaded
    private void sendFiles() {
        Toast.makeText(context, "در حال ارسال فایل ها", Toast.LENGTH_SHORT).show();
        // A slot is started when it has a path of at least five characters and a status of "101"
        // (picked) or "201" (failed earlier). AsyncTask.execute runs onPreExecute before it
        // returns, so every started slot already reads "100" when the count below runs, and the
        // offer is not submitted yet.
        for (int i = 0; i < 4; i++) {
            if (mahanApplicationGlobal.tmpPishnahad.filePaths[i] != null) {
                if ((mahanApplicationGlobal.tmpPishnahad.filePaths[i].length() >= 5) && (Integer.parseInt(mahanApplicationGlobal.tmpPishnahad.fileSentStatus[i]) == 101 || Integer.parseInt(mahanApplicationGlobal.tmpPishnahad.fileSentStatus[i]) == 201)) {
                    new AsyncSendFile(Uri.parse(mahanApplicationGlobal.tmpPishnahad.filePaths[i]), context, i).execute();
                }
            }
        }

        int numOfOldFiles = 0; // files not uploaded yet
        // This runs again after every successful upload. Example: with slots 0 and 1 picked, the
        // first callback sees slot 1 still at "100" and counts 1, and only the last callback sees
        // 0 and submits.
        for (int i = 0; i < 4; i++) {
            if (mahanApplicationGlobal.tmpPishnahad.filePaths[i] != null) {
                // A slot counts as pending when it has a path that is shorter than five characters
                // or a status other than 200. Slots with no path are ignored, so with no files
                // picked the count is 0 and the offer is submitted at once.
                if ((mahanApplicationGlobal.tmpPishnahad.filePaths[i].length() < 5) || (Integer.parseInt(mahanApplicationGlobal.tmpPishnahad.fileSentStatus[i]) != 200)) {
                    numOfOldFiles++;
                }
            }
        }

        // Each successful upload calls this method again, so the last upload to finish triggers
        // the submit. A failed slot stops its own chain at "201", but the next call to this
        // method, from the submit button or from another slot's success, starts it again.
        if (numOfOldFiles == 0) {
            new AsyncSubmitPishnahad(context).execute();
        }
    }

    public void fillWidget() {
        Toast.makeText(context, "pishnahads.getPishnahad().getPishnahad_id() + ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks the draft's five text fields and its participants. Each null or empty text field
     * shows its own message and the checks carry on, so every text problem is reported in one
     * pass. A participant problem returns false at once. Any exception thrown during the checks
     * returns false with no message.
     */
    private boolean formIsValid() {
        boolean valid = true;
        try {
            if (mahanApplicationGlobal.tmpPishnahad.getSharhMoshkel() == null) {
                Toast.makeText(context, "شرح مشکل را وارد نکرده اید", Toast.LENGTH_SHORT).show();
                valid = false;
            } else if (mahanApplicationGlobal.tmpPishnahad.getSharhMoshkel().length() == 0) {
                Toast.makeText(context, "شرح مشکل را وارد نکرده اید", Toast.LENGTH_SHORT).show();
                valid = false;
            }

            if (mahanApplicationGlobal.tmpPishnahad.getSharhPishnahad() == null) {
                Toast.makeText(context, "شرح پیشنهاد به درستی وارد نشده است", Toast.LENGTH_SHORT).show();
                valid = false;
            } else if (mahanApplicationGlobal.tmpPishnahad.getSharhPishnahad().length() == 0) {
                Toast.makeText(context, "شرح پیشنهاد به درستی وارد نشده است", Toast.LENGTH_SHORT).show();
                valid = false;
            }

            if (mahanApplicationGlobal.tmpPishnahad.getMazaya() == null) {
                Toast.makeText(context, "شرح مزایا به درستی وارد نشده است", Toast.LENGTH_SHORT).show();
                valid = false;
            } else if (mahanApplicationGlobal.tmpPishnahad.getMazaya().length() == 0) {
                Toast.makeText(context, "شرح مزایا به درستی وارد نشده است", Toast.LENGTH_SHORT).show();
                valid = false;
            }

            if (mahanApplicationGlobal.tmpPishnahad.getMarahel() == null) {
                Toast.makeText(context, "شرح مراحل به درستی وارد نشده است", Toast.LENGTH_SHORT).show();
                valid = false;
            } else if (mahanApplicationGlobal.tmpPishnahad.getMarahel().length() == 0) {
                Toast.makeText(context, "شرح مراحل به درستی وارد نشده است", Toast.LENGTH_SHORT).show();
                valid = false;
            }

            if (mahanApplicationGlobal.tmpPishnahad.getTitle() == null) {
                Toast.makeText(context, "عنوان پیشنهاد وارد نشده است", Toast.LENGTH_SHORT).show();
                valid = false;
            } else if (mahanApplicationGlobal.tmpPishnahad.getTitle().length() == 0) {
                Toast.makeText(context, "عنوان پیشنهاد به درستی وارد نشده است", Toast.LENGTH_SHORT).show();
                valid = false;
            }

            // With an empty percentage list, a single proposer picked through the second
            // autocomplete is required, and an id of 0 means none was picked. With entries, the
            // percentages must add up to exactly 100: 60 and 40 pass, while 60 and 30 give 90 and
            // fail.
            if (mahanApplicationGlobal.tmpPishnahad.getDarsads().size() == 0) {
                if (mahanApplicationGlobal.tmpPishnahad.getIdUser() == 0) {
                    Toast.makeText(context, "هنوز پیشنهاد دهنده را انتخاب نکرده اید", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                int sum = 0;
                for (UsersDarsad d : mahanApplicationGlobal.tmpPishnahad.getDarsads()) {
                    sum += d.getDarsad();
                }
                if (sum != 100) {
                    Toast.makeText(context, "درصد های مشارکت به درستی تعیین نشده اند", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

        } catch (Exception e) {
            return false;
        }


        return valid;
    }

    /**
     * Records the file picked for this page's attachment slot. Only RESULT_OK is handled, so a
     * cancelled pick leaves the slot as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {

        super.onActivityResult(requestCode, resultCode, resultData);
        Activity activity = (Activity) context;
        if (resultCode == activity.RESULT_OK) {
            Uri uri = resultData.getData();
            String uriString = uri.toString();
            new File(uri.getPath());

            String displayName = null;
            File file = new File(uriString);
            file.getAbsolutePath();
            file.getParentFile();
            if (uriString.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = activity.getContentResolver().query(uri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if (uriString.startsWith("file://")) {
                displayName = file.getName();
            }
            Uri selectedUri = resultData.getData();

            // The slot is mPage minus one, matching text pages 1 to 4. Status "101" marks the file
            // as picked but not uploaded, so sendFiles will upload it. Picking again replaces the
            // path and resets the status, even after a successful upload.
            switch (mPage) {
                case 1:
                    mahanApplicationGlobal.tmpPishnahad.filePaths[0] = selectedUri.toString();
                    mahanApplicationGlobal.tmpPishnahad.fileSentStatus[0] = "101";
                    Toast.makeText(context, "فایل موقتا ذخیره شد", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    mahanApplicationGlobal.tmpPishnahad.filePaths[1] = selectedUri.toString();
                    mahanApplicationGlobal.tmpPishnahad.fileSentStatus[1] = "101";
                    Toast.makeText(context, "فایل موقتا ذخیره شد", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    mahanApplicationGlobal.tmpPishnahad.filePaths[2] = selectedUri.toString();
                    mahanApplicationGlobal.tmpPishnahad.fileSentStatus[2] = "101";
                    Toast.makeText(context, "فایل موقتا ذخیره شد", Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    mahanApplicationGlobal.tmpPishnahad.filePaths[3] = selectedUri.toString();
                    mahanApplicationGlobal.tmpPishnahad.fileSentStatus[3] = "101";
                    Toast.makeText(context, "فایل موقتا ذخیره شد", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * The spinners are looked up and filled whenever their fields do not hold this view's spinners,
     * so later calls for the same view reuse that lookup. Items have the form "<id> <name>", and the id is parsed from the
     * text before the first space.
     */
    private void spinner(View rootView) {

        // Starting a loader is tied to a change of view, but the listeners below are attached on
        // every call, replacing earlier ones.
        if (spinnerKommitte != rootView.findViewById(R.id.spinnerKommitte)) {
            spinnerKommitte = (Spinner) rootView.findViewById(R.id.spinnerKommitte);
            new AsyncGetComittee(context.getSharedPreferences(Statics.MAHAN, context.MODE_PRIVATE), context, spinnerKommitte)
                    .execute();
        }

        if (spinnerFarakhan != rootView.findViewById(R.id.spinnerFarakhan)) {
            spinnerFarakhan = (Spinner) rootView.findViewById(R.id.spinnerFarakhan);
            new AsyncGetAnnouncements(context.getSharedPreferences(Statics.MAHAN, context.MODE_PRIVATE), context, spinnerFarakhan)
                    .execute();
        }

        if (spinnerKommitte != null) {
            spinnerKommitte.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    // The committee id is the text before the first space, so the item "7 <name>"
                    // gives 7. An item without a space makes indexOf return -1, and substring then
                    // throws.
                    String selectedKomite = (String) spinnerKommitte.getSelectedItem();
                    if (selectedKomite != null)
                        mahanApplicationGlobal.tmpPishnahad.setIdKomite(Integer.parseInt(selectedKomite.substring(0, selectedKomite.indexOf(" "))));
                }

                // Clearing the selection stores committee 0 in the draft.
                public void onNothingSelected(AdapterView<?> arg0) {
                    mahanApplicationGlobal.tmpPishnahad.setIdKomite(0);
                }
            });
        }
        // The announcement spinner is visible only while this radio is checked. Checking it stores
        // the id of the item already selected; unchecking it hides the spinner and stores
        // announcement 0.
        RadioButton radioIsFarakhan = (RadioButton) rootView.findViewById(R.id.radioIsFarakhan);
        radioIsFarakhan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    spinnerFarakhan.setVisibility(View.VISIBLE);
                    String selectedFarakhan = (String) spinnerFarakhan.getSelectedItem();
                    if (selectedFarakhan != null)
                        mahanApplicationGlobal.tmpPishnahad.setFarakhan(Integer.parseInt(selectedFarakhan.substring(0, selectedFarakhan.indexOf(" "))));
                } else {
                    spinnerFarakhan.setVisibility(View.GONE);
                    mahanApplicationGlobal.tmpPishnahad.setFarakhan(0);
                }
            }
        });

        // Changing the selection updates the draft's announcement id by the same parsing as the
        // committee; clearing it stores 0.
        if (spinnerFarakhan != null) {
            spinnerFarakhan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    String selectedFarakhan = (String) spinnerFarakhan.getSelectedItem();
                    if (selectedFarakhan != null)
                        mahanApplicationGlobal.tmpPishnahad.setFarakhan(Integer.parseInt(selectedFarakhan.substring(0, selectedFarakhan.indexOf(" "))));
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                    mahanApplicationGlobal.tmpPishnahad.setFarakhan(0);
                }
            });
        }

    }

    /**
     * Sets up participant entry on the details page. Both autocompletes list every stored person
     * as "<user id> <full name>". The first picks a participant for the percentage list; the
     * second picks the single proposer, whose id goes into the draft. The recycler shows the
     * draft's percentage list and is sized at 80 dp per entry.
     */
    private void autoComplateUsers(final View rootView) {


        // The name list is rebuilt from the database on each call, but the adapters receive it
        // only when the autocomplete fields are bound again.
        List<People> peoples = databaseHelper.getAllPeoples();
        String[] names = new String[peoples.size()];
        for (int i = 0; i < peoples.size(); i++) {
            names[i] = peoples.get(i).getUser_id() + " " + peoples.get(i).getFull_name();
        }


        // The static autocomplete fields are bound again whenever they do not hold this view's
        // instances, and the listeners below are attached to the current ones.
        if (myAutoComplete != rootView.findViewById(R.id.myautocomplete)) {
            myAutoComplete = (AutoCompleteTextView) rootView.findViewById(R.id.myautocomplete);
            myAutoComplete0 = (AutoCompleteTextView) rootView.findViewById(R.id.myautocomplete0);
            myAutoComplete.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, names));
            myAutoComplete0.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, names));
        }

        final RecyclerView recyclerList = (RecyclerView) rootView.findViewById(R.id.recyclerList);
        final Button btnAddPeople = (Button) rootView.findViewById(R.id.btnAddPeople);
        final EditText editTextDarsad = (EditText) rootView.findViewById(R.id.editTextDarsad);
        // The list is created here if missing, so the adapter, the add button and the draft all
        // share the same list object.
        if (mahanApplicationGlobal.tmpPishnahad.getDarsads() == null) {
            mahanApplicationGlobal.tmpPishnahad.setDarsads(new ArrayList<UsersDarsad>());
        }
        adapterComments = new Offers_Users_Adapter(context, recyclerList, mahanApplicationGlobal.tmpPishnahad.getDarsads());
        recyclerList.setLayoutManager(new LinearLayoutManager(context));
        recyclerList.setAdapter(adapterComments);

        // Adds the picked participant with the typed percentage, as long as the total stays at or
        // below 100.
        btnAddPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total already assigned is summed on each click. For example, with 50 and 30
                // listed, entering 20 gives 100 and is accepted, while entering 25 gives 105 and
                // shows "Not valid".
                int darsadSoFar = 0;
                for (UsersDarsad d : mahanApplicationGlobal.tmpPishnahad.getDarsads()) {
                    darsadSoFar += d.getDarsad();
                }
                if (editTextDarsad.getText().length() > 0) {
                    // A participant must have been picked first, because tmpPeople is set only by
                    // the first autocomplete's item click; an empty percentage field is refused
                    // before parsing.
                    if (((darsadSoFar + Integer.parseInt(editTextDarsad.getText().toString())) <= 100) && (tmpPeople != null)) {
                        UsersDarsad interval = new UsersDarsad();
                        interval.setDarsad(Integer.parseInt(editTextDarsad.getText().toString()));
                        interval.setUserId(selectedUserId);
                        interval.setName(selectedUserName);
                        if (mahanApplicationGlobal.tmpPishnahad.getDarsads() == null) {
                            mahanApplicationGlobal.tmpPishnahad.setDarsads(new ArrayList<UsersDarsad>());
                        }
                        mahanApplicationGlobal.tmpPishnahad.getDarsads().add(interval);
                        // The list height is fixed at 80 dp per row, scaled to the screen density;
                        // for example, 3 participants give 240 dp.
                        recyclerList.getLayoutParams().height = (int) (mahanApplicationGlobal.tmpPishnahad.getDarsads().size() * 80 * recyclerList.getResources().getDisplayMetrics().density);
                        adapterComments.notifyDataSetChanged();
                        // Clearing both inputs readies the form for the next participant;
                        // tmpPeople and the selected id and name stay set until the next pick.
                        myAutoComplete.setText("");
                        editTextDarsad.setText("");
                    } else {
                        Toast.makeText(context, "Not valid ", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Not valid ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Sizes the list for entries already in the draft when the page is built; two participants
        // on a device with density 2.0 give 2 × 80 × 2 = 320 pixels.
        recyclerList.getLayoutParams().height = (int) (mahanApplicationGlobal.tmpPishnahad.getDarsads().size() * 80 * recyclerList.getResources().getDisplayMetrics().density);
        adapterComments.notifyDataSetChanged();

        // Picking an item from the first autocomplete sets the participant that the add button
        // will use.
        myAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                String selected = ((TextView) view).getText().toString();
                // The item "42 <name>" gives id 42, and the name is everything after the first
                // space, so names that contain spaces stay whole.
                selectedUserId = Integer.parseInt(selected.substring(0, selected.indexOf(" ")));
                selectedUserName = selected.substring(selected.indexOf(" ") + 1, selected.length());
                // The row found in the database is used only as a flag that a pick happened; the
                // id and name come from the item text.
                tmpPeople = databaseHelper.getPeoplesByUserID(String.valueOf(selectedUserId));
            }
        });
        myAutoComplete0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                // The field's text must be longer than five characters before the clicked item's
                // id is stored as the draft's proposer; otherwise "Not valid" is shown and the
                // proposer is left unchanged.
                if (myAutoComplete0.getText().toString().length() > 5) {
                    String selected = ((TextView) view).getText().toString();
                    mahanApplicationGlobal.tmpPishnahad.setIdUser(Integer.parseInt(selected.substring(0, selected.indexOf(" "))));
                } else {
                    Toast.makeText(context, "Not valid ", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Toggles between the group layout with the percentage list and the single-proposer
        // layout.
        final RadioButton radioMosharekatGorohi = (RadioButton) rootView.findViewById(R.id.radioMosharekatGorohi);
        radioMosharekatGorohi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LinearLayout radioMosharekatGorohiLayout = (LinearLayout) rootView.findViewById(R.id.radioMosharekatGorohiLayout);
                    LinearLayout radioMosharekatEnferadiLayout = (LinearLayout) rootView.findViewById(R.id.radioMosharekatEnferadiLayout);
                    radioMosharekatGorohiLayout.setVisibility(View.VISIBLE);
                    radioMosharekatEnferadiLayout.setVisibility(View.GONE);
                } else {
                    LinearLayout radioMosharekatGorohiLayout = (LinearLayout) rootView.findViewById(R.id.radioMosharekatGorohiLayout);
                    LinearLayout radioMosharekatEnferadiLayout = (LinearLayout) rootView.findViewById(R.id.radioMosharekatEnferadiLayout);
                    radioMosharekatGorohiLayout.setVisibility(View.GONE);
                    radioMosharekatEnferadiLayout.setVisibility(View.VISIBLE);
                    // Switching to single mode empties the percentage list of the draft; the
                    // adapter keeps the same list.
                    mahanApplicationGlobal.tmpPishnahad.getDarsads().clear();
                    adapterComments.notifyDataSetChanged();
                }
            }
        });

    }

    // Async tasks

    private class AsyncSendFile extends AsyncTask<String, Void, ServerResponse> {

        /**
         * The context is held separately from the fragment's static one, so this task always
         * reports to the context it was started with.
         */
        private final Context context;
        private final Uri uri;
        SharedPreferences values;
        /**
         * The slot index this task uploads. onPostExecute updates the slot named by the index
         * echoed back in the response instead.
         */
        private final int index;

        /**
         * The uri is the picked content URI, parsed back from the string stored in filePaths.
         */
        public AsyncSendFile(Uri uri, Context context, int index) {
            this.uri = uri;
            this.context = context;
            this.index = index;
        }

        /**
         * Marks the slot "100" (uploading) before the background work starts and on the calling
         * thread, so the count in sendFiles treats it as pending and the same call does not start
         * it twice.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mahanApplicationGlobal.tmpPishnahad.fileSentStatus[index] = "100";
        }

        @Override
        protected ServerResponse doInBackground(final String... args) {
            values = context.getSharedPreferences(Statics.MAHAN, context.MODE_PRIVATE);
            if (values.getString("SITE_ADDRESS", "empty").contains("http://"))
                return new DOMParser().insertFileForOffers(context, values.getString(Statics.COOKIES, ""),
                        values.getString("token", ""), uri, index);
            else
                return new HttpsClient().insertFileForOffers(context, values.getString(Statics.COOKIES, ""),
                        values.getString("token", ""), uri, index);
        }

        @Override
        protected void onPostExecute(ServerResponse sentFileResponse) {
            // On code 200 the server's attachment id is saved into fileID for the slot. Any other
            // code marks the slot "201", shows a failure message and returns without calling
            // sendFiles, so nothing is submitted from this result.
            if (sentFileResponse.getResultStatus().getCode() == 200) {
                mahanApplicationGlobal.tmpPishnahad.fileSentStatus[sentFileResponse.getIndex()] = "200";
                mahanApplicationGlobal.tmpPishnahad.fileID[sentFileResponse.getIndex()] = sentFileResponse.getAttachment_id() + "";
            } else {
                mahanApplicationGlobal.tmpPishnahad.fileSentStatus[sentFileResponse.getIndex()] = "201";
                Toast.makeText(context, "پیشنهاد شما ارسال  نشد", Toast.LENGTH_SHORT).show();
                return;
            }
            // Continues the chain: sendFiles starts any remaining picked or failed slots, and
            // submits when none are pending.
            sendFiles();
        }
    }

    /**
     * Sends the whole offer once every attachment is uploaded. It receives only the context, so
     * the request is built outside this class.
     */
    private class AsyncSubmitPishnahad extends AsyncTask<String, Void, ServerResponse> {

        private final Context context;
        SharedPreferences values;

        public AsyncSubmitPishnahad(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResponse doInBackground(final String... args) {
            values = context.getSharedPreferences(Statics.MAHAN, context.MODE_PRIVATE);
            if (values.getString("SITE_ADDRESS", "empty").contains("http://"))
                return new DOMParser().SendPishnahad(values.getString(Statics.COOKIES, ""), values.getString("token", ""));
            else
                return new HttpsClient().SendPishnahad(values.getString(Statics.COOKIES, ""), values.getString("token", ""));
        }

        @Override
        protected void onPostExecute(ServerResponse response) {
            // Only a 200 result closes the screen. A null response or any other code shows the
            // failure message and leaves the form open for another attempt.
            if (response != null) {
                if (response.getResultStatus().getCode() == 200) {
                    Toast.makeText(context, "پیشنهاد شما ارسال  شد", Toast.LENGTH_SHORT).show();
                    ((Activity) context).finish();
                } else {
                    Toast.makeText(context, "پیشنهاد شما ارسال  نشد", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "پیشنهاد شما ارسال  نشد", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the evaluation placed in mahanApplicationGlobal.serverRequestArzyabi by
     * formArzyabiIsValid; like the offer submit, it receives only the context.
     */
    private class AsyncSubmitArzyabiPishnahad extends AsyncTask<String, Void, ServerResponse> {

        private final Context context;
        SharedPreferences values;

        public AsyncSubmitArzyabiPishnahad(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Uses the same transport choice as the other tasks, with the stored cookies and token.
         */
        @Override
        protected ServerResponse doInBackground(final String... args) {
            values = context.getSharedPreferences(Statics.MAHAN, context.MODE_PRIVATE);
            if (values.getString("SITE_ADDRESS", "empty").contains("http://"))
                return new DOMParser().SendArzyabiPishnahad(values.getString(Statics.COOKIES, ""),
                        values.getString("token", ""));
            else
                return new HttpsClient().SendArzyabiPishnahad(values.getString(Statics.COOKIES, ""),
                        values.getString("token", ""));
        }

        @Override
        protected void onPostExecute(ServerResponse response) {
            // A 200 result shows success and closes the screen. Unlike the offer submit, any other
            // code shows the server's own message, and a null response shows the fixed failure
            // text.
            if (response != null) {
                if (response.getResultStatus().getCode() == 200) {
                    Toast.makeText(context, "پیشنهاد شما ارسال  شد", Toast.LENGTH_SHORT).show();
                    ((Activity) context).finish();
                } else {
                    Toast.makeText(context, response.getResultStatus().getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "پیشنهاد شما ارسال  نشد", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
