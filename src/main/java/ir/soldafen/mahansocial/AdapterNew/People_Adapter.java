/*
 * Lists either suggested users or friends from one SuggestionPeople object, chosen by isUser, and
 * opens MyProfileActivity for the tapped person. When the caller supplies a LinearLayoutManager, a
 * scroll listener fetches more people with AsyncLoadHamkaran as the end of the list nears, handing
 * the task this adapter and the list. The loading and previousTotal fields let only one fetch
 * start until the item count grows past the last total seen.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.Activity.MyProfileActivity;
import ir.soldafen.mahansocial.AsyncTasks.AsyncLoadHamkaran;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Model.People;
import ir.soldafen.mahansocial.Model.Response.SuggestionPeople;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

public class People_Adapter extends RecyclerView.Adapter<People_Adapter.PostViewHolder> {

    /**
     * Passed unchanged to every fetch; nothing in this class changes it.
     */
    public int index = 0;
    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;
    String myFriendsCount;
    boolean isUser;
    People_Adapter people_adapter;
    SharedPreferences values;
    SuggestionPeople suggestionPeople;
    private final Context context;
    public LinearLayoutManager llm2 = null;
    private int previousTotal = 0;
    private boolean loading = true;
    /**
     * How many rows from the end of the list a fetch is triggered.
     */
    private int visibleThreshold = 5;

    public People_Adapter(final Context context, final RecyclerView recyclerList, SuggestionPeople suggestionPeople, boolean isUser, LinearLayoutManager llm) {
        this.context = context;
        this.isUser = isUser;
        this.people_adapter = this;
        this.llm2 = llm;
        values = mahanApplicationGlobal.values;
        // Writes the "fab" flag as true on each construction, synchronously through commit.
        values.edit().putBoolean("fab", true).commit();
        this.suggestionPeople = suggestionPeople;

        // Attaches the caller's manager when given, so the scroll check reads the one in use;
        // otherwise a new one is set and paging stays off.
        recyclerList.setLayoutManager(llm2 != null ? llm2 : new LinearLayoutManager(context));
        recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Without a supplied manager no fetch is ever started from here.
                if (llm2 != null) {
                    visibleItemCount = recyclerList.getChildCount();
                    totalItemCount = llm2.getItemCount();
                    firstVisibleItem = llm2.findFirstVisibleItemPosition();

                    // A fetch sets loading, and it clears only once the count exceeds the total
                    // seen before, so a fetch that adds nothing blocks any further fetch.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // With 20 items, 6 on screen and the first visible at 9, 20 - 6 = 14 and 9 + 5
                    // = 14, so a fetch starts; with the first visible at 8 it does not.
                    if (!loading && (totalItemCount - visibleItemCount)
                            <= (firstVisibleItem + visibleThreshold)) {
                        if (isUser)
                            new AsyncLoadHamkaran(context, recyclerList, people_adapter, suggestionPeople, null, true, index, false, "", null).execute();
                        else
                            new AsyncLoadHamkaran(context, recyclerList, people_adapter, suggestionPeople, null, false, index, false, "", null).execute();

                        loading = true;
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, but suggestionPeople itself must not be null.
        int count = 0;

        if (isUser)
            count = suggestionPeople.getUsers() != null ? suggestionPeople.getUsers().size() : 0;
        else
            count = suggestionPeople.getFriends() != null ? suggestionPeople.getFriends().size() : 0;

        return count;
    }

    @Override
    public void onViewDetachedFromWindow(PostViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any running animation on a row leaving the screen so it does not carry over when
        // the view is reused.
        holder.itemView.clearAnimation();
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_people_list, parent, false);


        return new PostViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final PostViewHolder holder, final int position) {

        // isUser fixes which list is indexed; position stays below that list's size because
        // getItemCount counts the same list.
        if (isUser) {

            final String id = suggestionPeople.getUsers().get(position).getUser_id();
            Common.getUserImageAndFill(null, context, suggestionPeople.getUsers().get(position).getUser_image(), holder.userPic);
            holder.tvName.setText(suggestionPeople.getUsers().get(position).getFull_name());
            holder.userPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //go profile
                    Intent intent = new Intent(context, MyProfileActivity.class);
                    // Reads the user again at click time by the captured position, so a list
                    // changed since binding can open a different profile.
                    intent.putExtra("Opposite_side", suggestionPeople.getUsers().get(position).getUser_id());
                    context.startActivity(intent);
                }
            });

            holder.buttonOperation.setBackgroundResource(R.drawable.friend_req);
            holder.buttonOperation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        } else {
            // user in list is friend

            Common.getUserImageAndFill(null, context, suggestionPeople.getFriends().get(position).getUser_image(), holder.userPic);
            holder.tvName.setText(suggestionPeople.getFriends().get(position).getFull_name());
            // Name and picture get the same listener type, so tapping either opens the friend's
            // profile.
            holder.tvName.setOnClickListener(new GoToProfileClickListener(position));
            holder.userPic.setOnClickListener(new GoToProfileClickListener(position));
        }

    }

    public class PostViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        ImageView userPic;
        ImageView buttonOperation;

        public PostViewHolder(View view) {
            super(view);

            tvName = (TextView) view.findViewById(R.id.liker_name);
            userPic = (ImageView) view.findViewById(R.id.liker_pic);
            buttonOperation = (ImageView) view.findViewById(R.id.buttonOperation);
        }
    }
    /**
     * Holds only the bind-time position and reads the friends list when tapped, so it opens
     * whoever is at that index at that moment.
     */
    private class GoToProfileClickListener implements View.OnClickListener {

        private final int position;

        public GoToProfileClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, MyProfileActivity.class);
            intent.putExtra("Opposite_side", suggestionPeople.getFriends().get(position).getUser_id());
            context.startActivity(intent);
        }
    }

}
