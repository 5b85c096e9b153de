/*
 * Holds a serializable list of images. It also offers a static helper that removes an image's
 * local database entry, matched by its type id and item id.
 */
package ir.soldafen.mahansocial.Model.Response;

import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Image;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.Serializable;
import java.util.List;

public class Images implements Serializable {
    /**
     * A fixed serial id keeps stored or passed serialized forms readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private List<Image> images;

    /**
     * Gets the database helper singleton through the application's global context, then deletes by
     * type id and item id. It returns true when the delete call returns any value other than -1,
     * including 0. If the call throws, it prints the stack trace and returns false.
     */
    public static boolean deleteOfflineImages(Image image){

        boolean isSuccess = false;
        HamsooDBHelper db = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        int imgDeleted = -1;
        try {
            imgDeleted = db.DeleteImageByTypeIDItemID(image.getType_id(), image.getItem_id());
        } catch (Exception e) {
            e.printStackTrace();
            return isSuccess;
        }
        if (imgDeleted!=-1) {
            isSuccess = true;
        }
        return isSuccess;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }
}
