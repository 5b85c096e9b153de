package ir.soldafen.mahansocial.Model.Offers;

/**
 * One participant of a suggestion and the percentage of it that is theirs.
 */
public class UsersDarsad {
    int userId;
    String name;
    int darsad;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDarsad() {
        return darsad;
    }

    public void setDarsad(int darsad) {
        this.darsad = darsad;
    }
}
