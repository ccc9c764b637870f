/*
 * Holds the text fields for an invoice: title, company name, address and tax number, condition,
 * currency and logo, plus an APC string. It is a mutable bean whose getters return exactly what
 * the matching setter last stored, and every field starts as null. It implements Serializable but
 * declares no serialVersionUID, so the runtime derives one from the class shape. Adding, removing
 * or retyping a field therefore makes older serialized copies unreadable.
 */
package in.rallenix.model.booking;

import java.io.Serializable;

public class InvoiceInfo implements Serializable{

    private String title;
    private String companyName;
    private String company_address;
    private String company_tin_no;
    private String condition;
    private String APC;
    private String currency;

    /**
     * Kept as a String like every other field here, so the logo travels as text rather than as
     * image data.
     */
    private String company_logo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getCompany_tin_no() {
        return company_tin_no;
    }

    public void setCompany_tin_no(String company_tin_no) {
        this.company_tin_no = company_tin_no;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getAPC() {
        return APC;
    }

    public void setAPC(String APC) {
        this.APC = APC;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }
}
