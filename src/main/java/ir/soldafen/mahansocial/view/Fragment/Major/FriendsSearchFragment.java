/*
 * Runs a friends search for the keyword held by the host SearchActivity and lists the people
 * found. onCreateView starts searchInFriends only when that keyword is not empty. searchInFriends
 * URL-encodes the keyword, builds the search URL for "friends" and queues a GsonRequest with the
 * cookie headers and the security-token parameter. On success the friend tab badge is set to the
 * number of results and, when there are any, a new adapter is put on the list; on error a toast is
 * shown. Both listeners hide the progress bar from the layout.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

import android.content.Context;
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
import com.roughike.bottombar.BottomBarTab;

import ir.soldafen.mahansocial.Activity.SearchActivity;
import ir.soldafen.mahansocial.AdapterNew.SearchPeople_Adapter;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Response.SuggestionPeople;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FriendsSearchFragment extends Fragment {

    /**
     * Public fields that this fragment does not set; the badge is written through SearchActivity's
     * friendSearchNotifTab instead.
     */
    public BottomBarTab FriendSearchNotifTab , UsersSearchNotifTab ;
    private Context context;
    ProgressBar progressBar ;
    RecyclerView recyclerList;
    private RequestQueue requestQueue;
    SearchPeople_Adapter searchPeople_adapter;
    private TextView tv_afterSearch;
    SuggestionPeople suggestionPeople = new SuggestionPeople(new ArrayList(),new ArrayList(),new ArrayList());

    /**
     * Set only by the one-argument constructor; the search itself uses progressBar from the
     * layout.
     */
    ProgressBar mProgressBar;

    public FriendsSearchFragment() {
    }

    public FriendsSearchFragment(ProgressBar mProgressBar) {
        this.mProgressBar = mProgressBar;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.top_search_fragment, container, false);

        // The application context is used for toasts and the layout manager, so it stays valid
        // after the activity goes.
        context = getActivity().getApplicationContext();
        progressBar = (ProgressBar) view.findViewById(R.id.progressSearch);
        recyclerList = (RecyclerView) view.findViewById(R.id.searchResultList);

        // The host must be a SearchActivity, or the cast throws; an empty keyword sends no
        // request.
        if (!((SearchActivity)getActivity()).keywordSearch.equals("")) {
            searchInFriends(progressBar);
        }


        return view;
    }


    public void searchInFriends(ProgressBar progressBar) {
        requestQueue = VolleySingleton.getInstance(getActivity()).getRequestQueue();
        String query = "";
        try {
            // Encodes the keyword as UTF-8 form data, so "a b" becomes "a+b".
            query = URLEncoder.encode(((SearchActivity)getActivity()).keywordSearch, "utf-8");
            // The format fills two placeholders: the search type "friends" and the encoded query.
            String url = String.format(WebConf_v2.GET_SEARCH_KEYWORD, "friends", query);
            try {
                // getParamsForFriendsSearch declares AuthFailureError, which is why this inner
                // catch exists.
                GsonRequest<SuggestionPeople> peopleRequest = new GsonRequest<SuggestionPeople>(Request.Method.GET,
                        url, SuggestionPeople.class, getHeaders(), getParamsForFriendsSearch(),
                        friendsSearchSuccessfulListener(), friendsSearchErrorListener()) {
                };
                VolleySingleton.getInstance(getActivity()).addToRequestQueue(peopleRequest);
            } catch (AuthFailureError authFailureError) {
                authFailureError.printStackTrace();
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", Statics.USER_AGENT);
        headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
        return headers;
    }


    public Map<String, String> getParamsForFriendsSearch() throws AuthFailureError {
        Map<String, String> map = new HashMap<>();
        // The security token comes from the application preferences and is empty when none is
        // stored.
        map.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        return map;
    }


    private Response.Listener<SuggestionPeople> friendsSearchSuccessfulListener() {
        return new Response.Listener<SuggestionPeople>() {
            @Override
            public void onResponse(SuggestionPeople response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                // The badge is set inside its own try, so a failure there does not stop the
                // results from being shown.
                if (response != null && response.getFriends() != null) {
                    try {
                        ((SearchActivity)getActivity()).friendSearchNotifTab.setBadgeCount(String.valueOf(response.getFriends().size()));
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                    // An empty result creates no adapter, so the list keeps whatever it showed
                    // before.
                    if (response.getFriends().size() > 0) {
                        recyclerList.setLayoutManager(new LinearLayoutManager(context));
                        searchPeople_adapter = new SearchPeople_Adapter(response, getActivity(), context, recyclerList, false);
                        recyclerList.setAdapter(searchPeople_adapter);
                    }
                } else {
                    Toast.makeText(context, "خطا در انجام عملیات!!", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private Response.ErrorListener friendsSearchErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا در دریافت اطلاعات از سرور", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
