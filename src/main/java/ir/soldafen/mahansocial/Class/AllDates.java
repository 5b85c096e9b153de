package ir.soldafen.mahansocial.Class;

import com.bignerdranch.expandablerecyclerview.Model.ParentObject;

import java.util.List;

/**
 * A day heading of the project time/cost lists; its children are that day's entries.
 */
public class AllDates implements ParentObject {
    private String date;
    private List<Object> childObjectList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Object> getChildObjectList() {
        return childObjectList;
    }

    public void setChildObjectList(List<Object> childObjectList) {
        this.childObjectList = childObjectList;
    }
}
