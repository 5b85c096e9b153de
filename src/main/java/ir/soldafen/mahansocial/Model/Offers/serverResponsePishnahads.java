/*
 * Carries one suggestion record together with access and vote data. It inherits the result status
 * and the shared id fields from ServerResponse, so a single object answers both "did the call
 * succeed" and "what was returned".
 */
package ir.soldafen.mahansocial.Model.Offers;

import ir.soldafen.mahansocial.Model.Response.ServerResponse;

public class serverResponsePishnahads extends ServerResponse {
    ServerResponseAccesses accesses;
    ServerResponseVotes votes;

    public serverResponsePishnahad getPishnahad() {
        return pishnahad;
    }

    public void setPishnahad(serverResponsePishnahad pishnahad) {
        this.pishnahad = pishnahad;
    }

    /**
     * Declared after its accessors but behaves like the other fields: package-private, with no
     * initializer, so getPishnahad returns null until it is set.
     */
    serverResponsePishnahad pishnahad;

    public ServerResponseAccesses getAccesses() {
        return accesses;
    }

    public void setAccesses(ServerResponseAccesses accesses) {
        this.accesses = accesses;
    }

    public ServerResponseVotes getVotes() {
        return votes;
    }

    public void setVotes(ServerResponseVotes votes) {
        this.votes = votes;
    }
}
