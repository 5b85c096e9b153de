package ir.soldafen.mahansocial.view.Fragment.Model;

/**
 * One tile of the dashboard: its id (which module it opens), title, icon and tile colour
 * resources, its place in the user's order, and the badge count shown on it.
 */
public class Software {
    private int id;
    private String title;
    private int image;
    private int color;
    private int sort;
    private int numbers;

    public Software(int id, String title, int image, int color, int sort) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.color = color;
        this.sort = sort;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getNumbers() {
        return numbers;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }
}
