/*
 * Builds reply rows from a reply layout and opens a menu dialog when the menu area of a row is
 * tapped. The holder looks up the date, sender, content, like, dislike and menu views and two
 * nested lists. Binding only attaches the menu click, and the adapter holds no reply data of its
 * own.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;

import ir.soldafen.mahansocial.R;

public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ViewHolder> {



    @NonNull
    @Override
    public ReplyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes the parent so the row layout's params apply, with attachToRoot false because
        // RecyclerView adds the view itself.
        View view=LayoutInflater.from(parent.getContext()).
                inflate(R.layout.reply_feed_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyAdapter.ViewHolder holder, int position) {


        holder.llReplyMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Takes the context from the tapped view's root, so the dialog is built from the
                // window showing the row. Zero margins let the dialog reach its edges, and
                // setCancelable(true) lets the user dismiss it with back or an outside tap.
                final DialogPlus dialog=DialogPlus.newDialog(view.getRootView().getContext())
                        .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.reply_menu))
                        .setCancelable(true)
                        .setMargin(0,0,0,0)
                        .create();
                dialog.show();

                // The menu entries are looked up by id in the dialog's content, which exists once
                // the dialog has been created and shown.
                TextView tvAppreciate= (TextView) dialog.findViewById(R.id.tv_appriciateReply);
                TextView tvAddAttachments= (TextView) dialog.findViewById(R.id.tv_addAttachments);
                TextView tvEdit= (TextView) dialog.findViewById(R.id.tv_editReply);
                TextView tvDelete= (TextView) dialog.findViewById(R.id.tv_deleteReply);



            }
        });
    }




    @Override
    public int getItemCount() {

        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvReplyDate;
        private TextView tvReplySenderName;
        private TextView tvReplyContent;
        private RecyclerView rcFilesList;

        private TextView tvDislikeReply;
        private TextView tvLikeReply;

        private RecyclerView rcthanksList;
        private ImageView imgViewDislike;
        private TextView tvDislike;
        private ImageView imgViewLike;
        private TextView tvLike;
        private LinearLayout llReplyMenu;

        public ViewHolder(View itemView) {
            super(itemView);

            // Each lookup runs once per holder; an id missing from the reply row layout would
            // leave its field null.
            tvReplyDate= (TextView) itemView.findViewById(R.id.replyDate);
            tvReplySenderName= (TextView) itemView.findViewById(R.id.tvReplySenderName);
            tvReplyContent= (TextView) itemView.findViewById(R.id.tvReplyContent);

            rcFilesList= (RecyclerView) itemView.findViewById(R.id.rcFilesList);

            rcthanksList= (RecyclerView) itemView.findViewById(R.id.rcthanksList);

            imgViewDislike= (ImageView) itemView.findViewById(R.id.imgViewDislike);
            tvDislike= (TextView) itemView.findViewById(R.id.tvDislike);

            imgViewLike= (ImageView) itemView.findViewById(R.id.imgViewLike);
            tvLike= (TextView) itemView.findViewById(R.id.tvLike);

            tvDislikeReply= (TextView) itemView.findViewById(R.id.tvDislikeReply);
            tvLikeReply= (TextView) itemView.findViewById(R.id.tvLikeReply);

            // The menu container is the only view that binding attaches a listener to.
            llReplyMenu= (LinearLayout) itemView.findViewById(R.id.llReplyMenu);
        }
    }
}
