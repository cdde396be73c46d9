/*
 * Pairs a property name with one value. Both are fixed at construction because there are no
 * setters, and the two constants give ready property names for contact e-mail and subject.
 */
package jec.dto;

/**
 * Keeps the items whose property (field) has the given value.
 */
public class Filter {

    public static final String FIELD_CONTACTS_email1 = "urn:schemas:contacts:email1";
    public static final String FIELD_subject = "urn:schemas:httpmail:subject";

    private String field;
    private String value;

    public Filter(String field, String value) {
        this.field = field;
        this.value = value;
    }

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }
}
