/*
 * Recursive node of a label tree whose fields Gson annotations map to JSON keys: text becomes the
 * title, items the child list, beside phrase and the label and parent ids. Each node also keeps a
 * collapse flag that is not mapped, for its expanded or collapsed state. Nodes reach other code
 * through GetKnowledgeTreeCallback and OnKBTreeClickListener.
 */
package ir.soldafen.mahansocial.KnowlageBase.model.modelDb;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Tree implements Serializable,Cloneable {
    @Expose
    @SerializedName("text")
    private String title;
    @Expose
    @SerializedName("phrase")
    private String phrase;
    @Expose
    @SerializedName("label_id")
    private String label_id;
    @Expose
    @SerializedName("label_parent_id")
    private String label_parent_id;
    /**
     * Children have the same type, so the tree can nest to any depth; if the JSON has no items,
     * this stays null, so walking code must check before iterating.
     */
    @Expose
    @SerializedName("items")
    private List<Tree> subTree;
    private boolean collapse = false;

    public Tree() {
    }

    /**
     * Leaves phrase and label_parent_id null.
     */
    public Tree(String title, String label_id, List<Tree> subTree, boolean collapse) {
        this.title = title;
        this.label_id = label_id;
        this.collapse = collapse;
        this.subTree = subTree;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Tree> getSubTree() {
        return subTree;
    }

    public void setSubTree(List<Tree> subTree) {
        this.subTree = subTree;
    }

    public boolean isCollapse() {
        return collapse;
    }

    public void setCollapse(boolean collapse) {
        this.collapse = collapse;
    }

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getLabel_parent_id() {
        return label_parent_id;
    }

    public void setLabel_parent_id(String label_parent_id) {
        this.label_parent_id = label_parent_id;
    }

    public String getPhrase() {
        return phrase;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    /**
     * Shallow copy through Object.clone: the copy shares the same subTree list, so adding or
     * removing children through one node shows in the other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
