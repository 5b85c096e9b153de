/*
 * Wraps a single string holding a product defect result, returned by its getter exactly as the
 * setter stored it.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.ProductDefect;

public class DefectOutput {
    private String AppGetProductDefectResult;

    public String getAppGetProductDefectResult() {
        return AppGetProductDefectResult;
    }

    public void setAppGetProductDefectResult(String appGetProductDefectResult) {
        AppGetProductDefectResult = appGetProductDefectResult;
    }
}
