/*
 * Callback interface that receives two integer positions, pos and position.
 */
package ir.soldafen.mahansocial.AdapterNew;

public interface ChatCallback
{
    void callback(int pos, int position);
}
