package ir.soldafen.mahansocial.IdroClass.Model.call;

/**
 * Holds a single int COUNT, which starts at 0 until set.
 */
public class WorkflowCountItem
{
    private int COUNT;

    public int getCOUNT ()
    {
        return COUNT;
    }

    public void setCOUNT (int COUNT)
    {
        this.COUNT = COUNT;
    }

}
