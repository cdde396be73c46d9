/*
 * Holds one task's text, dates, progress, priority, reminder, categories and assignment as plain
 * mutable fields. Progress, priority and status are strings, so any text is stored as given and
 * nothing parses it. Each field stays null, false or 0 until set. No setter checks or links
 * fields, so for example isCompleted true with percentComplete "0.35" is accepted.
 */
package jec.dto;

import java.util.Date;
import java.util.Vector;

/**
 * A task. percentComplete is a fraction as text ("0.35"); sensitivity 0 public, 2 private.
 * uid, url, contentClass, from, creationDate and lastModifiedDate are filled by the connector.
 * With sendTask set, adding the task also sends it to assignEmail.
 */
public class ExchangeTaskDTO {

    private String uniqueIdForUrl;
    private String uid;
    private String url;
    /**
     * contentClass is plain text here; unlike the contact class, this class defines no constant to
     * compare it with.
     */
    private String contentClass;
    private String subject;
    private String description;
    private String from;
    /**
     * startDate, dueDate and reminderDate are separate Dates; nothing checks that the start comes
     * before the due date or that the reminder falls between them.
     */
    private Date startDate;
    private Date dueDate;
    private Date creationDate;
    private Date lastModifiedDate;
    private boolean isCompleted;
    /**
     * When a number is needed, parse this with Double.parseDouble: "0.35" gives 0.35, and
     * non-numeric text throws NumberFormatException there.
     */
    private String percentComplete;
    /**
     * priority and status are also free text and can only be compared as strings.
     */
    private String priority;
    private String status;
    /**
     * An int that defaults to 0, which the type comment lists as public, so a task never given a
     * sensitivity reads as public.
     */
    private int sensitivity;
    /**
     * reminder is a flag separate from reminderDate; reminderDate can be set while reminder is
     * false, and the other way round.
     */
    private boolean reminder;
    private Date reminderDate;
    private Vector<String> categories;
    /**
     * assignEmail stays null until set, so a task with sendTask true and no assignEmail carries no
     * recipient.
     */
    private String assignEmail;
    private boolean sendTask;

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

    public String getContentClass() {
        return contentClass;
    }

    public void setContentClass(String contentClass) {
        this.contentClass = contentClass;
    }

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

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public String getPercentComplete() {
        return percentComplete;
    }

    public void setPercentComplete(String percentComplete) {
        this.percentComplete = percentComplete;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public boolean isReminder() {
        return reminder;
    }

    public void setReminder(boolean reminder) {
        this.reminder = reminder;
    }

    public Date getReminderDate() {
        return reminderDate;
    }

    public void setReminderDate(Date reminderDate) {
        this.reminderDate = reminderDate;
    }

    public Vector<String> getCategories() {
        return categories;
    }

    public void setCategories(Vector<String> categories) {
        this.categories = categories;
    }

    public String getAssignEmail() {
        return assignEmail;
    }

    public void setAssignEmail(String assignEmail) {
        this.assignEmail = assignEmail;
    }

    public boolean isSendTask() {
        return sendTask;
    }

    public void setSendTask(boolean sendTask) {
        this.sendTask = sendTask;
    }
}
