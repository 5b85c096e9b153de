/*
 * Lists privacy settings in a RecyclerView and lets the user change each one through a DialogPlus
 * menu. Each row shows the setting's title on a button and its value, "1", "2" or "3", as a fixed
 * label. Tapping either view opens a menu that highlights the current value. Picking an option
 * writes the new value into the list item and the row's label, then dismisses the menu. The caller
 * reads the edited values back through getActivitySettings, since the adapter changes the list's
 * items in place.
 */
package ir.soldafen.mahansocial.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;

import ir.soldafen.mahansocial.Class.AccountCallbacks.EditSettingCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Account.ActivitySetting;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class ActivitySettingAdapter extends RecyclerView.Adapter<ActivitySettingAdapter.ViewHolder> {

    /**
     * Held by reference as given to the constructor; dialog choices call setSetting_value on these
     * items directly.
     */
    private List<ActivitySetting> activitySettings;
    private Context context;
    private VolleyFunctions volleyFunctions;
    private String userId;
    private EditSettingCallback editSettingCallback;
    /**
     * One field shared by every row. It is loaded with the opened row's value when a dialog
     * opens, and then holds the choice made in that dialog.
     */
    private String settingValue;
    private ProgressBar progressBar;

    public ActivitySettingAdapter(Context context, List<ActivitySetting> activitySettings, VolleyFunctions volleyFunctions, String userId, EditSettingCallback editSettingCallback, ProgressBar progressBar) {
        this.context = context;
        this.activitySettings = activitySettings;
        this.volleyFunctions = volleyFunctions;
        this.userId = userId;
        this.editSettingCallback = editSettingCallback;
        this.progressBar = progressBar;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_setting_item, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A null title skips setText, so the button keeps whatever text the holder already had.
        if (activitySettings.get(position).getSetting_title() != null) {
            holder.btnOption.setText(activitySettings.get(position).getSetting_title());

        }
        // getSetting_value must not be null here, since equals is called on it. "1", "2" and "3"
        // each map to a label; for example "2" shows the friends-and-their-friends text. Any other
        // value leaves the label text unchanged.
        if (activitySettings.get(position).getSetting_value().equals("1")) {
            holder.tvSettingValue.setText("دوستانم");
        } else if (activitySettings.get(position).getSetting_value().equals("2")) {
            holder.tvSettingValue.setText("دوستانم و دوستانشان");
        } else if (activitySettings.get(position).getSetting_value().equals("3")) {
            holder.tvSettingValue.setText("فقط من");
        }
        // Both views get a new listener that captures this holder and position, so either tap
        // opens the menu for the row as it is bound.
        holder.btnOption.setOnClickListener(onClickListener(holder, position));
        holder.tvSettingValue.setOnClickListener(onClickListener(holder, position));
    }


    /**
     * Builds the tap handler for one row. It creates and shows the menu, looks up the menu's
     * views, sets the title, marks the current value and attaches a handler to each option. The
     * menu views are looked up only after show() has been called.
     */
    private View.OnClickListener onClickListener(final ViewHolder holder, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DialogPlus alertDialog = DialogPlus.newDialog(context)
                        .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.activity_settings_menu))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();
                alertDialog.show();
                final TextView tvSettingTitle = (TextView) alertDialog.findViewById(R.id.tvSettingTitle);
                final TextView tvMyFriends = (TextView) alertDialog.findViewById(R.id.tvMyFriends);
                final ImageView imgViewMyFriends = (ImageView) alertDialog.findViewById(R.id.imgViewMyFriends);
                final ImageView imgViewMyFriendsAndTheirFriends = (ImageView) alertDialog.findViewById(R.id.imgViewMyFriendsAndTheirFriends);
                final TextView tvMyFriendsAndTheirFriends = (TextView) alertDialog.findViewById(R.id.tvMyFriendsAndTheirFriends);
                final ImageView imgViewJustMe = (ImageView) alertDialog.findViewById(R.id.imgViewJustMe);
                final TextView tvJustMe = (TextView) alertDialog.findViewById(R.id.tvJustMe);
                final TextView tvCancel = (TextView) alertDialog.findViewById(R.id.tvCancel);

                if (activitySettings.get(position).getSetting_title() != null) {
                    tvSettingTitle.setText(activitySettings.get(position).getSetting_title());
                }

                // Cancel only dismisses the menu; settingValue and the list item keep the values
                // they held when the menu opened.
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                // Highlights from settingValue, loaded here from the tapped row's current value.
                settingValue = activitySettings.get(position).getSetting_value();
                // A null value, or one outside "1" to "3", leaves every option unmarked.
                if (settingValue != null && settingValue.equals("1")) {
                    imgViewMyFriends.setVisibility(View.VISIBLE);
                    tvMyFriends.setTextColor(context.getResources().getColor(R.color.selected_menu_item_text_color));
                } else if (settingValue != null && settingValue.equals("2")) {
                    imgViewMyFriendsAndTheirFriends.setVisibility(View.VISIBLE);
                    tvMyFriendsAndTheirFriends.setTextColor(context.getResources().getColor(R.color.selected_menu_item_text_color));
                } else if (settingValue != null && settingValue.equals("3")) {
                    imgViewJustMe.setVisibility(View.VISIBLE);
                    tvJustMe.setTextColor(context.getResources().getColor(R.color.selected_menu_item_text_color));
                }

                // Picking an option updates three things in one step: the shared settingValue, the
                // list item at this position and the row's visible label. For example, choosing
                // this option on a row holding "3" stores "1" and shows the first label.
                tvMyFriends.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgViewMyFriends.setVisibility(View.VISIBLE);
                        tvMyFriends.setTextColor(context.getResources().getColor(R.color.selected_menu_item_text_color));
                        settingValue = "1";
                        activitySettings.get(position).setSetting_value("1");
                        holder.tvSettingValue.setText("دوستانم");
                        alertDialog.dismiss();
                    }
                });

                // Same update as the first option, but stores "2" and its label.
                tvMyFriendsAndTheirFriends.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgViewMyFriendsAndTheirFriends.setVisibility(View.VISIBLE);
                        tvMyFriendsAndTheirFriends.setTextColor(context.getResources().getColor(R.color.selected_menu_item_text_color));
                        settingValue = "2";
                        activitySettings.get(position).setSetting_value("2");
                        holder.tvSettingValue.setText("دوستانم و دوستانشان");
                        alertDialog.dismiss();
                    }
                });

                // Same update as the first option, but stores "3" and its label.
                tvJustMe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgViewJustMe.setVisibility(View.VISIBLE);
                        tvJustMe.setTextColor(context.getResources().getColor(R.color.selected_menu_item_text_color));
                        settingValue = "3";
                        activitySettings.get(position).setSetting_value("3");
                        holder.tvSettingValue.setText("فقط من");
                        alertDialog.dismiss();
                    }
                });

            }
        };
    }

    @Override
    public int getItemCount() {
        // One row per list item, so an empty list shows no rows.
        return activitySettings.size();
    }

    /**
     * Returns the same list instance the adapter edits, so it reflects every choice made in the
     * menus.
     */
    public List<ActivitySetting> getActivitySettings() {
        return activitySettings;
    }

    /**
     * Holds the two row views, looked up once when the row is inflated and reused on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSettingValue;
        private Button btnOption;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            tvSettingValue = (TextView) itemLayoutView.findViewById(R.id.tvSettingValue);
            btnOption = (Button) itemLayoutView.findViewById(R.id.btnOption);


        }

    }
}
