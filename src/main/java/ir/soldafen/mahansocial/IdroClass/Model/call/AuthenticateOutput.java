/*
 * Wraps one string, AppAuthenticateResult, with a getter and setter; it is null until set, and
 * nothing here parses or checks it.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call;

public class AuthenticateOutput
{
    private String AppAuthenticateResult;

    public String getAppAuthenticateResult ()
    {
        return AppAuthenticateResult;
    }

    public void setAppAuthenticateResult (String AppAuthenticateResult)
    {
        this.AppAuthenticateResult = AppAuthenticateResult;
    }

}
