/*
 * Wraps one string, AppGetProductResult, with a getter and setter; it is null until set and is not
 * parsed here.
 */
package ir.soldafen.mahansocial.IdroClass.Model.call.Product;

public class ProductOutput
{
    private String AppGetProductResult;

    public String getAppGetProductResult ()
    {
        return AppGetProductResult;
    }

    public void setAppGetProductResult (String AppGetProductResult)
    {
        this.AppGetProductResult = AppGetProductResult;
    }

}
