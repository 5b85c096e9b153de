/*
 * One-method callback that delivers a single Account object to its implementer.
 */
package ir.soldafen.mahansocial.Class.AccountCallbacks;

import ir.soldafen.mahansocial.Model.Account.Account;

public interface GetAccountCallback {
    void getAccount(Account account);
}
