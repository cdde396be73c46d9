/*
 * Runs the calendar examples of ExchangeExample, ExchangeEventDemo and EwsEventCreator against a
 * new ExchangeStandIn per test. Through the connector it then checks how events are stored, found,
 * filtered, expanded into occurrences and partly updated. start points ExchangeExample's static
 * connection fields and host at the new server; eci builds connectors on that host, add creates
 * events with dates parsed by at, and expect checks a job's printed output. subjects and attendees
 * flatten results into short strings, so one assertEquals covers both order and content. Logger
 * levels and appenders changed by a test are put back in finally blocks.
 */
package exchange.demo;

import static exchange.demo.ContactsTest.output;
import static org.junit.Assert.*;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import jec.EventSearchCriteria;
import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.InvalidSearchCriteriaException;
import jec.ItemNotFoundException;
import jec.OREventSearchCriteria;
import jec.dto.*;
import jec.framework.auth.MeetingTimeZoneBuilder;
import jec.utils.AppLogger;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.ExchangeStandIn;

/**
 * The calendar jobs of ExchangeExample, ExchangeEventDemo and EwsEventCreator, and the rules they
 * rest on, each against a fresh stand-in.
 */
public class CalendarTest
{
    ExchangeStandIn standIn;
    /**
     * Static so the static helpers can use it; it changes with each test's new server.
     */
    public static String host;

    @Before
    public void start() throws Exception
    {
        standIn = ExchangeStandIn.start(0);
        // Port 0 is passed and the port actually in use is read back.
        ExchangeExample.exchangeHost = host = "127.0.0.1:" + standIn.port();
        ExchangeExample.userName = "test@corp.example";
        ExchangeExample.password = "secret";
        ExchangeExample.mailboxName = "test@corp.example";
        ExchangeExample.useSsl = false;
    }

    @After
    public void stop()
    {
        standIn.stop();
    }

    /** Runs the job and checks that its output holds each part (and not those starting with "!"). */
    public static void expect(ContactsTest.Job job, String... parts) throws Exception
    {
        String printed = output(job);
        for (String part : parts)
            assertEquals(printed + " holds " + part, !part.startsWith("!"), printed.contains(part.replace("!", "")));
    }

    /** A connector of test@corp.example to a mailbox (any user may open any), sending no requests. */
    public static ExchangeConnectorInterface eci(String mailbox)
    {
        ExchangeConnectorInterface eci = new ExchangeConnectorFactory().createExchangeConnector(host,
                "test@corp.example", "secret", mailbox.equals("public") ? "" : "Exchange", false, mailbox);
        eci.setSendMeetingReqs(false);
        return eci;
    }

    static ExchangeConnectorInterface eci()
    {
        return eci("test@corp.example");
    }

    public static Date at(String s) throws Exception
    {
        // A new SimpleDateFormat is made on each call and parses in the default time zone, the
        // zone Date.toString also uses when tests compare dates as strings.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s);
    }

    public static ExchangeEventDTO add(ExchangeConnectorInterface eci, String subject, String start, String end) throws Exception
    {
        // Adds with a null unique id; the tests still read getUniqueIdForUrl from the returned
        // event afterwards, as with outlook.
        return add(eci, null, subject, start, end);
    }

    public static ExchangeEventDTO add(ExchangeConnectorInterface eci, String id, String subject, String start, String end) throws Exception
    {
        ExchangeEventDTO e = new ExchangeEventDTO();
        e.setUniqueIdForUrl(id);
        e.setSubject(subject);
        e.setStartDate(at(start));
        e.setEndDate(at(end));
        eci.addEvent(e);
        // The object handed to addEvent is returned, so whatever addEvent sets on it is visible to
        // the caller.
        return e;
    }

    static String subjects(List events)
    {
        String s = "";
        for (Object o : events)
        {
            ExchangeEventDTO e = (ExchangeEventDTO) o;
            // An instance type above 1 is tagged, so an occurrence of a series shows as daily#2;
            // each subject ends with a comma.
            s += e.getSubject() + (e.getInstanceType() > 1 ? "#" + e.getInstanceType() : "") + ",";
        }
        return s;
    }

    static String attendees(List<ExchangeEventAttendeeDTO> list)
    {
        String s = "";
        for (ExchangeEventAttendeeDTO a : list)
            s += a.getDisplayNameAndEmailStr() + " " + a.getType() + ",";
        return s;
    }

    @Test
    public void addUpdateDeleteEvent() throws Exception
    {
        ExchangeExample.addEvent();
        ExchangeEventDTO e = eci().getEventByUniqueIdForURL(ExchangeExample.eventUniqueId);
        // addEvent stores the event under ExchangeExample.eventUniqueId on 2008-11-21 at 11:00
        // with a 15-minute reminder.
        assertEquals("<test> location " + at("2008-11-21 11:00") + " [cat-1, cat-2] 15",
                e.getLocation() + " " + e.getStartDate() + " " + e.getCategories() + " " + e.getReminderMinutesBeforeStart());
        ExchangeExample.updateEvent();
        e = eci().getEventByUniqueIdForURL(ExchangeExample.eventUniqueId);
        // updateEvent changes subject, description, reminder and end but keeps the location.
        assertEquals("dev test2 updated my event2 <test> location 30 " + at("2008-11-21 12:00"), e.getSubject() + " "
                + e.getDescription() + " " + e.getLocation() + " " + e.getReminderMinutesBeforeStart() + " " + e.getEndDate());
        ExchangeExample.deleteEvent();
        // After deleteEvent the whole of 2008-11-21 is empty.
        assertEquals(0, eci().getEvents(at("2008-11-21 00:00"), at("2008-11-22 00:00")).size());

        ExchangeExample.addAllDayEvent();
        e = eci().getEventByUniqueIdForURL(ExchangeExample.eventUniqueId);
        // An all-day event spans exactly 24 * 3600000 ms and must cover the current time.
        assertTrue(e.getIsAllDayEvent() && e.getEndDate().getTime() - e.getStartDate().getTime() == 24 * 3600000L);
        assertTrue(e.getStartDate().before(new Date()) && e.getEndDate().after(new Date()));
    }

    @Test
    public void updateRetrievedEvents() throws Exception
    {
        ExchangeExample.createEventAndUpdate();
        ExchangeEventDTO e = (ExchangeEventDTO) eci().getEvents(at("2008-05-29 00:00"), at("2008-05-30 00:00")).get(0);
        assertEquals("my test event updated " + at("2008-05-29 11:00"), e.getDescription() + " " + e.getStartDate());
        // This is the four-argument add, so outlook is the subject and the unique id starts out
        // null.
        ExchangeEventDTO outlook = add(eci(), "outlook", "2008-10-21 10:00", "2008-10-21 11:00");
        outlook.setDescription("notes");
        eci().updateEvent(outlook);
        expect(ExchangeExample::addEventAndListEvents, "subject: outlook", "subject: test event");
        // updateEventBySubject turns the outlook event's description from notes into notes
        // updated.
        ExchangeExample.updateEventBySubject();
        assertEquals("notes updated", eci().getEventByUniqueIdForURL(outlook.getUniqueIdForUrl()).getDescription());
    }

    @Test
    public void listingsAndDeletingTheFirst() throws Exception
    {
        // Six events, e0 to e5, on 2008-02-07 start at 10:00 through 15:00 and last half an hour
        // each; for example, i = 3 gives 13:00 to 13:30.
        for (int i = 0; i < 6; i++)
            add(eci(), "e" + i, "2008-02-07 1" + i + ":00", "2008-02-07 1" + i + ":30");
        add(eci(), "ntlm", "2008-02-27 10:00", "2008-02-27 11:00");
        add(eci(), "later", "2006-12-06 10:00", "2006-12-06 11:00");
        add(eci(), "earlier", "2006-12-06 09:00", "2006-12-06 10:00");
        add(eci(), "kept", "2007-02-01 10:00", "2007-02-01 11:00");
        add(eci(), "first", "2007-01-30 10:00", "2007-01-30 11:00");
        // event 4 but no event 5 shows that the simple listing numbers from 0 and stops after five
        // events.
        expect(ExchangeExample::printEventsSimple, "event 4 subject: e4", "!event 5");
        expect(ExchangeExample::printEventsWithNtlm, "event 0 subject: ntlm");
        // getEventsInRange is only run here; it must not throw.
        ExchangeExample.getEventsInRange();
        ExchangeExample.deleteFirstEvent();
        // After these calls earlier (09:00) is gone from December 2006 while later stays, and
        // first (30 January) is gone from early 2007 while kept stays.
        assertEquals("later,", subjects(eci().getEvents(at("2006-12-01 00:00"), at("2006-12-31 00:00"))));
        assertEquals("kept,", subjects(eci().getEvents(at("2007-01-01 00:00"), at("2007-03-01 00:00"))));
    }

    @Test
    public void namedNestedAndPublicFolders() throws Exception
    {
        // Each row gives mailbox, folder and date; a row with no date only creates a parent
        // folder, and each event is named after its folder so the printed subject tells which
        // folder was read.
        String[][] folders = {{"test@corp.example", "Agenda", "2009-02-05"}, {"public", "public%20events", null},
            {"public", "public%20events/nested%20events", "2007-06-07"}, {"test@corp.example", "calendarTest", null},
            {"test@corp.example", "calendarTest/sub", "2008-04-30"},
            {"test@corp.example", "%D7%A4%D7%92%D7%99%D7%A9%D7%95%D7%AA", "2007-06-07"}};
        for (String[] f : folders)
        {
            ExchangeConnectorInterface eci = eci(f[0]);
            eci.createFolder(f[1], 1);
            // Points the connector at the folder just created, so the add that follows goes into
            // it.
            eci.setCalendarFolderName(f[1]);
            if (f[2] != null)
                add(eci, f[1], f[2] + " 10:00", f[2] + " 11:00");
        }
        expect(ExchangeExample::listCalendarEvents, "event 0 subject: Agenda");
        expect(ExchangeExample::printPublicCalendarEvents, "event 0 subject: public%20events/nested%20events");
        expect(ExchangeExample::printCalendarEventsFolder, "event 0 subject: calendarTest/sub");
        expect(ExchangeExample::printCalendarEvents, "event 0 subject: %D7%A4");
    }

    @Test
    public void searchCriteria() throws Exception
    {
        add(eci(), "one", "2008-12-28 10:00", "2008-12-28 11:00");
        add(eci(), "two", "2008-12-28 12:00", "2008-12-28 13:00");
        ExchangeEventDTO room = add(eci(), "room", "2007-02-01 09:00", "2007-02-01 10:00");
        room.setLocation("test room");
        eci().updateEvent(room);
        add(eci(), "a test", "2007-02-01 10:00", "2007-02-01 11:00");
        add(eci(), "other", "2007-02-01 11:00", "2007-02-01 12:00");
        // On 2008-12-28 the filtered job returns two (12:00) but not one (10:00).
        expect(ExchangeExample::getEventsFiltered, "event 0 subject: two", "!one");
        expect(ExchangeExample::getEventsFilteredByCriteria, "event 0 subject: room", "event 1 subject: a test", "!other");
        Date from = at("2007-02-01 00:00"), to = at("2007-02-02 00:00");
        // Only room passes all three patterns over the day; a test has no o anywhere in it.
        assertEquals("room,", subjects(eci().getEvents(from, to, new EventSearchCriteria(".*o.*", ".*test.*", ".*", -1, -1))));
        // The OR form returns a test and other, whose subjects match a.*|other, and leaves room
        // out.
        assertEquals("a test,other,", subjects(eci().getEvents(from, to, new OREventSearchCriteria("a.*|other", "test.*", "x", 1, 2))));
        // Each row must be refused when built: ( opens a regular-expression group it never closes,
        // 3 with 1 is refused, and so is -2 where -1 was accepted above.
        for (Object[] bad : new Object[][] {{"(", 0, 1}, {".*", 3, 1}, {".*", -2, 1}})
        {
            try {
                new EventSearchCriteria((String) bad[0], null, null, (Integer) bad[1], (Integer) bad[2]);
                fail("accepted " + Arrays.asList(bad));
            } catch (InvalidSearchCriteriaException expected) {
                // refused
            }
        }
    }

    @Test
    public void lookUpsAndRecurrence() throws Exception
    {
        // The fixed unique id and the uid set below are the ones the lookup examples ask for.
        ExchangeEventDTO e = add(eci(), "1208264054743", "known", "2008-12-23 10:00", "2008-12-23 11:00");
        e.setUid("{5F2F9B8F-5589-4706-9A4D-8377DB4C4918}");
        eci().updateEvent(e);
        expect(ExchangeExample::getEventByUniqueId, "event subject: known");
        expect(ExchangeExample::printEventByUid, "event getSubject: known");
        // getEventByUid resolves the uid set above back to the event's unique id.
        assertEquals("1208264054743", eci().getEventByUid(e.getUid()).getUniqueIdForUrl());
        // updateEventAsRecurrent prints a daily rule limited to 30 occurrences.
        expect(ExchangeExample::updateEventAsRecurrent, "getRrule(): FREQ=DAILY;INTERVAL=1;COUNT=30");
        try {
            eci().getEventByUid("{none}");
            fail();
        } catch (ItemNotFoundException expected) {
            // not there
        }
    }

    @Test
    public void meetingRequestsAndAcceptance() throws Exception
    {
        ExchangeExample.addEventWithMeetingRequests();
        ExchangeEventDTO e = (ExchangeEventDTO) eci().getEvents(at("2008-07-23 00:00"), at("2008-07-24 00:00")).get(0);
        // The organizer is also the from address, the busy status is Busy, and the two attendees
        // keep types 1 and 3.
        assertEquals("test1@domain1.com test1@domain1.com Busy test2@domain1.com 1,test3@domain1.com 3,",
                e.getOrganizer() + " " + e.getFrom().getEmailAddr() + " " + e.getBusyStatus() + " " + attendees(e.getTo()));
        ExchangeExample.sendMeetingRequest();
        // sendMeetingRequest leaves exactly one email in test1's mailbox, marked as a meeting
        // request and carrying its location and description.
        List emails = eci("test1").getEmails();
        ExchangeEmailDTO request = (ExchangeEmailDTO) emails.get(0);
        assertEquals("1 true location 21 This is a test meeting", emails.size() + " " + request.isMeetingRequest() + " "
                + request.getMeetingReqLocation() + " " + request.getMeetingDescription());
        // The example now runs as test1 to accept; start resets these fields before the next test.
        ExchangeExample.userName = ExchangeExample.mailboxName = "test1";
        ExchangeExample.password = "<password>";
        ExchangeExample.acceptMeetingRequests();
        // The accepted meeting is looked for within the last ten minutes (600000 ms) of test1's
        // calendar.
        e = (ExchangeEventDTO) eci("test1").getEvents(new Date(System.currentTimeMillis() - 600000), new Date()).get(0);
        assertEquals("Meet Me location 21", e.getSubject() + " " + e.getLocation());
        // The acceptance reply lands in test2's mailbox, its subject being Accepted: followed by
        // the meeting subject.
        assertEquals("Accepted: Meet Me", ((ExchangeEmailDTO) eci("test2").getEmails().get(0)).getSubject());
    }

    @Test
    public void freeBusyAtIntervalEdges() throws Exception
    {
        add(eci("test1"), "busy", "2008-07-20 09:00", "2008-07-20 10:00");
        ExchangeEventDTO maybe = add(eci("test1"), "maybe", "2008-07-20 10:00", "2008-07-20 10:45");
        maybe.setBusyStatus("Tentative");
        eci("test1").updateEvent(maybe);
        // The trailing newline makes the check cover the whole scheduling string, not just its
        // start.
        expect(ExchangeExample::getUserAvailability, "getSchedulingDataStr(): 00221100000000000000000000\n");
        ExchangeEventAttendeeDTO user = new ExchangeEventAttendeeDTO();
        user.setEmailAddr("test1@domain1.com");
        // With 30-minute slots from 08:30: 08:30 is free (0), 09:00 and 09:30 are busy (2), 10:00
        // is tentative (1). The partial slot before 10:15 still counts, and the busy event ending
        // at 10:00 does not mark the 10:00 slot.
        assertEquals("0221", eci().getUserAvailabilityData(at("2008-07-20 08:30"), at("2008-07-20 10:15"), 30, user).getSchedulingDataStr());
    }

    @Test
    public void sampleEventKeepsOrganizerAndAttendees() throws Exception
    {
        ExchangeEventDemo.host = ExchangeExample.exchangeHost;
        ExchangeEventDemo.useFba = false;
        // The root level is saved here so the finally block can restore it.
        Level root = Logger.getRootLogger().getLevel();
        try {
            new ExchangeEventDemo().addSampleEvent(eci("test1"), "sample");
        } finally {
            ExchangeEventDemo.useFba = true;
            Logger.getRootLogger().setLevel(root);
            // These three loggers get a null level so they inherit again, whatever the demo set on
            // them.
            for (String name : new String[] {"httpclient.wire", "jec.utils.AppLogger", "jec.httpclient.cookie.CookieSpec"})
                Logger.getLogger(name).setLevel(null);
        }
        ExchangeEventDTO e = eci("test1").getEventByUniqueIdForURL("sample");
        // The organizer is the bare address; the from attendee has type 0 and the two recipients
        // have types 2 and 1.
        assertEquals("jdoe@company.example \"John Doe\" <jdoe@company.example> 0,\"John Doe\" <jdoe@company.example> 2,"
                + "\"Alice Smith\" <asmith@company.example> 1,", e.getOrganizer() + " " + attendees(Arrays.asList(e.getFrom())) + attendees(e.getTo()));
    }

    @Test
    public void ewsEventCarriesTheMeetingTimeZone() throws Exception
    {
        ExchangeConnectorFactory trusting = new ExchangeConnectorFactory();
        trusting.setPrivkeystoreFullPath("stubs/standin/standin.jks");
        // The returned connector is not kept; the call only runs the factory with the keystore
        // path set.
        trusting.createExchangeConnector("", "", "", "", true, "");
        StringWriter logged = new StringWriter();
        // The %m pattern writes each message alone, so the log holds the raw request text.
        WriterAppender appender = new WriterAppender(new PatternLayout("%m"), logged);
        Logger log = AppLogger.getLogger();
        Level level = log.getLevel();
        log.addAppender(appender);
        log.setLevel(Level.DEBUG);
        EwsEventCreator.serverHost = ExchangeExample.exchangeHost;
        try {
            EwsEventCreator.main(new String[0]);
        } finally {
            log.removeAppender(appender);
            log.setLevel(level);
        }
        // Time elements are removed from both sides before comparing, so their content does not
        // affect the check.
        String time = "<t:Time>[^<]*</t:Time>";
        // The time-zone XML from MeetingTimeZoneBuilder must follow right after the location in
        // the logged request.
        assertTrue(logged.toString().replaceAll(time, "").contains(
                "<t:Location>location</t:Location>" + new MeetingTimeZoneBuilder().toXml().replaceAll(time, "")));
        // EwsEventCreator's event is found on 2009-06-21 in test1's calendar.
        ExchangeEventDTO e = (ExchangeEventDTO) eci("test1").getEvents(at("2009-06-21 00:00"), at("2009-06-22 00:00")).get(0);
        assertEquals("bla bla desc location true", e.getSubject() + " " + e.getDescription() + " " + e.getLocation() + " " + e.getIsAllDayEvent());
    }

    @Test
    public void fieldsGoToTheServerAndBackAndUpdatesArePartial() throws Exception
    {
        ExchangeEventDTO e = add(eci(), "all fields", "2009-05-05 10:00", "2009-05-05 11:30");
        e.setUid("{ROUND-TRIP}");
        e.setDescription("<b>bold</b> text");
        e.setLocation("room & <hall>");
        e.setBusyStatus("OOF");
        e.setImportance(2);
        e.setPriority(1);
        e.setSensitivity(3);
        e.setCategories(new Vector<String>(Arrays.asList("a", "b")));
        ExchangeEventAttendeeDTO a = new ExchangeEventAttendeeDTO();
        a.setDisplayName("Doe, John");
        a.setEmailAddr("jdoe@company.example");
        a.setType(3);
        e.addTo(a);
        e.setFrom(a);
        eci().updateEvent(e);
        ExchangeEventDTO r = eci().getEventByUniqueIdForURL(e.getUniqueIdForUrl());
        // HTML in the description and &, < and > in the location come back unchanged, and the
        // attendee whose name holds a comma is quoted.
        assertEquals("{ROUND-TRIP}<b>bold</b> textroom & <hall>" + e.getEndDate() + "OOF2/1/3\"Doe, John\" <jdoe@company.example> 3,Doe, John",
                r.getUid() + r.getDescription() + r.getLocation() + r.getEndDate() + r.getBusyStatus() + r.getImportance() + "/"
                + r.getPriority() + "/" + r.getSensitivity() + attendees(r.getTo()) + r.getFrom().getDisplayName());
        // The URL ends in /Calendar/, then the unique id, then .EML.
        assertTrue(r.getUrl().endsWith("/Calendar/" + e.getUniqueIdForUrl() + ".EML") && r.getLastModifiedDate() != null);
        // part carries only the unique id and a location, to show that an update leaves the fields
        // it does not set as they were.
        ExchangeEventDTO part = new ExchangeEventDTO();
        part.setUniqueIdForUrl(e.getUniqueIdForUrl());
        part.setLocation("elsewhere");
        eci().updateEvent(part);
        part.setDescription("plain");
        eci().updateEventDescription(part);
        r = eci().getEventByUniqueIdForURL(e.getUniqueIdForUrl());
        // Subject, start, categories and importance survive both partial updates, and the
        // description is the one updateEventDescription wrote.
        assertEquals("all fields plain elsewhere " + e.getStartDate() + " [a, b] 2",
                r.getSubject() + " " + r.getDescription() + " " + r.getLocation() + " " + r.getStartDate() + " " + r.getCategories() + " " + r.getImportance());
        try {
            part.setUniqueIdForUrl("missing");
            eci().updateEvent(part);
            fail();
        } catch (ItemNotFoundException expected) {
            // an update does not create a missing event
        }
    }

    @Test
    public void windowEdgesCountAndOrder() throws Exception
    {
        add(eci(), "a", "2009-04-01 10:00", "2009-04-01 13:00");
        add(eci(), "b", "2009-04-01 11:00", "2009-04-01 12:00");
        add(eci(), "c", "2009-04-01 12:00", "2009-04-01 12:30");
        // a ends at 13:00, exactly at the window start, and is not returned.
        assertEquals("", subjects(eci().getEvents(at("2009-04-01 13:00"), at("2009-04-01 14:00"))));
        // An event starting exactly at the window end is not returned either.
        assertEquals("", subjects(eci().getEvents(at("2009-04-01 09:00"), at("2009-04-01 10:00"))));
        // One minute of overlap is enough.
        assertEquals("a,", subjects(eci().getEvents(at("2009-04-01 09:00"), at("2009-04-01 10:01"))));
        // c starts at 12:00, the window end, and is left out.
        assertEquals("a,b,", subjects(eci().getEvents(at("2009-04-01 11:59"), at("2009-04-01 12:00"))));
        Date day = at("2009-04-01 00:00"), next = at("2009-04-02 00:00");
        // A count of 2 keeps the first two by start, a and b.
        assertEquals("a,b,", subjects(eci().getEvents(day, next, 2)));
        // Sorted by end ascending: b at 12:00, c at 12:30, a at 13:00.
        assertEquals("b,c,a,", subjects(eci().getEvents(day, next, new Sorter(Sorter.TYPE_FIELD_ASCENDING, Sorter.FIELD_EVENTS_enddate))));
        // A modified-since date one minute ahead returns nothing.
        assertEquals("", subjects(eci().getEvents(day, next, new Date(System.currentTimeMillis() + 60000))));
    }

    @Test
    public void ruleExpansionAndExceptions() throws Exception
    {
        ExchangeEventDTO master = add(eci(), "daily", "2009-01-05 10:00", "2009-01-05 11:00");
        // As the checks below show, a default RecurrenceDTO yields daily occurrences, 30 in all.
        eci().updateEventAsRecurrent(eci().getEventByUniqueIdForURL(master.getUniqueIdForUrl()).getUrl(), new RecurrenceDTO());
        Date from = at("2009-01-07 00:00"), to = at("2009-01-09 00:00");
        List events = eci().getEvents(from, to);
        // The window of 7 to 9 January holds the occurrences of the 7th and 8th, each of instance
        // type 2; the 9th at 10:00 falls after the window end.
        assertEquals("daily#2,daily#2,", subjects(events));
        ExchangeEventDTO second = (ExchangeEventDTO) events.get(1);
        // An occurrence carries the master's uid.
        assertEquals(at("2009-01-08 10:00") + master.getUid(), second.getStartDate() + second.getUid());
        second.setSubject("moved");
        second.setStartDate(at("2009-01-08 15:00"));
        second.setEndDate(at("2009-01-08 16:00"));
        // Updating an occurrence makes it an exception of type 3, and the next line deletes the
        // 7th.
        eci().updateEvent(second);
        eci().deleteEvent(((ExchangeEventDTO) events.get(0)).getUniqueIdForUrl());
        events = eci().getEvents(from, to);
        // Only moved is left in the window, at its new time.
        assertEquals("moved#3," + at("2009-01-08 15:00"), subjects(events) + ((ExchangeEventDTO) events.get(0)).getStartDate());
        List series = eci().getRecurrentEventsByUid(master.getUid());
        // The series list starts with the master record.
        assertTrue(((ExchangeEventDTO) series.get(0)).isRecurrenceMasterRecord());
        // After the master (0) and the 5 January occurrence (1) come the 6th, the moved 8th and
        // the 9th, since the 7th is gone.
        assertEquals("daily#2,moved#3,daily#2,", subjects(series.subList(2, 5)));
        // The series has 30 entries: the master plus 29 occurrences (30 less the deleted one). The
        // last starts 29 days after 5 January, on 3 February.
        assertEquals(30 + " " + at("2009-02-03 10:00"), series.size() + " " + ((ExchangeEventDTO) series.get(29)).getStartDate());
    }
}
