/*
 * Shows one row per day of a food menu with up to three meals, their calories, and the day and
 * date. The meals are read as a cascade: meal 2 is only looked at when meal 1 exists, and meal 3
 * only when meal 2 exists. A missing meal 1 fills all three slots with one fixed text, and a
 * missing later meal fills it and the slots after it with another. Rows flagged as today get a
 * highlight background. A tap on the card passes the position to FoodInterface, and a
 * JSONException from that call is caught and printed.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.IdroClass.Model.call.food.Item;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.interfaces.FoodInterface;

import java.util.List;

import org.json.JSONException;

public class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.ViewHolder> {

    private Context context;
    private List<Item> items;
    private FoodInterface foodInterface;

    public FoodAdapter(Context context, List<Item> items,FoodInterface foodInterface) {
        this.context = context;
        this.items = items;
        this.foodInterface = foodInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_food, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder menuItemHolder, int i) {
        // Only the value 1 highlights the row; any other value, 0 included, clears the background,
        // which also removes a highlight left on a recycled holder.
        if (items.get(i).getIs_today() == 1){
            menuItemHolder.card.setBackground(context.getResources().getDrawable(R.drawable.food_today_bg));
        }else{
            menuItemHolder.card.setBackground(null);
        }

        // Because of the nesting, a later meal's data is ignored when an earlier meal is null;
        // with meal 1 null and meal 2 set, all three slots still show the same fixed text.
        if (!(items.get(i).getMeal1() == null)) {
            menuItemHolder.meal1Txt.setText(items.get(i).getMeal1());
            if (!(items.get(i).getCal1() == null)) {
                // The calorie value is followed by a fixed unit suffix, and null calories show a
                // dashed line instead, so the slot never keeps text from a recycled row.
                menuItemHolder.kal1Txt.setText(items.get(i).getCal1()+" کالری");
            } else
                menuItemHolder.kal1Txt.setText("------------");

            if (!(items.get(i).getMeal1_pic() == null)) {

                // Base64.decode throws IllegalArgumentException on malformed input, and
                // decodeByteArray returns null when the bytes are not an image.
                byte[] decodedString = Base64.decode(items.get(i).getMeal1_pic(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            }

            if (!(items.get(i).getMeal2() == null)) {
                menuItemHolder.meal2Txt.setText(items.get(i).getMeal2());
                if (!(items.get(i).getCal2() == null)) {
                    menuItemHolder.kal2Txt.setText(items.get(i).getCal2()+" کالری");
                } else
                    menuItemHolder.kal2Txt.setText("------------");

                if (!(items.get(i).getMeal2_pic() == null)) {

                    byte[] decodedString = Base64.decode(items.get(i).getMeal2_pic(), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                }

                // The third meal is only reached once the first two exist, so its slot is filled
                // by exactly one of this branch and the two fallbacks.
                if (!(items.get(i).getMeal3() == null)) {
                    menuItemHolder.meal3Txt.setText(items.get(i).getMeal3());
                    if (!(items.get(i).getCal3() == null)) {
                        menuItemHolder.kal3Txt.setText(items.get(i).getCal3()+" کالری");
                    } else
                        menuItemHolder.kal3Txt.setText("------------");

                    if (!(items.get(i).getMeal3_pic() == null)) {

                        byte[] decodedString = Base64.decode(items.get(i).getMeal3_pic(), Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    }
                } else {
                    menuItemHolder.meal3Txt.setText("سرو نمی شود");
                    menuItemHolder.kal3Txt.setText("------------");
                }
            } else {
                // Without meal 2, both remaining slots and their calorie fields are reset
                // together, so meal 3 never keeps old text in a recycled row.
                menuItemHolder.meal2Txt.setText("سرو نمی شود");
                menuItemHolder.meal3Txt.setText("سرو نمی شود");
                menuItemHolder.kal2Txt.setText("------------");
                menuItemHolder.kal3Txt.setText("------------");
            }
        } else {
            menuItemHolder.meal1Txt.setText("تعطیل");
            menuItemHolder.meal2Txt.setText("تعطیل");
            menuItemHolder.meal3Txt.setText("تعطیل");
            menuItemHolder.kal1Txt.setText("------------");
            menuItemHolder.kal2Txt.setText("------------");
            menuItemHolder.kal3Txt.setText("------------");
        }
        // The day and date, joined by a space, are set for every row whichever meal branch ran.
        menuItemHolder.dateTxt.setText(items.get(i).getDay() + " " + items.get(i).getDate());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView meal1Txt, meal2Txt, meal3Txt, dateTxt, dayTxt;
        private TextView kal1Txt, kal2Txt, kal3Txt;
        private LinearLayout card;

        public ViewHolder(View itemView) {
            super(itemView);
            meal1Txt = itemView.findViewById(R.id.tv_food1_title);
            meal2Txt = itemView.findViewById(R.id.tv_food2_title);
            meal3Txt = itemView.findViewById(R.id.tv_food3_title);
            dateTxt = itemView.findViewById(R.id.tv_date);

            kal1Txt = itemView.findViewById(R.id.tv_food1_kaleri);
            kal2Txt = itemView.findViewById(R.id.tv_food2_kaleri);
            kal3Txt = itemView.findViewById(R.id.tv_food3_kaleri);

            // The root card is both the highlight target in onBindViewHolder and the click target
            // below.
            card = itemView.findViewById(R.id.news_card);

            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // Java only allows this catch because selectedItem declares JSONException;
                        // the exception is printed and the tap otherwise has no effect.
                        try {
                            foodInterface.selectedItem(position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
