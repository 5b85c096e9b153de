/*
 * Callback that receives a single Skill object through selectSkillCallback.
 */
package ir.soldafen.mahansocial.Class.ProfileCallbacks;

import ir.soldafen.mahansocial.Model.Skill;

public interface SelectSkillCallback {

    void selectSkillCallback(Skill skill);
}
