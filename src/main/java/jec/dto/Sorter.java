package jec.dto;

/**
 * Order of a listing: newest received first, or ascending by the text of a property (field).
 */
public class Sorter {

    public static final int TYPE_DATE_RECEIVED_DESCENDING = 1;
    public static final int TYPE_FIELD_ASCENDING = 2;

    public static final String FIELD_subject = "urn:schemas:httpmail:subject";
    public static final String FIELD_datereceived = "urn:schemas:httpmail:datereceived";
    public static final String FIELD_EVENTS_enddate = "urn:schemas:calendar:dtend";
    public static final String FIELD_CONTACTS_business_postalcode = "urn:schemas:contacts:postalcode";

    private int type;
    private String field;

    public Sorter(int type) {
        this.type = type;
    }

    public Sorter(int type, String field) {
        this.type = type;
        this.field = field;
    }

    public int getType() {
        return type;
    }

    public String getField() {
        return field;
    }
}
