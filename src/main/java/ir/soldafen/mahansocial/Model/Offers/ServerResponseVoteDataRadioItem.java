package ir.soldafen.mahansocial.Model.Offers;

/**
 * One option of a radio-type evaluation item (an entry of ServerResponseRadio.vote_data). No screen
 * reads its fields.
 */
public class ServerResponseVoteDataRadioItem {
}
