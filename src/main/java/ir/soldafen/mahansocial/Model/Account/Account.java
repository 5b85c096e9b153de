package ir.soldafen.mahansocial.Model.Account;

/**
 * The signed-in user's account data shown on the account screen.
 */
public class Account {
    private String first_name;
    private String last_name;
    private String email;
    private String unique_code;

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getUnique_code() {
        return unique_code;
    }
}
