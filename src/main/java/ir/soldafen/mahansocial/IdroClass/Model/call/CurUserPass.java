package ir.soldafen.mahansocial.IdroClass.Model.call;

import java.io.Serializable;

/**
 * The user name and password of the organisation account that the server keeps for the current user.
 */
public class CurUserPass implements Serializable {
    private String user_name;
    private String password;

    public String getUser_name() {
        return user_name;
    }

    public String getPassword() {
        return password;
    }
}
