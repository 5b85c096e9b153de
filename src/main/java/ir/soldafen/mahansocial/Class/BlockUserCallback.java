/*
 * Callback interface called when a user block finishes, given its DialogPlus dialog.
 */
package ir.soldafen.mahansocial.Class;

import com.orhanobut.dialogplus.DialogPlus;

public interface BlockUserCallback {

    public void blockUserCompleted(DialogPlus dialog);
}
