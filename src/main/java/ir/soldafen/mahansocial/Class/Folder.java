package ir.soldafen.mahansocial.Class;

import com.bignerdranch.expandablerecyclerview.Model.ParentObject;

import java.util.List;

/**
 * A to-do folder: its id, its name and the to-do lists it holds, shown as a parent row whose
 * children are those lists. Id 0 is the folder of the lists that belong to no folder.
 */
public class Folder implements ParentObject {
    private int id;
    private String name;
    private List<Object> childObjectList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public List<Object> getChildObjectList() {
        return childObjectList;
    }

    @Override
    public void setChildObjectList(List<Object> childObjectList) {
        this.childObjectList = childObjectList;
    }
}
