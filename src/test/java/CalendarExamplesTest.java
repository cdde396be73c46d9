import static exchange.demo.CalendarTest.*;
import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import jec.ExchangeConnectorInterface;
import jec.ItemNotFoundException;
import jec.dto.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.ExchangeStandIn;

/**
 * The calendar jobs of ExchangeExamples, each against a fresh stand-in (prepared with
 * exchange.demo.CalendarTest's helpers).
 */
public class CalendarExamplesTest
{
    ExchangeStandIn standIn;

    @Before
    public void start() throws Exception
    {
        standIn = ExchangeStandIn.start(0);
        ExchangeExamples.serverHost = "127.0.0.1:" + standIn.port();
        exchange.demo.CalendarTest.host = ExchangeExamples.serverHost;
        ExchangeExamples.userName = "test1";
        ExchangeExamples.password = "<password>";
        ExchangeExamples.mailboxName = "test1";
        ExchangeExamples.useSsl = false;
    }

    @After
    public void stop()
    {
        standIn.stop();
    }

    static ExchangeEventDTO addHour(String subject, String start) throws Exception
    {
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(at(start).getTime() + 3600000));
        return add(eci("test1"), subject, start, end);
    }

    static ExchangeEventDTO get(String id) throws Exception
    {
        return eci("test1").getEventByUniqueIdForURL(id);
    }

    static void gone(String id) throws Exception
    {
        try {
            get(id);
            fail(id);
        } catch (ItemNotFoundException expected) {
            // deleted
        }
    }

    @Test
    public void addUpdateDelete() throws Exception
    {
        ExchangeExamples.addEvent();
        assertEquals("<b>updated body<b> <br> next line", get(ExchangeExamples.eventUniqueId).getDescription());
        ExchangeExamples.updateEvent();
        ExchangeEventDTO e = get(ExchangeExamples.eventUniqueId);
        assertEquals("eli test2 updated test location " + at("2009-03-02 13:00"), e.getSubject() + " " + e.getLocation() + " " + e.getStartDate());
        ExchangeExamples.deleteEventExample();
        gone(ExchangeExamples.eventUniqueId);
        ExchangeExamples.addAllDayEvent();
        assertTrue(get(ExchangeExamples.eventUniqueId).getIsAllDayEvent());
        ExchangeExamples.updateEventExample();
        e = (ExchangeEventDTO) eci("test1").getEvents(at("2008-05-29 00:00"), at("2008-05-30 00:00")).get(0);
        assertEquals("my test event updated " + at("2008-05-29 12:00"), e.getDescription() + " " + e.getEndDate());
        ExchangeExamples.addEventExample();
        SimpleDateFormat gmt6 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        gmt6.setTimeZone(TimeZone.getTimeZone("GMT+06:00"));
        assertEquals("2009-06-19 13:00", gmt6.format(get(ExchangeExamples.eventUniqueId).getStartDate()));
    }

    @Test
    public void listingsAndDeletingTheFirst() throws Exception
    {
        addHour("printed", "2009-01-06 10:00");
        for (int i = 0; i < 6; i++)
            addHour("limit" + i, "2008-02-07 1" + i + ":00");
        String test = addHour("a test", "2007-02-01 10:00").getUniqueIdForUrl();
        addHour("ntlm", "2008-02-27 10:00");
        String first = addHour("first", "2006-12-06 09:00").getUniqueIdForUrl();
        String second = addHour("second", "2006-12-06 10:00").getUniqueIdForUrl();
        expect(ExchangeExamples::printEvents, "event 0 subject: printed");
        expect(ExchangeExamples::printEventsWithLimit, "event 4 subject: limit4", "!limit5");
        expect(ExchangeExamples::listEventsInRange, "event 0 subject: a test");
        expect(ExchangeExamples::getEventsExample, "event 0 subject: ntlm");
        ExchangeExamples.getEventsAndDeleteFirst();
        ExchangeExamples.deleteFirstEvent();
        gone(first);
        gone(test);
        get(second);
        expect(ExchangeExamples::addAndListEvents, "subject: test event");
    }

    @Test
    public void foldersModifiedSortedAndFilteredByUid() throws Exception
    {
        ExchangeConnectorInterface sub = eci("test1"), pub = eci("public");
        sub.createFolder("Calendar/calendarTest", 1);
        sub.createFolder("Calendar/calendarTest/sub", 1);
        sub.setCalendarFolderName("Calendar/calendarTest/sub");
        add(sub, "sub", "2008-04-30 10:00", "2008-04-30 11:00");
        pub.createFolder("public%20events", 1);
        pub.createFolder("public%20events/nested%20events", 1);
        pub.setCalendarFolderName("public%20events/nested%20events");
        add(pub, "public", "2007-06-07 12:00", "2007-06-07 13:00");
        addHour("modified", "2009-01-10 10:00");
        ExchangeEventDTO longer = addHour("longer", "2009-03-01 10:00");
        longer.setEndDate(at("2009-03-01 15:00"));
        eci("test1").updateEvent(longer);
        addHour("shorter", "2009-03-01 11:00");
        ExchangeEventDTO uid = addHour("by uid", "2009-01-20 10:00");
        uid.setUid("{68081702-F998-4665-8D5D-27D84397CAA9}");
        eci("test1").updateEvent(uid);
        expect(ExchangeExamples::runCalendarEventsExample, "event 0 subject: sub");
        expect(ExchangeExamples::listPublicEvents, "event 0 subject: public");
        expect(ExchangeExamples::runEventsModifiedSinceExample, "event 0 subject: modified");
        expect(ExchangeExamples::runEventsSortedExample, "event 0 subject: shorter", "event 1 subject: longer");
        expect(ExchangeExamples::runEventsFilteredExample, "Events size:1", "event 0 subject: by uid");
    }

    @Test
    public void lookUpsAndUpdates() throws Exception
    {
        add(eci("test1"), "{081A7920-359B-413C-8BD7-0704E874C7E3}", "known", "2008-10-21 10:00", "2008-10-21 11:00");
        ExchangeEventDTO outlook = addHour("outlook", "2008-10-22 10:00");
        outlook.setDescription("notes");
        eci("test1").updateEvent(outlook);
        addHour("january", "2009-01-02 10:00");
        expect(ExchangeExamples::getEventByUniqueId, "event subject: known");
        expect(ExchangeExamples::getEventByUrlExample, "event subject: known");
        expect(ExchangeExamples::printEventByUid, "event getSubject: known");
        ExchangeExamples.updateEventDescription();
        assertEquals("notes updated", get(outlook.getUniqueIdForUrl()).getDescription());
        expect(ExchangeExamples::updateEventByUidExample, "updatedEvent.getDescription(): test description1");
    }

    @Test
    public void recurrence() throws Exception
    {
        expect(ExchangeExamples::runAddRecurringEventExample, "getRrule(): FREQ=DAILY;INTERVAL=1;COUNT=30");
        ExchangeExamples.recurrenceEventExample();
        ExchangeEventDTO e = (ExchangeEventDTO) eci("test1").getEvents(at("2009-06-30 00:00"), at("2009-07-01 00:00")).get(0);
        assertEquals("Rec Exception 3 " + at("2009-06-30 11:00"), e.getSubject() + " " + e.getInstanceType() + " " + e.getStartDate());
        ExchangeEventDTO master = addHour("series", "2009-01-02 10:00");
        expect(ExchangeExamples::updateRecurrentEventExample, "No instance found"); // not recurring yet
        eci("test1").updateEventAsRecurrent(get(master.getUniqueIdForUrl()).getUrl(), new RecurrenceDTO());
        expect(ExchangeExamples::dumpRecurrentEvents, "event getUid: " + master.getUid(), "event getInstanceType: 1");
        expect(ExchangeExamples::updateRecurrentEventExample, "updatedEvent.getDescription(): test description1");
        assertEquals(3, ((ExchangeEventDTO) eci("test1").getRecurrentEventsByUid(master.getUid()).get(1)).getInstanceType());
    }

    @Test
    public void meetingsAndAvailability() throws Exception
    {
        ExchangeExamples.sendMeetingRequestExample();
        ExchangeExamples.acceptMeetingRequestExample();
        ExchangeEventDTO e = (ExchangeEventDTO) eci("test1").getEvents(new Date(System.currentTimeMillis() - 600000), new Date()).get(0);
        assertEquals("Meet Me location 21 This is a test meeting", e.getSubject() + " " + e.getLocation() + " " + e.getDescription());
        ExchangeConnectorInterface test2 = eci("test2");
        assertEquals("Accepted: Meet Me", ((ExchangeEmailDTO) test2.getEmails().get(0)).getSubject());
        ExchangeExamples.addEventWithMeetingRequestsExample();
        ExchangeEmailDTO request = (ExchangeEmailDTO) test2.getEmails().get(1);
        assertTrue(request.isMeetingRequest() && "test location1".equals(request.getMeetingReqLocation()));
        addHour("busy", "2008-07-20 08:30");
        expect(ExchangeExamples::getUserAvailabilityExample, "getSchedulingDataStr(): 02200000000000000000000000\n");
    }
}
