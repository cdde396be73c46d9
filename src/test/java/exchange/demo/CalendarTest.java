package exchange.demo;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import jec.EWSConnectorFactory;
import jec.EventSearchCriteria;
import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.InvalidSearchCriteriaException;
import jec.ItemNotFoundException;
import jec.OREventSearchCriteria;
import jec.dto.*;
import jec.utils.AppLogger;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.ExchangeStandIn;

/**
 * The calendar jobs of ExchangeExample, ExchangeEventDemo and EwsEventCreator, and the rules they
 * rest on, against a fresh stand-in each.
 */
public class CalendarTest
{
    ExchangeStandIn standIn;

    @Before
    public void start() throws Exception
    {
        standIn = ExchangeStandIn.start(0);
        ExchangeExample.exchangeHost = "127.0.0.1:" + standIn.port();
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

    interface Job
    {
        void run() throws Exception;
    }

    static String out(Job job) throws Exception
    {
        PrintStream old = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            job.run();
        } finally {
            System.setOut(old);
        }
        return buffer.toString();
    }

    ExchangeConnectorInterface eci(String user, String password, String type, String mailbox)
    {
        ExchangeConnectorInterface eci = new ExchangeConnectorFactory().createExchangeConnector(
                ExchangeExample.exchangeHost, user, password, type, false, mailbox);
        eci.setSendMeetingReqs(false);
        return eci;
    }

    ExchangeConnectorInterface eci()
    {
        return eci("test@corp.example", "secret", "Exchange", "test@corp.example");
    }

    static Date at(String s) throws Exception
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s);
    }

    static ExchangeEventDTO add(ExchangeConnectorInterface eci, String subject, String start, String end) throws Exception
    {
        ExchangeEventDTO e = new ExchangeEventDTO();
        e.setSubject(subject);
        e.setStartDate(at(start));
        e.setEndDate(at(end));
        eci.addEvent(e);
        return e;
    }

    static String subjects(List events)
    {
        String s = "";
        for (Object e : events)
            s += ((ExchangeEventDTO) e).getSubject() + (((ExchangeEventDTO) e).getInstanceType() > 1 ? "#" + ((ExchangeEventDTO) e).getInstanceType() : "") + ",";
        return s;
    }

    @Test
    public void addUpdateDeleteEvent() throws Exception
    {
        ExchangeExample.addEvent();
        ExchangeEventDTO e = eci().getEventByUniqueIdForURL(ExchangeExample.eventUniqueId);
        assertEquals("<test> location", e.getLocation());
        assertEquals(at("2008-11-21 11:00"), e.getStartDate());
        assertEquals("[cat-1, cat-2]", e.getCategories().toString());
        assertEquals(15, e.getReminderMinutesBeforeStart());
        ExchangeExample.updateEvent();
        e = eci().getEventByUniqueIdForURL(ExchangeExample.eventUniqueId);
        assertEquals("dev test2 updated / my event2 / <test> location / 30", e.getSubject() + " / "
                + e.getDescription() + " / " + e.getLocation() + " / " + e.getReminderMinutesBeforeStart());
        assertEquals(at("2008-11-21 12:00"), e.getEndDate());
        ExchangeExample.deleteEvent();
        assertEquals(0, eci().getEvents(at("2008-11-21 00:00"), at("2008-11-22 00:00")).size());

        ExchangeExample.addAllDayEvent();
        e = eci().getEventByUniqueIdForURL(ExchangeExample.eventUniqueId);
        assertTrue(e.getIsAllDayEvent());
        assertEquals(24 * 3600000L, e.getEndDate().getTime() - e.getStartDate().getTime());
        assertTrue(e.getStartDate().getTime() <= System.currentTimeMillis() && e.getEndDate().after(new Date()));
    }

    @Test
    public void updateRetrievedEvents() throws Exception
    {
        ExchangeExample.createEventAndUpdate();
        ExchangeEventDTO e = (ExchangeEventDTO) eci().getEvents(at("2008-05-29 00:00"), at("2008-05-30 00:00")).get(0);
        assertEquals("my test event updated", e.getDescription());
        assertEquals(at("2008-05-29 11:00"), e.getStartDate());

        ExchangeEventDTO outlook = add(eci(), "outlook", "2008-10-21 10:00", "2008-10-21 11:00");
        outlook.setDescription("notes");
        eci().updateEvent(outlook);
        String printed = out(ExchangeExample::addEventAndListEvents);
        assertTrue(printed, printed.contains("subject: outlook") && printed.contains("subject: test event"));
        ExchangeExample.updateEventBySubject();
        assertEquals("notes updated", eci().getEventByUniqueIdForURL(outlook.getUniqueIdForUrl()).getDescription());
    }

    @Test
    public void listThenDeleteTheFirst() throws Exception
    {
        add(eci(), "later", "2006-12-06 10:00", "2006-12-06 11:00");
        add(eci(), "earlier", "2006-12-06 09:00", "2006-12-06 10:00");
        add(eci(), "kept", "2007-02-01 10:00", "2007-02-01 11:00");
        add(eci(), "first", "2007-01-30 10:00", "2007-01-30 11:00");
        ExchangeExample.getEventsInRange();
        ExchangeExample.deleteFirstEvent();
        assertEquals("later,", subjects(eci().getEvents(at("2006-12-01 00:00"), at("2006-12-31 00:00"))));
        assertEquals("kept,", subjects(eci().getEvents(at("2007-01-01 00:00"), at("2007-03-01 00:00"))));
    }

    @Test
    public void windowsWithAndWithoutCount() throws Exception
    {
        for (int i = 0; i < 6; i++)
            add(eci(), "e" + i, "2008-02-07 1" + i + ":00", "2008-02-07 1" + i + ":30");
        add(eci(), "ntlm", "2008-02-27 10:00", "2008-02-27 11:00");
        String printed = out(ExchangeExample::printEventsSimple);
        assertTrue(printed.contains("event 4 subject: e4") && !printed.contains("event 5"));
        assertTrue(out(ExchangeExample::printEventsWithNtlm).contains("event 0 subject: ntlm"));
    }

    @Test
    public void namedNestedAndPublicFolders() throws Exception
    {
        String[][] folders = {{"Agenda", "agenda", "2009-02-05 10:00"},
            {"%D7%A4%D7%92%D7%99%D7%A9%D7%95%D7%AA", "hebrew", "2007-06-07 10:00"},
            {"calendarTest", null, null}, {"calendarTest/sub", "nested", "2008-04-30 10:00"}};
        for (String[] f : folders)
        {
            ExchangeConnectorInterface eci = eci();
            eci.createFolder(f[0], 1);
            eci.setCalendarFolderName(f[0]);
            if (f[1] != null)
                add(eci, f[1], f[2], f[2].replace("10:00", "11:00"));
        }
        ExchangeConnectorInterface pub = eci("test@corp.example", "secret", "", "public");
        pub.createFolder("public%20events", 1);
        pub.createFolder("public%20events/nested%20events", 1);
        pub.setCalendarFolderName("public%20events/nested%20events");
        add(pub, "public", "2007-06-07 12:00", "2007-06-07 13:00");
        assertTrue(out(ExchangeExample::listCalendarEvents).contains("event 0 subject: agenda"));
        assertTrue(out(ExchangeExample::printCalendarEvents).contains("event 0 subject: hebrew"));
        assertTrue(out(ExchangeExample::printCalendarEventsFolder).contains("event 0 subject: nested"));
        assertTrue(out(ExchangeExample::printPublicCalendarEvents).contains("event 0 subject: public"));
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
        String printed = out(ExchangeExample::getEventsFiltered);
        assertTrue(printed.contains("event 0 subject: two") && !printed.contains("subject: one"));
        printed = out(ExchangeExample::getEventsFilteredByCriteria);
        assertTrue(printed.contains("event 0 subject: room") && printed.contains("event 1 subject: a test") && !printed.contains("other"));

        Date from = at("2007-02-01 00:00"), to = at("2007-02-02 00:00");
        assertEquals("room,", subjects(eci().getEvents(from, to, new EventSearchCriteria(".*o.*", ".*test.*", ".*", -1, -1))));
        assertEquals("a test,other,", subjects(eci().getEvents(from, to, new OREventSearchCriteria("a.*|other", "test.*", "x", 1, 2))));
        for (Object[] bad : new Object[][] {{"(", 0, 1}, {".*", 3, 1}, {".*", -2, 1}})
        {
            try {
                new EventSearchCriteria((String) bad[0], null, null, (Integer) bad[1], (Integer) bad[2]);
                fail("accepted " + bad[0] + " " + bad[1]);
            } catch (InvalidSearchCriteriaException expected) {
                // refused
            }
        }
    }

    @Test
    public void lookUpsAndRecurrence() throws Exception
    {
        ExchangeEventDTO e = new ExchangeEventDTO();
        e.setUniqueIdForUrl("1208264054743");
        e.setUid("{5F2F9B8F-5589-4706-9A4D-8377DB4C4918}");
        e.setSubject("known");
        e.setStartDate(at("2008-12-23 10:00"));
        e.setEndDate(at("2008-12-23 11:00"));
        eci().addEvent(e);
        assertTrue(out(ExchangeExample::getEventByUniqueId).contains("event subject: known"));
        assertTrue(out(ExchangeExample::printEventByUid).contains("event getSubject: known"));
        assertEquals("1208264054743", eci().getEventByUid(e.getUid()).getUniqueIdForUrl());
        assertTrue(out(ExchangeExample::updateEventAsRecurrent).contains("getRrule(): FREQ=DAILY;INTERVAL=1;COUNT=30"));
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
        ExchangeConnectorInterface test1 = eci("test1", "<password>", "Exchange", "test1");
        ExchangeExample.addEventWithMeetingRequests();
        ExchangeEventDTO e = (ExchangeEventDTO) eci().getEvents(at("2008-07-23 00:00"), at("2008-07-24 00:00")).get(0);
        assertEquals("test1@domain1.com / test1@domain1.com / Busy", e.getOrganizer() + " / " + e.getFrom().getEmailAddr() + " / " + e.getBusyStatus());
        assertEquals("test2@domain1.com 1, test3@domain1.com 3", attendees(e.getTo()));
        assertEquals(0, test1.getEmails().size());

        ExchangeExample.sendMeetingRequest();
        ExchangeEmailDTO request = (ExchangeEmailDTO) test1.getEmails().get(0);
        assertTrue(request.isMeetingRequest());
        assertEquals("location 21 / This is a test meeting", request.getMeetingReqLocation() + " / " + request.getMeetingDescription());

        ExchangeEventDTO meeting = new ExchangeEventDTO();
        meeting.setSubject("plan");
        meeting.setLocation("room 7");
        meeting.setStartDate(at("2009-03-03 10:00"));
        meeting.setEndDate(at("2009-03-03 11:00"));
        ExchangeEventAttendeeDTO invited = new ExchangeEventAttendeeDTO();
        invited.setEmailAddr("test@corp.example");
        meeting.addTo(invited);
        ExchangeEventAttendeeDTO from = new ExchangeEventAttendeeDTO();
        from.setEmailAddr("test1@domain1.com");
        meeting.setFrom(from);
        test1.sendMeetingRequest(meeting);
        ExchangeExample.acceptMeetingRequests();
        e = (ExchangeEventDTO) eci().getEvents(at("2009-03-03 00:00"), at("2009-03-04 00:00")).get(0);
        assertEquals("plan / room 7 / " + meeting.getUid(), e.getSubject() + " / " + e.getLocation() + " / " + e.getUid());
        assertEquals("Accepted: plan", ((ExchangeEmailDTO) test1.getEmails().get(1)).getSubject());
    }

    static String attendees(List<ExchangeEventAttendeeDTO> list)
    {
        String s = "";
        for (ExchangeEventAttendeeDTO a : list)
            s += (s.isEmpty() ? "" : ", ") + a.getDisplayNameAndEmailStr() + " " + a.getType();
        return s;
    }

    @Test
    public void freeBusy() throws Exception
    {
        ExchangeConnectorInterface test1 = eci("test1", "<password>", "Exchange", "test1");
        add(test1, "busy", "2008-07-20 09:00", "2008-07-20 10:00");
        ExchangeEventDTO maybe = add(test1, "maybe", "2008-07-20 10:00", "2008-07-20 10:45");
        maybe.setBusyStatus("Tentative");
        test1.updateEvent(maybe);
        assertTrue(out(ExchangeExample::getUserAvailability).contains("getSchedulingDataStr(): 00221100000000000000000000\n"));
        ExchangeEventAttendeeDTO user = new ExchangeEventAttendeeDTO();
        user.setEmailAddr("test1@domain1.com");
        assertEquals("0221", eci().getUserAvailabilityData(at("2008-07-20 08:30"), at("2008-07-20 10:15"), 30, user).getSchedulingDataStr());
    }

    @Test
    public void sampleEventKeepsOrganizerAndAttendees() throws Exception
    {
        ExchangeEventDemo.host = ExchangeExample.exchangeHost;
        ExchangeEventDemo.useFba = false;
        ExchangeConnectorInterface test1 = eci("test1", "<password>", "exchange", "test1");
        String[] names = {"httpclient.wire", "jec.utils.AppLogger", "jec.httpclient.cookie.CookieSpec"};
        Level root = Logger.getRootLogger().getLevel();
        try {
            new ExchangeEventDemo().addSampleEvent(test1, "sample");
        } finally {
            ExchangeEventDemo.useFba = true;
            Logger.getRootLogger().setLevel(root);
            for (String name : names)
                Logger.getLogger(name).setLevel(null);
        }
        ExchangeEventDTO e = test1.getEventByUniqueIdForURL("sample");
        assertEquals("jdoe@company.example / \"John Doe\" <jdoe@company.example>", e.getOrganizer() + " / " + e.getFrom().getDisplayNameAndEmailStr());
        assertEquals("\"John Doe\" <jdoe@company.example> 2, \"Alice Smith\" <asmith@company.example> 1", attendees(e.getTo()));
    }

    @Test
    public void ewsEventCarriesTheMeetingTimeZone() throws Exception
    {
        ExchangeConnectorFactory trusting = new ExchangeConnectorFactory();
        trusting.setPrivkeystoreFullPath("stubs/standin/standin.jks");
        trusting.createExchangeConnector("", "", "", "", true, "");
        final List<String> logged = new ArrayList<String>();
        AppenderSkeleton appender = new AppenderSkeleton() {
            protected void append(LoggingEvent event)
            {
                logged.add(String.valueOf(event.getMessage()));
            }
            public void close()
            {
            }
            public boolean requiresLayout()
            {
                return false;
            }
        };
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
        String times = "<t:Time>[^<]*</t:Time>";
        String zone = new jec.framework.auth.MeetingTimeZoneBuilder().toXml().replaceAll(times, "");
        assertTrue(logged.toString().replaceAll(times, "").contains("<t:Location>location</t:Location>" + zone));
        ExchangeEventDTO e = (ExchangeEventDTO) eci("test1", "<password>", "Exchange", "test1")
                .getEvents(at("2009-06-21 00:00"), at("2009-06-22 00:00")).get(0);
        assertEquals("bla bla / desc / location / true", e.getSubject() + " / " + e.getDescription() + " / " + e.getLocation() + " / " + e.getIsAllDayEvent());
    }

    @Test
    public void fieldsGoToTheServerAndBack() throws Exception
    {
        ExchangeEventDTO e = new ExchangeEventDTO();
        e.setUid("{ROUND-TRIP}");
        e.setSubject("all fields");
        e.setDescription("<b>bold</b> text");
        e.setLocation("room & <hall>");
        e.setStartDate(at("2009-05-05 10:00"));
        e.setEndDate(at("2009-05-05 11:30"));
        e.setBusyStatus("OOF");
        e.setReminderIsSet(true);
        e.setReminderMinutesBeforeStart(20);
        e.setImportance(2);
        e.setPriority(1);
        e.setSensitivity(3);
        e.setCategories(new Vector<String>(java.util.Arrays.asList("a", "b")));
        e.setOrganizer("jdoe@company.example");
        ExchangeEventAttendeeDTO a = new ExchangeEventAttendeeDTO();
        a.setDisplayName("Doe, John");
        a.setEmailAddr("jdoe@company.example");
        a.setType(3);
        e.addTo(a);
        e.setFrom(a);
        eci().addEvent(e);
        ExchangeEventDTO r = eci().getEventByUniqueIdForURL(e.getUniqueIdForUrl());
        assertEquals(e.getUid() + e.getSubject() + e.getDescription() + e.getLocation() + e.getStartDate() + e.getEndDate()
                + e.getBusyStatus() + "20" + "2/1/3" + e.getCategories() + e.getOrganizer() + "\"Doe, John\" <jdoe@company.example> 3",
                r.getUid() + r.getSubject() + r.getDescription() + r.getLocation() + r.getStartDate() + r.getEndDate()
                + r.getBusyStatus() + r.getReminderMinutesBeforeStart() + r.getImportance() + "/" + r.getPriority() + "/"
                + r.getSensitivity() + r.getCategories() + r.getOrganizer() + attendees(r.getTo()));
        assertEquals("Doe, John", r.getFrom().getDisplayName());
        assertTrue(r.isReminderIsSet() && !r.getIsAllDayEvent() && r.getInstanceType() == 0 && r.getLastModifiedDate() != null);
        assertTrue(r.getUrl().endsWith("/Calendar/" + e.getUniqueIdForUrl() + ".EML"));

        ExchangeEventDTO part = new ExchangeEventDTO();
        part.setUniqueIdForUrl(e.getUniqueIdForUrl());
        part.setLocation("elsewhere");
        eci().updateEvent(part);
        part.setDescription("plain");
        eci().updateEventDescription(part);
        r = eci().getEventByUniqueIdForURL(e.getUniqueIdForUrl());
        assertEquals("all fields / plain / elsewhere / " + e.getStartDate() + " / [a, b]",
                r.getSubject() + " / " + r.getDescription() + " / " + r.getLocation() + " / " + r.getStartDate() + " / " + r.getCategories());
        try {
            part.setUniqueIdForUrl("missing");
            eci().updateEvent(part);
            fail();
        } catch (ItemNotFoundException expected) {
            // a missing event is not created by an update
        }
    }

    @Test
    public void windowEdgesCountAndOrder() throws Exception
    {
        add(eci(), "a", "2009-04-01 10:00", "2009-04-01 13:00");
        add(eci(), "b", "2009-04-01 11:00", "2009-04-01 12:00");
        add(eci(), "c", "2009-04-01 12:00", "2009-04-01 12:30");
        assertEquals("", subjects(eci().getEvents(at("2009-04-01 13:00"), at("2009-04-01 14:00"))));
        assertEquals("", subjects(eci().getEvents(at("2009-04-01 09:00"), at("2009-04-01 10:00"))));
        assertEquals("a,", subjects(eci().getEvents(at("2009-04-01 09:00"), at("2009-04-01 10:01"))));
        assertEquals("a,b,", subjects(eci().getEvents(at("2009-04-01 11:59"), at("2009-04-01 12:00"))));
        assertEquals("a,b,", subjects(eci().getEvents(at("2009-04-01 00:00"), at("2009-04-02 00:00"), 2)));
        assertEquals("b,c,a,", subjects(eci().getEvents(at("2009-04-01 00:00"), at("2009-04-02 00:00"),
                new Sorter(Sorter.TYPE_FIELD_ASCENDING, Sorter.FIELD_EVENTS_enddate))));
    }

    @Test
    public void ruleExpansionAndExceptions() throws Exception
    {
        ExchangeEventDTO master = add(eci(), "daily", "2009-01-05 10:00", "2009-01-05 11:00");
        eci().updateEventAsRecurrent(eci().getEventByUniqueIdForURL(master.getUniqueIdForUrl()).getUrl(), new RecurrenceDTO());
        Date from = at("2009-01-07 00:00"), to = at("2009-01-09 00:00");
        List events = eci().getEvents(from, to);
        assertEquals("daily#2,daily#2,", subjects(events));
        ExchangeEventDTO second = (ExchangeEventDTO) events.get(1);
        assertEquals(at("2009-01-08 10:00") + master.getUid(), second.getStartDate() + second.getUid());
        second.setSubject("moved");
        second.setStartDate(at("2009-01-08 15:00"));
        second.setEndDate(at("2009-01-08 16:00"));
        eci().updateEvent(second);
        eci().deleteEvent(((ExchangeEventDTO) events.get(0)).getUniqueIdForUrl());
        events = eci().getEvents(from, to);
        assertEquals("moved#3,", subjects(events));
        assertEquals(at("2009-01-08 15:00"), ((ExchangeEventDTO) events.get(0)).getStartDate());
        List series = eci().getRecurrentEventsByUid(master.getUid());
        assertEquals(30, series.size());
        assertTrue(((ExchangeEventDTO) series.get(0)).isRecurrenceMasterRecord());
        assertEquals("daily#2,moved#3,daily#2,", subjects(series.subList(2, 5)));
        assertEquals(at("2009-02-03 10:00"), ((ExchangeEventDTO) series.get(29)).getStartDate());
    }
}
