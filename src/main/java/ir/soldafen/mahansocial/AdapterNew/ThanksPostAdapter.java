/*
 * Feeds thanks types into a GridView, each cell showing a type name and image, and tracks one
 * selected cell. The selected position is kept in previousSelectedPosition. getView reads it to
 * paint cells blue or white as they are redrawn. The grid's item click listener repaints the
 * clicked cell and the previous one, stores the new position and reports the chosen Thanks through
 * SelectThanksCallback.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.Class.SelectThanksCallback;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Model.Thanks;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class ThanksPostAdapter extends BaseAdapter {

    private Context context;
    private List<Thanks> thanksList;
    private ProgressBar progressBar;
    private SelectThanksCallback selectThanksCallback;
    /**
     * -1 means no cell has been selected yet.
     */
    private int previousSelectedPosition = -1;
    private GridView gridThanksList;

    public ThanksPostAdapter(Context context, List<Thanks> thanksList, ProgressBar progressBar, SelectThanksCallback selectThanksCallback , GridView gridThanksList) {
        this.context = context;
        this.thanksList = thanksList;
        this.progressBar = progressBar;
        this.selectThanksCallback = selectThanksCallback;
        this.gridThanksList = gridThanksList;
    }

    @Override
    public int getCount() {
        return thanksList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null here, and id 0 for every item; cells read thanksList directly by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Thanks currentAppreciate = thanksList.get(position);

        if (view == null) {
            // A recycled view is reused as it is; a new one is inflated only when none is
            // supplied.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.thanks_item, null);

        }

        RelativeLayout mContainer = (RelativeLayout) view.findViewById(R.id.mContainer);
        ImageView imgViewAppriciatePic = (ImageView) view.findViewById(R.id.imgViewAppriciate);
        TextView tvAppriciateName = (TextView) view.findViewById(R.id.tvAppriciateText);

        tvAppriciateName.setText(currentAppreciate.getType_name());
        // Coloring by the stored position keeps the highlight on the correct cell when views are
        // recycled during scrolling.
        view.setBackgroundColor(Color.parseColor(position == previousSelectedPosition ? "#3a6db4" : "#FFFFFF"));

        if(imgViewAppriciatePic != null){
            Common.getUserImageAndFill(null , context , currentAppreciate.getType_image() , imgViewAppriciatePic);
        }

        // The listener is set on the whole grid on every getView call, each one replacing the
        // last; all of them read the same adapter fields.
        gridThanksList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ((RelativeLayout)view).setBackgroundColor(Color.parseColor("#3a6db4"));

                // getChildAt takes an index among the currently attached children, so the adapter
                // position is offset by the first visible position; a detached cell is redrawn by getView.
                RelativeLayout selectedItem = (RelativeLayout) gridThanksList.getChildAt(previousSelectedPosition - gridThanksList.getFirstVisiblePosition());
                // With no prior selection the child index is negative and getChildAt returns null,
                // so nothing is cleared; with first visible 6 and previous 9, child 3 is cleared.
                if(previousSelectedPosition != -1 && selectedItem != null){
                    selectedItem.setSelected(false);
                    selectedItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }

                // Stored before the callback so any later redraw by getView highlights the new
                // cell.
                previousSelectedPosition = position;

                selectThanksCallback.thanksSelected(thanksList.get(position));

            }
        });

        return view;
    }
}
