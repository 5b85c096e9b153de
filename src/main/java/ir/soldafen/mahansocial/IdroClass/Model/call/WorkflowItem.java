/*
 * Holds a single string, LOGINURL, which is null until set.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call;

public class WorkflowItem
{
    private String LOGINURL;

    public String getLOGINURL ()
    {
        return LOGINURL;
    }

    public void setLOGINURL (String LOGINURL)
    {
        this.LOGINURL = LOGINURL;
    }

}
