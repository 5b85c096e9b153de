/*
 * Single-method listener that hands its receiver one Photo model instance.
 */
package ir.soldafen.mahansocial.Photo.Callback;

import ir.soldafen.mahansocial.Photo.Model.Photo;

public interface DeleteSelectedPhotoCallback
{
    public void deleteSelectedPhoto(Photo photo);
}
