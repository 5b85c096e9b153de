/*
 * Serializable holder of one company name. It is created empty or with the name, which is read and
 * replaced through its getter and setter.
 */
package ir.soldafen.mahansocial.Class;

import java.io.Serializable;

/**
 * A company that a project can belong to.
 */
public class ProjectCompany implements Serializable {
    private String companyName;

    public ProjectCompany() {
    }

    public ProjectCompany(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
