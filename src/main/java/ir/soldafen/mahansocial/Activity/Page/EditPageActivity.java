/*
 * Lets the user edit an existing page by loading its details from the server, filling the form,
 * and sending one edit request with the title, text, type, category, members, managers and an
 * optional new profile image. onCreate wires the click handlers and, when a "pageId" extra is
 * present, requests the details with this activity as the GetPageDetailsCallback. getPageDetails
 * fills the form and starts AsyncGetGroupTypes, whose result fills the type spinner; each type
 * selection then fills the category spinner, and those listeners set type_id and cat_id. Image,
 * member and manager picks come back through onActivityResult, which replaces the state the edit
 * button later sends. The image picker first asks for storage permission, and
 * onRequestPermissionsResult continues from there.
 */
package ir.soldafen.mahansocial.Activity.Page;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.soldafen.mahansocial.Activity.InviteMembersToPageActivity;
import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Class.PageCallbacks.GetPageDetailsCallback;
import ir.soldafen.mahansocial.Class.VolleyAttachmentCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Friend;
import ir.soldafen.mahansocial.Model.Page;
import ir.soldafen.mahansocial.Model.PageCategory;
import ir.soldafen.mahansocial.Model.PageTypes;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.Utilities.FileUtils2;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPageActivity extends AppCompatActivity implements GetPageDetailsCallback {

    private ImageView imgViewEditPagePic,imageViewPageProfile
            ,imageViewClosePage,imageViewEditPage;
    private Spinner spinnerPageCategory, spinnerPageTypes ;
    private EditText etPageTitle,etPageActivity
            ,etMembers,etManagers;
    private ProgressBar progressBar ;
    /**
     * Display names for the two spinners, index-aligned with types and categories so a spinner
     * position maps straight back to its model object.
     */
    ArrayList<String> type_names,category_names ;
    ArrayList<PageTypes> types ;
    ArrayList<PageCategory> categories  ;
    /**
     * Assigned only by the spinner selection listeners in AsyncGetGroupTypes, so they stay null
     * until the types have loaded and a selection has fired.
     */
    String type_id;
    String cat_id;
    /**
     * Parsing state for the edit response, kept in fields, so a JSON read that fails leaves the
     * value from an earlier response in place.
     */
    private JSONObject resultStatus;
    private int serverResultCode  ;
    /**
     * Stays null until an image is picked in onActivityResult; it is sent together with fileName
     * when the edit button is pressed.
     */
    byte[] profileImageByteArray;
    String resultMessage ;
    private String pageId,fileName;
    private Context context;
    private TextView tvSetPermissions;
    private GetPageDetailsCallback getPageDetailsCallback;
    private VolleyFunctions volleyFunctions ;
    /**
     * Request codes that route permission and activity results. The four values must stay
     * distinct, or onActivityResult would treat one picker's result as another's.
     */
    int TAKE_PHOTO_FROM_GALLERY = 0;
    private final int FILE_SELECT_CODE = 1;
    private int SELECT_MEMBERS = 2;
    private int  SELECT_MANAGERS = 3;
    /**
     * Seeded with the page's current ids in getPageDetails, then replaced with a new list when a
     * picker returns, so saving without opening a picker resends the existing members and
     * managers.
     */
    private ArrayList<String> selectedMemberIds = new ArrayList<>();
    private ArrayList<String> selectedManagerIds = new ArrayList<>();
    private List<Friend> selectedMembersToEdit, selectedManagersToEdit;
    /**
     * Current members and admins as Friend objects, passed to the picker so it can show who is
     * already chosen.
     */
    private List<Friend> pageMembers = new ArrayList<>();
    private List<Friend> pageAdmins = new ArrayList<>();
    /**
     * The type and category names are used to preselect the spinners by matching text; the ids are
     * only stored.
     */
    String pageTypeId, pageTypeName, pageCatId, pageCatName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_page);
        // Must run before the details request because it assigns volleyFunctions and
        // getPageDetailsCallback; without it the next call would get a null object.
        initViews();

        pageId = getIntent().getStringExtra("pageId");
        // With no pageId, no details are requested, and AsyncGetGroupTypes is never started,
        // because only getPageDetails starts it, so the spinners stay empty.
        if (pageId != null)
        volleyFunctions.getPageDetails(pageId, progressBar, getPageDetailsCallback);

        tvSetPermissions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditPageActivity.this, SetPagePermissionsActivity.class);
                intent.putExtra("pageId",pageId);
                startActivity(intent);
            }
        });

        imageViewClosePage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EditPageActivity.this.finish();
            }
        });

        imgViewEditPagePic.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A permission request is made only when both storage permissions are denied. If
                // either one is granted, the chooser opens directly. The request code routes the
                // answer to onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(EditPageActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(EditPageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(EditPageActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, TAKE_PHOTO_FROM_GALLERY);
                } else {
                    chooseFileFromDevice();
                }
            }
        });

        imageViewEditPage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The arguments are read at click time: the title and text come from the fields,
                // type_id and cat_id from the spinner listeners, and the id lists from the seeds
                // or the latest picker result.
                volleyFunctions.editPage(profileImageByteArray, fileName, new VolleyAttachmentCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        if(json != null)
                        {
                            try {
                                // Each key is read in its own try block, so a missing key only
                                // logs and the later reads still run.
                                resultStatus = json.getJSONObject("resultStatus");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                serverResultCode = resultStatus.getInt("code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                resultMessage = resultStatus.getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Success needs both code 200 and the message "OK". For example, code
                            // 200 with any other message goes to the error toast. On success the
                            // user returns to the main screen and this activity closes.
                            if(serverResultCode==200&&resultMessage.equals("OK"))
                            {
                                Toast.makeText(EditPageActivity.this, "گروه با موفقیت ویرایش شد.", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(EditPageActivity.this, MainActivityWithFragment.class);
                                startActivity(intent);
                                finish();
                            }
                            else
                            {
                                Toast.makeText(EditPageActivity.this, "خطای سرور - گروه ویرایش نشد.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(EditPageActivity.this, "خطای سرور - ویرایش ایجاد نشد.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, pageId, type_id, cat_id, etPageTitle.getText().toString(), etPageActivity.getText().toString(), selectedMemberIds, selectedManagerIds, progressBar);
            }
        });

        etMembers.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the picker in member mode (isAdmin false) with the current members. The
                // chosen list comes back under SELECT_MEMBERS.
                Intent intent_members = new Intent(EditPageActivity.this, InviteMembersToPageActivity.class);
                intent_members.putExtra("isAdmin", false);
                intent_members.putExtra("pageMembers", (Serializable) pageMembers);
                startActivityForResult(intent_members, SELECT_MEMBERS);
            }
        });

        etManagers.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The same picker in admin mode, with the current admins under a different extra
                // key. The chosen list comes back under SELECT_MANAGERS.
                Intent intent_admins = new Intent(EditPageActivity.this, InviteMembersToPageActivity.class);
                intent_admins.putExtra("isAdmin", true);
                intent_admins.putExtra("pageAdmins", (Serializable) pageAdmins);
                startActivityForResult(intent_admins, SELECT_MANAGERS);
            }
        });
    }

    public void initViews()
    {
        volleyFunctions = new VolleyFunctions(EditPageActivity.this);
        // The activity is its own details callback, so the server's page data arrives in
        // getPageDetails below.
        getPageDetailsCallback = EditPageActivity.this;
        context = EditPageActivity.this;
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        imageViewEditPage = (ImageView) findViewById(R.id.imageViewEditPage);
        imageViewClosePage = (ImageView) findViewById(R.id.imageViewClosePage);
        imageViewPageProfile = (ImageView) findViewById(R.id.imageViewPageProfile);
        imgViewEditPagePic = (ImageView) findViewById(R.id.imgViewEditPagePic);

        spinnerPageTypes = (Spinner) findViewById(R.id.spinnerPageTypes);
        spinnerPageCategory = (Spinner) findViewById(R.id.spinnerPageCategory);

        etPageTitle = (EditText) findViewById(R.id.etPageTitle);
        etPageActivity = (EditText) findViewById(R.id.etPageActivity);
        etMembers = (EditText) findViewById(R.id.etMembers);
        etManagers = (EditText) findViewById(R.id.etManagers);
        tvSetPermissions = (TextView)findViewById(R.id.tvSetPermissions);
    }

    @Override
    public void getPageDetails(Page page) {
        // Started before the name fields below are assigned. Its onPostExecute reads pageTypeName
        // and pageCatName to preselect the spinners, so those must be set by the time the fetch
        // completes.
        AsyncGetGroupTypes asyncGetGroupTypes = new AsyncGetGroupTypes();
        asyncGetGroupTypes.execute();

        // A null value from the page keeps whatever the field already holds instead of overwriting
        // it.
        if (page.getType_id() != null)
            pageTypeId = page.getType_id();
        if (page.getCategory_id() != null)
            pageCatId = page.getCategory_id();
        if (page.getCategory_name() != null)
            pageCatName = page.getCategory_name();
        if (page.getType_name() != null)
            pageTypeName = page.getType_name();

        if(page.getTitle() != null)
        {
            etPageTitle.setText(page.getTitle());
        }
        if(page.getText() != null)
        {
            etPageActivity.setText(page.getText());
        }

        // Each admin goes into three places: its name for the display text, a Friend copy with id
        // and name for the picker, and its id for the edit request. For example, admins A and B
        // show as "[A, B]", the output of ArrayList.toString.
        if (page.getAdmins() != null && page.getAdmins().size() > 0)
        {
            ArrayList<String> admins = new ArrayList<>();
            for (int i = 0; i < page.getAdmins().size(); i++)
            {
                admins.add(page.getAdmins().get(i).getFull_name());
                Friend friend = new Friend();
                friend.setUser_id(page.getAdmins().get(i).getUser_id());
                friend.setFull_name(page.getAdmins().get(i).getFull_name());
                pageAdmins.add(friend);
                selectedManagerIds.add(page.getAdmins().get(i).getUser_id());
            }
            etManagers.setText(admins.toString());
        }

        // Members are handled the same way as admins, feeding etMembers, pageMembers and
        // selectedMemberIds.
        if (page.getMembers() != null && page.getMembers().size() > 0)
        {
            ArrayList<String> members = new ArrayList<>();
            for (int i = 0; i < page.getMembers().size(); i++)
            {
                members.add(page.getMembers().get(i).getFull_name());
                Friend friend = new Friend();
                friend.setUser_id(page.getMembers().get(i).getUser_id());
                friend.setFull_name(page.getMembers().get(i).getFull_name());
                pageMembers.add(friend);
                selectedMemberIds.add(page.getMembers().get(i).getUser_id());
            }
            etMembers.setText(members.toString());
        }

    }

    private void chooseFileFromDevice()
    {
        String title = "تصویر خود را انتخاب کنید.";
        // Create intent to Open Image applications like Gallery, Google Photos
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // Filter to only show results that can be "opened", such as a
        // file (as opposed to a list of contacts or timezones)
        galleryIntent.setType("image/jpeg");
        // Together with the type set above, this limits the chooser to JPEG content that can be
        // opened as a stream.
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(galleryIntent, title), FILE_SELECT_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            // If no app can handle the chooser intent, a warning dialog replaces the picker.
            new SweetAlertDialog(mahanApplicationGlobal.getContext(), SweetAlertDialog.WARNING_TYPE).setTitleText("Warning").setConfirmText(context.getResources().getString(R.string.OK)).setContentText(mahanApplicationGlobal.getContext().getString(R.string.FILE_MANAGER)).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single granted permission is enough to open the chooser. If every permission is
        // denied, nothing happens.
        if (requestCode == TAKE_PHOTO_FROM_GALLERY)
        {
            for (int i = 0; i < grantResults.length; i++)
            {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                {
                    chooseFileFromDevice();
                    return;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked in this branch. A cancelled pick is skipped only because data
        // or its Uri is null.
        if (requestCode == FILE_SELECT_CODE)
        {
            if(data!=null && data.getData()!=null)
            {
                Uri selectImageUri = data.getData();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap;

                try
                {
                    // The picked Uri is turned into a file path. When no path comes back, the
                    // image, file name and preview stay unchanged.
                    String uriPathHelper = FileUtils2.getPath(getApplicationContext(), selectImageUri);

                    if (uriPathHelper != null)
                    {
                        // Keeps the part after the last slash. For example, "/storage/pics/p.jpg"
                        // gives "p.jpg", which is sent as the upload's file name.
                        fileName = uriPathHelper.substring(uriPathHelper.lastIndexOf("/") + 1);
                        File myFile = new File(uriPathHelper);
                        // The array is sized to the file length, cast to int, and the stream read
                        // below fills it with the bytes the edit request uploads.
                        profileImageByteArray = new byte[(int)myFile.length()];

                        FileInputStream fis = null;
                        try
                        {
                            fis = new FileInputStream(myFile);
                            fis.read(profileImageByteArray);
                            for (int i = 0; i < profileImageByteArray.length; i++)
                            {
                                System.out.print((char)profileImageByteArray[i]);
                            }
                        }
                        catch (FileNotFoundException e)
                        {
                            System.out.println("فایل پیدا نشد.");
                            e.printStackTrace();
                        }
                        finally
                        {
                            // Closing in finally releases the stream whether or not reading
                            // succeeded.
                            if (fis != null)
                            {
                                fis.close();
                            }
                        }

                        // The file is decoded a second time from its path, at ARGB_8888, only to
                        // show a preview. The upload uses the raw bytes read above.
                        bitmap = BitmapFactory.decodeFile(uriPathHelper, options);

                        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        Display display = wm.getDefaultDisplay();

                        DisplayMetrics metrics = new DisplayMetrics();
                        display.getMetrics(metrics);
                        int width = metrics.widthPixels;
                        int height = metrics.heightPixels;
                        imageViewPageProfile.setImageBitmap(bitmap);
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        else if (requestCode == SELECT_MEMBERS)
        {
            // Only a confirmed pick replaces the selection. A cancel keeps the previous ids and
            // text.
            if (resultCode == RESULT_OK)
            {
                ArrayList<String> memberNames;
                // The picker returns Friend objects under "members". A fresh id list replaces the
                // seeded one. For example, picking only X leaves selectedMemberIds holding just
                // X's id and shows "[X]".
                selectedMembersToEdit = (List) data.getSerializableExtra("members");
                memberNames = new ArrayList<>();
                selectedMemberIds = new ArrayList<>();
                for (int i = 0; i < selectedMembersToEdit.size(); i++)
                {
                    memberNames.add(selectedMembersToEdit.get(i).getFull_name());
                    selectedMemberIds.add(selectedMembersToEdit.get(i).getUser_id());
                }
                etMembers.setText(memberNames.toString());
            }
        }
        else if (requestCode == SELECT_MANAGERS)
        {
            if(resultCode == RESULT_OK)
            {
                ArrayList<String> managerNames ;
                // The manager picker returns its list under "managers", and it replaces
                // selectedManagerIds the same way.
                selectedManagersToEdit = (List) data.getSerializableExtra("managers");
                selectedManagerIds = new ArrayList<>();
                managerNames = new ArrayList<>();
                for(int i = 0 ; i < selectedManagersToEdit.size() ; i++)
                {
                    managerNames .add(selectedManagersToEdit.get(i).getFull_name());
                    selectedManagerIds.add(selectedManagersToEdit.get(i).getUser_id());
                }
                etManagers.setText(managerNames.toString());
            }
        }
    }


    /**
     * Loads the page type tree, where each type carries its categories, off the main thread, and
     * fills the two spinners when it returns.
     */
    public class AsyncGetGroupTypes extends AsyncTask<String, Void, ServerResponse>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The progress bar stays visible until a successful response hides it in
            // onPostExecute.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ServerResponse doInBackground(String... params)
        {
            try
            {
                if (mahanApplicationGlobal.values.getString("SITE_ADDRESS", "empty").contains("http://"))
                {
                    return new DOMParser().get_group_types(mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " " + mahanApplicationGlobal.values.getString("cookies_login", ""));
                } else {
                    return new HttpsClient().get_group_types(mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " " + mahanApplicationGlobal.values.getString("cookies_login", ""));
                }
            }
            catch (Exception e)
            {
                // Any failure becomes null, which onPostExecute treats the same as a non-200
                // response.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(ServerResponse serverResponse)
        {
            // Only a 200 result fills the spinners. Otherwise the progress bar stays shown and the
            // picture button stays hidden.
            if (serverResponse != null && serverResponse.getResultStatus() != null && serverResponse.getResultStatus().getCode() == 200)
            {
                type_names = new ArrayList<>();
                types = serverResponse.getTypes();

                progressBar.setVisibility(View.GONE);
                // The profile picture button is revealed only after the types have loaded.
                imgViewEditPagePic.setVisibility(View.VISIBLE);

                for (int j = 0 ; j < types.size() ; j++)
                {
                    type_names.add(types.get(j).getName());
                }

                ArrayAdapter<String> typesAdapter = new ArrayAdapter<String>(EditPageActivity.this,R.layout.spinner_item,type_names);
                // Preselects the page's current type by matching its display name against the
                // adapter's items.
                int pos = typesAdapter.getPosition(pageTypeName);
                spinnerPageTypes.setAdapter(typesAdapter);
                spinnerPageTypes.setSelection(pos);
                // Choosing a type rebuilds the category spinner from that type's own categories,
                // so the category list always matches the selected type.
                spinnerPageTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // Selecting an item, including the one selected when the adapter is first
                        // set, is what assigns type_id.
                        type_id = types.get(position).getType_id();
                        category_names = new ArrayList<>();
                        categories = types.get(position).getCategories();

                        for (int k = 0; k < categories.size(); k++) {
                            category_names.add(categories.get(k).getName());
                        }

                        ArrayAdapter<String> categoriesAdapter = new ArrayAdapter<String>(EditPageActivity.this, R.layout.spinner_item, category_names);
                        // The page's category is preselected by name, which only matches while the
                        // chosen type contains a category of that name.
                        int pos = categoriesAdapter.getPosition(pageCatName);
                        spinnerPageCategory.setAdapter(categoriesAdapter);
                        spinnerPageCategory.setSelection(pos);
                        spinnerPageCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                // Uses the categories list of the type selected most recently,
                                // which is the list this adapter was built from.
                                cat_id = categories.get(position).getCategory_id();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parentView) {

                            }
                        });
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {

                    }
                });
            }
        }
    }

}
