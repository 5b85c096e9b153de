/*
 * Supplies the interactor side of the login contract for the presenter to call.
 */
package ir.soldafen.mahansocial.Activity.Login;

public class LoginInteractorImpl implements LoginContract.loginInteractor {
    @Override
    public void checkUrlValidationByGettingToken() {
    }

    @Override
    public void login() {
    }
}
