/*
 * Keeps the list it is handed rather than a copy. Each edit is followed by the narrowest notify
 * call, so only the affected row animates, while setAnswers replaces the whole list and redraws
 * every row.
 */
package ir.soldafen.mahansocial.survive.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.survive.callbacks.RemoveAnswerCallback;
import ir.soldafen.mahansocial.survive.models.Answer;

/**
 * Lists the answers of the survey question being edited. It works on the question's own list, so
 * an answer added or removed here is added to or removed from the question; a removal is then
 * reported to the RemoveAnswerCallback with the removed row's index.
 */
public class AnswersAdapter extends RecyclerView.Adapter<AnswersAdapter.ViewHolder> {
    /**
     * Starts as an empty list, so addAnswer works before setAnswers is called. setAnswers can
     * still install null, which getItemCount treats as zero rows.
     */
    private List<Answer> answers = new ArrayList<>();
    private RemoveAnswerCallback removeAnswerCallback;

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
        notifyDataSetChanged();
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public void addAnswer(Answer answer) {
        answers.add(answer);
        // The new answer goes at the end, so its row index is the new size minus one: with three
        // answers, the fourth is inserted at index 3.
        notifyItemInserted(answers.size() - 1);
    }

    public void setRemoveAnswerCallback(RemoveAnswerCallback removeAnswerCallback) {
        this.removeAnswerCallback = removeAnswerCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.survey_answer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvAnswer.setText(answers.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return answers == null ? 0 : answers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAnswer;
        ImageView imgViewDeleteAnswer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            imgViewDeleteAnswer = itemView.findViewById(R.id.imgViewDeleteAnswer);
            imgViewDeleteAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the row is being removed or awaiting layout,
                    // so a second quick tap on a disappearing row removes nothing.
                    if (position == RecyclerView.NO_POSITION) return;
                    answers.remove(position);
                    notifyItemRemoved(position);
                    // The callback runs after the list has shifted, so the index it receives now
                    // points at the answer that followed the removed one, if any. It runs only
                    // when a callback has been set.
                    if (removeAnswerCallback != null) removeAnswerCallback.removeAnswer(position);
                }
            });
        }
    }
}
