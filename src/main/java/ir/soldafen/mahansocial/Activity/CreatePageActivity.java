/*
 * Fills the type spinner from the server on an AsyncTask. Picking a type rebuilds the category
 * spinner and sets type_id and cat_id. The picture and the member list come back through
 * onActivityResult. There the image file is read into a byte array, and the chosen friends are
 * kept as objects and as ids. createPage checks the name and type and hands all of this to
 * VolleyFunctions.createPage. The activity finishes only when the JSON reply carries
 * resultStatus.code 200.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import ir.soldafen.mahansocial.Class.VolleyAttachmentCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Friend;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Creates a page (group): its name, type and category (types from the server, each with its
 * categories), an optional picture and the colleagues invited. On success it closes with
 * RESULT_OK, as AsyncCreatePage expects of its host.
 */
public class CreatePageActivity extends AppCompatActivity {

    private ImageView imageViewCreatePage, imageViewClosePage, imageViewPageProfile, imgViewPagePic;
    private Spinner spinnerPageTypes, spinnerPageCategory;
    private EditText etPageTitle, etMembers;
    private ProgressBar progressBar;
    private VolleyFunctions volleyFunctions;
    /**
     * Set from the server reply; a type's position in this list matches its position in the type
     * spinner.
     */
    private ArrayList<PageTypes> types;
    /**
     * Categories of the type currently selected, indexed like the category spinner.
     */
    private ArrayList<PageCategory> categories;
    /**
     * type_id stays null until a type is selected, which blocks createPage; cat_id may stay null
     * when the chosen type has no categories; fileName goes with pageImageByteArray.
     */
    private String type_id, cat_id, fileName;
    /**
     * Null when no picture was picked or reading it failed, so the page is created without an
     * image.
     */
    private byte[] pageImageByteArray;
    /**
     * Kept in step with selectedMembers: both are replaced together in onActivityResult, one
     * holding the ids sent to the server, the other the Friend objects.
     */
    private ArrayList<String> selectedMemberIds = new ArrayList<>();
    private List<Friend> selectedMembers = new ArrayList<>();
    /**
     * Request codes that onActivityResult uses to tell the image chooser from the member picker.
     */
    private final int FILE_SELECT_CODE = 1;
    private final int SELECT_MEMBERS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_page);
        volleyFunctions = new VolleyFunctions(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        imageViewCreatePage = (ImageView) findViewById(R.id.imageViewCreatePage);
        imageViewClosePage = (ImageView) findViewById(R.id.imageViewClosePage);
        imageViewPageProfile = (ImageView) findViewById(R.id.imageViewPageProfile);
        imgViewPagePic = (ImageView) findViewById(R.id.imgViewPagePic);
        spinnerPageTypes = (Spinner) findViewById(R.id.spinnerPageTypes);
        spinnerPageCategory = (Spinner) findViewById(R.id.spinnerPageCategory);
        etPageTitle = (EditText) findViewById(R.id.etPageTitle);
        etMembers = (EditText) findViewById(R.id.etMembers);

        imageViewClosePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgViewPagePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                // Limits the chooser to JPEG content that can be opened as a stream.
                galleryIntent.setType("image/jpeg");
                galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(Intent.createChooser(galleryIntent, "تصویر خود را انتخاب کنید."), FILE_SELECT_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Not focusable, so a tap runs the click listener and opens the member picker instead of
        // the keyboard.
        etMembers.setFocusable(false);
        etMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreatePageActivity.this, InviteMembersToPageActivity.class);
                intent.putExtra("isAdmin", false);
                // Sends the current choice as a new ArrayList, which is Serializable, so the
                // picker receives the members already chosen.
                intent.putExtra("pageMembers", new ArrayList<>(selectedMembers));
                startActivityForResult(intent, SELECT_MEMBERS);
            }
        });

        imageViewCreatePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPage();
            }
        });

        // Starts the type request at once; until it succeeds type_id stays null and createPage
        // stops at the type check.
        new AsyncGetPageTypes().execute();
    }

    private void createPage() {
        String name = etPageTitle.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, "نام گروه را وارد کنید.", Toast.LENGTH_SHORT).show();
            return;
        }
        // type_id is null when the server request failed or returned no types, since only the type
        // spinner's listener sets it.
        if (type_id == null) {
            Toast.makeText(this, "نوع گروه را انتخاب کنید.", Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Sends the image bytes and file name (both may be null), then the type, category, trimmed
        // name, member ids and the progress bar.
        volleyFunctions.createPage(pageImageByteArray, fileName, new VolleyAttachmentCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // A null reply or one without a resultStatus object counts as code 0; for example
                // a reply whose resultStatus code is 500 lands in the failure branch, and the
                // activity stays open for another try.
                int code = json == null ? 0 : json.optJSONObject("resultStatus") == null ? 0 : json.optJSONObject("resultStatus").optInt("code");
                if (code == 200) {
                    Toast.makeText(CreatePageActivity.this, "گروه با موفقیت ایجاد شد.", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(CreatePageActivity.this, "خطای سرور - گروه ایجاد نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        }, type_id, cat_id, name, selectedMemberIds, progressBar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image branch does not check resultCode; a cancelled chooser gives no data, so
        // nothing changes.
        if (requestCode == FILE_SELECT_CODE && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                // A content URI that cannot be turned into a file path leaves any earlier picture
                // and file name in place.
                String path = FileUtils2.getPath(getApplicationContext(), uri);
                if (path != null) {
                    File file = new File(path);
                    fileName = file.getName();
                    // The buffer is sized from the file length, cast to int, and filled by a
                    // single read call.
                    pageImageByteArray = new byte[(int) file.length()];
                    FileInputStream fis = new FileInputStream(file);
                    fis.read(pageImageByteArray);
                    fis.close();
                    imageViewPageProfile.setImageURI(Uri.fromFile(file));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure both fields are cleared together, so createPage never sends a
                // file name without its bytes.
                pageImageByteArray = null;
                fileName = null;
                Toast.makeText(this, "خطا در خواندن تصویر.", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == SELECT_MEMBERS && resultCode == RESULT_OK && data != null) {
            @SuppressWarnings("unchecked")
            List<Friend> members = (List<Friend>) data.getSerializableExtra("members");
            if (members != null) {
                // The new list replaces the old one rather than adding to it, and the ids are
                // rebuilt from it in the same order.
                selectedMembers = members;
                selectedMemberIds = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                for (Friend friend : members) {
                    selectedMemberIds.add(friend.getUser_id());
                    names.add(friend.getFull_name());
                }
                // Shown as the list's default string form, for example "[Ali, Sara]".
                etMembers.setText(names.toString());
            }
        }
    }

    /** Reads the page types (each with its categories) and fills the two spinners. */
    private class AsyncGetPageTypes extends AsyncTask<String, Void, ServerResponse> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ServerResponse doInBackground(String... params) {
            try {
                // Joins the general cookies and the login cookies with a space; either part may be
                // empty.
                String cookies = mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " " + mahanApplicationGlobal.values.getString("cookies_login", "");
                if (mahanApplicationGlobal.values.getString("SITE_ADDRESS", "empty").contains("http://"))
                    return new DOMParser().get_group_types(cookies);
                return new HttpsClient().get_group_types(cookies);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed request returns null, which onPostExecute treats like an error reply
                // and leaves both spinners empty.
                return null;
            }
        }

        @Override
        protected void onPostExecute(ServerResponse serverResponse) {
            progressBar.setVisibility(View.GONE);
            // The spinners are filled only when resultStatus code is 200 and a types list is
            // present.
            if (serverResponse == null || serverResponse.getResultStatus() == null || serverResponse.getResultStatus().getCode() != 200 || serverResponse.getTypes() == null)
                return;
            types = serverResponse.getTypes();
            ArrayList<String> typeNames = new ArrayList<>();
            for (PageTypes type : types)
                typeNames.add(type.getName());
            // Once the spinner has items, Android reports its first entry as selected, which runs
            // the listener below and sets type_id without a tap.
            spinnerPageTypes.setAdapter(new ArrayAdapter<>(CreatePageActivity.this, R.layout.spinner_item, typeNames));
            spinnerPageTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Each new type resets the categories: a type with no categories gets an empty
                    // list and a null cat_id, otherwise cat_id defaults to its first category.
                    type_id = types.get(position).getType_id();
                    categories = types.get(position).getCategories() == null ? new ArrayList<PageCategory>() : types.get(position).getCategories();
                    cat_id = categories.isEmpty() ? null : categories.get(0).getCategory_id();
                    ArrayList<String> categoryNames = new ArrayList<>();
                    for (PageCategory category : categories)
                        categoryNames.add(category.getName());
                    // A new adapter and listener are set on every type change; the category
                    // spinner's own first-item selection then sets cat_id to the same first
                    // category again.
                    spinnerPageCategory.setAdapter(new ArrayAdapter<>(CreatePageActivity.this, R.layout.spinner_item, categoryNames));
                    spinnerPageCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes the categories of the type selected when this
                            // listener was attached, which is the list currently shown.
                            cat_id = categories.get(position).getCategory_id();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }
}
