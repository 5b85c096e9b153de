/*
 * Shows a scrolling list of news posts, one row per item in a caller-supplied list, and handles
 * what each row's controls do. Binding picks which image fields to read from the tag given at
 * construction: "news" or any other value. Tapping a row opens a detail screen, and tapping the
 * link opens a browser. The menu lets the user edit the item in another screen or delete it
 * through a server call. The delete result goes to the callback supplied by the caller.
 */
package ir.soldafen.mahansocial.AdapterNew.News;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Activity.middleInsertPage;
import ir.soldafen.mahansocial.Class.NewsCallback.DeleteNewsCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.News.News;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.io.Serializable;
import java.util.List;

/**
 * The list is held by reference, not copied, so a caller that changes it must notify the adapter
 * before rows reflect the change.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private Context context;
    private List<News> newsList;
    /**
     * Handed to each delete request so the network helper can show progress while the request
     * runs.
     */
    private ProgressBar progressBar;
    private VolleyFunctions volleyFunctions;
    /**
     * Receives the outcome of a delete started from a row's menu.
     */
    private DeleteNewsCallback deleteNewsCallback;
    /**
     * Compared with "news" in binding and in the edit action, so it must not be null or those
     * calls throw.
     */
    private String tag;

    public NewsAdapter(Context context, List<News> newsList, ProgressBar progressBar,
                       DeleteNewsCallback deleteNewsCallback, String tag) {
        this.context = context;
        this.newsList = newsList;
        this.progressBar = progressBar;
        this.deleteNewsCallback = deleteNewsCallback;
        this.tag = tag;

        // Created once here and shared by every row's delete action.
        volleyFunctions = new VolleyFunctions(context);
    }

    /**
     * Looks up each child view once when the row is created, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgViewNewsPic;
        private RelativeLayout rlPosterLayout;
        private TextView tvNewsDate;
        private TextView tvNewsTitle;
        private TextView tvNewsSource;
        private TextView tvNewsLink;
        private TextView tvNewsContent;
        private ImageView imgViewExpandNews;
        private RelativeLayout rlNewsDetails;
        private RelativeLayout rlNews;
        private ImageView imgViewMenu;
        private ImageView imgViewUnfollow;
        private ImageView imgViewPosterPic;
        private TextView tvPosterName;
        private RelativeLayout rlCategory;

        public ViewHolder(View itemView) {
            super(itemView);

            imgViewNewsPic = (ImageView) itemView.findViewById(R.id.imgViewNewsPic);
            rlPosterLayout = (RelativeLayout) itemView.findViewById(R.id.poster_layout);
            tvNewsDate = (TextView) itemView.findViewById(R.id.tvFromDate);
            tvNewsTitle = (TextView) itemView.findViewById(R.id.tvNewsTitle);
            tvNewsSource = (TextView) itemView.findViewById(R.id.tvNewsSource);
            tvNewsLink = (TextView) itemView.findViewById(R.id.tvNewsLink);
            tvNewsContent = (TextView) itemView.findViewById(R.id.tvNewsContent);
            imgViewExpandNews = (ImageView) itemView.findViewById(R.id.imgViewExpandNews);
            rlNewsDetails = (RelativeLayout) itemView.findViewById(R.id.rlNewsDetails);
            rlNews = (RelativeLayout) itemView.findViewById(R.id.rlNews);
            imgViewMenu = (ImageView) itemView.findViewById(R.id.imgViewMenu);
            imgViewUnfollow = (ImageView) itemView.findViewById(R.id.imgViewUnfollow);
            imgViewPosterPic = (ImageView) itemView.findViewById(R.id.poster_pic);
            tvPosterName = (TextView) itemView.findViewById(R.id.poster_name);
            rlCategory = (RelativeLayout) itemView.findViewById(R.id.rlCategory);
        }
    }

    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewsAdapter.ViewHolder holder, final int position) {

        // These views start hidden on every bind, and nothing below makes them visible again. A
        // recycled row therefore never keeps them shown from an earlier item.
        holder.imgViewPosterPic.setVisibility(View.GONE);
        holder.tvPosterName.setVisibility(View.GONE);
        holder.imgViewUnfollow.setVisibility(View.GONE);
        holder.rlCategory.setVisibility(View.GONE);
        holder.rlPosterLayout.setVisibility(View.GONE);

        if (newsList.get(position).getFull_name() != null)
            holder.tvPosterName.setText(newsList.get(position).getFull_name());

        // Any tag other than "news" reads the "pure" image fields instead. When an image URL is
        // null or empty, the bundled placeholder is shown.
        if (tag.equals("news")) {

            try {
                if (newsList.get(position).getUser_image() == null || "".equals(newsList.get(position).getUser_image())) {
                    holder.imgViewPosterPic.setImageResource(R.drawable.user_pic);
                } else {
                    Picasso.with(context)
                            .load(newsList.get(position).getUser_image())
                            .into(holder.imgViewPosterPic);
                }
            } catch (Exception e) {
                // If Picasso throws while setting up the load, the placeholder is used, so one bad
                // URL does not break binding.
                holder.imgViewPosterPic.setImageResource(R.drawable.user_pic);
            }

            //News image
            try {
                if (newsList.get(position).getIndex_picture() == null || "".equals(newsList.get(position).getIndex_picture())) {
                    holder.imgViewNewsPic.setImageResource(R.drawable.ic_post_news);
                } else {
                    Picasso.with(context)
                            .load(newsList.get(position).getIndex_picture())
                            .into(holder.imgViewNewsPic);
                }
            } catch (Exception e) {
                holder.imgViewNewsPic.setImageResource(R.drawable.ic_post_news);

            }

        }//End if for checking module

        else {
            try {
                if (newsList.get(position).getPureUser_image() == null || "".equals(newsList.get(position).getPureUser_image())) {
                    holder.imgViewPosterPic.setImageResource(R.drawable.user_pic);
                } else {
                    Picasso.with(context)
                            .load(newsList.get(position).getPureUser_image())
                            .into(holder.imgViewPosterPic);
                }
            } catch (Exception e) {
                holder.imgViewPosterPic.setImageResource(R.drawable.user_pic);
            }


            //News image

            try {
                if (newsList.get(position).getpure_Index_picture() == null || "".equals(newsList.get(position).getpure_Index_picture())) {
                    holder.imgViewNewsPic.setImageResource(R.drawable.ic_post_news);
                } else {
                    Picasso.with(context)
                            .load(newsList.get(position).getpure_Index_picture())
                            .into(holder.imgViewNewsPic);
                }
            } catch (Exception e) {
                holder.imgViewNewsPic.setImageResource(R.drawable.ic_post_news);

            }
        }


        // Shows at most the first 200 characters, with the cut measured on the trimmed length. A
        // 350-character text shows characters 0 to 199, while a 120-character text is shown whole.
        // The HTML is rendered after cutting.
        if (newsList.get(position).getText() != null) {
            holder.tvNewsContent.setText(Html.fromHtml(newsList.get(position).getText().substring(0,
                    (newsList.get(position).getText().trim().length() > 200 ? 200 : newsList.get(position).getText().trim().length()))));
        }

        if (newsList.get(position).getSource() != null)
            holder.tvNewsSource.setText(newsList.get(position).getSource());

        // A non-null link blanks this view's text rather than showing the URL.
        if (newsList.get(position).getLink() != null)
            holder.tvNewsLink.setText("");

        if (newsList.get(position).getTitle() != null)
            holder.tvNewsTitle.setText(newsList.get(position).getTitle());

        // The stored date is converted to Persian digits before it is displayed.
        if (newsList.get(position).getJalali_publish_date() != null)
            holder.tvNewsDate.setText(FormatHelper.toPersianNumber(newsList.get(position).getJalali_publish_date()));

        // Uses the same 200-character limit as the preview, so the expand icon appears only when
        // the text was actually shortened.
        if (newsList.get(position).getText() != null && newsList.get(position).getText().trim().length() > 200)
            holder.imgViewExpandNews.setVisibility(View.VISIBLE);
        else
            holder.imgViewExpandNews.setVisibility(View.GONE);

        // Every listener below uses the position captured at bind time. A click therefore acts on
        // whatever item sits at that index in the list when it happens.
        holder.rlNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The detail screen is looked up by class name at runtime. If that class
                    // cannot be loaded, the exception is only printed and nothing opens.
                    Intent intent = new Intent(context, Class.forName("ir.soldafen.mahansocial.service_khadamat.Activity.NewsDetailActivity"));
                    intent.putExtra("title", newsList.get(position).getTitle());
                    intent.putExtra("desc", newsList.get(position).getText());
                    intent.putExtra("date", newsList.get(position).getJalali_publish_date());
                    intent.putExtra("shareLink", newsList.get(position).getLink());
                    intent.putExtra("descContentType", 1);
                    // The image always comes from the index-picture field, whatever the tag chose
                    // for the row.
                    intent.putExtra("imageUrl", newsList.get(position).getIndex_picture());
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.imgViewExpandNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between expanded and collapsed states. Opening the details panel shows
                // the full text, and closing it restores the 200-character preview built the same
                // way as during binding.
                if (holder.rlNewsDetails.getVisibility() == View.GONE) {
                    holder.rlNewsDetails.setVisibility(View.VISIBLE);
                    holder.tvNewsContent.setText(Html.fromHtml(newsList.get(position).getText()));
                } else if (holder.rlNewsDetails.getVisibility() == View.VISIBLE) {
                    holder.rlNewsDetails.setVisibility(View.GONE);
                    holder.tvNewsContent.setText(Html.fromHtml(newsList.get(position).getText().substring(0,
                            (newsList.get(position).getText().trim().length() <= 200 ? newsList.get(position).getText().trim().length() : 200))));
                }
            }
        });

        holder.tvNewsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null link makes the tap do nothing.
                String url = newsList.get(position).getLink();

                if (url != null) {
                    if (!url.startsWith("http://") && !url.startsWith("https://"))
                        url = "http://" + newsList.get(position).getLink();

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    context.startActivity(i);
                }

            }
        });

        holder.imgViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu sheet is built fresh on each tap and can be cancelled by tapping
                // outside. Its two items are found only after show() has inflated the content.
                final DialogPlus alertDialog = DialogPlus.newDialog(context)
                        .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.news_menu))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();
                alertDialog.show();
                TextView tvEditNews = (TextView) alertDialog.findViewById(R.id.tvEditNews);
                TextView tvDeleteNews = (TextView) alertDialog.findViewById(R.id.tvDeleteNews);

                tvEditNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        // Opens the insert screen in mode 4 with the selected item passed as
                        // Serializable. The item's class must implement Serializable or the cast
                        // fails here.
                        Intent intent = new Intent(context, middleInsertPage.class);
                        intent.putExtra("kind", 4);
                        // The module extra tells the insert screen which kind of item it is
                        // editing. The item is attached the same way in both branches.
                        if (tag.equals("news")) {
                            intent.putExtra("module", "news");
                            intent.putExtra("selectedNewsForEdit", (Serializable) newsList.get(position));
                        } else {
                            intent.putExtra("module", "page");
                            intent.putExtra("selectedNewsForEdit", (Serializable) newsList.get(position));
                        }
                        // The next line casts context to Activity and finishes it. The adapter
                        // must therefore be built with an Activity context or this tap throws.
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                });

                tvDeleteNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks for confirmation in a plain dialog that cannot be cancelled. The
                        // user must press one of its two buttons to close it.
                        final Dialog dialog = new Dialog(context);

                        //set no title for the dialog
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.delete_news_layout);
                        dialog.show();
                        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
                        Button btnNo = (Button) dialog.findViewById(R.id.btn_no);

                        // Declining closes the confirmation and the menu sheet underneath it.
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                dialog.dismiss();
                            }
                        });

                        btnYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The menu is dismissed before the request starts. The request
                                // uses the item's id, and the confirmation closes right after the
                                // request is started, not when it finishes.
                                if (volleyFunctions != null) {
                                    alertDialog.dismiss();
                                    volleyFunctions.deleteNews(newsList.get(position).getNews_id(), progressBar, deleteNewsCallback);
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                });

            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the size live from the shared list, so it matches whatever the caller last put
        // there.
        return newsList.size();
    }

}
