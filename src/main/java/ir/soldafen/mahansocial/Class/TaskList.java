package ir.soldafen.mahansocial.Class;

import com.bignerdranch.expandablerecyclerview.Model.ParentObject;

import java.util.List;

/**
 * A task list heading in a project's task list; its children are its tasks.
 */
public class TaskList implements ParentObject {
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
