/*
 * Single-method listener that hands its receiver a boxed Boolean, which may be null.
 */
package ir.soldafen.mahansocial.Poll.Callback;

public interface DeletePollCallback
{
    public void deletePoll(Boolean isPollDeleted);
}
