/*
 * Holds the seven text parts of one postal address. Each part is set and read on its own, with no
 * checking or formatting, and an unset part stays null.
 */
package jec.dto;

/**
 * A postal address of a contact.
 */
public class ExchangeAddressDTO {

    /**
     * address1 and address2 are kept apart from street; nothing here copies or joins them, so
     * callers decide which ones to fill.
     */
    private String address1;
    private String address2;
    private String street;
    private String city;
    private String postcode;
    /**
     * The region parts are plain strings of any form; nothing limits them to a fixed list of
     * values.
     */
    private String provinceOrState;
    private String countryOrRegion;

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getProvinceOrState() {
        return provinceOrState;
    }

    public void setProvinceOrState(String provinceOrState) {
        this.provinceOrState = provinceOrState;
    }

    public String getCountryOrRegion() {
        return countryOrRegion;
    }

    public void setCountryOrRegion(String countryOrRegion) {
        this.countryOrRegion = countryOrRegion;
    }
}
