/*
 * Response envelope for the home feed: a list of Post items and a ResultStatus, each with a getter
 * and setter. Both fields stay null until set, and nothing here checks them.
 */
package ir.soldafen.mahansocial.Feed.Network;

import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

public class ServerResponseToGetHomeFeeds {

    public List<Post> getHome() {
        return home;
    }

    public void setHome(List<Post> home) {
        this.home = home;
    }

    private List<Post> home;

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    private  ResultStatus resultStatus;


}
