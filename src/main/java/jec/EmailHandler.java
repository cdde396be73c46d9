package jec;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jec.dto.*;
import jec.framework.exchange.webdav.EnumAttachmentsMethod;
import jec.framework.exchange.webdav.MoveMethod;
import jec.utils.StreamUtils;

import org.apache.commons.httpclient.util.URIUtil;

/**
 * Lists, reads, writes, sends, moves and deletes the e-mails of the connector's mail folder,
 * reads and removes the attachments of any item, and posts the mailbox's OWA options.
 */
class EmailHandler
{
    static final String MAIL = "urn:schemas:httpmail:";
    static final String CALENDAR = "urn:schemas:calendar:";
    static final String DAV = ExchangeConnector.DAV;
    static final String MEETING_REQUEST = "urn:content-classes:calendarmessage";

    /**
     * One entry of an address line written as "Name <address>" (the name may be quoted).
     */
    private static final Pattern NAMED_ADDRESS = Pattern.compile("\\s*\"?([^\"<]*?)\"?\\s*<([^>]*)>\\s*");

    private final ExchangeConnector c;

    EmailHandler(ExchangeConnector c)
    {
        this.c = c;
    }

    ArrayList getEmails() throws ExchangeGeneralException
    {
        return getEmails(null, null, null, null, null, -1, -1, -1, null, null);
    }

    ArrayList getEmails(Date startDate) throws ExchangeGeneralException
    {
        return getEmails(startDate, null, null, null, null, -1, -1, -1, null, null);
    }

    ArrayList getEmails(Date startDate, Date endDate, int fromIndex, int toIndex) throws ExchangeGeneralException
    {
        return getEmails(startDate, endDate, null, null, null, fromIndex, toIndex, -1, null, null);
    }

    ArrayList getEmails(Date startDate, Date endDate, String subject, int maxCount) throws ExchangeGeneralException
    {
        return getEmails(startDate, endDate, null, null, subject, -1, -1, maxCount, null, null);
    }

    ArrayList getEmails(Date startDate, Date endDate, String from, String to, String subject, int fromIndex, int toIndex, int maxCount, Sorter sorter) throws ExchangeGeneralException
    {
        return getEmails(startDate, endDate, from, to, subject, fromIndex, toIndex, maxCount, sorter, null);
    }

    /**
     * The e-mails of the mail folder received from startDate (included) to endDate (excluded)
     * whose from, to and subject contain the given texts (ignoring case) and that were modified
     * since lastModifiedSince; then sorted, then cut to the index range (both ends included) and
     * to maxCount. A null or negative argument sets no bound.
     */
    ArrayList getEmails(Date startDate, Date endDate, String from, String to, String subject, int fromIndex, int toIndex, int maxCount, Sorter sorter, Date lastModifiedSince) throws ExchangeGeneralException
    {
        List<DavItem> items = c.listItems(c.folderUrl(c.emailFolderName));
        for (Iterator<DavItem> i = items.iterator(); i.hasNext();)
        {
            DavItem item = i.next();
            if (!inWindow(item.getDate(MAIL + "datereceived"), startDate, endDate)
                    || !contains(item.get(MAIL + "from"), from)
                    || !contains(item.get(MAIL + "to"), to)
                    || !contains(item.get(MAIL + "subject"), subject))
                i.remove();
        }
        ExchangeConnector.modifiedSince(items, lastModifiedSince);
        ExchangeConnector.sort(items, sorter);
        ArrayList emails = new ArrayList();
        for (DavItem item : ExchangeConnector.range(items, fromIndex, toIndex, maxCount))
            emails.add(toEmail(item));
        return emails;
    }

    /**
     * Without bounds every item is in; with a bound, only those received within it.
     */
    private static boolean inWindow(Date received, Date startDate, Date endDate)
    {
        if (startDate == null && endDate == null)
            return true;
        return received != null && (startDate == null || !received.before(startDate))
                && (endDate == null || received.before(endDate));
    }

    private static boolean contains(String value, String part)
    {
        return part == null || (value != null && value.toLowerCase().contains(part.toLowerCase()));
    }

    ExchangeEmailDTO getEmailByURL(String url) throws ExchangeGeneralException
    {
        List<DavItem> items = c.propfind(url, 0);
        if (items.isEmpty())
            throw new ItemNotFoundException("Not found: " + url);
        return toEmail(items.get(0));
    }

    ArrayList getEmailByUid(String uid) throws ExchangeGeneralException
    {
        List<DavItem> items = c.listItems(c.folderUrl(c.emailFolderName));
        ExchangeConnector.filter(items, new Filter(DAV + "uid", uid));
        ArrayList emails = new ArrayList();
        for (DavItem item : items)
            emails.add(toEmail(item));
        return emails;
    }

    ExchangeEmailDTO getEmailByUniqueIdForURL(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        return getEmailByURL(emailUrl(uniqueIdForUrl));
    }

    private String emailUrl(String uniqueIdForUrl)
    {
        return c.itemUrl(c.folderUrl(c.emailFolderName), uniqueIdForUrl);
    }

    private ExchangeEmailDTO toEmail(DavItem item) throws ExchangeGeneralException
    {
        ExchangeEmailDTO email = new ExchangeEmailDTO();
        email.setUrl(item.getHref());
        email.setUniqueIdForUrl(ExchangeConnector.uniqueIdOf(item.getHref()));
        email.setUid(item.get(DAV + "uid"));
        email.setSubject(item.get(MAIL + "subject"));
        email.setBody(item.get(MAIL + "textdescription"));
        email.setHtmlBody(item.get(MAIL + "htmldescription"));
        email.setFrom(item.get(MAIL + "from"));
        email.setFromEmailName(item.get(MAIL + "fromname"));
        String[][] from = addresses(email.getFrom());
        if (email.getFromEmailName() == null && from[1].length > 0)
            email.setFromEmailName(from[1][0]);
        email.setTo(item.get(MAIL + "to"));
        String[][] to = addresses(email.getTo());
        email.setToEmailAddresses(to[0]);
        email.setToEmailNames(to[1]);
        email.setCc(item.get(MAIL + "cc"));
        email.setBcc(item.get(MAIL + "bcc"));
        email.setDateReceived(item.getDate(MAIL + "datereceived"));
        email.setDateReceivedStr(item.get(MAIL + "datereceived"));
        email.setIsRead("1".equals(item.get(MAIL + "read")));
        email.setImportance(item.get(MAIL + "importance"));
        email.setHasAttachment("1".equals(item.get(MAIL + "hasattachment")));
        email.setFollowUpFlag(item.get(MAIL + "messageflag"));
        email.setLastModifiedDate(item.getDate(DAV + "getlastmodified"));
        if (MEETING_REQUEST.equals(item.get(DAV + "contentclass")))
        {
            email.setIsMeetingRequest(true);
            email.setMeetingStartTimeStr(item.get(CALENDAR + "dtstart"));
            email.setMeetingDescription(email.getBody());
            email.setMeetingReqLocation(item.get(CALENDAR + "location"));
        }
        if (c.getFullEmailStr)
        {
            try {
                email.setEmailStr(new String(c.get(item.getHref()), "UTF-8"));
            } catch (IOException e) {
                throw new ExchangeGeneralException(e.getMessage(), e);
            }
        }
        return email;
    }

    /**
     * The addresses (first array) and names (second array) of a line such as
     * "Tina Two <test2@domain1.com>, user1@domain.com"; an address without a name is its own name.
     */
    static String[][] addresses(String line)
    {
        List<String> addresses = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        for (String part : line == null ? new String[0] : line.split("[,;]"))
        {
            Matcher m = NAMED_ADDRESS.matcher(part);
            String address = m.matches() ? m.group(2).trim() : part.trim();
            if (address.length() == 0)
                continue;
            addresses.add(address);
            names.add(m.matches() && m.group(1).length() > 0 ? m.group(1) : address);
        }
        return new String[][] {addresses.toArray(new String[0]), names.toArray(new String[0])};
    }

    /**
     * Writes the e-mail: to its URL when it has one (an update of the fields it carries), else as
     * a new message under its unique id in the mail folder.
     */
    void createOrUpdateEmail(ExchangeEmailDTO email) throws ExchangeGeneralException
    {
        boolean create = email.getUrl() == null;
        write(create ? emailUrl(email.getUniqueIdForUrl()) : email.getUrl(), email, create);
    }

    /**
     * Writes the e-mail as a draft with its attachments and submits it.
     */
    void sendEmail(ExchangeEmailDTO email) throws ExchangeGeneralException
    {
        String id = email.getUniqueIdForUrl() != null ? email.getUniqueIdForUrl() : UUID.randomUUID().toString();
        String draftUrl = c.itemUrl(c.folderUrl(c.draftsFolderName), id);
        write(draftUrl, email, true);
        c.submit(draftUrl);
    }

    /**
     * Submits a draft that is already in the mail folder.
     */
    void sentEmail(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        c.submit(emailUrl(uniqueIdForUrl));
    }

    /**
     * The fields that are set (the read flag always), and for a new message its class. The
     * attachments' contents are read before anything is written.
     */
    private void write(String url, ExchangeEmailDTO email, boolean create) throws ExchangeGeneralException
    {
        List<byte[]> contents = new ArrayList<byte[]>();
        for (AttachmentDTO attachment : email.getAttachments())
            contents.add(content(attachment));
        PropUpdate update = new PropUpdate()
                .set(MAIL + "subject", email.getSubject())
                .set(MAIL + "textdescription", email.getBody())
                .set(MAIL + "htmldescription", email.getHtmlBody())
                .set(MAIL + "from", email.getFrom())
                .set(MAIL + "fromname", email.getFromEmailName())
                .set(MAIL + "to", email.getTo())
                .set(MAIL + "cc", email.getCc())
                .set(MAIL + "bcc", email.getBcc())
                .set(MAIL + "datereceived", email.getDateReceived())
                .set(MAIL + "read", email.isRead() ? "1" : "0")
                .set(MAIL + "importance", importance(email.getImportance()))
                .set(MAIL + "messageflag", email.getFollowUpFlag())
                .set(DAV + "uid", email.getUid());
        if (create)
        {
            update.set(DAV + "contentclass", "urn:content-classes:message")
                    .set("http://schemas.microsoft.com/exchange/outlookmessageclass", "IPM.Note");
        }
        c.proppatch(url, update);
        for (int i = 0; i < contents.size(); i++)
        {
            AttachmentDTO attachment = email.getAttachments().get(i);
            String type = attachment.getContentType() != null ? attachment.getContentType()
                    : URLConnection.guessContentTypeFromName(attachment.getName());
            try {
                c.put(url + "/" + URIUtil.encodeWithinPath(attachment.getName()), contents.get(i), type);
            } catch (IOException e) {
                throw new ExchangeGeneralException(e.getMessage(), e);
            }
        }
    }

    /**
     * The bytes of an attachment to store: its byte data, else its stream's bytes, else the bytes
     * of the file at its path.
     */
    private static byte[] content(AttachmentDTO attachment) throws ExchangeGeneralException
    {
        try
        {
            if (attachment.getByteData() != null)
                return attachment.getByteData();
            if (attachment.getInputStreamContent() != null)
                return StreamUtils.readAsBytes(attachment.getInputStreamContent());
            return Files.readAllBytes(new File(attachment.getPath()).toPath());
        }
        catch (IOException e)
        {
            throw new ExchangeGeneralException("Attachment " + attachment.getName() + " not read: " + e, e);
        }
    }

    /**
     * "Low", "Normal" and "High" as Exchange's "0", "1" and "2"; any other value as given.
     */
    private static String importance(String value)
    {
        int level = value == null ? -1 : Arrays.asList("low", "normal", "high").indexOf(value.toLowerCase());
        return level < 0 ? value : String.valueOf(level);
    }

    /**
     * Moves the e-mail from the mail folder to the deleted items folder.
     */
    void deleteEmail(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        moveToFolder(emailUrl(uniqueIdForUrl), c.folderUrl(c.deletedFolderName));
    }

    void deletePermanentlyItem(String url) throws ExchangeGeneralException
    {
        c.delete(url);
    }

    /**
     * Moves an item to a folder of the mailbox and returns its new URL.
     */
    String moveItem(String url, String folderName) throws ExchangeGeneralException
    {
        return moveToFolder(url, c.folderUrl(folderName));
    }

    /**
     * Moves an item into a folder with a BMOVE and returns the new URL that the server gives (the
     * server renames the item when the folder already has one of that name).
     */
    private String moveToFolder(String url, String folderUrl) throws ExchangeGeneralException
    {
        String from = c.toRequestUrl(url);
        int nameStart = from.lastIndexOf('/') + 1;
        MoveMethod move = new MoveMethod(from.substring(0, nameStart - 1), from,
                c.toRequestUrl(folderUrl) + from.substring(nameStart));
        // available() stays 0 on the response stream of commons-httpclient 2.0.2, so the wait
        // always runs out before the blocking read; there is nothing to wait for.
        move.setTimeoutSeconds(0);
        int status = c.send(move);
        ExchangeConnector.check(move, status == 207 ? move.getStatusCode() : status, url);
        return move.getLocation();
    }

    /**
     * The attachments of any item with their contents.
     */
    AttachmentDTO[] getAttachments(String itemUrl) throws ExchangeGeneralException
    {
        AttachmentInfoDTO[] infos = getAttachmentsInfo(itemUrl);
        AttachmentDTO[] attachments = new AttachmentDTO[infos.length];
        for (int i = 0; i < infos.length; i++)
        {
            attachments[i] = new AttachmentDTO();
            attachments[i].setName(infos[i].getName());
            attachments[i].setPath(infos[i].getPath());
            attachments[i].setContentType(infos[i].getContentType());
            attachments[i].setByteData(c.get(infos[i].getPath()));
        }
        return attachments;
    }

    /**
     * Name, URL and content type of each attachment of any item (X-MS-ENUMATTS).
     */
    AttachmentInfoDTO[] getAttachmentsInfo(String itemUrl) throws ExchangeGeneralException
    {
        EnumAttachmentsMethod method = new EnumAttachmentsMethod(c.toRequestUrl(itemUrl));
        ExchangeConnector.check(method, c.send(method), itemUrl);
        List<AttachmentInfoDTO> infos = new ArrayList<AttachmentInfoDTO>();
        for (AttachmentInfoDTO info : method.getAttachments())
            if (info != null)
                infos.add(info);
        return infos.toArray(new AttachmentInfoDTO[infos.size()]);
    }

    void deleteAttachment(String attachmentUrl) throws ExchangeGeneralException
    {
        c.delete(attachmentUrl);
    }

    /**
     * Posts an OWA option string (already urlencoded, "Cmd=options&...") to the mailbox.
     */
    void setOptions(String options) throws ExchangeGeneralException
    {
        c.post(c.baseUrl(), options, null);
    }

    /**
     * Turns the out-of-office state on with the given reply text (already urlencoded).
     */
    void setAutoOOFReply(String replyText) throws ExchangeGeneralException
    {
        setOptions("Cmd=options&OofState=1&OofReply=" + replyText);
    }
}
