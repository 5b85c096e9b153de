/*
 * Backs a Spinner with a list of strings. It inflates a new view on every call, both for the
 * closed spinner and for each drop-down row. In the drop-down, the first entry is drawn in black
 * and the others in mainActionBarColor, all on a white background.
 */
package ir.soldafen.mahansocial.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    /**
     * Held by reference, so changes made by the caller show in the spinner once it redraws.
     * Indexes run from 0 to size - 1.
     */
    ArrayList<String> titles;
    Context context;

    public CustomSpinnerAdapter(Context applicationContext, ArrayList<String> titles) {
        this.titles = titles;
        this.context = applicationContext;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int i) {
        return titles.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // The recycled view argument is ignored, so each call inflates spinner_textview anew. The
        // method returns the TextView found inside it rather than the inflated root.
        View view1 = View.inflate(context, R.layout.spinner_textview, null);

        TextView country = (TextView) view1.findViewById(R.id.tv_spinner);


        country.setText(titles.get(i));

        return country;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        View view = View.inflate(context, R.layout.spinner_dropdown, null);
        TextView dropdown = (TextView) view.findViewById(R.id.dropdown);
        dropdown.setText(titles.get(position));
        // Only position 0 gets the black text, so that entry stands apart from the rest of the
        // drop-down. Every other entry uses mainActionBarColor.
        if (position == 0) dropdown.setTextColor(context.getResources().getColor(R.color.black));
        else
            dropdown.setTextColor(context.getResources().getColor(R.color.mainActionBarColor));


        dropdown.setBackgroundColor(context.getResources().getColor(R.color.white));
        return view;
    }
}
