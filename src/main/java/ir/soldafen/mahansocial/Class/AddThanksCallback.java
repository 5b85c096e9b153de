/*
 * Callback interface with one method, called after a thanks is added successfully.
 */
package ir.soldafen.mahansocial.Class;

public interface AddThanksCallback {

    public void thanksAddedSuccessfully();
}
