/*
 * Lists lesson-learned categories in one of two modes, chosen once by the status given to the
 * constructor. With status 0 each row has a name and a checkbox: a row starts checked when its id
 * matches a pre-selected category, and a user toggle passes that category to the select or remove
 * callback. Any other status shows a name-only row. The ViewHolder reads the same status to find
 * its views, so the layout inflated and the views looked up always agree.
 */
package ir.soldafen.mahansocial.LessonLearned.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import ir.soldafen.mahansocial.LessonLearned.Callback.RemoveSelectedLessonLearnedCategpryCallback;
import ir.soldafen.mahansocial.LessonLearned.Callback.SelectLessonLearnedCategoriesCallback;
import ir.soldafen.mahansocial.LessonLearned.Model.LessonLearnedCategory;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class LessonLearnedCategoryAdapter extends RecyclerView.Adapter<LessonLearnedCategoryAdapter.ViewHolder> {

    private Context context;
    /**
     * Row mode: 0 gives checkable rows, any other value gives name-only rows; set only by the
     * constructors.
     */
    private int status;
    private List<LessonLearnedCategory> lessonLearnedCategories;

    /**
     * May be null (second constructor); a null or empty list leaves every checkable row unchecked.
     */
    private List<LessonLearnedCategory> preSelectedLEssonLearnedCategories;

    /**
     * Both callbacks are null-checked before use, so a toggle with no callback set is simply not
     * reported.
     */
    private SelectLessonLearnedCategoriesCallback selectLessonLearnedCategoriesCallback;
    private RemoveSelectedLessonLearnedCategpryCallback removeSelectedLessonLearnedCategpryCallback;

    public LessonLearnedCategoryAdapter(Context context , List<LessonLearnedCategory> lessonLearnedCategories, List<LessonLearnedCategory> preSelectedLessonLearnedCategories , SelectLessonLearnedCategoriesCallback selectLessonLearnedCategoriesCallback
          , RemoveSelectedLessonLearnedCategpryCallback removeSelectedLessonLearnedCategpryCallback, int status)
    {
        this.context = context;
        this.lessonLearnedCategories = lessonLearnedCategories;
        this.preSelectedLEssonLearnedCategories = preSelectedLessonLearnedCategories;
        this.selectLessonLearnedCategoriesCallback = selectLessonLearnedCategoriesCallback;
        this.removeSelectedLessonLearnedCategpryCallback = removeSelectedLessonLearnedCategpryCallback;
        this.status = status;
    }

    /**
     * Leaves the pre-selected list and both callbacks null: with status 0, rows start unchecked
     * and toggles notify no one.
     */
    public LessonLearnedCategoryAdapter(Context context , List<LessonLearnedCategory> lessonLearnedCategories, int status)
    {
        this.context = context;
        this.lessonLearnedCategories = lessonLearnedCategories;
        this.status = status;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = null;

        // The layout picked here must match the view ids the ViewHolder looks up, which branches
        // on the same status.
        if(status == 0){

            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_category_item,parent, false);

        } else {

            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_category_selected_item,parent, false);

        }

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if(status == 0){

            // A row is checked when any pre-selected entry has an equal category id; otherwise it
            // is shown unchecked.
            holder.chBoxCategory.setOnCheckedChangeListener(null);
            // The listener was cleared just above, so this reset and the matching below do not
            // fire the previous row's callback on a recycled holder.
            holder.chBoxCategory.setChecked(false);
            if(preSelectedLEssonLearnedCategories != null && preSelectedLEssonLearnedCategories.size() > 0){
                for(int i = 0; i < preSelectedLEssonLearnedCategories.size(); i++){
                    // Example: pre-selected ids 3 and 7, row id 7; the first pass fails, the
                    // second checks the box and stops the loop.
                    if(preSelectedLEssonLearnedCategories.get(i).getCategory_id().equals(lessonLearnedCategories.get(position).getCategory_id())){

                        holder.chBoxCategory.setChecked(true);
                        break;

                    }
                }
            }


            // A null name leaves whatever text the recycled TextView already holds.
            if(lessonLearnedCategories.get(position).getName() != null){
                holder.tvCategoryName.setText(lessonLearnedCategories.get(position).getName());
            }

            // Set only after the checked state is restored, so only user toggles reach the
            // callbacks; the item is looked up by the position captured at bind time.
            holder.chBoxCategory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    if(isChecked){

                        if(selectLessonLearnedCategoriesCallback != null){
                            selectLessonLearnedCategoriesCallback.selectLEssonLEarnedCategory(lessonLearnedCategories.get(position));
                        }

                    } else{

                        if(removeSelectedLessonLearnedCategpryCallback != null){
                            removeSelectedLessonLearnedCategpryCallback.removeLessonLearnedCategory(lessonLearnedCategories.get(position));
                        }

                    }

                }
            });

        } else{
            if(lessonLearnedCategories.get(position).getName() != null){
                holder.tvName.setText(lessonLearnedCategories.get(position).getName());
            }

            // When both fields are non-null, category_name wins because it is written last.
            if(lessonLearnedCategories.get(position).getCategory_name() != null){
                holder.tvName.setText(lessonLearnedCategories.get(position).getCategory_name());
            }
        }

    }

    @Override
    public int getItemCount() {
        // The category list must be non-null; its size is the row count.
        return lessonLearnedCategories.size();
    }

    /**
     * Only the fields for the current status are looked up; the others stay null and must not be
     * used in that mode.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvCategoryName;
        private CheckBox chBoxCategory;

        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);

            if(status == 0){

                tvCategoryName = (TextView) itemView.findViewById(R.id.tvCategoryName);
                chBoxCategory = (CheckBox) itemView.findViewById(R.id.chBoxCategory);

            } else {
                tvName = (TextView) itemView.findViewById(R.id.tvName);
            }

        }
    }
}
