package ir.soldafen.mahansocial.IdroClass.Model.call.contact;

import java.io.Serializable;

/**
 * A service provider (resource) an administrator manages: id, name and presence status ("1" present, "0" absent).
 */
public class ServiceProviderUsers implements Serializable {
    private String resourcesID;
    private String fullName;
    private String status;

    public String getResourcesID() {
        return resourcesID;
    }

    public String getFullName() {
        return fullName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
