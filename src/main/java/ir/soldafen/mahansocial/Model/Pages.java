/*
 * Holds a list of Page objects with a result status, plus static helpers that clear or fill the
 * local page table through the HamsooDBHelper singleton. DeleteOfflinePages and insertPages catch
 * any exception, print it and return false. insertPages saves pages one at a time, so a failure
 * partway leaves the earlier ones stored.
 */
package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

public class Pages implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Starts as an empty Vector so addItem works before setPages.
     */
    private List<Page> pages = new Vector<Page>(0);
    ResultStatus resultStatus;

    public Pages() {
        super();
    }

    // Offline Pages:===========================================================================================
    public static boolean DeleteOfflinePages() {

        final HamsooDBHelper _helper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        int line = -1;
        try {
            line = _helper.deleteAllPages();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Any return other than -1 counts as success, so clearing an already empty table still
        // gives true.
        return ((line != -1));
    }

    public static boolean insertPages(Pages pages) {
        final HamsooDBHelper _helper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        try {
            // Reads the list size on each pass. A null Pages or a null list throws inside the try
            // and gives false.
            for (int page = 0; page < pages.getPages().size(); page++) {
                _helper.addPage(pages.getPages().get(page));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Pages getOfflinePages() {
        Pages pages = new Pages();
        return pages;
    }
    public static Page getPage(String pageId) {
        Page page =new Page();
        return page;
    }

    public void addItem(Page page) {
        this.pages.add(page);
    }

    /**
     * For an out-of-range position this prints the stack trace and returns null instead of
     * throwing. It overloads the static getPage(String) by parameter type.
     */
    public Page getPage(int position) {
        try {
            return pages.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<Page> getPages() {
        return pages;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
    }
}
