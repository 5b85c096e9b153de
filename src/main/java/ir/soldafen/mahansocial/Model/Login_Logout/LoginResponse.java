/*
 * Holds the fields of a login result, each behind a plain getter and setter pair with no
 * validation or derived values. A default-built instance has every field null until the setters
 * fill it.
 */
package ir.soldafen.mahansocial.Model.Login_Logout;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

public class LoginResponse {
    private String access_token;
    /**
     * Both expiry values are boxed Long, so they stay null when absent, and unboxing an unset one
     * to long throws NullPointerException.
     */
    private Long expire_date;
    private Long expires_in;
    private String refresh_token;
    /**
     * This is the same ResultStatus type that ScoreResponse and ServerResponseForCookie also
     * carry.
     */
    private ResultStatus resultStatus;
    private String third_party_token;
    private String token_type;
    private String user_id;

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public Long getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(Long expire_date) {
        this.expire_date = expire_date;
    }

    public Long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(Long expires_in) {
        this.expires_in = expires_in;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getThird_party_token() {
        return third_party_token;
    }

    public void setThird_party_token(String third_party_token) {
        this.third_party_token = third_party_token;
    }
}
