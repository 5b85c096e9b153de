package ir.soldafen.mahansocial.Model.Meeting;

/**
 * The meeting number check's answer as the plain-connection clients read it; the same reply as
 * ServerResponseForMeettingNumberDuplication.
 */
public class MeetingIdDuplication extends ServerResponseForMeettingNumberDuplication {
}
