/*
 * Loads one page of messages of a given type in the background and merges it into a list that the
 * adapter already displays. onPreExecute shows the refresh spinner. doInBackground picks an HTTP
 * or HTTPS client from the stored site address and sends the cookie, type, page index and token.
 * onPostExecute hides the spinner, appends only messages whose mail id is not yet present, bumps
 * the adapter's page counter and switches between the list and the empty-text view.
 */
package ir.soldafen.mahansocial.Common.MahanMessage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ir.soldafen.mahansocial.Adapter.MessageAdapter;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.MahanMessage.ReceivedMessage;
import ir.soldafen.mahansocial.Model.MahanMessage.ServerResponseRecivedMessageList;
import ir.soldafen.mahansocial.Utilities.DOMParserMessage;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClientMessages;

import java.util.ArrayList;

public class AsyncGetMessageList extends AsyncTask<String, Void, ServerResponseRecivedMessageList> {




    Activity activity ;

    private final SwipeRefreshLayout mSwipeRefreshLayout_list;
    private final ServerResponseRecivedMessageList receivedMessages ;
    private final MessageAdapter messageAdapter;
    private final RecyclerView recyclerList;
    private final TextView textViewEmpty;
    String type;
    /**
     * Page number, sent to the server as a decimal string. Page 0 also installs a fresh
     * LinearLayoutManager when the load succeeds.
     */
    private final int index;

    public AsyncGetMessageList(Activity activity, SwipeRefreshLayout mSwipeRefreshLayout, RecyclerView recyclerView, String type, ServerResponseRecivedMessageList receivedMessages, MessageAdapter messageAdapter
            , TextView textViewEmpty, int index) {
        super();
        this.activity = activity ;
        this.type = type;
        this.recyclerList = recyclerView;
        this.textViewEmpty = textViewEmpty;
        this.index =index;
        this.messageAdapter = messageAdapter;
        this.receivedMessages = receivedMessages;
        this.mSwipeRefreshLayout_list = mSwipeRefreshLayout;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shows the spinner while the request runs. onPostExecute hides it again whatever the
        // outcome.
        if (mSwipeRefreshLayout_list != null)
            mSwipeRefreshLayout_list.setRefreshing(true);
    }

    @Override
    protected ServerResponseRecivedMessageList doInBackground(String... strings) {
        SharedPreferences values = activity.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
            DOMParserMessage client = new DOMParserMessage();
            return client.MessageList(mahanApplicationGlobal.values.getString(Statics.COOKIES, ""), type, "" + index, values.getString("token", ""));
        } else {
            HttpsClientMessages client = new HttpsClientMessages();
            return client.MessageList(mahanApplicationGlobal.values.getString(Statics.COOKIES, ""), type, "" + index, values.getString("token", ""));
        }


    }


    @Override
    protected void onPostExecute(ServerResponseRecivedMessageList response) {
        if (mSwipeRefreshLayout_list != null)
            mSwipeRefreshLayout_list.setRefreshing(false);

        if (response!=null) {

            // A non-200 answer changes neither the rows nor the visibility of the list and the
            // empty text.
            if (response.getResultStatus().getCode() == 200) {

                recyclerList.setVisibility(View.VISIBLE);
                textViewEmpty.setVisibility(View.GONE);

                // This merge skips duplicates by mail id. For example, with existing ids a,b and
                // incoming b,c, only c is appended, giving a,b,c. Each incoming row is checked
                // against every stored row.
                for (ReceivedMessage m : response.getRows()) {
                    // The rows list is created only once the response holds at least one row.
                    if (receivedMessages.getRows() == null)
                        receivedMessages.setRows(new ArrayList<ReceivedMessage>());

                    if (receivedMessages.getRows().size() != 0) {
                        boolean canAdd = true;
                        for (ReceivedMessage m2 : receivedMessages.getRows()) {
                            if (m.getMail_id().equals(m2.getMail_id())) {
                                canAdd = false;
                                break;
                            }
                        }
                        if (canAdd)
                            receivedMessages.getRows().add(m);

                    } else
                        receivedMessages.getRows().add(m);
                }
                messageAdapter.notifyDataSetChanged();
                // The adapter's page counter goes up after every 200 response, even one with no
                // rows.
                messageAdapter.index++;
                if (index == 0) {
                    messageAdapter.llm2 = new LinearLayoutManager(activity);
                    recyclerList.setLayoutManager(messageAdapter.llm2);
                }
                // && binds tighter than ||. The empty text is therefore shown when the stored rows
                // exist but are empty and this page brought none, or when the rows list was never
                // created.
                if (receivedMessages.getRows() != null && receivedMessages.getRows().size() == 0 && response.getRows().size() == 0 || receivedMessages.getRows() == null) {
                    recyclerList.setVisibility(View.GONE);
                    textViewEmpty.setVisibility(View.VISIBLE);
                }

            }
        }
        else
        {
            // A null response, such as a failed request, hides the list and shows the empty text.
            recyclerList.setVisibility(View.GONE);
            textViewEmpty.setVisibility(View.VISIBLE);
        }
    }
}
