/*
 * Holds one person's name, email, user id and stored image path, and also carries helpers that
 * save, read and delete person records in the local database through the HamsooDBHelper instance
 * obtained with the application's global context. Instances can move between Android components by
 * Java serialization or as a Parcel. The Parcel path writes and reads the four strings in one
 * fixed order: id, email, name, image.
 */
package ir.soldafen.mahansocial.Model;

import android.os.Parcel;
import android.os.Parcelable;

import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Response.SuggestionPeople;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.Serializable;
import java.util.List;

public class People implements Serializable, Parcelable {
    /**
     * All four fields start null unless a constructor or setter fills them; the two-argument
     * constructor leaves user_id and user_image null.
     */
    String full_name, email, user_id, user_image;

    public People() {
    }

    public People(String full_name, String email) {
        this.full_name = full_name;
        this.email = email;
    }

    public People(String full_name, String email, String imageUrl, String uid) {
        this.full_name = full_name;
        this.email = email;
        this.user_id = uid;
        this.user_image = imageUrl;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    /**
     * The stored path is appended to the USER_IMAGE base and the joined text is used as a format
     * pattern, so its first %s is replaced with USER_IMAGE_100; a null path is appended as the
     * text "null". Use getPureUser_image for the raw value.
     */
    public String getUser_image() {
        return String.format(WebConf_v2.USER_IMAGE + user_image, WebConf_v2.USER_IMAGE_100);
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getPureUser_image() {
        return this.user_image;
    }

    /**
     * Uses only the list argument, not this object's fields. Each person is passed to addPeople in
     * list order; if any call throws, the loop stops and false is returned, and records added
     * before it are not removed here. A null list also ends in false.
     */
    public Boolean SaveSuggestionPeopleToDataBase(List<People> peopleList) {

        HamsooDBHelper db = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        Boolean status;
        try {

            for (People people : peopleList) {
                db.addPeople(people);
            }
            status = true;
        } catch (Exception e) {
            status = false;
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Builds a fresh SuggestionPeople from the database's friend and contact lists; no exception
     * is caught here, so a database error reaches the caller.
     */
    public SuggestionPeople GetSuggestionPeopleFromDataBase() {
        HamsooDBHelper db = null;
        SuggestionPeople suggestionPeople = null;


        db = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        suggestionPeople = new SuggestionPeople() ;


        List<People> friends = db.getFriend();

        List<People> contacts = db.getContact() ;

        suggestionPeople.setFriends(friends);
        suggestionPeople.setContacts(contacts);

        return suggestionPeople;
    }


    public static boolean DeleteAllFriends() {
        HamsooDBHelper db = null;
        int response;

        db = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        try {

            response = db.deleteAllPeoples();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        //a result of -1 means the delete failed
        return response != -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Parcelable.Creator<People> CREATOR = new Parcelable.Creator<People>() {

        // This simply calls our private constructor, passes along the
        // unmarshalled `Parcel`, and then returns the new object
        @Override
        public People createFromParcel(Parcel in) {
            return new People(in);
        }

        @Override
        public People[] newArray(int size) {
            return new People[size];
        }
    };

    // Constructor that takes a Parcel and gives you an object populated with its values
    private People(Parcel in) {
        // Must read in the same order writeToParcel writes (id, email, name, image); swapping any
        // two would put values into the wrong fields.
        user_id = in.readString();
        email = in.readString();
        full_name = in.readString();
        user_image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(user_id);
        dest.writeString(email);
        dest.writeString(full_name);
        dest.writeString(user_image);
    }
}
