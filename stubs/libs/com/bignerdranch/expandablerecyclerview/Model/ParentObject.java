// Stand-in for the bignerdranch expandablerecyclerview library (1.0.x shape), written for this project.
package com.bignerdranch.expandablerecyclerview.Model;

import java.util.List;

/** A row that can be expanded to show its child rows. */
public interface ParentObject {
    List<Object> getChildObjectList();

    void setChildObjectList(List<Object> childObjectList);
}
