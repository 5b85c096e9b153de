/*
 * Bundles two lists of ZoneAndResource (UserZone and allZones) with a list of ServiceItem, each
 * null until set and returned as stored. A selection flag set on an entry in one zone list shows
 * in the other only when both lists hold that same object.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory;

import java.io.Serializable;
import java.util.List;

public class ServiceItemResponse implements Serializable {
    private List<ZoneAndResource> UserZone;
    private List<ZoneAndResource> allZones;
    private List<ServiceItem> services;

    public List<ZoneAndResource> getAllZones() {
        return allZones;
    }

    public void setAllZones(List<ZoneAndResource> allZones) {
        this.allZones = allZones;
    }

    public List<ZoneAndResource> getUserZone() {
        return UserZone;
    }

    public void setUserZone(List<ZoneAndResource> userZone) {
        UserZone = userZone;
    }

    public List<ServiceItem> getServices() {
        return services;
    }

    public void setServices(List<ServiceItem> services) {
        this.services = services;
    }
}
