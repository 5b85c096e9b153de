/*
 * Holds one day of the plan as flat fields: three numbered groups of meal name, calorie text and
 * picture, one group per meal slot, plus the day's name, date and today flag.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.food;

import java.io.Serializable;

/**
 * One day of the meal plan: day name, date, whether it is today (1), and three meals with their calories and Base64 pictures.
 */
public class Item implements Serializable {
    private String day;
    private String date;
    /**
     * This is an int that defaults to 0, so unless it is set it reads as not today.
     */
    private int is_today;
    private String meal1;
    /**
     * Calories are text, so a caller must parse them before doing any arithmetic.
     */
    private String cal1;
    private String meal1_pic;
    private String meal2;
    private String cal2;
    private String meal2_pic;
    private String meal3;
    private String cal3;
    private String meal3_pic;

    public String getDay() {
        return day;
    }

    public String getDate() {
        return date;
    }

    public int getIs_today() {
        return is_today;
    }

    public String getMeal1() {
        return meal1;
    }

    public String getCal1() {
        return cal1;
    }

    public String getMeal1_pic() {
        return meal1_pic;
    }

    public String getMeal2() {
        return meal2;
    }

    public String getCal2() {
        return cal2;
    }

    public String getMeal2_pic() {
        return meal2_pic;
    }

    public String getMeal3() {
        return meal3;
    }

    public String getCal3() {
        return cal3;
    }

    public String getMeal3_pic() {
        return meal3_pic;
    }
}
