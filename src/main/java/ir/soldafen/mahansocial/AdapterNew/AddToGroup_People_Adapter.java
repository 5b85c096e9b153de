/*
 * Feeds a searchable list of people with pinned headers, used to add people to a group. The isUser
 * flag picks the source once: the suggestion's users list or its friends list. In user mode each
 * row shows an add button only for people whose id is not in User_In_Group_Ids. Tapping the name
 * or the button starts AsyncAddMemberToGroup with that id, the page id, the shared id list, the
 * row's button and type. In friends mode each bind rebuilds an alphabet section indexer from the
 * friends' names. getCount, getOriginalList and doFilter all read the list that isUser selects, so
 * the flag must match the data passed in.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.AsyncTasks.AsyncAddMemberToGroup;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.People;
import ir.soldafen.mahansocial.Model.Response.SuggestionPeople;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.Locale;

import lb.library.SearchablePinnedHeaderListViewAdapter;
import lb.library.StringArrayAlphabetIndexer;

public class AddToGroup_People_Adapter extends SearchablePinnedHeaderListViewAdapter<People> {
    AddToGroup_People_Adapter addToGroup_people_adapter;
    /**
     * Ids of people already in the group. Rows whose user id is in this list hide the add button
     * and ignore clicks. The same list object is handed to every AsyncAddMemberToGroup task.
     */
    ArrayList<String> User_In_Group_Ids;
    SuggestionPeople suggestionPeople;
    public int index = 0;
    public LinearLayoutManager llm2 = null;
    /**
     * isUser chooses between getUsers() and getFriends() for counting, binding, filtering and
     * clicks. isSearch and keyword are only stored here.
     */
    public boolean isSearch, isUser;
    public String keyword;
    Activity activity;
    SharedPreferences values;
    private int userIids[];
    private final Context context;
    private LayoutInflater mInflater;
    private String page_id;
    private String type;

    /**
     * The context is cast to Activity, so passing any other Context fails with a
     * ClassCastException. The constructor also writes "fab" = true to the Statics.MAHAN
     * preferences, using commit(), which writes synchronously.
     */
    public AddToGroup_People_Adapter(LayoutInflater mInflater, Context context, SuggestionPeople suggestionPeople, LinearLayoutManager llm2, boolean isSearch, boolean isUser, String keyword, ArrayList<String> User_In_Group_Ids, String page_id,String type) {
        this.context = context;
        addToGroup_people_adapter = this;
        this.llm2 = llm2;
        this.isSearch = isSearch;
        this.isUser = isUser;
        this.keyword = keyword;
        activity = (Activity) this.context;
        values = this.context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        values.edit().putBoolean("fab", true).commit();
        this.suggestionPeople = suggestionPeople;
        this.User_In_Group_Ids = User_In_Group_Ids;
        this.page_id = page_id;
        this.mInflater = mInflater;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.item_people_list, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.liker_name);
            holder.userPic = (ImageView) convertView.findViewById(R.id.liker_pic);
            holder.buttonOperation = (ImageView) convertView.findViewById(R.id.buttonOperation);
            holder.headerView = (TextView) convertView.findViewById(R.id.header_text);
            holder.btnSelected = (Button) convertView.findViewById(R.id.selected_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches read the row at the same position, so getCount must report the size of the
        // same list.
        if (isUser) {
            Common.getUserImageAndFill(null, activity, suggestionPeople.getUsers().get(position).getUser_image(), holder.userPic);
            holder.tvName.setText(suggestionPeople.getUsers().get(position).getFull_name());
            // Visibility is set in both branches because a recycled row may still carry the state
            // of its previous person. For example, a row that showed the add button for a
            // non-member must hide it when it is rebound to a member.
            if (!User_In_Group_Ids.contains(suggestionPeople.getUsers().get(position).getUser_id())) {
                holder.buttonOperation.setVisibility(View.VISIBLE);
                holder.buttonOperation.setBackgroundResource(android.R.drawable.ic_input_add);
            } else {
                holder.buttonOperation.setVisibility(View.GONE);
            }

            // A new listener is attached on every bind. It captures this position and holder,
            // replacing the listener left from the row's previous position.
            holder.tvName.setOnClickListener(new addANdRemoveOnClickListener(position, holder));
            holder.buttonOperation.setOnClickListener(new addANdRemoveOnClickListener(position, holder));
        } else {
            Common.getUserImageAndFill(null, activity, suggestionPeople.getFriends().get(position).getUser_image(), holder.userPic);
            holder.tvName.setText(suggestionPeople.getFriends().get(position).getFull_name());
            // On every friends-mode bind, setData rebuilds the section indexer from the full
            // friends list.
            setData(suggestionPeople);
        }
        convertView.setTag(holder);
        // bind the section header (for alphabet impl.)
        bindSectionHeader(holder.headerView, null, position);
        return convertView;
    }

    @Override
    public CharSequence getSectionTitle(int sectionIndex) {
        // The cast assumes the sections came from a StringArrayAlphabetIndexer, which is the only
        // indexer this class installs.
        return ((StringArrayAlphabetIndexer.AlphaBetSection) getSections()[sectionIndex]).getName();
    }

    @Override
    public int getCount() {
        // A null source list counts as zero rows instead of throwing.
        if (isUser) {
            if (suggestionPeople.getUsers() != null)
                return suggestionPeople.getUsers().size();
            else
                return 0;
        } else {
            if (suggestionPeople.getFriends() != null)
                return suggestionPeople.getFriends().size();
            else
                return 0;
        }
    }

    public void setData(SuggestionPeople data) {
        // The names keep the friends list order, so section positions line up with the row
        // positions.
        String[] perentsNames = generatePeaopleNames(data);
        setSectionIndexer(new StringArrayAlphabetIndexer(perentsNames, true));
    }

    /**
     * Collects the friends' full names in list order. Null data gives an empty array. If reading
     * the list throws, for example when the friends list is null, the error is printed and the
     * names collected so far are returned.
     */
    private String[] generatePeaopleNames(SuggestionPeople data) {
        ArrayList<String> PeaopleNames = new ArrayList<>();
        try {
            if (data != null)
                for (People post : data.getFriends()) {
                    PeaopleNames.add(post.getFull_name());
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return PeaopleNames.toArray(new String[PeaopleNames.size()]);
    }

    /**
     * Matching is a case-insensitive substring test on the full name, using the default locale. An
     * empty constraint matches everyone, and a person with no name never matches. For example,
     * "ali" matches "Ali Rezaei" but not "Sara".
     */
    @Override
    public boolean doFilter(People item, CharSequence constraint) {
        if (TextUtils.isEmpty(constraint)) {
            return true;
        }
        // we filter by name only
        String name = item.getFull_name();
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        name = name.toLowerCase(Locale.getDefault());
        String filterString = constraint.toString().toLowerCase(Locale.getDefault());
        if (!name.contains(filterString)) {
            return false;
        }

        return true;
    }

    @Override
    public ArrayList<People> getOriginalList() {
        // Filtering works on the list that is shown: users in user mode, friends otherwise.
        return (ArrayList<People>) (isUser ? suggestionPeople.getUsers() : suggestionPeople.getFriends());
    }


    /**
     * Holds the position and holder of the row it was created for. It reads from the users list,
     * so it is only attached in user mode.
     */
    private class addANdRemoveOnClickListener implements View.OnClickListener {
        private final int position;
        private final ViewHolder holder;

        public addANdRemoveOnClickListener(int position, ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Nothing happens when there is no id list, or when the person is already a member.
            if (User_In_Group_Ids != null && !User_In_Group_Ids.contains(suggestionPeople.getUsers().get(position).getUser_id())) {

                new AsyncAddMemberToGroup(context, suggestionPeople.getUsers().get(position).getUser_id(), page_id, User_In_Group_Ids, holder.buttonOperation,type).execute();
            }
        }
    }


    private static class ViewHolder {
        Button btnSelected;
        TextView tvName, headerView;
        ImageView buttonOperation, userPic;
    }

}
