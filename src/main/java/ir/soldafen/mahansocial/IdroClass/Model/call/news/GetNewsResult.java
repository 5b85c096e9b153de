package ir.soldafen.mahansocial.IdroClass.Model.call.news;

import java.io.Serializable;
import java.util.List;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

/**
 * Server reply with the organisation news: the news items and how many there are.
 */
public class GetNewsResult implements Serializable {
    private Output output;
    private ResultStatus resultStatus;

    public Output getOutput() {
        return output;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    /**
     * The news list and its count.
     */
    public static class Output implements Serializable {
        private List<Item> items;
        private int count;

        public List<Item> getItems() {
            return items;
        }

        public int getCount() {
            return count;
        }
    }
}
