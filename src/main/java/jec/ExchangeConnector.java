/*
 * Connects to one mailbox's WebDAV store and passes each public operation to one of four handlers,
 * each built with this connector so it can use the package-visible URL, request, date and list
 * helpers below. Every request goes through send, which first runs the form-based login when
 * useFba is set and no login has succeeded, then executes the method on a lazily built HttpClient,
 * reads the whole body and turns 401 or 440 into an AuthenticationException; request, propfind,
 * put and move add status checks through check. The client and the login flag are shared state:
 * setUseFba, setUseNTLMAuthentication and authenticate drop the client so the next request builds
 * one with the current credentials, while setDomain does not, so a domain set after the client
 * exists reaches NTLM only after such a reset.
 */
package jec;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import jec.dto.AttachmentDTO;
import jec.dto.AttachmentInfoDTO;
import jec.dto.ExchangeContactDTO;
import jec.dto.ExchangeEmailDTO;
import jec.dto.ExchangeEventAttendeeDTO;
import jec.dto.ExchangeEventDTO;
import jec.dto.ExchangeTaskDTO;
import jec.dto.Filter;
import jec.dto.FolderDTO;
import jec.dto.RecurrenceDTO;
import jec.dto.Sorter;
import jec.dto.UserAvailabilityData;
import jec.framework.exchange.exception.AuthenticationException;
import jec.utils.AppLogger;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.NTCredentials;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.util.URIUtil;

/**
 * A connector to one mailbox over WebDAV. It keeps the settings and the requests; the work of
 * each kind of item is done by its handler.
 */
public class ExchangeConnector implements ExchangeConnectorInterface
{
    /**
     * Namespace prefix joined to property names, as in DAV + "getlastmodified" for the
     * last-modified property of a listed item.
     */
    static final String DAV = "DAV:";

    private String host;
    private String userName;
    private String password;
    private String exchangeType;
    private boolean useSsl;
    private String mailboxName;
    private String domain;
    /**
     * Form-based login: when set, the client gets no credentials and fbaLogin posts the user name
     * and password instead.
     */
    private boolean useFba;
    private boolean useNtlm;
    /**
     * Set by fbaLogin before its own post and cleared when that login fails or authenticate starts
     * over.
     */
    private boolean fbaLoggedIn;
    /**
     * Built on first use by client(); null means the next request builds a new one from the
     * current settings.
     */
    private HttpClient client;

    /**
     * Folder names relative to baseUrl(); folderUrl joins them without escaping.
     */
    String calendarFolderName = "Calendar";
    String contactsFolderName = "Contacts";
    /**
     * Already escaped, and the escape survives because toRequestUrl keeps '%' as it is.
     */
    String deletedFolderName = "Deleted%20Items";
    String draftsFolderName = "Drafts";
    String emailFolderName = "Inbox";
    String tasksFolderName = "Tasks";
    /**
     * Package-visible settings with their defaults, changed through the setters below.
     */
    boolean getFullEmailStr;
    boolean sendMeetingReqs = true;
    String timeZoneOverride;
    ArrayList userDefinedFields = new ArrayList();

    /**
     * Created in field initializers, which run before the constructor body, so host, userName and
     * the other settings are still null while each handler is being built.
     */
    private final ContactHandler contacts = new ContactHandler(this);
    private final EventHandler events = new EventHandler(this);
    private final EmailHandler emails = new EmailHandler(this);
    private final TaskHandler tasks = new TaskHandler(this);

    /**
     * Domain, FBA and NTLM stay off until their setters are called.
     */
    ExchangeConnector(String host, String userName, String password, String exchangeType,
            boolean useSsl, String mailboxName)
    {
        this.host = host;
        this.userName = userName;
        this.password = password;
        this.exchangeType = exchangeType;
        this.useSsl = useSsl;
        this.mailboxName = mailboxName;
    }

    //==================================================================================
    // URLs
    //==================================================================================

    String serverUrl()
    {
        return (useSsl ? "https" : "http") + "://" + host;
    }

    String baseUrl()
    {
        String type = (exchangeType == null || exchangeType.length() == 0) ? "" : exchangeType + "/";
        return serverUrl() + "/" + type + mailboxName + "/";
    }

    String folderUrl(String name)
    {
        return baseUrl() + name + "/";
    }

    String publicUrl(String name)
    {
        // A null or empty name gives the public root itself, ending in "/public/".
        return serverUrl() + "/public/" + (name == null || name.length() == 0 ? "" : name + "/");
    }

    String itemUrl(String folderUrl, String uniqueIdForUrl)
    {
        try {
            // The id is escaped for use inside a path; if that throws, the raw id is used so a URL
            // is still returned.
            return folderUrl + URIUtil.encodeWithinPath(uniqueIdForUrl) + ".EML";
        } catch (Exception e) {
            return folderUrl + uniqueIdForUrl + ".EML";
        }
    }

    /**
     * The same path on this connector's own server. A path without a host is taken from the
     * server's root.
     */
    String toRequestUrl(String url)
    {
        // Any scheme and host in the URL are dropped, so the request always goes to serverUrl()
        // even when the href names another host.
        int schemeEnd = url.indexOf("://");
        if (schemeEnd >= 0)
        {
            int pathStart = url.indexOf('/', schemeEnd + 3);
            url = pathStart < 0 ? "/" : url.substring(pathStart);
        }
        StringBuilder path = new StringBuilder();
        // Works on UTF-8 bytes so non-ASCII characters become percent escapes of each byte, as "é"
        // becomes "%C3%A9".
        for (byte b : url.getBytes(StandardCharsets.UTF_8))
        {
            // characters that may not stand in a URI path are escaped, escapes are kept
            char ch = (char) (b & 0xff);
            // Printable ASCII outside the listed characters passes through, '%' included, so an
            // existing "%20" is not escaped twice; a space (0x20) fails ch > ' ' and becomes
            // "%20".
            if (ch > ' ' && ch < 127 && "{}|\\^`\"<>[]".indexOf(ch) < 0)
                path.append(ch);
            else
                path.append('%').append(String.format("%02X", b & 0xff));
        }
        // A path without a leading "/" gets one: "a b" becomes serverUrl() + "/a%20b".
        return serverUrl() + (url.startsWith("/") ? "" : "/") + path;
    }

    /**
     * The last path part of an item's URL without ".EML", decoded.
     */
    static String uniqueIdOf(String url)
    {
        // A trailing "/" is removed first so the last part is the name, not an empty string.
        String name = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        name = name.substring(name.lastIndexOf('/') + 1);
        if (name.toUpperCase().endsWith(".EML"))
            name = name.substring(0, name.length() - 4);
        try {
            return URIUtil.decode(name);
        } catch (Exception e) {
            // When decoding throws, the name is returned still escaped.
            return name;
        }
    }

    //==================================================================================
    // Requests
    //==================================================================================

    /**
     * Any WebDAV method by name, with an optional body.
     */
    static class DavMethod extends EntityEnclosingMethod
    {
        /**
         * Sent as the request's verb, so the one class serves PROPFIND, PROPPATCH, MKCOL, MOVE,
         * PUT and the others.
         */
        private final String name;

        DavMethod(String name, String url)
        {
            super(url);
            this.name = name;
        }

        public String getName()
        {
            return name;
        }
    }

    private HttpClient client()
    {
        if (client == null)
        {
            client = new HttpClient();
            // With FBA the server sets a session cookie at login, so no HTTP credentials are
            // attached.
            if (!useFba)
            {
                // Credentials go with the first request instead of waiting for a challenge.
                client.getState().setAuthenticationPreemptive(true);
                // Registered without a realm or host; NTLM also needs the local host name without
                // port and the domain as they are when the client is built.
                client.getState().setCredentials(null, null, useNtlm
                        ? new NTCredentials(userName, password, hostName(), domain)
                        : new UsernamePasswordCredentials(userName, password));
            }
        }
        return client;
    }

    private String hostName()
    {
        int colon = host.indexOf(':');
        // "h:8080" gives "h"; a host without a colon is returned whole.
        return colon < 0 ? host : host.substring(0, colon);
    }

    /**
     * Executes a method of this connector's server and reads its whole response. A refused
     * login is an AuthenticationException.
     */
    int send(HttpMethodBase method) throws ExchangeGeneralException
    {
        // Runs the login before the first request; fbaLogin's own post comes back here with the
        // flag already set, so it does not loop.
        if (useFba && !fbaLoggedIn)
            fbaLogin();
        try
        {
            int status = client().executeMethod(method);
            // Reads and keeps the whole body before the connection is released in finally, so
            // request and propfind can read it afterwards.
            method.getResponseBody();
            AppLogger.getLogger().debug(method.getName() + " " + method.getPath() + ": " + status);
            // Both statuses are treated as a refused login, before any caller checks the status.
            if (status == 401 || status == 440)
                throw new AuthenticationException("Login refused for " + userName + " (" + status + ")");
            return status;
        }
        catch (IOException e)
        {
            // Network failures carry the verb and path in the message, with the cause kept.
            throw new ExchangeGeneralException(method.getName() + " " + method.getPath() + " failed: " + e.getMessage(), e);
        }
        finally
        {
            // Runs on success, refused login and failure alike, so no connection stays held.
            method.releaseConnection();
        }
    }

    /**
     * Sends a request and checks its status: 404 is an ItemNotFoundException, any other status
     * of 300 or more an ExchangeGeneralException.
     */
    DavMethod request(String name, String url, String body, String contentType) throws ExchangeGeneralException
    {
        // The request goes to the rewritten URL, while errors name the URL the caller gave.
        DavMethod method = new DavMethod(name, toRequestUrl(url));
        if (body != null)
        {
            // Bodies default to UTF-8 XML, matching the bytes written on the next lines.
            method.setRequestHeader("Content-Type", contentType == null ? "text/xml; charset=utf-8" : contentType);
            try {
                method.setRequestBody(new ByteArrayInputStream(body.getBytes("UTF-8")));
            } catch (IOException e) {
                throw new ExchangeGeneralException(e.getMessage(), e);
            }
        }
        // The method is returned after check so callers can read the body kept by send.
        check(method, send(method), url);
        return method;
    }

    static void check(HttpMethodBase method, int status, String url) throws ExchangeGeneralException
    {
        // Tested before the general case so a missing item gets its own exception; 200 to 299
        // pass.
        if (status == 404)
            throw new ItemNotFoundException("Not found: " + url);
        if (status >= 300)
            throw new ExchangeGeneralException(method.getName() + " " + url + " failed: " + status);
    }

    private void fbaLogin() throws ExchangeGeneralException
    {
        // Set before the post because send checks this flag; without it send would call fbaLogin
        // again for the login post itself.
        fbaLoggedIn = true;
        PostMethod post = new PostMethod(serverUrl() + "/exchweb/bin/auth/owaauth.dll");
        // The server redirects to this destination after a good login, which is why success means
        // status 302 below.
        post.addParameter("destination", baseUrl());
        post.addParameter("username", domain == null ? userName : domain + "\\" + userName);
        post.addParameter("password", password);
        int status = send(post);
        boolean session = false;
        Cookie[] cookies = client().getState().getCookies();
        // Scans every cookie in the client's state for a "sessionid" name, in any case.
        for (int i = 0; i < cookies.length; i++)
            session |= cookies[i].getName().equalsIgnoreCase("sessionid");
        // Success needs both the redirect and the session cookie; otherwise the flag is cleared so
        // the next send tries again.
        if (status != 302 || !session)
        {
            fbaLoggedIn = false;
            throw new AuthenticationException("Form based login refused for " + userName);
        }
    }

    List<DavItem> propfind(String url, int depth) throws ExchangeGeneralException
    {
        DavMethod method = new DavMethod("PROPFIND", toRequestUrl(url));
        // Depth 0 reads only the URL itself, depth 1 also its direct members.
        method.setRequestHeader("Depth", String.valueOf(depth));
        method.setRequestHeader("Content-Type", "text/xml; charset=utf-8");
        // Asks for all properties, which DavItem.parse then reads from the multistatus body.
        method.setRequestBody("<?xml version=\"1.0\"?><a:propfind xmlns:a=\"DAV:\"><a:allprop/></a:propfind>");
        check(method, send(method), url);
        List<DavItem> items = DavItem.parse(method.getResponseBody());
        // A deeper listing also returns the folder itself, which is removed here so callers get
        // only its members.
        if (depth > 0)
        {
            String self = pathOf(url);
            for (Iterator<DavItem> i = items.iterator(); i.hasNext();)
                if (pathOf(i.next().getHref()).equalsIgnoreCase(self))
                    i.remove();
        }
        return items;
    }

    private static String pathOf(String url)
    {
        int schemeEnd = url.indexOf("://");
        // The path starts at the first "/" after the host; with no such "/", max turns -1 into 0
        // and the whole URL is kept.
        String path = schemeEnd < 0 ? url : url.substring(Math.max(url.indexOf('/', schemeEnd + 3), 0));
        try {
            // "/a%20b/" becomes "/a b/", then loses the slash below.
            path = URIUtil.decode(path);
        } catch (Exception e) {
            // kept as given
        }
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /**
     * The items (not folders) of a folder.
     */
    List<DavItem> listItems(String folderUrl) throws ExchangeGeneralException
    {
        // Subfolders come back as collections and are dropped, so only items remain.
        List<DavItem> items = propfind(folderUrl, 1);
        for (Iterator<DavItem> i = items.iterator(); i.hasNext();)
            if (i.next().isCollection())
                i.remove();
        return items;
    }

    void proppatch(String url, PropUpdate update) throws ExchangeGeneralException
    {
        // The update's XML goes out as the body with request's default content type.
        request("PROPPATCH", url, update.toXml(), null);
    }

    void delete(String url) throws ExchangeGeneralException
    {
        request("DELETE", url, null, null);
    }

    void put(String url, byte[] data, String contentType) throws ExchangeGeneralException
    {
        // Built directly, not through request, because the body is raw bytes rather than a string.
        DavMethod method = new DavMethod("PUT", toRequestUrl(url));
        // Bytes of unknown type default to application/octet-stream.
        method.setRequestHeader("Content-Type", contentType == null ? "application/octet-stream" : contentType);
        method.setRequestBody(new ByteArrayInputStream(data));
        check(method, send(method), url);
    }

    byte[] get(String url) throws ExchangeGeneralException
    {
        // The body was already read by send, so this returns the bytes after the connection is
        // released.
        return request("GET", url, null, null).getResponseBody();
    }

    String post(String url, String body, String contentType) throws ExchangeGeneralException
    {
        // Form encoding is the default when no content type is given.
        return request("POST", url, body, contentType == null ? "application/x-www-form-urlencoded" : contentType).getResponseBodyAsString();
    }

    /**
     * A plain MOVE of an item to the destination URL.
     */
    void move(String fromUrl, String toUrl) throws ExchangeGeneralException
    {
        DavMethod method = new DavMethod("MOVE", toRequestUrl(fromUrl));
        // Both source and destination are rewritten onto this connector's server.
        method.setRequestHeader("Destination", toRequestUrl(toUrl));
        // "F" asks the server not to replace an item already at the destination, so such a move
        // fails the status check.
        method.setRequestHeader("Overwrite", "F");
        check(method, send(method), fromUrl);
    }

    /**
     * Sends a message that is already written, by moving it to the mailbox's submission URI.
     */
    void submit(String messageUrl) throws ExchangeGeneralException
    {
        // The fixed name under the mailbox root is where the server takes a message to send it.
        move(messageUrl, baseUrl() + "##DavMailSubmissionURI##");
    }

    /**
     * Writes a message into the drafts folder under a new id and sends it.
     */
    void submit(PropUpdate message) throws ExchangeGeneralException
    {
        // A random UUID gives each draft its own URL, so two sends never write over each other.
        String draftUrl = itemUrl(folderUrl(draftsFolderName), UUID.randomUUID().toString());
        // The draft must exist before submit moves it.
        proppatch(draftUrl, message);
        submit(draftUrl);
    }

    //==================================================================================
    // Dates, ranges, sorting and filters of listed items
    //==================================================================================

    static String formatDate(Date date)
    {
        // UTC with milliseconds and a literal Z; a new format per call means no formatter is
        // shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    static Date parseDate(String value)
    {
        if (value == null || value.length() == 0)
            return null;
        // Tried in order, with and without milliseconds; null and empty give null.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"};
        for (int i = 0; i < patterns.length; i++)
        {
            SimpleDateFormat format = new SimpleDateFormat(patterns[i]);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(value);
            } catch (ParseException e) {
                // next pattern
            }
        }
        // Text matching neither pattern gives null instead of an exception.
        return null;
    }

    /**
     * Keeps the items whose property equals the filter's value.
     */
    static void filter(List<DavItem> items, Filter filter)
    {
        // A null filter keeps every item.
        if (filter == null)
            return;
        for (Iterator<DavItem> i = items.iterator(); i.hasNext();)
            if (!String.valueOf(filter.getValue()).equals(i.next().get(filter.getField())))
                i.remove();
    }

    /**
     * Keeps the items modified at or after the date; null keeps all.
     */
    static void modifiedSince(List<DavItem> items, Date since)
    {
        if (since == null)
            return;
        for (Iterator<DavItem> i = items.iterator(); i.hasNext();)
        {
            Date modified = i.next().getDate(DAV + "getlastmodified");
            // An item with no readable modified date is removed too, while one modified exactly at
            // since is kept.
            if (modified == null || modified.before(since))
                i.remove();
        }
    }

    static void sort(List<DavItem> items, Sorter sorter)
    {
        // A null sorter leaves the list order unchanged.
        if (sorter == null)
            return;
        // The descending received-date type ignores the sorter's field, sorts on the received date
        // and reverses the order.
        final boolean newestFirst = sorter.getType() == Sorter.TYPE_DATE_RECEIVED_DESCENDING;
        final String field = newestFirst ? "urn:schemas:httpmail:datereceived" : sorter.getField();
        Collections.sort(items, new Comparator<DavItem>() {
            public int compare(DavItem a, DavItem b)
            {
                // Missing values count as "" so they sort first when ascending and last when
                // newest first; values compare as text.
                String x = a.get(field) == null ? "" : a.get(field);
                String y = b.get(field) == null ? "" : b.get(field);
                return newestFirst ? y.compareTo(x) : x.compareTo(y);
            }
        });
    }

    /**
     * The items from fromIndex to toIndex, both included, at most maxCount of them. A negative
     * bound is no bound.
     */
    static <T> ArrayList<T> range(List<T> items, int fromIndex, int toIndex, int maxCount)
    {
        ArrayList<T> result = new ArrayList<T>();
        // From 2, to 5, max 3 on ten items gives indices 2, 3 and 4; a negative from starts at 0,
        // and the list's end also stops the loop.
        for (int i = Math.max(fromIndex, 0); i < items.size() && (toIndex < 0 || i <= toIndex)
                && (maxCount < 0 || result.size() < maxCount); i++)
            result.add(items.get(i));
        return result;
    }

    //==================================================================================
    // Settings
    //==================================================================================

    public void setDomain(String domain)
    {
        // Read when the client is built and at each form-based login; it does not reset the
        // client.
        this.domain = domain;
    }

    public void setUseFba(boolean useFba)
    {
        this.useFba = useFba;
        // Dropping the client makes the next request build one with or without credentials as this
        // flag now says.
        client = null;
    }

    public void setUseNTLMAuthentication(boolean useNtlm)
    {
        this.useNtlm = useNtlm;
        // The next client carries NTLM or basic credentials according to this flag.
        client = null;
    }

    public void setCalendarFolderName(String name)
    {
        calendarFolderName = name;
    }

    public void setContactsFolderName(String name)
    {
        contactsFolderName = name;
    }

    public void setDeletedFolderName(String name)
    {
        deletedFolderName = name;
    }

    public void setDraftsFolderName(String name)
    {
        draftsFolderName = name;
    }

    public void setEmailFolderName(String name)
    {
        emailFolderName = name;
    }

    public String getEmailFolderName()
    {
        return emailFolderName;
    }

    public void setGetFullEmailStr(boolean getFullEmailStr)
    {
        this.getFullEmailStr = getFullEmailStr;
    }

    public void setSendMeetingReqs(boolean sendMeetingReqs)
    {
        this.sendMeetingReqs = sendMeetingReqs;
    }

    public void setTimeZoneOverride(String timeZoneId)
    {
        timeZoneOverride = timeZoneId;
    }

    public void setUserDefinedFields(ArrayList fieldNames)
    {
        // Null becomes an empty list; any other list is stored itself, not copied.
        userDefinedFields = fieldNames == null ? new ArrayList() : fieldNames;
    }

    String getMailboxName()
    {
        return mailboxName;
    }

    //==================================================================================
    // Connection and folders
    //==================================================================================

    /**
     * Logs in (with FBA when set) and reads the mailbox root.
     */
    public void authenticate() throws ExchangeGeneralException, HttpException
    {
        // Forgets any login and client so this call logs in again from the current settings.
        fbaLoggedIn = false;
        client = null;
        // Reading only the mailbox root is the check: a refused login or a missing mailbox
        // surfaces as an exception.
        propfind(baseUrl(), 0);
    }

    /**
     * Indexed by the folder type of createFolder, 0 to 3.
     */
    private static final String[] FOLDER_CLASSES = {"IPF.Note", "IPF.Appointment", "IPF.Contact", "IPF.Task"};

    /**
     * Creates a folder. A name starting with "/" is a path on the server, any other name is
     * under the mailbox. The type is 0 mail, 1 calendar, 2 contacts, 3 tasks.
     */
    public void createFolder(String folderName, int folderType) throws ExchangeGeneralException
    {
        // A path from the root goes through toRequestUrl; any other name is appended to the
        // mailbox URL as given.
        String url = folderName.startsWith("/") ? toRequestUrl(folderName) : baseUrl() + folderName;
        DavMethod method = new DavMethod("MKCOL", url);
        int status = send(method);
        // 405 is accepted so a folder that already exists still gets its class set below.
        if (status != 405)
            check(method, status, url);
        PropUpdate update = new PropUpdate();
        // Out-of-range types are clamped: -1 gives the mail class, 7 the task class.
        update.set("http://schemas.microsoft.com/exchange/outlookfolderclass",
                FOLDER_CLASSES[Math.max(0, Math.min(folderType, FOLDER_CLASSES.length - 1))]);
        proppatch(url, update);
    }

    public ArrayList getRootFolders() throws ExchangeGeneralException
    {
        return getFolders(baseUrl());
    }

    public ArrayList getFolders(String folderUrl) throws ExchangeGeneralException
    {
        ArrayList folders = new ArrayList();
        // Adds the trailing "/" of a collection URL before listing its direct members.
        List<DavItem> items = propfind(folderUrl.endsWith("/") ? folderUrl : folderUrl + "/", 1);
        for (DavItem item : items)
        {
            // Plain items are skipped; only subfolders become FolderDTO objects.
            if (!item.isCollection())
                continue;
            FolderDTO folder = new FolderDTO();
            folder.setId(item.get(DAV + "uid"));
            folder.setName(item.get(DAV + "displayname"));
            folder.setType(item.get("http://schemas.microsoft.com/exchange/outlookfolderclass"));
            // The href as returned by the server, which callers can pass back to getFolders.
            folder.setUrl(item.getHref());
            folders.add(folder);
        }
        return folders;
    }

    //==================================================================================
    // Contacts
    //==================================================================================

    public void addContact(ExchangeContactDTO contact) throws ExchangeGeneralException
    {
        // Each contact operation goes unchanged to the contact handler built with this connector,
        // which so reaches the same client and settings.
        contacts.addContact(contact);
    }

    public void addPublicContact(ExchangeContactDTO contact) throws ExchangeGeneralException
    {
        contacts.addPublicContact(contact);
    }

    public void updateContact(ExchangeContactDTO contact) throws ExchangeGeneralException
    {
        contacts.updateContact(contact);
    }

    public void updatePublicContact(ExchangeContactDTO contact) throws ExchangeGeneralException
    {
        contacts.updatePublicContact(contact);
    }

    public void deleteContact(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        contacts.deleteContact(uniqueIdForUrl);
    }

    public ArrayList getContacts() throws ExchangeGeneralException
    {
        return contacts.getContacts();
    }

    public ArrayList getContacts(Date lastModifiedSince) throws ExchangeGeneralException
    {
        return contacts.getContacts(lastModifiedSince);
    }

    public ArrayList getContacts(int fromIndex, int toIndex) throws ExchangeGeneralException
    {
        return contacts.getContacts(fromIndex, toIndex);
    }

    public ArrayList getContacts(Sorter sorter) throws ExchangeGeneralException
    {
        return contacts.getContacts(sorter);
    }

    public ArrayList getContactsWithFilter(Filter filter) throws ExchangeGeneralException
    {
        return contacts.getContactsWithFilter(filter);
    }

    public ArrayList getContactsByUid(String uid) throws ExchangeGeneralException
    {
        return contacts.getContactsByUid(uid);
    }

    public ExchangeContactDTO getContactByUid(String uid) throws ExchangeGeneralException
    {
        return contacts.getContactByUid(uid);
    }

    public ExchangeContactDTO getContactByUniqueIdForURL(String uniqueIdForUrl, boolean publicFolder) throws ExchangeGeneralException
    {
        return contacts.getContactByUniqueIdForURL(uniqueIdForUrl, publicFolder);
    }

    public ExchangeContactDTO getContactByURL(String url) throws ExchangeGeneralException
    {
        return contacts.getContactByURL(url);
    }

    public String[] getContactsUIDs() throws ExchangeGeneralException
    {
        return contacts.getContactsUIDs();
    }

    public ArrayList getPublicContacts() throws ExchangeGeneralException
    {
        return contacts.getPublicContacts();
    }

    public ArrayList getDistributionList(String url) throws ExchangeGeneralException
    {
        return contacts.getDistributionList(url);
    }

    public ArrayList galFind(String query) throws ExchangeGeneralException
    {
        return contacts.galFind(query);
    }

    //==================================================================================
    // Events
    //==================================================================================

    public void addEvent(ExchangeEventDTO event) throws ExchangeGeneralException
    {
        // Event operations are passed unchanged to the event handler.
        events.addEvent(event);
    }

    public void updateEvent(ExchangeEventDTO event) throws ExchangeGeneralException
    {
        events.updateEvent(event);
    }

    public void updateEventDescription(ExchangeEventDTO event) throws ExchangeGeneralException
    {
        events.updateEventDescription(event);
    }

    public void deleteEvent(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        events.deleteEvent(uniqueIdForUrl);
    }

    public ArrayList getEvents(Date startDate, Date endDate) throws ExchangeGeneralException
    {
        return events.getEvents(startDate, endDate);
    }

    public ArrayList getEvents(Date startDate, Date endDate, int maxCount) throws ExchangeGeneralException
    {
        return events.getEvents(startDate, endDate, maxCount);
    }

    public ArrayList getEvents(Date startDate, Date endDate, Date lastModifiedSince) throws ExchangeGeneralException
    {
        return events.getEvents(startDate, endDate, lastModifiedSince);
    }

    public ArrayList getEvents(Date startDate, Date endDate, Sorter sorter) throws ExchangeGeneralException
    {
        return events.getEvents(startDate, endDate, sorter);
    }

    public ArrayList getEvents(Date startDate, Date endDate, EventSearchCriteria criteria) throws ExchangeGeneralException
    {
        // The criteria object carries the subject, location and description patterns and the index
        // range.
        return events.getEvents(startDate, endDate, criteria);
    }

    public ExchangeEventDTO getEventByUid(String uid) throws ExchangeGeneralException
    {
        return events.getEventByUid(uid);
    }

    public ExchangeEventDTO getEventByUniqueIdForURL(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        return events.getEventByUniqueIdForURL(uniqueIdForUrl);
    }

    public ExchangeEventDTO getEventByURL(String url) throws ExchangeGeneralException
    {
        return events.getEventByURL(url);
    }

    public ArrayList getRecurrentEventsByUid(String uid) throws ExchangeGeneralException
    {
        return events.getRecurrentEventsByUid(uid);
    }

    public void updateEventAsRecurrent(String url, RecurrenceDTO recurrence) throws ExchangeGeneralException
    {
        events.updateEventAsRecurrent(url, recurrence);
    }

    public void sendMeetingRequest(ExchangeEventDTO event) throws ExchangeGeneralException
    {
        events.sendMeetingRequest(event);
    }

    public void accept(ExchangeEmailDTO meetingRequest) throws ExchangeGeneralException
    {
        events.accept(meetingRequest);
    }

    public UserAvailabilityData getUserAvailabilityData(Date startDate, Date endDate, int intervalMinutes, ExchangeEventAttendeeDTO user) throws ExchangeGeneralException
    {
        return events.getUserAvailabilityData(startDate, endDate, intervalMinutes, user);
    }

    //==================================================================================
    // Emails
    //==================================================================================

    public ArrayList getEmails() throws ExchangeGeneralException
    {
        // Email operations are passed unchanged to the email handler.
        return emails.getEmails();
    }

    public ArrayList getEmails(Date startDate) throws ExchangeGeneralException
    {
        return emails.getEmails(startDate);
    }

    public ArrayList getEmails(Date startDate, Date endDate, int fromIndex, int toIndex) throws ExchangeGeneralException
    {
        return emails.getEmails(startDate, endDate, fromIndex, toIndex);
    }

    public ArrayList getEmails(Date startDate, Date endDate, String subject, int maxCount) throws ExchangeGeneralException
    {
        return emails.getEmails(startDate, endDate, subject, maxCount);
    }

    public ArrayList getEmails(Date startDate, Date endDate, String from, String to, String subject, int fromIndex, int toIndex, int maxCount, Sorter sorter) throws ExchangeGeneralException
    {
        return emails.getEmails(startDate, endDate, from, to, subject, fromIndex, toIndex, maxCount, sorter);
    }

    public ArrayList getEmails(Date startDate, Date endDate, String from, String to, String subject, int fromIndex, int toIndex, int maxCount, Sorter sorter, Date lastModifiedSince) throws ExchangeGeneralException
    {
        return emails.getEmails(startDate, endDate, from, to, subject, fromIndex, toIndex, maxCount, sorter, lastModifiedSince);
    }

    public ExchangeEmailDTO getEmailByURL(String url) throws ExchangeGeneralException
    {
        return emails.getEmailByURL(url);
    }

    public ArrayList getEmailByUid(String uid) throws ExchangeGeneralException
    {
        return emails.getEmailByUid(uid);
    }

    public ExchangeEmailDTO getEmailByUniqueIdForURL(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        return emails.getEmailByUniqueIdForURL(uniqueIdForUrl);
    }

    public void createOrUpdateEmail(ExchangeEmailDTO email) throws ExchangeGeneralException
    {
        emails.createOrUpdateEmail(email);
    }

    public void sendEmail(ExchangeEmailDTO email) throws ExchangeGeneralException
    {
        emails.sendEmail(email);
    }

    public void sentEmail(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        emails.sentEmail(uniqueIdForUrl);
    }

    public void deleteEmail(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        emails.deleteEmail(uniqueIdForUrl);
    }

    public void deletePermanentlyItem(String url) throws ExchangeGeneralException
    {
        // Permanent deletion and moving of an item by URL are also routed through the email
        // handler.
        emails.deletePermanentlyItem(url);
    }

    public String moveItem(String url, String folderName) throws ExchangeGeneralException
    {
        return emails.moveItem(url, folderName);
    }

    public AttachmentDTO[] getAttachments(String itemUrl) throws ExchangeGeneralException
    {
        return emails.getAttachments(itemUrl);
    }

    public AttachmentInfoDTO[] getAttachmentsInfo(String itemUrl) throws ExchangeGeneralException
    {
        return emails.getAttachmentsInfo(itemUrl);
    }

    public void deleteAttachment(String attachmentUrl) throws ExchangeGeneralException
    {
        emails.deleteAttachment(attachmentUrl);
    }

    public void setOptions(String options) throws ExchangeGeneralException
    {
        emails.setOptions(options);
    }

    public void setAutoOOFReply(String replyText) throws ExchangeGeneralException
    {
        emails.setAutoOOFReply(replyText);
    }

    //==================================================================================
    // Tasks
    //==================================================================================

    public void addTask(ExchangeTaskDTO task) throws ExchangeGeneralException
    {
        // Task operations are passed unchanged to the task handler.
        tasks.addTask(task);
    }

    public void updateTask(ExchangeTaskDTO task) throws ExchangeGeneralException
    {
        tasks.updateTask(task);
    }

    public void deleteTask(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        tasks.deleteTask(uniqueIdForUrl);
    }

    public ArrayList getTasks() throws ExchangeGeneralException
    {
        return tasks.getTasks();
    }

    public ArrayList getTasks(Date lastModifiedSince) throws ExchangeGeneralException
    {
        return tasks.getTasks(lastModifiedSince);
    }

    public ArrayList getTasks(Filter filter, int fromIndex, int toIndex, Sorter sorter) throws ExchangeGeneralException
    {
        return tasks.getTasks(filter, fromIndex, toIndex, sorter);
    }

    public ExchangeTaskDTO getTaskByUid(String uid) throws ExchangeGeneralException
    {
        return tasks.getTaskByUid(uid);
    }

    public ExchangeTaskDTO getTaskByUniqueIdForURL(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        return tasks.getTaskByUniqueIdForURL(uniqueIdForUrl);
    }

    public ExchangeTaskDTO getTaskByURL(String url) throws ExchangeGeneralException
    {
        return tasks.getTaskByURL(url);
    }
}
