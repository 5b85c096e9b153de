package ir.soldafen.mahansocial.Model;

/**
 * One tile of the older dashboard: its title, its icon (a drawable resource) and the number of
 * unread items shown on it (0 shows none).
 */
public class Software {

    private String title;
    private int scrImage;
    private int number;

    public Software(String title, int scrImage) {
        this.title = title;
        this.scrImage = scrImage;
    }

    public String getTitle() {
        return title;
    }

    public int getScrImage() {
        return scrImage;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
