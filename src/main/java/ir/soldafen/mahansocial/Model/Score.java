package ir.soldafen.mahansocial.Model;

import java.io.Serializable;

/**
 * A post's score after a vote: the average and the number of votes.
 */
public class Score implements Serializable {
    private static final long serialVersionUID = 1L;

    private String average;
    private int count;

    public String getAverage() {
        return average;
    }

    public int getCount() {
        return count;
    }
}
