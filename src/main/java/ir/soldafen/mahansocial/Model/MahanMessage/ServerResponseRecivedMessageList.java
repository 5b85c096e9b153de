package ir.soldafen.mahansocial.Model.MahanMessage;

import ir.soldafen.mahansocial.Model.Response.ServerResponseV2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a mailbox (inbox, sent, trash): the messages and how many there are in all.
 */
public class ServerResponseRecivedMessageList extends ServerResponseV2 implements Serializable {
    private int count;
    private ArrayList<ReceivedMessage> rows;

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<ReceivedMessage> getRows() {
        return rows;
    }

    public void setRows(ArrayList<ReceivedMessage> rows) {
        this.rows = rows;
    }
}
