/*
 * Drives the tabbed pager for a new offer. getCount decides between five and six pages from the
 * mode, the call time and the global begin-check access, and getPageTitle repeats the same
 * decision to pick its title set. getItem builds each page as a NewOffersPageFragment.
 * instantiateItem and destroyItem keep a position-keyed registry of live fragments so that
 * getRegisteredFragment can reach a page that is on screen.
 */
package ir.soldafen.mahansocial.Adapter.Offers;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.view.Fragment.Offers.NewOffersPageFragment;

public class NewOfferFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds only the fragments the pager currently has attached, keyed by position. destroyItem
     * drops an entry, so getRegisteredFragment returns null for pages that are not alive.
     */
    SparseArray<NewOffersPageFragment> registeredFragments = new SparseArray<NewOffersPageFragment>();
    Context context;
    private final int mode;
    private final Post myObject;
    private final int idPishnahad;
    private final String Calltime;


    public NewOfferFragmentPagerAdapter(Context context, String Calltime, FragmentManager fm, int mode, int idPishnahad, Post myObject) {
        super(fm);
        this.context = context;
        this.mode = mode;
        this.myObject = myObject;
        this.idPishnahad = idPishnahad;
        this.Calltime = Calltime;

    }

    @Override
    public int getCount() {
        // Mode 0 always gives five pages. Any other mode gives six on "FirstCall"; for any other
        // call time it gives six only when the global pishnahads exists and grants begin-check
        // access. Calltime must not be null outside mode 0, because equals is called on it.
        if (mode == 0) {
            return 5;
        } else {
            if (Calltime.equals("FirstCall")) {
                return 6;
            } else {
                if (mahanApplicationGlobal.pishnahads != null) {
                    if (mahanApplicationGlobal.pishnahads.getAccesses().getAccessForBeginCheck()) {
                        return 6;
                    } else {
                        return 5;
                    }
                } else {
                    return 5;
                }
            }
        }
    }


    @Override
    public Fragment getItem(int position) {

        // Page numbers handed to the fragment are 1-based, so position 0 becomes page 1. In the
        // six-page layout that first page is the extra leading tab.
        NewOffersPageFragment fragment = new NewOffersPageFragment().newInstance(context, position + 1, mode, idPishnahad, myObject);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The cast holds because getItem only ever creates NewOffersPageFragment instances.
        NewOffersPageFragment fragment = (NewOffersPageFragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Clearing the entry first means getRegisteredFragment can no longer hand out this
        // fragment once the pager has destroyed it.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public NewOffersPageFragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Each branch must return the same number of titles as the matching branch of getCount.
        // Otherwise a position such as 5 in a five-title array throws
        // ArrayIndexOutOfBoundsException.
        if (mode == 0) {
            String pageTitle[] = {"مراحل", "مزایا", "پیشنهاد", "مشکل", "مشخصات"};
            return pageTitle[position];
        } else {
            if (Calltime.equals("FirstCall")) {
                String pageTitle[] = {"ارزیابی", "مراحل", "مزایا", "پیشنهاد", "مشکل", "مشخصات"};
                return pageTitle[position];

            } else {
                if (mahanApplicationGlobal.pishnahads != null) {

                    // As in getCount, begin-check access alone selects the six-title set.
                    if (mahanApplicationGlobal.pishnahads.getAccesses().getAccessForBeginCheck()) {
                        String pageTitle[] = {"ارزیابی", "مراحل", "مزایا", "پیشنهاد", "مشکل", "مشخصات"};
                        return pageTitle[position];

                    } else {
                        String pageTitle[] = {"مراحل", "مزایا", "پیشنهاد", "مشکل", "مشخصات"};
                        return pageTitle[position];
                    }

                } else {
                    String pageTitle[] = {"مراحل", "مزایا", "پیشنهاد", "مشکل", "مشخصات"};
                    return pageTitle[position];
                }
            }
        }
    }
}
