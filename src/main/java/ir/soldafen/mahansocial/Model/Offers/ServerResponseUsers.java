/*
 * Pairs a user's full name and id with a percent value. percent is a String, while user_id is an
 * int that defaults to 0 when unset.
 */
package ir.soldafen.mahansocial.Model.Offers;

public class ServerResponseUsers {
    String  full_name;
    String  percent;
    int user_id;

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }


}
