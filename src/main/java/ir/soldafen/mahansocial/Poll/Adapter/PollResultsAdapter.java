/*
 * Binds a List of PollVote models to rows inflated from poll_vote_layout. Each row shows the
 * answer, the voter's full name, a circular avatar loaded by Picasso and the vote's date. The
 * timestamp string is read as Unix seconds, converted to a Jalali date by JalaliCalendar and
 * passed through FormatHelper.toPersianNumber.
 */
package ir.soldafen.mahansocial.Poll.Adapter;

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
import ir.soldafen.mahansocial.Poll.Model.PollVote;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PollResultsAdapter extends RecyclerView.Adapter<PollResultsAdapter.ViewHolder>
{
    private Context context;
    private List<PollVote> pollVotes;

    public PollResultsAdapter(Context context, List<PollVote> pollVotes)
    {
        this.context = context;
        // Stores the caller's list reference as-is, so later changes to it appear only after the
        // adapter is notified.
        this.pollVotes = pollVotes;
    }

    @Override
    public PollResultsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_vote_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Null fields are cleared, so a recycled row does not keep the text from its previous item.
        if (pollVotes.get(position).getAnswer() != null)
            holder.tvAnswer.setText(pollVotes.get(position).getAnswer());
        else
            holder.tvAnswer.setText("");

        if (pollVotes.get(position).getFull_name() != null)
            holder.tvUserName.setText(pollVotes.get(position).getFull_name());
        else
            holder.tvUserName.setText("");

        // Any exception while starting the Picasso load falls back to the default user_pic
        // drawable.
        try
        {
            // A null image URL also resets the row to user_pic, so a recycled row does not keep
            // the previous voter's avatar.
            if (pollVotes.get(position).getUser_image() != null)
                Picasso.with(context).load(pollVotes.get(position).getUser_image()).transform(new CircleTransform()).into(holder.imgViewUserPic);
            else
                holder.imgViewUserPic.setImageResource(R.drawable.user_pic);

        } catch (Exception ex)
        {
            holder.imgViewUserPic.setImageResource(R.drawable.user_pic);
        }

        if (pollVotes.get(position).getTime_stamp() != null)
            holder.tvDate.setText(convertUnixTimeToGregorianDate(Long.valueOf(pollVotes.get(position).getTime_stamp())));
        else
            holder.tvDate.setText("");

    }

    @Override
    public int getItemCount()
    {
        return pollVotes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tvUserName;
        private TextView tvAnswer;
        private TextView tvDate;
        private ImageView imgViewUserPic;

        public ViewHolder(View v)
        {
            super(v);
            this.imgViewUserPic = (ImageView) v.findViewById(R.id.imgViewUserPic);
            this.tvUserName = (TextView) v.findViewById(R.id.tvUserName);
            this.tvAnswer = (TextView) v.findViewById(R.id.tvAnswer);
            // The date text is bound to the view with id tvFromDate.
            this.tvDate = (TextView) v.findViewById(R.id.tvFromDate);
        }
    }

    /**
     * Takes Unix seconds and returns a Jalali date string for display.
     */
    String convertUnixTimeToGregorianDate(Long unixTime)
    {
        long timestamp = Long.valueOf(unixTime);
        // Seconds become milliseconds for Date: for example, 86400 becomes 86400000 ms, one day
        // after the epoch.
        Date date = new Date(timestamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        sdf.format(date);
        // If JalaliCalendar throws, the stack trace is printed and this empty default is what gets
        // passed to toPersianNumber.
        String jalaliDate = "";
        try
        {
            jalaliDate = JalaliCalendar.getJalaliDate(date);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return FormatHelper.toPersianNumber(jalaliDate);
    }
}
