/*
 * Declares an interface with no methods, so implementing it imposes no obligations.
 */
package ir.soldafen.mahansocial.Class.IMCallbacks;

public interface GetOpenRoomsCallback
{
}
