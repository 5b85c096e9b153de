/*
 * Shows one tappable title per page and, on a tap, loads that page's news. For a normal page it
 * first passes any news stored in the local database to the offline callback, then requests the
 * page feed over the network through the feed callback, so the caller can get cached news first. A
 * page whose title equals one fixed literal instead gets an empty news list through the list
 * callback. Focusing a title runs the same path as tapping it.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.soldafen.mahansocial.Class.NewsCallback.GetListOfNewsCallback;
import ir.soldafen.mahansocial.Class.NewsCallback.GetOffLineNewsCallback;
import ir.soldafen.mahansocial.Class.PageCallbacks.GetPageFeedsCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.News.News;
import ir.soldafen.mahansocial.Model.Page;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class MyPagesAdapter extends RecyclerView.Adapter<MyPagesAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; after changing it the caller must notify the adapter, since
     * getItemCount reads its size.
     */
    private List<Page> pages;
    private ProgressBar progressBar;
    private GetPageFeedsCallback getPageFeedsCallback;
    private GetListOfNewsCallback getListOfNewsCallback;
    private GetOffLineNewsCallback getOffLineNewsCallback;
    private VolleyFunctions volleyFunctions;
    /**
     * Never reassigned in this class, so every feed request asks for page 0 of the news module and
     * every database query uses index 1.
     */
    private int pageNumber = 0;
    private String module = "news";
    private int index = 1;
    private HamsooDBHelper hamsooDBHelper;


    public MyPagesAdapter(Context context, List<Page> pages, ProgressBar progressBar, GetPageFeedsCallback getPageFeedsCallback, GetListOfNewsCallback getListOfNewsCallback, GetOffLineNewsCallback getOffLineNewsCallback) {
        this.context = context;
        this.pages = pages;
        this.progressBar = progressBar;
        this.getPageFeedsCallback=getPageFeedsCallback;
        this.getListOfNewsCallback=getListOfNewsCallback;
        this.getOffLineNewsCallback=getOffLineNewsCallback;
        // One network helper and one database helper are created per adapter and shared by all
        // rows.
        volleyFunctions = new VolleyFunctions(context);
        hamsooDBHelper= new HamsooDBHelper(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets RecyclerView layout params, and attachToRoot is
        // false because RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_page_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null page or a null title clears the text, so a recycled holder shows no stale title.
        if(pages.get(position)!=null && pages.get(position).getTitle()!=null){
            holder.tvPageTitle.setText(pages.get(position).getTitle());
        }else{
            holder.tvPageTitle.setText("");
        }

        holder.tvPageTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a null page does nothing.
                if(pages.get(position)!=null){
                    // This case makes no database query and no network request; the callback gets
                    // a new empty list.
                    if("همه".equals(pages.get(position).getTitle())){
                        ArrayList<News> allPageNews = new ArrayList<>();
                        getListOfNewsCallback.getListOfNews(allPageNews);
                    }else{
                        hamsooDBHelper.getAllNewsByPageId(pages.get(position).getPage_id(),index);

                        // Cached news goes to the offline callback only when the query result is
                        // non-null, with the page id so the caller can tell which page it belongs
                        // to.
                        if(hamsooDBHelper.getAllNewsByPageId(pages.get(position).getPage_id(),index)!=null){
                            getOffLineNewsCallback.getOfflineNewsCallback(hamsooDBHelper.getAllNewsByPageId(pages.get(position).getPage_id(), index),pages.get(position).getPage_id());
                        }
                        // The network request runs whether or not cached news was found, showing
                        // the shared progress bar and passing null for its fifth argument.
                        volleyFunctions.getPageFeeds(pages.get(position).getPage_id(), pageNumber, module, progressBar, null, getPageFeedsCallback);
                    }
                }
            }
        });

        // This fires on both gaining and losing focus; only gaining focus runs the same load as a
        // tap.
        holder.tvPageTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    holder.tvPageTitle.performClick();
                }
            }
        });

    }

    @Override
    public int getItemCount() {return pages.size();}

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPageTitle;
        private LinearLayout llMain;
        public ViewHolder(View itemView) {
            super(itemView);
            tvPageTitle=(TextView) itemView.findViewById(R.id.tvPageTitle);
            llMain=(LinearLayout) itemView.findViewById(R.id.llMain);

        }
    }
}
