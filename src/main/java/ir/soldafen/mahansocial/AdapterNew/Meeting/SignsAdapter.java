/*
 * Renders a meeting's members as rows in which each member's acceptance (yes/no), attendance and
 * free-text note can be set, and copies every change into the signs list at the member's place. A
 * row's text and picture come from filteredUsers, while its starting acceptance, attendance and
 * note come from users and are written into signs where signs has none yet. getFilter narrows
 * filteredUsers to members whose name or post contains the query, and getItemCount follows
 * filteredUsers. Users and signs are treated as parallel lists indexed by the member's place in users.
 */
package ir.soldafen.mahansocial.AdapterNew.Meeting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Model.Meeting.MeetingUser;
import ir.soldafen.mahansocial.Model.Meeting.Sign;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PicassoCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class SignsAdapter extends RecyclerView.Adapter<SignsAdapter.ViewHolder> implements Filterable {

    private Context context;
    private List<MeetingUser> users;
    /**
     * The rows that are shown and counted. It starts as a copy of users, and filtering later
     * points it at users itself or at a fresh list.
     */
    private List<MeetingUser> filteredUsers = new ArrayList<>();
    /**
     * Shared across binds: each bind overwrites it with the current row's member id before copying
     * it into signs.
     */
    private String memberId;
    private Picasso picasso;
    /**
     * Parallel to users, so it needs an entry for every member, because each bind and each
     * listener indexes it by the member's place in users.
     */
    private List<Sign> signs;

    public SignsAdapter(Context context, List<MeetingUser> users, List<Sign> signs) {
        this.context = context;
        this.users = users;
        filteredUsers.addAll(users);
        // One Picasso instance from PicassoCache, reused for every row's picture.
        picasso = PicassoCache.getPicassoInstance(context);
        this.signs = signs;
    }

    @Override
    public SignsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SignsAdapter.ViewHolder holder = new SignsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meetting_sign_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final SignsAdapter.ViewHolder holder, final int position) {
        memberId = filteredUsers.get(position).getMember_id();
        holder.userIndex = users.indexOf(filteredUsers.get(position));
        // A recycled row still shows its previous member's answers, so they are cleared first, with
        // the listeners of its previous bind taken off so that clearing writes nothing (they are
        // set again below).
        holder.rbYes.setOnCheckedChangeListener(null);
        holder.rbNo.setOnCheckedChangeListener(null);
        holder.rbAttend.setOnCheckedChangeListener(null);
        holder.rbNotAttend.setOnCheckedChangeListener(null);
        holder.rbYes.setChecked(false);
        holder.rbNo.setChecked(false);
        holder.rbAttend.setChecked(false);
        holder.rbNotAttend.setChecked(false);
        // Seeding signs from the member's stored values means a bound row's Sign already carries
        // the saved answer, attendance and note even if the user never touches them. Only values
        // still unset are seeded, so what the user chose before the row was rebound is kept, and
        // the row shows what signs holds.
        if (signs.get(holder.userIndex).getSign() == null)
            signs.get(holder.userIndex).setSign(users.get(holder.userIndex).getMember_accept());
        if (signs.get(holder.userIndex).getAttendance() == null)
            signs.get(holder.userIndex).setAttendance(users.get(holder.userIndex).getMember_attendence());
        if (signs.get(holder.userIndex).getText() == null)
            signs.get(holder.userIndex).setText(users.get(holder.userIndex).getMember_accept_text());

        if (signs.get(holder.userIndex).getSign() != null) {
            // Only "1" checks Yes. Any other non-null value checks No, and null leaves both
            // buttons unchecked.
            if (signs.get(holder.userIndex).getSign().equals("1")) {
                holder.rbYes.setChecked(true);
            } else {
                holder.rbNo.setChecked(true);
            }
        }
        if (signs.get(holder.userIndex).getText() != null) {
            holder.etDescription.setText(signs.get(holder.userIndex).getText());
        } else {
            holder.etDescription.setText("");
        }

        if (signs.get(holder.userIndex).getAttendance() != null) {
            if (signs.get(holder.userIndex).getAttendance().equals("1")) {
                holder.rbAttend.setChecked(true);
            } else {
                holder.rbNotAttend.setChecked(true);
            }
        }
        // A null member id leaves any id already in that Sign unchanged.
        if (memberId != null) {
            signs.get(holder.userIndex).setMemberId(memberId);
        }

        if (filteredUsers.get(position).getFull_name() != null)
            holder.tvUserName.setText(filteredUsers.get(position).getFull_name());
        if (filteredUsers.get(position).getPost_name() != null)
            holder.tvPostName.setText(filteredUsers.get(position).getPost_name());

        if (filteredUsers.get(position).getUser_image() != null) {
            String user_image = filteredUsers.get(position).getUser_image();
            // The picture is loaded only when a URL exists, and CircleTransform cuts it to a
            // circle before it is set on the image view.
            picasso.load(user_image).transform(new CircleTransform()).into(holder.imgViewUserPic);
        } else {
            picasso.cancelRequest(holder.imgViewUserPic);
            holder.imgViewUserPic.setImageDrawable(null);
        }
        holder.imgViewExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles only between VISIBLE and GONE, so a section set to INVISIBLE elsewhere
                // would not change on tap.
                if (holder.rlDescription.getVisibility() == View.VISIBLE) {
                    holder.rlDescription.setVisibility(View.GONE);
                } else if (holder.rlDescription.getVisibility() == View.GONE) {
                    holder.rlDescription.setVisibility(View.VISIBLE);
                }
            }
        });

        holder.rbYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    signs.get(holder.userIndex).setSign("1");
                } else {
                    signs.get(holder.userIndex).setSign("0");
                }
            }
        });
        // Both buttons of a pair write the same field, so their listeners agree. For example,
        // choosing No checks rbNo, which writes sign "0", and if rbYes becomes unchecked its
        // listener also writes "0".
        holder.rbNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    signs.get(holder.userIndex).setSign("0");
                } else {
                    signs.get(holder.userIndex).setSign("1");
                }
            }
        });
        // Attendance follows the same paired rule as the sign: "1" when rbAttend is checked, "0"
        // when rbNotAttend is checked.
        holder.rbAttend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    signs.get(holder.userIndex).setAttendance("1");
                } else {
                    signs.get(holder.userIndex).setAttendance("0");
                }
            }
        });
        holder.rbNotAttend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    signs.get(holder.userIndex).setAttendance("0");
                } else {
                    signs.get(holder.userIndex).setAttendance("1");
                }
            }
        });
        holder.etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Whitespace-only text is stored as an empty string; any other text is kept in
                // full and untrimmed, so " ok " is stored as " ok ".
                if (charSequence.toString().trim().length() > 0) {
                    signs.get(holder.userIndex).setText(holder.etDescription.getText().toString());
                } else {
                    signs.get(holder.userIndex).setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts filteredUsers, not users, so the row count follows the latest filter result.
        return filteredUsers.size();
    }

    @Override
    public Filter getFilter() {
        // The shown list stays as it is until publishResults runs.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<MeetingUser> result;
                // An empty query points the result at users itself, which restores every
                // member.
                if (charString.isEmpty()) {
                    result = users;
                } else {
                    List<MeetingUser> userList = new ArrayList<>();
                    for (MeetingUser user : users) {
                        // Case-insensitive substring match, checked on the name and then
                        // separately on the post; a match on either adds the user.
                        if (user.getFull_name() != null && user.getFull_name().toLowerCase().contains(charString.toLowerCase())) {
                            userList.add(user);
                        }
                        if (user.getPost_name() != null && user.getPost_name().toLowerCase().contains(charString.toLowerCase())) {
                            userList.add(user);
                        }
                    }
                    // drop users matched by both name and post
                    HashSet<MeetingUser> set = new LinkedHashSet<>();
                    // The same instance added twice collapses to one entry. The list keeps the
                    // order in users. For example, the
                    // query "man" matching both a user's name and post adds that user twice, and
                    // only one entry is kept.
                    set.addAll(userList);
                    userList.clear();
                    userList.addAll(set);
                    result = userList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The result list becomes the displayed list, and the whole view is refreshed.
                filteredUsers = (ArrayList<MeetingUser>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the row's picture, name, post, the two radio-button pairs, the note field and the
     * collapsible note section, all looked up once per row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgViewUserPic, imgViewExpand;
        private TextView tvUserName;
        private TextView tvPostName;
        private RadioButton rbYes, rbNo;
        private RadioButton rbAttend, rbNotAttend;
        private EditText etDescription;
        private RelativeLayout rlDescription;
        /** The row's member's index in users and signs, which the row's position in a filtered list is not. */
        private int userIndex;


        public ViewHolder(View itemView) {
            super(itemView);
            imgViewUserPic = itemView.findViewById(R.id.userPic);
            tvUserName = itemView.findViewById(R.id.tv_userName);
            tvPostName = itemView.findViewById(R.id.tv_userJob);
            rlDescription = itemView.findViewById(R.id.rl_description);
            imgViewExpand = itemView.findViewById(R.id.imgView_expand);
            rbYes = itemView.findViewById(R.id.rb_yes);
            rbNo = itemView.findViewById(R.id.rb_no);
            etDescription = itemView.findViewById(R.id.et_descriptipn);
            rbAttend = itemView.findViewById(R.id.rbAttend);
            rbNotAttend = itemView.findViewById(R.id.rbNotAttend);
        }
    }
}
