/*
 * Holds one user's name, account, e-mail and phone fields as plain properties with getters and
 * setters. Every field stays null until set, and nothing is validated or derived.
 */
package jec.dto;

/**
 * A user read from Active Directory.
 */
public class ADUserDTO {

    private String CN;
    private String accountName;
    private String displayName;
    private String emailAddress;
    private String forename;
    private String surname;
    private String homePhone;
    private String mobilePhone;
    /**
     * A single String; any structure inside it is left to whoever fills it.
     */
    private String userDefined;

    public String getCN() {
        return CN;
    }

    public void setCN(String CN) {
        this.CN = CN;
    }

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

    /**
     * Returned exactly as set: no case folding or format check happens here.
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getForename() {
        return forename;
    }

    public void setForename(String forename) {
        this.forename = forename;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getUserDefined() {
        return userDefined;
    }

    public void setUserDefined(String userDefined) {
        this.userDefined = userDefined;
    }
}
