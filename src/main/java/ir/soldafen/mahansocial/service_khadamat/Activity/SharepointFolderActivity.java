/*
 * Shows a list of folders whose titles come from a string array. Tapping an entry opens
 * ReportsActivity with that title and with the matching method name from a second array at the
 * same position. The adapter reports taps back through the NewsInterface selectedItem callback.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.Activity.SwipeDismissActivity;
import ir.soldafen.mahansocial.Class.ThemeUtils;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.Adapter.SharepointFolderAdapter;
import ir.soldafen.mahansocial.service_khadamat.interfaces.NewsInterface;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class SharepointFolderActivity extends SwipeDismissActivity implements NewsInterface{
    RecyclerView recyclerView;
    Button imgBack;
    TextView toolbarTxt;
    /**
     * Both lists are read from parallel resource arrays, so position i of one must match position
     * i of the other. The method-name array must be at least as long as the title array, or a tap
     * on a later entry fails with an index error.
     */
    List<String> myResArrayList,myResMethodNameArrayList;
    RelativeLayout rlToolbar;
    private SharedPreferences values;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharepoint_folder);
        values = getSharedPreferences(Statics.MAHAN, MODE_PRIVATE);
        recyclerView = findViewById(R.id.sharepoint_recycler);
        imgBack = findViewById(R.id.BtnBack);
        toolbarTxt = findViewById(R.id.toolbar_txt);
        rlToolbar = findViewById(R.id.rlToolbar);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarTxt.setText("قوانین و آیین نامه ها");
        ThemeUtils.changeToTheme(values.getInt("AppTheme", -1), rlToolbar, null, null, null, null);
        // Arrays.asList returns fixed-size lists backed by the resource arrays, so items cannot be
        // added to or removed from them.
        myResArrayList = Arrays.asList(getResources().getStringArray(R.array.sharepoint_service_title));
        myResMethodNameArrayList = Arrays.asList(getResources().getStringArray(R.array.sharepoint_service_methodname));
        // The activity is passed twice: once as the context and once as the NewsInterface that
        // receives taps.
        SharepointFolderAdapter mAdapter = new SharepointFolderAdapter(SharepointFolderActivity.this, myResArrayList, SharepointFolderActivity.this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(SharepointFolderActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void selectedItem(int position) throws JSONException {
        Intent intent = null;
        try {
            // The target class is looked up by its full name at run time, and the extras carry the
            // title and method name for the tapped position.
            intent = new Intent(SharepointFolderActivity.this, Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.ReportsActivity"));
            intent.putExtra("sharePointFolderName", myResArrayList.get(position));
            intent.putExtra("sharePointMethodName", myResMethodNameArrayList.get(position));

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }
}
