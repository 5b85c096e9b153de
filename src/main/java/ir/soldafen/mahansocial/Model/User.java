/*
 * Holds a user's profile, session and friendship fields, and getOfflineUser rebuilds a user from
 * the local database by id. That lookup reads users through HamsooDBHelper and attaches a single
 * profile cover when one exists. When the id matches, it returns the application's current-user
 * object instead. Several fields default to the empty string, so getters on a default-built
 * instance return empty text rather than null.
 */
package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {
	private static final long serialVersionUID = 1L;
 
	/**
	 * These four start as empty strings, but the full constructor and the setters can still set
	 * them to null.
	 */
	private String full_name = "";
	private String user_id = "";
	private String user_image;
	private String city_location;
	private String _cookie = "";
	private String pushToken;
	private String user_name = "";
	private String last_name ;
	private String first_name ;
	private String signup_id;
	public User() {
		
	}
	public User(String full_name, String user_image, String city_location,
			String user_id,String pushToken,
		    String cookie, String user_name) {
		super();
		this.full_name = full_name;
		this.user_image = user_image;
		this.city_location = city_location;
		this.user_id = user_id;
		this.pushToken = pushToken;
		this._cookie = cookie;
		this.user_name = user_name;
	}
	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name( String first_name) {
		this.first_name = first_name;
	}
	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}
	public String getSignup_id() {
		return signup_id;
	}

	public void setSignup_id(String signup_id) {
		this.signup_id = signup_id;
	}


	/**
	 * Returns null when no row matches the id, or when user_id is null: the replace call throws,
	 * and the catch block finds items still null. It also returns null when any failure occurs
	 * while items is not exactly one row.
	 */
	public static User getOfflineUser(String user_id) {
		HamsooDBHelper dbHelper = HamsooDBHelper
				.getInstance(mahanApplicationGlobal.getmContext());
		User user = null;
		List<User> items = null;
		try {
			// Double quotes are stripped, so an id given as "42" with its quotes looks up 42.
			items = dbHelper.GetUserByUserID(user_id.replace("\"", ""));

			if (items.size() == 1) {
				// exactly one user found
				// now load the cover list for that user_id from db
				List<Profile_cover> coverItems = null;
				// Covers are fetched only in the single-user case. With two or more rows, the
				// first user is returned without a cover.
				coverItems = dbHelper.GetProfileCoverByUserID(items.get(0)
						.getUser_id());
				// if cover list has one element save it to user.profile_cover
				if (coverItems.size() == 1) {
					// insert cover for user
					items.get(0).setProfile_cover(coverItems.get(0));
				}

				// This compares the quote-stripped id, so an id passed with quotes still matches
				// the current user.
				if (mahanApplicationGlobal.getCurrentUser().getUser_id()
						.equals(user_id.replace("\"", ""))) {
					// When the id matches, the current-user object is returned, and the cover
					// attached to the database copy above is not carried over to it.
					user = mahanApplicationGlobal.getCurrentUser();
				} else {
					user = items.get(0);
				}
			} else if (items.size() >= 2) {
				// returns first user
				user = items.get(0);
			}
		} catch (Exception e) {

			e.printStackTrace();

			// If the failure happened after exactly one row loaded, for example during the
			// current-user comparison, the database copy is still returned, possibly with its
			// cover set.
			if (items != null && items.size() == 1) {
				return items.get(0);
			} else {
				return null;
			}

		}

		return user;
	}

	private String other_user_id;
	private Profile_cover profile_cover;

	
	

	

	public String getOther_user_id() {
		return other_user_id;
	}
	public void setOther_user_id(String other_user_id) {
		this.other_user_id = other_user_id;
	}

	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	/**
	 * getCookie/setCookie and get_cookie/set_cookie read and write the same _cookie field.
	 */
	public String getCookie() {
		return _cookie;
	}
	public void setCookie(String cookie) {
		this._cookie = cookie;
	}
	public  Profile_cover getProfile_cover() {
		return profile_cover;
	}
	public void setProfile_cover(Profile_cover profile_cover) {
		this.profile_cover = profile_cover;
	}
	
    private List<Post> PostItems ;
	public List<Post> getPostItems() {
		return PostItems ;
	}
	public void setPostItems(List<Post> PostItems) {
		this.PostItems = PostItems;
	}


	public String getPushToken() {
		return pushToken;
	}
	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getFull_name() {
		return full_name;
	}
	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}


	public String getUser_image() {
		return user_image;
	}

	public void setUser_image(String user_image) {
		this.user_image = user_image;
	}
	/**
	 * getUser_image, getPureUser_image and getUser_imageForDatabase all return the raw user_image
	 * field unchanged.
	 */
	public String getPureUser_image() {
		return user_image;
	}
	
	public String getUser_imageForDatabase() {
		return user_image;
	}
	public String getCity_location() {
		return city_location;
	}
	public void setCity_location(String city_location) {
		this.city_location = city_location;
	}

	public String get_cookie() {
		return _cookie;
	}
	public void set_cookie(String _cookie) {
		this._cookie = _cookie;
	}
	
	 
	
	private String full_path_user_image;
	public String getFull_path_user_image() {
		return user_image;
	}
	public void setFull_path_user_image(String full_path_user_image) {
		this.full_path_user_image = full_path_user_image;
	}
	
	
	
	private String mutual_friends;
	public String getMutual_friends() {
		return mutual_friends;
	}
	public void setMutual_friends(String mutual_friends) {
		this.mutual_friends = mutual_friends;
	}
	
	private String is_friend;
	public String getIs_friend() {
		return is_friend;
	}
	public void setIs_friend(String is_friend) {
		this.is_friend = is_friend;
	}
	
	private String is_friend_request;
	public String getIs_friend_request() {
		return is_friend_request;
	}
	public void setIs_friend_request(String is_friend_request) {
		this.is_friend_request = is_friend_request;
	}
	
	/**
	 * friendship_status and request_id are int, so they read 0 when never set.
	 */
	private int friendship_status;
	public int getFriendship_status() {
		return friendship_status;
	}
	public void setFriendship_status(int friendship_status) {
		this.friendship_status = friendship_status;
	}
	
	private int request_id;
	public int getRequest_id() {
		return request_id;
	}
	public void setRequest_id(int request_id) {
		this.request_id = request_id;
	}

	/**
	 * serialVersionUID is fixed at 1L, so serialized data matches this class only while that value
	 * stays the same. Changing it makes older serialized instances fail to deserialize.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
