package ir.soldafen.mahansocial.Model.Offers;

/**
 * The committee_info object of a suggestion: the committee that reviews it, with the same fields
 * as a committee of the committee list (committee_id, committee_name).
 */
public class ServerResponseCommitteeInfo extends Committee {
}
