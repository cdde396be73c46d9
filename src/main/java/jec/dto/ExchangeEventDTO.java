/*
 * Holds one calendar item as plain mutable fields: its times, text, organizer and attendees,
 * reminder and status settings, and recurrence data. Attendees live in an AttendeeList that addTo
 * creates on first use, so the list stays null until addTo or setTo runs. toString reports only
 * subject, start, end and uid.
 */
package jec.dto;

import java.util.Date;
import java.util.Vector;

/**
 * A calendar item. uniqueIdForUrl is the item's name in its folder (its URL is the folder URL +
 * uniqueIdForUrl + ".EML"); uid, url, lastModifiedDate, instanceType, recurrenceMasterRecord and
 * rrule are filled by the connector. instanceType: 0 single, 1 recurrence master, 2 occurrence,
 * 3 exception.
 */
public class ExchangeEventDTO {

    private String uniqueIdForUrl;
    private String uid;
    private String url;
    private String subject;
    private String location;
    private String description;
    /**
     * startDate and endDate are independent Dates; nothing checks that the end follows the start,
     * and all-day handling is left to the isAllDayEvent flag.
     */
    private Date startDate;
    private Date endDate;
    /**
     * organizer is a plain string, while from is an attendee object; the two are set separately
     * and nothing keeps them in agreement.
     */
    private String organizer;
    private ExchangeEventAttendeeDTO from;
    /**
     * Null until setTo or addTo runs, and getTo returns that null, so callers must check before
     * iterating.
     */
    private AttendeeList to;
    private String busyStatus;
    /**
     * importance, priority and sensitivity are raw ints that default to 0; no range is checked.
     */
    private int importance;
    private int priority;
    private int sensitivity;
    private boolean reminderIsSet;
    /**
     * Stored independently of reminderIsSet; it defaults to 0 and keeps any int, including a
     * negative one.
     */
    private int reminderMinutesBeforeStart;
    private boolean isAllDayEvent;
    private boolean isRecurrent;
    private boolean recurrenceExceptionConf;
    private Date lastModifiedDate;
    private Vector<String> categories;
    /**
     * An unset event reads 0 here, which the type comment lists as a single item.
     */
    private int instanceType;
    /**
     * recurrenceMasterRecord, isRecurrent and instanceType are each set on their own and nothing
     * keeps them consistent; for example, instanceType 1 with recurrenceMasterRecord false is
     * accepted.
     */
    private boolean recurrenceMasterRecord;
    /**
     * Kept as text. The getRrule method of a new RecurrenceDTO returns one such value,
     * FREQ=DAILY;INTERVAL=1;COUNT=30, which could be passed to setRrule.
     */
    private String rrule;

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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public ExchangeEventAttendeeDTO getFrom() {
        return from;
    }

    public void setFrom(ExchangeEventAttendeeDTO from) {
        this.from = from;
    }

    public AttendeeList getTo() {
        return to;
    }

    public void setTo(AttendeeList to) {
        this.to = to;
    }

    public String getBusyStatus() {
        return busyStatus;
    }

    public void setBusyStatus(String busyStatus) {
        this.busyStatus = busyStatus;
    }

    public int getImportance() {
        return importance;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public boolean isReminderIsSet() {
        return reminderIsSet;
    }

    public void setReminderIsSet(boolean reminderIsSet) {
        this.reminderIsSet = reminderIsSet;
    }

    public int getReminderMinutesBeforeStart() {
        return reminderMinutesBeforeStart;
    }

    public void setReminderMinutesBeforeStart(int reminderMinutesBeforeStart) {
        this.reminderMinutesBeforeStart = reminderMinutesBeforeStart;
    }

    public boolean getIsAllDayEvent() {
        return isAllDayEvent;
    }

    public void setIsAllDayEvent(boolean isAllDayEvent) {
        this.isAllDayEvent = isAllDayEvent;
    }

    public boolean getIsRecurrent() {
        return isRecurrent;
    }

    public void setIsRecurrent(boolean isRecurrent) {
        this.isRecurrent = isRecurrent;
    }

    public boolean isRecurrenceExceptionConf() {
        return recurrenceExceptionConf;
    }

    public void setRecurrenceExceptionConf(boolean recurrenceExceptionConf) {
        this.recurrenceExceptionConf = recurrenceExceptionConf;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public Vector<String> getCategories() {
        return categories;
    }

    public void setCategories(Vector<String> categories) {
        this.categories = categories;
    }

    public int getInstanceType() {
        return instanceType;
    }

    public void setInstanceType(int instanceType) {
        this.instanceType = instanceType;
    }

    public boolean isRecurrenceMasterRecord() {
        return recurrenceMasterRecord;
    }

    public void setRecurrenceMasterRecord(boolean recurrenceMasterRecord) {
        this.recurrenceMasterRecord = recurrenceMasterRecord;
    }

    public String getRrule() {
        return rrule;
    }

    public void setRrule(String rrule) {
        this.rrule = rrule;
    }

    /**
     * Same as setUniqueIdForUrl.
     */
    public void setId(String id) {
        // Example: setId("abc") stores abc, so the item URL becomes the folder URL followed by
        // abc.EML. A later setUniqueIdForUrl call overwrites it, and the reverse also holds.
        this.uniqueIdForUrl = id;
    }

    /**
     * Adds an attendee, creating the list on first use.
     */
    public void addTo(ExchangeEventAttendeeDTO attendee) {
        // Lazy creation keeps the list null for events with no attendees. Once the list exists,
        // later calls reuse the same object, including a list supplied earlier through setTo.
        if (to == null) {
            to = new AttendeeList();
        }
        // No duplicate or null check: adding the same attendee twice lists it twice.
        to.add(attendee);
    }

    public String toString() {
        // String concatenation prints null for unset fields, and Date.toString formats in the
        // JVM's default time zone.
        return "ExchangeEventDTO[subject=" + subject + ", start=" + startDate + ", end=" + endDate
                + ", uid=" + uid + "]";
    }
}
