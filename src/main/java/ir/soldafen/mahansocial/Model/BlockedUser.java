/*
 * Holds one blocked user's record as strings with plain getters and setters. The exception is the
 * image getter, which builds a full URL instead of returning the stored value.
 */
package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.web.WebConf_v2;

public class BlockedUser {

    private String block_user_id;
    private String user_id;
    private String profile_page_id;
    private String user_server_id;
    private String user_name;
    private String full_name;
    private String gender;
    private String user_image;

    public String getBlock_user_id() {
        return block_user_id;
    }

    public void setBlock_user_id(String block_user_id) {
        this.block_user_id = block_user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getProfile_page_id() {
        return profile_page_id;
    }

    public void setProfile_page_id(String profile_page_id) {
        this.profile_page_id = profile_page_id;
    }

    public String getUser_server_id() {
        return user_server_id;
    }

    public void setUser_server_id(String user_server_id) {
        this.user_server_id = user_server_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUser_image() {

        // Joins the site address, the user picture path and the stored file name, then runs
        // String.format with USER_IMAGE_100 as its only argument. Any format placeholder must come
        // from these joined parts; with none, the argument is ignored. A null name becomes the
        // text null in the path, and a stray percent sign in the name can make format throw.
        return String.format(
                WebConf_v2.SITE_ADDRESS +
                        "/file/pic/user/" +
                        user_image,
                WebConf_v2.USER_IMAGE_100);
    }

    /**
     * Stores the raw name as given; getUser_image never hands it back unchanged.
     */
    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }
}
