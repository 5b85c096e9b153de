/*
 * Lets the user pick people for a new group or channel, or for adding to an existing room or page,
 * from a paged, searchable user list. Results from VolleyFunctions come back through the callback
 * interfaces this activity implements, by way of a QueryReply that drops an answer to a query no
 * longer current; they fill a FriendsAdapter, and the shared page, limit and isScrolling fields
 * decide when the next page is fetched. Tapping a row adds it to members or
 * userMembers and to SelectedFriendsAdapter's strip, and tapping a chip removes it. The submit
 * button then acts on pageMode: it opens ConfirmCreateNewGroup, or it posts the chosen user ids
 * straight to the room or page endpoint.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.google.gson.Gson;

import ir.soldafen.mahansocial.Chat.Adapter.FriendsAdapter;
import ir.soldafen.mahansocial.Chat.Adapter.SelectedFriendsAdapter;
import ir.soldafen.mahansocial.Chat.Callback.GetFriendsCallback;
import ir.soldafen.mahansocial.Chat.Callback.GetFriendsFromDbCallback;
import ir.soldafen.mahansocial.Chat.Callback.SearchChatFriendsCallback;
import ir.soldafen.mahansocial.Chat.Callback.SelectFriendToAddToGroupOrChannelCallback;
import ir.soldafen.mahansocial.Chat.Callback.SelectedFriendItemClickCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.UsersCallback.GetAllUsersCallback;
import ir.soldafen.mahansocial.Class.UsersCallback.SearchAllUsersCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Feed.Adapter.FeedsAdapter;
import ir.soldafen.mahansocial.Model.People;
import ir.soldafen.mahansocial.Model.Response.AddAndRemoveMemberServerResponse;
import ir.soldafen.mahansocial.Model.Response.ServerResponseV3;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AddNewGroupActivity extends BaseAndSwipeDismissActivity implements
        GetFriendsFromDbCallback,
        GetFriendsCallback,
        SelectFriendToAddToGroupOrChannelCallback,
        SelectedFriendItemClickCallback,
        RefreshTokenCallback,
        SearchChatFriendsCallback,
        GetAllUsersCallback,
        SearchAllUsersCallback
{

    /**
     * rcFriends shows the searchable candidates; rcSelectedFriends is the horizontal strip of
     * people already picked.
     */
    private RecyclerView rcFriends, rcSelectedFriends;
    private FriendsAdapter friendsAdapter;
    /**
     * Each callback field below is assigned this activity in onCreate, so every async result comes
     * back to one of the overridden methods further down.
     */
    private GetFriendsCallback getFriendsCallback;
    private SelectFriendToAddToGroupOrChannelCallback selectFriendToAddToGroupOrChannelCallback;
    private VolleyFunctions volleyFunctions;
    private SelectedFriendsAdapter selectedFriendsAdapter;
    private SelectedFriendItemClickCallback selectedFriendItemClickCallback;
    private List<Friend> selectedFriends = new ArrayList<>();
    private List<User> selectedUsers = new ArrayList<>();
    /**
     * members holds picked Friend rows and userMembers holds picked User rows; submit reads these
     * two lists, not the adapters.
     */
    private List<Friend> members;
    private List<User> userMembers;
    private LinearLayoutManager layoutManager;
    private LinearLayoutManager layoutManagerSelectedFriends;
    private ProgressBar mProgressBar;
    private EditText etSearchFriends;
    private GetAllUsersCallback getAllUsersCallback;
    private RefreshTokenCallback refreshTokenCallback;
    private RelativeLayout rlActionbar, rlSearch;
    private TextView tvTitle;
    private SearchChatFriendsCallback searchChatFriendsCallback;
    private SearchAllUsersCallback searchAllUsersCallback;
    /**
     * Next page number to request; it starts at 1 and the response handlers raise it only when a
     * response held rows.
     */
    private int page = 1;
    /**
     * Current search text sent with every users request; it is empty when the full list is shown.
     */
    private String search = "";
    /**
     * Gate for infinite scroll: a response with rows sets it true, and the scroll listener clears
     * it as soon as it fires a request, so one bottom position cannot queue several loads.
     */
    private Boolean isScrolling = false;
    private int currentItems, totalItems, scrollOutItems;
    private List<User> users = new ArrayList<>();
    private ImageView ImgView_submit ,  ImgView_back;
    private TextView TV_selectedMemberNumber;
    Context context;
    private SharedPreferences values;
    String type_group;
    /**
     * Page count derived from the server's count in getAllUsers; it is 1 until the first response
     * arrives.
     */
    private int limit = 1;
    /**
     * One of "new", "addMember" or "addMemberToPage", taken from the intent; it picks the submit
     * action.
     */
    public String pageMode = "new";
    public String roomId;
    public String pageId;
    ArrayAdapter<People> adapter;
    List<People> filterFriend;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font settings reach this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_group);

        // The keyboard stays hidden on entry even though the layout has a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        getFriendsCallback = this;
        refreshTokenCallback = this;
        searchChatFriendsCallback = this;
        getAllUsersCallback = this;
        searchAllUsersCallback = this;
        volleyFunctions = new VolleyFunctions(this);
        selectFriendToAddToGroupOrChannelCallback = this;
        selectedFriendItemClickCallback = this;
        rcFriends = (RecyclerView) findViewById(R.id.rcFriends);
        rcSelectedFriends = (RecyclerView) findViewById(R.id.rcSelectedFriends);
        layoutManager = new LinearLayoutManager(this);
        // Horizontal with reverseLayout true, so the first chip is drawn at the far end of the
        // strip.
        layoutManagerSelectedFriends = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        rcFriends.setLayoutManager(layoutManager);
        rcSelectedFriends.setLayoutManager(layoutManagerSelectedFriends);
        context = this;
        // type_group may be null; it only changes the title below and is forwarded to
        // ConfirmCreateNewGroup.
        type_group = getIntent().getStringExtra("type");
        // Each extra overrides its default only when present, so pageMode stays "new" when the
        // caller sends none.
        if (getIntent().getStringExtra("pageMode") != null)
            pageMode = getIntent().getStringExtra("pageMode");
        if (getIntent().getStringExtra("roomId") != null)
            roomId = getIntent().getStringExtra("roomId");
        if (getIntent().getStringExtra("pageId") != null)
            pageId = getIntent().getStringExtra("pageId");

        members = new ArrayList<>();
        userMembers = new ArrayList<>();

        ImgView_submit = (ImageView) findViewById(R.id.submit_ImgView);
        ImgView_back = (ImageView) findViewById(R.id.back_imgView);
        TV_selectedMemberNumber = (TextView)findViewById(R.id.TV_selected_member_num);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        etSearchFriends = (EditText) findViewById(R.id.etSearchFriends);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rlActionbar = (RelativeLayout) findViewById(R.id.rlActionbar);
        rlSearch = (RelativeLayout) findViewById(R.id.rlSearch);

        filterFriend = new ArrayList<>();

        // The chip adapter gets selectedUsers and a null friend list; picks are added to and
        // removed from the adapter's own lists through its getters.
        selectedFriendsAdapter = new SelectedFriendsAdapter(this, null, selectedUsers, selectedFriendItemClickCallback);
        rcSelectedFriends.setAdapter(selectedFriendsAdapter);

        // First load: page 1 with an empty search. Rows arrive in getAllUsers because the search
        // callback slot is null.
        volleyFunctions.getAllUsers(search, String.valueOf(page), mProgressBar, new QueryReply(), null);

        // With no "type" extra the title keeps its layout value; "channel" gets the channel title
        // and anything else gets the group title.
        if (type_group != null) {
            if (type_group.equals("channel"))
                tvTitle.setText("کانال جدید");
            else
                tvTitle.setText("گروه جدید");
        }

        rcFriends.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // childCount is the number of rows on screen, itemCount the adapter size and the
                // first visible position the count scrolled past. For example, 8 on screen with
                // the first at index 12 gives 8 + 12 = 20, which equals 20 items, so the bottom
                // has been reached.
                currentItems = layoutManager.getChildCount();
                totalItems = layoutManager.getItemCount();
                scrollOutItems = layoutManager.findFirstVisibleItemPosition();

                // Load the next page once the list is scrolled down to its last item
                if (dy > 0) {
                    if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                        isScrolling = false;
                        // page is already one past the last page fetched, so a load goes out only
                        // while page is still below limit.
                        if (page < limit) {
                            volleyFunctions.getAllUsers(search,
                                    String.valueOf(page),
                                    mProgressBar,
                                    new QueryReply(),
                                    null);
                        }
                    }
                }
            }
        });

        etSearchFriends.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence2, int i, int i1, int i2) {
                // Only two or more characters start a search; a single character is ignored and
                // the list keeps its last contents.
                if (charSequence2.toString().length() > 1) {
                    search = charSequence2.toString();
                    page = 1;
                    // Search results come back through a QueryReply to searchAllUsersCallback
                    // (searchUsers), which replaces the adapter's users rather than appending.
                    volleyFunctions.getAllUsers(
                            search,
                            String.valueOf(page),
                            mProgressBar,
                            null,
                            new QueryReply());

                } else if (charSequence2.toString().length() == 0) {
                    // When the field is cleared, a fresh empty adapter is installed and paging
                    // restarts at page 1, so the next getAllUsers response creates the list from
                    // scratch.
                    users = new ArrayList<>();
                    friendsAdapter = new FriendsAdapter(AddNewGroupActivity.this, null, users, selectFriendToAddToGroupOrChannelCallback);
                    rcFriends.setAdapter(friendsAdapter);
                    page = 1;
                    search = "";
                    volleyFunctions.getAllUsers(
                            search,
                            String.valueOf(page),
                            mProgressBar,
                            new QueryReply(),
                            null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ImgView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before leaving so it does not stay open over the previous
                // screen.
                FeedsAdapter.hideKeyboardFrom(getApplicationContext(), v);
                finish();
            }
        });

        ImgView_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pageMode.equals("new")) {
                    Intent in = new Intent(AddNewGroupActivity.this, ConfirmCreateNewGroup.class);
                    // Friend picks take precedence: userMembers is sent only when members is
                    // empty. ArrayList is Serializable, which makes the cast valid.
                    if (members != null && members.size() > 0) {
                        in.putExtra("members", (Serializable) members);
                    } else if (userMembers != null && userMembers.size() > 0) {
                        in.putExtra("userMembers", (Serializable) userMembers);
                    }
                    in.putExtra("type", type_group);
                    startActivity(in);
                    // This screen closes as soon as the confirm screen opens; it does not wait for
                    // a result there.
                    finish();
                } else if (pageMode.equals("addMember")) {

                    // Adding to an existing room sends only userMembers, the User picks, never
                    // Friend picks.
                    addMultipleMembersToRoom2(userMembers, roomId, mProgressBar);

                } else if (pageMode.equals("addMemberToPage")) {
                    addMultipleMembersToPage(userMembers, pageId, mProgressBar);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the activity started with request code 213 returns RESULT_OK, that result is passed
        // up and this screen closes too.
        if (requestCode == 213 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void getFriendsFromDb(List<Friend> friends) {
        // The database friends become the list first, then a server fetch with the current search
        // and page appends more rows through getFriends.
        friendsAdapter = new FriendsAdapter(this, friends, null, selectFriendToAddToGroupOrChannelCallback);
        rcFriends.setAdapter(friendsAdapter);
        volleyFunctions.getFriends(
                search,
                page,
                getFriendsCallback,
                null,
                refreshTokenCallback,
                mProgressBar);
    }

    @Override
    public void selectFriendToAddToGroupOrChannel(Friend friend, User user , int pos ) {
        // A pick is either a Friend or a User; the other argument is null. The adapter's id list
        // rejects a second pick of the same user id, so nothing is added twice.
        if (friend != null) {
            if (!(selectedFriendsAdapter.getSelectedFriendId()).contains(friend.getUser_id())) {
                rcSelectedFriends.setVisibility(View.VISIBLE);
                selectedFriendsAdapter.getSelectedFriends().add(friend);
                members.add(friend);
                selectedFriendsAdapter.notifyDataSetChanged();
                ImgView_submit.setVisibility(View.VISIBLE);
                // The count shown is that of the list just changed, so after mixed Friend and User
                // picks it reflects only one of the two kinds.
                TV_selectedMemberNumber.setText(FormatHelper.toPersianNumber(String.valueOf(members.size())+" نفر انتخاب شده اند"));
            }
        } else if (user != null) {
            if (!(selectedFriendsAdapter.getSelectedUsersId()).contains(user.getUser_id())) {
                rcSelectedFriends.setVisibility(View.VISIBLE);
                selectedFriendsAdapter.getSelectedUsers().add(user);
                userMembers.add(user);
                selectedFriendsAdapter.notifyDataSetChanged();
                ImgView_submit.setVisibility(View.VISIBLE);
                TV_selectedMemberNumber.setText(FormatHelper.toPersianNumber(String.valueOf(userMembers.size())+" نفر انتخاب شده اند"));
            }
        }
        // Clearing the search box goes through the text watcher's empty-text branch, which reloads
        // the full list from page 1 after every pick.
        etSearchFriends.setText("");
    }



    @Override
    public void selectedFriendItemClick(Friend friend, User user) {
        if (friend != null) {
            // Removal goes ahead only when the tapped item is in the activity's selectedFriends
            // list; the item is then taken out of both the adapter's list and members.
            if (selectedFriends.contains(friend)) {
                selectedFriendsAdapter.getSelectedFriends().remove(friend);
                members.remove(friend);
                selectedFriendsAdapter.notifyDataSetChanged();
                friendsAdapter.notifyDataSetChanged();
                // The submit button is hidden once the last pick of this kind is removed.
                if(members.size()==0)
                    ImgView_submit.setVisibility(View.GONE);
                else
                    ImgView_submit.setVisibility(View.VISIBLE);
                TV_selectedMemberNumber.setText(FormatHelper.toPersianNumber(String.valueOf(members.size())+" نفر انتخاب شده اند"));

            }
        } else if (user != null) {
            // Same removal for User picks, checked against selectedUsers, the list the chip
            // adapter was built with.
            if (selectedUsers.contains(user)) {
                selectedFriendsAdapter.getSelectedUsers().remove(user);
                userMembers.remove(user);
                selectedFriendsAdapter.notifyDataSetChanged();
                friendsAdapter.notifyDataSetChanged();
                if(userMembers.size()==0)
                    ImgView_submit.setVisibility(View.GONE);
                else
                    ImgView_submit.setVisibility(View.VISIBLE);
                TV_selectedMemberNumber.setText(FormatHelper.toPersianNumber(String.valueOf(userMembers.size())+" نفر انتخاب شده اند"));
            }
        }
    }

    @Override
    public void getFriends(List<Friend> friends) {
        // An empty page leaves page unchanged, so the next fetch asks for the same page again.
        if (friends.size() > 0) {
            page++;
            friendsAdapter.addFriends(friends, null);
        }
    }

    @Override
    public void searchFriends(List<Friend> Search_friends) {
        // Search results replace the friend rows: the existing list is cleared before the new rows
        // are added.
        if (Search_friends.size() > 0) {
            page++;
            isScrolling = true;
            if (friendsAdapter == null) {
                friendsAdapter = new FriendsAdapter(this, Search_friends, null, selectFriendToAddToGroupOrChannelCallback);
                rcFriends.setAdapter(friendsAdapter);
            } else {
                friendsAdapter.getFriends().clear();
                friendsAdapter.addFriends(Search_friends , null);
                friendsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getAllUsers(List<User> users, int more_user_exist) {
        // limit is the number of 15-row pages plus one. For example, more_user_exist = 40 gives 40
        // / 15 = 2 and limit = 3; 14 gives limit 1.
        limit = (more_user_exist / 15) + 1;

        if (users.size() > 0) {
            // page increases only while it is at most limit, so it stops at limit + 1 even if more
            // rows arrive.
            if (page<=limit)
                page++;
            isScrolling = true;
            // The first response, or the first after the search was cleared and a fresh adapter
            // set, builds the list; later pages are appended.
            if (friendsAdapter == null) {
                friendsAdapter = new FriendsAdapter(this, null, users, selectFriendToAddToGroupOrChannelCallback);
                rcFriends.setAdapter(friendsAdapter);
            } else if(users.size()>0) {
                friendsAdapter.addFriends(null, users);
                friendsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void searchUsers(List<User> Search_users, int Search_user_exist) {
        // This method handles a null list as well as an empty one, and leaves the list as it was
        // in both cases.
        if (Search_users != null && Search_users.size() > 0) {
            page++;
            isScrolling = true;
            if (friendsAdapter == null) {
                friendsAdapter = new FriendsAdapter(this, null , Search_users, selectFriendToAddToGroupOrChannelCallback);
                rcFriends.setAdapter(friendsAdapter);
            } else {
                // Only the adapter's user rows are cleared before the search rows are added; its
                // friend rows are kept.
                friendsAdapter.getUsers().clear();
                friendsAdapter.addFriends(null , Search_users);
                friendsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void refreshToken(String token, String publickey) {
    }

    /**
     * Posts every picked user id to the chat method endpoint in one request. On success the
     * activity returns RESULT_OK with the new members_count and closes; a 401 refreshes the token
     * and calls this method again with the same arguments.
     */
    public void addMultipleMembersToRoom2(final List<User> KEY_USERIDS, final String roomId, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        final String KEY_METHOD = "method";
        final String KEY_TOKEN = "token";
        final String KEY_ROOMID = "roomId";
        final String KEY_TYPE = "type";
        final String METHOD_TYPE = "member";
        final String KEY_USERS = "users";

        String url = WebConf_v2.METHOD_URL + "/prochat.addMassMember";

        // The ids go out as ArrayList.toString, so three ids are sent as text like "[5, 9, 12]" in
        // the users field.
        final ArrayList<Object> userids = new ArrayList<>();
        for(int i=0;i<KEY_USERIDS.size();i++)
            userids.add(KEY_USERIDS.get(i).getUser_id()) ;
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        AddAndRemoveMemberServerResponse serverResponse = gson.fromJson(response, AddAndRemoveMemberServerResponse.class);
                        // A response with no result status is reported as a server error, the same
                        // as a network failure.
                        if (serverResponse.getResultStatus() != null) {
                            if (serverResponse.getResultStatus().getCode() == 200) {
                                // A 200 with a false result means the server added none of the
                                // users; the screen stays open so the user can retry.
                                if (serverResponse.getOutput().isResult()) {
                                    Intent data = new Intent();
                                    data.putExtra("members_count", serverResponse.getOutput().members_count);
                                    setResult(RESULT_OK, data);
                                    finish();
                                }  else
                                    Toast.makeText(AddNewGroupActivity.this, "متاسفانه هیچکدام از کاربران اضافه نشدند", Toast.LENGTH_LONG).show();
                            } else if (serverResponse.getResultStatus().getCode() == 401) {
                                // The retry runs only after the token refresh in
                                // MainActivityWithFragment calls the runnable, and getParams reads
                                // chatToken again at send time, so the retry picks up the new
                                // token.
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                    @Override
                                    public void run() {
                                        addMultipleMembersToRoom2(KEY_USERIDS, roomId, progressBar);
                                    }
                                });
                            } else {
                                Toast.makeText(AddNewGroupActivity.this, serverResponse.getResultStatus().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else
                            Toast.makeText(AddNewGroupActivity.this, "خطا در سرور", Toast.LENGTH_LONG).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(AddNewGroupActivity.this, "خطا در سرور", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                //Adding parameters
                params.put(KEY_METHOD, "prochat.addMassMember");
                // The token is read when Volley builds the body, not when this method was called.
                params.put(KEY_TOKEN, mahanApplicationGlobal.values.getString("chatToken", ""));
                params.put(KEY_ROOMID, roomId);
                params.put(KEY_USERS, userids.toString());
                params.put(KEY_TYPE, METHOD_TYPE);

                //Returning parameters
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("User-Agent", Statics.USER_AGENT);
                params.put("Cookie",mahanApplicationGlobal.values.getString(Statics.COOKIES,""));
                return params;
            }
        };

        // 10-second timeout, no retries and a backoff multiplier of 1, so a timed-out request
        // fails once to the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Sends the picked user ids to the page invite endpoint in one POST and closes the activity
     * when the server reports success. Unlike the room call, a 401 here gets no token refresh; any
     * non-200 code just shows the server's message.
     */
    public void addMultipleMembersToPage(final List<User> KEY_USERIDS, final String pageId, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        final String KEY_SECURETOKEN = "core[security_token]";
        final String KEY_PAGEID = "page_id";
        final String KEY_USERS = "user_id";

        String url = WebConf_v2.INVITE_USER_TO_PAGE;
        // As for rooms, the id list is sent in ArrayList.toString form under the user_id field.
        final ArrayList<Object> userids = new ArrayList<>();
        for(int i=0;i<KEY_USERIDS.size();i++)
            userids.add(KEY_USERIDS.get(i).getUser_id()) ;

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);

                        Gson gson = new Gson();
                        ServerResponseV3 serverResponse = gson.fromJson(response, ServerResponseV3.class);
                        if (serverResponse.getResultStatus() != null) {
                            if (serverResponse.getResultStatus().getCode() == 200) {
                                // Success finishes without setResult, so the caller sees the
                                // default result.
                                if (serverResponse.isResult()) {
                                    Toast.makeText(AddNewGroupActivity.this, "با موفقیت ارسال شد", Toast.LENGTH_LONG).show();
                                    finish();
                                } else
                                    Toast.makeText(AddNewGroupActivity.this, "متاسفانه افزودن اعضا انجام نشد!!", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(AddNewGroupActivity.this, serverResponse.getResultStatus().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else
                            Toast.makeText(AddNewGroupActivity.this, "خطا در سرور", Toast.LENGTH_LONG).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(AddNewGroupActivity.this, "خطا در سرور", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<>();

                //Adding parameters
                params.put(KEY_SECURETOKEN, mahanApplicationGlobal.values.getString("token", ""));
                params.put(KEY_PAGEID, pageId);
                params.put(KEY_USERS, userids.toString());

                //Returning parameters
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("User-Agent", Statics.USER_AGENT);
                params.put("Cookie",mahanApplicationGlobal.values.getString(Statics.COOKIES,""));
                return params;
            }
        };

        // Same single-attempt, 10-second policy as the room request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Passes a reply on only while search still holds the query it was asked for, so a reply
     * overtaken by a newer query neither shows its rows nor advances page.
     */
    private class QueryReply implements GetAllUsersCallback, SearchAllUsersCallback {
        private final String query = search;

        @Override
        public void getAllUsers(List<User> users, int count) {
            if (query.equals(search)) getAllUsersCallback.getAllUsers(users, count);
        }

        @Override
        public void searchUsers(List<User> users, int count) {
            if (query.equals(search)) searchAllUsersCallback.searchUsers(users, count);
        }
    }

}
