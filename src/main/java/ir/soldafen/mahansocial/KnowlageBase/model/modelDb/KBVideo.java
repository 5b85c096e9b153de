/*
 * KBObject subtype that adds no members, so it differs from KBObject only by its class.
 */
package ir.soldafen.mahansocial.KnowlageBase.model.modelDb;

public class KBVideo extends KBObject {
}
