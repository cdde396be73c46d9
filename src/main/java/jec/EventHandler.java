package jec;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jec.dto.*;

/**
 * Adds, reads, updates and deletes the events of the connector's calendar folder, expands
 * recurring events into their occurrences, sends and accepts meeting requests and reads free/busy.
 */
class EventHandler
{
    static final String CAL = "urn:schemas:calendar:";
    static final String MAIL = "urn:schemas:httpmail:";
    static final String EXCHANGE = "http://schemas.microsoft.com/exchange/";
    static final String DAV = ExchangeConnector.DAV;

    /** The unique id of an occurrence: its master's id, "_" and its start in UTC. */
    private static final Pattern OCCURRENCE = Pattern.compile("(.+)_(\\d{8}T\\d{6}Z)");
    private static final Pattern ADDRESS = Pattern.compile("(?:\"([^\"]*)\"|([^<>\",;]*))\\s*<([^>]*)>|([^\\s<>\",;]+@[^\\s<>\",;]+)");
    private static final Pattern HTML = Pattern.compile("<[a-zA-Z/][^>]*>");
    private static final Pattern FBDATA = Pattern.compile("fbdata>([0-9]*)<");
    /** The most occurrences a rule without COUNT or UNTIL gives. */
    private static final int MAX_OCCURRENCES = 1000;

    private final ExchangeConnector c;

    EventHandler(ExchangeConnector c)
    {
        this.c = c;
    }

    private String folder()
    {
        return c.folderUrl(c.calendarFolderName);
    }

    //==================================================================================
    // Add, update, delete
    //==================================================================================

    /**
     * Stores the event under its unique id (a new one when it has none) with a new calendar uid
     * when it has none. Meeting requests go to its attendees when the connector sends them.
     */
    void addEvent(ExchangeEventDTO event) throws ExchangeGeneralException
    {
        if (event.getUniqueIdForUrl() == null)
            event.setUniqueIdForUrl(UUID.randomUUID().toString());
        store(event);
        if (c.sendMeetingReqs && event.getTo() != null && !event.getTo().isEmpty())
            sendMeetingRequest(event);
    }

    private void store(ExchangeEventDTO event) throws ExchangeGeneralException
    {
        if (event.getUid() == null)
            event.setUid(newUid());
        c.proppatch(c.itemUrl(folder(), event.getUniqueIdForUrl()), toUpdate(event, true)
                .set(DAV + "contentclass", "urn:content-classes:appointment")
                .set(EXCHANGE + "outlookmessageclass", "IPM.Appointment")
                .set(CAL + "instancetype", "0"));
    }

    void updateEvent(ExchangeEventDTO event) throws ExchangeGeneralException
    {
        patch(event.getUniqueIdForUrl(), toUpdate(event, event.getUrl() != null));
    }

    void updateEventDescription(ExchangeEventDTO event) throws ExchangeGeneralException
    {
        patch(event.getUniqueIdForUrl(), description(new PropUpdate(), event.getDescription()));
    }

    /**
     * Patches a stored event. An occurrence that is not stored yet first becomes an exception
     * item: a copy of its master at the occurrence's times.
     */
    private void patch(String uniqueIdForUrl, PropUpdate update) throws ExchangeGeneralException
    {
        String url = c.itemUrl(folder(), uniqueIdForUrl);
        try
        {
            c.propfind(url, 0);
        }
        catch (ItemNotFoundException e)
        {
            ExchangeEventDTO occurrence = occurrence(uniqueIdForUrl);
            if (occurrence == null)
                throw e;
            c.proppatch(url, toUpdate(occurrence, true)
                    .set(DAV + "contentclass", "urn:content-classes:appointment")
                    .set(EXCHANGE + "outlookmessageclass", "IPM.Appointment")
                    .set(CAL + "instancetype", "3")
                    .set(CAL + "recurrenceid", stampDate(uniqueIdForUrl)));
        }
        c.proppatch(url, update);
    }

    /**
     * Deletes an event. Deleting an occurrence or an exception also adds its start to its
     * master's exdate, so that the occurrence is not listed any more.
     */
    void deleteEvent(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        String url = c.itemUrl(folder(), uniqueIdForUrl);
        Matcher m = OCCURRENCE.matcher(uniqueIdForUrl);
        if (!m.matches())
        {
            c.delete(url);
            return;
        }
        String masterUrl = c.itemUrl(folder(), m.group(1));
        List<String> exdates = c.propfind(masterUrl, 0).get(0).getList(CAL + "exdate");
        exdates.add(ExchangeConnector.formatDate(stampDate(uniqueIdForUrl)));
        c.proppatch(masterUrl, new PropUpdate().set(CAL + "exdate", exdates));
        try
        {
            c.delete(url);
        }
        catch (ItemNotFoundException e)
        {
            // a plain occurrence is not stored
        }
    }

    /**
     * Makes the event a recurrence master with the rule.
     */
    void updateEventAsRecurrent(String url, RecurrenceDTO recurrence) throws ExchangeGeneralException
    {
        c.propfind(url, 0);
        List<String> rrule = new ArrayList<String>();
        rrule.add(recurrence.getRrule());
        c.proppatch(url, new PropUpdate().set(CAL + "rrule", rrule).set(CAL + "instancetype", "1"));
    }

    //==================================================================================
    // Queries
    //==================================================================================

    ArrayList getEvents(Date startDate, Date endDate) throws ExchangeGeneralException
    {
        return list(startDate, endDate);
    }

    ArrayList getEvents(Date startDate, Date endDate, int maxCount) throws ExchangeGeneralException
    {
        return ExchangeConnector.range(list(startDate, endDate), 0, -1, maxCount);
    }

    ArrayList getEvents(Date startDate, Date endDate, Date lastModifiedSince) throws ExchangeGeneralException
    {
        ArrayList<ExchangeEventDTO> events = list(startDate, endDate);
        for (Iterator<ExchangeEventDTO> i = events.iterator(); i.hasNext();)
        {
            Date modified = i.next().getLastModifiedDate();
            if (lastModifiedSince != null && (modified == null || modified.before(lastModifiedSince)))
                i.remove();
        }
        return events;
    }

    /**
     * The events by end date when the sorter names dtend, else by start.
     */
    ArrayList getEvents(Date startDate, Date endDate, Sorter sorter) throws ExchangeGeneralException
    {
        ArrayList<ExchangeEventDTO> events = list(startDate, endDate);
        if (sorter != null && String.valueOf(sorter.getField()).endsWith("dtend"))
        {
            Collections.sort(events, new Comparator<ExchangeEventDTO>() {
                public int compare(ExchangeEventDTO a, ExchangeEventDTO b)
                {
                    return a.getEndDate().compareTo(b.getEndDate());
                }
            });
        }
        return events;
    }

    ArrayList getEvents(Date startDate, Date endDate, EventSearchCriteria criteria) throws ExchangeGeneralException
    {
        ArrayList<ExchangeEventDTO> matched = new ArrayList<ExchangeEventDTO>();
        for (ExchangeEventDTO event : list(startDate, endDate))
            if (criteria.matches(event))
                matched.add(event);
        return criteria.applyRange(matched);
    }

    /**
     * The first single event or recurrence master with the calendar uid.
     */
    ExchangeEventDTO getEventByUid(String uid) throws ExchangeGeneralException
    {
        for (DavItem item : appointments())
            if (uid != null && uid.equals(uidOf(item)) && !"3".equals(item.get(CAL + "instancetype")))
                return toEvent(item);
        throw new ItemNotFoundException("No event with uid " + uid);
    }

    /**
     * The stored event, or the occurrence of a recurring event that the id names.
     */
    ExchangeEventDTO getEventByUniqueIdForURL(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        try
        {
            return getEventByURL(c.itemUrl(folder(), uniqueIdForUrl));
        }
        catch (ItemNotFoundException e)
        {
            ExchangeEventDTO occurrence = occurrence(uniqueIdForUrl);
            if (occurrence == null)
                throw e;
            return occurrence;
        }
    }

    ExchangeEventDTO getEventByURL(String url) throws ExchangeGeneralException
    {
        return toEvent(c.propfind(url, 0).get(0));
    }

    /**
     * The series of a calendar uid: its single events and masters, then the occurrences and
     * exceptions by start.
     */
    ArrayList getRecurrentEventsByUid(String uid) throws ExchangeGeneralException
    {
        List<DavItem> items = appointments();
        ArrayList<ExchangeEventDTO> series = new ArrayList<ExchangeEventDTO>();
        ArrayList<ExchangeEventDTO> instances = new ArrayList<ExchangeEventDTO>();
        for (DavItem item : items)
        {
            if (!String.valueOf(uid).equals(uidOf(item)))
                continue;
            String type = item.get(CAL + "instancetype");
            ("3".equals(type) ? instances : series).add(toEvent(item));
            if ("1".equals(type))
                instances.addAll(occurrences(item, items, null, null));
        }
        sortByStart(instances);
        series.addAll(instances);
        return series;
    }

    /**
     * The stored appointments of the calendar folder (items with a start).
     */
    private List<DavItem> appointments() throws ExchangeGeneralException
    {
        List<DavItem> items = c.listItems(folder());
        for (Iterator<DavItem> i = items.iterator(); i.hasNext();)
            if (i.next().get(CAL + "dtstart") == null)
                i.remove();
        return items;
    }

    /**
     * The events in [start, end) by start: single events and exceptions that overlap it, and the
     * occurrences of recurrence masters that do. A null bound is no bound.
     */
    private ArrayList<ExchangeEventDTO> list(Date start, Date end) throws ExchangeGeneralException
    {
        start = shift(start, true);
        end = shift(end, true);
        List<DavItem> items = appointments();
        ArrayList<ExchangeEventDTO> events = new ArrayList<ExchangeEventDTO>();
        for (DavItem item : items)
        {
            if ("1".equals(item.get(CAL + "instancetype")))
                events.addAll(occurrences(item, items, start, end));
            else if (overlaps(item.getDate(CAL + "dtstart"), item.getDate(CAL + "dtend"), start, end))
                events.add(toEvent(item));
        }
        sortByStart(events);
        return events;
    }

    private static boolean overlaps(Date from, Date to, Date start, Date end)
    {
        return (end == null || from.before(end)) && (start == null || to == null || to.after(start));
    }

    private static void sortByStart(List<ExchangeEventDTO> events)
    {
        Collections.sort(events, new Comparator<ExchangeEventDTO>() {
            public int compare(ExchangeEventDTO a, ExchangeEventDTO b)
            {
                return a.getStartDate().compareTo(b.getStartDate());
            }
        });
    }

    //==================================================================================
    // Recurrence
    //==================================================================================

    /**
     * The occurrences of a master in [start, end), without those its exdate or an exception
     * item (same uid, instance type 3) replaces.
     */
    private List<ExchangeEventDTO> occurrences(DavItem master, List<DavItem> items, Date start, Date end)
    {
        Set<Date> replaced = new HashSet<Date>();
        for (String exdate : master.getList(CAL + "exdate"))
            replaced.add(ExchangeConnector.parseDate(exdate));
        for (DavItem item : items)
            if ("3".equals(item.get(CAL + "instancetype")) && uidOf(master).equals(uidOf(item)))
                replaced.add(item.getDate(CAL + "recurrenceid"));
        List<ExchangeEventDTO> list = new ArrayList<ExchangeEventDTO>();
        for (Date from : starts(master, end))
        {
            Date to = new Date(from.getTime() + length(master));
            if (!replaced.contains(from) && overlaps(from, to, start, end))
                list.add(occurrence(master, from));
        }
        return list;
    }

    /**
     * The starts of a master's occurrences before the date (null: no limit) by its rule's FREQ,
     * INTERVAL, COUNT and UNTIL. Each occurrence keeps the master's wall-clock time.
     */
    private List<Date> starts(DavItem master, Date before)
    {
        String rule = master.get(CAL + "rrule") == null ? "COUNT=1" : master.get(CAL + "rrule").toUpperCase();
        String freq = part(rule, "FREQ", "DAILY");
        int field = freq.equals("YEARLY") ? Calendar.YEAR : freq.equals("MONTHLY") ? Calendar.MONTH
                : freq.equals("WEEKLY") ? Calendar.WEEK_OF_YEAR : Calendar.DAY_OF_MONTH;
        int interval = Integer.parseInt(part(rule, "INTERVAL", "1"));
        int count = Integer.parseInt(part(rule, "COUNT", String.valueOf(MAX_OCCURRENCES)));
        Date until = parseStamp(part(rule, "UNTIL", null));
        Date first = master.getDate(CAL + "dtstart");
        Calendar cal = Calendar.getInstance(zone());
        List<Date> starts = new ArrayList<Date>();
        for (int n = 0; n < count; n++)
        {
            cal.setTime(first);
            cal.add(field, n * interval);
            Date from = cal.getTime();
            if ((until != null && from.after(until)) || (before != null && !from.before(before)))
                break;
            starts.add(from);
        }
        return starts;
    }

    private static String part(String rule, String name, String absent)
    {
        Matcher m = Pattern.compile("(?:^|;)" + name + "=([^;]*)").matcher(rule);
        return m.find() ? m.group(1) : absent;
    }

    private static long length(DavItem item)
    {
        Date end = item.getDate(CAL + "dtend");
        return end == null ? 0 : end.getTime() - item.getDate(CAL + "dtstart").getTime();
    }

    /**
     * The occurrence of the master that starts at the date: the master's fields at the
     * occurrence's times, instance type 2.
     */
    private ExchangeEventDTO occurrence(DavItem master, Date from)
    {
        ExchangeEventDTO o = toEvent(master);
        SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        stamp.setTimeZone(TimeZone.getTimeZone("UTC"));
        o.setUniqueIdForUrl(o.getUniqueIdForUrl() + "_" + stamp.format(from));
        o.setUrl(c.itemUrl(folder(), o.getUniqueIdForUrl()));
        o.setStartDate(shift(from, false));
        o.setEndDate(shift(new Date(from.getTime() + length(master)), false));
        o.setInstanceType(2);
        o.setRecurrenceMasterRecord(false);
        o.setRrule(null);
        return o;
    }

    /**
     * The occurrence that an occurrence id names, or null when there is none.
     */
    private ExchangeEventDTO occurrence(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        Matcher m = OCCURRENCE.matcher(uniqueIdForUrl);
        if (!m.matches())
            return null;
        DavItem master;
        try
        {
            master = c.propfind(c.itemUrl(folder(), m.group(1)), 0).get(0);
        }
        catch (ItemNotFoundException e)
        {
            return null;
        }
        Date from = stampDate(uniqueIdForUrl);
        if (!"1".equals(master.get(CAL + "instancetype")) || !starts(master, new Date(from.getTime() + 1)).contains(from))
            return null;
        return occurrence(master, from);
    }

    private static Date stampDate(String uniqueIdForUrl)
    {
        Matcher m = OCCURRENCE.matcher(uniqueIdForUrl);
        return m.matches() ? parseStamp(m.group(2)) : null;
    }

    /**
     * A UTC date of the form 20090630T090000Z (or a date 20090630), or null.
     */
    private static Date parseStamp(String value)
    {
        if (value == null)
            return null;
        SimpleDateFormat format = new SimpleDateFormat(value.length() == 8 ? "yyyyMMdd" : "yyyyMMdd'T'HHmmss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    //==================================================================================
    // Mapping
    //==================================================================================

    /**
     * The zone of the connector's dates: the time zone override, or the JVM's zone.
     */
    private TimeZone zone()
    {
        return c.timeZoneOverride == null ? TimeZone.getDefault() : TimeZone.getTimeZone(c.timeZoneOverride);
    }

    /**
     * With a time zone override, the connector's dates carry their wall-clock time (as the JVM's
     * zone shows it) in the override zone. toServer moves such a date to its instant, and back.
     */
    private Date shift(Date date, boolean toServer)
    {
        if (date == null || c.timeZoneOverride == null)
            return date;
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        SimpleDateFormat zoned = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        zoned.setTimeZone(zone());
        try {
            return toServer ? zoned.parse(local.format(date)) : local.parse(zoned.format(date));
        } catch (ParseException e) {
            return date;
        }
    }

    private static String newUid()
    {
        return "{" + UUID.randomUUID().toString().toUpperCase() + "}";
    }

    /**
     * The event's calendar uid, else the server's id.
     */
    private static String uidOf(DavItem item)
    {
        String uid = item.get(CAL + "uid");
        return uid != null ? uid : item.get(DAV + "uid");
    }

    private static int number(String value)
    {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The fields the event carries: those that are not null, and its flags and numbers when they
     * differ from their defaults or whole is set (a new item, or an event read from the server).
     * The dates of an all-day event are widened to whole days.
     */
    private PropUpdate toUpdate(ExchangeEventDTO e, boolean whole)
    {
        Date start = e.getStartDate();
        Date end = e.getEndDate();
        if (e.getIsAllDayEvent() && start != null && end != null)
        {
            start = day(start, 0);
            end = day(end, 0).equals(end) && end.after(start) ? end : day(end, 1);
        }
        PropUpdate u = new PropUpdate()
                .set(MAIL + "subject", e.getSubject())
                .set(CAL + "location", e.getLocation())
                .set(CAL + "dtstart", shift(start, true))
                .set(CAL + "dtend", shift(end, true))
                .set(CAL + "busystatus", e.getBusyStatus())
                .set(CAL + "organizer", e.getOrganizer())
                .set(CAL + "uid", e.getUid());
        description(u, e.getDescription());
        if (whole || e.getIsAllDayEvent())
            u.set(CAL + "alldayevent", e.getIsAllDayEvent() ? "1" : "0");
        if (whole || e.getImportance() != 0)
            u.set(MAIL + "importance", String.valueOf(e.getImportance()));
        if (whole || e.getPriority() != 0)
            u.set(MAIL + "priority", String.valueOf(e.getPriority()));
        if (whole || e.getSensitivity() != 0)
            u.set(EXCHANGE + "sensitivity", String.valueOf(e.getSensitivity()));
        if (e.isReminderIsSet())
            u.set(CAL + "reminderoffset", String.valueOf(e.getReminderMinutesBeforeStart() * 60));
        else if (whole)
            u.remove(CAL + "reminderoffset");
        if (e.getCategories() != null && e.getCategories().isEmpty())
            u.remove(EXCHANGE + "keywords-utf8");
        else if (e.getCategories() != null)
            u.set(EXCHANGE + "keywords-utf8", new ArrayList<String>(e.getCategories()));
        if (e.getFrom() != null)
            u.set(MAIL + "from", e.getFrom().getDisplayNameAndEmailStr());
        if (e.getTo() != null)
            attendees(u, e.getTo());
        return u;
    }

    /**
     * The text in textdescription, and in htmldescription too when it holds HTML tags.
     */
    private static PropUpdate description(PropUpdate u, String description)
    {
        if (description == null)
            return u;
        u.set(MAIL + "textdescription", description);
        if (HTML.matcher(description).find())
            return u.set(MAIL + "htmldescription", description);
        return u.remove(MAIL + "htmldescription");
    }

    /**
     * The attendees: To holds all but the optional ones (type 3), Cc those; attendeerole holds
     * their types in that order.
     */
    private static void attendees(PropUpdate u, List<ExchangeEventAttendeeDTO> attendees)
    {
        List<String> roles = new ArrayList<String>();
        StringBuilder to = new StringBuilder();
        StringBuilder cc = new StringBuilder();
        for (int optional = 0; optional < 2; optional++)
        {
            for (ExchangeEventAttendeeDTO a : attendees)
            {
                if ((a.getType() == 3) != (optional == 1))
                    continue;
                StringBuilder field = optional == 1 ? cc : to;
                field.append(field.length() == 0 ? "" : ", ").append(a.getDisplayNameAndEmailStr());
                roles.add(String.valueOf(a.getType()));
            }
        }
        u.set(MAIL + "to", to.toString()).set(MAIL + "cc", cc.toString());
        if (roles.isEmpty())
            u.remove(CAL + "attendeerole");
        else
            u.set(CAL + "attendeerole", roles);
    }

    /**
     * Midnight of the date's day (in the JVM's zone) plus days.
     */
    private static Date day(Date date, int days)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }

    private ExchangeEventDTO toEvent(DavItem item)
    {
        ExchangeEventDTO e = new ExchangeEventDTO();
        e.setUrl(item.getHref());
        e.setUniqueIdForUrl(ExchangeConnector.uniqueIdOf(item.getHref()));
        e.setUid(uidOf(item));
        e.setLastModifiedDate(item.getDate(DAV + "getlastmodified"));
        e.setSubject(item.get(MAIL + "subject"));
        String text = item.get(MAIL + "textdescription");
        e.setDescription(text != null ? text : item.get(MAIL + "htmldescription"));
        e.setLocation(item.get(CAL + "location"));
        e.setStartDate(shift(item.getDate(CAL + "dtstart"), false));
        e.setEndDate(shift(item.getDate(CAL + "dtend"), false));
        e.setIsAllDayEvent("1".equals(item.get(CAL + "alldayevent")));
        e.setBusyStatus(item.get(CAL + "busystatus"));
        String reminder = item.get(CAL + "reminderoffset");
        e.setReminderIsSet(reminder != null);
        e.setReminderMinutesBeforeStart(number(reminder) / 60);
        e.setImportance(number(item.get(MAIL + "importance")));
        e.setPriority(number(item.get(MAIL + "priority")));
        e.setSensitivity(number(item.get(EXCHANGE + "sensitivity")));
        List<String> categories = item.getList(EXCHANGE + "keywords-utf8");
        if (!categories.isEmpty())
            e.setCategories(new Vector<String>(categories));
        e.setOrganizer(item.get(CAL + "organizer"));
        AttendeeList from = attendees(item.get(MAIL + "from"), 0);
        if (!from.isEmpty())
            e.setFrom(from.get(0));
        AttendeeList to = attendees(item.get(MAIL + "to"), 1);
        to.addAll(attendees(item.get(MAIL + "cc"), 3));
        List<String> roles = item.getList(CAL + "attendeerole");
        for (int i = 0; i < to.size() && i < roles.size(); i++)
            to.get(i).setType(number(roles.get(i)));
        if (!to.isEmpty())
            e.setTo(to);
        int type = number(item.get(CAL + "instancetype"));
        e.setInstanceType(type);
        e.setRecurrenceMasterRecord(type == 1);
        e.setIsRecurrent(type != 0);
        if (type == 1)
            e.setRrule(item.get(CAL + "rrule"));
        return e;
    }

    /**
     * The addresses of a To/Cc/From text ("Name" &lt;a@b&gt;, c@d; ...) as attendees of the type.
     */
    private static AttendeeList attendees(String field, int type)
    {
        AttendeeList list = new AttendeeList();
        Matcher m = ADDRESS.matcher(field == null ? "" : field);
        while (m.find())
        {
            ExchangeEventAttendeeDTO a = new ExchangeEventAttendeeDTO();
            String name = m.group(1) != null ? m.group(1) : m.group(2);
            a.setDisplayName(name == null || name.trim().length() == 0 ? null : name.trim());
            a.setEmailAddr(m.group(3) != null ? m.group(3).trim() : m.group(4));
            a.setType(type);
            list.add(a);
        }
        return list;
    }

    //==================================================================================
    // Meetings and free/busy
    //==================================================================================

    /**
     * Sends a meeting request with the event's fields and calendar uid (a new one when it has
     * none) to its attendees but the organizer (type 2).
     */
    void sendMeetingRequest(ExchangeEventDTO event) throws ExchangeGeneralException
    {
        if (event.getUid() == null)
            event.setUid(newUid());
        AttendeeList invited = new AttendeeList();
        if (event.getTo() != null)
            for (ExchangeEventAttendeeDTO a : event.getTo())
                if (a.getType() != 2)
                    invited.add(a);
        PropUpdate request = toUpdate(event, true)
                .set(DAV + "contentclass", "urn:content-classes:calendarmessage")
                .set(EXCHANGE + "outlookmessageclass", "IPM.Schedule.Meeting.Request");
        attendees(request, invited);
        if (event.getFrom() == null)
            request.set(MAIL + "from", event.getOrganizer());
        if (event.getOrganizer() == null && event.getFrom() != null)
            request.set(CAL + "organizer", event.getFrom().getEmailAddr());
        c.submit(request);
    }

    /**
     * Puts the requested meeting in the calendar (under its calendar uid) and sends an answer
     * to the organizer.
     */
    void accept(ExchangeEmailDTO meetingRequest) throws ExchangeGeneralException
    {
        DavItem request = c.propfind(meetingRequest.getUrl(), 0).get(0);
        ExchangeEventDTO event = toEvent(request);
        event.setUniqueIdForUrl(event.getUid());
        store(event);
        String organizer = request.get(MAIL + "from");
        if (organizer == null)
            return;
        c.submit(new PropUpdate()
                .set(DAV + "contentclass", "urn:content-classes:message")
                .set(EXCHANGE + "outlookmessageclass", "IPM.Schedule.Meeting.Resp.Pos")
                .set(MAIL + "subject", "Accepted: " + event.getSubject())
                .set(MAIL + "to", organizer)
                .set(CAL + "uid", event.getUid())
                .set(CAL + "dtstart", request.get(CAL + "dtstart"))
                .set(CAL + "dtend", request.get(CAL + "dtend")));
    }

    /**
     * The user's free/busy digits, one per interval of [start, end), from the server's
     * free/busy command.
     */
    UserAvailabilityData getUserAvailabilityData(Date startDate, Date endDate, int intervalMinutes, ExchangeEventAttendeeDTO user) throws ExchangeGeneralException
    {
        String url = c.publicUrl("") + "?Cmd=freebusy&start=" + ExchangeConnector.formatDate(startDate)
                + "&end=" + ExchangeConnector.formatDate(endDate) + "&interval=" + intervalMinutes
                + "&u=SMTP:" + URLEncoder.encode(user.getEmailAddr(), StandardCharsets.UTF_8);
        Matcher m = FBDATA.matcher(new String(c.get(url), StandardCharsets.UTF_8));
        UserAvailabilityData data = new UserAvailabilityData();
        data.setSchedulingDataStr(m.find() ? m.group(1) : "");
        return data;
    }
}
