/*
 * Callback that receives a list of Skill objects through searchSkills.
 */
package ir.soldafen.mahansocial.Class.ProfileCallbacks;

import ir.soldafen.mahansocial.Model.Skill;

import java.util.List;

public interface SearchSkillsCallback {

    void searchSkills(List<Skill> skills);
}
