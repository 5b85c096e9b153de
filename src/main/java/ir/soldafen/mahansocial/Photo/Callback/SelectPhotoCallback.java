/*
 * Single-method listener that hands its receiver the Photo a caller chose.
 */
package ir.soldafen.mahansocial.Photo.Callback;

import ir.soldafen.mahansocial.Photo.Model.Photo;

public interface SelectPhotoCallback
{
    public void selectPhoto(Photo photo);
}
