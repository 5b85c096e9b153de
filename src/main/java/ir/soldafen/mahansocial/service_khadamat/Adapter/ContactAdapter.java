/*
 * Binds contact items into rows of the contact row layout: a name built as family name, a comma
 * and given name, the position title, the value of getPK in the phone field, and an avatar. The
 * avatar URL has its "%s" placeholder replaced with "_100" before Glide loads it, and a null or
 * empty URL shows the default user icon directly. A tap on the row button reports only the adapter
 * position to ContactInterface.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ir.soldafen.mahansocial.IdroClass.Model.call.contact.Item;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.interfaces.ContactInterface;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    private Context context;
    private List<Item> items;
    private ContactInterface contactInterface;

    public ContactAdapter(Context context, List<Item> items, ContactInterface contactInterface) {
        this.context = context;
        this.items = items;
        this.contactInterface = contactInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_contact, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder menuItemHolder, int i) {
        // Family name comes first, then "، " and the given name; for family "A" and name "B" the
        // row reads "A، B".
        menuItemHolder.nameTxt.setText(items.get(i).getPersonelFamily()+"، "+items.get(i).getPersonelName());
        menuItemHolder.stateTxt.setText(items.get(i).getOrgPositionTitle());
        // The phone field is filled from getPK.
        menuItemHolder.phoneNumberTxt.setText(items.get(i).getPK());

        // Null and empty URLs are both excluded, so replace never runs on null; the else branch
        // sets the icon explicitly, which also replaces any image a recycled holder still shows.
        if (!(items.get(i).getImageUrl() == null) && !"".equals(items.get(i).getImageUrl())) {

            String oldString = items.get(i).getImageUrl();
            // replace swaps every "%s"; for example ".../p%s.jpg" becomes ".../p_100.jpg", and a
            // URL without "%s" is loaded unchanged.
            String newString = oldString.replace("%s", "_100");

            Glide
                    .with(context)
                    .load(newString)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_user)
                            .error(R.drawable.ic_user)
                            .centerCrop()
                    )
                    .transition(GenericTransitionOptions.with(R.anim.image_anim))
                    .into(menuItemHolder.image);
        } else
            menuItemHolder.image.setImageResource(R.drawable.ic_user);

        // The caption puts the given name before the family name, the reverse of the order in
        // nameTxt.
        menuItemHolder.callTxt.setText("تماس با "+items.get(i).getPersonelName()+" "+items.get(i).getPersonelFamily());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTxt, stateTxt, callTxt, phoneNumberTxt;
        private ImageView image;
        public RelativeLayout contactCard;
        private LinearLayout cardBtn;

        public ViewHolder(View itemView) {
            super(itemView);

            nameTxt = itemView.findViewById(R.id.contact_name_txt);
            callTxt = itemView.findViewById(R.id.call_txt);
            image = itemView.findViewById(R.id.contact_image);
            stateTxt = itemView.findViewById(R.id.state_txt);
            phoneNumberTxt = itemView.findViewById(R.id.phone_number_txt);
            contactCard = itemView.findViewById(R.id.card2);
            cardBtn = itemView.findViewById(R.id.card_btn);

            // Returning false leaves the long press unconsumed, so lifting the finger can still
            // trigger the click listener below.
            cardBtn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    getAdapterPosition();
                    return false;
                }
            });

            cardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION is skipped so a tap during removal or a pending update reports
                    // nothing.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // Only the index is passed; the receiver gets no item data from this
                        // adapter.
                        contactInterface.selectedItem(position);
                    }
                }
            });

        }
    }
}
