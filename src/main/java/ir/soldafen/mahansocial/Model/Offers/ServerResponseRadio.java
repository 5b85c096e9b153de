/*
 * Mirrors the other vote item types but holds a list of options and declares no accessors.
 */
package ir.soldafen.mahansocial.Model.Offers;

import java.util.List;

public class ServerResponseRadio {

    String vote_type_id;
    String vote_name;
    String vote_type;
    String vote_weight;
    String vote_order;
    List<ServerResponseVoteDataRadioItem> vote_data;
}
