/*
 * Declares the three roles of the login screen: a view that shows error dialogs, a presenter that
 * reacts to sign-in and permissions, and an interactor for URL checks and login.
 */
package ir.soldafen.mahansocial.Activity.Login;

import android.content.Context;

public class LoginContract {
    public interface loginView {
        void showServerAddressIsNotValidDialog();
        void userPassIsWrongDialog();
    }

    public interface loginPresenter {
        void signInBtnClick();
        void checkPermissions(Context context);
        void getPermissions(Context context);
    }

    public interface loginInteractor {
        void checkUrlValidationByGettingToken();
        void login();
    }
}
