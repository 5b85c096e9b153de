/*
 * Binds clients to a CustomAuthenticator, building a new instance on every bind and returning its
 * binder to the account framework.
 */
package ir.soldafen.mahansocial.Account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        CustomAuthenticator customAuthenticator = new CustomAuthenticator(this);
        return customAuthenticator.getIBinder();
    }
}
