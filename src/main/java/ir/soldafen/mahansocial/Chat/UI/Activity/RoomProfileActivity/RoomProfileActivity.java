/*
 * Shows and edits a chat room's profile, built from the id, title, picture, description, type,
 * mute flag and admin flag in the launching intent. onCreate sets labels, visibility and field
 * contents from those values, wires the click and switch handlers, and requests the first page of
 * members for the RecyclerView. Server work goes through VolleyFunctions. This activity is passed
 * as the mute, unmute, delete, picture-removal and token-refresh callback, so those results come
 * back to the overridden callback methods, which update the switch or picture or close the screen.
 * Member counts reported by the add-member and manage-member screens are kept in members_count and
 * handed back to the caller when leaving through the back image or the back key.
 */
package ir.soldafen.mahansocial.Chat.UI.Activity.RoomProfileActivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Activity.AddNewGroupActivity;
import ir.soldafen.mahansocial.Activity.ConfirmCreateNewGroup;
import ir.soldafen.mahansocial.Activity.IM.ShareMediaActivity;
import ir.soldafen.mahansocial.Activity.RemoveRoomMembersActivity;
import ir.soldafen.mahansocial.Activity.SwipeDismissActivity;
import ir.soldafen.mahansocial.Chat.Adapter.AllChatsAdapter;
import ir.soldafen.mahansocial.Chat.Adapter.RoomMemberAdapter;
import ir.soldafen.mahansocial.Chat.Callback.AddChatRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.DeleteRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.GetRoomMembersCallback;
import ir.soldafen.mahansocial.Chat.Callback.MuteRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.RemoveRoomPicCallback;
import ir.soldafen.mahansocial.Chat.Callback.UnmuteRoomCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.RoomMember;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements every callback interface itself, so initViews can store this in the callback fields
 * that are passed to VolleyFunctions.
 */
public class RoomProfileActivity extends SwipeDismissActivity implements MuteRoomCallback,
        UnmuteRoomCallback, RefreshTokenCallback, DeleteRoomCallback, GetRoomMembersCallback,
        RemoveRoomPicCallback, AddChatRoomCallback {
    private ImageView imgViewBack, imgViewRoomPic;
    private TextView tvSharedFiles, tvAddMember, tvManageMembers, tvTitle, tvName,
            tvEditRoomInfo;
    private ImageButton ibEditTitle, ibEditDescription, ibEditGroupImage;
    private EditText etRoomTitle, etRoomDescription;
    private ProgressBar progressBar;
    private Switch swichMuteRoom;
    private MuteRoomCallback muteRoomCallback;
    private UnmuteRoomCallback unmuteRoomCallback;
    private RefreshTokenCallback refreshTokenCallback;
    private VolleyFunctions volleyFunctions;
    private RecyclerView rcRoomMembers;
    private LinearLayoutManager layoutManager;
    private SharedPreferences values;
    private RoomMemberAdapter roomMemberAdapter;
    /**
     * Filled from intent extras in onCreate and null when an extra is missing; several network
     * calls are skipped while roomId is null.
     */
    private String roomId, roomTitle, roomPic, roomDescription;
    private RelativeLayout rlActionbar, rlEditRoomInfo, rlAddMember;
    /**
     * roomType 1 selects group labels and 2 selects channel labels; isAdmin and isMute count as
     * true only when they equal 1, and the intent default for all three is 0.
     */
    private int roomType, isAdmin, isMute, currentItems, scrollOutItems, totalItems;
    private DeleteRoomCallback deleteRoomCallback;
    private GetRoomMembersCallback getRoomMembersCallback;
    GetRoomMembersCallback getGetRoomMembersCallback;
    private RemoveRoomPicCallback removeRoomPicCallback;
    AddChatRoomCallback addChatRoomCallback;
    private ImageView imgViewMenu;
    /**
     * Request code for the storage permission request, matched again in
     * onRequestPermissionsResult.
     */
    int TAKE_PHOTO_FROM_GALLERY = 0;
    /**
     * True while the matching field is enabled for editing and its button shows the tick icon.
     */
    boolean isEditedStatus = false;
    boolean isDescriptionEditedStatus = false;
    private boolean isRevertingSwitch = false;
    private Boolean isScrolling = false;
    /**
     * page starts at 1 and grows by one after each non-empty page of members; limit is the page
     * size sent with each request.
     */
    private int page = 1;
    private int limit = 20;
    /**
     * Stays 0 unless the add-member or manage-member screen returns RESULT_OK, and is returned to
     * the caller on exit.
     */
    private int members_count = 0;
    private LinearLayout llMembers;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its font settings apply to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there needs the
        // inflated views.
        setContentView(R.layout.activity_room_profile);
        roomMembers = new ArrayList<>();
        initViews();
        // Keeps a second reference to this activity as a members callback; the first page request
        // below uses its own anonymous callback instead.
        getGetRoomMembersCallback = this;
        roomId = getIntent().getStringExtra("roomId");
        roomTitle = getIntent().getStringExtra("roomTitle");
        roomPic = getIntent().getStringExtra("roomPic");
        isMute = getIntent().getIntExtra("isMute", 0);
        isAdmin = getIntent().getIntExtra("isAdmin", 0);
        roomType = getIntent().getIntExtra("roomType", 0);
        roomDescription = getIntent().getStringExtra("roomDescription");
        // Any roomType other than 1 or 2, including the -1 and the default 0, keeps the labels and
        // picture from the layout.
        if (roomType != -1) {
            if (roomType == 1) {
                tvTitle.setText("مشخصات گروه");
                tvName.setText("عنوان گروه");
                tvEditRoomInfo.setText("ویرایش مشخصات گروه");
                imgViewRoomPic.setImageResource(R.drawable.profile_list_group);
            } else if (roomType == 2) {
                tvTitle.setText("مشخصات کانال");
                tvName.setText("عنوان کانال");
                tvEditRoomInfo.setText("ویرایش مشخصات کانال");
                imgViewRoomPic.setImageResource(R.drawable.chanel_profile_defaul);

            }
        }
        // Non-admins keep the layout's default visibility for the edit and members sections, and
        // only the add-member row is hidden for them.
        if (isAdmin == 1) {
            rlEditRoomInfo.setVisibility(View.VISIBLE);
            llMembers.setVisibility(View.VISIBLE);
        } else {
            rlAddMember.setVisibility(View.GONE);
        }
        // The switch is checked when notifications are on, i.e. the room is not muted
        if (isMute == 1) {
            swichMuteRoom.setChecked(false);
        } else {
            swichMuteRoom.setChecked(true);
        }
        if (roomTitle != null) {
            etRoomTitle.setText(roomTitle);
        }
        if (roomDescription != null) {
            etRoomDescription.setText(roomDescription);
        }
        if (roomPic != null) {
            // Runs after the default drawable is set above, so the default stays visible when
            // there is no picture URL and is replaced once Picasso loads the round-cropped image.
            Picasso.with(this).load(roomPic).transform(new CircleTransform()).into(imgViewRoomPic);

        }
        // Mirrors onBackPressed, so both ways out return the same members_count result.
        imgViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("members_count", members_count);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        imgViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to the menu image, and a new popup is built on every
                // click.
                final PopupMenu popup = new PopupMenu(RoomProfileActivity.this, imgViewMenu);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.chatroom_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only the delete item triggers work, but returning true marks every item
                        // click as handled; the outcome arrives in deleteRoom.
                        if (item.getItemId() == R.id.deleteRoom) {
                            volleyFunctions.deleteRoom(roomId, progressBar, deleteRoomCallback, refreshTokenCallback);
                        }
                        return true;
                    }
                });
                popup.show();

            }
        });
        // This fires for every change in the checked state, including the setChecked calls in
        // muteRoom and unmuteRoom. When a failed request flips the switch back, isRevertingSwitch
        // keeps that flip from sending a request. When a request succeeds, setChecked repeats the
        // current state, so nothing fires.
        swichMuteRoom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (isRevertingSwitch) {
                    return;
                }
                // A checked switch means notifications are wanted, so checking it unmutes the room
                // and unchecking it mutes the room.
                if (b == true) {
                    if (roomId != null) {
                        volleyFunctions.unmuteRoom(roomId, progressBar, unmuteRoomCallback, refreshTokenCallback, null, null);
                    }
                } else {
                    if (roomId != null) {
                        volleyFunctions.muteRoom(roomId, progressBar, muteRoomCallback, refreshTokenCallback, null, null);

                    }
                }
            }
        });
        tvAddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 2001 is one of the two codes onActivityResult reads members_count
                // from.
                Intent intent = new Intent(RoomProfileActivity.this, AddNewGroupActivity.class);
                intent.putExtra("pageMode", "addMember");
                intent.putExtra("roomId", roomId);
                startActivityForResult(intent, 2001);
            }
        });
        tvManageMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 2003 is the other code that updates members_count when this screen
                // returns.
                Intent intent = new Intent(RoomProfileActivity.this, RemoveRoomMembersActivity.class);
                intent.putExtra("roomId", roomId);
                intent.putExtra("isAdmin", isAdmin);
                startActivityForResult(intent, 2003);
            }
        });
        tvSharedFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ShareMediaActivity receives the id under the lower-case key roomid.
                Intent intent = new Intent(RoomProfileActivity.this, ShareMediaActivity.class);
                intent.putExtra("roomid", roomId);
                startActivity(intent);
            }
        });
        // Loads page 1 with the limit of 20. A non-empty result advances page to 2 and creates the
        // adapter, and later non-empty results are appended to it. An empty result leaves page
        // unchanged and sets no adapter.
        if (roomId != null) {
            volleyFunctions.getRoomMembers(roomId, page, limit, "", progressBar,
                    new GetRoomMembersCallback() {
                        @Override
                        public void getRoomMEmbers(List<RoomMember> roomMembers) {
                            if (roomMembers.size() > 0) {
                                page = page + 1;
                                isScrolling = false;
                                if (roomMemberAdapter == null) {
                                    roomMemberAdapter = new RoomMemberAdapter(RoomProfileActivity.this,
                                            roomMembers, isAdmin, roomId, 0, progressBar);
                                    rcRoomMembers.setAdapter(roomMemberAdapter);
                                } else {
                                    roomMemberAdapter.addMembersToList(roomMembers);
                                    roomMemberAdapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }, null, refreshTokenCallback);
        }
        tvEditRoomInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started with startActivity, not for a result, so nothing from the edit screen
                // reaches onActivityResult; it gets the values this screen received, unchanged by
                // the title and description fields here.
                Intent intent = new Intent(RoomProfileActivity.this, ConfirmCreateNewGroup.class);
                intent.putExtra("editRoomInfo", "1");
                intent.putExtra("editedRoomType", roomType);
                intent.putExtra("editedRoomId", roomId);
                intent.putExtra("editedRoomPic", roomPic);
                intent.putExtra("editedRoomTitle", roomTitle);
                intent.putExtra("editedRoomDescription", roomDescription);
                startActivity(intent);
            }
        });
        ibEditTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title button uses isEditedStatus and the description button uses
                // isDescriptionEditedStatus, so each field toggles on its own.
                if (isEditedStatus == true) {
                    etRoomTitle.setFocusable(true);
                }
                // Example: the first click turns the flag from false to true, shows the tick and
                // enables the field; the second click calls setFocusable, turns the flag back to
                // false, shows the edit icon and disables the field.
                isEditedStatus = !isEditedStatus;
                if (isEditedStatus == true) {
                    ibEditTitle.setBackground(getResources().getDrawable(R.drawable.ic_tick_black));
                } else {
                    ibEditTitle.setBackground(getResources().getDrawable(R.drawable.ic_edit_mode));
                }
                etRoomTitle.setEnabled(isEditedStatus);
            }
        });
        ibEditDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDescriptionEditedStatus == true) {
                    etRoomDescription.setFocusable(true);
                }
                isDescriptionEditedStatus = !isDescriptionEditedStatus;
                if (isDescriptionEditedStatus == true) {
                    ibEditDescription.setBackground(getResources().getDrawable(R.drawable.ic_tick_black));
                } else {
                    ibEditDescription.setBackground(getResources().getDrawable(R.drawable.ic_edit_mode));
                }
                etRoomDescription.setEnabled(isDescriptionEditedStatus);
            }
        });
        ibEditGroupImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offers two choices, uploading a new picture or removing the current one, and
                // each choice closes the dialog after acting.
                final Dialog dialog = new Dialog(RoomProfileActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.change_room_pic_dialog);
                dialog.show();
                TextView tvUploadNewPic = (TextView) dialog.findViewById(R.id.tvUploadNewPc);
                TextView tvRemovePic = (TextView) dialog.findViewById(R.id.tvRemovePic);
                tvUploadNewPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The permission request is made only when both read and write are denied;
                        // if either one is granted, the picker opens at once.
                        if (ContextCompat.checkSelfPermission(RoomProfileActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                                && ContextCompat.checkSelfPermission(RoomProfileActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            ActivityCompat.requestPermissions(RoomProfileActivity.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, TAKE_PHOTO_FROM_GALLERY);
                        } else {
                            // Below KitKat a chooser over ACTION_GET_CONTENT is used; from KitKat
                            // on, ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE offers only JPEG
                            // documents that can be opened as a stream. Both paths use request
                            // code 5.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                Intent intent = new Intent();
                                intent.setType("image/jpeg");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(Intent.createChooser(intent, "selll"), 5);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                intent.setType("image/jpeg");
                                startActivityForResult(intent, 5);
                            }
                        }
                        dialog.dismiss();
                    }
                });
                tvRemovePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (roomId != null) {
                            // The server's answer arrives in removeRoomPic, which resets the
                            // picture or shows a toast.
                            volleyFunctions.removeRoomPic(roomId, progressBar, removeRoomPicCallback, refreshTokenCallback);
                        }
                        dialog.dismiss();
                    }
                });

            }
        });

    }

    /**
     * Must run after setContentView and before onCreate touches any view or volleyFunctions. It
     * sets every callback field to this activity and opens the private preferences named by
     * Statics.MAHAN.
     */
    public void initViews() {
        values = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        volleyFunctions = new VolleyFunctions(this);
        muteRoomCallback = this;
        unmuteRoomCallback = this;
        refreshTokenCallback = this;
        deleteRoomCallback = this;
        removeRoomPicCallback = this;
        addChatRoomCallback = this;
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rlAddMember = (RelativeLayout) findViewById(R.id.rlAddMember);
        llMembers = (LinearLayout) findViewById(R.id.llMembers);
        rlEditRoomInfo = (RelativeLayout) findViewById(R.id.rlEditRoomInfo);
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        imgViewMenu = (ImageView) findViewById(R.id.imgViewMenu);
        imgViewRoomPic = (ImageView) findViewById(R.id.imgViewRoomPic);
        etRoomTitle = (EditText) findViewById(R.id.etRoomTitle);
        swichMuteRoom = (Switch) findViewById(R.id.swichMuteRoom);
        tvSharedFiles = (TextView) findViewById(R.id.tvSharedFiles);
        tvAddMember = (TextView) findViewById(R.id.tvAddMember);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvManageMembers = (TextView) findViewById(R.id.tvManageMembers);
        tvName = (TextView) findViewById(R.id.tvName);
        etRoomDescription = (EditText) findViewById(R.id.etRoomDescription);
        tvEditRoomInfo = (TextView) findViewById(R.id.tvEditRoomInfo);
        rcRoomMembers = (RecyclerView) findViewById(R.id.rcRoomMembers);
        // A default LinearLayoutManager lays the members out as a single vertical list.
        layoutManager = new LinearLayoutManager(this);
        rcRoomMembers.setLayoutManager(layoutManager);
        rlActionbar = (RelativeLayout) findViewById(R.id.rlActionbar);
        ibEditTitle = (ImageButton) findViewById(R.id.ibEditTitle);
        ibEditDescription = (ImageButton) findViewById(R.id.ibEditDescription);
        ibEditGroupImage = (ImageButton) findViewById(R.id.ibEditGroupImage);

    }

    /**
     * The switch is forced to the state that matches the server's answer: unchecked once muted. If
     * the mute fails, the switch is checked again without sending a new request.
     */
    @Override
    public void muteRoom(Boolean isSuccessful, Room room, AllChatsAdapter.ViewHolder viewHolder) {
        if (isSuccessful == true) {
            swichMuteRoom.setChecked(false);
        } else {
            isRevertingSwitch = true;
            swichMuteRoom.setChecked(true);
            isRevertingSwitch = false;
            Toast.makeText(this, "زنگ اعلان بی صدا نشد.مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void unmuteRoom(Boolean isSuccessful, Room room, AllChatsAdapter.ViewHolder viewHolder) {
        if (isSuccessful == true) {
            swichMuteRoom.setChecked(true);
        } else {
            isRevertingSwitch = true;
            swichMuteRoom.setChecked(false);
            isRevertingSwitch = false;
            Toast.makeText(this, "زنگ اعلان از حالت سکوت خارج نشد.مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void deleteRoom(Boolean isSuccessful) {
        if (isSuccessful) {
            finish();
        } else {
            Toast.makeText(this, "اتاق گفتگو حذف نشد - مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result, READ_EXTERNAL_STORAGE, decides whether the picker opens.
        if (requestCode == TAKE_PHOTO_FROM_GALLERY) {
            if (requestCode == TAKE_PHOTO_FROM_GALLERY) {
                // An interrupted permission request delivers an empty grantResults array, and the
                // length check keeps that case from indexing it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        Intent intent = new Intent();
                        intent.setType("image/jpeg");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "selll"), 5);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/jpeg");
                        startActivityForResult(intent, 5);
                    }

                }
            }
        }
    }

    @Override
    public void addChatRoom(Room room, Message message) {

    }

    @Override
    public void refreshToken(String accessToken, String refreshtoken) {

    }

    /**
     * Sends the current title and description text to VolleyFunctions.addChatRoom, together with
     * picture bytes and a file name, and shows the progress bar first; the outcome goes to
     * addChatRoom.
     */
    public void AddChanges() {
        byte[] chat_room_pic = new byte[0];
        String file_name = "";
        // The title is trimmed only for this check. Example: a title of three spaces trims to
        // length 0, so the toast is shown and no request is made, while a title like " A " is sent
        // untrimmed.
        if (etRoomTitle.getText().toString().trim().length() > 0) {
            progressBar.setVisibility(View.VISIBLE);
            String PictureDirectoryPath = "";
            if (PictureDirectoryPath != null) {
                File file = new File(PictureDirectoryPath);
                file_name = PictureDirectoryPath.substring(PictureDirectoryPath.lastIndexOf("/") + 1);
                chat_room_pic = new byte[(int) file.length()];
                try {
                    //convert file into array of bytes
                    FileInputStream fileInputStream = new FileInputStream(file);
                    fileInputStream.read(chat_room_pic);
                    for (int i = 0; i < chat_room_pic.length; i++) {
                        System.out.print((char) chat_room_pic[i]);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            volleyFunctions.addChatRoom(
                    "",
                    "0",
                    etRoomTitle.getText().toString(),
                    etRoomDescription.getText().toString(),
                    "",
                    "",
                    "",
                    chat_room_pic,
                    file_name,
                    progressBar,
                    addChatRoomCallback,
                    refreshTokenCallback,
                    null);
        } else {
            Toast.makeText(this, "عنوان را وارد نمایید", Toast.LENGTH_SHORT).show();

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 2001 || requestCode == 2003) {
            if (resultCode == RESULT_OK) {
                members_count = intent.getIntExtra("members_count", 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("members_count", members_count);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getRoomMEmbers(List<RoomMember> Members) {
        if (Members.size() > 0) {
            page = page + 1;
            isScrolling = false;
            if (roomMemberAdapter == null) {
                roomMemberAdapter = new RoomMemberAdapter(RoomProfileActivity.this, Members, isAdmin, roomId, 0, progressBar);
                rcRoomMembers.setAdapter(roomMemberAdapter);
            } else {
                roomMemberAdapter.addMembersToList(Members);
                roomMemberAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Created empty in onCreate; the adapter is built from the lists passed to the member
     * callbacks, not from this field.
     */
    List<RoomMember> roomMembers;

    @Override
    public void removeRoomPic(Boolean isSuccessful) {
        if (isSuccessful == true) {
            if (roomType == 1) {
                imgViewRoomPic.setImageResource(R.drawable.profile_list_group);
            } else if (roomType == 2) {
                imgViewRoomPic.setImageResource(R.drawable.chanel_profile_defaul);

            }
        } else {
            Toast.makeText(this, "خطای سرور - حذف تصویر انجام نشد لطفا مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
        }
    }
}
