/*
 * Declares every call a client makes against one Exchange mailbox: connection settings, folder
 * handling, and reading and writing contacts, calendar events, e-mail and tasks. ExchangeConnector
 * implements it, since the factory returns that class as this type. An item is reached by its uid,
 * by its uniqueIdForUrl (the last path part under its folder), or by its full URL. Single lookups
 * return one DTO, while queries return raw ArrayLists whose element type only the implementation
 * fixes. Failures come back as ExchangeGeneralException or one of its subclasses, such as
 * ItemNotFoundException.
 */
package jec;

import java.util.ArrayList;
import java.util.Date;

import jec.dto.AttachmentDTO;
import jec.dto.AttachmentInfoDTO;
import jec.dto.ExchangeContactDTO;
import jec.dto.ExchangeEmailDTO;
import jec.dto.ExchangeEventAttendeeDTO;
import jec.dto.ExchangeEventDTO;
import jec.dto.ExchangeTaskDTO;
import jec.dto.Filter;
import jec.dto.RecurrenceDTO;
import jec.dto.Sorter;
import jec.dto.UserAvailabilityData;

import org.apache.commons.httpclient.HttpException;

/**
 * The operations of a connector to one Exchange mailbox over WebDAV. Folder names are path parts,
 * already percent-encoded.
 */
public interface ExchangeConnectorInterface
{
    // settings
    public void setDomain(String domain);
    public void setUseFba(boolean useFba);
    public void setUseNTLMAuthentication(boolean useNtlm);
    public void setCalendarFolderName(String name);
    public void setContactsFolderName(String name);
    public void setDeletedFolderName(String name);
    public void setDraftsFolderName(String name);
    public void setEmailFolderName(String name);
    /**
     * The only setting that can also be read back.
     */
    public String getEmailFolderName();
    public void setGetFullEmailStr(boolean getFullEmailStr);
    public void setSendMeetingReqs(boolean sendMeetingReqs);
    public void setTimeZoneOverride(String timeZoneId);
    /**
     * A raw ArrayList, so the interface does not fix the element type of the field names.
     */
    public void setUserDefinedFields(ArrayList fieldNames);

    // connection and folders
    public void authenticate() throws ExchangeGeneralException, HttpException;
    public void createFolder(String folderName, int folderType) throws ExchangeGeneralException;
    public ArrayList getRootFolders() throws ExchangeGeneralException;
    /**
     * Takes a full folder URL, unlike the folder setters, which take only a name.
     */
    public ArrayList getFolders(String folderUrl) throws ExchangeGeneralException;

    // contacts
    public void addContact(ExchangeContactDTO contact) throws ExchangeGeneralException;
    /**
     * The public-folder counterpart of addContact; updatePublicContact pairs with updateContact
     * the same way.
     */
    public void addPublicContact(ExchangeContactDTO contact) throws ExchangeGeneralException;
    public void updateContact(ExchangeContactDTO contact) throws ExchangeGeneralException;
    public void updatePublicContact(ExchangeContactDTO contact) throws ExchangeGeneralException;
    /**
     * Deletes by uniqueIdForUrl, which is resolved under the contacts folder name set above.
     */
    public void deleteContact(String uniqueIdForUrl) throws ExchangeGeneralException;
    public ArrayList getContacts() throws ExchangeGeneralException;
    public ArrayList getContacts(Date lastModifiedSince) throws ExchangeGeneralException;
    /**
     * Returns only the slice between the two indexes instead of the whole folder.
     */
    public ArrayList getContacts(int fromIndex, int toIndex) throws ExchangeGeneralException;
    public ArrayList getContacts(Sorter sorter) throws ExchangeGeneralException;
    public ArrayList getContactsWithFilter(Filter filter) throws ExchangeGeneralException;
    /**
     * Returns a list because more than one contact can carry the same uid; getContactByUid below
     * returns a single DTO.
     */
    public ArrayList getContactsByUid(String uid) throws ExchangeGeneralException;
    public ExchangeContactDTO getContactByUid(String uid) throws ExchangeGeneralException;
    /**
     * publicFolder selects whether the id is resolved under the public contacts folder or the
     * mailbox's own.
     */
    public ExchangeContactDTO getContactByUniqueIdForURL(String uniqueIdForUrl, boolean publicFolder) throws ExchangeGeneralException;
    public ExchangeContactDTO getContactByURL(String url) throws ExchangeGeneralException;
    /**
     * Returns the uids alone as an array, without building contact DTOs.
     */
    public String[] getContactsUIDs() throws ExchangeGeneralException;
    public ArrayList getPublicContacts() throws ExchangeGeneralException;
    public ArrayList getDistributionList(String url) throws ExchangeGeneralException;
    public ArrayList galFind(String query) throws ExchangeGeneralException;

    // calendar
    public void addEvent(ExchangeEventDTO event) throws ExchangeGeneralException;
    public void updateEvent(ExchangeEventDTO event) throws ExchangeGeneralException;
    public void updateEventDescription(ExchangeEventDTO event) throws ExchangeGeneralException;
    public void deleteEvent(String uniqueIdForUrl) throws ExchangeGeneralException;
    /**
     * Each getEvents overload works on the same start and end window and narrows it by a count
     * cap, a modification date, an order, or an EventSearchCriteria. The OREventSearchCriteria
     * subclass matches when any one of its expressions matches.
     */
    public ArrayList getEvents(Date startDate, Date endDate) throws ExchangeGeneralException;
    public ArrayList getEvents(Date startDate, Date endDate, int maxCount) throws ExchangeGeneralException;
    public ArrayList getEvents(Date startDate, Date endDate, Date lastModifiedSince) throws ExchangeGeneralException;
    public ArrayList getEvents(Date startDate, Date endDate, Sorter sorter) throws ExchangeGeneralException;
    public ArrayList getEvents(Date startDate, Date endDate, EventSearchCriteria criteria) throws ExchangeGeneralException;
    public ExchangeEventDTO getEventByUid(String uid) throws ExchangeGeneralException;
    public ExchangeEventDTO getEventByUniqueIdForURL(String uniqueIdForUrl) throws ExchangeGeneralException;
    public ExchangeEventDTO getEventByURL(String url) throws ExchangeGeneralException;
    /**
     * Returns a list for a uid, where getEventByUid returns a single event.
     */
    public ArrayList getRecurrentEventsByUid(String uid) throws ExchangeGeneralException;
    public void updateEventAsRecurrent(String url, RecurrenceDTO recurrence) throws ExchangeGeneralException;
    public void sendMeetingRequest(ExchangeEventDTO event) throws ExchangeGeneralException;
    /**
     * Takes the meeting request as the e-mail DTO it arrived in, not as an event.
     */
    public void accept(ExchangeEmailDTO meetingRequest) throws ExchangeGeneralException;
    /**
     * intervalMinutes sets the slot length of the availability data for the user between the two
     * dates.
     */
    public UserAvailabilityData getUserAvailabilityData(Date startDate, Date endDate, int intervalMinutes, ExchangeEventAttendeeDTO user) throws ExchangeGeneralException;

    // e-mail
    public ArrayList getEmails() throws ExchangeGeneralException;
    public ArrayList getEmails(Date startDate) throws ExchangeGeneralException;
    public ArrayList getEmails(Date startDate, Date endDate, int fromIndex, int toIndex) throws ExchangeGeneralException;
    public ArrayList getEmails(Date startDate, Date endDate, String subject, int maxCount) throws ExchangeGeneralException;
    /**
     * The fullest overload: date window, sender, recipient and subject filters, index range, count
     * cap and order.
     */
    public ArrayList getEmails(Date startDate, Date endDate, String from, String to, String subject, int fromIndex, int toIndex, int maxCount, Sorter sorter) throws ExchangeGeneralException;
    /**
     * Adds lastModifiedSince to the previous overload.
     */
    public ArrayList getEmails(Date startDate, Date endDate, String from, String to, String subject, int fromIndex, int toIndex, int maxCount, Sorter sorter, Date lastModifiedSince) throws ExchangeGeneralException;
    public ExchangeEmailDTO getEmailByURL(String url) throws ExchangeGeneralException;
    /**
     * Unlike the other ByUid lookups, this returns a list.
     */
    public ArrayList getEmailByUid(String uid) throws ExchangeGeneralException;
    public ExchangeEmailDTO getEmailByUniqueIdForURL(String uniqueIdForUrl) throws ExchangeGeneralException;
    public void createOrUpdateEmail(ExchangeEmailDTO email) throws ExchangeGeneralException;
    public void sendEmail(ExchangeEmailDTO email) throws ExchangeGeneralException;
    public void sentEmail(String uniqueIdForUrl) throws ExchangeGeneralException;
    public void deleteEmail(String uniqueIdForUrl) throws ExchangeGeneralException;
    public void deletePermanentlyItem(String url) throws ExchangeGeneralException;
    /**
     * Returns a String, where the other item mutators return nothing.
     */
    public String moveItem(String url, String folderName) throws ExchangeGeneralException;
    public AttachmentDTO[] getAttachments(String itemUrl) throws ExchangeGeneralException;
    /**
     * A separate call from getAttachments, returning AttachmentInfoDTO entries instead of
     * AttachmentDTO objects.
     */
    public AttachmentInfoDTO[] getAttachmentsInfo(String itemUrl) throws ExchangeGeneralException;
    public void deleteAttachment(String attachmentUrl) throws ExchangeGeneralException;
    public void setOptions(String options) throws ExchangeGeneralException;
    public void setAutoOOFReply(String replyText) throws ExchangeGeneralException;

    // tasks
    public void addTask(ExchangeTaskDTO task) throws ExchangeGeneralException;
    public void updateTask(ExchangeTaskDTO task) throws ExchangeGeneralException;
    public void deleteTask(String uniqueIdForUrl) throws ExchangeGeneralException;
    public ArrayList getTasks() throws ExchangeGeneralException;
    public ArrayList getTasks(Date lastModifiedSince) throws ExchangeGeneralException;
    /**
     * Combines filtering, an index range and ordering in one call.
     */
    public ArrayList getTasks(Filter filter, int fromIndex, int toIndex, Sorter sorter) throws ExchangeGeneralException;
    public ExchangeTaskDTO getTaskByUid(String uid) throws ExchangeGeneralException;
    public ExchangeTaskDTO getTaskByUniqueIdForURL(String uniqueIdForUrl) throws ExchangeGeneralException;
    public ExchangeTaskDTO getTaskByURL(String url) throws ExchangeGeneralException;
}
