/*
 * Callback that reports a Boolean isUpdated result through editSkills.
 */
package ir.soldafen.mahansocial.Class.ProfileCallbacks;

public interface EditSkillsCallback {

    void editSkills(Boolean isUpdated);
}
