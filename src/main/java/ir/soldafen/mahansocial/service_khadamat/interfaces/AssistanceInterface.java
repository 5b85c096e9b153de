/*
 * Listener contract reporting a selection as a title string and a value string.
 */
package ir.soldafen.mahansocial.service_khadamat.interfaces;

public interface AssistanceInterface {
    void selectedItem(String titleFile,String value);
}
