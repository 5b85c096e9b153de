/*
 * Plain holder that pairs a ResultUserInfo with an integer success percentage, read and written
 * only through its getters and setters, with no range check on the percentage.
 */
package ir.soldafen.mahansocial.Quiz.Model;

public class QuizResult {
    private ResultUserInfo user_info;
    private int iSuccessPercentage;

    public ResultUserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(ResultUserInfo user_info) {
        this.user_info = user_info;
    }

    public int getiSuccessPercentage() {
        return iSuccessPercentage;
    }

    public void setiSuccessPercentage(int iSuccessPercentage) {
        this.iSuccessPercentage = iSuccessPercentage;
    }
}
