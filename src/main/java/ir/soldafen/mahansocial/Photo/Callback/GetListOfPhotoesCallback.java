/*
 * Single-method listener that delivers a List of Photo models to its receiver.
 */
package ir.soldafen.mahansocial.Photo.Callback;

import ir.soldafen.mahansocial.Photo.Model.Photo;

import java.util.List;

public interface GetListOfPhotoesCallback
{
    void getListOfPhotoes(List<Photo> photoesList);
}
