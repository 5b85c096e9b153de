package ir.soldafen.mahansocial.Cartable.Model;

/**
 * One module row of the cartable's events tab: the module's title and its icon resource.
 */
public class SystemModule {
    private String name;
    private int image;

    public SystemModule(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
