/*
 * Shows one question's answer choices as a list of radio buttons and reports the chosen answer to
 * a SelectQuizAnswerCallback. The answers in myAnswers decide which row starts checked. Tapping a
 * row or its radio stores its position in selectedPosition, sends questionId and that row's answer
 * id to the callback and redraws every row, so only one radio stays checked.
 */
package ir.soldafen.mahansocial.Quiz.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import ir.soldafen.mahansocial.Quiz.Callback.SelectQuizAnswerCallback;
import ir.soldafen.mahansocial.Quiz.Model.QuizAnswer;
import ir.soldafen.mahansocial.R;

import java.util.ArrayList;
import java.util.List;

public class QuizAnswersAdapter extends RecyclerView.Adapter<QuizAnswersAdapter.ViewHolder> {
    private Context context;
    private List<QuizAnswer> answers;
    /**
     * Answers already picked for this question; onBindViewHolder matches their ids against each
     * row to choose the row that starts checked.
     */
    private List<QuizAnswer> myAnwers;
    private SelectQuizAnswerCallback selectQuizAnswerCallback;
    private int questionId;

    /**
     * Adapter position of the checked row; -1 means no row is checked, because no position equals
     * -1.
     */
    private int selectedPosition = -1;

    public QuizAnswersAdapter(Context context, List<QuizAnswer> answers, int questionId, SelectQuizAnswerCallback selectQuizAnswerCallback, List<QuizAnswer> myAnswers) {
        this.context = context;
        this.answers = answers;
        this.questionId = questionId;
        this.selectQuizAnswerCallback = selectQuizAnswerCallback;
        this.myAnwers = myAnswers;
    }

    @Override
    public QuizAnswersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quiz_answer_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Answer ids are compared as strings; for example, if myAnwers holds id 7 and the row at
        // position 2 has id 7, binding position 2 while no row is checked sets selectedPosition to 2.
        if (selectedPosition == -1 && myAnwers.size()>0){
            ArrayList<String> ser = new ArrayList<>();
            for (int ii = 0; ii < myAnwers.size(); ii++) {
                ser.add(String.valueOf(myAnwers.get(ii).getAnswer_id()));
            }
            for (int i = 0; i < ser.size(); i++) {
                if (ser.get(i).equalsIgnoreCase(String.valueOf(answers.get(position).getAnswer_id())))
                    selectedPosition = position;
            }
        }
        // Only the row at selectedPosition is checked, which keeps the radios exclusive across
        // separate rows.
        holder.rbAnswer.setChecked(selectedPosition == position);
        if (answers.get(position).getAnswer_title() != null) {
            holder.tvAnswerTitle.setText(answers.get(position).getAnswer_title());
        }
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAnswerTitle;
        private RadioButton rbAnswer;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAnswerTitle = (TextView) itemView.findViewById(R.id.tvAnswerTitle);
            rbAnswer = (RadioButton) itemView.findViewById(R.id.rbAnswer);
            // A tap on the row or on its radio records the tapped position, reports its answer
            // and rebinds every row, which unchecks the radio that was checked before.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = getAdapterPosition();
                    if (selectedPosition != RecyclerView.NO_POSITION && selectQuizAnswerCallback != null)
                        selectQuizAnswerCallback.selectAnswer(questionId, answers.get(selectedPosition).getAnswer_id());
                    notifyDataSetChanged();
                }
            };

            itemView.setOnClickListener(listener);
            rbAnswer.setOnClickListener(listener);
        }
    }
}
