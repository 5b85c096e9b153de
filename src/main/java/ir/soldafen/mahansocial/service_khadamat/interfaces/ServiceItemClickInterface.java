/*
 * Listener contract for picking a service at a position with a uri, or removing one.
 */
package ir.soldafen.mahansocial.service_khadamat.interfaces;

public interface ServiceItemClickInterface {
    void selecteService(int position,String uri);
    void removeSelectedService(int position);
}
