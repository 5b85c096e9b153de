package ir.soldafen.mahansocial.Model.Task;

import ir.soldafen.mahansocial.Model.ProjectLable;

/**
 * A label attached to a task: the same id, title, colour and open flag as a project label.
 */
public class TaskLabel extends ProjectLable {
}
