/*
 * Carries a cookie string, a ResultStatus, a force-change-password flag and a token string, each
 * behind a plain accessor pair.
 */
package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class ServerResponseForCookie {
	private  String Cookies;
	private  ResultStatus resultStatus;
    /**
     * This is a primitive int, so it reads 0 when never set and cannot be null, unlike the String
     * and ResultStatus fields.
     */
    private int ForceChangePassword; 
    private String IdroToken; 
	
	
	public String getCookies() {
		return Cookies;
	}
	public void setCookies(String cookies) {
		Cookies = cookies;
	}
	public ResultStatus getResultStatus() {
		return resultStatus;
	}
	public void setResultStatus(ResultStatus resultStatus) {
		this.resultStatus = resultStatus;
	}

	public int getForceChangePassword() {
		return ForceChangePassword;
	}
	public void setForceChangePassword(int forceChangePassword) {
		this.ForceChangePassword = forceChangePassword;
	}

	public String getIdroToken() {
		return IdroToken;
	}
	public void setIdroToken(String idroToken) {
		this.IdroToken = idroToken;
	}
}
