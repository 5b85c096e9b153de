/*
 * Declares an empty class with no fields or methods.
 */
package ir.soldafen.mahansocial.Class;

public class TODOListChild {
}
