/*
 * Holds three string values, Id, Value and Code, with plain getters and setters and no checks.
 * ProductResult keeps a list of these as its Data.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.Product;

public class ProductItem
{
    private String Id;

    private String Value;

    private String Code;

    public String getId ()
    {
        return Id;
    }

    public void setId (String Id)
    {
        this.Id = Id;
    }

    public String getValue ()
    {
        return Value;
    }

    public void setValue (String Value)
    {
        this.Value = Value;
    }

    public String getCode ()
    {
        return Code;
    }

    public void setCode (String Code)
    {
        this.Code = Code;
    }

}
