/*
 * Callback with one method per date bound, each passed a date string.
 */
package ir.soldafen.mahansocial.Task.UI.Filter.callback;

public interface GetDateCallback {
    void getDateStartFrom(String date);
    void getDateStartUtil(String date);
    void getDateEndFrom(String date);
    void getDateEndUtil(String date);
}
