/*
 * Loads service categories from the generic method endpoint as soon as the view is created and
 * shows them in a grid. getServiceCategory posts serviceplanner.getCategories with the stored chat
 * token. Its response either fills serviceCategoryList with a new adapter, repeats the call after
 * a token refresh on a 401, or shows a toast. Picking a category that has service available opens
 * ServiceRequestActivity with its cat_id. selectedItem indexes serviceCategoryList, so it relies
 * on a successful load.
 */
package ir.soldafen.mahansocial.service_khadamat.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.google.gson.Gson;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.IdroClass.Common.Statics;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceCategory;
import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ServiceCategoryResponse;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.service_khadamat.Activity.ServiceRequestActivity;
import ir.soldafen.mahansocial.service_khadamat.Adapter.ServiceCategory_Adapter;
import ir.soldafen.mahansocial.service_khadamat.interfaces.ServiceCategoryInterface;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverServicesFragment extends Fragment implements ServiceCategoryInterface{

        RecyclerView recyclerView;
    ServiceCategory_Adapter serviceCategory_adapter;
    /**
     * Holds this fragment and is handed to the adapter as its selection callback; it is set before
     * the first load.
     */
    ServiceCategoryInterface serviceCategoryInterface;
        /**
         * Assigned only when a 200 response carries at least one category.
         */
        List<ServiceCategory> serviceCategoryList ;
    ProgressBar progressBar;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         return inflater.inflate(R.layout.receiver_service_fragment, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.rc_serviceCategory);
        // The column count comes from an integer resource, so it can differ by device
        // configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),getResources().getInteger(R.integer.desk_colomn)));
        progressBar = view.findViewById(R.id.progress);

        serviceCategoryInterface = this;


        getServiceCategory();

    }


    public void getServiceCategory(){

        // A JSONException while building the body is only logged, and the request is still sent
        // with whatever keys were added.
        String url= WebConf_v2.METHOD_URL;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", "serviceplanner.getCategories");
            jsonObject.put("token", mahanApplicationGlobal.values.getString("chatToken",""));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // If the fragment has been detached by the time the response arrives, the
                        // handler returns without touching views or showing toasts.
                        if (getActivity() == null) {
                            return;
                        }

                        progressBar. setVisibility(View.GONE);
                        ServiceCategoryResponse serviceCategoryResponse=new Gson().fromJson(response.toString(),ServiceCategoryResponse.class);
                        // Both the response and its status must be present; otherwise a generic
                        // server-error toast is shown.
                        if(serviceCategoryResponse!=null && serviceCategoryResponse.getResultStatus()!=null){
                            if(serviceCategoryResponse.getResultStatus().getCode()==200){
                                // An empty output leaves the grid empty with no message.
                                if(serviceCategoryResponse.getOutput().size()>0){
                                    serviceCategoryList =serviceCategoryResponse.getOutput();

                                    serviceCategory_adapter = new ServiceCategory_Adapter(serviceCategoryList, serviceCategoryInterface, getActivity());
                                    recyclerView.setAdapter(serviceCategory_adapter);
                                }
                            }else if (serviceCategoryResponse.getResultStatus().getCode() == 401) {
                                // After the token refresh, the whole request is rebuilt, so the
                                // retry reads the new chat token.
                                MainActivityWithFragment.refreshTokenAndGoOn(new Runnable() {
                                        @Override
                                        public void run() {
                                            getServiceCategory();
                                        }
                                    });
                            } else {
                                Toast.makeText(getActivity(), serviceCategoryResponse.getResultStatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(getActivity(), "خطای سرور!!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override

            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }

                progressBar. setVisibility(View.GONE);
                Toast.makeText(getActivity(), "خطای سرور!!", Toast.LENGTH_SHORT).show();

            }

        })


        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", Statics.USER_AGENT);
                headers.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES , ""));
                return headers;
            }
        };

        // The timeout is 20 seconds with no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);


    }


    /**
     * The adapter receives the same list, so position indexes serviceCategoryList directly. The
     * category's cat_id is passed to ServiceRequestActivity as the extra "cat_id".
     */
    @Override
    public void selectedItem(int position) throws JSONException {

        // hasService arrives as "1" (or true) when the category is available; "0", false or a
        // missing value shows the toast.
        if("1".equals(serviceCategoryList.get(position).getHasService()) || "true".equals(serviceCategoryList.get(position).getHasService())){
            Intent intent=new Intent(getActivity(),ServiceRequestActivity.class);
            intent.putExtra("cat_id",serviceCategoryList.get(position).getCat_id());
            getActivity().startActivity(intent);
        }
        else {
            Toast.makeText(getContext(), "سرویس در حال آماده سازی است.", Toast.LENGTH_SHORT).show();
        }

    }
}
