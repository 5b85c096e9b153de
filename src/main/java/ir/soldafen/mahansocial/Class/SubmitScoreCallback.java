/*
 * Reports a completed score submission with the grade and rank text views, the scored user name
 * and an int HappenedEvals.
 */
package ir.soldafen.mahansocial.Class;

import android.widget.TextView;

public interface SubmitScoreCallback {
    void submitScoreCompleted(TextView RatedUserGrade,TextView RatedUserRank, String ScoredUserName,int HappenedEvals);
}
