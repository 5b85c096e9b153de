/*
 * Starts a new survey. Its button opens QuestionsSurveyActivity with the current question list,
 * and the edited list comes back through onActivityResult and is kept in questions. Because that
 * list is passed to the next launch, repeated visits keep editing the same questions. The back
 * button only closes the screen.
 */
package ir.soldafen.mahansocial.survive.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.survive.models.Question;

import java.io.Serializable;
import java.util.List;

public class AddNewSurveyActivity extends AppCompatActivity {

    /**
     * Request code for the editor launch; QuestionsSurveyActivity also returns 456 as its result
     * code, and that result code is what onActivityResult checks.
     */
    public static final int ADD_QUESTIONS = 456;
    Button createSurvey;
    ImageView buttonBack;
    /**
     * Null until the editor first returns; the editor turns a null extra into an empty list.
     */
    List<Question> questions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_survey);
        initial();

        createSurvey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddNewSurveyActivity.this, QuestionsSurveyActivity.class);
                // The cast needs the list object to be Serializable, as the ArrayList the editor
                // creates is.
                intent.putExtra("questions", (Serializable) questions);
                startActivityForResult(intent, ADD_QUESTIONS);
            }
        });

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initial() {
        createSurvey = findViewById(R.id.createSurvey);
        buttonBack = findViewById(R.id.buttonBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ADD_QUESTIONS) if (data != null) {
            questions = (List<Question>) data.getSerializableExtra("questions");

        }
    }

}
