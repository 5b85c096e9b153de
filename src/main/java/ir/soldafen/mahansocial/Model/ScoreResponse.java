/*
 * Pairs a ResultStatus with a Score result. Both fields are package-private and null until set,
 * and there is no logic beyond the accessors.
 */
package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class ScoreResponse { 
	ResultStatus resultStatus;
	Score  score;

	 
	public ResultStatus getResultStatus() {
		return resultStatus;
	}
	public void setResultStatus(ResultStatus resultStatus) {
		this.resultStatus = resultStatus;
	}
	public Score getScore() {
		return score;
	}
	public void setScore(Score score) {
		this.score = score;
	}
}
