package ir.soldafen.mahansocial.IdroClass.Model.call.ServiceCategory;

import java.io.Serializable;

/**
 * A service category (catering, cleaning ...): id, title, image, and whether it offers services ("1").
 */
public class ServiceCategory implements Serializable {
    private String cat_id;
    private String cat_title;
    private String cat_image;
    private String hasService;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_title() {
        return cat_title;
    }

    public String getCat_image() {
        return cat_image;
    }

    public String getHasService() {
        return hasService;
    }
}
