package ir.soldafen.mahansocial.Model.Response;

import java.io.Serializable;

/**
 * The status part of every server answer: an HTTP-like code (200 success, 401 expired token ...)
 * and a message to show.
 */
public class ResultStatus implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
