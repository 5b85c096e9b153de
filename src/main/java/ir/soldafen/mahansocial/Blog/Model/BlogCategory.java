package ir.soldafen.mahansocial.Blog.Model;

import java.io.Serializable;

/**
 * A category of a blog post. The category list names it by name; a post's own categories carry
 * category_name, with the post they belong to (item_id, type_id).
 */
public class BlogCategory implements Serializable {
    private String item_id;
    private String type_id;
    private String category_id;
    private String name;
    private String category_name;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
