/*
 * Holds four string values, Id, Name, Code and Token, each with a plain getter and setter and no
 * checks. Every field is null until set; AuthenticateResult carries one of these as its Data.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call;

public class AuthenticateItem
{
    private String Id;

    private String Name;

    private String Code;

    private String Token;

    public String getId ()
    {
        return Id;
    }

    public void setId (String Id)
    {
        this.Id = Id;
    }

    public String getName ()
    {
        return Name;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public String getCode ()
    {
        return Code;
    }

    public void setCode (String Code)
    {
        this.Code = Code;
    }

    public String getToken ()
    {
        return Token;
    }

    public void setToken (String Token)
    {
        this.Token = Token;
    }


}
