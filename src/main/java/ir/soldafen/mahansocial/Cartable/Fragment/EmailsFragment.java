/*
 * Shows the cartable screen: an inbox row and a sent-letters row that open EmailsActivity with a
 * title extra, a list of folders, and a link for creating a new folder. onAttach builds the
 * VolleyFunctions helper and points both callback fields at this fragment. That way onCreateView
 * can request folders as soon as initViews has found the progress bar. Folder results arrive in
 * getFolders, which updates the unseen badge and installs a new adapter. A successful deletion
 * reported to deleteFolder, or an OK result from MakeCartableActivity, triggers another fetch
 * through the same path.
 */
package ir.soldafen.mahansocial.Cartable.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.Cartable.Activity.EmailsActivity;
import ir.soldafen.mahansocial.Cartable.Activity.MakeCartableActivity;
import ir.soldafen.mahansocial.Cartable.Adapter.CartablesAdapter;
import ir.soldafen.mahansocial.Cartable.Callback.DeleteFolderCallback;
import ir.soldafen.mahansocial.Cartable.Callback.GetFoldersCallback;
import ir.soldafen.mahansocial.Cartable.Model.Folders;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

public class EmailsFragment extends Fragment implements GetFoldersCallback,DeleteFolderCallback {

    private RelativeLayout rlInbox;

    private RelativeLayout rlOutbox;

    private RecyclerView rcCartables;

    private RecyclerView.LayoutManager layoutManager;

    private VolleyFunctions volleyFunctions;

    private TextView tvMakeCartable;

    /**
     * Request code used to match the MakeCartableActivity result in onActivityResult.
     */
    private static int MAKE_CARTABLE_CODE=100;

    private CartablesAdapter cartablesAdapter;

    /**
     * Always this fragment, set in onAttach, and passed to every getFolders request.
     */
    private GetFoldersCallback getFoldersCallback;

    /**
     * This fragment, handed to each CartablesAdapter so that deletion outcomes come back to
     * deleteFolder.
     */
    private DeleteFolderCallback deleteFolderCallback;

    private ProgressBar progressBar;

    private TextView tvInboxNotif, tvOutboxNotif;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // onAttach runs before onCreateView, so the helper exists by the time the first fetch is
        // made.
        volleyFunctions=new VolleyFunctions(getActivity());

        getFoldersCallback=this;

        deleteFolderCallback=this;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.emails_fragment,container,false);

        initViews(view);
        // Must follow initViews, because the fetch is given the progressBar that initViews looks
        // up.
        volleyFunctions.getFolders(progressBar ,getFoldersCallback);


        tvMakeCartable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(getActivity(), MakeCartableActivity.class);
                // Started from the fragment rather than the activity, so the result is delivered
                // to this fragment's onActivityResult.
                startActivityForResult(i,MAKE_CARTABLE_CODE);
            }
        });

        rlInbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),EmailsActivity.class);
                // The title extra gives EmailsActivity its heading, here the Persian for incoming
                // letters.
                intent.putExtra("title","نامه های ورودی");
                startActivity(intent);
            }
        });

        rlOutbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),EmailsActivity.class);
                // Same activity as the inbox row; only the title extra, the Persian for sent
                // letters, differs.
                intent.putExtra("title","نامه های ارسال شده");
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Folders reload only after a folder was actually created.
        if(requestCode==MAKE_CARTABLE_CODE&&resultCode==Activity.RESULT_OK){
            volleyFunctions.getFolders(progressBar ,getFoldersCallback);
        }
    }

    public void initViews(View view)
    {
        rlInbox=(RelativeLayout)view.findViewById(R.id.rlInbox);
        rlOutbox=(RelativeLayout)view.findViewById(R.id.rlOutbox);
        rcCartables=(RecyclerView)view.findViewById(R.id.rcCartables);
        // A RecyclerView shows no items until it has a layout manager.
        layoutManager=new LinearLayoutManager(getActivity());
        rcCartables.setLayoutManager(layoutManager);
        tvMakeCartable=(TextView)view.findViewById(R.id.tvMakeCartable);

        tvInboxNotif=(TextView)view.findViewById(R.id.tvInboxNotif);
        tvOutboxNotif=(TextView)view.findViewById(R.id.tvOutboxNotif);

        progressBar=(ProgressBar)view.findViewById(R.id.progressBar);
    }

    @Override
    public void getFolders(Folders folderList) {

        // The inbox badge is shown while there are unseen letters and hidden when the count is zero.
        if(folderList.getUnseen_count()!=0) {
            tvInboxNotif.setVisibility(View.VISIBLE);
            // The count becomes a string before FormatHelper converts it. For example, 7 unseen
            // letters first become "7".
            tvInboxNotif.setText(FormatHelper.toPersianNumber(String.valueOf(folderList.getUnseen_count())));
        } else {
            tvInboxNotif.setVisibility(View.GONE);
        }
        // A new adapter replaces the previous one on every fetch, so the list always shows the
        // latest Folders.
        cartablesAdapter=new CartablesAdapter(getActivity(), folderList,0,deleteFolderCallback,null, progressBar);
        rcCartables.setAdapter(cartablesAdapter);
    }

    @Override
    public void deleteFolder(Boolean isSuccess) {
        // isSuccess is unboxed here, so the callback must pass a non-null Boolean.
        if(isSuccess)
        {
            // Re-fetching rebuilds the adapter, so the deleted folder drops out of the list.
            volleyFunctions.getFolders(progressBar ,getFoldersCallback);
        }else {
            // Tells the user that a server error kept the cartable from being deleted and asks
            // them to retry.
            Toast.makeText(getActivity(), "خطای سرور -کارتابل حذف نشد.مجددا تلاش کنید", Toast.LENGTH_SHORT).show();
        }
    }
}
