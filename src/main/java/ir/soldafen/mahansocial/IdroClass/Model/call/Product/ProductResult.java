package ir.soldafen.mahansocial.IdroClass.Model.call.Product;

import java.util.List;

/**
 * Groups an int Status, a string Message and a list of ProductItem as Data. Status starts at 0;
 * Data is null rather than an empty list until set.
 */
public class ProductResult
{
    private int Status;

    private String Message;

    private List<ProductItem> Data;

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

    public List<ProductItem> getData ()
    {
        return Data;
    }

    public void setData (List<ProductItem> Data)
    {
        this.Data = Data;
    }

}
