/*
 * Pages through zone-and-resource entries, creating one ServiceProviderItemFragment per page from
 * an image id, a title and an online flag. imgID and wpData are read at the same index, and only
 * wpData sets the page count. imgID therefore needs at least as many entries as wpData.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory.ZoneAndResource;
import ir.soldafen.mahansocial.service_khadamat.fragments.ServiceProviderItemFragment;

import java.util.List;

public class ServiceProviderPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Integer> imgID;
    private final List<ZoneAndResource> wpData;

    public ServiceProviderPagerAdapter(FragmentManager fm, List<Integer> imgId, List<ZoneAndResource> wpData) {
        super(fm);
        this.imgID = imgId;
        this.wpData = wpData;
    }

    @Override
    public Fragment getItem(int position) {
        // The title joins the provider name and the zone with three spaces, e.g. "A" and "B" give
        // "A   B".
        String title = wpData.get(position).getResourcesFullname() + "   " + wpData.get(position).getZoneDescription();
        // The fragment's online flag is true only when the resource status equals "1".
        return ServiceProviderItemFragment.newInstance(imgID.get(position), title, wpData.get(position).getResourcesStatus().equals("1"));
    }

    @Override
    public int getCount() {
        return wpData.size();
    }
}
