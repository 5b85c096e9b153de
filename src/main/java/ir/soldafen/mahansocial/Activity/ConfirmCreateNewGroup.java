/*
 * Shares one title-and-description form between two server calls, chosen once in onCreate from the
 * intent extras. A submit with a non-blank title calls either VolleyFunctions.editChatRoomInfo or
 * VolleyFunctions.addChatRoom. This activity passes itself as the callback. The server result
 * comes back through editRoomInfo or addChatRoom, and each of them closes the screen. The progress
 * bar is handed to VolleyFunctions, and the code here never shows or hides it itself.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import ir.soldafen.mahansocial.Chat.Callback.AddChatRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.EditChatRoomInfoCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Response.ServerResponseV3;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Last step of making a group or channel: the user gives its title and description, and the room
 * is created on the chat server with the members picked on AddNewGroupActivity (extras "members"
 * or "userMembers", "type" = "channel" or a group). With editRoomInfo=1 (from RoomProfileActivity)
 * the same form edits an existing room's title and description instead.
 */
public class ConfirmCreateNewGroup extends BaseActivity implements AddChatRoomCallback, EditChatRoomInfoCallback {
    private EditText etGroupName, etGroupDescription;
    private ProgressBar progressBar;
    private VolleyFunctions volleyFunctions;
    /**
     * Fixed in onCreate; decides both the heading and which server call the submit button makes.
     */
    private boolean editRoomInfo;
    /**
     * Set only in edit mode; stays null when a new room is being created.
     */
    private String roomId;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_create_new_group);
        etGroupName = findViewById(R.id.etGroupName);
        etGroupDescription = findViewById(R.id.etGroupDescription);
        progressBar = findViewById(R.id.progressBar);
        TextView tvTitle = findViewById(R.id.tvTitle);
        Button btnSubmit = findViewById(R.id.btnSubmit);
        volleyFunctions = new VolleyFunctions(this);

        // Only the exact string "1" turns on edit mode; a missing extra or any other value means
        // create.
        editRoomInfo = "1".equals(getIntent().getStringExtra("editRoomInfo"));
        // Anything other than exactly "channel", including a missing extra, makes the room a
        // group.
        final String type = "channel".equals(getIntent().getStringExtra("type")) ? "channel" : "group";
        if (editRoomInfo) {
            roomId = getIntent().getStringExtra("editedRoomId");
            // Pre-fills the form with the room's current values so an unchanged field is sent back
            // as it was.
            etGroupName.setText(getIntent().getStringExtra("editedRoomTitle"));
            etGroupDescription.setText(getIntent().getStringExtra("editedRoomDescription"));
            tvTitle.setText("ویرایش اطلاعات");
        } else {
            tvTitle.setText(type.equals("channel") ? "کانال جدید" : "گروه جدید");
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = etGroupName.getText().toString().trim();
                String description = etGroupDescription.getText().toString().trim();
                // The title is trimmed first, so a title of only spaces is refused with a toast
                // and nothing is sent; an empty description is allowed.
                if (title.length() == 0) {
                    Toast.makeText(ConfirmCreateNewGroup.this, "عنوان را وارد نمایید", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (editRoomInfo) {
                    // Only the id, the new title and the description are given; the remaining
                    // arguments are passed as null.
                    volleyFunctions.editChatRoomInfo(roomId, title, description, null, null, progressBar,
                            ConfirmCreateNewGroup.this, null);
                } else {
                    // Sends the room type, the fixed "0", the trimmed title and description, two
                    // empty strings and the comma-joined member ids built by memberIds.
                    volleyFunctions.addChatRoom(type, "0", title, description, "", "", memberIds(), null, null,
                            progressBar, ConfirmCreateNewGroup.this, null, null);
                }
            }
        });
    }

    /** The picked members' user ids, comma separated, as prochat.addRoom takes them. */
    @SuppressWarnings("unchecked")
    private String memberIds() {
        // Ids are joined by prefixing a comma to every id after the first, so friends 12 and 34
        // give "12,34" with no leading or trailing comma.
        StringBuilder ids = new StringBuilder();
        List<Friend> friends = (List<Friend>) getIntent().getSerializableExtra("members");
        List<User> users = (List<User>) getIntent().getSerializableExtra("userMembers");
        // If a "members" list is present it wins and "userMembers" is ignored; with neither extra
        // the result is an empty string.
        if (friends != null) {
            for (Friend friend : friends) {
                ids.append(ids.length() > 0 ? "," : "").append(friend.getUser_id());
            }
        } else if (users != null) {
            for (User user : users) {
                ids.append(ids.length() > 0 ? "," : "").append(user.getUser_id());
            }
        }
        return ids.toString();
    }

    @Override
    public void addChatRoom(Room room, Message message) {
        // Confirms with the new room's title in a toast and closes; the returned message is not
        // used here.
        Toast.makeText(this, room.getTitle() + " ساخته شد", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void editRoomInfo(ServerResponseV3 serverResponse) {
        // RESULT_OK tells the opening screen the room's info changed; the new values are not put
        // in the result.
        setResult(RESULT_OK);
        finish();
    }
}
