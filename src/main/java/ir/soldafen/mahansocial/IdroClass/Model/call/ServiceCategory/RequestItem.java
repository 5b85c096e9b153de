package ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory;

import java.io.Serializable;
import java.util.List;

/**
 * Links a RequestInfoItem to a list of ServiceItem. The class is Serializable, so every referenced
 * type must also be Serializable.
 */
public class RequestItem implements Serializable {
    private RequestInfoItem common;
    private List<ServiceItem> serviceId_count;
    /**
     * No getter reads this field. The copy constructor also stores the argument here.
     */
    private RequestItem requestItem;

    public RequestItem(){

    }

    /**
     * Copies common and serviceId_count from the given item.
     */
    public RequestItem(RequestItem requestItem) {
        this.requestItem = requestItem;
        this.common = requestItem.common;
        this.serviceId_count = requestItem.serviceId_count;
    }

    public RequestInfoItem getCommon() {
        return common;
    }

    public void setCommon(RequestInfoItem common) {
        this.common = common;
    }

    public List<ServiceItem> getServiceId_count() {
        return serviceId_count;
    }

    public void setServiceId_count(List<ServiceItem> serviceId_count) {
        this.serviceId_count = serviceId_count;
    }
}
