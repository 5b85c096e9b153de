/*
 * Wraps a single string holding a product group result, returned by its getter exactly as the
 * setter stored it.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.ProductGroup;

public class GroupOutput {
    private String AppGetProductGroupResult;

    public String getAppGetProductGroupResult() {
        return AppGetProductGroupResult;
    }

    public void setAppGetProductGroupResult(String appGetProductGroupResult) {
        AppGetProductGroupResult = appGetProductGroupResult;
    }
}
