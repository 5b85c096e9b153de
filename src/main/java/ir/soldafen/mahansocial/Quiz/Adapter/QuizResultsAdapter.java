/*
 * Shows quiz results, one row per result, with the user's name, a round profile picture and the
 * success percentage. onBindViewHolder reads each field from the result's user info and skips any
 * field that is missing. Picasso loads the image with CircleTransform, and FormatHelper turns the
 * percentage into Persian digits. A helper converts a Unix time in seconds into a date string in
 * Persian digits.
 */
package ir.soldafen.mahansocial.Quiz.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Quiz.Model.QuizResult;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QuizResultsAdapter extends RecyclerView.Adapter<QuizResultsAdapter.ViewHolder> {
    private Context context;
    private List<QuizResult> results;
    public QuizResultsAdapter(Context context, List<QuizResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public QuizResultsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quiz_result_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (results.get(position).getUser_info().getFull_name() != null) {
            holder.tvUserName.setText(results.get(position).getUser_info().getFull_name());
        } else {
            holder.tvUserName.setText("");
        }
        // The image is loaded only when a URL is present, and CircleTransform crops it to a circle
        // before it is placed in the view.
        if (results.get(position).getUser_info().getUser_image() != null) Picasso.with(context)
                .load(results.get(position).getUser_info().getUser_image())
                .transform(new CircleTransform()).into(holder.imgViewUserPic);
        else {
            Picasso.with(context).cancelRequest(holder.imgViewUserPic);
            holder.imgViewUserPic.setImageDrawable(null);
        }
        // -1 means no percentage; for any other value, such as 75, the number is shown in Persian
        // digits followed by a percent label.
        if (results.get(position).getiSuccessPercentage()!=-1){
            holder.tvPercentage.setText(FormatHelper.toPersianNumber(String.valueOf(results.get(position).getiSuccessPercentage())) +" درصد ");
        } else {
            holder.tvPercentage.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Multiplies the seconds by 1000 because Date takes milliseconds, so 1,000 seconds becomes
     * 1,000,000 ms. The returned text is the Jalali date from JalaliCalendar in Persian digits. If
     * that call throws, the stack trace is printed and the empty string is converted instead.
     */
    String convertUnixTimeToGregorianDate(Long answer_date_time_unix) {
        long unixSeconds = Long.valueOf(answer_date_time_unix);
        Date date = new Date(unixSeconds * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        sdf.format(date);
        String stringToReturn = "";
        try {
            stringToReturn = JalaliCalendar.getJalaliDate(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FormatHelper.toPersianNumber(stringToReturn);
    }


    /**
     * Looks up the row's views once, when the row is inflated, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgViewUserPic;
        private TextView tvUserName, tvDate,tvPercentage;

        public ViewHolder(View itemView) {
            super(itemView);
            imgViewUserPic = (ImageView) itemView.findViewById(R.id.imgViewUserPic);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvDate = (TextView) itemView.findViewById(R.id.tvFromDate);
            tvPercentage = (TextView) itemView.findViewById(R.id.tvPercentage);
        }
    }
}
