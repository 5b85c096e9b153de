/*
 * Runs a users search for the keyword held by the hosting SearchActivity and lists the matching
 * people. onCreateView inflates the layout and, when the keyword is non-empty, calls
 * searchInUsers. That method builds the URL with the URL-encoded keyword, adds cookie and
 * user-agent headers and a security-token form field, and queues a Gson POST request on the shared
 * Volley queue. The success listener hides the progress bar, sets the activity's users tab badge
 * to the result count and binds an adapter when there are results; the error listener hides the
 * bar and shows a toast. The host activity must be a SearchActivity, because every keyword read
 * casts getActivity() to it.
 */
package ir.soldafen.mahansocial.view.Fragment.Major;

import android.annotation.SuppressLint;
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

public class UsersSearchFragment extends Fragment {

    private RequestQueue requestQueue;

    private Context context;
    private TextView tv_afterSearch;

    public BottomBarTab UsersSearchNotifTab;

    RecyclerView recyclerList;
    SearchPeople_Adapter searchPeople_adapter;

    ProgressBar mProgressBar;
    ProgressBar progressBar;

    SuggestionPeople suggestionPeople = new SuggestionPeople(
            new ArrayList(),
            new ArrayList(),
            new ArrayList());

    public UsersSearchFragment() {
    }

    /**
     * Android recreates fragments through the no-argument constructor, so a bar passed here is not
     * restored after recreation; the annotation only silences the lint check for this constructor.
     */
    @SuppressLint("ValidFragment")
    public UsersSearchFragment(ProgressBar pb) {
        mProgressBar = pb;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.top_search_fragment, container, false);
        // Cached so the success listener can build the layout manager, the adapter and its toast
        // without calling getActivity() again.
        context = getActivity();

        progressBar = (ProgressBar) view.findViewById(R.id.progressSearch);
        recyclerList = (RecyclerView)view.findViewById(R.id.searchResultList);

        // An empty keyword sends no request, so the list stays without an adapter until a later
        // search call.
        if (!((SearchActivity) getActivity()).keywordSearch.equals("")) {
            searchInUsers(progressBar);
        }
        return view;
    }

    /**
     * pb is only made visible here, while both listeners hide the progressBar field; when called
     * from onCreateView these are the same view.
     */
    public void searchInUsers(ProgressBar pb) {
        if (pb != null)
            pb.setVisibility(View.VISIBLE);

        requestQueue = VolleySingleton.getInstance(getActivity()).getRequestQueue();
        try {
            // The format receives the search type "users" and the encoded keyword; URLEncoder
            // turns spaces into '+', so "ali reza" is sent as "ali+reza".
            String url = String.format(WebConf_v2.GET_SEARCH_KEYWORD, "users",
                    URLEncoder.encode(
                            ((SearchActivity) getActivity()).keywordSearch, "utf-8"));
            try {
                // getParamsForUsersSearch is evaluated as a constructor argument and declares
                // AuthFailureError, which is why this block needs the inner catch; the empty
                // braces make an anonymous subclass with no overrides.
                GsonRequest request = new GsonRequest<SuggestionPeople>(
                        Request.Method.POST, url, SuggestionPeople.class,
                        getHeaders(), getParamsForUsersSearch(),
                        usersSearchSuccessfulListener(), usersSearchErrorListener()
                ) { };
                VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
            } catch (AuthFailureError authFailureError) {
                authFailureError.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", Statics.USER_AGENT);
        // Sends the stored session cookie, or an empty value when none has been saved.
        headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
        return headers;
    }

    public Map<String, String> getParamsForUsersSearch() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        // The token is sent as a POST form field, with an empty value when none is stored.
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        return params;
    }

    private Response.Listener<SuggestionPeople> usersSearchSuccessfulListener() {
        return new Response.Listener<SuggestionPeople>() {
            @Override
            public void onResponse(SuggestionPeople response) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // A null response or a null users list is treated as a failure and only shows the
                // toast.
                if (response != null && response.getUsers() != null) {
                    // The cast and the tab lookup can fail, for example when the fragment is
                    // detached and getActivity() is null, so the badge update is guarded; three
                    // users set the badge to "3".
                    try {
                        ((SearchActivity)getActivity()).usersSearchNotifTab
                                .setBadgeCount(String.valueOf(response.getUsers().size()));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // With zero users the badge reads "0" and the list is left unchanged.
                    if (response.getUsers().size() > 0) {
                        recyclerList.setLayoutManager(new LinearLayoutManager(context));

                        searchPeople_adapter = new SearchPeople_Adapter(response,getActivity(),
                                context,recyclerList,true);
                        recyclerList.setAdapter(searchPeople_adapter);
                    }
                }else {
                    // Uses the cached context, so unlike the error listener it does not depend on
                    // getActivity() being non-null.
                    Toast.makeText(context,"خطا در انجام عملیات!!",Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private Response.ErrorListener usersSearchErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                // Skipped when getActivity() is null, as it is if the fragment is detached when
                // the error arrives.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "خطا در دریافت اطلاعات از سرور", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
