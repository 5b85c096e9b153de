/*
 * Wraps a single resource status string, which stays null until it is set.
 */
package ir.soldafen.mahansocial.Model.Response;

public class ResourceOutput {
    private String resourceStatus;

    public String getResourceStatus() {
        return resourceStatus;
    }

    public void setResourceStatus(String resourceStatus) {
        this.resourceStatus = resourceStatus;
    }
}
