package ir.soldafen.mahansocial.Activity;

import android.os.Bundle;

/**
 * Adds colleagues to a page's group from its member list (Activity/IM/RoomMember, extra page_id):
 * the people picker of AddNewGroupActivity in its addMemberToPage mode.
 */
public class AddToGroupActivity extends AddNewGroupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("pageMode", "addMemberToPage");
        getIntent().putExtra("pageId", getIntent().getStringExtra("page_id"));
        super.onCreate(savedInstanceState);
    }
}
