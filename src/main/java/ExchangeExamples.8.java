import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.ExchangeGeneralException;
import jec.dto.AttachmentDTO;
import jec.dto.AttachmentInfoDTO;
import jec.dto.ExchangeAddressDTO;
import jec.dto.ExchangeContactDTO;
import jec.dto.ExchangeEmailDTO;
import jec.dto.ExchangeEventDTO;
import jec.dto.ExchangeTaskDTO;
import jec.dto.RecurrenceDTO;

// Connection settings and example routines that add, read, update and delete calendar events,
// contacts, tasks, emails and attachments through the Exchange connector.

public class ExchangeExamples
{
    /**
     * These connection settings are used by every example. Each example builds its own factory and
     * connector from them.
     */
    static String serverHost = "192.168.0.101";
    static String userName = "test1";
    static String password = "<password>";
    static String mailboxName = "test1";
    static String domain = "Exchange";
    static boolean useSsl = true;


    /**
     * Adds a one-hour event on 2009-06-19 with a 15-minute reminder. The generated id is stored in
     * eventUniqueId.
     */
    public static void addEventExample() throws ExchangeGeneralException
    {
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();
        ExchangeConnectorInterface ec1 = null;

        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain, useSsl, mailboxName);

        // Test Dates
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        Date endDate = null;

        try
        {
            startDate = sdf.parse("2009-06-19 13:00:00");
            endDate = sdf.parse("2009-06-19 14:00:00");

        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        ExchangeEventDTO event2 = new ExchangeEventDTO();

        // The id is the current time in milliseconds as text, e.g. 1245405600000 becomes
        // "1245405600000". It depends only on the clock, so two events created in the same
        // millisecond would share it.
        eventUniqueId = "" + System.currentTimeMillis();

        event2.setUniqueIdForUrl(eventUniqueId);
        event2.setSubject("test event");
        event2.setDescription("<b>updated body<b> <br> next line");

        event2.setStartDate(startDate);
        event2.setEndDate(endDate);

        event2.setReminderMinutesBeforeStart(15);
        event2.setReminderIsSet(true);
        event2.setImportance(2);
        event2.setLocation("test location");
        // The override is set on the connector before addEvent, so it is in effect for this add.
        // The dates above were parsed in the JVM's default time zone.
        ec1.setTimeZoneOverride("GMT+06:00");
        ec1.addEvent(event2);

        System.out.println("look at: " + startDate + " events to see that the event was added.");
    }

    public static void getContactByUidExample() throws ExchangeGeneralException
    {
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();
        ExchangeConnectorInterface ec1 = null;

        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain, useSsl, mailboxName);

        // Only the first contact is used. The else branch runs when the list is empty.
        ArrayList contacts = ec1.getContacts();

        if (contacts.size() > 0)
        {
            ExchangeContactDTO contact = (ExchangeContactDTO) contacts.get(0);
            // The uid of the first listed contact is used to fetch the same contact again. The
            // result is checked for null before use.
            ExchangeContactDTO contact2 = ec1.getContactByUid(contact.getUid());

            if (contact2 != null)
            {
                System.out.println("contact.getUid(): " + contact.getUid());
                System.out.println("contact2.getUid(): " + contact2.getUid());
                System.out.println("contact2.subject(): " + contact2.getDisplayname());
            }
        } else
        {
            System.out.println("you dont have tasks.");
        }
    }

    /**
     * Adds an event, makes it recurrent, then turns one occurrence found on 2009-06-30 into an
     * exception.
     */
    public static void recurrenceEventExample() throws ExchangeGeneralException
    {
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();
        ExchangeConnectorInterface ec1 = null;

        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain, useSsl, mailboxName);

        // Test Dates
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        Date endDate = null;

        try
        {
            startDate = sdf.parse("2009-06-13 11:00:00");
            endDate = sdf.parse("2009-06-13 12:00:00");

        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        ExchangeEventDTO event1 = new ExchangeEventDTO();


        eventUniqueId = "" + System.currentTimeMillis();

        event1.setUniqueIdForUrl(eventUniqueId);
        event1.setSubject("test event");
        event1.setDescription("my test event");

        event1.setStartDate(startDate);
        event1.setEndDate(endDate);

        event1.setReminderMinutesBeforeStart(15);
        event1.setReminderIsSet(true);
        event1.setImportance(2);
        event1.setLocation("test location");

        ec1.addEvent(event1);

        // The event is read back by the id set above, so event1 is replaced by the stored copy
        // whose getUrl() is passed to updateEventAsRecurrent below.
        event1 = ec1.getEventByUniqueIdForURL(eventUniqueId);

        RecurrenceDTO recurrenceDTO = new RecurrenceDTO();
        // The RecurrenceDTO is passed with its constructor defaults. No recurrence field is set
        // here.
        ec1.updateEventAsRecurrent(event1.getUrl(), recurrenceDTO);

        ExchangeEventDTO event3 = ec1.getEventByUniqueIdForURL(eventUniqueId);
        // The rule is printed only when the reread event is the recurrence master.
        if(event3.isRecurrenceMasterRecord())
            System.out.println("event3 is Reccurence master recored, event3.getRrule(): " + event3.getRrule());

        //get custom recurrence event

        Date startDate2 = null;
        Date endDate2 = null;


            try
            {
                startDate2 = sdf.parse("2009-06-30 11:00:00");
                endDate2 = sdf.parse("2009-06-30 12:00:00");
            } catch (ParseException e)
            {
                e.printStackTrace();
            }

            // This window is a single hour, 11:00 to 12:00 on 2009-06-30. Any occurrence of the
            // recurrence created above is expected to fall in it.
            ArrayList events = ec1.getEvents(startDate2, endDate2);


            // The loop stops after the first event of instance type 2, so at most one occurrence
            // is turned into an exception.
            for(int i=0; i<events.size(); i++)
            {
                ExchangeEventDTO event4update = (ExchangeEventDTO) events.get(i);

                // instance type 2 marks an occurrence of a recurring event
                if(event4update.getInstanceType() == 2)
                {
                    System.out.println("Found an instance");
                    Date newEndDate = null;
                    Date newStartDate = null;

                    System.out.println("============== updateing as recurrence exception start. =============");
                    // The exception flag and new subject are set on the DTO before updateEvent is
                    // called with it.
                    event4update.setRecurrenceExceptionConf(true);
                    event4update.setSubject("Rec Exception");

                    event4update.setStartDate(newStartDate);
                    event4update.setEndDate(newEndDate);

                    ec1.updateEvent(event4update);

                    System.out.println("============== updateing as recurrence exception end. =============");
                    break;
                }
            }
    }

    public static void countContactsPrivKeystore() throws ExchangeGeneralException
    {
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();
        // The keystore path is set on the factory, so it must come before createExchangeConnector.
        ecf.setPrivkeystoreFullPath("c:/temp/privkeystore");

        ExchangeConnectorInterface ec1 = null;
        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain, useSsl, mailboxName);

        ArrayList contacts = ec1.getContacts();
        System.out.println("num of contacts: " + contacts.size());
    }

    public static void getContactByUrlExample() throws ExchangeGeneralException
    {
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();
        ExchangeConnectorInterface ec1 = null;

        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain, useSsl, mailboxName);

        ArrayList contacts = ec1.getContacts();
        if(contacts.size() > 0)
        {
            ExchangeContactDTO contact = (ExchangeContactDTO) contacts.get(0);


            System.out.println("orig contact.getUniqueIdForUrl(): " + contact.getUniqueIdForUrl());
            System.out.println("orig contact.getEmail(): " + contact.getEmail());

            ExchangeContactDTO contact2 = ec1.getContactByURL(contact.getUrl());

            System.out.println("contact.getUrl(): " + contact2.getUrl());
            System.out.println("contact.getEmail(): " + contact2.getEmail());
        }
    }

    public static void getEventByUrlExample() throws ExchangeGeneralException
    {
        System.out.println("=========== getEventByUrlExample start ===================");
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();
        ExchangeConnectorInterface ec1 = null;

        // The host, domain and mailbox are written into this URL, so it does not change when the
        // static settings above change.
        String url = "https://192.168.0.101/Exchange/test1/calendar/{081A7920-359B-413C-8BD7-0704E874C7E3}.eml";

        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain, useSsl, mailboxName);

        System.out.println("getting event by URL: " + url);
        ExchangeEventDTO event1 = ec1.getEventByURL(url);
        System.out.println("event subject: " + event1.getSubject());
        System.out.println("event Organizer: " + event1.getOrganizer());
        System.out.println("event location: " + event1.getLocation());
        System.out.println("event all day event: " + event1.getIsAllDayEvent());
        System.out.println("event Is Recurrent event: " + event1.getIsRecurrent());
        System.out.println("event ReminderMinutesBeforeStart: " + event1.getReminderMinutesBeforeStart());
        System.out.println("event isReminderIsSet: " + event1.isReminderIsSet());
        System.out.println("=========== getEventByUrlExample end ====================");
    }

    public static void getTaskByUrlExample() throws ExchangeGeneralException
    {
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();
        ExchangeConnectorInterface ec1 = null;

        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain, useSsl, mailboxName);

        ArrayList tasks = ec1.getTasks();

        if (tasks.size() > 0)
        {
            ExchangeTaskDTO task = (ExchangeTaskDTO) tasks.get(0);
            ExchangeTaskDTO etdto = ec1.getTaskByURL(task.getUrl());
            System.out.println("task.subject(): " + etdto.getSubject());
            System.out.println("task.getUniqueIdForUrl(): " + etdto.getUniqueIdForUrl());
        } else
        {
            System.out.println("you dont have tasks.");
        }
    }

    public static void countContactsLog4j() throws ExchangeGeneralException
    {
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();
        // The log4j path is set on the factory, so it must come before createExchangeConnector.
        ecf.setLog4jPropFilePath("c:/temp/log4j.properties");

        ExchangeConnectorInterface ec1 = null;
        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain, useSsl, mailboxName);

        ArrayList contacts = ec1.getContacts();
        System.out.println("num of contacts: " + contacts.size());
    }

    public static void removeAttachmentExample() throws ExchangeGeneralException
    {
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();
        ExchangeConnectorInterface ec1 = null;

        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain, useSsl, mailboxName);

        // Test Dates
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;

        try
        {
            startDate = sdf.parse("2007-03-02 13:00:00");

        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        // The folder name is set before getEmails, so the listing below reads "inbox".
        // getAttachmentsInfoExample2 does not set it.
        ec1.setEmailFolderName("inbox");
        ArrayList emailsArrayList = ec1.getEmails(startDate);

        System.out.println("emailsArrayList.size() : " + emailsArrayList.size());

        for (int i = 0; i < emailsArrayList.size(); i++)
        {
            ExchangeEmailDTO email1 = (ExchangeEmailDTO) emailsArrayList.get(i);
            System.out.println("email1.getUrl(): " + email1.getUrl());
            System.out.println("email1.hasAttachment(): " + email1.hasAttachment());
            if (email1.hasAttachment())
            {

                System.out.println("getting attachments for: " + email1.getUrl());

                // This assumes getAttachments returns at least one entry whenever hasAttachment()
                // is true.
                AttachmentDTO attachments[] = ec1.getAttachments(email1.getUrl());

                System.out.println("attachments[0].getName(): " + attachments[0].getName());
                System.out.println("attachments[0].getPath(): " + attachments[0].getPath());

                // Removing an Attachment
                ec1.deleteAttachment(attachments[0].getPath());

                break; // to delete attachments only from the first email with attachment
            }
        }

        System.out.println("============== removeAttachmentFromDraftEmailExample() end ============");
    }

    public static void getAttachmentsInfoExample2() throws ExchangeGeneralException
    {
        System.out.println("============== getAttachmentsInfoExample() start ===========");
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();
        ExchangeConnectorInterface ec1 = null;

        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain, useSsl, mailboxName);

        // Test Dates
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;

        try
        {
            startDate = sdf.parse("2009-01-02 13:00:00");

        } catch (ParseException e)
        {
            e.printStackTrace();
        }


        ArrayList emailsArrayList = ec1.getEmails(startDate);

        System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
        System.out.println("For this example getting only the first item");
        // Only the first email is inspected. Its first attachment's info is printed only if there
        // is one.
        if(emailsArrayList.size() > 0)
        {
                ExchangeEmailDTO email1 = (ExchangeEmailDTO)emailsArrayList.get(0);

                System.out.println("email1.getUrl(): " + email1.getUrl());

                System.out.println("getting attachments info for: " + email1.getUrl());
                AttachmentInfoDTO [] aidta = ec1.getAttachmentsInfo(email1.getUrl());

                if(aidta.length > 0)
                {
                    aidta[0].getName();
                    String path = aidta[0].getPath();

                    System.out.println("attachments[0].getName(): " + aidta[0].getName());
                    System.out.println("path: " + path);
                    System.out.println("getContentType: " + aidta[0].getContentType());
                }

            System.out.println("");
        }
        System.out.println("============== getAttachmentsInfoExample() end ============");
    }

    public static void deleteItemPermanentlyExample2() throws ExchangeGeneralException
    {
        System.out.println("============== deleteItemPermanentlyExample() start ===========");
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();
        ExchangeConnectorInterface ec1 = null;

        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain, useSsl, mailboxName);
        ArrayList emailsArrayList = ec1.getEmails();

        if(emailsArrayList.size() > 0)
        {
            // This removes the first email returned by getEmails() with no date filter, using its
            // URL.
            ec1.deletePermanentlyItem(((ExchangeEmailDTO)emailsArrayList.get(0)).getUrl());
        }
        System.out.println("============== deleteItemPermanentlyExample() end ============");
    }

    public static void printContactUids() throws ExchangeGeneralException
    {
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();

        ExchangeConnectorInterface ec = null;

        ec = ecf.createExchangeConnector(serverHost, userName, password, domain, useSsl, mailboxName);

        String[] contactUids = ec.getContactsUIDs();

        for (int i = 0; i < contactUids.length; i++)
        {
            System.out.println(contactUids[i]);
        }
    }

    public static void updateContactExample() throws ExchangeGeneralException
    {
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();

        ExchangeConnectorInterface ec = null;

        ec = ecf.createExchangeConnector(serverHost, userName, password, domain, useSsl, mailboxName);
        ArrayList contacts = ec.getContacts();

        for (int i = 0; i < contacts.size(); i++)
        {
            ExchangeContactDTO contact = (ExchangeContactDTO) contacts.get(i);
            // Calling equals on the literal means a contact with a null email is skipped without
            // an exception. There is no break, so every matching contact is updated and each other
            // contact prints a line.
            if ("test_email1@domain1.com".equals(contact.getEmail()))
            {
                ExchangeAddressDTO ead = new ExchangeAddressDTO();

                ead.setCity("test update city");
                ead.setCountryOrRegion("test update Country");
                // A new address with only city and country set becomes the contact's business
                // address.
                contact.setBusinessAddress(ead);
                ec.updateContact(contact);
                System.out.println("look at the contact list to see that the contact was updated.");
            } else
            {
                System.out.println("contact was not updated.");
            }
        }
    }

    /**
     * Shared by every example. It is written by addEventExample and recurrenceEventExample, and
     * recurrenceEventExample reads it back in the same call.
     */
    static String eventUniqueId = null;

    /**
     * Lists events from 1 to 5 January 2009, fetches every event sharing the first one's uid, and
     * updates the description of the second.
     */
    public static void updateRecurrentEventExample() throws ExchangeGeneralException
    {
        /// ====== start geting all events from exchange ======
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();

        ExchangeConnectorInterface ec = null;
        ec = ecf.createExchangeConnector(serverHost, userName, password, domain, useSsl, mailboxName);


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date startDate = null;
        Date endDate = null;

        try
        {
            // SimpleDateFormat ignores the pattern's letter count for numbers when parsing, so
            // "2009-1-01" parses as 1 January 2009 even though the pattern says MM.
            startDate = sdf.parse("2009-1-01 06:00:00");
            endDate = sdf.parse("2009-1-05 21:00:00");
        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);

        ArrayList events = ec.getEvents(startDate, endDate);

        String uniqueId4url = null;

        if (events.size() == 0)
        {
            System.out.println("No events found");
            return;
        }

        System.out.println("getting event uid: " + ((ExchangeEventDTO) events.get(0)).getUid());
        System.out.println("original event subject: " + ((ExchangeEventDTO) events.get(0)).getSubject());

        String eventUid = ((ExchangeEventDTO) events.get(0)).getUid();
        System.out.println("========= using uid: " + eventUid + " to get the events. ========");

        // The uid is taken from the first event in the January window. Every event returned for it
        // is printed, and one of them is updated below.
        ArrayList events2 = ec.getRecurrentEventsByUid(eventUid);
        System.out.println("===========================================================");



        for (int i = 0; i < events2.size(); i++)
        {
            System.out.println("event getSubject: " + ((ExchangeEventDTO) events2.get(i)).getSubject());
            System.out.println("event getUid: " + ((ExchangeEventDTO) events2.get(i)).getUid());
            System.out.println("event getUniqueIdForUrl: " + ((ExchangeEventDTO) events2.get(i)).getUniqueIdForUrl());
            System.out.println("event getStartDate: " + ((ExchangeEventDTO) events2.get(i)).getStartDate());
            System.out.println("event isRecurrenceMasterRecord: " + ((ExchangeEventDTO) events2.get(i)).isRecurrenceMasterRecord());
            System.out.println("event getInstanceType: " + ((ExchangeEventDTO) events2.get(i)).getInstanceType());

            if(((ExchangeEventDTO) events2.get(i)).isRecurrenceMasterRecord())
                System.out.println("event recurrence getRrule: " + ((ExchangeEventDTO) events2.get(i)).getRrule());

            System.out.println("===========================================");

            // Only the second entry of events2 is updated. With fewer than two entries,
            // uniqueId4url stays null and null is passed to getEventByUniqueIdForURL below.
            if (i == 1)
            {
                // update the instance
                    ExchangeEventDTO event4update = (ExchangeEventDTO)events2.get(i);
                    // A new DTO carrying only the unique id and the new description is passed to
                    // updateEventDescription, not the fetched instance.
                    ExchangeEventDTO event2 = new ExchangeEventDTO();

                    event2.setUniqueIdForUrl(((ExchangeEventDTO) events2.get(i)).getUniqueIdForUrl());

                    System.out.println("event4update.getInstanceType(): " + event4update.getInstanceType() + " event4update.isRecurrenceMasterRecord():" + event4update.isRecurrenceMasterRecord());

                    event2.setDescription("test description1");

                    ec.updateEventDescription(event2);

                    uniqueId4url = event2.getUniqueIdForUrl();

                    System.out.println("uniqueId4url: " + uniqueId4url);
            }
        }

        // Read back by unique id to show the description stored on the server after the update.
        ExchangeEventDTO updatedEvent = ec.getEventByUniqueIdForURL(uniqueId4url);
        System.out.println("updatedEvent.getDescription(): " + updatedEvent.getDescription());
        // ================== end geting all events from exchange ============
    }

    /**
     * Fetches the first event in the window by uid, changes its description, and reads it back by
     * unique id.
     */
    public static void updateEventByUidExample() throws ExchangeGeneralException
    {
        /// ====== start geting all events from exchange ======
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();

        ExchangeConnectorInterface ec = null;

        ec = ecf.createExchangeConnector(serverHost, userName, password, domain, useSsl, mailboxName);


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date startDate = null;
        Date endDate = null;

        try
        {
            startDate = sdf.parse("2009-1-01 06:00:00");
            endDate = sdf.parse("2009-1-05 21:00:00");
        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);

        ArrayList events = ec.getEvents(startDate, endDate);

        String uniqueId4url = null;

        if (events.size() == 0)
        {
            System.out.println("No events found");
            return;
        }

        System.out.println("getting event uid: " + ((ExchangeEventDTO) events.get(0)).getUid());
        System.out.println("original event subject: " + ((ExchangeEventDTO) events.get(0)).getSubject());

        String eventUid = ((ExchangeEventDTO) events.get(0)).getUid();
        System.out.println("========= using uid: " + eventUid + " to get the events. ========");

        // Unlike updateRecurrentEventExample, the whole fetched event is modified and passed to
        // updateEvent, so all of its fields go with the update.
        ExchangeEventDTO event0 = ec.getEventByUid(eventUid);
        System.out.println("===========================================================");

        event0.setDescription("test description1");

            ec.updateEvent(event0);

            uniqueId4url = event0.getUniqueIdForUrl();

            System.out.println("uniqueId4url: " + uniqueId4url);


        ExchangeEventDTO updatedEvent = ec.getEventByUniqueIdForURL(uniqueId4url);
        System.out.println("updatedEvent.getDescription(): " + updatedEvent.getDescription());
        // ================== end geting all events from exchange ============
    }
}
