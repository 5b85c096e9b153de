/*
 * Holds an assignee's name and an image pattern, and formats the pattern each time it is read.
 */
package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.web.WebConf_v2;

public class Assignee {


    String name;
    String assigneeImage;


    public Assignee(String name, String assigneeImage) {
        this.name = name;
        this.assigneeImage = assigneeImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAssigneeImage() {
        // The stored value is used as a format pattern and its placeholder gets USER_IMAGE_100; a
        // pattern with no placeholder comes back unchanged.
        return String.format(assigneeImage, WebConf_v2.USER_IMAGE_100);
    }

    public void setAssigneeImage(String assigneeImage) {
        this.assigneeImage = assigneeImage;
    }
}
