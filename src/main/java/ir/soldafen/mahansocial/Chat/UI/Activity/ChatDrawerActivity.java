/*
 * A base activity that puts any subclass's screen inside a navigation drawer on the right edge.
 * Its setContentView inflates the drawer shell, nests the subclass layout in the content frame,
 * and then wires the drawer, so a subclass only calls setContentView as usual. The drawer header
 * shows the stored user photo and name from shared preferences. Its rows open the group, channel,
 * friends, settings and about screens, passing the extras those screens read. Logout asks for
 * confirmation in a dialog and is then handed off through the event bus.
 */
package ir.soldafen.mahansocial.Chat.UI.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Activity.AboutHamsooActivity;
import ir.soldafen.mahansocial.Activity.AddNewGroupActivity;
import ir.soldafen.mahansocial.Activity.BaseActivity;
import ir.soldafen.mahansocial.Activity.SettingsActivity;
import ir.soldafen.mahansocial.Activity.ShowListOfFriends;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.EventBus.MessageEvent;
import ir.soldafen.mahansocial.R;

import org.greenrobot.eventbus.EventBus;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * if you want a drawer activity on your activity, you should extend this
 * class to your activity
 */
public class ChatDrawerActivity extends BaseActivity
{
	/**
	 * Holds what inflate returns with attachToRoot set to true, which is the frmLayoutContent
	 * container, not the root view of the subclass layout.
	 */
	public View					rootView;
	/**
	 * Public, so subclasses can reach the drawer as well.
	 */
	public DrawerLayout			drawerLayout;

	private RelativeLayout		rlCreateGroup, rlCreateChannel, rlShowGroups, rlShowChannels, rlShowFriends, rlSettings, rlAboutUs, rlLogout;
	// #### show user pic and name on drawer
	private ImageView			imgViewUserPic;
	private TextView			tvName;
	/**
	 * Set to this activity in initDrawer and used to build the logout dialog.
	 */
	private Context				context;
	/**
	 * Preferences file named by Statics.MAHAN. It is read for the header and written when the
	 * friends row is tapped.
	 */
	private SharedPreferences	values;

	@Override
	protected void attachBaseContext( Context base )
	{
		// Wraps the base context with Calligraphy so its font handling applies to views inflated
		// by this activity and its subclasses.
		super.attachBaseContext( CalligraphyContextWrapper.wrap( base ) );
	}

	@Override
	public void setContentView( @LayoutRes int layoutResID )
	{
		// The window content is always the drawer shell; layoutResID is only inflated into the
		// frame below.
		super.setContentView( R.layout.activity_chat_drawer );
		ViewGroup childContainer = ( ViewGroup ) findViewById( R.id.frmLayoutContent );
		rootView = LayoutInflater.from( this ).inflate( layoutResID, childContainer, true );
		// Runs only after the shell and the child layout are in place, because every findViewById
		// in initDrawer needs the drawer views to exist.
		initDrawer();
	}

	public void initDrawer()
	{
		context = this;
		values = getSharedPreferences( Statics.MAHAN, Context.MODE_PRIVATE );
		drawerLayout = ( DrawerLayout ) findViewById( R.id.drawerLayout );

		rlCreateGroup = ( RelativeLayout ) findViewById( R.id.rlCreateGroup );
		rlCreateChannel = ( RelativeLayout ) findViewById( R.id.rlCreateChannel );
		rlShowGroups = ( RelativeLayout ) findViewById( R.id.rlShowGroups );
		rlShowChannels = ( RelativeLayout ) findViewById( R.id.rlShowChannels );
		rlShowFriends = ( RelativeLayout ) findViewById( R.id.rlShowFriends );

		rlSettings = ( RelativeLayout ) findViewById( R.id.rlSettings );
		rlAboutUs = ( RelativeLayout ) findViewById( R.id.rlAboutUs );
		rlLogout = ( RelativeLayout ) findViewById( R.id.rlLogout );

		imgViewUserPic = ( ImageView ) findViewById( R.id.imgViewUserPic );
		tvName = ( TextView ) findViewById( R.id.tvName );
		// getString falls back to "", so the photo loads only when a non-empty value was stored.
		// Otherwise the image view keeps whatever the layout gives it. Picasso crops the image to
		// a circle.
		if ( values.getString( "userImage", "" ) != null && !values.getString( "userImage", "" ).equals( "" ) )
		{
			Picasso.with( this ).load( values.getString( "userImage", "" ) ).transform( new CircleTransform() ).into( imgViewUserPic );
		}
		// Reads the key spelled "userFulName" and shows an empty name when it is not stored.
		tvName.setText( values.getString( "userFulName", "" ) );

		findViewById( R.id.iv_menu ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// The drawer sits on the right edge, matching the Gravity.RIGHT used to close it
				// after logout.
				if ( drawerLayout.isDrawerOpen( Gravity.RIGHT ) )
					drawerLayout.closeDrawer( Gravity.RIGHT );
				else
					drawerLayout.openDrawer( Gravity.RIGHT );
			}
		} );

		rlCreateGroup.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// Creating a group and creating a channel open the same screen; only the "type"
				// extra differs.
				Intent intent = new Intent( ChatDrawerActivity.this, AddNewGroupActivity.class );
				intent.putExtra( "type", "group" );
				startActivity( intent );
			}
		} );

		rlCreateChannel.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				Intent intent = new Intent( ChatDrawerActivity.this, AddNewGroupActivity.class );
				intent.putExtra( "type", "channel" );
				startActivity( intent );
			}
		} );

		rlShowGroups.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// "groups" is the exact value AllGroupsAndChannelsActivity checks. The "channels"
				// value in the next listener falls into its channel branch.
				Intent intent = new Intent( ChatDrawerActivity.this, AllGroupsAndChannelsActivity.class );
				intent.putExtra( "title", "groups" );
				startActivity( intent );
			}
		} );

		rlShowChannels.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				Intent intent = new Intent( ChatDrawerActivity.this, AllGroupsAndChannelsActivity.class );
				intent.putExtra( "title", "channels" );
				startActivity( intent );
			}
		} );

		rlShowFriends.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// Opens the friends list with "justShowFriends" set to the string "1". It then
				// sets "updateRooms" to "0" with commit, which writes to storage synchronously
				// before onClick returns.
				Intent intent = new Intent( ChatDrawerActivity.this, ShowListOfFriends.class );
				intent.putExtra( "justShowFriends", "1" );
				startActivity( intent );

				// update Rooms list
				values.edit().putString( "updateRooms", "0" ).commit();
			}
		} );

		rlSettings.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				Intent intent = new Intent( ChatDrawerActivity.this, SettingsActivity.class );
				startActivity( intent );
			}
		} );

		rlAboutUs.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				if ( "finalHamtik".equals( "idro" ) )
				{
					Intent intent = null;
					try
					{
						intent = new Intent( context, Class.forName( "ir.soldafen.mahansocial.Idro.Activity.AboutIdroActivity" ) );
					}
					catch ( ClassNotFoundException e )
					{
						e.printStackTrace();
					}
					startActivity( intent );

				}
				else
				{

					Intent intent = new Intent( ChatDrawerActivity.this, AboutHamsooActivity.class );
					startActivity( intent );
				}
			}
		} );

		// ####( Log out from chat page )
		rlLogout.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// Built on the activity stored in context. The button lookups below work only
				// because setContentView has already set the logout_dialog layout.
				final Dialog dialog = new Dialog( context );
				dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
				// Cannot be dismissed with back or an outside tap; only the No or Yes button closes it.
				dialog.setCancelable( false );
				dialog.setContentView( R.layout.logout_dialog );
				dialog.show();

				final Button btnNo = ( Button ) dialog.findViewById( R.id.btn_no );
				Button btnYes = ( Button ) dialog.findViewById( R.id.btn_yes );

				btnNo.setOnClickListener( new View.OnClickListener()
				{
					@Override
					public void onClick( View v )
					{
						// No only closes the dialog and leaves the drawer and the session as they
						// are.
						dialog.dismiss();
					}
				} );

				btnYes.setOnClickListener( new View.OnClickListener()
				{
					@Override
					public void onClick( View v )
					{
						// Logout itself is done by whatever subscribes to the "logOut" event; this
						// only closes the dialog, posts the event and closes the drawer.
						dialog.dismiss();
						EventBus.getDefault().post( new MessageEvent( "logOut" ) );
						drawerLayout.closeDrawer( Gravity.RIGHT );
					}
				} );
			}
		} );

	}
}
