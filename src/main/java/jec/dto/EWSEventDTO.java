/*
 * Carries the values of one calendar item as plain fields: subject, description, start and end,
 * location and two flags. No method checks the values or relates them to each other, so a start
 * after the end is accepted. Each field stays null or false until its setter runs.
 */
package jec.dto;

import java.util.Date;

/**
 * A calendar item created through Exchange Web Services.
 */
public class EWSEventDTO {

    private String subject;
    private String description;
    /**
     * Tells whether description holds HTML rather than plain text; it defaults to false, so the
     * description reads as plain text unless this is set.
     */
    private boolean htmlDescription;
    private Date startDate;
    private Date endDate;
    private String location;
    private boolean allDayEvent;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isHtmlDescription() {
        return htmlDescription;
    }

    public void setHtmlDescription(boolean htmlDescription) {
        this.htmlDescription = htmlDescription;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isAllDayEvent() {
        return allDayEvent;
    }

    public void setAllDayEvent(boolean allDayEvent) {
        this.allDayEvent = allDayEvent;
    }
}
