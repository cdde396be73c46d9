/*
 * Holds one address-list entry's account name, display name, e-mail, company, office, telephone
 * and title as plain strings. Each is null until set, and none is checked.
 */
package jec.dto;

/**
 * One entry of the global address list.
 */
public class GalFindDTO {

    /**
     * accountName and email are separate fields; nothing here derives one from the other or checks
     * that either is present.
     */
    private String accountName;
    private String displayName;
    private String email;
    private String company;
    private String office;
    /**
     * telephone is stored as the given text, so its formatting, spaces and prefixes are kept
     * exactly as set.
     */
    private String telephone;
    private String title;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
