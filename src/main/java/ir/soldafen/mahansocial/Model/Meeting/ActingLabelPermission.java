/*
 * Holds four independent boolean flags, delivered next to the label list in ActingLabelResult;
 * nothing here ties one flag to another.
 */
package ir.soldafen.mahansocial.Model.Meeting;

public class ActingLabelPermission {

    /**
     * Primitive booleans start as false, so any flag that is never set reads as false, never null,
     * and an absent value cannot be told apart from an explicit false.
     */
    private boolean documentNumber;
    private boolean documentDate;
    private boolean documentFile;
    private boolean documentDoneDate;

    public boolean isDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(boolean documentNumber) {
        this.documentNumber = documentNumber;
    }

    public boolean isDocumentDate() {
        return documentDate;
    }

    public void setDocumentDate(boolean documentDate) {
        this.documentDate = documentDate;
    }

    public boolean isDocumentFile() {
        return documentFile;
    }

    public void setDocumentFile(boolean documentFile) {
        this.documentFile = documentFile;
    }

    public boolean isDocumentDoneDate() {
        return documentDoneDate;
    }

    public void setDocumentDoneDate(boolean documentDoneDate) {
        this.documentDoneDate = documentDoneDate;
    }
}
