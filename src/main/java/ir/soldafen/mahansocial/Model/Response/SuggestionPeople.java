/*
 * Holds three lists of people (friends, contacts and users) and can be passed through both Java
 * serialization and an Android Parcel. writeToParcel and the Parcel constructor must stay in the
 * same order: friends, then contacts, then users. Only these three lists go into a parcel, so no
 * state from AResultStatus travels that way.
 */
package ir.soldafen.mahansocial.Model.Response;

import android.os.Parcel;
import android.os.Parcelable;

import ir.soldafen.mahansocial.Model.People;

import java.io.Serializable;
import java.util.List;

public class SuggestionPeople  extends AResultStatus implements Serializable,Parcelable {

    List<People> friends;
    List<People> contacts;
    List<People>users;

    /**
     * Stores the given list references directly, without copying, so later changes to those lists
     * are visible here.
     */
    public SuggestionPeople(List<People>friends,List<People> contacts,List<People> users )
    {
        this.friends=friends;
        this.contacts=contacts;
        this.users=users;
    }

    /**
     * Leaves all three lists null until the setters or a parcel fill them.
     */
    public SuggestionPeople() {
        super();
    }

    /**
     * Reads the lists back in exactly the order writeToParcel wrote them. Swapping any two lines
     * here or there would load one list into another's field.
     */
    protected SuggestionPeople(Parcel in) {
        friends = in.createTypedArrayList(People.CREATOR);
        contacts = in.createTypedArrayList(People.CREATOR);
        users = in.createTypedArrayList(People.CREATOR);
    }

    /**
     * The Parcelable framework uses this creator to rebuild instances from a parcel. newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<SuggestionPeople> CREATOR = new Creator<SuggestionPeople>() {
        @Override
        public SuggestionPeople createFromParcel(Parcel in) {
            return new SuggestionPeople(in);
        }

        @Override
        public SuggestionPeople[] newArray(int size) {
            return new SuggestionPeople[size];
        }
    };

    public List<People> getUsers() {
        return users;
    }

    public void setUsers(List<People> users) {
        this.users = users;
    }

    public List<People> getFriends() {
        return friends;
    }

    public void setFriends(List<People> friends)
    {
        this.friends = friends;
    }

    public List<People> getContacts() {
        return contacts;
    }

    public void setContacts(List<People> contacts)
    {
        this.contacts = contacts;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker, and createTypedArrayList then reads it back as null.
        // So null survives the round trip, while an empty list comes back empty.
        dest.writeTypedList(friends);
        dest.writeTypedList(contacts);
        dest.writeTypedList(users);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors or other special objects.
        return 0;
    }
}
