/*
 * Single-method callback whose getRemoveSkill passes an int skillId to the implementer.
 */
package ir.soldafen.mahansocial.Task.TaskCallbacks;

public interface GetRemoveSkillCallback {
    void getRemoveSkill(int skillId);
}
