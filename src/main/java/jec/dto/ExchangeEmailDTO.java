/*
 * Holds one mail message's headers, bodies, flags, meeting details and attachments as plain
 * fields. Recipients appear in two forms, the to, cc and bcc strings and the toEmailAddresses and
 * toEmailNames arrays, and nothing keeps the forms in step. The attachment list is the only field
 * created up front; every other object field starts null and each boolean starts false.
 */
package jec.dto;

import java.util.ArrayList;
import java.util.Date;

/**
 * A mail message. uid, url, the *EmailAddresses/*EmailNames arrays, dateReceived(Str), emailStr
 * (the whole message text), the meeting request fields and lastModifiedDate are filled by the
 * connector. importance is "0" low, "1" normal, "2" high.
 */
public class ExchangeEmailDTO {

    private String uniqueIdForUrl;
    private String uid;
    private String url;
    private String subject;
    /**
     * body and htmlBody are stored separately; setting one leaves the other as it was, so a
     * message can carry either, both or neither.
     */
    private String body;
    private String htmlBody;
    private String from;
    private String fromEmailName;
    private String to;
    private String cc;
    private String bcc;
    /**
     * toEmailAddresses and toEmailNames are set separately, so their lengths and order may differ;
     * code pairing them by index must check both lengths.
     */
    private String[] toEmailAddresses;
    private String[] toEmailNames;
    /**
     * dateReceived and dateReceivedStr are independent; updating one does not update the other.
     */
    private Date dateReceived;
    private String dateReceivedStr;
    /**
     * emailStr is held apart from body and htmlBody; setting it does not split the text into the
     * other fields.
     */
    private String emailStr;
    private String followUpFlag;
    /**
     * importance is text, so compare it with equals against the digit strings; a null importance
     * matches none of them.
     */
    private String importance;
    private boolean isRead;
    private boolean hasAttachment;
    /**
     * This only flags the message; the meeting fields below are plain strings and may be set or
     * left null whatever the flag says.
     */
    private boolean isMeetingRequest;
    /**
     * The meeting start time is kept as text, not a Date, so no parsing or time zone handling
     * happens here.
     */
    private String meetingStartTimeStr;
    private String meetingDescription;
    private String meetingReqLocation;
    private Date lastModifiedDate;
    /**
     * Created with the object and never replaced, since there is no setter, so getAttachments
     * never returns null.
     */
    private ArrayList<AttachmentDTO> attachments = new ArrayList<AttachmentDTO>();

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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getHtmlBody() {
        return htmlBody;
    }

    public void setHtmlBody(String htmlBody) {
        this.htmlBody = htmlBody;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromEmailName() {
        return fromEmailName;
    }

    public void setFromEmailName(String fromEmailName) {
        this.fromEmailName = fromEmailName;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getBcc() {
        return bcc;
    }

    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    public String[] getToEmailAddresses() {
        return toEmailAddresses;
    }

    public void setToEmailAddresses(String[] toEmailAddresses) {
        this.toEmailAddresses = toEmailAddresses;
    }

    public String[] getToEmailNames() {
        return toEmailNames;
    }

    public void setToEmailNames(String[] toEmailNames) {
        this.toEmailNames = toEmailNames;
    }

    public Date getDateReceived() {
        return dateReceived;
    }

    public void setDateReceived(Date dateReceived) {
        this.dateReceived = dateReceived;
    }

    public String getDateReceivedStr() {
        return dateReceivedStr;
    }

    public void setDateReceivedStr(String dateReceivedStr) {
        this.dateReceivedStr = dateReceivedStr;
    }

    public String getEmailStr() {
        return emailStr;
    }

    public void setEmailStr(String emailStr) {
        this.emailStr = emailStr;
    }

    public String getFollowUpFlag() {
        return followUpFlag;
    }

    public void setFollowUpFlag(String followUpFlag) {
        this.followUpFlag = followUpFlag;
    }

    public String getImportance() {
        return importance;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean hasAttachment() {
        return hasAttachment;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public boolean isMeetingRequest() {
        return isMeetingRequest;
    }

    public void setIsMeetingRequest(boolean isMeetingRequest) {
        this.isMeetingRequest = isMeetingRequest;
    }

    public String getMeetingStartTimeStr() {
        return meetingStartTimeStr;
    }

    public void setMeetingStartTimeStr(String meetingStartTimeStr) {
        this.meetingStartTimeStr = meetingStartTimeStr;
    }

    public String getMeetingDescription() {
        return meetingDescription;
    }

    public void setMeetingDescription(String meetingDescription) {
        this.meetingDescription = meetingDescription;
    }

    public String getMeetingReqLocation() {
        return meetingReqLocation;
    }

    public void setMeetingReqLocation(String meetingReqLocation) {
        this.meetingReqLocation = meetingReqLocation;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    /**
     * Returns the live list, not a copy, so adding or removing through it changes this message's
     * attachments directly.
     */
    public ArrayList<AttachmentDTO> getAttachments() {
        return attachments;
    }

    /**
     * Adds an attachment to be stored with the message.
     */
    public void AddAttachemt(AttachmentDTO attachment) {
        // Appends without checking: a null or repeated attachment is added as is, and the list
        // keeps the order of the calls.
        attachments.add(attachment);
    }
}
