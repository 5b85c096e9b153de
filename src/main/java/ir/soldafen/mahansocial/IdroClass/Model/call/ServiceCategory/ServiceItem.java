package ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory;

import java.io.Serializable;

/**
 * One service of a category as listed and as ordered: its id, title, image, status ("1" available), the count ordered, and in a request whether the provider had it (is_service_exist, 1 yes).
 */
public class ServiceItem implements Serializable, Cloneable {
    private String id;
    private String title;
    private String serviceImage;
    private String status;
    private int count;
    private String request_id;
    private int is_service_exist;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getServiceImage() {
        return serviceImage;
    }

    public String getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRequest_id() {
        return request_id;
    }

    public int getIs_service_exist() {
        return is_service_exist;
    }

    public void setIs_service_exist(int is_service_exist) {
        this.is_service_exist = is_service_exist;
    }

    /**
     * A shallow copy (all fields are values), so changing the copy's count leaves this one alone.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
