/*
 * Callback passing a single int, named fileSize, to the implementer.
 */
package ir.soldafen.mahansocial.Class.MeetingCallbacks;

public interface SelectManagmentFilesCallback
{
    void selectedAgenda(int fileSize);
}
