/*
 * Shows the user's groups or channels from the local database in a vertical list with a search
 * box. onCreate reads the "title" extra to choose which set fills the shared rooms list. The
 * search watcher then either filters the current adapter or, once the text is cleared, reloads
 * that same set and installs a fresh adapter. initViews must run before either path, because both
 * use the database helper and the list view it sets up.
 */
package ir.soldafen.mahansocial.Chat.UI.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.soldafen.mahansocial.Chat.Adapter.AllChatsAdapter;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

/**
 * این Activity عهده دار نمایش کلیه گروه ها و کانال های کاربر می باشد
 */
public class AllGroupsAndChannelsActivity extends AppCompatActivity
{

	private TextView						tvTitle;
	private ImageView						imgViewBack;
	private EditText						etSearch;
	private HamsooDBHelper					hamsooDBHelper;
	private RecyclerView					rcRooms;
	/**
	 * Every adapter built here gets this same list, and the reload path clears and refills it, so
	 * the activity and the adapter share one list.
	 */
	private List<Room>						rooms	= new ArrayList<Room>();
	private AllChatsAdapter					allChatsAdapter;
	private RecyclerView.LayoutManager		layoutManager;
	private String							title;
	private ProgressBar						progressBar;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_all_groups_and_channels );
		// Keeps the soft keyboard hidden when the screen opens, even though etSearch is visible.
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );

		// Must run first, since the title branch below uses hamsooDBHelper, tvTitle and rcRooms.
		initViews();

		// دریافت عنوان برای نمایش گروه یا کانال
		title = getIntent().getStringExtra( "title" );
		// Only the value "groups" loads groups. Any other non-null value, such as "channels" sent
		// by the drawer, loads channels. With no extra, nothing is loaded and no adapter is set.
		if ( title != null )
			if ( title.equals( "groups" ) )
			{
				tvTitle.setText( "نمایش گروه های من" );
				rooms.addAll( hamsooDBHelper.getAllGroups() );
				allChatsAdapter = new AllChatsAdapter( this, rooms );
				rcRooms.setAdapter( allChatsAdapter );
			}
			else
			{
				tvTitle.setText( "نمایش کانال های من" );
				rooms.addAll( hamsooDBHelper.getAllChannels() );
				allChatsAdapter = new AllChatsAdapter( this, rooms );
				rcRooms.setAdapter( allChatsAdapter );

			}

		imgViewBack.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				finish();
			}
		} );

		etSearch.addTextChangedListener( new TextWatcher()
		{
			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after )
			{

			}

			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count )
			{


				// The choice goes by trimmed length. For example, " ab " is passed to the filter
				// untrimmed, while text of only spaces counts as empty and takes the reload path.
				if ( s.toString().trim().length() > 0 )
				{

					allChatsAdapter.getFilter().filter( s );

				}
				else if ( s.toString().trim().length() == 0 )
				{
					// Re-reads the same set from the database into the shared list and sets a new
					// adapter, so the full unfiltered list shows again.
					if ( title.equals( "groups" ) )
					{
						rooms.clear();
						rooms.addAll( hamsooDBHelper.getAllGroups() );
						allChatsAdapter = new AllChatsAdapter( AllGroupsAndChannelsActivity.this, rooms );
						rcRooms.setAdapter( allChatsAdapter );
					}
					else
					{
						rooms.clear();
						rooms.addAll( hamsooDBHelper.getAllChannels() );
						allChatsAdapter = new AllChatsAdapter( AllGroupsAndChannelsActivity.this, rooms );
						rcRooms.setAdapter( allChatsAdapter );

					}
				}

			}

			@Override
			public void afterTextChanged( Editable s )
			{

			}
		} );

	}

	void initViews()
	{
		hamsooDBHelper = new HamsooDBHelper( this );
		imgViewBack = ( ImageView ) findViewById( R.id.imgViewBack );
		tvTitle = ( TextView ) findViewById( R.id.tvTitle );
		etSearch = ( EditText ) findViewById( R.id.etSearch );
		rcRooms = ( RecyclerView ) findViewById( R.id.rcRooms );
		layoutManager = new LinearLayoutManager( this );
		rcRooms.setLayoutManager( layoutManager );
		progressBar = ( ProgressBar ) findViewById( R.id.progressBar );
	}
}
