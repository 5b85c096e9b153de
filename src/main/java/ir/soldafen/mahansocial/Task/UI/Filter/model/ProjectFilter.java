/*
 * Empty model class; it declares no fields, constructors or methods.
 */
package ir.soldafen.mahansocial.Task.UI.Filter.model;

public class ProjectFilter {

}
