/*
 * Searches keywords on the server for a text and refreshes a caller-owned list in place with the
 * results. doInBackground sends the search string with the stored cookies and token, without a
 * network check. onPostExecute replaces the list contents and calls the callback so the UI
 * redraws. On a null response or a non-200 status nothing happens: the list keeps its old contents
 * and no message is shown.
 */
package ir.soldafen.mahansocial.AsyncTasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import ir.soldafen.mahansocial.AdapterNew.keywordSearchResultCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Keyword;
import ir.soldafen.mahansocial.Model.Keywords;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

import java.util.List;

public class AsyncGetKeywords extends AsyncTask<String, Void, Keywords> {

    private Context cx;
    HamsooDBHelper hamsooDBHelper;
    String keySerachStr;
    ProgressBar progressBar;
    ir.soldafen.mahansocial.AdapterNew.keywordSearchResultCallback keywordSearchResultCallback;
    List<Keyword> keywordList;

    /**
     * keywordList is the caller's own list reference, stored as given. It is cleared and refilled
     * in place, so any adapter holding the same reference sees the new items.
     */
    public AsyncGetKeywords(Context cx, String keySerachStr, ProgressBar progressBar, keywordSearchResultCallback keywordSearchResultCallback, List<Keyword> keywordList) {
        this.cx = cx;
        hamsooDBHelper = new HamsooDBHelper(cx);
        this.keySerachStr = keySerachStr;
        this.progressBar = progressBar;
        this.keywordSearchResultCallback = keywordSearchResultCallback;
        this.keywordList = keywordList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Keywords doInBackground(String... params) {
        SharedPreferences sp=mahanApplicationGlobal.values;
        String site_address =sp.getString("SITE_ADDRESS","empty");
        // The plain path calls get_keyword and the TLS path calls get_Keyword; both take the
        // cookies, the search text and the token, in that order.
        if (site_address.contains("http://")){
            DOMParser parser=new DOMParser();
            return parser.get_keyword(sp.getString(Statics.COOKIES, "") + " " + sp.getString("cookies_login", ""),keySerachStr,sp.getString("token",""));
        }else {
               HttpsClient client=new HttpsClient();
                return client.get_Keyword(sp.getString(Statics.COOKIES,"")+" "+sp.getString("cookies_login",""),keySerachStr,sp.getString("token",""));
        }
    }

    @Override
    protected void onPostExecute(Keywords keywords) {
        if (keywords != null) {
            if (progressBar!=null){
                progressBar.setVisibility(View.GONE);
            }
            if (keywords.getResultStatus()!=null && keywords.getResultStatus().getCode()==(200)){
                // Clearing before addAll makes the list hold only this search's results; for
                // example, 3 old items and 2 new ones leave 2.
                keywordList.clear();
                keywordList.addAll(keywords.getKeywords());
                // The same list object is passed back, so the callback refreshes from the data
                // just written.
                keywordSearchResultCallback.refreshkeywordList(keywordList);
            }
        }

    }
}
