/*
 * Connects the login view and interactor passed to its constructor. A sign-in click is forwarded
 * to the interactor's URL check, and the view is held for reporting results.
 */
package ir.soldafen.mahansocial.Activity.Login;

import android.content.Context;

public class LoginPresenterImpl implements LoginContract.loginPresenter {
    private LoginContract.loginView view;
    private LoginContract.loginInteractor interactor;

    public LoginPresenterImpl(LoginContract.loginView view, LoginContract.loginInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void signInBtnClick() {
        interactor.checkUrlValidationByGettingToken();
    }

    @Override
    public void checkPermissions(Context context) {
    }

    @Override
    public void getPermissions(Context context) {
    }
}
