/*
 * Callback that receives the Skill object passed to deleteSkill.
 */
package ir.soldafen.mahansocial.Class.ProfileCallbacks;

import ir.soldafen.mahansocial.Model.Skill;

public interface DeleteSkillCallback {

    void deleteSkill(Skill skill);
}
