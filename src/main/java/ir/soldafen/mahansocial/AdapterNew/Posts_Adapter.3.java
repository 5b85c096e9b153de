package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Adapter.FilesAdapter;
import ir.soldafen.mahansocial.AsyncTasks.AsyncSetToFollow;
import ir.soldafen.mahansocial.AsyncTasks.AsyncSetToUnFollow;
import ir.soldafen.mahansocial.Class.BlockFeedCallback;
import ir.soldafen.mahansocial.Class.BlockUserCallback;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.DoneOrUndonePostCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.FollowUnFollowFeedCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.UpdateFeedCallback;
import ir.soldafen.mahansocial.Class.FeedReminderCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.AddReportCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.GetReportReasonsCallback;
import ir.soldafen.mahansocial.Class.SubmitScoreCallback;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Poll.Callback.AddVoteCallback;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

public class Posts_Adapter extends RecyclerView.Adapter
        implements DoneOrUndonePostCallback,
        BlockFeedCallback,
        SubmitScoreCallback,
        FeedReminderCallback,
        BlockUserCallback,
        GetReportReasonsCallback,
        AddReportCallback,
        FollowUnFollowFeedCallback,
        UpdateFeedCallback,
        AddVoteCallback {
    public int index = 0;
    private final Context context;
    private Picasso picasso;
    Posts posts;
    private FilesAdapter filesAdapter;
    private FeedThanksAdapter feedThanksAdapter;
    private FollowUnFollowFeedCallback followUnFollowFeedCallback;

    /**
     * Binds a news-type post at pos into holder. Views checked for null here are optional in the
     * layout; the others (tvCategory, imgViewCategoryArrow, rlNewsDetails, tvNewsLink,
     * rcAttachments and so on) must exist or this throws. Every listener captures pos at bind time
     * and reads posts.getItems().get(pos) when clicked, so the list must not shift under a bound
     * holder before it is rebound.
     */
    private void postTypeNewsFeed(News_Item_Feed holder, int pos) {
        if (holder.imgViewMenu != null) {
            holder.imgViewMenu.setVisibility(View.GONE);
        }

        // Dates are shown with digits converted by FormatHelper.toPersianNumber.
        if (holder.tvDate != null && posts.getItems().get(pos).getDate() != null) {
            holder.tvDate.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getDate()));
        }


        if (holder.posterPic != null && posts.getItems().get(pos).getUser_image() != null) {
            Common.getUserImageAndFill(null, context, posts.getItems().get(pos).getUser_image(), holder.posterPic);
        }

        if (holder.tvTitle != null && posts.getItems().get(pos).getFull_name() != null) {
            holder.tvTitle.setText(posts.getItems().get(pos).getFull_name());

        }

        // With category data present but either name null, the category texts are left as they
        // were. Only missing data clears them and hides the arrow and group icon.
        if (posts.getItems().get(pos).getCategory_data() != null) {
            if (posts.getItems().get(pos).getCategory_data().getType_name() != null &&
                    posts.getItems().get(pos).getCategory_data().getCategory_name() != null) {
                holder.tvCategory.setText(posts.getItems().get(pos).getCategory_data().getType_name());
                holder.tvSubCategory.setText(posts.getItems().get(pos).getCategory_data().getCategory_name());
            }
        } else {
            holder.imgViewCategoryArrow.setVisibility(View.GONE);
            holder.imgViewGroup.setVisibility(View.GONE);
            holder.tvCategory.setText("");
            holder.tvSubCategory.setText("");
        }

        // The arrow toggles the sub-category between GONE and VISIBLE.
        holder.imgViewCategoryArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.tvSubCategory.getVisibility() == View.GONE) {
                    holder.tvSubCategory.setVisibility(View.VISIBLE);
                } else {
                    holder.tvSubCategory.setVisibility(View.GONE);
                }
            }
        });

        holder.posterPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // parseInt throws NumberFormatException if user_id is null or not numeric.
                goToProfile(context, Integer.parseInt(posts.getItems().get(pos).getUser_id()));
            }
        });



        // Only the value 1 counts as followed. The visible icon reflects the current state:
        // tapping the follow icon unfollows and tapping the unfollow icon follows. The async tasks
        // get both icons and the progress bar so they can flip them when done.
        if (posts.getItems().get(pos).getIs_followed() == 1) {
            if (holder.imgViewFollow != null) {
                holder.imgViewFollow.setVisibility(View.VISIBLE);
            }
            if (holder.imgViewUnfollow != null) {
                holder.imgViewUnfollow.setVisibility(View.GONE);
            }
        } else {
            if (holder.imgViewFollow != null) {
                holder.imgViewFollow.setVisibility(View.GONE);
            }
            if (holder.imgViewUnfollow != null) {
                holder.imgViewUnfollow.setVisibility(View.VISIBLE);
            }
        }

        // Posts marked done (is_done == 1) get a light gray background, and all others white. Both
        // branches are set so a reused holder never keeps the other colour.
        if (posts.getItems().get(pos).getIs_done() == 1) {
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        } else {
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        holder.imgViewExpandNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.rlNewsDetails.getVisibility() == View.GONE) {
                    holder.rlNewsDetails.setVisibility(View.VISIBLE);
                    // Expanding swaps the short text for the full HTML and builds the attachment
                    // and thanks lists lazily. Collapsing restores the short text via
                    // Common.getTextAndFill and re-enables link clicks.
                    holder.tvNewsContent.setText(Html.fromHtml(posts.getItems().get(pos).getNews_text()));
                    if (posts.getItems().get(pos).getFiles() != null && posts.getItems().get(pos).getFiles().size() != 0) {
                        holder.rcAttachments.setVisibility(View.VISIBLE);
                        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                        holder.rcAttachments.setLayoutManager(manager);
                        filesAdapter = new FilesAdapter(context, posts.getItems().get(pos).getFiles(), 1);
                        holder.rcAttachments.setAdapter(filesAdapter);
                    } else {
                        holder.rcAttachments.setVisibility(View.GONE);
                    }
                    if (posts.getItems().get(pos).getThanks() != null && posts.getItems().get(pos).getThanks().size() != 0) {
                        holder.rcThanksList.setVisibility(View.VISIBLE);
                        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
                        holder.rcThanksList.setLayoutManager(manager);
                        feedThanksAdapter = new FeedThanksAdapter(context, posts.getItems().get(pos).getThanks());
                        holder.rcThanksList.setAdapter(feedThanksAdapter);
                    } else {
                        holder.rcThanksList.setVisibility(View.GONE);
                    }
                } else if (holder.rlNewsDetails.getVisibility() == View.VISIBLE) {
                    holder.rlNewsDetails.setVisibility(View.GONE);
                    Common.getTextAndFill(posts.getItems().get(pos), holder.tvNewsContent);
                    // setMovementMethod is needed after refilling, or links inside the text are
                    // not clickable.
                    holder.tvNewsContent.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        });

        holder.imgViewUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncSetToFollow(context, posts.getItems().get(pos).getFeed_id(), holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });

        holder.imgViewFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncSetToUnFollow(context, posts.getItems().get(pos).getFeed_id(), holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });

        // Title, link and source are only ever made visible here, never hidden, when their field
        // is null.
        if (posts.getItems().get(pos).getNews_title() != null) {
            holder.tvNewsTitle.setVisibility(View.VISIBLE);
            holder.tvNewsTitle.setText(posts.getItems().get(pos).getNews_title());
        }

        if (posts.getItems().get(pos).getNews_link() != null) {
            holder.tvNewsLink.setVisibility(View.VISIBLE);
            // The link view is shown with empty text, so it acts only as a tap target. The URL
            // itself is read again on click.
            holder.tvNewsLink.setText("");
        }

        if (posts.getItems().get(pos).getNews_source() != null) {
            holder.tvNewsSource.setVisibility(View.VISIBLE);
            holder.tvNewsSource.setText(posts.getItems().get(pos).getNews_source());
        }
        if (holder.tvNewsContent != null) {
            Common.getTextAndFill(posts.getItems().get(pos), holder.tvNewsContent);
            holder.tvNewsContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (holder.imgViewNewsPic != null && posts.getItems().get(pos).getNews_image() != null) {
            // Tries the disk/memory cache only (OFFLINE) first. On a miss it goes to the network
            // with ic_post_news as the error image. If that also fails, it shows the placeholder
            // cropped to a circle.
            picasso.with(context).load(posts.getItems().get(pos).getNews_image()).networkPolicy(NetworkPolicy.OFFLINE).into(holder.imgViewNewsPic, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    picasso.with(context).load(posts.getItems().get(pos).getNews_image()).error(R.drawable.ic_post_news).into(holder.imgViewNewsPic, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            picasso.with(context).load(R.drawable.ic_post_news).transform(new CircleTransform()).into(holder.imgViewNewsPic);
                        }
                    });
                }
            });
        }

        // The image is hidden only when both news_image and index_picture are non-null and contain
        // the text "null". A null field does not hide it. This method never sets the view back to
        // VISIBLE, so a reused holder keeps whatever visibility it had.
        if (posts.getItems().get(pos).getNews_image() != null &&
                posts.getItems().get(pos).getNews_image().contains("null") &&
                posts.getItems().get(pos).getIndex_picture() != null &&
                posts.getItems().get(pos).getIndex_picture().contains("null")) {
            holder.imgViewNewsPic.setVisibility(View.GONE);
        }

        // This load runs after the news_image load and targets the same view. Picasso cancels the
        // earlier request for that target, so index_picture wins whenever both are set.
        if (holder.imgViewNewsPic != null && posts.getItems().get(pos).getIndex_picture() != null) {
            picasso.with(context).load(posts.getItems().get(pos).getIndex_picture()).networkPolicy(NetworkPolicy.OFFLINE).into(holder.imgViewNewsPic, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    picasso.with(context).load(posts.getItems().get(pos).getIndex_picture()).error(R.drawable.ic_post_news).into(holder.imgViewNewsPic, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            picasso.with(context).load(R.drawable.ic_post_news).transform(new CircleTransform()).into(holder.imgViewNewsPic);
                        }
                    });
                }
            });
        }

        holder.tvNewsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = posts.getItems().get(pos).getNews_link();
                if (url != null) {
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + posts.getItems().get(pos).getNews_link();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(browserIntent);
                }
            }
        });

        // The whole Posts list is serialized with Gson on every tap along with the single post, so
        // large lists make this slow and can make the Intent extras large. ListActivity.index is a
        // static and is reset to 0 before the start. SINGLE_TOP reuses the activity if it is
        // already on top instead of stacking a new one.
        holder.tvNewsContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                // The title falls back to "" when ListActivity has no title view yet, so the extra
                // is always present.
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

        // Tapping the whole news block starts the same screen with the same extras as tapping the
        // content text. Keep the two in step.
        holder.rlNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

        // Attachments and thanks use horizontal lists with reverseLayout true, so the first item
        // sits at the right end. A fresh adapter is created on every bind, and the shared fields
        // keep only the last one.
        if (posts.getItems().get(pos).getFiles() != null && posts.getItems().get(pos).getFiles().size() != 0) {
            holder.rcAttachments.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
            holder.rcAttachments.setLayoutManager(manager);
            filesAdapter = new FilesAdapter(context, posts.getItems().get(pos).getFiles(), 1);
            holder.rcAttachments.setAdapter(filesAdapter);
        } else {
            holder.rcAttachments.setVisibility(View.GONE);
        }

        if (posts.getItems().get(pos).getThanks() != null && posts.getItems().get(pos).getThanks().size() != 0) {
            holder.rcThanksList.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
            holder.rcThanksList.setLayoutManager(manager);
            feedThanksAdapter = new FeedThanksAdapter(context, posts.getItems().get(pos).getThanks());
            holder.rcThanksList.setAdapter(feedThanksAdapter);
        } else {
            holder.rcThanksList.setVisibility(View.GONE);
        }
    }

}
