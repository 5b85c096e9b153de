package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

/**
 * Server reply to a page of the user list: the users of the page and the count, under result.
 */
public class ServerResponseToGetAllUsers {
    private Result result;
    private ResultStatus resultStatus;

    public Result getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public static class Result {
        private List<User> users;
        private int count;

        public List<User> getUsers() {
            return users;
        }

        public int getCount() {
            return count;
        }
    }
}
