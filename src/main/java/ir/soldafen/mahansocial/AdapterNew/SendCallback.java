/*
 * Callback that carries a row position and a deletion type code.
 */
package ir.soldafen.mahansocial.AdapterNew;

public interface SendCallback {

    void sendCallback(int position, int deleteType);


}
