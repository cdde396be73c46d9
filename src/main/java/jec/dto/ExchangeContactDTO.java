/*
 * Carries one contact's name, e-mail, phone, address, note, category and custom-field values as
 * plain mutable fields. The same class also stands for a distribution list, and only the
 * contentclass value tells the two apart. Lists, maps, dates and address objects are held by
 * reference, so changing one after setting it also changes this contact. Each field stays null, or
 * 0 for mailingAddressIndex, until set.
 */
package jec.dto;

import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * A contact, or a distribution list when contentclass is DISTRIBUTION_LIST. uid, url, contentclass
 * and lastModified are filled by the connector. mailingAddressIndex tells which address is the
 * mailing address.
 */
public class ExchangeContactDTO {

    /**
     * Compare contentclass with this constant using equals; == only matches when both sides are
     * the same String object, and equals is case-sensitive.
     */
    public static final String DISTRIBUTION_LIST = "urn:content-classes:group";

    /**
     * uniqueIdForUrl, uid and url are three separate identifiers; nothing here keeps them
     * consistent with each other.
     */
    private String uniqueIdForUrl;
    private String uid;
    private String url;
    /**
     * Left null, contentclass does not equal DISTRIBUTION_LIST, so the item reads as an ordinary
     * contact.
     */
    private String contentclass;
    private String displayname;
    /**
     * fileAs and displayname are independent strings; neither is built from the name parts here.
     */
    private String fileAs;
    private String personalTitle;
    private String firstName;
    private String middleName;
    private String lastName;
    private String jobTitle;
    private String company;
    /**
     * Three e-mail slots, each paired with its own display text; setting an address leaves its
     * display text unchanged.
     */
    private String email;
    private String emailDisplay;
    private String email2;
    private String email2Display;
    private String email3;
    private String email3Display;
    private String telMobile;
    private String telHome2;
    private String homeFax;
    private String otherFax;
    private String webAddress;
    /**
     * birthDay is a java.util.Date, an instant in time, so it holds a time of day as well as the
     * calendar day.
     */
    private Date birthDay;
    /**
     * Two addresses are held; mailingAddressIndex picks the mailing one, but nothing here checks
     * that the index points to an address that is set.
     */
    private ExchangeAddressDTO businessAddress;
    private ExchangeAddressDTO otherAddress;
    /**
     * An int, so it is 0 before any setter call; no range is enforced and any int is accepted.
     */
    private int mailingAddressIndex;
    private String textDescription;
    /**
     * A Vector, whose methods are synchronized; it stays null until set, so check for null before
     * iterating.
     */
    private Vector<String> categories;
    /**
     * Maps field names to values; a HashMap keeps no order and allows one null key. It is null
     * until set.
     */
    private HashMap<String, String> userDefinedFields;
    private Date lastModified;

    public String getUniqueIdForUrl() {
        return uniqueIdForUrl;
    }

    public void setUniqueIdForUrl(String uniqueIdForUrl) {
        this.uniqueIdForUrl = uniqueIdForUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContentclass() {
        return contentclass;
    }

    public void setContentclass(String contentclass) {
        this.contentclass = contentclass;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getFileAs() {
        return fileAs;
    }

    public void setFileAs(String fileAs) {
        this.fileAs = fileAs;
    }

    public String getPersonalTitle() {
        return personalTitle;
    }

    public void setPersonalTitle(String personalTitle) {
        this.personalTitle = personalTitle;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailDisplay() {
        return emailDisplay;
    }

    public void setEmailDisplay(String emailDisplay) {
        this.emailDisplay = emailDisplay;
    }

    public String getEmail2() {
        return email2;
    }

    public void setEmail2(String email2) {
        this.email2 = email2;
    }

    public String getEmail2Display() {
        return email2Display;
    }

    public void setEmail2Display(String email2Display) {
        this.email2Display = email2Display;
    }

    public String getEmail3() {
        return email3;
    }

    public void setEmail3(String email3) {
        this.email3 = email3;
    }

    public String getEmail3Display() {
        return email3Display;
    }

    public void setEmail3Display(String email3Display) {
        this.email3Display = email3Display;
    }

    public String getTelMobile() {
        return telMobile;
    }

    public void setTelMobile(String telMobile) {
        this.telMobile = telMobile;
    }

    public String getTelHome2() {
        return telHome2;
    }

    public void setTelHome2(String telHome2) {
        this.telHome2 = telHome2;
    }

    public String getHomeFax() {
        return homeFax;
    }

    public void setHomeFax(String homeFax) {
        this.homeFax = homeFax;
    }

    public String getOtherFax() {
        return otherFax;
    }

    public void setOtherFax(String otherFax) {
        this.otherFax = otherFax;
    }

    public String getWebAddress() {
        return webAddress;
    }

    public void setWebAddress(String webAddress) {
        this.webAddress = webAddress;
    }

    public Date getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(Date birthDay) {
        this.birthDay = birthDay;
    }

    public ExchangeAddressDTO getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(ExchangeAddressDTO businessAddress) {
        this.businessAddress = businessAddress;
    }

    public ExchangeAddressDTO getOtherAddress() {
        return otherAddress;
    }

    public void setOtherAddress(ExchangeAddressDTO otherAddress) {
        this.otherAddress = otherAddress;
    }

    public int getMailingAddressIndex() {
        return mailingAddressIndex;
    }

    public void setMailingAddressIndex(int mailingAddressIndex) {
        this.mailingAddressIndex = mailingAddressIndex;
    }

    public String getTextDescription() {
        return textDescription;
    }

    public void setTextDescription(String textDescription) {
        this.textDescription = textDescription;
    }

    /**
     * Returns the stored Vector itself, so adding to it changes this contact's categories without
     * a setter call.
     */
    public Vector<String> getCategories() {
        return categories;
    }

    public void setCategories(Vector<String> categories) {
        this.categories = categories;
    }

    public HashMap<String, String> getUserDefinedFields() {
        return userDefinedFields;
    }

    public void setUserDefinedFields(HashMap<String, String> userDefinedFields) {
        this.userDefinedFields = userDefinedFields;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }
}
