/*
 * Shows a user's profile privacy settings as a list of rows, each with a title button and a value
 * label, and lets the user change a row through a DialogPlus menu. onBindViewHolder fills both
 * views and attaches one tap handler to each view. The handler opens a four-option birthday menu
 * for the row whose value is "0" or whose position was remembered, and a two-option menu ("2" or
 * "4") for every other row. Choices are written into the ProfileSetting objects of the list that
 * getProfileSettings returns, and into the dateValue, settingValue and birthdayPosition fields,
 * which all rows share.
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
import ir.soldafen.mahansocial.Model.Account.ProfileSetting;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class ProfileSettingsAdapter extends RecyclerView.Adapter<ProfileSettingsAdapter.ViewHolder> {


    /**
     * The backing list, held by reference. The menus change its ProfileSetting objects in place,
     * and getProfileSettings hands back this same instance.
     */
    private List<ProfileSetting> profileSettings;
    private Context context;
    private String userId;
    private VolleyFunctions volleyFunctions;
    /**
     * Holds the code of the last two-option value bound or chosen, or "0" while a birthday menu is
     * open. One field serves every row.
     */
    private String settingValue;
    private EditSettingCallback editSettingCallback;
    private ProgressBar progressBar;
    /**
     * Holds the last birthday choice, "1" to "4", and decides which option the birthday menu
     * highlights when it opens. Binding a row whose value is still "0" sets it to "1". While it is
     * null, the menu opens with nothing highlighted.
     */
    private String dateValue;
    /** The birthday row, remembered once its "0" is replaced by a birthday choice. */
    private int birthdayPosition = -1;


    public ProfileSettingsAdapter(Context context, List<ProfileSetting> profileSettings, String userId, VolleyFunctions volleyFunctions, EditSettingCallback editSettingCallback, ProgressBar progressBar) {
        this.context = context;
        this.profileSettings = profileSettings;
        this.userId = userId;
        this.volleyFunctions = volleyFunctions;
        this.editSettingCallback = editSettingCallback;
        this.progressBar = progressBar;


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself. The parent is passed
        // only so that the root layout params of profile_setting_item are applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_setting_item, parent, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null title leaves whatever text the recycled button already held.
        if (profileSettings.get(position).getSetting_title() != null) {
            holder.btnOption.setText(profileSettings.get(position).getSetting_title());
        }

        // The birthday row, once known, is labelled by its own codes "0" to "4". Elsewhere only
        // "2", "4" and "0" get a label; any other code leaves the recycled holder's previous text.
        if (profileSettings.get(position).getSetting_value() != null) {
            if (position == birthdayPosition) {
                // The stored code indexes a five-label array. For example, "3" parses to 3 and
                // picks the fourth label, the same text the don't-show option writes. Entries 0
                // and 1 differ only by a trailing space. A code that is not an integer from 0 to 4
                // throws here instead of picking a label.
                holder.tvSettingValue.setText(new String[]{"نمایش ماه و روز", "نمایش ماه و روز ", "فقط نمایش سن ", "تاریخ تولد را نمایش نده ", "نمایش کامل تاریخ تولد "}[Integer.parseInt(profileSettings.get(position).getSetting_value())]);
            } else if (profileSettings.get(position).getSetting_value().equals("2")) {
                settingValue = "2";
                holder.tvSettingValue.setText("فقط دوستان ");
            } else if (profileSettings.get(position).getSetting_value().equals("4")) {
                settingValue = "4";
                holder.tvSettingValue.setText("هیچ کس ");

            }
            else if (profileSettings.get(position).getSetting_value().equals("0")) {
                // Before any birthday choice, a row's "0" is shown like choice "1". dateValue is
                // primed to "1" so the menu will open with that option highlighted.
                dateValue ="1";
                holder.tvSettingValue.setText("نمایش ماه و روز");

            }
        }

        // Both views get their own listener from the same builder. Each listener captures this
        // bind's holder and position, so a tap acts on the position given at bind time.
        holder.tvSettingValue.setOnClickListener(onClickListener(holder, position));
        holder.btnOption.setOnClickListener(onClickListener(holder, position));


    }

    /**
     * Builds the tap handler for one row. It shows a menu, highlights the current option, and
     * wires each option to write its code into the model, update the row label and dismiss. Cancel
     * only dismisses. None of these handlers makes a network call; the edited values are read back
     * through getProfileSettings.
     */
    private View.OnClickListener onClickListener(final ViewHolder holder, final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of "0" marks the birthday row. A birthday option replaces it with "1" to
                // "4", so the row is also known by the position remembered here.
                if (position == birthdayPosition || profileSettings.get(position).getSetting_value().equals("0")) {
                    settingValue ="0";
                    // Remembering the position keeps this row on the birthday path after its "0"
                    // is overwritten. Without it, a birthday row holding "4" would be bound with
                    // the two-option label for "4" and would open the two-option menu.
                    birthdayPosition = position;

                    // The content comes from birthday_setting_menu. The dialog is cancelable, so a
                    // tap outside closes it and leaves the model and label unchanged.
                    final DialogPlus alertDialog = DialogPlus.newDialog(context)
                            .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.birthday_setting_menu))
                            .setCancelable(true)
                            .setMargin(0, 0, 0, 0)
                            .create();

                    alertDialog.show();
                    // The option views are looked up on the dialog itself, by the ids in
                    // birthday_setting_menu.
                    final ImageView imgViewShowDayAndMonth = (ImageView) alertDialog.findViewById(R.id.imgViewShowDayAndMonth);
                    final TextView tvShowDayAndMonth = (TextView) alertDialog.findViewById(R.id.tvShowDayAndMonth);
                    final ImageView imgViewShowAge = (ImageView) alertDialog.findViewById(R.id.imgViewShowAge);
                    final TextView tvShowAge = (TextView) alertDialog.findViewById(R.id.tvShowAge);
                    final ImageView imgViewShowCompletely = (ImageView) alertDialog.findViewById(R.id.imgViewShowCompletely);
                    final TextView tvShowCompletely = (TextView) alertDialog.findViewById(R.id.tvShowCompletely);
                    final ImageView imgViewDontShowDate = (ImageView) alertDialog.findViewById(R.id.imgViewDontShowDate);
                    final TextView tvDontShowDate = (TextView) alertDialog.findViewById(R.id.tvDontShowDate);
                    TextView tvCancel = (TextView) alertDialog.findViewById(R.id.tvCancel);


                    // The highlight follows the adapter-wide dateValue, not this row's own value,
                    // and the row label is rewritten to match it. With dateValue null, nothing is
                    // highlighted and the label is kept.
                    if (dateValue != null&&dateValue.equals("1")){
                        imgViewShowDayAndMonth.setVisibility(View.VISIBLE);
                        tvShowDayAndMonth.setTextColor(context.getResources().getColor(R.color.selected_menu_item_text_color));
                        holder.tvSettingValue.setText("نمایش ماه و روز ");
                    }
                    else if (dateValue != null&&dateValue.equals("2")){
                        imgViewShowAge.setVisibility(View.VISIBLE);
                        tvShowAge.setTextColor(context.getResources().getColor(R.color.selected_menu_item_text_color));
                        holder.tvSettingValue.setText("فقط نمایش سن ");
                    }else if (dateValue != null&&dateValue.equals("3")){
                        imgViewDontShowDate.setVisibility(View.VISIBLE);
                        tvDontShowDate.setTextColor(context.getResources().getColor(R.color.selected_menu_item_text_color));
                        holder.tvSettingValue.setText("تاریخ تولد را نمایش نده ");
                    }else if (dateValue != null&&dateValue.equals("4")){
                        imgViewShowCompletely.setVisibility(View.VISIBLE);
                        tvShowCompletely.setTextColor(context.getResources().getColor(R.color.selected_menu_item_text_color));
                        holder.tvSettingValue.setText("نمایش کامل تاریخ تولد ");
                    }


                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });

                    tvShowDayAndMonth.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each birthday option sets dateValue and the row's model value to the
                            // same code. The next time the menu opens, it highlights that option,
                            // and a rebind picks the label for that code from the five-label
                            // array.
                            dateValue ="1";
                            profileSettings.get(position).setSetting_value("1");
                            tvShowDayAndMonth.setVisibility(View.VISIBLE);
                            tvShowDayAndMonth.setTextColor(context.getResources().getColor(R.color.selected_menu_item_text_color));
                            holder.tvSettingValue.setText("نمایش ماه و روز ");

                            alertDialog.dismiss();
                        }
                    });


                    tvShowAge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dateValue ="2";
                            profileSettings.get(position).setSetting_value("2");
                            imgViewShowAge.setVisibility(View.VISIBLE);
                            tvShowDayAndMonth.setTextColor(context.getResources().getColor(R.color.selected_menu_item_text_color));
                            holder.tvSettingValue.setText("فقط نمایش سن ");

                            alertDialog.dismiss();
                        }
                    });

                    tvDontShowDate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dateValue ="3";
                            profileSettings.get(position).setSetting_value("3");
                            imgViewDontShowDate.setVisibility(View.VISIBLE);
                            tvDontShowDate.setTextColor(context.getResources().getColor(R.color.selected_menu_item_text_color));
                            holder.tvSettingValue.setText("تاریخ تولد را نمایش نده ");

                            alertDialog.dismiss();
                        }
                    });

                    tvShowCompletely.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dateValue ="4";
                            profileSettings.get(position).setSetting_value("4");
                            imgViewShowCompletely.setVisibility(View.VISIBLE);
                            tvShowCompletely.setTextColor(context.getResources().getColor(R.color.selected_menu_item_text_color));
                            holder.tvSettingValue.setText("نمایش کامل تاریخ تولد ");

                            alertDialog.dismiss();
                        }
                    });
                } else {

                    // Every row other than the birthday row uses the shared setting_menu layout,
                    // titled with the row's own title.
                    final DialogPlus alertDialog = DialogPlus.newDialog(context)
                            .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.setting_menu))
                            .setCancelable(true)
                            .setMargin(0, 0, 0, 0)
                            .create();

                    alertDialog.show();

                    TextView tvMenuTitle = (TextView) alertDialog.findViewById(R.id.tvMenuTitle);
                    final TextView tvCancel = (TextView) alertDialog.findViewById(R.id.tvCancel);
                    tvMenuTitle.setText(profileSettings.get(position).getSetting_title());

                    final ImageView imgViewFriends = (ImageView) alertDialog.findViewById(R.id.imgViewFriends);
                    final TextView tvFriends = (TextView) alertDialog.findViewById(R.id.tvFriends);

                    final ImageView imgViewNoOne = (ImageView) alertDialog.findViewById(R.id.imgViewNoOne);
                    final TextView tvNoOne = (TextView) alertDialog.findViewById(R.id.tvNoOne);


                    // Only "2" and "4" are highlighted, so any other code opens the menu with no
                    // option marked.
                    if (profileSettings.get(position).getSetting_value().equals("2")) {
                        settingValue = "2";
                        imgViewFriends.setVisibility(View.VISIBLE);
                        tvFriends.setTextColor(context.getResources().getColor(R.color.selected_menu_item_text_color));

                    } else if (profileSettings.get(position).getSetting_value().equals("4")) {
                        settingValue = "4";
                        imgViewNoOne.setVisibility(View.VISIBLE);
                        tvNoOne.setTextColor(context.getResources().getColor(R.color.selected_menu_item_text_color));
                    }


                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            alertDialog.dismiss();

                        }
                    });

                    tvFriends.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choice "2" goes into settingValue, the model and the label. The
                            // model is written twice with the same value, once before and once
                            // after dismiss.
                            settingValue = "2";
                            profileSettings.get(position).setSetting_value("2");
                            imgViewFriends.setVisibility(View.VISIBLE);
                            tvFriends.setTextColor(context.getResources().getColor(R.color.selected_menu_item_text_color));
                            alertDialog.dismiss();
                            holder.tvSettingValue.setText("فقط دوستان ");
                            profileSettings.get(position).setSetting_value("2");

                        }
                    });
                    tvNoOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Mirrors the friends option, with code "4" and its own label.
                            settingValue = "4";
                            profileSettings.get(position).setSetting_value("4");
                            imgViewNoOne.setVisibility(View.VISIBLE);
                            tvNoOne.setTextColor(context.getResources().getColor(R.color.selected_menu_item_text_color));
                            alertDialog.dismiss();
                            holder.tvSettingValue.setText("هیچ کس ");
                            profileSettings.get(position).setSetting_value("4");
                        }
                    });
                }
            }
        };
    }


    @Override
    public int getItemCount() {
        // The count follows the list size directly, so the owner of the list must notify the
        // adapter for size changes to show.
        return profileSettings.size();

    }

    /**
     * Returns the live list, including every code written by the menus, so a caller can read the
     * user's edits.
     */
    public List<ProfileSetting> getProfileSettings() {
        return profileSettings;
    }


    /**
     * Caches the two views of profile_setting_item. Both views receive a tap handler in
     * onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tvSettingValue;
        private Button btnOption;

        public ViewHolder(View v) {
            super(v);

            tvSettingValue = (TextView) v.findViewById(R.id.tvSettingValue);
            btnOption = (Button) v.findViewById(R.id.btnOption);


        }
    }
}
