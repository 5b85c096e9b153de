package ir.soldafen.mahansocial.Class;

import ir.soldafen.mahansocial.Model.Response.ChangeStatusResult;

/**
 * A boolean output with its result status, the same reply ChangeStatusResult holds (isOutput,
 * getResultStatus).
 */
public class BooleanResponseStatus extends ChangeStatusResult {
}
