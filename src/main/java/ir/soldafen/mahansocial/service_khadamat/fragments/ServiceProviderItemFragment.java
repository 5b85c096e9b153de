/*
 * Renders one page of a service-provider pager: the provider's zone text, an image loaded by
 * Picasso from a drawable resource id, and an online or offline status background. newInstance
 * stores the three values in the arguments bundle, and onCreate reads them back. onCreateView then
 * binds the views, loads the image and picks the status drawable. The zone text is set later in
 * onActivityCreated, which relies on onCreateView having already bound the text view.
 */
package ir.soldafen.mahansocial.service_khadamat.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.soldafen.mahansocial.R;

public class ServiceProviderItemFragment extends Fragment {

    String zone;
    TextView tvServiceProviderZone;
    CircleImageView ivServiceProviderImage;
    RelativeLayout rlStatus;
    /**
     * A drawable resource id, passed to Picasso's load(int).
     */
    int img;
    boolean isOnline;
    View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must not be null here, so instances should come from newInstance; the
        // arguments are kept when the system recreates the fragment.
        zone = getArguments().getString("zone");
        img = getArguments().getInt("img");
        isOnline = getArguments().getBoolean("isOnline");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onCreateView, so the text view is already bound at this
        // point.
        tvServiceProviderZone.setText(zone);
    }
    public static ServiceProviderItemFragment newInstance(int img,String zone,boolean isOnline) {
        Bundle args = new Bundle();
        args.putString("zone", zone);
        args.putInt("img", img);
        args.putBoolean("isOnline", isOnline);
        ServiceProviderItemFragment fragment = new ServiceProviderItemFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.service_provider_pager_item, container, false);
        tvServiceProviderZone = view.findViewById(R.id.tvServiceProviderZone);
        ivServiceProviderImage = view.findViewById(R.id.ivServiceProviderImage);
         rlStatus = view.findViewById(R.id.rlStatus);
        // The profile placeholder is shown until Picasso finishes loading the image.
        Picasso.with(getContext())
                .load(img)
                .placeholder(getResources().getDrawable(R.drawable.profile_account))
                .into(ivServiceProviderImage);
         // isOnline picks the online or the offline circle drawable for the status indicator.
         if (isOnline){
             rlStatus.setBackground(getResources().getDrawable(R.drawable.circle_background_online));
         }else {
             rlStatus.setBackground(getResources().getDrawable(R.drawable.circle_background_ofline));
         }
        return view;
    }
}
