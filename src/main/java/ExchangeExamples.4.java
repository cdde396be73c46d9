import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;
import jec.ExchangeConnector;
import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.ExchangeGeneralException;
import jec.dto.ExchangeContactDTO;
import jec.dto.ExchangeEmailDTO;
import jec.dto.ExchangeEventAttendeeDTO;
import jec.dto.ExchangeEventDTO;
import jec.dto.FolderDTO;
import jec.dto.UserAvailabilityData;

// Exchange connector examples: the shared connection settings and example routines
// for contacts, emails, events, folders and meeting requests.
public class ExchangeExamples {
    
    static String serverHost = "192.168.0.101";
    static String userName = "test1";
    static String password = "PASSWORD_PLACEHOLDER";
    static String mailboxName = "test1";
    /**
     * domain2 is the domain passed to every createExchangeConnector call. domain is used only by
     * getEventsExample, through setDomain.
     */
    static String domain2 = "Exchange";
    static String domain = "domain1.com";
    static boolean useSsl = true;
    
    static String contactUniqueId = null;
    static String taskId = null;
    static String emailId = null;
    
    /** 
     * demo how to get time slots when usere availability 
     */
    public static void getUserAvailabilityExample() throws ExchangeGeneralException {
        System.out.println("======================= getUserAvalabilityExample start =================");
        
        String email = "test1@domain1.com"; // find schedule availability of that email address
        
        // create connector
        ExchangeConnectorFactory exchConnFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = exchConnFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
        // get UserAvalability dates
        System.out.println("");
        System.out.println("Email Address:" + email);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        Date endDate = null;
        try {
            // get schedule availability from start date to end date
            startDate = formatter.parse("2008-07-20 08:00:00");
            endDate = formatter.parse("2008-07-20 21:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        System.out.println("getting user availability from startDate: " + startDate + " to endDate: " + endDate);
        
        // create the attendee, on which we want to find user availability data.
        ExchangeEventAttendeeDTO attendee = new ExchangeEventAttendeeDTO();
        attendee.setEmailAddr(email);
        
        // startDate and endDate are passed as parsed, null if the parse above failed.
        UserAvailabilityData userAvailabilityData = eci.getUserAvailabilityData(startDate, endDate, 30, attendee);
        System.out.println("userAvailabilityData.getSchedulingDataStr(): " + userAvailabilityData.getSchedulingDataStr());
        
        System.out.println("======================= getUserAvalabilityExample end =================");           
    }
    
    /**
     * create a connector and a meeting request.
     */    
    public static void sendMeetingRequestExample() throws ExchangeGeneralException {
        // create connector
        ExchangeConnectorFactory exchConnFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        ExchangeConnector ec = null;
        String from = "test2@domain1.com";
        String to = "test1@domain1.com";
        eci = exchConnFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
        ExchangeEventDTO eventDTO = new ExchangeEventDTO();
        // Start and end come from two separate new Date() calls, so the meeting runs from now to
        // now, at most a few milliseconds apart.
        eventDTO.setStartDate(new Date());
        eventDTO.setLocation("location 21");
        eventDTO.setEndDate(new Date());
        eventDTO.setSubject("Meet Me");
        eventDTO.setDescription("This is a test meeting");
        
        ExchangeEventAttendeeDTO fromAttendee = new ExchangeEventAttendeeDTO();
        fromAttendee.setEmailAddr(from);        
        eventDTO.setFrom(fromAttendee);
        
        ExchangeEventAttendeeDTO toAttendee = new ExchangeEventAttendeeDTO();
        toAttendee.setEmailAddr(to);        
        eventDTO.addTo(toAttendee);
        
        // add third attendee
        toAttendee = new ExchangeEventAttendeeDTO();
        // A fresh attendee object is created before each addTo, so the attendee already added is
        // not changed by these setters.
        toAttendee.setEmailAddr("test3@domain1.com");
        // By the convention noted in addEventWithMeetingRequestsExample, type 3 makes this
        // attendee optional. The recipient set with addTo above keeps the type it was created
        // with.
        toAttendee.setType(3);
        eventDTO.addTo(toAttendee);
        
        eci.sendMeetingRequest(eventDTO);
        System.out.println("check out your inbox you should have received an invitation for a meeting");
    }
    
    /**
     * Example how to use the connector to create connector using LicesnseFilePath.
     */
    public static void createConnectorWithLicenseFileExample() throws ExchangeGeneralException {
        System.out.println("========== createConnectorWithExplicitLicenseFileLocationExample start =================");
        
        // create connector given the directory where the license file located.
        ExchangeConnectorFactory exchConnFactory = new ExchangeConnectorFactory("C:/projects/JEC/jec/lib");
        ExchangeConnectorInterface eci = null;
        ExchangeConnector ec = null;        
        eci = exchConnFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
        System.out.println("connector: " + eci + " created using explicit license file location.");
        
        System.out.println("========== createConnectorWithExplicitLicenseFileLocationExample end =================");
    }
    
    /** 
     * demo how to add contact 
     */
    public static void addContactExample() throws ExchangeGeneralException { 
        
        // create connector
        ExchangeConnectorFactory exchConnFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        ExchangeConnector ec = null;
        eci = exchConnFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
        // set the folder in which we want to add(create) the contact.
        eci.setContactsFolderName("Contacts/private%20contacts");
        
        // create the contact.
        ExchangeContactDTO contact = new ExchangeContactDTO();
        contact.setFirstName("guy1");
        contact.setLastName("doe1");
        contact.setMiddleName("middle");
        contact.setEmail("contact1@tech.com");
        
        // The id is the current time in milliseconds as a string. Two calls within the same
        // millisecond get the same id. The static field keeps only the latest value, because
        // addContactWithCategoriesExample writes it too.
        contactUniqueId = "" + System.currentTimeMillis();
        contact.setUniqueIdForUrl(contactUniqueId);
        
        System.out.println("Adding contact: " + contactUniqueId);
        eci.addContact(contact);
        System.out.println("look at the contact list to see that the contact is added.");
    }
    
    
    /**
     * Example how to use the connector to get all contacts.
     */ 
    public static void getContactsExample() throws ExchangeGeneralException {
        // create connector
        ExchangeConnectorFactory exchConnFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        ExchangeConnector ec = null;
        
        eci = exchConnFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        eci.setContactsFolderName("Contacts/private%20contacts"); // set in which folder we expect to get the contacts from.
        
        // The result is a raw ArrayList, and each element is cast to ExchangeContactDTO. An
        // element of another type would throw ClassCastException.
        ArrayList contacts  = null;
        contacts = eci.getContacts();
        for (int i=0; i<contacts.size(); i++) {
            ExchangeContactDTO contact =(ExchangeContactDTO)contacts.get(i); 
            System.out.println("contact.getUniqueIdForUrl: " + contact.getUniqueIdForUrl());
            System.out.println("contact.getFirstName(): " + contact.getFirstName());
            System.out.println("contact.getMiddleName(): " + contact.getMiddleName());
            System.out.println("contact.getLastName(): " + contact.getLastName());    
            System.out.println("");
        }
    }   
    
    /**
     * create an email in the Drafts folder. 
     */
    public static void createEmailInFolderExample2() throws ExchangeGeneralException {
        System.out.println("============== createEmailInFolderExample() start ===========");                
        
        // create connector
        ExchangeConnectorFactory exchConnFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = exchConnFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
        // create email in Drafts
        eci.setEmailFolderName("drafts");        
        
        eci.setEmailFolderName("drafts");        
        ExchangeEmailDTO email2 = new ExchangeEmailDTO();
        
        // set UniqueIdForUrl.
        emailId = "" + System.currentTimeMillis();
        email2.setUniqueIdForUrl(emailId);
        
        email2.setSubject("test email for drafts");
        email2.setBody("test body");
        email2.setFrom("test2@domain1.com");
        email2.setTo(" user1@domain.com, user1@domain.com");
        email2.setCc("test1@domain1.com");
        email2.setBcc("bcc1@domain.com");
        eci.createOrUpdateEmail(email2);
        System.out.println("email: " + email2.getUniqueIdForUrl() + " create or updated, check the folder: " + eci.getEmailFolderName());
        
        System.out.println("============== createEmailInFolderExample() end ============");                
    }

    /**
     * Example how to use the connector to send email which exists in Exchange.
     * send email exists in drafts.
     */
    public static void sendExistingEmailExample() throws ExchangeGeneralException {
        System.out.println("============== sendEmailThatExistsInExchangeExample() start ===========");                
        // create connector
        ExchangeConnectorFactory exchConnFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = exchConnFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
        // the email resides in drafts. 
        eci.setEmailFolderName("drafts");
        
        // The message is named by a fixed id within the drafts folder selected above, not by the
        // emailId stored by createEmailInFolderExample2.
        eci.sentEmail("1187875469932");
        
        System.out.println("============== sendEmailThatExistsInExchangeExample() end ===========");        
    }
    
    /**
     * Example how to use the connector to send email.
     */
    public static void sendEmailExample2() throws ExchangeGeneralException {
        System.out.println("============== sendEmailExample() start ===========");                
        // create email object
        String from = "test1@domain1.com";
        
        // create connector
        ExchangeConnectorFactory exchConnFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        ExchangeConnector ec = null;
        eci = exchConnFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
        ExchangeEmailDTO email2 = new ExchangeEmailDTO();
        String emailUniqueId = "" + System.currentTimeMillis();
        email2.setUniqueIdForUrl(emailUniqueId);
        
        
        email2.setSubject("test email for send2");     
        email2.setImportance("High");
        
        // set text body
        email2.setBody("test body");
        
        email2.setFrom(from);
        email2.setTo("test2@domain1.com");
        email2.setCc("test3@domain1.com");
        eci.sendEmail(email2);
        System.out.println("==============email: " + emailUniqueId + " sent, sendEmailExample() end ============");                
    }
    
    /**
     * Example how to use the connector to delete task.
     */
    public static void deleteTaskExample() throws ExchangeGeneralException {
        // create connector
        ExchangeConnectorFactory exchConnFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        ExchangeConnector ec = null;
        
        eci = exchConnFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
               
        try {
            // taskId starts null and no method in this class assigns it. Whatever value it holds
            // at call time is passed to deleteTask unchanged.
            System.out.println("Deleting task: " + taskId);
            eci.deleteTask(taskId);
        } catch (ExchangeGeneralException e) {
            // A failed delete is printed and swallowed. The method returns normally, although it
            // declares ExchangeGeneralException for connector creation.
            e.printStackTrace();
        }
    }

    /**
     * Example how to add event with meeting requests to attendees.
     */ 
    public static void addEventWithMeetingRequestsExample() throws ExchangeGeneralException {
        System.out.println("============= addEventWithMeetingReqsExample start. ==========");
        
        // create connector
        ExchangeConnectorFactory exchConnFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        ExchangeConnector ec = null;
        
        eci = exchConnFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
        String orgainzerEmail = "test1@domain1.com";
        String attendee1Email = "test2@domain1.com";
        String attendee2Email =  "test3@domain1.com";
        
        // This is set on the connector before addEvent, so the addEvent call below runs with
        // meeting requests switched on.
        eci.setSendMeetingReqs(true);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        Date endDate = null;
        try {
            // start and end time of the event
            startDate = formatter.parse("2008-07-23 21:00:00");
            endDate = formatter.parse("2008-07-23 21:30:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
        ExchangeEventDTO event1 = new ExchangeEventDTO();
        ExchangeEventAttendeeDTO fromAttendee = new ExchangeEventAttendeeDTO();
        
        fromAttendee.setEmailAddr(orgainzerEmail);
        event1.setFrom(fromAttendee);
        event1.setOrganizer(fromAttendee.getEmailAddr());
        
        // required (type 1) and optional (type 3) attendees
        

        ExchangeEventAttendeeDTO toAttendee2 = null;
        
        toAttendee2 = new ExchangeEventAttendeeDTO();
        toAttendee2.setType(1);
        toAttendee2.setEmailAddr("nobody1@nowhere.com");
        toAttendee2.setDisplayName("nobody1");
        event1.addTo(toAttendee2);
        
        toAttendee2 = new ExchangeEventAttendeeDTO();
        toAttendee2.setType(1);
        toAttendee2.setEmailAddr(attendee1Email);
        event1.addTo(toAttendee2);
        
        toAttendee2 = new ExchangeEventAttendeeDTO();
        toAttendee2.setType(3);
        toAttendee2.setEmailAddr(attendee2Email);
        event1.addTo(toAttendee2);
        
        toAttendee2 = new ExchangeEventAttendeeDTO();
        toAttendee2.setType(3);
        toAttendee2.setEmailAddr("nobody2@nowhere.com");
        toAttendee2.setDisplayName("nobody2");
        event1.addTo(toAttendee2);
        
        
        event1.setSubject("test event1");
        event1.setLocation("test location1");
        event1.setDescription("test description");
        event1.setStartDate(startDate);
        event1.setEndDate(endDate);
        
        // By the legend printed in getEventsExample, importance 2 is high.
        event1.setImportance(2); 
        event1.setBusyStatus("Busy");
        
        try {
        	eci.addEvent(event1);
        }
        catch(java.lang.NoClassDefFoundError ncdfe) {
        	ncdfe.printStackTrace();
        	System.out.println("you probelby missing the optional package,");
        	System.out.println("download from: http://downloads.example/optional1.1.zip");
        }
         System.out.println("look at: " + (startDate) + " events to see that the event was added.");    
    }
    

    /**
     * Accept meeting request for existing meeting.
     */ 
    public static void acceptMeetingRequestExample() throws ExchangeGeneralException {
        System.out.println("============== acceptMeetingExample() start ===========");                
        
        // create connector
        ExchangeConnectorFactory exchConnFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        ExchangeConnector ec = null;        
        eci = exchConnFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
                
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        try {
            startDate = formatter.parse("2007-01-25 06:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
        int maxEmails = 100;
        // This must be set before getEmails, because the emails fetched below are later printed
        // with getEmailStr.
        eci.setGetFullEmailStr(true);// get full email, includes headers of email
        
        // There is no end date, and the result is capped at 100 messages. Every meeting request
        // among them is accepted, not just the first one found.
        ArrayList emails = eci.getEmails(startDate, null, null, maxEmails);
        System.out.println("emailsArrayList.size() : " + emails.size());
        for (int j=0; j<emails.size(); j++) {
            ExchangeEmailDTO email = (ExchangeEmailDTO)emails.get(j); 
            System.out.println("subject: "+ email.getSubject());
            // Ordinary emails are only printed. Only emails flagged as meeting requests are passed
            // to accept.
            if (email.isMeetingRequest()) {
                System.out.println("found meeting request email accepting ...");
                System.out.println(email.getEmailStr());                
                System.out.println("getMeetingStartTimeStr: " + email.getMeetingStartTimeStr());
                System.out.println("getMeetingDescription: " + email.getMeetingDescription());
                System.out.println("getMeetingReqLocation: " + email.getMeetingReqLocation());
                eci.accept(email);           
                
            }

        }        
    }

    /**
     * Example how to use the connector to get all emails.
     */
    public static void getEmailsExample2() throws ExchangeGeneralException {
        System.out.println("============== getEmailsExample() start ===========");                
        // create connector
        ExchangeConnectorFactory exchConnFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        ExchangeConnector ec = null;
        
        // Unlike the other examples, this one passes an empty user name and the mailbox "public"
        // instead of the shared userName and mailboxName.
        String user = "";
        String mailbox = "public";
        eci = exchConnFactory.createExchangeConnector(serverHost, user, password, domain2, useSsl, mailbox);
        
        // The space in the folder name is written as %20, as with the contacts folder.
        eci.setEmailFolderName("public%20email");        
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        try {
            startDate = formatter.parse("2007-10-03 17:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
        ArrayList emailsArrayList = null;
        int maxEmails = 10;
        // At most maxEmails (10) messages dated from startDate are requested. The two null
        // arguments leave the other filters unset.
        emailsArrayList = eci.getEmails(startDate, null, null, maxEmails);
        System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
        for (int i=0; i<emailsArrayList.size(); i++) {
            ExchangeEmailDTO email = (ExchangeEmailDTO)emailsArrayList.get(i);
            System.out.println("email1.getUniqueIdForUrl(): " + email.getUniqueIdForUrl());
            System.out.println("email1.getSubject(): " + email.getSubject());
            System.out.println("email1.getDateReceived(): " + email.getDateReceived());
            System.out.println("email1.getTo(): " + email.getTo());  
            System.out.println("email1.getFrom(): " + email.getFrom());
            System.out.println("email1.isRead: " + email.isRead());
            System.out.println("email1.getCc: " + email.getCc());
            System.out.println("email1.getBcc: " + email.getBcc());
            System.out.println("");                
        }
        System.out.println("============== getEmailsExample() end ============");                
    }
    
    /**
     * Example of getting all folders from root folder.
     */
    public static void getFoldersExample() throws ExchangeGeneralException {
        // create connector
        ExchangeConnectorFactory exchConnFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        ExchangeConnector ec = null;
        
        eci = exchConnFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
        ArrayList foldersArrayList = eci.getRootFolders();
        String startDate = null;
        String endDate = null;
        String folderURL = null;
        String folderName = null;
        String subFolderURL = null;
        for (int i=0; i<foldersArrayList.size(); i++) {
            folderURL = ((FolderDTO)foldersArrayList.get(i)).getUrl();
            folderName = ((FolderDTO)foldersArrayList.get(i)).getName();
            System.out.println("folder getId: " + ((FolderDTO)foldersArrayList.get(i)).getId());
            System.out.println("folder getType: " + ((FolderDTO)foldersArrayList.get(i)).getType());
            System.out.println("folder Url: " + folderURL);
            System.out.println("folder name: " + folderName);
            
            ArrayList subFoldersArrayList = null;
            // Only a root folder named exactly emails_test is descended into, and only one level
            // deep. Subfolders of its subfolders are not listed.
            if (folderName.equals("emails_test")) { // Get sub-folders in the emails_test folder.
                subFoldersArrayList = eci.getFolders(folderURL);
                for (int j=0; j<subFoldersArrayList.size(); j++) {                
                    subFolderURL = ((FolderDTO)subFoldersArrayList.get(j)).getUrl();
                    System.out.println("subfolder Url: " + subFolderURL);
                    System.out.println("subfolder getId: " + ((FolderDTO)subFoldersArrayList.get(j)).getId());
                    System.out.println("subfolder getType: " + ((FolderDTO)subFoldersArrayList.get(j)).getType());
                }
            }            
        }
    }
    
    /**
     * Example how to use the connector to get all events between a start date and end date.
     */
    public static void getEventsExample() throws ExchangeGeneralException {
        // create connector
        ExchangeConnectorFactory exchConnFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        ExchangeConnector ec = null;
        
        eci = exchConnFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = formatter.parse("2008-02-27 06:00:00");
            endDate = formatter.parse("2008-02-27 21:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // getEventsExample uses two domains. The connector is created with domain2, and then
        // domain is set here for NTLM authentication.
        eci.setDomain(domain);
        eci.setUseNTLMAuthentication(true);
        System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);
        ArrayList eventsArrayList = null;        
        // Each element is cast to ExchangeEventDTO again for every field printed below.
        eventsArrayList = eci.getEvents(startDate, endDate, 5);
        for (int i=0; i<eventsArrayList.size(); i++) {
            System.out.println("event " + i + " subject: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getSubject());
            System.out.println("event " + i + " location: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getLocation());
            System.out.println("event " + i + " StartDate: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getStartDate());
            System.out.println("event " + i + " EndDate: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getEndDate());
            System.out.println("event " + i + " isAllDay: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getIsAllDayEvent());
            System.out.println("event " + i + " priority: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getPriority());
            System.out.println("event " + i + " getUniqueIdForUrl: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getUniqueIdForUrl());
            System.out.println("event " + i + " importance (0-> low, 1-> normal, 2->high): " + ((ExchangeEventDTO)eventsArrayList.get(i)).getImportance());
        }        
    }

    /** 
     * demo how to add contact with categories.
     */
    public static void addContactWithCategoriesExample() throws ExchangeGeneralException { 
        
        // create connector
        ExchangeConnectorFactory exchConnFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        
        eci = exchConnFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
        // create the contact.
        ExchangeContactDTO contact = new ExchangeContactDTO();
        // The timestamp in the first name keeps repeated runs from producing contacts with
        // identical names.
        contact.setFirstName("cat1 " + System.currentTimeMillis());
        contact.setLastName("last");        
        contact.setEmail("cat@tech.com");
        
        // This is a separate currentTimeMillis call from the one in the first name, so the two
        // numbers can differ. The static contactUniqueId is overwritten and keeps only the latest
        // contact's id.
        contactUniqueId = "" + System.currentTimeMillis();
        contact.setUniqueIdForUrl(contactUniqueId);
        
        // Categories are passed as a Vector of strings. Here it holds a single category.
        Vector categories = new Vector();
        categories.add("Gifts");
        contact.setCategories(categories);
        
        System.out.println("Adding contact: " + contactUniqueId);
        eci.addContact(contact);
        System.out.println("look at the contact list to see that the contact is added.");
    }

    /**
     * Example of creating event, getting it by id and updating it.
     */ 
    public static void updateEventExample() throws ExchangeGeneralException {
        System.out.println("======================= createEventGetItByIDAndUpdateIt start =================");
        
        // create connector
        ExchangeConnectorFactory exchConnFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = exchConnFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
        // create event
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = formatter.parse("2008-05-29 11:00:00");
            System.out.println("Add startDate: " + startDate);
            endDate = formatter.parse("2008-05-29 12:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        
        String uniqueId = "" + System.currentTimeMillis();
        ExchangeEventDTO event1 = new ExchangeEventDTO();    
        
        // set the uniqueIdForUrl
        event1.setUniqueIdForUrl(uniqueId);
        event1.setSubject("demo test event");
        event1.setDescription("my test event");
        event1.setStartDate(startDate);
        event1.setEndDate(endDate);
        event1.setImportance(2);
        event1.setLocation("location");
        eci.addEvent(event1);
        System.out.println("======== Event Added =========");
        
        // get event by id.
        ExchangeEventDTO event1Get = eci.getEventByUniqueIdForURL(uniqueId);
        System.out.println("======== Event retrieved by Id =========");
        System.out.println("get startDate: " + event1Get.getStartDate());
        
        // change the description and clear the start and end dates.
        event1Get.setDescription("my test event updated");
        // Start and end are set to null on the retrieved copy before updateEvent, so only the
        // description carries a new value.
        event1Get.setStartDate(null);
        event1Get.setEndDate(null);
        
        // update event
        eci.updateEvent(event1Get);
        System.out.println("======== Event updated =========");
        
        System.out.println("======================= createEventGetItByIDAndUpdateIt end =================");
    }    
}
