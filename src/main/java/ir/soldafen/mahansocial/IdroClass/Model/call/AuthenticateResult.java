/*
 * Groups an int Status, a string Message and one AuthenticateItem as Data. Status starts at 0 and
 * the other two at null until set; none of the setters validate.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call;

public class AuthenticateResult
{
    private int Status;

    private String Message;

    private AuthenticateItem Data;

    public int getStatus ()
    {
        return Status;
    }

    public void setStatus (int Status)
    {
        this.Status = Status;
    }

    public String getMessage ()
    {
        return Message;
    }

    public void setMessage (String Message)
    {
        this.Message = Message;
    }

    public AuthenticateItem getData ()
    {
        return Data;
    }

    public void setData (AuthenticateItem Data)
    {
        this.Data = Data;
    }

}
