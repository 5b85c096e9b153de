/*
 * Plain holder of a page's settings as strings: wall visibility, privacy, registration method, and
 * registration start and end dates. It has getters and setters only, with no parsing or checking
 * of values.
 */
package ir.soldafen.mahansocial.Model;

public class PagePermission {

    private String  wall_show;
    private String  page_privacy;
    private String  reg_method;
    /**
     * The dates are kept as raw strings; no format is enforced here.
     */
    private String  reg_start_date;
    private String  reg_end_date;


    public String getWall_show() {
        return wall_show;
    }

    public void setWall_show(String wall_show) {
        this.wall_show = wall_show;
    }


    public String getPage_privacy() {
        return page_privacy;
    }

    public void setPage_privacy(String page_privacy) {
        this.page_privacy = page_privacy;
    }

    public String getReg_method() {
        return reg_method;
    }

    public void setReg_method(String reg_method) {
        this.reg_method = reg_method;
    }

    public String getReg_start_date() {
        return reg_start_date;
    }

    public void setReg_start_date(String reg_start_date) {
        this.reg_start_date = reg_start_date;
    }

    public String getReg_end_date() {
        return reg_end_date;
    }

    public void setReg_end_date(String reg_end_date) {
        this.reg_end_date = reg_end_date;
    }
}
