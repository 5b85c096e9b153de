/*
 * Single-method callback whose getTaskSkills delivers a List of Skill objects to the implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

import ir.soldafen.mahansocial.Task.Data.Db.Model.Skill;

import java.util.List;

public interface GetTaskSkillsCallback {
    void getTaskSkills(List<Skill> skillList);
}
