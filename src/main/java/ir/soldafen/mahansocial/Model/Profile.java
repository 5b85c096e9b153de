/*
 * Bundles one user's profile info, that user's post list and a result status. All three start
 * non-null (an empty User, an empty ArrayList and a new ResultStatus) and become null only if a
 * setter is given null.
 */
package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Profile implements Serializable {

    private User profileinfo = new User();
    private List<Post> Items = new ArrayList<Post>();
    private ResultStatus resultStatus = new ResultStatus();

    public User getProfileinfo() {
        return profileinfo;
    }

    public void setProfileinfo(User profileinfo) {
        this.profileinfo = profileinfo;

    }

    public List<Post> getItems() {
        return Items;
    }

    public void setItems(List<Post> items) {
        Items = items;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

}
