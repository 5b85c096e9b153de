/*
 * Holds the data of one Pishnahad on top of ServerResponse. It stores a title, user and komite
 * ids, int type and fatakhan values, a list of UsersDarsad entries, four free-text Strings, and
 * four public String arrays for files. Only the arrays are public; the other fields are
 * package-private.
 */
package ir.soldafen.mahansocial.Model.Offers;

import ir.soldafen.mahansocial.Model.Response.ServerResponse;

import java.util.List;

public class Pishnahad extends ServerResponse {

    String title;
    /**
     * The int fields default to 0 and darsads to null until their setters run.
     */
    int idUser;
    int idKomite;
    int type;
    int fatakhan;
    List<UsersDarsad> darsads;
    String sharhMoshkel;
    String sharhPishnahad;
    String Mazaya;
    String Marahel;

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public int getIdUser() {
        return idUser;
    }
    public void setIdUser(int idUser) {
        this.idUser = idUser;
    }
    public int getIdKomite() {
        return idKomite;
    }
    public void setIdKomite(int idKomite) {
        this.idKomite = idKomite;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getFatakhan() {

        return fatakhan;
    }
    /**
     * The setter for fatakhan is named setFarakhan while the getter is getFatakhan, so callers
     * must use these exact names.
     */
    public void setFarakhan(int farakhan) {

        this.fatakhan = farakhan;
    }
    public List<UsersDarsad> getDarsads() {
        return darsads;
    }
    public void setDarsads(List<UsersDarsad> darsads) {
        this.darsads = darsads;
    }
    public String getSharhMoshkel() {
        return sharhMoshkel;
    }
    public void setSharhMoshkel(String sharhMoshkel) {
        this.sharhMoshkel = sharhMoshkel;
    }
    public String getSharhPishnahad() {
        return sharhPishnahad;
    }
    public void setSharhPishnahad(String sharhPishnahad) {
        this.sharhPishnahad = sharhPishnahad;
    }
    public String getMazaya() {
        return Mazaya;
    }
    public void setMazaya(String Mazaya) {
        this.Mazaya = Mazaya;
    }
    public String getMarahel() {
        return Marahel;
    }
    public void setMarahel(String Marahel) {
        this.Marahel = Marahel;
    }
    /**
     * Each array starts with four null slots, and an index of 4 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[] fileNames = new String[4];
    public String[] fileID = new String[4];
    public String[] filePaths = new String[4];
    public String[] fileSentStatus = new String[4];

    public String[] getFileID() {
        return fileID;
    }
    /**
     * Replaces the array reference itself, so the new array may have any length.
     */
    public void setFileID(String[] fileID) {
        this.fileID = fileID;
    }

}
