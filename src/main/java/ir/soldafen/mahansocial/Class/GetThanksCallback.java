/*
 * Listener called with the thanks items once they are retrieved.
 */
package ir.soldafen.mahansocial.Class;

public interface GetThanksCallback {
    public void thanksGotSuccessfully(ThanksItems thanksItems);
}
