/*
 * Pairs a result status with a Setting object. Neither field is initialized, so both getters may
 * return null.
 */
package ir.soldafen.mahansocial.Model.Response;

public class SettingResponse {
    private ResultStatus resultStatus;
    private Setting settings;

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    public Setting getSettings() {
        return settings;
    }

    public void setSettings(Setting settings) {
        this.settings = settings;
    }
}
