/*
 * Searches pages for the keyword held by the hosting SearchActivity and lists the results.
 * onCreateView inflates the layout and, when the keyword is non-empty, calls searchInPages. That
 * method URL-encodes the keyword, fills it into the search URL template and posts a Volley
 * GsonRequest carrying the user agent, the stored cookie and the security token. The success
 * listener writes the result count onto the activity's pages tab badge and installs a
 * SearchPages_Adapter when at least one page came back. The error listener hides the spinner and
 * shows a toast. The fragment reads SearchActivity's keywordSearch and pagesSearchNotifTab fields
 * directly, so it must be hosted by that activity.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.GsonRequest;

import ir.soldafen.mahansocial.Activity.SearchActivity;
import ir.soldafen.mahansocial.Adapter.SearchPages_Adapter;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Pages;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PagesSearchFragment extends Fragment {
    ProgressBar progressBar;
    TextView tv_afterSearch;
    public Context context;
    /**
     * Static, so the preferences handle set in onCreateView is shared by every instance of this
     * fragment.
     */
    public static SharedPreferences values;
    ProgressBar mProgressBar;
    public RecyclerView searchResultList;
    private RequestQueue requestQueue;
    int notifNumber = 0;

    public PagesSearchFragment() {
    }

    public PagesSearchFragment(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.top_search_fragment, container, false);
        context = getActivity();

        values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        progressBar = (ProgressBar) v.findViewById(R.id.progressSearch);
        searchResultList=(RecyclerView)v.findViewById(R.id.searchResultList);

        // When the keyword is empty, no request is sent and the list stays empty. keywordSearch
        // must be non-null, or equals throws here.
        if (!((SearchActivity) getActivity()).keywordSearch.equals("")) {
            searchInPages(progressBar);
        }

        return v;
    }

    /**
     * The given spinner is only made visible here. Hiding it on completion is done by both
     * listeners, on this fragment's own progressBar field.
     */
    public void searchInPages(ProgressBar myProgressBar) {
        if (myProgressBar != null)
            myProgressBar.setVisibility(View.VISIBLE);
        requestQueue = VolleySingleton.getInstance(getActivity()).getRequestQueue();
        String searchCategory = "pages";
        String keyword;
        String URL;
        try {
            String withoutEncodingKeyword = ((SearchActivity) getActivity()).keywordSearch;
            // UTF-8 form encoding turns spaces into '+' and non-ASCII letters into %XX byte
            // sequences. For example, "a b" becomes "a+b" before it goes into the template.
            keyword = URLEncoder.encode(withoutEncodingKeyword, "utf-8");
            // The two values fill the template's format specifiers in order: the category first,
            // then the encoded keyword.
            URL = String.format(WebConf_v2.GET_SEARCH_KEYWORD, searchCategory, keyword);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            URL = "";
        }
        try {
            // The token travels as a POST form parameter while the headers carry the session
            // cookie. The response body is parsed into a Pages object.
            GsonRequest<Pages> pagesSearchInPagesRequest = new GsonRequest<Pages>(Request.Method.POST, URL, Pages.class, getHeaders(), getParamsForPagesSearch(), pagesSearchSuccessfulListener(), pagesSearchErrorListener()) {

            };
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(pagesSearchInPagesRequest);
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

    }

    /**
     * Identifies the client and sends back the session cookie saved in the global preferences. A
     * missing cookie is sent as an empty Cookie header.
     */
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", Statics.USER_AGENT);
        headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
        return headers;
    }

    public Map<String, String> getParamsForPagesSearch() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        // A missing token is sent as an empty string, not left out.
        String token = mahanApplicationGlobal.values.getString("token", "");
        params.put("core[security_token]", token);
        return params;
    }

    private Response.Listener<Pages> pagesSearchSuccessfulListener() {
        return new Response.Listener<Pages>() {
            @Override
            public void onResponse(Pages pages) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (pages != null && pages.getPages() != null) {
                    // The catch also covers a host that is gone or of another type when the
                    // response arrives after the fragment has detached. Without it, the callback
                    // would crash.
                    try {
                        ((SearchActivity) getActivity()).pagesSearchNotifTab.setBadgeCount(String.valueOf(pages.getPages().size()));
                        // With zero results the badge still shows "0", but no adapter is set and
                        // the list keeps whatever it showed before.
                        if (pages.getPages().size() > 0) {
                            SearchPages_Adapter searchPages_adapter = new SearchPages_Adapter(context, pages);
                            searchResultList.setAdapter(searchPages_adapter);
                            // The layout manager is attached together with the adapter, so the
                            // list has none until the first non-empty result.
                            searchResultList.setLayoutManager(new LinearLayoutManager(context));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (pages == null || pages.getPages() == null)
                    Toast.makeText(context, "خطا در انجام عملیات!!", Toast.LENGTH_SHORT).show();
            }
        };
    }

    private Response.ErrorListener pagesSearchErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the layout's spinner. The getActivity() check skips the toast once the
                // fragment is detached.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "خطا در دریافت اطلاعات از سرور", Toast.LENGTH_SHORT).show();
            }
        };
    }

}
