/*
 * Demonstrates calendar operations on an Exchange connector: building an event with an organizer
 * and attendee list, editing an event's subject by its URL id, and checking that lookups of
 * unknown ids raise ItemNotFoundException. Running main constructs the class, whose constructor
 * turns log4j output up to ALL for the HTTP and connector logging categories and then runs only
 * testExceptionThrowing2. Each connector is created from the static settings, and the methods
 * share no state beyond those settings.
 */
package exchange.demo;

import java.util.Date;
import java.util.GregorianCalendar;

import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.ExchangeGeneralException;
import jec.ItemNotFoundException;
import jec.dto.AttendeeList;
import jec.dto.ExchangeEventAttendeeDTO;
import jec.dto.ExchangeEventDTO;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;

public class ExchangeEventDemo {

    /**
     * Level.toLevel turns this integer back into Level.ALL, so every logger set with it passes
     * messages of any level.
     */
    private static final int logLevelAll = Level.ALL_INT;
    
    static String host = System.getProperty("exchange.host", "192.168.0.101");
    static String username = "test1";
    static String password = "<password>";
    static String impersonatedUser = "test1";
    static String mailbox = "exchange";
    
    static String domain = "domain1.com";
    
    static boolean useFba = true;    
    
    static String organizerEmail = "jdoe@company.example";
    
    public ExchangeEventDemo() {        
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();
        // The returned connector is not kept; testExceptionThrowing2 builds its own from the same
        // static fields.
        ecf.createExchangeConnector(ExchangeEventDemo.host, username, password, ExchangeEventDemo.mailbox, useFba, impersonatedUser);
        
        // Only the CookieSpec logger gets its own console appender; the root, wire and AppLogger
        // loggers only get a level, so their messages reach whatever appenders they inherit
        // through the log4j hierarchy.
        ConsoleAppender consoleAppender = new ConsoleAppender(new SimpleLayout());
        Logger l = Logger.getLogger("org.apache.commons.httpclient.cookie.CookieSpec");
        l.addAppender(consoleAppender);
        l.setLevel(Level.toLevel(logLevelAll));
        Logger.getRootLogger().setLevel(Level.toLevel(logLevelAll));
        Logger.getLogger("httpclient.wire").setLevel(Level.toLevel(logLevelAll));
        Logger.getLogger("jec.utils.AppLogger").setLevel(Level.toLevel(logLevelAll));
        
        // Any Exception from the test, connector errors included, is printed here, so construction
        // completes and main ends normally.
        try {
            String uniqueIdForUrl = "{BD821628C-BCF3-437C-B3B5-B10A20742AA3}";
            String description = "simpleID";
            testExceptionThrowing2();  
            
        } catch(Exception ee) {
            ee.printStackTrace();
        }
    }
    
    public void addSampleEvent(ExchangeConnectorInterface eci,String uniqueIdForUrl) throws ExchangeGeneralException {
        System.out.println("*****************ADDING EVENT*****************");
        String organizerName = "John Doe";
        String attendeeDisplayName = "John Doe";
        String attendeeRequiredName = "Alice Smith";
        
        String attendeeEmail = "jdoe@company.example";
        String attendeeRequiredEmail = "asmith@company.example";
        
        String subject = "Test subject";
        String location = "Test location";
        String description = "Test description";
        String organizer = "jdoe@company.example";
        
        // Months are zero-based, so 0 is January; a start of 10:00 and an end of 10:30 in the
        // default time zone give a 30-minute event.
        GregorianCalendar calendarStartDate = new GregorianCalendar(2009, 0, 10, 10, 0);
        Date startDate = calendarStartDate.getTime();
        GregorianCalendar calendarEndDate = new GregorianCalendar(2009, 0, 10, 10, 30);
        Date endDate = calendarEndDate.getTime();

        ExchangeEventDTO eventDTO = new ExchangeEventDTO();
        eventDTO.setUniqueIdForUrl(uniqueIdForUrl);
        eventDTO.setStartDate(startDate);
        eventDTO.setEndDate(endDate);
        eventDTO.setLocation(location);
        eventDTO.setSubject(subject);
        eventDTO.setDescription(description);
        eventDTO.setOrganizer(organizer);

        ExchangeEventAttendeeDTO organizerDTO = new ExchangeEventAttendeeDTO();
        organizerDTO.setDisplayName(organizerName);
        organizerDTO.setEmailAddr(attendeeEmail);
        // The organizer is set as the sender and, through a separate copy with type 2, as the
        // first list entry, so the list entry is a distinct object from the From value.
        eventDTO.setFrom(organizerDTO);
        AttendeeList attendees = new AttendeeList();

        ExchangeEventAttendeeDTO organizerToDTO = new ExchangeEventAttendeeDTO();
        organizerToDTO.setEmailAddr(organizerDTO.getEmailAddr());
        organizerToDTO.setDisplayName(organizerDTO.getDisplayName());
        organizerToDTO.setType(2);
        attendees.add(organizerToDTO);
        
        ExchangeEventAttendeeDTO toDTO = new ExchangeEventAttendeeDTO();
        toDTO.setEmailAddr(attendeeRequiredEmail);
        toDTO.setDisplayName(attendeeRequiredName);
        toDTO.setType(1);
        attendees.add(toDTO);

        eventDTO.setTo(attendees);
        
        // The event is sent once the DTO is complete; the printout below only echoes local values
        // and runs only if addEvent returns without throwing.
        eci.addEvent(eventDTO);
        
        System.out.println("setUniqueIdForUrl: " + uniqueIdForUrl);
        System.out.println("setSubject(): " + subject);
        System.out.println("setLocation(): " + location);
        System.out.println("setDescription() " + description);
        System.out.println("setStartDate(): " + startDate);
        System.out.println("setEndDate(): " + endDate);
        System.out.println("setOrganizer: " + organizer);
        System.out.println("(Organizer)attendee.setEmailAddr(): " + attendeeEmail);
        System.out.println("(Organizer)attendee.setDisplayName(): " + organizerName);
        System.out.println("(Required) attendee.setEmailAddr() " + attendeeRequiredEmail);
        System.out.println("(Required) attendee.setDisplayName() " + attendeeRequiredName);
        System.out.println("************************************************");
    }
    
    private void editEvent(ExchangeConnectorInterface eci, String uniqueIdForUrl) throws Exception {
        System.out.println("*****************EDIT Meeting*****************");
        System.out.println("Meeting to edit id: " + uniqueIdForUrl);
        // The fetched DTO is changed in place and sent back whole to updateEvent, so every other
        // field keeps the value the server returned.
        ExchangeEventDTO eventDTO = eci.getEventByUniqueIdForURL(uniqueIdForUrl);
        System.out.println("Old subject: " + eventDTO.getSubject());

        //just add an e
        String newSubject = eventDTO.getSubject() + "e";
        System.out.println("New subject:" + newSubject);
        eventDTO.setSubject(newSubject);
        
        eci.updateEvent(eventDTO);
        System.out.println("*****************************************************"); 
    }
    
    public static void testExceptionThrowing2() throws ExchangeGeneralException {
        System.out.println("============== testExceptionThrowing() start ===========");

        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = ecf.createExchangeConnector(host, username, password, mailbox, useFba, impersonatedUser);
        
        // Each lookup uses an id expected not to exist. ItemNotFoundException is caught so the
        // second lookup still runs, while any other ExchangeGeneralException leaves the method.
        try {
            eci.getContactByUid("notExsting");
        } catch(ItemNotFoundException cee) {
            System.out.println("contact exception caught");
        }
        
        try {
            eci.getTaskByUid("notExsting");
        } catch(ItemNotFoundException cee) {
            System.out.println("contact exception caught");
        }
        
        System.out.println("============== testExceptionThrowing() end ============");
    }
    
    public static void main(String[] args) {
        new ExchangeEventDemo();
    }

}
