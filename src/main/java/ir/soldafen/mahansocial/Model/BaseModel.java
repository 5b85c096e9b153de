/*
 * Empty class that declares no fields or methods of its own.
 */
package ir.soldafen.mahansocial.Model;

public class BaseModel {
}
