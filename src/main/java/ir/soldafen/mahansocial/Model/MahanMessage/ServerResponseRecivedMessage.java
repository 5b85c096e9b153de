/*
 * Adds a single ReceivedMessage payload to the fields inherited from ServerResponseV2, exposed
 * both as a public field and through a getter and setter pair.
 */
package ir.soldafen.mahansocial.Model.MahanMessage;

import ir.soldafen.mahansocial.Model.Response.ServerResponseV2;

import java.io.Serializable;

public class ServerResponseRecivedMessage extends ServerResponseV2 implements Serializable {

    public ReceivedMessage message;

    public ReceivedMessage getMessage() {
        return message;
    }

    public void setMessage(ReceivedMessage message) {
        this.message = message;
    }
}
