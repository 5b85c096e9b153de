/*
 * Bundles a KBObject with four strings: label, project title, unit job and user.
 */
package ir.soldafen.mahansocial.KnowlageBase.model.modelDb;

public class KBSearch {
    /**
     * Starts as a new, empty KBObject, so getKBObject returns non-null unless setKBObject is given
     * null; the field has the same name as its type.
     */
    private KBObject KBObject = new KBObject();
    /**
     * These four strings stay null until their setters run.
     */
    private String label;
    private String projectTitle;
    private String unitJob;
    private String user;

    public KBObject getKBObject() {
        return KBObject;
    }

    public void setKBObject(KBObject KBObject) {
        this.KBObject = KBObject;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public String getUnitJob() {
        return unitJob;
    }

    public void setUnitJob(String unitJob) {
        this.unitJob = unitJob;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }


}
