/*
 * Single-method listener that hands its receiver a boxed Boolean, which may therefore be null.
 */
package ir.soldafen.mahansocial.Photo.Callback;

public interface DeletePhotoCallback
{
    public void deletePhoto(Boolean removePhoto);
}
