/*
 * Binds each NotificationSetting to a row holding a title and a switch, and writes every switch
 * change back into the same setting object as "1" or "0". Tapping the row or the title toggles the
 * switch, which runs the same change listener. The edited objects are read back by the caller
 * through getNotificationSettings.
 */
package ir.soldafen.mahansocial.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import ir.soldafen.mahansocial.Class.AccountCallbacks.EditSettingCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Account.NotificationSetting;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class NotificationSettingAdapter extends RecyclerView.Adapter<NotificationSettingAdapter.ViewHolder> {

    private Context context;
    private List<NotificationSetting> notificationSettings;
    private VolleyFunctions volleyFunctions;
    private String userId, settingValue;
    private ProgressBar progressBar;
    private EditSettingCallback editSettingCallback;

    public NotificationSettingAdapter(Context context, List<NotificationSetting> notificationSettings,
                                      VolleyFunctions volleyFunctions, String userId, ProgressBar progressBar,
                                      EditSettingCallback editSettingCallback) {
        this.context = context;
        this.notificationSettings = notificationSettings;
        this.volleyFunctions = volleyFunctions;
        this.userId = userId;
        this.progressBar = progressBar;
        this.editSettingCallback = editSettingCallback;
    }


    @NonNull
    @Override
    public NotificationSettingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int pos) {
        View view = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.notification_setting_item, viewGroup, false);
        return new NotificationSettingAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A null title leaves the recycled view's previous text in place.
        if (notificationSettings.get(position).getSetting_title() != null) {
            holder.tvNotificationTitle.setText(notificationSettings.get(position).getSetting_title());
        }
        // Drop the listener of a recycled holder so restoring the state does not update another item
        holder.switchNotif.setOnCheckedChangeListener(null);
        // Only the exact value "0" turns the switch off; any other value, such as "1", turns it
        // on; the value must be non-null since equals is called on it.
        if (notificationSettings.get(position).getSetting_value().equals("0")) {
            holder.switchNotif.setChecked(false);
        } else {
            holder.switchNotif.setChecked(true);
        }

        // The listener is attached after the state is restored, so setChecked above does not count
        // as a user change.
        holder.switchNotif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writing into the list item makes getNotificationSettings return the user's
                // edits; settingValue only keeps the last value chosen in any row.
                if (isChecked) {
                    settingValue = "1";
                    notificationSettings.get(position).setSetting_value("1");
                } else {
                    settingValue = "0";
                    notificationSettings.get(position).setSetting_value("0");
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                // setChecked fires the change listener, so a row tap updates the model exactly as
                // a direct switch tap does.
                holder.switchNotif.setChecked(!holder.switchNotif.isChecked());
            }
        });

        // The title gets its own handler so a tap on it toggles too, even if the title consumes
        // the click instead of the row.
        holder.tvNotificationTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                holder.switchNotif.setChecked(!holder.switchNotif.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationSettings.size();
    }

    public List<NotificationSetting> getNotificationSettings() {
        return notificationSettings;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNotificationTitle;
        private Switch switchNotif;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNotificationTitle = itemView.findViewById(R.id.tvNotificationTitle);
            switchNotif = itemView.findViewById(R.id.switchNotif);
        }
    }
}
