package ir.soldafen.mahansocial.Class;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * Picasso transformation that crops a picture to a centred circle (avatars).
 */
public class CircleTransform extends CropCircleTransformation {
}
