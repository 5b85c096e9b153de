/*
 * Binds a list of BlogCategory items into a RecyclerView in one of two modes, fixed by status at
 * construction. With status 0, each row inflates blog_category_item and shows the category name
 * and a checkbox. The box starts checked when the category's id is in the pre-selected list, and
 * each check or uncheck is reported through the select or remove callback. Any other status
 * inflates blog_category_selected_item and shows only the name. onCreateViewHolder, ViewHolder and
 * onBindViewHolder all branch on the same status, so it must stay the same for the adapter's life.
 */
package ir.soldafen.mahansocial.Blog.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import ir.soldafen.mahansocial.Blog.Callback.RemoveSelectedBlogCategoryCallback;
import ir.soldafen.mahansocial.Blog.Callback.SelectBlogCategoriesCallback;
import ir.soldafen.mahansocial.Blog.Model.BlogCategory;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class BlogCategoriesAdapter extends RecyclerView.Adapter<BlogCategoriesAdapter.ViewHolder> {

    private Context context;
    private List<BlogCategory> blogCategories;
    private List<BlogCategory> preSelectedBlogCategories;
    private SelectBlogCategoriesCallback selectBlogCategoriesCallback;
    private RemoveSelectedBlogCategoryCallback removeSelectedBlogCategoryCallback;

    /**
     * Selects the row mode: 0 for checkbox rows and any other value for name-only rows; both the
     * adapter and its ViewHolder read it.
     */
    private int status;

    public BlogCategoriesAdapter(Context context, List<BlogCategory> blogCategories,
                                 List<BlogCategory> preSelectedBlogCategories,
                                 SelectBlogCategoriesCallback selectBlogCategoriesCallback,
                                 RemoveSelectedBlogCategoryCallback removeSelectedBlogCategoryCallback, int status) {

        this.context = context;
        this.blogCategories = blogCategories;
        this.preSelectedBlogCategories = preSelectedBlogCategories;
        this.selectBlogCategoriesCallback = selectBlogCategoriesCallback;
        this.removeSelectedBlogCategoryCallback = removeSelectedBlogCategoryCallback;
        this.status = status;

    }

    /**
     * Leaves the pre-selected list and both callbacks null, so in status 0 every box starts
     * unchecked and toggling it notifies no one.
     */
    public BlogCategoriesAdapter(Context context, List<BlogCategory> blogCategories, int status) {
        this.context = context;
        this.blogCategories = blogCategories;
        this.status = status;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        if (status == 0) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.blog_category_item, parent, false);
        } else {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.blog_category_selected_item, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (status == 0) {

            // Removes the listener a recycled holder kept from its previous row, so the setChecked
            // calls below do not fire the select or remove callback for the wrong category.
            holder.chBoxCategory.setOnCheckedChangeListener(null);
            // Resets the recycled checkbox before the id match below decides its state.
            holder.chBoxCategory.setChecked(false);

            // Checks the box when this category's id matches any pre-selected id; an empty or null
            // pre-selected list leaves it unchecked.
            if (preSelectedBlogCategories != null && preSelectedBlogCategories.size() > 0) {

                for (int i = 0; i < preSelectedBlogCategories.size(); i++) {

                    if (preSelectedBlogCategories.get(i).getCategory_id().equals
                            (blogCategories.get(position).getCategory_id())) {

                        holder.chBoxCategory.setChecked(true);
                        break;
                    }
                }
            }

            // Prefers getName and falls back to getCategory_name; name-only rows below use the
            // same order.
            if (blogCategories.get(position).getName() != null) {

                holder.tvCategoryName.setText(blogCategories.get(position).getName());

            } else if (blogCategories.get(position).getCategory_name() != null) {
                holder.tvCategoryName.setText(blogCategories.get(position).getCategory_name());

            }

            // Attached only after the initial state is set, so restoring that state reaches no
            // callback; it captures this bind's position to pick the category it reports.
            holder.chBoxCategory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    if (isChecked) {

                        if (selectBlogCategoriesCallback != null) {

                            selectBlogCategoriesCallback.selectBlogCategories
                                    (blogCategories.get(position));
                        }
                    } else {

                        if (removeSelectedBlogCategoryCallback != null) {

                            removeSelectedBlogCategoryCallback.removeBlogCategory
                                    (blogCategories.get(position));
                        }
                    }

                }
            });
        } else {

            if (blogCategories.get(position).getName() != null) {

                holder.tvName.setText(blogCategories.get(position).getName());

            } else if (blogCategories.get(position).getCategory_name() != null) {
                holder.tvName.setText(blogCategories.get(position).getCategory_name());

            }

        }
    }

    @Override
    public int getItemCount() {
        return blogCategories.size();
    }

    /**
     * Inner rather than static, so it reads the adapter's status and looks up only the views of
     * the layout chosen in onCreateViewHolder; the other mode's fields stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCategoryName;
        private CheckBox chBoxCategory;

        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);

            if (status == 0) {

                tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
                chBoxCategory = itemView.findViewById(R.id.chBoxCategory);
            } else {

                tvName = itemView.findViewById(R.id.tvName);

            }


        }
    }

}
