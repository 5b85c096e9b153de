/*
 * Callback that receives a text value; InputTextFragment passes the field's whole text.
 */
package ir.soldafen.mahansocial.Task.UI.Filter.callback;

public interface InputTextCallback {
    void inputText(String text);
}
