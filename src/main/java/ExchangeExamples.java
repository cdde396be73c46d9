import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import jec.EventSearchCriteria;
import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.ExchangeGeneralException;
import jec.InvalidSearchCriteriaException;
import jec.dto.ExchangeAddressDTO;
import jec.dto.ExchangeContactDTO;
import jec.dto.ExchangeEventDTO;

public class ExchangeExamples {

	//exchange details
	static String serverHost = "192.168.0.101";
	static String userName = "test1";
	static String password = "CHANGE_ME";
	static String mailboxName = "test1";
	static String domain2= "Exchange";
	static String domain ="domain1.com";
	static boolean useSsl = true;
	static String emailAddress = "test1@domain1.com";
	
	static String contactUniqueId = null;
	static String eventUniqueId = null;
	static String taskId = null;
	static String emailId = null ;
	
	public static void main(String[] args) {
		try
		{
		    BufferedReader stdin = new BufferedReader (new InputStreamReader(System.in));
		 
		    String mainStr = null;
		    System.out.println ("Welcome to JEC example!");
		    System.out.println ("To use the main default values just press <Enter>");
		    System.out.println ("");
		    System.out.println ("Please insert Exchange IP or host name: ");
		    try
		    {
		    	mainStr = stdin.readLine ();
		    } catch (IOException e)
		    {
		    	e.printStackTrace ();
		    }
		    
		    // readLine returns null once stdin has ended. A null or empty answer keeps the default
		    // value.
		    if( mainStr == null || mainStr.equals("")){
		    	//use the default
		    } else serverHost = mainStr;	
		    System.out.println ("Exchange Host:"+serverHost);
		    System.out.println ("");
		    System.out.println ("Please insert Exchange user name: ");    
		    try
		    {
		    	mainStr = stdin.readLine ();
		    } catch (IOException e)
		    {
		    	e.printStackTrace ();
		    }
		    if( mainStr == null || mainStr.equals("")){
		    	//use the default
		    } else userName = mainStr;
		    System.out.println ("");
		    System.out.println ("Application User Account Name:"+userName);
		    System.out.print  ("Please insert Exchange password: ");
		    try
		    {
		    	mainStr = stdin.readLine();
		    } catch (IOException e)
		    {
		    	e.printStackTrace ();
		    }
		    if( mainStr == null || mainStr.equals("")){
		    	//use the default
		    } else password = mainStr;
		    System.out.println ("");
		    // The summary line never prints the entered password.
		    System.out.println ("Application User Password:********");
		    //mailboxname
		    System.out.print  ("Please insert mailbox name (in most cases its the same as the user name): ");
		    try
		    {
		    	mainStr = stdin.readLine();
		    } catch (IOException e)
		    {
		    	e.printStackTrace ();
		    }
		    if( mainStr == null || mainStr.equals("")){
		    	//use the default
		    } else mailboxName = mainStr;
		    System.out.println ("");
		    System.out.println ("Mailbox Name:"+mailboxName);
		    
			System.out.print  ("If your exchange is configured to use SSL/HTTPS write true, if not write false:");
		    try
		    {
		    	mainStr = stdin.readLine();
		    } catch (IOException e)
		    {
		    	e.printStackTrace ();
		    }
		    if( mainStr == null || mainStr.equals("")){
		    } else {
		    	// Only these four spellings change useSsl. Any other answer, such as "TRUE" or
		    	// "yes", leaves the previous value in place.
		    	if ((mainStr.equals("true"))||(mainStr.equals("True"))){ 
		    		useSsl=true;
		    	}else if ((mainStr.equals("false"))||(mainStr.equals("False"))){
		    		useSsl=false;
		    	}
		    }
		    System.out.println ("");
		    System.out.println ("useSSL:"+useSsl);

			// An ExchangeGeneralException thrown by any of these calls ends the whole sequence at
			// the catch below. deleteContact and deleteEventExample catch their own failures, so
			// the sequence continues past them.
			listContacts();
			runGetContactsExample();
			getContactByUrlExample();
			getContactByUidExample();
			runGetPublicContactsExample();
			// addContact stores the id in contactUniqueId, and deleteContact reads it later in
			// this sequence, so the contact calls between them act on the contact added here.
			// Moving deleteContact ahead of addContact would leave the id null.
			addContact();
			updateContact();
			updateContactExample();
			runUpdateContactExample();
			printContactsWithUserFields();
			deleteContact();
			listPublicContacts();
			saveContactAttachments();
			runContactBulkExample();
			dumpContactsWithFilter();
			runGetContactsSinceExample();
			dumpContacts();
			dumpDistributionLists();
			dumpGalFind();
			printContactUids();
			// addEvent overwrites eventUniqueId, and updateEvent and deleteEventExample read it
			// later in this sequence. Those two must stay after addEvent.
			addEvent();
			runAddRecurringEventExample();
			recurrenceEventExample();
			addEventWithMeetingRequestsExample();
			updateEvent();
			printEvents();
			runEventsSortedExample();
			printEventByUid();
			getEventByUrlExample();
			dumpRecurrentEvents();
			getEventByUniqueId();
			deleteEventExample();
			runEventsFilteredExample();
			getUserAvailabilityExample();
			sendMeetingRequestExample();
			saveEventAttachments();
			runCalendarEventsExample();
			listCalendarEvents();
			runEventsModifiedSinceExample();
			printEmails();
			runEmailSubjectSearchExample();
			printSentItemsEmails();
			runEmailRangeWithSortExample();
			dumpJournalEmails();
			createEmailInFolderExample2();
			deleteDraftEmail();
			sendEmailExample2();
			sendEmailWithAttachments();
			saveEmailAttachments();
			createEmailInFolder();
			printEmailByUid();
			dumpEmailByUrl();
			dumpEmailByUniqueId();
			runEmailRangeExample();
			runEmailLastModifiedFilterExample();
			moveFirstEmailToDrafts();
			printTasks();
			dumpTasksSince();
			dumpTaskByUid();
			dumpFilteredTasks();
			createTask2();
			createTask();
			updateTaskSubject();
			deleteTaskExample();
			printFirstTask();
			getTaskByUrlExample();
			saveTaskAttachments();
			getFoldersExample();
			configureSettings();
			addEventExample();
			countContactsPrivKeystore();
			createConnectorWithLicenseFileExample();
			createFolder3();
			countContactsLog4j();
			getAttachmentsInfoExample2();
			printContacts();
			deleteItemPermanentlyExample2();
		} catch (ExchangeGeneralException eex) {
			eex.printStackTrace();
		}
	}

	/**
	 * Adding new contact to the Exchange
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void addContact() throws ExchangeGeneralException {

		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci;

		// Every example builds its own connector from the static settings, so the answers typed in
		// main apply to each call made after them.
		eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

		ExchangeContactDTO contact = new ExchangeContactDTO();
		// The file-as name takes its own reading of the clock, apart from contactUniqueId below,
		// so the two numbers can differ by a few milliseconds.
		contact.setFileAs("test contact" + System.currentTimeMillis());
		contact.setFirstName("testFirst");
		contact.setLastName("testLast");
		contact.setMiddleName("testMiddle");
		contact.setPersonalTitle("Mr.");
		contact.setJobTitle("Job title");
		contact.setCompany("Company");
		contact.setDisplayname("Display Name");
		contact.setEmail("test_email1@domain1.com");
		contact.setEmailDisplay("test1_email_display_name");
		contact.setEmail2("test_email2@domain1.com");
		contact.setEmail2Display("test2_email_display_name");
		contact.setEmail3("test_email3@domain1.com");
		contact.setEmail3Display("test3_email_display_name");
		contact.setBirthDay(new Date());
		contact.setTelMobile("111111111");
		contact.setTelHome2("222222222");
		contact.setHomeFax("333333333");
		contact.setOtherFax("444444444");
		contact.setWebAddress("web address");
		ExchangeAddressDTO address = new ExchangeAddressDTO();
		address.setAddress1("setAddress1");
		address.setAddress2("setAddress2");
		address.setCity("setCity");
		address.setCountryOrRegion("Country");
		address.setPostcode("42445");
		address.setProvinceOrState("Prov");
		address.setStreet("setStreet");
		// The same address object is set as both the business and the other address.
		contact.setBusinessAddress(address);
		contact.setOtherAddress(address);
		contact.setMailingAddressIndex(2);
		contact.setTextDescription("textDescription");
		Vector categories = new Vector();
		categories.add("cat-1");
		categories.add("cat-2");
		contact.setCategories(categories);

		// the current time serves as the contact's unique id
		contactUniqueId = System.currentTimeMillis() + "";
		contact.setUniqueIdForUrl(contactUniqueId);
		System.out.println("Adding contact: " + contactUniqueId);
		eci.addContact(contact);

		System.out.println("look at the contact list to see that the contact is added.");
	}

	/**
	 * updating existing contacts on the Exchange
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void updateContact() throws ExchangeGeneralException {

		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci;

		eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

		ArrayList contacts = eci.getContacts();
		// Every contact whose primary email matches is updated. Each non-matching contact prints
		// its own line, and an empty list prints nothing.
		for (int i = 0; i < contacts.size(); i++) {
			ExchangeContactDTO contact = (ExchangeContactDTO) contacts
					.get(i);
			if ("testUserDefined1@domain1.com".equals(contact.getEmail())) {
				// The suffix is appended on every run, so repeated runs give "testFirst *changed*
				// *changed*" and so on.
				contact.setFirstName(contact.getFirstName() + " *changed*");
				Vector categories = new Vector();
				categories.add("cat-1");
				categories.add("cat-2");
				// The categories are replaced by these two, not merged with the existing ones.
				contact.setCategories(categories);
				eci.updateContact(contact);
				System.out
						.println("look at the contact list to see that the contact was updated.");
			} else {
				System.out.println("contact was not updated.");
			}
		}
	}

	/**
	 * delete the contact added by addContact from Exchange
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void deleteContact() throws ExchangeGeneralException {
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci;

		eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

		try {
			System.out.println("Deleting Contact: " + contactUniqueId);
			// A failed delete is printed and swallowed, so main goes on to the next example.
			eci.deleteContact(contactUniqueId);
		} catch (ExchangeGeneralException e) {
			e.printStackTrace();
		}
	}

	/**
	 * List all the contacts and all their data fields
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void listContacts() throws ExchangeGeneralException {
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci;

		eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);


		ArrayList contacts = eci.getContacts();
		for (int i = 0; i < contacts.size(); i++) {
			ExchangeContactDTO contact = (ExchangeContactDTO) contacts
					.get(i);
			System.out.println("contact.getUniqueIdForUrl(): "
					+ contact.getUniqueIdForUrl());
			System.out.println("contact.getDisplayname(): "
					+ contact.getFileAs());
			System.out.println("contact.getContentclass(): "
					+ contact.getContentclass());
			System.out.println("contact.getFileAs(): "
					+ contact.getDisplayname());
			System.out.println("contact.getExchangeId(): " + contact.getUid());
			System.out.println("contact.PersonalTitle(): "
					+ contact.getPersonalTitle());
			System.out.println("contact.getFirstName(): "
					+ contact.getFirstName());
			System.out.println("contact.getLastName(): "
					+ contact.getLastName());
			System.out.println("contact.getMiddleName(): "
					+ contact.getMiddleName());
			System.out.println("contact.getEmail(): " + contact.getEmail());
			System.out.println("contact.getBirthDay(): "
					+ contact.getBirthDay());
			System.out.println("contact.getTelMobile(): "
					+ contact.getTelMobile());
			System.out
					.println("contact.getTelHome2(): " + contact.getTelHome2());
			System.out.println("contact.getHomeFax(): " + contact.getHomeFax());
			System.out
					.println("contact.getOtherFax(): " + contact.getOtherFax());
			System.out.println("contact.getEmailDisplay(): "
					+ contact.getEmailDisplay());
			System.out.println("contact.getEmail2Display(): "
					+ contact.getEmail2Display());
			System.out.println("contact.getEmail3Display(): "
					+ contact.getEmail3Display());
			System.out.println("contact.getMailingAddressIndex(): "
					+ contact.getMailingAddressIndex());
			System.out.println("contact.getTextDescription(): "
					+ contact.getTextDescription());
			System.out.println("contact.getLastModified(): "
					+ contact.getLastModified());
			// Only the first category is printed.
			if (contact.getCategories() != null) {
				System.out.println("event " + i
						+ " categories (the first one): "
						+ contact.getCategories().get(0));
			}
			System.out.println("");
		}
	}
	
	/**
	 * Adds Simple appointment for 1 hour for a specific day
	 * Using java.util.Date class to show appointment to/from date
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void addEvent() throws ExchangeGeneralException {
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci;

		eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

		// The strings are parsed in the JVM's default time zone, so the instant sent depends on
		// the host. The span from 13:00 to 14:00 is one hour in any zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date startDate = null;
		java.util.Date endDate = null;
		try {
			startDate = dateFormat.parse("2009-03-02 13:00:00");
			endDate = dateFormat.parse("2009-03-02 14:00:00");
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		ExchangeEventDTO event = new ExchangeEventDTO();
		// the current time serves as the event's unique id
		eventUniqueId = System.currentTimeMillis() + "";
		event.setUniqueIdForUrl(eventUniqueId);
		event.setSubject("test event");
		event.setDescription("<b>updated body<b> <br> next line");
		event.setStartDate(startDate);
		event.setEndDate(endDate);
		event.setReminderMinutesBeforeStart(15);
		event.setReminderIsSet(true);
		event.setImportance(2);
		event.setLocation("test location");
		Vector categories = new Vector();
		categories.add("cat-1");
		categories.add("cat-2");
		event.setCategories(categories);
		
		eci.addEvent(event);
		System.out.println("look at: "+startDate+" events to see that the event was added.");
	}
	
	/**
	 * Adds All day event for todays day
	 * Using java.util.Date class to show appointment to/from date
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void addAllDayEvent() throws ExchangeGeneralException {
		System.out.println("============ addEventAllDayExample start =============");
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci;

		eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);


		// Start and end come from two separate reads of the clock and may differ by a millisecond.
		// The all-day flag below sets the span, not these times.
		java.util.Date startDate = new java.util.Date();
		java.util.Date endDate = new java.util.Date();

		ExchangeEventDTO event = new ExchangeEventDTO();
		// the current time serves as the event's unique id
		eventUniqueId = System.currentTimeMillis() + "";
		event.setUniqueIdForUrl(eventUniqueId);
		event.setSubject("test all day event");
		event.setDescription("my allday test event");
		event.setStartDate(startDate);
		event.setEndDate(endDate);
		event.setIsAllDayEvent(true);
		// The id and the URL id carry the same value.
		event.setId(eventUniqueId);
		eci.addEvent(event);
		System.out.println("look at the todays events to see that the event was added.");
		System.out.println("============ addEventAllDayExample end =============");
	}

	/**
	 * updating the appointment added by addEvent on the Exchange,
	 * found by its uniqueId
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void updateEvent() throws ExchangeGeneralException {

		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci;

		eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

		// This is a fresh DTO that carries only the URL id and the fields set below. eventUniqueId
		// must already have been set by addEvent or addAllDayEvent.
		ExchangeEventDTO event = new ExchangeEventDTO();
		event.setUniqueIdForUrl(eventUniqueId);
		event.setDescription("my event2");
		event.setSubject("eli test2 updated");
		Vector categories = new Vector();
		categories.add("cat-1");
		categories.add("cat-2");
		
		event.setReminderIsSet(true);
		event.setReminderMinutesBeforeStart(30);
		event.setCategories(categories);
		System.out.println("updating event: " + event);
		eci.updateEvent(event);
	}
	
	/**
	 * delete the appointment added by addEvent from Exchange
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void deleteEventExample() throws ExchangeGeneralException {
		System.out.println("============= delete event example start. =========================");
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci;

		eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
		
		try {			
			eci.deleteEvent(eventUniqueId);
			// This line prints only if deleteEvent returns normally.
			System.out.println("event (eventUniqueId): "+eventUniqueId+" deleted.");
		} catch (ExchangeGeneralException e) {
			e.printStackTrace();
		}
		
		System.out.println("============= delete event example end. =========================");
	}


	/**
	 * List the events of a date range and delete the first one
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void getEventsAndDeleteFirst() throws ExchangeGeneralException {
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci;

		eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

		java.text.SimpleDateFormat dformat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date start = null;
		java.util.Date end = null;
		try {
			// Numeric fields parse regardless of how many pattern letters they have, so
			// "2006-12-5" reads as 5 December even though the pattern says dd. The range covers
			// two days, from 5 Dec 21:00 to 7 Dec 21:00.
			start = dformat.parse("2006-12-5 21:00:00");
			end = dformat.parse("2006-12-7 21:00:00");
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		System.out.println("getting events from startDate: " + start
				+ " to endDate: " + end);
		final int RANGE_SIZE = 5;
		ArrayList events = eci.getEvents(start, end, RANGE_SIZE);
		for (int i = 0; i < events.size(); i++) {

			System.out.println("event " + i + " subject: "
					+ ((ExchangeEventDTO) events.get(i)).getSubject());
			System.out.println("event " + i + " location: "
					+ ((ExchangeEventDTO) events.get(i)).getLocation());

			System.out.println("event " + i + " location: "
					+ ((ExchangeEventDTO) events.get(i)).getLocation());

			try {
				// Only the first event in the list is deleted. The catch sits inside the loop, so
				// a failed delete still lets the remaining events print.
				if (i == 0) {
					System.out.println("trying to delete event: "
							+ ((ExchangeEventDTO) events.get(i))
									.getUniqueIdForUrl());
					eci
							.deleteEvent(((ExchangeEventDTO) events.get(i))
									.getUniqueIdForUrl());
				}
			} catch (ExchangeGeneralException gex) {
				gex.printStackTrace();
			}
		}
	}
	

	/**
	 * getting events from events folder from startDate to endDate
	 * filtered by an EventSearchCriteria
	 *  
	 * @throws ExchangeGeneralException
	 */
	public static void runEventsFilteredExample()
			throws ExchangeGeneralException {
		
		System.out.println("====== getEventsFilteredExample start ==========");
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci;

		eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

		java.text.SimpleDateFormat dformat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date start = null;
		java.util.Date end = null;
		try {
			start = dformat.parse("2008-12-24 08:00:00");
			end = dformat.parse("2009-02-01 21:00:00");
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		System.out.println("getting events from startDate: " + start + " to endDate: " + end);
		
		ArrayList events;
		try {
			
			// The criteria values are passed as they stand. An InvalidSearchCriteriaException
			// skips the loop and the end banner below.
			events = eci.getEvents(start, end, new EventSearchCriteria(".*", ".*", ".*", -1,-1,"{68081702-F998-4665-8D5D-27D84397CAA9}"));
			System.out.println("Events size:"+events.size());
			
			for (int i = 0; i < events.size(); i++) {
	
				System.out.println("event " + i + " subject: "+ ((ExchangeEventDTO) events.get(i)).getSubject());
				System.out.println("event " + i + " location: "+ ((ExchangeEventDTO) events.get(i)).getLocation());
				System.out.println("event " + i + " StartDate: "+ ((ExchangeEventDTO) events.get(i)).getStartDate());
				System.out.println("event " + i + " EndDate: "+ ((ExchangeEventDTO) events.get(i)).getEndDate());
				System.out.println("event " + i + " exchange id: "+((ExchangeEventDTO) events.get(i)).getUniqueIdForUrl());
				System.out.println("event " + i + " description: "+ ((ExchangeEventDTO) events.get(i)).getDescription());
			}
			// This banner prints only when the search succeeds.
			System.out.println("====== getEventsFilteredExample end ==========");
		} catch (InvalidSearchCriteriaException e) {
			e.printStackTrace();
		}
		
	}

}
