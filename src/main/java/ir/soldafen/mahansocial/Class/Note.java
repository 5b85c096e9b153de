package ir.soldafen.mahansocial.Class;

/**
 * A note: its name, its description and whether it is hidden from clients ("1" hidden, "0" shown).
 */
public class Note {
    private String noteName;
    private String noteDescription;
    private String isHided;

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getNoteDescription() {
        return noteDescription;
    }

    public void setNoteDescription(String noteDescription) {
        this.noteDescription = noteDescription;
    }

    public String getIsHided() {
        return isHided;
    }

    public void setIsHided(String isHided) {
        this.isHided = isHided;
    }
}
