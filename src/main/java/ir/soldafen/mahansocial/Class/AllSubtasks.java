package ir.soldafen.mahansocial.Class;

import com.bignerdranch.expandablerecyclerview.Model.ParentObject;

import java.util.List;

/**
 * A heading of the sub-task list; its children are the sub-tasks under it.
 */
public class AllSubtasks implements ParentObject {
    private String name;
    private List<Object> childObjectList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Object> getChildObjectList() {
        return childObjectList;
    }

    public void setChildObjectList(List<Object> childObjectList) {
        this.childObjectList = childObjectList;
    }
}
