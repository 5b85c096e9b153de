package ir.soldafen.mahansocial.Chat.UI.Fragment.AllChatsFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Activity.ShowListOfFriends;
import ir.soldafen.mahansocial.Chat.Adapter.AllChatsAdapter;
import ir.soldafen.mahansocial.Chat.Callback.AddToArchiveRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.GetRoomListFromDbCallback;
import ir.soldafen.mahansocial.Chat.Callback.OpenChatRoom;
import ir.soldafen.mahansocial.Chat.Callback.OpenRoomsCallback;
import ir.soldafen.mahansocial.Chat.Callback.UpdateAutoRoomCallback;
import ir.soldafen.mahansocial.Chat.Callback.UpdateRoomsCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Chat.UI.Activity.MyChatActivity.MyChatActivity;
import ir.soldafen.mahansocial.Class.LoginLogoutCallbacks.RefreshTokenCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllChatsFragment extends Fragment implements AllChatsFragmentContract.allChatsFragmentView, OpenRoomsCallback, UpdateRoomsCallback, RefreshTokenCallback, GetRoomListFromDbCallback, AddToArchiveRoomCallback, OpenChatRoom {
    public int isRoomEdited=0;
    public static final int OPEN_CHAT_CODE=1;
    private AllChatsFragmentContract.allChatsFragmentPresenter presenter;
    private RecyclerView rcAllChatList;
    private RecyclerView.LayoutManager layoutManager;
    private VolleyFunctions volleyFunctions;
    private AllChatsAdapter allChatsAdapter;
    private RelativeLayout rlSearch;
    private EditText etSearchRooms;
    private ProgressBar progressBar;
    private FloatingActionButton fabAddGroupOrChannel;
    private GetRoomListFromDbCallback getRoomListFromDbCallback;
    private HamsooDBHelper hamsooDBHelper;
    private OpenRoomsCallback openRoomsCallback;
    private RefreshTokenCallback refreshTokenCallback;
    private UpdateRoomsCallback updateRoomsCallback;
    private ImageView imgViewCloseSearch, imgViewNoChat;
    private SwipeRefreshLayout swipeRefreshLayoutChatList;
    private SharedPreferences values;
    private List<Room> roomList;
    AddToArchiveRoomCallback addToArchiveRoomCallback;
    int notifNumber = 0;
    List<Room> rooms,rooms1,rooms2;
    private int lastPosition=-1;
    OpenChatRoom openChatRoom;




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        volleyFunctions = new VolleyFunctions(context);
        hamsooDBHelper = new HamsooDBHelper(context);
        openRoomsCallback = this;
        updateRoomsCallback = this;
        refreshTokenCallback = this;
        getRoomListFromDbCallback = this;
        values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        mahanApplicationGlobal.CurrentFragment = mahanApplicationGlobal.chatFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rooms = new ArrayList<>();
        rooms1 = new ArrayList<>();
        rooms2 = new ArrayList<>();
        addToArchiveRoomCallback = this;
        openChatRoom = this;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.all_chats_fragments, container, false);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        initialViews(view);
        presenter = new AllChatsFragmentPresenterImpl(this, new AllChatsFragmentInteractorImpl(volleyFunctions, hamsooDBHelper,
                getRoomListFromDbCallback, openRoomsCallback, refreshTokenCallback, updateRoomsCallback, values, progressBar, swipeRefreshLayoutChatList));
        int type = values.getInt(Statics.ROOM_FILTER_TYPE, 0);
        switch (type) {
            case 0:
                presenter.requestRoomListFromDb();
                break;
            case 1:
                presenter.requestFavoriteRoomListFromDb();
                break;
            case 2:
                presenter.requestArchievedRoomListFromDb();
                break;
            default:
                presenter.requestRoomListFromDb();
        }
        fabAddGroupOrChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                presenter.addBtnClick();
            }
        });


        swipeRefreshLayoutChatList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                presenter.requestRoomListFromServer();


            }
        });
        etSearchRooms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0)
                    imgViewCloseSearch.setVisibility(View.VISIBLE);
                else
                    imgViewCloseSearch.setVisibility(View.GONE);
                if (allChatsAdapter != null)
                    if (allChatsAdapter.getFilter() != null)
                        allChatsAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearchRooms.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (allChatsAdapter != null)
                        if (allChatsAdapter.getFilter() != null)
                            allChatsAdapter.getFilter().filter(etSearchRooms.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        imgViewCloseSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearchRooms.setText("");
            }
        });

        rcAllChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy <= 0)
                    fabAddGroupOrChannel.show();
                else
                    fabAddGroupOrChannel.hide();
            }
        });
        return view;
    }


    public void initialViews(ViewGroup view) {
        swipeRefreshLayoutChatList = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayoutChatList);
        rcAllChatList = (RecyclerView) view.findViewById(R.id.rcAllChatList);
        imgViewCloseSearch = (ImageView) view.findViewById(R.id.imgViewCloseSearch);
        layoutManager = new LinearLayoutManager(getContext());
        rcAllChatList.setLayoutManager(layoutManager);
        fabAddGroupOrChannel = (FloatingActionButton) view.findViewById(R.id.fabAddGroupOrChannel);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        etSearchRooms = (EditText) view.findViewById(R.id.etSearchRooms);
        rlSearch = (RelativeLayout) view.findViewById(R.id.rlSearch);
        imgViewNoChat = (ImageView) view.findViewById(R.id.imgViewNoChat);
    }

    @Override
    public void showAddGroupOrChannelPage() {
        Intent intent = new Intent(getActivity(), ShowListOfFriends.class);
        intent.putExtra("myRoom", allChatsAdapter.getRoomByUserId(mahanApplicationGlobal.getCurrentUser().getUser_id()));
        getContext().startActivity(intent);
        values.edit().putString("updateRooms", "1").commit();

    }

    @Override
    public void openRooms(List<Room> roomList) {

        int type=values.getInt(Statics.ROOM_FILTER_TYPE, 0);
        switch (type) {
            case 1:
                rooms = hamsooDBHelper.getSelectedChatRooms(null);
                if (rooms.size() > 0) {
                    imgViewNoChat.setVisibility(View.GONE);
                    allChatsAdapter = new AllChatsAdapter(getContext(), rooms, addToArchiveRoomCallback,openChatRoom);
                    rcAllChatList.setAdapter(allChatsAdapter);
                } else {
                    imgViewNoChat.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                rooms1 = hamsooDBHelper.getArchievedChatRooms(null);
                if (rooms1.size() > 0) {
                    imgViewNoChat.setVisibility(View.GONE);
                    allChatsAdapter = new AllChatsAdapter(getContext(), rooms1, addToArchiveRoomCallback,openChatRoom);
                    rcAllChatList.setAdapter(allChatsAdapter);
                } else {
                    imgViewNoChat.setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (roomList.size() > 0) {
                    imgViewNoChat.setVisibility(View.GONE);
                    allChatsAdapter = new AllChatsAdapter(getContext(), roomList, addToArchiveRoomCallback,openChatRoom);
                    rcAllChatList.setAdapter(allChatsAdapter);
                } else {
                    imgViewNoChat.setVisibility(View.VISIBLE);
                }

        }
        if (allChatsAdapter!=null)
        notifNumber = allChatsAdapter.getUnreadMessageCount();
        try {
            if (notifNumber != 0)
                ((MainActivityWithFragment) getActivity()).chatNotifTab.setBadgeCount(String.valueOf(notifNumber));
            else
                ((MainActivityWithFragment) getActivity()).chatNotifTab.setBadgeCount("0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getRoomListFromDb(List<Room> roomList) {
        this.roomList=roomList;
        imgViewNoChat.setVisibility(View.GONE);
        allChatsAdapter = new AllChatsAdapter(getContext(), roomList, addToArchiveRoomCallback,openChatRoom);
        rcAllChatList.setAdapter(allChatsAdapter);
        presenter.requestRoomListFromServer();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void refreshToken(String Ok, String Task) {

    }

    @Override
    public void updateRooms(List<Room> roomList) {
        if (roomList.size() > 0) {
            Long lastUpdateTime = roomList.get(roomList.size() - 1).getLast_update();
            values.edit().putString("roomLastUpdateTime", String.valueOf(lastUpdateTime)).commit();
            hamsooDBHelper.updateChatRooms(roomList);
            int type=values.getInt(Statics.ROOM_FILTER_TYPE, 0);
            switch (type){
                case 1:
                    rooms = hamsooDBHelper.getSelectedChatRooms(null);
                    allChatsAdapter = new AllChatsAdapter(getContext(), rooms, addToArchiveRoomCallback,openChatRoom);
                    rcAllChatList.setAdapter(allChatsAdapter);
                    break;
                case 2:
                    rooms1 = hamsooDBHelper.getArchievedChatRooms(null);
                    allChatsAdapter = new AllChatsAdapter(getContext(), rooms1, addToArchiveRoomCallback,openChatRoom);
                    rcAllChatList.setAdapter(allChatsAdapter);
                    break;
                default:
                    rooms2 = hamsooDBHelper.getAllChatRooms(null);
                    allChatsAdapter = new AllChatsAdapter(getContext(), rooms2, addToArchiveRoomCallback,openChatRoom);
                    rcAllChatList.setAdapter(allChatsAdapter);

            }
        }
        if (allChatsAdapter!=null)
            notifNumber = allChatsAdapter.getUnreadMessageCount();
        try {
            if (notifNumber != 0)
                ((MainActivityWithFragment) getActivity()).chatNotifTab.setBadgeCount(String.valueOf(notifNumber));
            else
                ((MainActivityWithFragment) getActivity()).chatNotifTab.setBadgeCount("0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        VolleySingleton.getInstance(getActivity()).getRequestQueue().cancelAll("updateOpenRooms");
        values.edit().putString("updateRooms", "1").commit();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        allChatsAdapter.notifyDataSetChanged();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        if (values.getString("updateRooms", "0").equals("1"))
            presenter.requestUpdateRooms();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        if (event.message.equals("ChangeRoomFilter")) {

            if (values.getInt(Statics.ROOM_FILTER_TYPE, 0) == 0)
                presenter.requestRoomListFromDb();
            else if (values.getInt(Statics.ROOM_FILTER_TYPE, 0) == 1)
                presenter.requestFavoriteRoomListFromDb();
            else if (values.getInt(Statics.ROOM_FILTER_TYPE, 0) == 2)
                presenter.requestArchievedRoomListFromDb();

        } else if (event.message.equals("ShowChatRoomsSearchBox")) {

            if (rlSearch.getVisibility() == View.GONE)
                rlSearch.setVisibility(View.VISIBLE);
            else
                rlSearch.setVisibility(View.GONE);
        }




    }

    @Override
    public void onResume() {
        super.onResume();

        if (allChatsAdapter!=null)
        notifNumber = allChatsAdapter.getUnreadMessageCount();
        try {
            if (notifNumber != 0)
                ((MainActivityWithFragment) getActivity()).chatNotifTab.setBadgeCount(String.valueOf(notifNumber));
            else
                ((MainActivityWithFragment) getActivity()).chatNotifTab.setBadgeCount("0");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void addToArchive(boolean isArchive, int position) {
        roomList.get(position).setIs_archive(roomList.get(position).getIs_archive()==1?0:1);
        hamsooDBHelper.updateRoomTypeAsArchieveRoomById(roomList.get(position).getRoom_id(),roomList.get(position).getIs_archive());
        Room archivedRoom = roomList.remove(position);
        if (rooms!=null) {
            if (rooms.size()>0)
                rooms.remove(archivedRoom);
        } else if (rooms1!=null) {
            if (rooms1.size()>0)
                rooms1.remove(archivedRoom);
        } else if (rooms2!=null) {
            if (rooms2.size()>0)
                rooms2.remove(archivedRoom);
        }
        allChatsAdapter.notifyItemRemoved(position);
    }

    @Override
    public void openChatRoom(Room mRoom) {

        // Refreshes the list entry of the room returned by the chat screen
        UpdateAutoRoomCallback updateAutoRoomCallback = new UpdateAutoRoomCallback() {
            @Override
            public void s(Intent data) {
                if (data!=null)
                {
                    if (data.getSerializableExtra("currentRoom")!=null)
                    {

                        Room room = (Room)data.getSerializableExtra("currentRoom");
                        for (Room room1 : rooms)
                        {
                            if (room1.getRoom_id().equals(room.getRoom_id()))
                            {
                                allChatsAdapter.updateRoome(room1,data.getIntExtra("lastPosition",-1));
                                break;
                            }
                        }
                        for (Room room1 : rooms1)
                        {
                            if (room1.getRoom_id().equals(room.getRoom_id()))
                            {
                                allChatsAdapter.updateRoome(room1,data.getIntExtra("lastPosition",-1));
                                break;
                            }
                        }
                        for (Room room1 : rooms2)
                        {
                            if (room1.getRoom_id().equals(room.getRoom_id()))
                            {
                                allChatsAdapter.updateRoome(room1,data.getIntExtra("lastPosition",-1));
                                break;
                            }
                        }

                        for (Room room1 : roomList)
                        {
                            if (room1.getRoom_id().equals(room.getRoom_id()))
                            {
                                allChatsAdapter.updateRoome(room1,data.getIntExtra("lastPosition",-1));
                                break;
                            }
                        }

                        allChatsAdapter.notifyDataSetChanged();

                        if (allChatsAdapter!=null)
                            notifNumber = allChatsAdapter.getUnreadMessageCount();
                        try {
                            if (notifNumber != 0)
                                ((MainActivityWithFragment) getActivity()).chatNotifTab.setBadgeCount(String.valueOf(notifNumber));
                            else
                                ((MainActivityWithFragment) getActivity()).chatNotifTab.setBadgeCount("0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    presenter.requestUpdateRooms();

                }
            }
        };

        MyChatActivity myChatActivitySingleTone = new MyChatActivity(updateAutoRoomCallback);

        Intent intent = new Intent(getContext(), myChatActivitySingleTone.getClass());
        intent.putExtra("currentRoom", mRoom);
        lastPosition = mRoom.getLastPosition();
        intent.putExtra("lastPosition", lastPosition);
        startActivityForResult(intent,OPEN_CHAT_CODE);
    }

    public void updateRoom() {
        Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==OPEN_CHAT_CODE && data!=null)
        {
            if (data!=null)
            {
                if (data.getSerializableExtra("currentRoom")!=null)
                {

                    Room room = (Room)data.getSerializableExtra("currentRoom");
                    for (Room room1 : rooms)
                    {
                        if (room1.getRoom_id().equals(room.getRoom_id()))
                        {
                            allChatsAdapter.updateRoome(room1,data.getIntExtra("lastPosition",-1));
                            break;
                        }
                    }
                    for (Room room1 : rooms1)
                    {
                        if (room1.getRoom_id().equals(room.getRoom_id()))
                        {
                            allChatsAdapter.updateRoome(room1,data.getIntExtra("lastPosition",-1));
                            break;
                        }
                    }
                    for (Room room1 : rooms2)
                    {
                        if (room1.getRoom_id().equals(room.getRoom_id()))
                        {
                            allChatsAdapter.updateRoome(room1,data.getIntExtra("lastPosition",-1));
                            break;
                        }
                    }

                    for (Room room1 : roomList)
                    {
                        if (room1.getRoom_id().equals(room.getRoom_id()))
                        {
                            allChatsAdapter.updateRoome(room1,data.getIntExtra("lastPosition",-1));
                            break;
                        }
                    }
                }
            }
        }


    }

}
