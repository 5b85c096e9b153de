/*
 * Loads a room's members from the server a page at a time and shows them in one list, whose
 * adapter is built from the first non-empty page and grown by later ones. Each request carries the
 * current page number and a fixed size of 20, and a scroll that reaches the bottom asks for the
 * next page. The page counter and the adapter are the state shared between the first load and the
 * scroll-driven loads, and the adapter's list is what the back result counts.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.List;

import ir.soldafen.mahansocial.Chat.Adapter.RoomMemberAdapter;
import ir.soldafen.mahansocial.Chat.Callback.GetRoomMembersCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.RoomMember;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * A room admin's member list (from RoomProfileActivity, extras roomId and isAdmin): each row can
 * remove the member or make them an admin (RoomMemberAdapter in its manage mode). Going back
 * returns the number of members left as members_count.
 */
public class RemoveRoomMembersActivity extends BaseActivity {
    private RoomMemberAdapter roomMemberAdapter;
    private VolleyFunctions volleyFunctions;
    private ProgressBar progressBar;
    private String roomId;
    private int isAdmin;
    /**
     * Next page to request, starting at 1; it moves on only after a page that brought members, so
     * an empty reply lets the same page be asked for again on the next bottom scroll.
     */
    private int page = 1;
    private final int limit = 20;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so the Calligraphy library can apply its fonts to the views this
        // screen inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remove_room_members_activity);
        roomId = getIntent().getStringExtra("roomId");
        isAdmin = getIntent().getIntExtra("isAdmin", 0);
        progressBar = findViewById(R.id.progressBar);
        final RecyclerView rcRoomMembers = findViewById(R.id.rcRoomMembers);
        rcRoomMembers.setLayoutManager(new LinearLayoutManager(this));
        ImageView imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        volleyFunctions = new VolleyFunctions(this);
        loadMembers(rcRoomMembers);
        rcRoomMembers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the end is reached; a first page of 20 rows that fills the screen asks for
                // page 2 once its last row is scrolled into view.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMembers(rcRoomMembers);
                }
            }
        });
    }

    private void loadMembers(final RecyclerView rcRoomMembers) {
        volleyFunctions.getRoomMembers(roomId, page, limit, "", progressBar, new GetRoomMembersCallback() {
            @Override
            public void getRoomMEmbers(List<RoomMember> roomMembers) {
                // An empty page means no more members, so neither the page counter nor the adapter
                // changes.
                if (roomMembers.size() == 0) {
                    return;
                }
                page = page + 1;
                if (roomMemberAdapter == null) {
                    // Only the first non-empty page builds and attaches the adapter; later pages
                    // are appended in the else branch, so rows already shown and any removals made
                    // in them are kept.
                    roomMemberAdapter = new RoomMemberAdapter(RemoveRoomMembersActivity.this, roomMembers, isAdmin, roomId, 1, progressBar);
                    rcRoomMembers.setAdapter(roomMemberAdapter);
                } else {
                    roomMemberAdapter.addMembersToList(roomMembers);
                    roomMemberAdapter.notifyDataSetChanged();
                }
            }
        }, null, null);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The count is taken from the adapter's own list, so members removed on this screen are
        // already left out; with no page loaded yet it is 0.
        intent.putExtra("members_count", roomMemberAdapter == null ? 0 : roomMemberAdapter.getMembers().size());
        setResult(RESULT_OK, intent);
        finish();
    }
}
