package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.Model.Response.ResultStatus;

import java.util.List;

/**
 * Server reply to a skill search: the matching skills under result.
 */
public class ServerResponseToSearchSkill {
    private List<Skill> result;
    private ResultStatus resultStatus;

    public List<Skill> getResult() {
        return result;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }
}
