/*
 * Console demo of the jec connector library against one mailbox. main first asks for host, user,
 * password, mailbox and SSL flag, replacing the static defaults below. It then calls a long fixed
 * sequence of example methods. Each example builds its own connector from those statics through
 * ExchangeConnectorFactory, so a folder name, domain or authentication mode set in one example
 * never carries into the next. The only state the examples share is the static id fields: create
 * methods write them and update or delete methods read them, which is why the call order in main
 * matters. Most examples fetch DTO lists and print their getters, and a few act on the first item
 * or save the first attachment they find into the working directory through attachmentFile.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;

import jec.EventSearchCriteria;
import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.ExchangeGeneralException;
import jec.InvalidSearchCriteriaException;
import jec.dto.ExchangeAddressDTO;
import jec.dto.ExchangeContactDTO;
import jec.dto.ExchangeEventDTO;
import jec.dto.ExchangeEmailDTO;
import jec.dto.ExchangeEventAttendeeDTO;
import jec.dto.ExchangeTaskDTO;
import jec.OREventSearchCriteria;
import jec.ExchangeConnector;
import jec.dto.FolderDTO;
import jec.dto.UserAvailabilityData;
import jec.dto.AttachmentDTO;
import jec.dto.RecurrenceDTO;
import jec.dto.Sorter;
import jec.dto.DistributionListMemberDTO;
import jec.dto.Filter;
import jec.dto.GalFindDTO;
import jec.dto.AttachmentInfoDTO;

import org.apache.commons.httpclient.HttpException;

/**
 * Exchange demo code examples. <br>
 * fill in the serverHost, userName, password, domain and mailboxName
 * parameters and run the examples.
 */
public class ExchangeExamples {

	//exchange details
	static String serverHost = "192.168.0.101";
	/**
	 * userName, password and mailboxName are defaults that main replaces only when the user types
	 * a non-empty answer. Almost every example passes them straight to createExchangeConnector.
	 * The exceptions are the few that pass their own literal account, mailbox or empty strings
	 * instead.
	 */
	static String userName = "test1";
	static String password = "CHANGE_ME";
	static String mailboxName = "test1";
	/**
	 * domain2 is the domain argument of every factory call except listPublicEvents, which passes
	 * an empty string. domain is never given to the factory: it only reaches a connector through
	 * setDomain after creation, and listEmailsWithFba shadows it with a local variable.
	 */
	static String domain2= "Exchange";
	static String domain ="domain1.com";
	/**
	 * Starts true. main changes it only for the exact answers true, True, false or False, so any
	 * other spelling such as TRUE, yes or 1 keeps the current value with no message.
	 */
	static boolean useSsl = true;
	static String emailAddress = "test1@domain1.com";
	
	/**
	 * Shared between examples. addContact, addPublicContact, addContactExample and
	 * addContactWithCategoriesExample each overwrite it with the current time in milliseconds as
	 * text, and deleteContact deletes whatever it holds when called. It is null until one of those
	 * add methods has run in this JVM.
	 */
	static String contactUniqueId = null;
	/**
	 * Written by addEvent, addAllDayEvent, runAddRecurringEventExample, recurrenceEventExample and
	 * addEventExample, and read by updateEvent and deleteEventExample. In main's order the last
	 * writer before those readers is recurrenceEventExample, so they act on the event it created.
	 */
	static String eventUniqueId = null;
	/**
	 * Written from getUniqueIdForUrl after addTask in createTask2 and createTask, and read by
	 * updateTaskSubject and deleteTaskExample. printFirstTask declares a local variable of the
	 * same name, so it neither reads nor changes this field.
	 */
	static String taskId = null;
	/**
	 * Written by createEmailInFolderExample2 and read by deleteDraftEmail, which main calls
	 * immediately afterwards. Both use the drafts folder, so the id is looked up where it was
	 * created.
	 */
	static String emailId = null ;
	
	/**
	 * Collects five settings from standard input and then runs the examples one after another.
	 * Each prompt follows the same rule: a null line (end of input) or an empty line keeps the
	 * static default, and any other text replaces it verbatim, with no trimming or validation.
	 */
	public static void main(String[] args) {
		try
		{
		    // One reader wraps System.in for all five prompts, so answers are taken line by line
		    // in prompt order. Piping a file with five lines feeds host, user, password, mailbox
		    // and SSL flag in that order.
		    BufferedReader stdin = new BufferedReader (new InputStreamReader(System.in));
		 
		    String mainStr = null;
		    System.out.println ("Welcome to JEC example!");
		    System.out.println ("To use the main default values just press <Enter>");
		    System.out.println ("");
		    System.out.println ("Please insert Exchange IP or host name: ");
		    try
		    {
		    	// readLine returns null at end of stream, for example when input is redirected
		    	// from an empty file. The null check below then keeps the default. On an
		    	// IOException the stack trace is printed and the check runs on whatever mainStr
		    	// already holds.
		    	mainStr = stdin.readLine ();
		    } catch (IOException e)
		    {
		    	e.printStackTrace ();
		    }
		    
		    // The empty branch keeps serverHost at its default. Only a non-empty line replaces it.
		    // A line made only of spaces is non-empty, so it is used as the host exactly as typed.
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
		    // The password is read with the same plain readLine as the other answers. Only the
		    // confirmation line below hides it, by printing fixed asterisks instead of the value.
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
		    // Always prints eight asterisks whatever the password length, so the output reveals
		    // nothing about the value or whether the default was kept.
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
		    
			// The answer is matched case-sensitively against four exact strings. An empty answer
			// falls into the first, empty branch and the default stays.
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
		    	// An answer that is neither true/True nor false/False matches no branch, so useSsl
		    	// silently keeps its previous value. For example, TRUE leaves the default true in
		    	// place.
		    	if ((mainStr.equals("true"))||(mainStr.equals("True"))){ 
		    		useSsl=true;
		    	}else if ((mainStr.equals("false"))||(mainStr.equals("False"))){
		    		useSsl=false;
		    	}
		    }
		    System.out.println ("");
		    System.out.println ("useSSL:"+useSsl);

			// The examples run strictly in this order. Creations come before the updates and
			// deletions that read contactUniqueId, eventUniqueId, taskId and emailId. An
			// ExchangeGeneralException that escapes any example skips every call after it, while
			// examples that catch their own exceptions let the run continue.
			listContacts();
			runGetContactsExample();
			getContactByUrlExample();
			getContactByUidExample();
			runGetPublicContactsExample();
			// Sets contactUniqueId. updateContact, updateContactExample and
			// runUpdateContactExample run before deleteContact removes this contact again.
			addContact();
			updateContact();
			updateContactExample();
			runUpdateContactExample();
			printContactsWithUserFields();
			// Deletes the contact addContact stored in contactUniqueId five calls earlier. The
			// contact only lives for the examples between those two calls.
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
			// Sets eventUniqueId, but runAddRecurringEventExample and recurrenceEventExample
			// overwrite it straight away with the ids of the events they create.
			addEvent();
			runAddRecurringEventExample();
			recurrenceEventExample();
			addEventWithMeetingRequestsExample();
			// updateEvent, and deleteEventExample further down, read eventUniqueId as left by
			// recurrenceEventExample, the last writer before them.
			updateEvent();
			printEvents();
			runEventsSortedExample();
			printEventByUid();
			getEventByUrlExample();
			dumpRecurrentEvents();
			getEventByUniqueId();
			// Deletes the event named by eventUniqueId and catches its own failure, so later
			// examples still run even if the delete fails.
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
			// Stores the new draft's id in emailId. The next call, deleteDraftEmail, deletes that
			// draft from the same drafts folder.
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
			// createTask2 and then createTask both write taskId, so updateTaskSubject and
			// deleteTaskExample below see the value stored by createTask, the later of the two.
			createTask2();
			createTask();
			// Sends a sparse update keyed by taskId, the value stored by createTask just above.
			updateTaskSubject();
			deleteTaskExample();
			printFirstTask();
			getTaskByUrlExample();
			saveTaskAttachments();
			getFoldersExample();
			configureSettings();
			// addEventExample overwrites eventUniqueId again, but no later call in this sequence
			// reads it.
			addEventExample();
			countContactsPrivKeystore();
			createConnectorWithLicenseFileExample();
			createFolder3();
			countContactsLog4j();
			getAttachmentsInfoExample2();
			printContacts();
			// The last call deletes the first email of the default folder permanently, so all the
			// email reading examples above see it before it is gone.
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

		// A fresh factory and connector are built from the current statics, so the answers main
		// collected apply. Nothing is cached between examples.
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci;

		eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

		ExchangeContactDTO contact = new ExchangeContactDTO();
		// The file-as text gets the current millisecond count appended, so contacts added by
		// separate runs can be told apart in the contact list.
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
		// One ExchangeAddressDTO instance is set as both business and other address. Any change
		// made to address before addContact would therefore show up in both.
		ExchangeAddressDTO address = new ExchangeAddressDTO();
		address.setAddress1("setAddress1");
		address.setAddress2("setAddress2");
		address.setCity("setCity");
		address.setCountryOrRegion("Country");
		address.setPostcode("42445");
		address.setProvinceOrState("Prov");
		address.setStreet("setStreet");
		contact.setBusinessAddress(address);
		contact.setOtherAddress(address);
		contact.setMailingAddressIndex(2);
		contact.setTextDescription("textDescription");
		// The categories list is a raw Vector of strings, and the same two-entry shape is used in
		// several examples. Only its first entry is printed by the listing examples.
		Vector categories = new Vector();
		categories.add("cat-1");
		categories.add("cat-2");
		contact.setCategories(categories);

		// the current time serves as the contact's unique id
		contactUniqueId = System.currentTimeMillis() + "";
		// The id goes to the shared static before addContact runs, so deleteContact later targets
		// this contact. The id is millisecond time as text, so two adds within the same
		// millisecond would get the same value.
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

		// The update examples each build their own connector, so they see the mailbox state left
		// by whichever examples ran before them.
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci;

		eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

		// Fetches every contact of the default contacts folder. Only contacts whose primary email
		// equals the fixed address below are updated, and every other contact prints one "not
		// updated" line, so the output has one line per contact.
		ArrayList contacts = eci.getContacts();
		for (int i = 0; i < contacts.size(); i++) {
			ExchangeContactDTO contact = (ExchangeContactDTO) contacts
					.get(i);
			// The literal is on the left of equals, so a contact with no primary email compares as
			// false instead of throwing.
			if ("testUserDefined1@domain1.com".equals(contact.getEmail())) {
				// The suffix is appended to the current first name, so each run adds another "
				// *changed*". Two runs give a name ending in the suffix twice.
				contact.setFirstName(contact.getFirstName() + " *changed*");
				// The categories are replaced with a new two-entry Vector, not merged with the
				// existing ones.
				Vector categories = new Vector();
				categories.add("cat-1");
				categories.add("cat-2");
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

		// contactUniqueId is null unless an add-contact example ran earlier in this JVM, and the
		// value is passed to deleteContact unchanged. A failure of the delete call is caught and
		// printed, so main moves on to the next example.
		try {
			System.out.println("Deleting Contact: " + contactUniqueId);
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


		// Prints every contact of the default contacts folder, one line per field. Values are
		// joined with string concatenation, so a missing field prints as the word null rather than
		// throwing.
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
			// Only index 0 is printed. This relies on a non-null category list also having at
			// least one entry.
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

		// The pattern uses HH, a 24-hour clock, and parses in the JVM's default time zone. The
		// instant sent to the server therefore shifts with the machine's zone setting.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date startDate = null;
		java.util.Date endDate = null;
		// The literals match the pattern, so this catch only matters if they are edited. A failed
		// parse prints a trace and leaves the date null, and that null is then set on the event.
		try {
			startDate = dateFormat.parse("2009-03-02 13:00:00");
			endDate = dateFormat.parse("2009-03-02 14:00:00");
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		ExchangeEventDTO event = new ExchangeEventDTO();
		// the current time serves as the event's unique id
		eventUniqueId = System.currentTimeMillis() + "";
		// The static is assigned before addEvent runs, so it holds this id even if addEvent
		// throws.
		event.setUniqueIdForUrl(eventUniqueId);
		event.setSubject("test event");
		// The description contains HTML tags and is passed through unchanged.
		event.setDescription("<b>updated body<b> <br> next line");
		event.setStartDate(startDate);
		event.setEndDate(endDate);
		// The reminder is enabled with 15 as the minutes value. updateEvent later sends 30 with
		// the reminder flag set again.
		event.setReminderMinutesBeforeStart(15);
		event.setReminderIsSet(true);
		// Importance 2 is the value printEventsWithLimit and getEventsExample label as high in
		// their output text.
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


		// Start and end are both "now", built a moment apart, so the range is zero or a few
		// milliseconds long. setIsAllDayEvent(true) below is the only thing that marks this as an
		// all-day event.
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
		// The same string is set both as the URL unique id and through setId.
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

		// Builds a sparse DTO holding the unique id and the fields set below, instead of fetching
		// the event first. How fields left unset on this DTO are treated is up to updateEvent in
		// the library.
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
		// Prints the DTO through its own toString.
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
		
		// eventUniqueId is null unless an add-event example ran earlier. A failed delete is caught
		// and printed, so the closing banner and main's later calls still run.
		try {			
			eci.deleteEvent(eventUniqueId);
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
			// dd and HH accept a single digit when parsing, so the one-digit days in these
			// literals parse without error.
			start = dformat.parse("2006-12-5 21:00:00");
			end = dformat.parse("2006-12-7 21:00:00");
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		System.out.println("getting events from startDate: " + start
				+ " to endDate: " + end);
		// 5 is passed as the int third argument of getEvents, the same slot other examples fill
		// with 100 or 1000.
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
				// The delete happens inside the loop after event 0's lines are printed. Events 1
				// and up are still printed from the list fetched before the delete.
				if (i == 0) {
					System.out.println("trying to delete event: "
							+ ((ExchangeEventDTO) events.get(i))
									.getUniqueIdForUrl());
					// A failed delete is caught right here, so the loop goes on to print the
					// remaining events.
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

		// Both bounds use the same 24-hour pattern and the JVM's default time zone.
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
			
			// The criteria take three ".*" patterns, two -1 values and a braced identifier string,
			// all passed as written. If the criteria are rejected, InvalidSearchCriteriaException
			// is caught below, and both the listing and the end banner are skipped.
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
			// Sits inside the try, so it prints only when the filtered fetch succeeded.
			System.out.println("====== getEventsFilteredExample end ==========");
		} catch (InvalidSearchCriteriaException e) {
			e.printStackTrace();
		}
		
	}

	// Each example builds its own connector from the static settings above.

    public static void printEvents() throws ExchangeGeneralException{
        ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;            

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = null;
		Date endDate = null;
		try {
			startDate = sdf.parse("2009-01-06 08:00:00");
			endDate = sdf.parse("2009-01-06 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}

        
        System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);
        
        // This overload takes no int argument. The limited form with 5 appears in
        // printEventsWithLimit.
        ArrayList eventsArrayList = exchangeConnector.getEvents(startDate, endDate);

        // Every line casts list element i to ExchangeEventDTO again. A list holding any other type
        // would throw ClassCastException on the first print.
        for(int i=0; i< eventsArrayList.size(); i++){               
        	System.out.println("event "+i+" getUniqueIdForUrl: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getUniqueIdForUrl());
        	System.out.println("event "+i+" uid: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getUid());
            System.out.println("event "+i+" subject: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getSubject());
        	System.out.println("event "+i+" Description: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getDescription());
        	System.out.println("event "+i+" location: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getLocation());
        	System.out.println("event "+i+" busy status: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getBusyStatus());

        	System.out.println("event "+i+" all day event: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getIsAllDayEvent());
        	System.out.println("event "+i+" StartDate: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getStartDate());
        	System.out.println("event "+i+" EndDate: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getEndDate());
        	System.out.println("event "+i+" Last Modified Date: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getLastModifiedDate());
        	
        	System.out.println("event "+i+" ReminderMinutesBeforeStart: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getReminderMinutesBeforeStart());
        	System.out.println("event "+i+" isReminderIsSet: " + ((ExchangeEventDTO)eventsArrayList.get(i)).isReminderIsSet());
        	
        	System.out.println("event "+i+" Is Recurrent event: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getIsRecurrent());
        	System.out.println("event "+i+" isRecurrenceMasterRecord: " + ((ExchangeEventDTO)eventsArrayList.get(i)).isRecurrenceMasterRecord());
        	            	
        	System.out.println("event Organizer: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getOrganizer());
        	
        	System.out.println("event "+i+" priority: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getPriority());
        	
        	System.out.println("event "+i+" importance: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getImportance());
        	System.out.println("event "+i+" sensitivity: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getSensitivity());
        	
        	// Prints only the first category, and relies on a non-null category list being
        	// non-empty.
        	if(((ExchangeEventDTO)eventsArrayList.get(i)).getCategories() != null)
        		System.out.println("event "+i+" categories (the first one): " + ((ExchangeEventDTO)eventsArrayList.get(i)).getCategories().get(0));
        	
        	System.out.println("event "+i+" instance type: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getInstanceType());
        	// a normal event will have an instance type of 0, a main recurring event will have an instance type of 1
        	// an occurrence of a recurring event will have an instance type of 2
        	// an exception to a recurring event has an instance type of 3
        	if(((ExchangeEventDTO)eventsArrayList.get(i)).getInstanceType() == 0){
        		System.out.println("event "+i+" instance type: single");
        	}else if(((ExchangeEventDTO)eventsArrayList.get(i)).getInstanceType() == 2){
        		System.out.println("event "+i+" instance type: instance of a recurring event");
        	}else if(((ExchangeEventDTO)eventsArrayList.get(i)).getInstanceType() == 1){
        		System.out.println("event "+i+" instance type: master recurring");
        	}else if(((ExchangeEventDTO)eventsArrayList.get(i)).getInstanceType() == 3){
        		System.out.println("event "+i+" instance type: exception of a recurring event");
        	}else{
        		System.out.println("event "+i+" instance type: not valid value");
        	}


        	//attendees list
        	if(((ExchangeEventDTO)eventsArrayList.get(i)).getTo() != null){
        		// The attendee block runs only when getTo is non-null. Each attendee is cast to
        		// ExchangeEventAttendeeDTO, and each one prints three lines.
        		System.out.println("event "+i+" number of attendees: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getTo().size());
            	
            	for(int j=0; j<((ExchangeEventDTO)eventsArrayList.get(i)).getTo().size(); j++){
                    System.out.println("attendee "+j+":"+ ((ExchangeEventAttendeeDTO)((ExchangeEventDTO)eventsArrayList.get(i)).getTo().get(j)).getDisplayName()+" "+ ((ExchangeEventAttendeeDTO)((ExchangeEventDTO)eventsArrayList.get(i)).getTo().get(j)).getEmailAddr());
                    // The part in parentheses is fixed label text. The number actually printed
                    // comes from getType.
                    System.out.println("attendee "+j+" type (ATTENDEE_TYPE_REQUIRED=1, ATTENDEE_TYPE_=3)"+j+":"+ ((ExchangeEventAttendeeDTO)((ExchangeEventDTO)eventsArrayList.get(i)).getTo().get(j)).getType());
                    System.out.println("attendee "+j+":"+ ((ExchangeEventAttendeeDTO)((ExchangeEventDTO)eventsArrayList.get(i)).getTo().get(j)).getDisplayNameAndEmailStr());
            	}
        	}
        	System.out.println("");
        }
    }

    public static void printEventsWithLimit() throws ExchangeGeneralException{
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;            

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = null;
		Date endDate = null;
		try {
			startDate = sdf.parse("2008-02-07 06:00:00");
			endDate = sdf.parse("2008-02-07 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);
		// Same two parsed bounds as the other range examples, with 5 as the third argument.
		ArrayList eventsArrayList = exchangeConnector.getEvents(startDate, endDate, 5);

		for(int i=0; i< eventsArrayList.size(); i++){
			System.out.println("event "+i+" subject: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getSubject());

			System.out.println("event "+i+" location: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getLocation());

			System.out.println("event "+i+" StartDate: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getStartDate());
			System.out.println("event "+i+" EndDate: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getEndDate());
			System.out.println("event "+i+" isAllDay: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getIsAllDayEvent());

			System.out.println("event "+i+" priority: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getPriority());

			System.out.println("event "+i+" getUniqueIdForUrl: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getUniqueIdForUrl());

			// The mapping in the label is fixed text, not derived from the value. The number shown
			// is whatever getImportance returns.
			System.out.println("event "+i+" importance (0-> low, 1-> normal, 2->high): " + ((ExchangeEventDTO)eventsArrayList.get(i)).getImportance());
		}
    }
    
    public static void authenticate() throws ExchangeGeneralException, HttpException{
        ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;
        // Passes an empty password to the factory. The domain and the forms-based flag are set on
        // the connector below before authenticate runs, so that call uses them.
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, "", domain2, useSsl, mailboxName);

        // The static domain, not domain2, is applied here after creation.
        exchangeConnector.setDomain(domain); // if you need to set the domain as param.
        exchangeConnector.setUseFba(true);
        
        // Can throw HttpException as well as ExchangeGeneralException; both are declared on this
        // method.
        exchangeConnector.authenticate();
        
        System.out.println("authenticated.");
    }

    public static void printEmails() throws ExchangeGeneralException{
        System.out.println("============== getEmailsExample() start ===========");

        ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;
    	exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        // The parsed date becomes the first argument of getEmails below. That call passes null for
        // the next two parameters and 100 as its int argument, the slot other email examples fill
        // with 10.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = null;
		try {
			startDate = sdf.parse("2008-07-19 13:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
        //getting emails since startDate
        ArrayList emailsArrayList = exchangeConnector.getEmails(startDate, null, null, 100);
        
        System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
                    
        ExchangeEmailDTO email1;
        // Prints every email returned, one block per email. Missing fields print as null through
        // concatenation.
        for(int i=0; i< emailsArrayList.size(); i++){
        	email1 = ((ExchangeEmailDTO)emailsArrayList.get(i));
        	System.out.println("email1.getUniqueIdForUrl(): " + email1.getUniqueIdForUrl());
        	System.out.println("email1.getSubject(): " + email1.getSubject());
        	System.out.println("email1.getBody(): " + email1.getBody());
        	
        	System.out.println("email1.getDateReceived(): " + email1.getDateReceived());
        	
        	System.out.println("email1.getTo(): " + email1.getTo());
        	System.out.println("email1.getFrom(): " + email1.getFrom());
        	System.out.println("email1.isRead: " + email1.isRead());
        	
        	System.out.println("email1.getCc: " + email1.getCc());
        	System.out.println("email1.getBcc: " + email1.getBcc());
        	
        	System.out.println("email1.getImportance: " + email1.getImportance());
        	
        	System.out.println("email1.getFollowUpFlag: " + email1.getFollowUpFlag());
        	
            System.out.println("");
        }
        System.out.println("============== getEmailsExample() end ============");
    }

    public static void printSentItemsEmails() throws ExchangeGeneralException{
        System.out.println("============= getEmailsSentItemsExample start ================");
        ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;
        
    	exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        // getting emails since the startDate
        exchangeConnector.setEmailFolderName("Sent%20Items");
        
        // The folder name set just above uses %20 for its space and applies only to this
        // connector, so other examples still read the default folder.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	Date startDate = null;
		try {
			startDate = sdf.parse("2007-01-25 06:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        // 10 is passed as the int argument here, compared with 100 in printEmails.
        ArrayList emailsArrayList = exchangeConnector.getEmails(startDate, null, null, 10);
        
        System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
        
        // An empty result skips the loop and also the end banner, which sits inside this check.
        if(emailsArrayList.size() > 0){
        
            ExchangeEmailDTO email1;
            for(int i=0; i< emailsArrayList.size(); i++){
            	email1 = ((ExchangeEmailDTO)emailsArrayList.get(i));
            	System.out.println("email1 email1.getSubject(): " + email1.getSubject());
            	System.out.println("email1.getDateReceived(): " + email1.getDateReceived());
            	
            	System.out.println("email1.getTo(): " + email1.getTo());
            	System.out.println("email1.getFrom(): " + email1.getFrom());
            	System.out.println("email1.isRead: " + email1.isRead());
            	
            	System.out.println("email1.getCc: " + email1.getCc());
            	System.out.println("email1.getBcc: " + email1.getBcc());
                System.out.println("");
            }
            // Because this line is inside the size check, an empty folder prints the start banner
            // with no matching end banner.
            System.out.println("============= getEmailsSentItemsExample end ================");
        }
    }

    public static void printTasks() throws ExchangeGeneralException{
        ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;
    	exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        ArrayList tasksArrayList = exchangeConnector.getTasks();
        
        // With no tasks at all, only the "you dont have tasks" line prints.
        if(tasksArrayList.size() > 0){
        	// Caps output at ten tasks. A list of 3 prints 3, and a list of 25 prints only the
        	// first 10 in the order the connector returned them.
        	int maxSize = tasksArrayList.size()<10?tasksArrayList.size():10;
        	for(int i=0; i<maxSize; i++){
            	ExchangeTaskDTO task = ((ExchangeTaskDTO)tasksArrayList.get(i));
                System.out.println("============ task " + i + " start =============================");
            	System.out.println("task.getUid(): " + task.getUid());
            	System.out.println("task.subject(): " + task.getSubject());
            	System.out.println("task.isComplete(): " + task.isCompleted());
            	System.out.println("task.getDueDate(): " + task.getDueDate());
            	System.out.println("task.getPercentComplete(): " + task.getPercentComplete());
            	System.out.println("task.getPriority(): " + task.getPriority());
            	System.out.println("task.getFrom(): " + task.getFrom());
            	System.out.println("task.getCreationDate(): " + task.getCreationDate());
            	System.out.println("task.getLastModifiedDate(): " + task.getLastModifiedDate());
            	System.out.println("task.getStatus(): " + task.getStatus());
            	System.out.println("task.getTextDescription(): " + task.getDescription());
            	// sensitivity 2 is private, 0 is public
            	if(task.getSensitivity() == 2)
            		System.out.println("task.getSensitivity(): " + "SENSITIVITY_PRIVATE");
            	// Only the two values checked here print a line. A task whose sensitivity is
            	// neither 0 nor 2 prints no sensitivity line at all.
            	if(task.getSensitivity() == 0)
            		System.out.println("task.getSensitivity(): " + "SENSITIVITY_PUBLIC");
            	
            	// Prints the first category only, and relies on a non-null list having at least
            	// one entry.
            	if(task.getCategories() != null)
            		System.out.println("task "+i+" categories (the first one): " + task.getCategories().get(0));
            	
            	System.out.println("task.getUniqueIdForUrl(): " + task.getUniqueIdForUrl());
            	System.out.println("task.getContentClass(): " + task.getContentClass());
            	
                System.out.println("============ task " + i + " end =============================");
            }
        }else{
        	System.out.println("you dont have tasks.");
        }
    }
    
    public static void printFirstTask() throws ExchangeGeneralException{
    	ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;
    	exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        ArrayList tasksArrayList = exchangeConnector.getTasks();

        if(tasksArrayList.size() > 0){
            ExchangeTaskDTO firstTask = ((ExchangeTaskDTO)tasksArrayList.get(0));
            // This local taskId shadows the static field, so the lookup neither uses nor changes
            // the shared id.
            String taskId = firstTask.getUniqueIdForUrl();
            
            // Fetches the same task again by its URL unique id. The values printed come from this
            // second fetch, not from the list entry.
            ExchangeTaskDTO task = exchangeConnector.getTaskByUniqueIdForURL(taskId);
        	System.out.println("task.subject(): " + task.getSubject());
        	System.out.println("task.isComplete(): " + task.isCompleted());
        	System.out.println("task.getDueDate(): " + task.getDueDate());
        	System.out.println("task.getPercentComplete(): " + task.getPercentComplete());
        	System.out.println("task.getPriority(): " + task.getPriority());
        	System.out.println("task.getFrom(): " + task.getFrom());
        	System.out.println("task.getCreationDate(): " + task.getCreationDate());
        	System.out.println("task.getLastModifiedDate(): " + task.getLastModifiedDate());
        	System.out.println("task.getStatus(): " + task.getStatus());
        	
        	if(task.getCategories() != null)
        		System.out.println("task "+" categories (the first one): " + task.getCategories().get(0));
        	
        	System.out.println("task.getUniqueIdForUrl(): " + task.getUniqueIdForUrl());
        	
        }else{
        	System.out.println("you dont have tasks.");
        }
    }

    public static void createTask2() throws ExchangeGeneralException{
        ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;
    	exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        ExchangeTaskDTO task = new ExchangeTaskDTO();
        
        task.setSubject("test task4");
        // The description text, entity characters included, is passed exactly as written.
        task.setDescription("test desc2 &amp;");
        // Priority, percent complete and status are all passed as strings. createTask passes "0"
        // for priority where this one passes a word.
        task.setPriority("High");
        task.setPercentComplete("0.35");
        task.setStatus("0");
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dueDate = null;
		try {
			dueDate = sdf.parse("2009-10-24 18:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        task.setDueDate(dueDate);
        
        Date startDate = null;
		try {
			startDate = sdf.parse("2009-10-22 13:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        task.setStartDate(startDate);
        
        task.setReminder(true);
        // Reminder one day before the start: 24*60*60*1000 = 86,400,000 ms, so a 13:00 start gives
        // a 13:00 reminder the previous day. The product fits in an int before it is widened for
        // the long subtraction. This relies on the start date parse above having succeeded.
        Date reminderDate = new Date(startDate.getTime() - 24*60*60*1000);
        task.setReminderDate(reminderDate);

        Vector categories = new Vector();
        categories.add("cat-1");
        categories.add("cat-2");
        task.setCategories(categories);
        
        // 2 marks the task as private
        task.setSensitivity(2);
        
        //create
    	exchangeConnector.addTask(task);
    	
    	// This example never calls setUniqueIdForUrl, so taskId receives whatever the DTO holds
    	// after addTask returns.
    	taskId = task.getUniqueIdForUrl();
        System.out.println("task: " + taskId + " created.");
    }

	// Each example builds its own connector from the static settings above.

	public static void createTask() throws ExchangeGeneralException {

		// here is an example of create Task action

		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		// Uses a literal account and mailbox in place of userName and mailboxName, together with
		// the shared password, so this task is created in that other mailbox.
		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, "test2", password,
				domain2, useSsl, "test2");

		ExchangeTaskDTO task = new ExchangeTaskDTO();
		task.setSubject("test task2");
		task.setDescription("test description2");
		// Percent complete and status are strings here too. This task also sets isCompleted to
		// false explicitly, which createTask2 does not.
		task.setPriority("0");
		task.setIsCompleted(false);
		task.setPercentComplete("0");
		task.setStatus("0");

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dueDate = null;
		try {
			dueDate = sdf.parse("2008-12-24 18:00:00");
		} catch (ParseException e) {

			e.printStackTrace();
		}

		task.setDueDate(dueDate);

		Date startDate = null;
		try {
			startDate = sdf.parse("2008-10-22 13:00:00");
		} catch (ParseException e) {

			e.printStackTrace();
		}

		task.setStartDate(startDate);

		Vector v = new Vector();
		v.add("cat-1");
		v.add("cat-2");

		task.setCategories(v);
		// Sets an assignee address and the send flag, the only example that uses either setter.
		task.setAssignEmail("test1@mail.example");
		task.setSendTask(true);

		exchangeConnector.addTask(task);
		// Overwrites the taskId written by createTask2. Later readers in main see this task's id.
		taskId = task.getUniqueIdForUrl();
		System.out.println("task: " + taskId + " created.");

	}

	public static void updateFirstTask() throws ExchangeGeneralException {

		// here is an example of update Task action

		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password,
				domain2, useSsl, mailboxName);

		// Only the first task returned is changed. The fetched DTO is edited in place and sent
		// back whole.
		ArrayList tasks = exchangeConnector.getTasks();

		if (tasks.size() > 0) {

			ExchangeTaskDTO task = (ExchangeTaskDTO) (tasks.get(0));

			System.out.println("task.subject(): " + task.getSubject());
			System.out.println("task.isComplete(): " + task.isCompleted());
			System.out.println("task.getDueDate(): " + task.getDueDate());
			System.out.println("task.getStartDate(): " + task.getStartDate());
			System.out.println("task.getPercentComplete(): " + task.getPercentComplete());
			System.out.println("task.getPriority(): " + task.getPriority());
			System.out.println("task.getStatus(): " + task.getStatus());
			System.out.println("task.getUniqueIdForUrl(): " + task.getUniqueIdForUrl());

			// Appends " u" to the current subject, so repeated runs keep lengthening it.
			task.setSubject(task.getSubject() + " u");

			task.setDescription("bla bla");
			// Priority, percent and status are again strings. This one marks the task completed
			// with status "2".
			task.setPriority("2");
			task.setIsCompleted(true);
			task.setPercentComplete("1");
			task.setStatus("2");

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date dueDate = null;
			try {
				dueDate = sdf.parse("2007-01-16 18:00:00");
			} catch (ParseException e) {

				e.printStackTrace();
			}

			task.setDueDate(dueDate);

			Date startDate = null;
			try {
				startDate = sdf.parse("2007-01-13 13:00:00");
			} catch (ParseException e) {

				e.printStackTrace();
			}

			task.setStartDate(startDate);

			// Sends the full fetched DTO with the changes above, unlike updateTaskSubject, which
			// sends a sparse one.
			exchangeConnector.updateTask(task);

			System.out.println("task: " + task.getUniqueIdForUrl() + " updated.");

		} else {

			System.out.println("you dont have tasks.");
		}

	}

	public static void updateTaskSubject() throws ExchangeGeneralException {

		// here is an example of update Task action

		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password,
				domain2, useSsl, mailboxName);

		// Builds a sparse DTO holding only the shared taskId, subject and status. If neither
		// create example ran, taskId is null and that null is sent.
		ExchangeTaskDTO task = new ExchangeTaskDTO();

		task.setUniqueIdForUrl(taskId);
		task.setSubject("subject updated");
		task.setStatus("2");

		exchangeConnector.updateTask(task);

		System.out.println("task: " + task.getUniqueIdForUrl() + " updated.");

	}

	public static void listPublicContacts() throws ExchangeGeneralException {

		// here is an example of get public contacts list

		System.out.println("========================= getPublicContactsExample ===================");

		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password,
				domain2, useSsl, mailboxName);

		// Reads from the public contacts store through getPublicContacts instead of the mailbox's
		// contacts folder.
		ArrayList contacts = exchangeConnector.getPublicContacts();

		for (int i = 0; i < contacts.size(); i++) {

			ExchangeContactDTO contact = (ExchangeContactDTO) contacts.get(i);

			System.out.println();
			System.out.println("contact.getUniqueIdForUrl(): " + contact.getUniqueIdForUrl());
			System.out.println("contact.getFirstName(): " + contact.getFirstName());
			System.out.println("contact.getFirstName(): " + contact.getLastName());
			System.out.println("contact.getEmail() " + contact.getEmail());

		}
	}

	public static void addPublicContact() throws ExchangeGeneralException {

		// here is an example of adding a contact to the public contacts list

		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password,
				domain2, useSsl, mailboxName);

		ExchangeContactDTO c = new ExchangeContactDTO();

		c.setFirstName("first1");
		c.setLastName("last1");
		c.setEmail("contact1@mail.example");
		// The public contact's id also lands in the shared contactUniqueId, replacing any id from
		// earlier add examples.
		contactUniqueId = "" + System.currentTimeMillis();
		c.setUniqueIdForUrl(contactUniqueId);
		System.out.println("Adding contact: " + contactUniqueId);
		// addPublicContact writes to the public store, so getPublicContacts is the call that lists
		// this contact.
		exchangeConnector.addPublicContact(c);

		System.out.println("look at the contact list to see that the contact is added.");

	}

	public static void updatePublicContacts() throws ExchangeGeneralException {

		// here is an example of updating an contact of public contacts list

		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password,
				domain2, useSsl, mailboxName);

		ArrayList contacts = exchangeConnector.getPublicContacts();

		for (int i = 0; i < contacts.size(); i++) {

			ExchangeContactDTO c = (ExchangeContactDTO) contacts.get(i);

			// Every public contact with this exact primary address is updated. The literal-first
			// equals makes a missing email compare as false.
			if ("a@a.example".equals(c.getEmail())) {

				c.setFirstName(c.getFirstName() + " *changed*");

				// updatePublicContact is used here, pairing with getPublicContacts above.
				exchangeConnector.updatePublicContact(c);

			}

		}

		// Prints once after the loop, whether or not any contact matched.
		System.out.println("look at the contact list to see that the contact was updated.");

	}

	public static void listEventsInRange() throws ExchangeGeneralException {

		// here is an example of get events of a certain range
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password,
				domain2, useSsl, mailboxName);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = null;
		Date endDate = null;

		try {
			startDate = sdf.parse("2007-02-01 08:00:00");
			endDate = sdf.parse("2007-02-01 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);

		try {

			// The same pattern goes in all three text slots, followed by two -1 values. Unlike the
			// EventSearchCriteria call earlier, no identifier argument is passed. A rejected
			// criteria is caught below and nothing is listed.
			OREventSearchCriteria searchCriteria = new OREventSearchCriteria(".*test.*", ".*test.*", ".*test.*",
					-1, -1);
			ArrayList events = exchangeConnector.getEvents(startDate, endDate, searchCriteria);

			for (int i = 0; i < events.size(); i++) {

				System.out.println("event " + i + " subject: " + ((ExchangeEventDTO) events.get(i)).getSubject());
				System.out.println("event " + i + " location: "
						+ ((ExchangeEventDTO) events.get(i)).getLocation());
				System.out.println("event " + i + " description: "
						+ ((ExchangeEventDTO) events.get(i)).getDescription());

			}

		} catch (InvalidSearchCriteriaException e) {

			e.printStackTrace();
		}

	}

	public static void deleteFirstEvent() throws ExchangeGeneralException, HttpException {

		System.out.println("deleting the first event");

		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password,
				domain2, useSsl, mailboxName);

		// explicit authentication before fetching the events
		exchangeConnector.authenticate();

		// In this method the server calls happen in this order: authenticate first, then the event
		// fetch below.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = null;
		Date endDate = null;

		try {
			startDate = sdf.parse("2007-01-24 21:00:00");
			endDate = sdf.parse("2007-02-14 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// 100 is the int argument. Only the first event of the result is acted on.
		ArrayList events = exchangeConnector.getEvents(startDate, endDate, 100);

		// Deletes at most one event. There is no catch here, so a failed delete propagates to the
		// caller.
		if (events.size() > 0) {
			System.out.println("Trying to Delete the first eventevent " + "0 subject: "
					+ ((ExchangeEventDTO) events.get(0)).getSubject() + "event " + "0 subject: "
					+ ((ExchangeEventDTO) events.get(0)).getUniqueIdForUrl());
			// The delete uses the URL unique id from the fetched list entry.
			exchangeConnector.deleteEvent(((ExchangeEventDTO) events.get(0)).getUniqueIdForUrl());
		}

	}

	public static void listCalendarEvents() throws ExchangeGeneralException {

		// here is an example of get events of a certain range
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		// The calendar folder name is passed percent-encoded exactly as written, and replaces the
		// default calendar folder for this connector only.
		String calendarFolderName = "%D7%99%D7%95%D7%9E%D7%9F";
		String folder = "public";
		int rows = 0;

		String subFolderName = "";

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password,
				domain2, useSsl, mailboxName);
		// Must be set before getEvents so that call reads the named folder instead of the default
		// calendar.
		exchangeConnector.setCalendarFolderName(calendarFolderName);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = null;
		Date endDate = null;

		try {
			startDate = sdf.parse("2007-06-07 06:00:00");
			endDate = sdf.parse("2007-06-07 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);

		ArrayList events = exchangeConnector.getEvents(startDate, endDate, 100);
		for (int i = 0; i < events.size(); i++) {

			System.out.println("event " + i + " subject: " + ((ExchangeEventDTO) events.get(i)).getSubject());
			System.out.println("event " + i + " location: " + ((ExchangeEventDTO) events.get(i)).getLocation());
			System.out.println(
					"event " + i + " all day event: " + ((ExchangeEventDTO) events.get(i)).getIsAllDayEvent());
			System.out.println(
					"event " + i + " Is Recurrent event: " + ((ExchangeEventDTO) events.get(i)).getIsRecurrent());

		}

	}

	public static void listPublicEvents() throws ExchangeGeneralException {

		// here is an example of get events of a certain range
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		String mailbox = "public";
		int rows = 0;

		// Passes an empty domain and the mailbox "public" rather than domain2 and mailboxName.
		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password, "",
				useSsl, mailbox);
		// A nested folder path with %20 for spaces, set before getEvents so the fetch reads it.
		exchangeConnector.setCalendarFolderName("public%20events/nested%20events");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = null;
		Date endDate = null;

		try {
			startDate = sdf.parse("2007-06-07 06:00:00");
			endDate = sdf.parse("2007-06-07 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);

		ArrayList events = exchangeConnector.getEvents(startDate, endDate, 100);
		for (int i = 0; i < events.size(); i++) {
			System.out.println("event " + i + " subject: " + ((ExchangeEventDTO) events.get(i)).getSubject());
			System.out.println("event " + i + " location: " + ((ExchangeEventDTO) events.get(i)).getLocation());
			System.out.println(
					"event " + i + " all day event: " + ((ExchangeEventDTO) events.get(i)).getIsAllDayEvent());
			System.out.println(
					"event " + i + " Is Recurrent event: " + ((ExchangeEventDTO) events.get(i)).getIsRecurrent());

		}

	}

	public static void getEventByUniqueId() throws ExchangeGeneralException {

		// fetch a single event by its unique id for url

		System.out.println("=========== getEventByUniqueIdForUrlExample start ===================");

		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		// A fixed braced id string, used as is. It does not follow eventUniqueId or any event
		// created in this run.
		String eventUniquIdForUrl = "{081A7920-359B-413C-8BD7-0704E874C7E3}";

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password,
				domain2, useSsl, mailboxName);

		System.out.println("getting event by eventUniquIdForUrl: " + eventUniquIdForUrl);
		ExchangeEventDTO event = null;
		// The prints below dereference the result directly. They rely on the lookup returning an
		// event.
		event = exchangeConnector.getEventByUniqueIdForURL(eventUniquIdForUrl);

		System.out.println("event subject: " + event.getSubject());
		System.out.println("event Organizer: " + event.getOrganizer());
		System.out.println("event location: " + event.getLocation());
		System.out.println("event all day event: " + event.getIsAllDayEvent());
		System.out.println("event Is Recurrent event: " + event.getIsRecurrent());
		System.out.println("event ReminderMinutesBeforeStart: " + event.getReminderMinutesBeforeStart());
		System.out.println("event isReminderIsSet: " + event.isReminderIsSet());
		System.out.println("=========== getEventByUniqueIdForUrlExample end ====================");
	}

	public static void updateEventDescription() throws ExchangeGeneralException {

		// here is an example of update Event action

		System.out.println("======================= getEventAndUpdateIt start =================");

		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;
		// Matching uses String.equals, so it is exact and case-sensitive: an event with subject
		// "Outlook" would not match.
		String subject = "outlook";

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password,
				domain2, useSsl, mailboxName);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = null;
		Date endDate = null;

		try {
			startDate = sdf.parse("2008-10-20 06:00:00");
			endDate = sdf.parse("2008-10-23 21:00:00");
		} catch (ParseException e) {

			e.printStackTrace();
		}

		System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);

		ArrayList events = exchangeConnector.getEvents(startDate, endDate, 5);
		for (int i = 0; i < events.size(); i++) {
			
			ExchangeEventDTO e = (ExchangeEventDTO) events.get(i);
			if (subject.equals(e.getSubject())) {
				// Concatenation turns a null description into the text "null updated". This value
				// is used only for the message; the setter below rebuilds the same string.
				String newDescription = e.getDescription() + " updated";
				
				System.out.println("event id: " + e.getUniqueIdForUrl() + " subject: " + e.getSubject()
						+ " found, updeting desctiption: " + e.getDescription() + " to new description: "
						+ newDescription);
				
				e.setDescription(e.getDescription() + " updated");
				// Every matching event in the five fetched is updated with its own full DTO, so
				// two matches mean two update calls.
				exchangeConnector.updateEvent(e);
			}

		}

		System.out.println("======================= getEventAndUpdateIt end =================");

	}

	public static void listEmailsWithFba() throws ExchangeGeneralException {
		System.out.println("============== getEmailsWithFBAExample() start ===========");

		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		// A local flag fixed to true, so main's SSL answer has no effect on this example.
		boolean useSSL = true;

		// This local domain hides the static domain for the rest of the method.
		String domain = "mail.example";

		// the domain is set before switching to FBA authentication.

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password,
				domain2, useSSL, mailboxName);

		// The domain and then the forms-based flag are set after creation and before getEmails, so
		// the fetch runs with both.
		exchangeConnector.setDomain(domain);

		exchangeConnector.setUseFba(true); // user Forms-Based authentication
											// (FBA).

		int rows = 10;

		// All three leading arguments are null and rows is 10.
		ArrayList emailsArrayList = exchangeConnector.getEmails(null, null, null, rows);
		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
		if (emailsArrayList.size() > 0) {
			// The bound i <= size - 1 covers the same indices as i < size, and the size check
			// above keeps it from running on an empty list.
			for (int i = 0; i <= emailsArrayList.size() - 1; i++) {

				System.out.println("email " + i + " information: ");
				ExchangeEmailDTO email = (ExchangeEmailDTO) emailsArrayList.get(i);

				System.out.println("email.getUniqueIdForUrl(): " + email.getUniqueIdForUrl());
				System.out.println("email.getDateReceived(): " + email.getDateReceived());
				System.out.println("email.getSubject(): " + email.getSubject());
				System.out.println("email.getFromEmailName(): " + email.getFromEmailName());
				// The guard checks that the address array is non-empty before index 0 of the name
				// array is printed.
				if (email.getToEmailAddresses() != null && email.getToEmailAddresses().length > 0) {
					System.out.println("email.getToEmailNames()[0]: " + email.getToEmailNames()[0]);
				}

				// Only the second email, index 1, prints its body. Every other email prints a hint
				// about which body getter has content, and an HTML body takes precedence over a
				// text body.
				if (i == 1) {

					System.out.println("======================================================");
					System.out.println("email.getBody(): " + email.getBody());
					System.out.println("======================================================");

				} else {

					if (email.getHtmlBody() != null) {

						System.out.println(
								"----------the email is mimeOLE, use " + "getHtmlBody() to get the body (as html)");

					} else if (email.getBody() != null) {

						System.out.println("----------Text Body, use email.getBody() to get the body");

					}
				}
			}

		}

		System.out.println("============== getEmailsWithFBAExample() end ============");
	}

	public static void deleteEmail() throws ExchangeGeneralException {

		System.out.println("============== deleteEmailExample() start ===========");
		System.out.println("Going to delete an email with subject jectest make sure you have one in your inbox");

		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password,
				domain2, useSsl, mailboxName);

		// The deleted-items folder is set before deleteEmail, so this connector is configured with
		// it when the delete runs.
		String deletedItemsFolderName = "Deleted%20Items";

		exchangeConnector.setDeletedFolderName(deletedItemsFolderName);

		String subject = null;
		// Only the first ten emails are searched, so a matching email further down the folder is
		// not found.
		ArrayList emails = exchangeConnector.getEmails(null, null, null, 10); // get
																				// 10
																				// emails
		ExchangeEmailDTO email = null;

		// The loop stops at the first exact subject match. If none matches, email is left holding
		// the last email checked.
		for (int i = 0; i < emails.size(); i++) {
			email = (ExchangeEmailDTO) emails.get(i);

			if ("jectest".equals(email.getSubject())) {
				break;
			}
		}

		// email is null only when the fetch returned no emails. In that case neither message nor
		// delete happens.
		if (email != null) {

			// The subject is checked again to tell a real match apart from the last email the loop
			// happened to stop on.
			if (!"jectest".equals(email.getSubject())) {
				System.out.println("didnt find email with subject jectest");

			} else {
				exchangeConnector.deleteEmail(email.getUniqueIdForUrl());
			}

		}

		System.out.println("============== deleteEmailExample() end ============");
	}

	public static void deleteEmailBySubject() throws ExchangeGeneralException {

		System.out.println("============== deleteEmailExample() start ===========");
		System.out.println("Going to delete an email with subject jectest make sure you have one in your inbox");

		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		// Same search-then-delete steps as deleteEmail: the first of ten emails with the exact
		// subject is deleted, otherwise a not-found line prints.
		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password,
				domain2, useSsl, mailboxName);

		String deletedItemsFolderName = "Deleted%20Items";

		exchangeConnector.setDeletedFolderName(deletedItemsFolderName);

		String subject = null;
		ArrayList emails = exchangeConnector.getEmails(null, null, null, 10); // get
																				// 10
																				// emails
		ExchangeEmailDTO email = null;

		// Breaks on the first match. Otherwise email ends as the last of the fetched list.
		for (int i = 0; i < emails.size(); i++) {
			email = (ExchangeEmailDTO) emails.get(i);

			if ("jectest".equals(email.getSubject())) {
				break;
			}
		}

		// Skipped entirely when no emails were fetched.
		if (email != null) {

			if (!"jectest".equals(email.getSubject())) {
				System.out.println("didnt find email with subject jectest");
			} else {
				exchangeConnector.deleteEmail(email.getUniqueIdForUrl());
			}

		}

		System.out.println("============== deleteEmailExample() end ============");
	}

	public static void deleteDraftEmail() throws ExchangeGeneralException {

		System.out.println("============== deleteEmailExample() start ===========");

		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password,
				domain2, useSsl, mailboxName);

		// Points this connector at drafts, where createEmailInFolderExample2 created the email
		// emailId names.
		exchangeConnector.setEmailFolderName("drafts");
		// With no earlier call to createEmailInFolderExample2 in this JVM, emailId is null and
		// null is passed.
		exchangeConnector.deleteEmail(emailId);
		System.out.println("============== deleteEmailExample() end ============");

	}

	// Exchange connector example routines for contacts, emails, events, folders and meeting requests.

    /** 
     * demo how to get time slots when usere availability 
     */
    public static void getUserAvailabilityExample() throws ExchangeGeneralException {
        System.out.println("======================= getUserAvalabilityExample start =================");
        
        // The address to check is a local literal and is unrelated to the static emailAddress.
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
        // The attendee carries only an email address. It is the single subject of the availability
        // query.
        attendee.setEmailAddr(email);
        
        // The range, the int 30 and the attendee go to the library as given. The result is printed
        // only through its scheduling string.
        UserAvailabilityData userAvailabilityData = eci.getUserAvailabilityData(startDate, endDate, 30, attendee);
        // Assumes getUserAvailabilityData returned an object; the print dereferences it directly.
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
        // Start and end are both "now", built separately, so the meeting has zero or near-zero
        // length.
        eventDTO.setStartDate(new Date());
        eventDTO.setLocation("location 21");
        eventDTO.setEndDate(new Date());
        eventDTO.setSubject("Meet Me");
        eventDTO.setDescription("This is a test meeting");
        
        // The sender goes in a separate attendee DTO through setFrom, not into the To list.
        ExchangeEventAttendeeDTO fromAttendee = new ExchangeEventAttendeeDTO();
        fromAttendee.setEmailAddr(from);        
        eventDTO.setFrom(fromAttendee);
        
        ExchangeEventAttendeeDTO toAttendee = new ExchangeEventAttendeeDTO();
        toAttendee.setEmailAddr(to);        
        // The first To attendee has no type set, unlike the second, which is given type 3.
        eventDTO.addTo(toAttendee);
        
        // add third attendee
        toAttendee = new ExchangeEventAttendeeDTO();
        // toAttendee is reassigned to a new object. The earlier one stays in the event because
        // addTo already received it.
        toAttendee.setEmailAddr("test3@domain1.com");
        // Type 3 is the value the comment in addEventWithMeetingRequestsExample calls optional.
        toAttendee.setType(3);
        eventDTO.addTo(toAttendee);
        
        // One call sends the request to everyone in the To list.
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
        // The factory above uses its one-argument constructor with a directory path. That path has
        // to exist on the machine running the demo.
        ExchangeConnectorInterface eci = null;
        ExchangeConnector ec = null;        
        eci = exchConnFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
        // Prints the connector through its toString; nothing else is done with it.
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
        
        // The new id replaces the shared contactUniqueId, so a later deleteContact would target
        // this contact.
        contactUniqueId = "" + System.currentTimeMillis();
        contact.setUniqueIdForUrl(contactUniqueId);
        
        System.out.println("Adding contact: " + contactUniqueId);
        // Added to the subfolder set above, which has %20 for the space, not to the default
        // contacts folder.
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
        // The folder has to be set before getContacts, which reads from it.
        eci.setContactsFolderName("Contacts/private%20contacts"); // set in which folder we expect to get the contacts from.
        
        ArrayList contacts  = null;
        contacts = eci.getContacts();
        // Prints four fields per contact, with null fields shown as null.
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
        
        // Sets the same folder again; the connector ends up pointing at drafts either way.
        eci.setEmailFolderName("drafts");        
        ExchangeEmailDTO email2 = new ExchangeEmailDTO();
        
        // set UniqueIdForUrl.
        emailId = "" + System.currentTimeMillis();
        // The id is stored in the shared emailId before the create call, so deleteDraftEmail,
        // which main calls next, targets this draft.
        email2.setUniqueIdForUrl(emailId);
        
        email2.setSubject("test email for drafts");
        email2.setBody("test body");
        email2.setFrom("test2@domain1.com");
        // Recipients are one comma-separated string, passed exactly as written, leading space and
        // repeated address included.
        email2.setTo(" user1@domain.com, user1@domain.com");
        email2.setCc("test1@domain1.com");
        email2.setBcc("bcc1@domain.com");
        // A single call either creates the draft or updates one that already has this id.
        eci.createOrUpdateEmail(email2);
        // getEmailFolderName reports the folder set above.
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
        
        // Sends the draft whose unique id is this fixed literal, looked up in drafts because of
        // the folder set above. The method name sentEmail is the library's.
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
        // Email importance is a string here, while event importance elsewhere is the int 2.
        email2.setImportance("High");
        
        // set text body
        email2.setBody("test body");
        
        email2.setFrom(from);
        email2.setTo("test2@domain1.com");
        email2.setCc("test3@domain1.com");
        // Sends straight away. The unique id set above is printed from the local variable
        // afterwards.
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
            // taskId is null unless createTask or createTask2 ran earlier. Whatever value it holds
            // at call time is passed to deleteTask unchanged.
            System.out.println("Deleting task: " + taskId);
            // The delete failure is caught right here so main continues. A null taskId is still
            // sent as is.
            eci.deleteTask(taskId);
        } catch (ExchangeGeneralException e) {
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
        
        // The meeting-request flag is set on the connector before addEvent, so that call runs with
        // it.
        eci.setSendMeetingReqs(true);
        // Start and end parse in the JVM's default time zone and are 30 minutes apart.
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
        // The organizer is the same address as the From attendee, read back from that DTO.
        event1.setOrganizer(fromAttendee.getEmailAddr());
        
        // required (type 1) and optional (type 3) attendees
        

        ExchangeEventAttendeeDTO toAttendee2 = null;
        
        // Four attendees are added: two of type 1 and two of type 3. The first and last also carry
        // display names.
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
        
        // Importance 2 is the int form, with busy status given as the string "Busy".
        event1.setImportance(2); 
        event1.setBusyStatus("Busy");
        
        // Catches NoClassDefFoundError, an Error rather than an Exception, so the run continues if
        // a class needed during addEvent is missing at run time. An ExchangeGeneralException from
        // addEvent still propagates.
        try {
        	eci.addEvent(event1);
        }
        catch(java.lang.NoClassDefFoundError ncdfe) {
        	ncdfe.printStackTrace();
        	System.out.println("you probelby missing the optional package,");
        	System.out.println("download from: http://downloads.example/optional1.1.zip");
        }
         // Prints whether or not addEvent succeeded.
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
        // Set before getEmails so the emails it returns carry the full text that getEmailStr
        // prints below.
        eci.setGetFullEmailStr(true);// get full email, includes headers of email
        
        // A start date, two nulls and the limit of 100.
        ArrayList emails = eci.getEmails(startDate, null, null, maxEmails);
        System.out.println("emailsArrayList.size() : " + emails.size());
        for (int j=0; j<emails.size(); j++) {
            ExchangeEmailDTO email = (ExchangeEmailDTO)emails.get(j); 
            System.out.println("subject: "+ email.getSubject());
            // Every meeting request among the fetched emails is printed and accepted, so three
            // requests mean three accept calls.
            if (email.isMeetingRequest()) {
                System.out.println("found meeting request email accepting ...");
                System.out.println(email.getEmailStr());                
                System.out.println("getMeetingStartTimeStr: " + email.getMeetingStartTimeStr());
                System.out.println("getMeetingDescription: " + email.getMeetingDescription());
                System.out.println("getMeetingReqLocation: " + email.getMeetingReqLocation());
                // Passes the whole fetched email DTO to accept.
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
        
        // An empty user name and the public mailbox are used in place of the statics.
        String user = "";
        String mailbox = "public";
        eci = exchConnFactory.createExchangeConnector(serverHost, user, password, domain2, useSsl, mailbox);
        
        // The folder path uses %20 for its space and applies only to this connector.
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
        
        // Lists the root folders. Sub-folders are fetched for only one folder, and only one level
        // deep.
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
            // Matching is exact and case-sensitive on the folder name, and assumes every folder
            // returned has a non-null name.
            if (folderName.equals("emails_test")) { // Get sub-folders in the emails_test folder.
                // Subfolders are fetched by the parent folder's URL, not by its name.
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
        // The domain and NTLM flag are applied after creation and before getEvents, so the fetch
        // runs with both.
        eci.setDomain(domain);
        eci.setUseNTLMAuthentication(true);
        System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);
        ArrayList eventsArrayList = null;        
        // 5 is the int argument, as in printEventsWithLimit.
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
        // The first name and the id below come from two separate time readings, so their digits
        // can differ by a millisecond or more.
        contact.setFirstName("cat1 " + System.currentTimeMillis());
        contact.setLastName("last");        
        contact.setEmail("cat@tech.com");
        
        // Replaces the shared contactUniqueId with this contact's id.
        contactUniqueId = "" + System.currentTimeMillis();
        contact.setUniqueIdForUrl(contactUniqueId);
        
        // A single category is set, so it is also the one listing examples print as the first.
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
        
        // A local id rather than the shared eventUniqueId, so no other example can find this event
        // by id.
        String uniqueId = "" + System.currentTimeMillis();
        ExchangeEventDTO event1 = new ExchangeEventDTO();    
        
        // set the uniqueIdForUrl
        event1.setUniqueIdForUrl(uniqueId);
        event1.setSubject("demo test event");
        event1.setDescription("my test event");
        event1.setStartDate(startDate);
        event1.setEndDate(endDate);
        // Importance 2, the value labelled high in the printing examples.
        event1.setImportance(2);
        event1.setLocation("location");
        eci.addEvent(event1);
        System.out.println("======== Event Added =========");
        
        // get event by id.
        ExchangeEventDTO event1Get = eci.getEventByUniqueIdForURL(uniqueId);
        // The event is fetched again right after adding it, and the fetched DTO is the one that
        // gets updated.
        System.out.println("======== Event retrieved by Id =========");
        System.out.println("get startDate: " + event1Get.getStartDate());
        
        // change the description and clear the start and end dates.
        event1Get.setDescription("my test event updated");
        // Start and end are cleared to null on the fetched DTO. How the update treats those nulls
        // is up to updateEvent.
        event1Get.setStartDate(null);
        event1Get.setEndDate(null);
        
        // update event
        eci.updateEvent(event1Get);
        // Printed only after updateEvent returns without throwing.
        System.out.println("======== Event updated =========");
        
        System.out.println("======================= createEventGetItByIDAndUpdateIt end =================");
    }    

	// Example routines that print contacts, send and save email, handle events, tasks and folders.

	private static File attachmentFile(String fileName) throws IOException {
		// The base is the canonical working directory. Canonicalising collapses "." and ".." and
		// resolves links, so later comparisons see real paths.
		File base = new File("").getCanonicalFile();
		// The name is resolved under base and canonicalised. A null name makes the File
		// constructor throw NullPointerException before any check runs.
		File file = new File(base, fileName).getCanonicalFile();
		// Rejects names that resolve to the directory itself, such as "" or ".", and names that
		// leave it, such as "../x". Path.startsWith compares whole name elements, so with base
		// /work a file /work2/x is rejected even though the string begins with /work.
		if (file.equals(base) || !file.toPath().startsWith(base.toPath())) {
			// Every caller catches IOException and only prints it, so a rejected name means
			// nothing is written.
			throw new IOException("attachment name resolves outside the working directory: " + fileName);
		}
		// Returns the canonical file. A name such as "a/../b.txt" therefore yields base/b.txt.
		return file;
	}
	
	/**
	 * this method prints all contacts in the link user's mail system
	 * @throws ExchangeGeneralException
	 */
	public static void printContacts() throws ExchangeGeneralException {						
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface connector = null;
		//create eci (exchange connector interface) with sslUse flag and NTLM authentication
		connector = factory.createExchangeConnector(serverHost, "test2", "<password>", domain2, useSsl, "test1");
		// The call above passes its own literal account, password and mailbox, not the statics.
		// Domain and NTLM are set here before getContacts so that fetch uses them.
		connector.setDomain(domain);
		connector.setUseNTLMAuthentication(true);
		
		// Prints six fields per contact of the default contacts folder.
		ArrayList contactsArrayList = connector.getContacts();		
		for (int i = 0; i < contactsArrayList.size(); i++) {
			ExchangeContactDTO contact = (ExchangeContactDTO)contactsArrayList.get(i);
			System.out.println("contact.getUniqueIdForUrl(): "+contact.getUniqueIdForUrl());
			System.out.println("contact.getExchangeId(): "+contact.getUid());
			System.out.println("contact.getFirstName(): "+contact.getFirstName());
			System.out.println("contact.getLastName(): "+contact.getLastName());
			System.out.println("contact.getMiddleName(): "+contact.getMiddleName());
			System.out.println("contact.getEmail(): "+contact.getEmail());
			System.out.println("");
		}
		
	}

	
	/**
	 * this method creates an email with attachments and sends it
	 * @throws ExchangeGeneralException 
	 */
	public static void sendEmailWithAttachments() throws ExchangeGeneralException {
		
		String fromEmail = "test1@corp.example";	
		System.out.println("============== sendEmailWithAttachmentsExample() start ===========");		
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci = null;
		
		//standard user name and password
		eci 			= factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
		// Sets the drafts folder before sendEmail, so this connector is configured with it when
		// sending.
		eci.setDraftsFolderName("drafts");
		
		ExchangeEmailDTO email = new ExchangeEmailDTO();
		
		// The unique id is millisecond time as text.
		email.setUniqueIdForUrl(""+System.currentTimeMillis());
    	
		email.setSubject("test email for send");
		email.setBody("test body for send");
		
		//add an AttachmentDTO given by file path to the ExchangeEmailDTO
		AttachmentDTO attachment1 = new AttachmentDTO();
		// The first attachment is given by name and a relative path. The path is resolved against
		// the working directory when read, not checked here.
		attachment1.setName("ExchangeConnectorExamples.java");
		attachment1.setPath("examples/JECExamples.java");
		email.AddAttachemt(attachment1);
		//add an AttachmentDTO given by input stream to the ExchangeEmailDTO
		AttachmentDTO attachment2 = new AttachmentDTO();
		attachment2.setName("1.png");
		// Starts null. It stays null if the file below cannot be opened.
		FileInputStream in = null;
		// If the file is missing, the stack trace is printed, in stays null and the attachment is
		// left out.
		try {
			// A relative path, resolved against the working directory.
			File f = new File("temp/1.png");
			in = new FileInputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// setInputStreamContent runs even when in is null. Only adding the attachment to the email
		// is conditional.
		attachment2.setInputStreamContent(in);
		
		// A missing file means the email goes out with only the first attachment.
		if (in != null)
			email.AddAttachemt(attachment2);
		
		//set the email's "From" field
		email.setFrom(fromEmail);
		
		//set the email's "To" field
		email.setTo("test2@corp.example");
		//set the email's "Cc" field
		email.setCc("test3@corp.example");
		
		// sendEmail sends the email with every attachment added above.
		eci.sendEmail(email);
		System.out.println("============== sendEmailWithAttachmentsExample() end ============");
	}

	/**
	 * this method prints all contact in the link user's mail system, including user defined fields
	 * @throws ExchangeGeneralException 
	 */
	public static void printContactsWithUserFields() throws ExchangeGeneralException {
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci = null;
		
		//standard user name and password
		eci 			= factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
		// The domain is applied before getContacts.
		eci.setDomain(domain);
		
		//define the user defined fields to fetch
		ArrayList<String> userDefinedFieldsNames = new ArrayList<String>();
		// Names the one user-defined field to fetch. runUpdateContactExample writes a value under
		// this same name.
		userDefinedFieldsNames.add("testUserDefined1");
		// The field names are set on the connector before getContacts below, which is the request
		// that should carry them.
		eci.setUserDefinedFields(userDefinedFieldsNames);
		
		// The field list set just above applies to this fetch.
		ArrayList contactsArrayList = eci.getContacts();		
		for (int i = 0; i < contactsArrayList.size(); i++) {
			ExchangeContactDTO contactDTO = (ExchangeContactDTO)contactsArrayList.get(i);
			System.out.println("contact.getEmail(): "+contactDTO.getEmail());
			//user defined fields
			HashMap userDefinedFieldsHashmap = contactDTO.getUserDefinedFields();
			// Assumes getUserDefinedFields returns a map, possibly empty, rather than null.
			if (userDefinedFieldsHashmap.size()> 0) {
				// HashMap iteration order is unspecified, so with several fields the print order
				// can vary between runs.
				for (Object name: userDefinedFieldsHashmap.keySet()){
		            // toString is called on each value, so this relies on stored values being
		            // non-null.
		            String value =userDefinedFieldsHashmap.get(name).toString();
		            System.out.println("user defined field name:"+name);
		            System.out.println("user defined field value:"+value);	            
				} 
			}
			System.out.println("");
		}		
	}
	
	/**
	 * this method fetches all the contacts in the link user's mail system
	 * @throws ExchangeGeneralException 
	 */	
	public static void fetchContacts() throws ExchangeGeneralException {
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
	    ExchangeConnectorInterface connector = null;
		// Uses the seven-argument factory overload with a trailing true.
		connector = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName, true);
	    // The result is discarded, so this only shows whether the call succeeds or throws.
	    connector.getContacts();		
	}
	
	
	/**
	 * this method creates an event and retrieves all events in the link user's mail system
	 * @throws ExchangeGeneralException 
	 */
	public static void addAndListEvents() throws ExchangeGeneralException {
		
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci = null;
		
		eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = null;
		Date endDate = null;
		try {
			startDate = sdf.parse("2008-10-22 11:00:00");
			endDate = sdf.parse("2008-10-22 12:00:00");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}	
		// add event
		
		ExchangeEventDTO event =new ExchangeEventDTO();
		// set uniqueIdForUrl on events
		String eventUniqueIdForURL = ""+System.currentTimeMillis();
		// A local id, so this event is not tracked in the shared eventUniqueId.
		System.out.println("!!!!!!!!!!!!!!!!eventUniqueIdForURL: "+eventUniqueIdForURL);
		// Each run sets a new time-based id, so repeated runs add separate events.
		event.setUniqueIdForUrl(eventUniqueIdForURL);
		event.setSubject("test event");
		event.setDescription("my test event");
		event.setStartDate(startDate);
		event.setEndDate(endDate);		
		event.setImportance(2);
		event.setLocation("test location");
		eci.addEvent(event);
		System.out.println("look at: "+startDate+" events to see that the event was added.");
		
		//fetch all events for the given date period
		startDate = null;
		// Both dates are reset before parsing again, so a failed parse leaves null instead of
		// silently reusing the first range.
		endDate = null;
		try {
			startDate = sdf.parse("2008-10-20 11:00:00");
			endDate = sdf.parse("2008-10-23 12:00:00");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}		
		System.out.println("getting events from startDate: "+startDate+" to endDate: "+endDate);
		// The second window encloses the one-hour event added above, so that event falls inside
		// the listed range. 1000 is the int argument.
		ArrayList<ExchangeEventDTO> eventArrayList = eci.getEvents(startDate, endDate, 1000);
		for (int i = 0; i < eventArrayList.size(); i++) {
			System.out.println("event "+i+" getUniqueIdForUrl: "+eventArrayList.get(i).getUniqueIdForUrl());
			System.out.println("event "+i+" subject: "+eventArrayList.get(i).getSubject());
		}
				
	}	

	/**
	 * this method marks the first email of the inbox folder as unread
	 * @throws ExchangeGeneralException 
	 */
	public static void createEmailInFolder() throws ExchangeGeneralException {
	    System.out.println("============== createEmailInFolderExample() start ===========");
        
        ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;

        
        //standard user name and password
        eci             = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        // The inbox is selected explicitly rather than relying on the default folder.
        eci.setEmailFolderName("inbox");
        
        //get emails from the given start date
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        try {
            startDate = sdf.parse("2008-02-19 13:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        } 
        // The end date is passed as an explicit null, with 10 as the int argument.
        Date endDate = null;
        ArrayList<ExchangeEmailDTO> emailsArrayList = eci.getEmails(startDate, endDate, null, 10);
        System.out.println("emailsArrayList.size() : "+emailsArrayList.size()); 
        for (int i = 0; i < emailsArrayList.size(); i++) {
            ExchangeEmailDTO email = emailsArrayList.get(i);
            // Only index 0 is acted on. Later iterations fetch nothing and print nothing.
            if(i==0){
                //create the email from scratch
                ExchangeEmailDTO email3 = new ExchangeEmailDTO();
                System.out.println("updating email: "+email.getUniqueIdForUrl()+ " " +  email.getSubject());
                email3.setUniqueIdForUrl(email.getUniqueIdForUrl());
                // A new DTO copies only the unique id and URL from the fetched email, so the
                // update carries just those and the read flag.
                email3.setUrl(email.getUrl());
                email3.setIsRead(false);
                // createOrUpdateEmail is handed an id that already exists.
                eci.createOrUpdateEmail(email3);
                System.out.println("email: "+email3.getUniqueIdForUrl()+" create or updated, check the folder: "+ eci.getEmailFolderName());
            }
        }
        System.out.println("============== createEmailInFolderExample() end ============");
    }   
	
	/**
	 * this method prints an event by the event uid
	 * @throws ExchangeGeneralException 
	 */
	public static void printEventByUid() throws ExchangeGeneralException {
		
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci = null;
		
		eci 			= factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = null;
		Date endDate = null;
		try {
			// The one-digit month parses under the MM pattern.
			startDate = sdf.parse("2008-9-20 06:00:00");
			endDate = sdf.parse("2009-10-21 21:00:00");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}	
		System.out.println("getting events from startDate: "+startDate+" to endDate: "+endDate);
		ArrayList<ExchangeEventDTO> eventArrayList = eci.getEvents(startDate, endDate, 5);
		
		for (int i = 0; i < eventArrayList.size(); i++) {
			// Only the first event is looked up again, by its uid rather than its URL id.
			if(i==0){
				System.out.println("getting event uid: "+eventArrayList.get(i).getUid());
				System.out.println("original event subject: "+eventArrayList.get(i).getSubject());
				String eventUid = eventArrayList.get(i).getUid();
				System.out.println("========= using uid: "+eventUid+" to get the event. ========");
				// The printed subject comes from this second lookup.
				ExchangeEventDTO event = eci.getEventByUid(eventUid);
				System.out.println("===========================================================");
				System.out.println("event getSubject: "+event.getSubject());
			}
		}	 
	}

	
	/**
	 * this method creates the folder "testfolder3" in the mailbox
	 * @throws ExchangeGeneralException 
	 */
	public static void createFolder3() throws ExchangeGeneralException {
		
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci = null;
		
		eci 			= factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
		String folderName = null;
		// Builds a path from the mailbox name. With mailbox test1 the result is
		// /Exchange/test1/testfolder3.
		folderName = "/Exchange/"+mailboxName+"/testfolder3";
		// The folder path and the int 0 are passed as written.
		eci.createFolder(folderName, 0);		
	}	
	
	
	/**
	 * this method fetches all emails in a given mailbox name,
	 * and ...
	 * 1) saves first attachemt of the first email to a local disk
	 * 2) if the first attachment is an email itself, the method retrieves it.
	 * @throws ExchangeGeneralException 
	 */
	public static void saveEmailAttachments() throws ExchangeGeneralException {
		System.out.println("============== getAttachmensExample() start ===========");
		
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci = null;
		
		
		eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
		
		//get emails from the given start date
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = null;
		try {
			startDate = sdf.parse("2007-03-02 13:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}	
		
		// Only a start date is given here. Compare createEmailInFolder, where the end date is passed as null
		// explicitly.
		ArrayList<ExchangeEmailDTO> emailsArrayList = eci.getEmails(startDate);
		// This one-argument overload takes only the start date.
		System.out.println("emailsArrayList.size() : "+emailsArrayList.size());	
		// The flag makes only the first email with attachments get processed. Later emails only
		// print their URL and attachment flag.
		boolean hasAttachment_flag = false;
		for (int i = 0; i < emailsArrayList.size(); i++) {
			ExchangeEmailDTO email1 = emailsArrayList.get(i);
			System.out.println("email1.getUrl(): "+email1.getUrl());
			System.out.println("email1.hasAttachment(): "+email1.hasAttachment());
			// The flag test is inside the condition, so emails after the first with attachments
			// skip the attachment fetch.
			if(email1.hasAttachment() && hasAttachment_flag==false){
				hasAttachment_flag = true;
				System.out.println("getting attachments for: "+email1.getUrl());
				// Relies on a true hasAttachment meaning the returned array has at least one
				// element at index 0.
				AttachmentDTO[] attachments = eci.getAttachments(email1.getUrl());
				// The name comes from the server and decides the file name written below.
				String fileName = attachments[0].getName();
			    byte[] bytes = attachments[0].getByteData();			    
			    System.out.println("attachments[0].getName(): "+attachments[0].getName());	
			    System.out.println("attachments[0].getByteData().length: "+bytes.length);
			    //saving attachment to the file system
			    //notice! put the path you wish to save in!!
				try {
					// The name comes from the server and goes through attachmentFile. A name that
					// leaves the working directory raises IOException, caught below, so no file
					// is opened.
					File file = attachmentFile(fileName);
					// try-with-resources closes the stream even if write throws. FileOutputStream
					// truncates an existing file, so a same-named file is overwritten.
					try (FileOutputStream out = new FileOutputStream(file)) {
						out.write(bytes);
					}
				    System.out.println("saved attachment to file system successfully."+ file.getAbsolutePath());
				} catch (FileNotFoundException e) {
					// FileNotFoundException, a subclass of IOException, is caught first. Both
					// handlers just print, so the loop continues.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			    
			    // The attachment path is the value tested for an EML suffix and then used as a
			    // URL.
			    String emailAttachmentUrl  = attachments[0].getPath();		   
			    // The suffix "EML" matches in any case.
			    if(emailAttachmentUrl.toUpperCase().endsWith("EML")){
			    	// Reached only when the path ends in EML, in any case.
			    	System.out.println("attachments[0].getPath(): "+attachments[0].getPath());	
			    	System.out.println("handling msg attachment case (email attachment)");
			    	// The attachment is fetched as an email through getEmailByURL, using the
			    	// attachment's path.
			    	ExchangeEmailDTO emailAttachment = eci.getEmailByURL(emailAttachmentUrl);
			    	System.out.println("emailAttachment.getSubject(): "+emailAttachment.getSubject());
			    	System.out.println("emailAttachment.getBody(): "+emailAttachment.getBody());
			    	System.out.println("emailAttachment.getUid(): "+emailAttachment.getUid());
			    }	    
			    
			}	
			System.out.println("");
		}
		
		System.out.println("============== getEmailAttachmensExample() end ============");
	}

	
	/**
	 * this method fetches all events in a given mailbox name,
	 * and ...
	 * saves first attachment of the first event that has attachments to a local disk
	 * @throws ExchangeGeneralException 
	 */
	public static void saveEventAttachments() throws ExchangeGeneralException {
		System.out.println("============== getEventAttachmensExample() start ===========");
		
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci = null;
		
		eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = null;
		Date endDate = null;
		try {
			startDate = sdf.parse("2008-10-23 06:00:00");
			endDate = sdf.parse("2008-10-23 21:00:00");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		System.out.println("getting events from startDate: "+startDate+" to endDate: "+endDate);
		// No limit argument here, unlike the calls in addAndListEvents and printEventByUid.
		ArrayList<ExchangeEventDTO> eventArrayList = eci.getEvents(startDate, endDate);
		
		// The flag stops attachment lookups once one event's first attachment has been handled.
		boolean hasAttachment_flag = false;
		for (int i = 0; i < eventArrayList.size(); i++) {
			ExchangeEventDTO eventDTO = eventArrayList.get(i);
			System.out.println("event "+i+" getUniqueIdForUrl: "+eventDTO.getUniqueIdForUrl());
			System.out.println("event "+i+" uid: "+eventDTO.getUid());
			// There is no hasAttachment check here, unlike the email version, so getAttachments is
			// called for each event in turn until one returns attachments.
			if(hasAttachment_flag==false){
				System.out.println("getting attachments for: "+eventDTO.getUrl());
				// Attachments are requested by the event's URL.
				AttachmentDTO[] attachments = eci.getAttachments(eventDTO.getUrl());
				// A null or empty result prints "No Attachments" and the loop moves on to the next
				// event.
				if(attachments!=null && attachments.length>0) {
    				String fileName = attachments[0].getName();
    			    byte[] bytes = attachments[0].getByteData();			    
    			    System.out.println("attachments[0].getName(): "+attachments[0].getName());	
    			    System.out.println("attachments[0].getByteData().length: "+bytes.length);
    			    // The flag is set before the write, so a failed write still stops further
    			    // lookups.
    			    hasAttachment_flag = true;
    			    //saving attachment to the file system
    			    //notice! put the path you wish to save in!!
    				try {
    					// The server-supplied name goes through attachmentFile. A name outside the
    					// working directory raises IOException, which is caught below.
    					File file = attachmentFile(fileName);
    					// Same write pattern as the email version: the stream is closed on every
    					// path and an existing file is truncated.
    					try (FileOutputStream out = new FileOutputStream(file)) {
    						out.write(bytes);
    					}
    				    System.out.println("saved attachment to file system successfully.");
    				} catch (FileNotFoundException e) {
    					e.printStackTrace();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}

				} else {
					// Only printed while no attachment has been saved yet.
					System.out.println("No Attachments" );
				}
			}
			System.out.println("");
		}	

		
		System.out.println("============== getEventAttachmensExample() end ============");
	}	
	
	/**
	 * this method fetches all contacts in a given mailbox name,
	 * and saves first attachment of the first contact that has attachments to a local disk
	 * @throws ExchangeGeneralException 
	 */
	public static void saveContactAttachments() throws ExchangeGeneralException {
		System.out.println("============== getEventAttachmensExample() start ===========");
		
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci = null;
		
		eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
		// Reads every contact of the default contacts folder.
		ArrayList<ExchangeContactDTO> contactsArrayList = eci.getContacts();
		
		// As with events, only the first contact that has attachments is processed.
		boolean hasAttachment_flag = false;
		for (int i = 0; i < contactsArrayList.size(); i++) {
			ExchangeContactDTO contactDTO = contactsArrayList.get(i);
			System.out.println("event "+i+" getUniqueIdForUrl: "+contactDTO.getUniqueIdForUrl());
			if(hasAttachment_flag==false){
				System.out.println("getting attachments for: "+contactDTO.getUrl());
				// Attachments are requested by each contact's URL until one returns a non-empty
				// array.
				AttachmentDTO[] attachments = eci.getAttachments(contactDTO.getUrl());
				// A null or empty array prints "No Attachments" and the search continues.
				if(attachments!=null && attachments.length>0) {
    				String fileName = attachments[0].getName();
    			    byte[] bytes = attachments[0].getByteData();			    
    			    System.out.println("attachments[0].getName(): "+attachments[0].getName());	
    			    System.out.println("attachments[0].getByteData().length: "+bytes.length);
    			    // Set before the write, so later contacts are skipped even if saving fails.
    			    hasAttachment_flag = true;
    			    //saving attachment to the file system
    			    //notice! put the path you wish to save in!!
    				try {
    					// The server-supplied name is checked by attachmentFile before any file is
    					// opened.
    					File file = attachmentFile(fileName);
    					try (FileOutputStream out = new FileOutputStream(file)) {
    						out.write(bytes);
    					}
    				    System.out.println("saved attachment to file system successfully.");
    				} catch (FileNotFoundException e) {
    					e.printStackTrace();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}

				} else {
					System.out.println("No Attachments" );
				}
			}
			System.out.println("");
		}	

		
		System.out.println("============== getEventAttachmensExample() end ============");
	}	
	
	/**
	 * this method fetches all tasks in a given mailbox name,
	 * and ...
	 * saves first attachment of the first task that has attachments to a local disk
	 * @throws ExchangeGeneralException 
	 */
	public static void saveTaskAttachments() throws ExchangeGeneralException {
		System.out.println("============== getTaskAttachmensExample() start ===========");
		
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci = null;
		
		eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
		
		// Reads every task, then looks for the first one that has attachments.
		ArrayList<ExchangeTaskDTO> taskArrayList = eci.getTasks();
		
		// Only the first task with attachments is saved.
		boolean hasAttachment_flag = false;
		for (int i = 0; i < taskArrayList.size(); i++) {
			ExchangeTaskDTO taskDTO = taskArrayList.get(i);
			System.out.println("task "+i+" getUniqueIdForUrl: "+taskDTO.getUniqueIdForUrl());
			System.out.println("task "+i+" uid: "+taskDTO.getUid());
			if(hasAttachment_flag==false){
				System.out.println("getting attachments for: "+taskDTO.getUrl());
				// Called by task URL until one call returns attachments.
				AttachmentDTO[] attachments = eci.getAttachments(taskDTO.getUrl());
				// A null or empty result moves on to the next task.
				if(attachments!=null && attachments.length>0) {
    				String fileName = attachments[0].getName();
    			    byte[] bytes = attachments[0].getByteData();			    
    			    System.out.println("attachments[0].getName(): "+attachments[0].getName());	
    			    System.out.println("attachments[0].getByteData().length: "+bytes.length);
    			    hasAttachment_flag = true;
    			    //saving attachment to the file system
    			    //notice! put the path you wish to save in!!
    				try {
    					// Same checked path and truncating write as the other attachment savers.
    					File file = attachmentFile(fileName);
    					try (FileOutputStream out = new FileOutputStream(file)) {
    						out.write(bytes);
    					}
    				    System.out.println("saved attachment to file system successfully.");
    				} catch (FileNotFoundException e) {
    					e.printStackTrace();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}

				} else {
					System.out.println("No Attachments" );
				}
			}
			System.out.println("");
		}	

		
		System.out.println("============== getTaskAttachmensExample() end ============");
	}		
	
	
	/**
	 * this method gets an email by uid
	 * @throws ExchangeGeneralException 
	 */
	public static void printEmailByUid() throws ExchangeGeneralException {
		System.out.println("============== getEmailByUidExample() start ===========");
		
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci = null;
		
		//standard user name and password
		eci 			= factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
		
		//get emails from the given start date
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = null;
		try {
			startDate = sdf.parse("2008-07-19 13:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}	
		
		// The one-argument overload with the start date.
		ArrayList<ExchangeEmailDTO> emailsArrayList = eci.getEmails(startDate);
		System.out.println("emailsArrayList.size() : "+emailsArrayList.size());	
		for (int i = 0; i < emailsArrayList.size(); i++) {
			ExchangeEmailDTO email1 = emailsArrayList.get(i);
			System.out.println("email1.getSubject(): "+email1.getSubject());
			System.out.println("email1.getUid(): "+email1.getUid());
			// Only the first email is looked up again by uid.
			if(i==0){
				// getEmailByUid returns a list.
				ArrayList<ExchangeEmailDTO> emailsArrayList2 = eci.getEmailByUid(email1.getUid());
				// Takes element 0 and relies on the uid lookup returning at least one email.
				ExchangeEmailDTO email2 = emailsArrayList2.get(0);
				System.out.println("email2.getSubject(): "+email2.getSubject());
				System.out.println("email2.getUid(): "+email2.getUid());
				System.out.println("email2.getLastModifiedDate(): "+email2.getLastModifiedDate());
			}	
			System.out.println("");
		}
		
		System.out.println("============== getEmailByUidExample() end ============");
	}

	// Example routines that connect to an Exchange server and print emails, calendar events and contacts.

	public static void runEmailRangeExample() throws ExchangeGeneralException
	{
		System.out.println("============== getEmailsUsingRangeExample() start ===========");
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnectorService = exchangeConnectorFactory.createExchangeConnector(
				serverHost, userName, password, domain2, useSsl, mailboxName);
	
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate=null;
		Date endDate=null;
		try 
		{
			startDate = sdf.parse("2008-03-05 00:00:00");
			endDate = sdf.parse("2008-03-08 00:00:00");
		} catch (ParseException e) 
		{
			e.printStackTrace();
		}
		// The start and end dates are followed by the int pair 0 and 9, the same pair passed in
		// runEmailRangeWithSortExample.
		ArrayList<ExchangeEmailDTO> emailsArrayList = exchangeConnectorService.getEmails(startDate, endDate, 0, 9);
		
		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
		for (int i = 0; i < emailsArrayList.size(); i++) 
		{
			ExchangeEmailDTO email1 = emailsArrayList.get(i);
			System.out.println("email1.getSubject(): " + email1.getSubject());
			System.out.println("email1.getUid(): " + email1.getUid());
		}
		
		System.out.println("============== getEmailsUsingRangeExample() end ============");
	}	

	public static void runEmailRangeWithSortExample() throws ExchangeGeneralException
	{
		System.out.println("============== getEmailsUsingRangeWithSortExample() start ===========");
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnectorService = exchangeConnectorFactory.createExchangeConnector(
				serverHost, userName, password, domain2, useSsl, mailboxName);
	
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate=null;
		Date endDate=null;
		try 
		{
			startDate = sdf.parse("2008-03-05 00:00:00");
			endDate = sdf.parse("2010-01-08 00:00:00");
		} catch (ParseException e) 
		{
			e.printStackTrace();
		}
		// Three nulls, then the ints 0, 9 and 1000, then a Sorter for descending date received.
		// The Sorter is the only difference from the plain range call.
		ArrayList<ExchangeEmailDTO> emailsArrayList = exchangeConnectorService.getEmails(startDate, endDate, null, null, null, 0, 9, 1000, 
				new Sorter(Sorter.TYPE_DATE_RECEIVED_DESCENDING));
		
		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
		for (int i = 0; i < emailsArrayList.size(); i++) 
		{
			ExchangeEmailDTO email1 = emailsArrayList.get(i);
			System.out.println("email1.getSubject(): " + email1.getSubject());
			System.out.println("email1.getUid(): " + email1.getUid());
		}
		
		System.out.println("============== getEmailsUsingRangeWithSortExample() end ============");
	}
	
	public static void runEmailSubjectSearchExample() throws ExchangeGeneralException
	{
		System.out.println("============== getEmailsUsingRangeWithSortExample() start ===========");
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnectorService = exchangeConnectorFactory.createExchangeConnector(
				serverHost, userName, password, domain2, useSsl, mailboxName);
	
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate=null;
		Date endDate=null;
		try 
		{
			startDate = sdf.parse("2007-03-05 00:00:00");
			endDate = sdf.parse("2009-01-08 00:00:00");
		} catch (ParseException e) 
		{
			e.printStackTrace();
		}

		// Only the fifth argument, "test", is set. The three -1 values fill the int slots that the
		// sort example fills with 0, 9 and 1000, and the Sorter slot is null.
		ArrayList<ExchangeEmailDTO> emailsArrayList = exchangeConnectorService.getEmails(null, null, null, null, "test", -1, -1, -1, null);
		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
		for (int i = 0; i < emailsArrayList.size(); i++) 
		{
			ExchangeEmailDTO email1 = emailsArrayList.get(i);
			System.out.println("email1.getSubject(): " + email1.getSubject());
			System.out.println("email1.getUid(): " + email1.getUid());
		}
		
		System.out.println("============== getEmailsUsingRangeWithSortExample() end ============");
	}		
	
	
	public static void runCalendarEventsExample() throws ExchangeGeneralException
	{
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnectorService = exchangeConnectorFactory.createExchangeConnector(
				serverHost, userName, password, domain2, useSsl, mailboxName);
		String calendarName = "Calendar/calendarTest/sub";
		// A nested calendar path, set before getEvents so the fetch reads that folder.
		exchangeConnectorService.setCalendarFolderName(calendarName);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate=null;
		Date endDate=null;
		try 
		{
			startDate = sdf.parse("2008-04-30 06:00:00");
			endDate = sdf.parse("2008-04-30 21:00:00");
		} catch (ParseException e) 
		{
			e.printStackTrace();
		}
		System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate );
		// Two-argument getEvents with no limit, then three lines per event.
		ArrayList<ExchangeEventDTO> eventsArrayList = exchangeConnectorService.getEvents(startDate, endDate);
		for (int i = 0; i < eventsArrayList.size(); i++) 
		{
			System.out.println("event " + i + " getUniqueIdForUrl: " + eventsArrayList.get(i).getUniqueIdForUrl());
			System.out.println("event " + i + " uid: " + eventsArrayList.get(i).getUid());
			System.out.println("event " + i + " subject: " + eventsArrayList.get(i).getSubject() );
			System.out.println("");
		}		
		
	}
	
	public static void runAddRecurringEventExample() throws ExchangeGeneralException
	{
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnectorService = exchangeConnectorFactory.createExchangeConnector(
				serverHost, userName, password, domain2, useSsl, mailboxName);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate=null;
		Date endDate=null;
		try 
		{
			startDate = sdf.parse("2008-11-13 11:00:00");
			endDate = sdf.parse("2008-11-13 12:00:00");
		} catch (ParseException e) 
		{
			e.printStackTrace();
		}
		
		ExchangeEventDTO event1 = new ExchangeEventDTO();		
		// be sure to set this because it is used in the getEventByUniqueIdForURL() call.
		eventUniqueId = System.currentTimeMillis() + "";
		// The shared eventUniqueId is set here and then used both to fetch the event back and,
		// later, by updateEvent in main.
		event1.setUniqueIdForUrl(eventUniqueId);
		event1.setSubject("test event");
		event1.setDescription("my test event");
		event1.setStartDate(startDate);
		event1.setEndDate(endDate);
		event1.setReminderMinutesBeforeStart(15);
		event1.setReminderIsSet(true);
		event1.setImportance(2);
		event1.setLocation("test location");
		
		// Adds a plain one-hour event first; it is made recurring afterwards.
		exchangeConnectorService.addEvent(event1);
		
		// Fetched again to get the event's URL, which updateEventAsRecurrent needs.
		ExchangeEventDTO event2 = exchangeConnectorService.getEventByUniqueIdForURL(eventUniqueId);

		// A default-constructed RecurrenceDTO with no setters called, so the recurrence sent is
		// whatever its defaults describe.
		RecurrenceDTO recurrence = new RecurrenceDTO();
		
		// Converts the stored event by URL rather than by unique id.
		exchangeConnectorService.updateEventAsRecurrent(event2.getUrl(), recurrence);
		// Fetched a third time so the master-record flag reflects the conversion.
		ExchangeEventDTO event3 = exchangeConnectorService.getEventByUniqueIdForURL(eventUniqueId);
		// The rule string is printed only when the fetched event reports itself as the recurrence
		// master.
		if (event3.isRecurrenceMasterRecord())
		{
			System.out.println("event3 is Reccurence master recored, event3.getRrule(): " + event3.getRrule());
		}
	}	
	
	
	public static void runGetContactsExample() throws ExchangeGeneralException
	{
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnectorService = exchangeConnectorFactory.createExchangeConnector(
				serverHost, userName, password, domain2, useSsl, mailboxName);
		
		ArrayList<ExchangeContactDTO> contactsList = exchangeConnectorService.getContacts();
		if (contactsList.size() > 0)
		{
			ExchangeContactDTO contact = contactsList.get(0);
			System.out.println("orig contact.getUniqueIdForUrl(): " + contact.getUniqueIdForUrl());
			System.out.println("orig contact.getEmail(): " + contact.getEmail());
			// The boolean is false here and true in runGetPublicContactsExample, which looks up a
			// contact taken from getPublicContacts.
			ExchangeContactDTO contact2 = exchangeConnectorService.getContactByUniqueIdForURL(contact.getUniqueIdForUrl(), false);
			
			System.out.println("contact.getUniqueIdForUrl(): " + contact2.getUniqueIdForUrl());
			System.out.println("contact.getEmail(): " + contact2.getEmail() );
		}
	}	

	public static void runGetPublicContactsExample() throws ExchangeGeneralException
	{
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnectorService = exchangeConnectorFactory.createExchangeConnector(
				serverHost, userName, password, domain2, useSsl, mailboxName);
		
		ArrayList<ExchangeContactDTO> contactsList = exchangeConnectorService.getPublicContacts();
		if (contactsList.size() > 0)
		{
			ExchangeContactDTO contact = contactsList.get(0);
			System.out.println("orig contact.getUniqueIdForUrl(): " + contact.getUniqueIdForUrl());
			System.out.println("orig contact.getEmail(): " + contact.getEmail());
			// true pairs with a contact that came from the public store.
			ExchangeContactDTO contact2 = exchangeConnectorService.getContactByUniqueIdForURL(contact.getUniqueIdForUrl(), true);
			
			System.out.println("contact.getUniqueIdForUrl(): " + contact2.getUniqueIdForUrl());
			System.out.println("contact.getEmail(): " + contact2.getEmail() );
		}
	}	
	
	public static void runUpdateContactExample() throws ExchangeGeneralException
	{
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnectorService = exchangeConnectorFactory.createExchangeConnector(
				serverHost, userName, password, domain2, useSsl, mailboxName);
		
		ArrayList<ExchangeContactDTO> contactsList = exchangeConnectorService.getContacts();
		for (int i = 0; i < contactsList.size(); i++) 
		{
			ExchangeContactDTO contact = contactsList.get(i);
			// Only contacts with this exact primary address are updated. Every other contact
			// prints a "not updated" line.
			if ("testUserDefined1@domain1.example".equals(contact.getEmail()))
			{
				// The field name matches the one printContactsWithUserFields asks for, so that
				// example shows this value when it runs later.
				HashMap<String,String> userDefinedFields = new HashMap<String, String>(); 
				userDefinedFields.put("testUserDefined1", "13");
				// Sets a new map with one entry instead of adding to the contact's existing map.
				contact.setUserDefinedFields(userDefinedFields);

				// Sends the fetched contact with the replaced field map.
				exchangeConnectorService.updateContact(contact);
				System.out.println("look at the contact list to see that the contact was updated.");
			}
			else
			{
				System.out.println("contact was not updated.");
			}
		}
	}	
	
	
	public static void runEventsModifiedSinceExample() throws ExchangeGeneralException
	{
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnectorService = exchangeConnectorFactory.createExchangeConnector(
				serverHost, userName, password, domain2, useSsl, mailboxName);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate=null;
		Date endDate=null;
		Date lastModifiedDate=null;
		try 
		{
			startDate = sdf.parse("2008-12-24 08:00:00");
			lastModifiedDate = sdf.parse("2009-01-26 06:00:00");
			endDate = sdf.parse("2009-02-01 21:00:00");
		} catch (ParseException e) 
		{
			e.printStackTrace();
		}
		System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate + " and after lastModifiedDate: " + lastModifiedDate);
		// The third argument is a Date, so Java picks the Date overload at compile time rather
		// than the int-limit overload used elsewhere.
		ArrayList<ExchangeEventDTO> eventsArrayList = exchangeConnectorService.getEvents(startDate, endDate, lastModifiedDate);
		for (int i = 0; i < eventsArrayList.size(); i++) 
		{
			System.out.println("event " + i + " getUniqueIdForUrl: " + eventsArrayList.get(i).getUniqueIdForUrl());
			System.out.println("event " + i + " uid: " + eventsArrayList.get(i).getUid());
			System.out.println("event " + i + " subject: " + eventsArrayList.get(i).getSubject());
			System.out.println("event " + i + " location: " + eventsArrayList.get(i).getLocation());
			System.out.println("event " + i + " busy status: " + eventsArrayList.get(i).getBusyStatus());
			System.out.println("event " + i + " all day event: " + eventsArrayList.get(i).getIsAllDayEvent());
			System.out.println("event " + i + " StartDate: " + eventsArrayList.get(i).getStartDate());
			System.out.println("event " + i + " EndDate: " + eventsArrayList.get(i).getEndDate());
			System.out.println("event " + i + " LastModifiedDate: " + eventsArrayList.get(i).getLastModifiedDate());
			System.out.println("");
		}		
		
	}

	public static void runGetContactsSinceExample() throws ExchangeGeneralException
	{
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnectorService = exchangeConnectorFactory.createExchangeConnector(
				serverHost, userName, password, domain2, useSsl, mailboxName);
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date lastModifiedSinceDate = null;
		try 
		{
			lastModifiedSinceDate = simpleDateFormat.parse("2009-01-06 03:00:00");
		} catch (ParseException e) 
		{
			e.printStackTrace();
		}
		// getContacts with a Date argument.
		ArrayList<ExchangeContactDTO> contactsArrayList = exchangeConnectorService.getContacts(lastModifiedSinceDate);
		for (int i = 0; i < contactsArrayList.size(); i++) 
		{
			ExchangeContactDTO contact = contactsArrayList.get(i);
			System.out.println("contact.getUniqueIdForUrl(): " + contact.getUniqueIdForUrl());
			System.out.println("contact.getFileAs(): " + contact.getFileAs());
			System.out.println("contact.getExchangeId(): " + contact.getUid());
			System.out.println("contact.getFirstName(): " + contact.getFirstName());
			System.out.println("contact.getLastName(): " + contact.getLastName());
			System.out.println("contact.getMiddleName(): " + contact.getMiddleName());
			System.out.println("contact.getEmail(): " + contact.getEmail());
			System.out.println("contact.getBirthDay(): " + contact.getBirthDay());
			System.out.println("contact.getTelMobile(): " + contact.getTelMobile());
			System.out.println("contact.getTelHome2(): " + contact.getTelHome2());
			System.out.println("contact.getHomeFax(): " + contact.getHomeFax());
			System.out.println("contact.getOtherFax(): " + contact.getOtherFax());
			System.out.println("contact.getEmailDisplay(): " + contact.getEmailDisplay());
			System.out.println("contact.getEmail2Display(): " + contact.getEmail2Display());
			System.out.println("contact.getEmail3Display(): " + contact.getEmail3Display());			
			System.out.println("contact.getMailingAddressIndex(): " + contact.getMailingAddressIndex());
			System.out.println("contact.getTextDescription(): " + contact.getTextDescription());
			System.out.println("contact.getLastModified(): " + contact.getLastModified());			
			// Prints only the first category, and relies on a non-null list being non-empty.
			if (contact.getCategories() != null)
			{
				System.out.println("event " + i + " categories (the first one): " + contact.getCategories().get(0));
			}				
			System.out.println("");
		}
	}	
	
	public static void runContactBulkExample() throws ExchangeGeneralException
	{
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnectorService = exchangeConnectorFactory.createExchangeConnector(
				serverHost, userName, password, domain2, useSsl, mailboxName);

		System.out.println("=========================== First bulk ================");
		// Two calls with the int pairs 0,2 and 3,4 fetch two batches, printed one after the other.
		ArrayList<ExchangeContactDTO> contactsArrayList = exchangeConnectorService.getContacts(0, 2);
		for (int i = 0; i < contactsArrayList.size(); i++) 
		{
			ExchangeContactDTO contact = contactsArrayList.get(i);
			System.out.println("contact.getFirstName(): " + contact.getFirstName());
			System.out.println("contact.getLastName(): " + contact.getLastName());
			System.out.println("contact.getEmail(): " + contact.getEmail());
			System.out.println("");
		}

		System.out.println("=========================== Second bulk ================");
		// The second batch starts at 3, one past the first pair's upper number.
		ArrayList<ExchangeContactDTO> contactsArrayList2 = exchangeConnectorService.getContacts(3, 4);
		for (int i = 0; i < contactsArrayList2.size(); i++) 
		{
			ExchangeContactDTO contact = contactsArrayList2.get(i);
			System.out.println("contact.getFirstName(): " + contact.getFirstName());
			System.out.println("contact.getLastName(): " + contact.getLastName());
			System.out.println("contact.getEmail(): " + contact.getEmail());
			System.out.println("");
		}
	}	
	
	public static void runEmailLastModifiedFilterExample() throws ExchangeGeneralException
	{
		System.out.println("============== getEmailsWithLastModifiedDateFilterExample() start ===========");
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnectorService = exchangeConnectorFactory.createExchangeConnector(
				serverHost, userName, password, domain2, useSsl, mailboxName);
	
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate=null;
		Date endDate=null;
		Date lastModifiedSinceDate = null;
		try 
		{
			startDate = sdf.parse("2007-03-05 00:00:00");
			endDate = sdf.parse("2010-01-08 00:00:00");
			lastModifiedSinceDate = sdf.parse("2009-01-07 00:00:00");
		} catch (ParseException e) 
		{
			e.printStackTrace();
		}

		// The same leading slots as the subject search, with a descending date-received Sorter,
		// plus the last-modified date as a tenth argument.
		ArrayList<ExchangeEmailDTO> emailsArrayList = exchangeConnectorService.getEmails(null, null, null, null, null, -1, -1, -1, 
				new Sorter(Sorter.TYPE_DATE_RECEIVED_DESCENDING), lastModifiedSinceDate);
		
		
		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
		for (int i = 0; i < emailsArrayList.size(); i++) 
		{
			ExchangeEmailDTO email1 = emailsArrayList.get(i);
			System.out.println("email1.getSubject(): " + email1.getSubject());
			System.out.println("email1.getDateReceivedStr(): " + email1.getDateReceivedStr());
			System.out.println("email1.getUid(): " + email1.getUid());
			System.out.println("email1.getLastModifiedDate(): " + email1.getLastModifiedDate());
			
		}
		
		System.out.println("============== getEmailsWithLastModifiedDateFilterExample() end ============");
	}	
	
	
	
	public static void runEventsSortedExample() throws ExchangeGeneralException
	{
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnectorService = exchangeConnectorFactory.createExchangeConnector(
				serverHost, userName, password, domain2, useSsl, mailboxName);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate=null;
		Date endDate=null;
		try 
		{
			startDate = sdf.parse("2009-02-24 08:00:00");
			endDate = sdf.parse("2009-03-12 21:00:00");
		} catch (ParseException e) 
		{
			e.printStackTrace();
		}
		System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);
		// Sorted ascending on the event end-date field through the two-argument Sorter
		// constructor.
		ArrayList<ExchangeEventDTO> eventsArrayList = exchangeConnectorService.getEvents(startDate, endDate,
				new Sorter(Sorter.TYPE_FIELD_ASCENDING, Sorter.FIELD_EVENTS_enddate));
		for (int i = 0; i < eventsArrayList.size(); i++) 
		{
			System.out.println("event " + i + " getUniqueIdForUrl: " + eventsArrayList.get(i).getUniqueIdForUrl());
			System.out.println("event " + i + " getLastModifiedDate: " + eventsArrayList.get(i).getLastModifiedDate());
			System.out.println("event " + i + " subject: " + eventsArrayList.get(i).getSubject());
			System.out.println("event " + i + " Description: " + eventsArrayList.get(i).getDescription());
			System.out.println("event " + i + " location: " + eventsArrayList.get(i).getLocation());
			System.out.println("");
		}			
	}

	// Demo routines that read and print contacts, distribution lists, emails,
	// calendar events, journal entries, tasks and GAL search results from an Exchange server.

	public static void dumpContacts() throws ExchangeGeneralException
	{
    	ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        // Contacts come back sorted ascending by business postal code.
        ArrayList<ExchangeContactDTO> contactsArrayList = eci.getContacts( new Sorter(Sorter.TYPE_FIELD_ASCENDING, Sorter.FIELD_CONTACTS_business_postalcode));
        
        
        for (int i = 0; i < contactsArrayList.size(); i++) {
            ExchangeContactDTO contact = contactsArrayList.get(i);
            
            System.out.println("contact.getUniqueIdForUrl(): " + contact.getUniqueIdForUrl());
            System.out.println("contact.getFileAs(): " + contact.getFileAs());
            System.out.println("contact.getExchangeId(): " + contact.getUid());
            System.out.println("contact.getFirstName(): " + contact.getFirstName());
            System.out.println("contact.getLastName(): " + contact.getLastName());
            System.out.println("contact.getMiddleName(): " + contact.getMiddleName());
            System.out.println("contact.getEmail(): " + contact.getEmail());
            System.out.println("contact.getLastModified(): " + contact.getLastModified());
            
            // Reads the postcode through getBusinessAddress, so this relies on each contact having
            // a business address object.
            System.out.println("contact.getBusinessAddress()getPostcode(): " + contact.getBusinessAddress().getPostcode());
            
            System.out.println("");


        }
	}
	
	public static void configureSettings() throws ExchangeGeneralException
	{
        ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);        

        // The options string is passed to the server verbatim; nothing is encoded here.
        eci.setOptions("Cmd=options&http%3A%2F%2Fschemas.microsoft.com%2Fexchange%2Fautoaddsignature=0");                
        
        // The reply text is also passed verbatim, already in the form the server call expects.
        eci.setAutoOOFReply("oof+first3%0D%0Anext+line");
	}

	public static void dumpDistributionLists() throws ExchangeGeneralException
	{
        ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

		// Reads every contact and then expands only the distribution lists among them.
		ArrayList<ExchangeContactDTO> contactsArrayList = eci.getContacts();
    	ArrayList <DistributionListMemberDTO> distributionListMembersArrayList = null;
        
        for (int i = 0; i < contactsArrayList.size(); i++) {
            ExchangeContactDTO contact = contactsArrayList.get(i);
            
        	// Compares the content class with the library constant. This relies on every contact
        	// having a non-null content class.
        	if (contact.getContentclass().equals( ExchangeContactDTO.DISTRIBUTION_LIST))
    		{
            	// Members are fetched by the list's URL, one call per distribution list.
            	distributionListMembersArrayList = eci.getDistributionList(contact.getUrl());
            	for (int i1 = 0; i1 < distributionListMembersArrayList.size(); i1++) {
    				DistributionListMemberDTO distributionListMemberDTO = distributionListMembersArrayList.get(i1);
    				
    	            System.out.println("distributionListMemberDTO.getDisplayName(): " + distributionListMemberDTO.getDisplayName());
    	            System.out.println("distributionListMemberDTO.getEmailAddress(): " + distributionListMemberDTO.getEmailAddress());
    	            System.out.println("distributionListMemberDTO.getMemberId(): " + distributionListMemberDTO.getMemberId());

    	            System.out.println("");
            	}
    		}
        }        
	}
	
	public static void moveFirstEmailToDrafts() throws ExchangeGeneralException
	{
        ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
		// The no-argument getEmails reads the connector's default email folder.
		ArrayList<ExchangeEmailDTO> emailsArrayList = eci.getEmails();
		if (emailsArrayList.size() > 0)
		{
			// moveItem returns the item's new URL. The URL from the list still refers to where the
			// email was before the move.
			String movedItemUrl = eci.moveItem(emailsArrayList.get(0).getUrl(), "drafts" );
			System.out.println("movedItemUrl: " + movedItemUrl);
		}
	}
	public static void dumpContactsWithFilter() throws ExchangeGeneralException
	{
        ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
        // Filters on the primary email field for one exact value.
        ArrayList<ExchangeContactDTO> contactsArrayList = eci.getContactsWithFilter(new Filter(Filter.FIELD_CONTACTS_email1, "a@a.com"));
                
        for (int i = 0; i < contactsArrayList.size(); i++) {
            ExchangeContactDTO contact = contactsArrayList.get(i);
            
            System.out.println("contact.getUniqueIdForUrl(): " + contact.getUniqueIdForUrl());
            System.out.println("contact.getFileAs(): " + contact.getFileAs());
            System.out.println("contact.getExchangeId(): " + contact.getUid());
            System.out.println("contact.getFirstName(): " + contact.getFirstName());
            System.out.println("contact.getLastName(): " + contact.getLastName());
            System.out.println("contact.getMiddleName(): " + contact.getMiddleName());
            System.out.println("contact.getEmail(): " + contact.getEmail());
            System.out.println("contact.getLastModified(): " + contact.getLastModified());
            
            // Like dumpContacts, relies on each returned contact having a business address.
            System.out.println("contact.getBusinessAddress()getPostcode(): " + contact.getBusinessAddress().getPostcode());
            
            System.out.println("");
        }
	}

	public static void dumpEmailByUrl() throws ExchangeGeneralException
	{
		System.out.println("============== getEmailUsingItsURLExample() start ===========");
		
        ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        ArrayList<ExchangeEmailDTO> emailsArrayList = eci.getEmails();
		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
        if (emailsArrayList.size() > 0)
        {
        	// The first email is fetched again by its URL, and the printed fields come from that
        	// second fetch.
        	ExchangeEmailDTO email = eci.getEmailByURL(emailsArrayList.get(0).getUrl());
        	System.out.println("email.getUniqueIdForUrl(): " + email.getUniqueIdForUrl());
            System.out.println("email.getSubject(): " + email.getSubject());
            System.out.println("email.getBody(): " + email.getBody());
            System.out.println("email.getDateReceived(): " + email.getDateReceived());
            System.out.println("email.getTo(): " + email.getTo());
            System.out.println("email.getFrom(): " + email.getFrom());
            System.out.println("email.isRead: " + email.isRead());
            System.out.println("email.getCc: " + email.getCc());
            System.out.println("email.getBcc: " + email.getBcc());
            System.out.println("email.getImportance: " + email.getImportance());
            System.out.println("");
        }
		System.out.println("============== getEmailUsingItsURLExample() end ============");
	}
	
	public static void dumpEmailByUniqueId() throws ExchangeGeneralException
	{
		System.out.println("============== getEmailUsingItsUniqueIdForURLExample() start ===========");
		
        ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        ArrayList<ExchangeEmailDTO> emailsArrayList = eci.getEmails();
		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
        if (emailsArrayList.size() > 0)
        {
        	// The same re-fetch as dumpEmailByUrl, keyed by the URL unique id instead.
        	ExchangeEmailDTO email = eci.getEmailByUniqueIdForURL(emailsArrayList.get(0).getUniqueIdForUrl());
        	System.out.println("email.getUniqueIdForUrl(): " + email.getUniqueIdForUrl());
            System.out.println("email.getSubject(): " + email.getSubject());
            System.out.println("email.getBody(): " + email.getBody());
            System.out.println("email.getDateReceived(): " + email.getDateReceived());
            System.out.println("email.getTo(): " + email.getTo());
            System.out.println("email.getFrom(): " + email.getFrom());
            System.out.println("email.isRead: " + email.isRead());
            System.out.println("email.getCc: " + email.getCc());
            System.out.println("email.getBcc: " + email.getBcc());
            System.out.println("email.getImportance: " + email.getImportance());
            System.out.println("");
        }
		System.out.println("============== getEmailUsingItsUniqueIdForURLExample() end ============");
	}
	public static void dumpGalFind()
	throws ExchangeGeneralException 
	{
		// The query string goes to galFind exactly as written.
		String galFind = "fn=t";
		
        ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
        // The contacts folder is set to "public" before galFind.
        eci.setContactsFolderName("public");
        
        // Each result is a GalFindDTO, and seven of its fields are printed.
        ArrayList<GalFindDTO> galFindArrayList = eci.galFind(galFind);
                
        for (int i = 0; i < galFindArrayList.size(); i++) {
            GalFindDTO galFindDTO = galFindArrayList.get(i);
            
            System.out.println("galFindDTO.getAccountName(): " + galFindDTO.getAccountName());
            System.out.println("galFindDTO.getCompany(): " + galFindDTO.getCompany());
            System.out.println("galFindDTO.getDisplayName(): " + galFindDTO.getDisplayName());
            System.out.println("galFindDTO.getEmail(): " + galFindDTO.getEmail());
            System.out.println("galFindDTO.getOffice(): " + galFindDTO.getOffice());
            System.out.println("galFindDTO.getTelephone(): " + galFindDTO.getTelephone());
            System.out.println("galFindDTO.getTitle(): " + galFindDTO.getTitle());
            System.out.println("");
        }
	}
	
	public static void dumpJournalEmails()
	throws ExchangeGeneralException {
		System.out.println("============== getEmailsFromJournalExample() start ===========");

        ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        // The journal folder is read with the email API, so its items come back as
        // ExchangeEmailDTO.
        eci.setEmailFolderName("Journal");

        // The folder set above applies to this no-argument getEmails.
        ArrayList<ExchangeEmailDTO> emailsArrayList = eci.getEmails();
		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
		for (int i = 0; i < emailsArrayList.size(); i++) {
			ExchangeEmailDTO email = emailsArrayList.get(i);
            System.out.println("email1.getSubject(): " + email.getSubject());    
			System.out.println("email1.getUid(): " + email.getUid());
		}
		System.out.println("============== getEmailsFromJournalExample() end ============");
	}

	public static void dumpRecurrentEvents() throws ExchangeGeneralException
	{        
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = null;
		Date endDate = null;
		try {
			startDate = sdf.parse("2009-1-07 06:00:00");
			endDate = sdf.parse("2009-1-14 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);
		ArrayList<ExchangeEventDTO> eventsArrayList = eci.getEvents(startDate, endDate);
		// Returns early when the window is empty, since the code below reads element 0.
		if (eventsArrayList.size() == 0)
		{
			System.out.println("No events found");
			return;
		}
		System.out.println("getting event uid: " + eventsArrayList.get(0).getUid());
		System.out.println("original event subject: " + eventsArrayList.get(0).getSubject());

		// The first event's uid is the key for every occurrence fetched below.
		String uid = eventsArrayList.get(0).getUid();
		System.out.println("========= using uid: " + uid + " to get the events. ========");
		// The list variable is reused. From here on it holds the series for that uid, not the
		// original window.
		eventsArrayList = eci.getRecurrentEventsByUid(uid);
		System.out.println("===========================================================");
		for (int i = 0; i < eventsArrayList.size(); i++) {
			System.out.println("event getSubject: " + eventsArrayList.get(i).getSubject());    
			System.out.println("event getUid: " + eventsArrayList.get(i).getUid());    
			System.out.println("event getUniqueIdForUrl: " + eventsArrayList.get(i).getUniqueIdForUrl());
			System.out.println("event getStartDate: " + eventsArrayList.get(i).getStartDate());
			System.out.println("event isRecurrenceMasterRecord: " + eventsArrayList.get(i).isRecurrenceMasterRecord());
			System.out.println("event getInstanceType: " + eventsArrayList.get(i).getInstanceType());
			if (eventsArrayList.get(i).isRecurrenceMasterRecord())
			{
				eventsArrayList.get(i).getRrule();
			}
		}

	}

	public static void dumpTasksSince() throws ExchangeGeneralException
	{               
        ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date lastModifiedTime = null;
		try {
			lastModifiedTime = sdf.parse("2009-02-06 03:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
        // Only tasks modified since the parsed date are returned.
        ArrayList<ExchangeTaskDTO> tasks = eci.getTasks(lastModifiedTime);

		if (tasks.size() > 0)
		{
			// Maximum of 10 tasks
			int count = tasks.size() < 10 ? tasks.size() : 10;
			
			// count is at most 10, so only the first ten tasks returned print.
			for (int i = 0; i < count; i++)
			{
				ExchangeTaskDTO task = tasks.get(i);
				
				System.out.println("============ task " + i + " start =============================");

				System.out.println("task.getUid(): " + task.getUid());
				System.out.println("task.subject(): " + task.getSubject());
				System.out.println("task.isComplete(): " + task.isCompleted());
				System.out.println("task.getDueDate(): " + task.getDueDate());
				System.out.println("task.getPercentComplete(): " + task.getPercentComplete());
				System.out.println("task.getPriority(): " + task.getPriority());
				System.out.println("task.getFrom(): " + task.getFrom());
				System.out.println("task.getCreationDate(): " + task.getCreationDate());
				System.out.println("task.getLastModifiedDate(): " + task.getLastModifiedDate());
				System.out.println("task.getStatus(): " + task.getStatus());
				System.out.println("task.getTextDescription(): " + task.getDescription());
				// Prints the first category only, and relies on a non-null list being non-empty.
				if (task.getCategories() != null)
				{
					System.out.println("task " + i + " categories (the first one): " + task.getCategories().get(0));
				}
				
				System.out.println("task.getUniqueIdForUrl(): " + task.getUniqueIdForUrl());
				System.out.println("============ task " + i + " end =============================");
			}			
		}
		else
		{
			System.out.println("you dont have tasks.");
		}		
	}
	
	public static void dumpTaskByUid() throws ExchangeGeneralException
	{		
        ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
                
        ArrayList<ExchangeTaskDTO> tasks = eci.getTasks();
		if (tasks.size() > 0)
		{
			// The first task is looked up again by its uid.
			ExchangeTaskDTO task = eci.getTaskByUid( tasks.get(0).getUid());
			
			// A null lookup result prints nothing, without an error.
			if (task != null)
			{				
				System.out.println("task.getUid(): " + task.getUid());
				System.out.println("task.subject(): " + task.getSubject());					
			}
		}
		else
		{
			System.out.println("you dont have tasks.");
		}		
	}	
	
	public static void dumpFilteredTasks() throws ExchangeGeneralException
	{
        ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        // A subject filter for one exact value, -1 in both int slots, and ascending order on the
        // date-received field.
        ArrayList<ExchangeTaskDTO> tasks = eci.getTasks( new Filter(Filter.FIELD_subject, "test task3"), -1, -1,  new Sorter(Sorter.TYPE_FIELD_ASCENDING, Sorter.FIELD_datereceived));
        
		if (tasks.size() > 0)
		{
			// Maximum of 10 tasks
			int count = tasks.size() < 10 ? tasks.size() : 10;
			
			// Capped at ten tasks, as in dumpTasksSince.
			for (int i = 0; i < count; i++)
			{
				ExchangeTaskDTO task = tasks.get(i);
				
				System.out.println("============ task " + i + " start =============================");

				System.out.println("task.getUid(): " + task.getUid());
				System.out.println("task.subject(): " + task.getSubject());
				System.out.println("task.isComplete(): " + task.isCompleted());
				System.out.println("task.getDueDate(): " + task.getDueDate());
				System.out.println("task.getPercentComplete(): " + task.getPercentComplete());
				System.out.println("task.getPriority(): " + task.getPriority());
				System.out.println("task.getFrom(): " + task.getFrom());
				System.out.println("task.getCreationDate(): " + task.getCreationDate());
				System.out.println("task.getLastModifiedDate(): " + task.getLastModifiedDate());
				System.out.println("task.getStatus(): " + task.getStatus());
				System.out.println("task.getTextDescription(): " + task.getDescription());
				if (task.getCategories() != null)
				{
					System.out.println("task " + i + " categories (the first one): " + task.getCategories().get(0));
				}
				
				System.out.println("task.getUniqueIdForUrl(): " + task.getUniqueIdForUrl());
				System.out.println("============ task " + i + " end =============================");
			}			
		}
		else
		{
			System.out.println("you dont have tasks.");
		}		
	}

	// Example routines that add, read, update and delete calendar events,
	// contacts, tasks, emails and attachments through the Exchange connector.

    public static void addEventExample() throws ExchangeGeneralException
    {
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();
        ExchangeConnectorInterface ec1 = null;

        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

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

        // Overwrites the shared eventUniqueId, but no later call in main reads it.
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
        // The time-zone override is set on this connector before addEvent, so the add uses it. The
        // parse above still used the JVM zone.
        ec1.setTimeZoneOverride("GMT+06:00");
        // Adds the event with the override in effect.
        ec1.addEvent(event2);

        System.out.println("look at: " + startDate + " events to see that the event was added.");
    }

    public static void getContactByUidExample() throws ExchangeGeneralException
    {
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();
        ExchangeConnectorInterface ec1 = null;

        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        ArrayList contacts = ec1.getContacts();

        if (contacts.size() > 0)
        {
            ExchangeContactDTO contact = (ExchangeContactDTO) contacts.get(0);
            // The first contact is looked up again by its uid.
            ExchangeContactDTO contact2 = ec1.getContactByUid(contact.getUid());

            // A null result skips the prints.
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

    public static void recurrenceEventExample() throws ExchangeGeneralException
    {
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();
        ExchangeConnectorInterface ec1 = null;

        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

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


        // Overwrites the shared eventUniqueId. This is the id updateEvent and deleteEventExample
        // use in main's order.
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

        // The event is added first and then made recurring, the same steps as
        // runAddRecurringEventExample.
        ec1.addEvent(event1);

        // event1 is reassigned to the fetched copy so the URL below is the server's.
        event1 = ec1.getEventByUniqueIdForURL(eventUniqueId);

        // Default RecurrenceDTO with nothing set.
        RecurrenceDTO recurrenceDTO = new RecurrenceDTO();
        // Converts the event by URL.
        ec1.updateEventAsRecurrent(event1.getUrl(), recurrenceDTO);

        // Re-fetched so the master flag reflects the update.
        ExchangeEventDTO event3 = ec1.getEventByUniqueIdForURL(eventUniqueId);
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

            // Searches a later window, with no limit, for an occurrence to change.
            ArrayList events = ec1.getEvents(startDate2, endDate2);


            // Scans events in list order and stops at the first occurrence found.
            for(int i=0; i<events.size(); i++)
            {
                ExchangeEventDTO event4update = (ExchangeEventDTO) events.get(i);

                // instance type 2 marks an occurrence of a recurring event
                if(event4update.getInstanceType() == 2)
                {
                    // Reached only for instance type 2, as the comment above describes.
                    System.out.println("Found an instance");
                    // Both new dates stay null and are set on the DTO as null; how the update
                    // treats them is up to updateEvent.
                    Date newEndDate = null;
                    Date newStartDate = null;

                    System.out.println("============== updateing as recurrence exception start. =============");
                    // The exception flag is set on the fetched occurrence before the update.
                    event4update.setRecurrenceExceptionConf(true);
                    event4update.setSubject("Rec Exception");

                    event4update.setStartDate(newStartDate);
                    event4update.setEndDate(newEndDate);

                    // Updates only this one occurrence.
                    ec1.updateEvent(event4update);

                    System.out.println("============== updateing as recurrence exception end. =============");
                    // Leaves the loop after the first occurrence, so at most one is changed.
                    break;
                }
            }
    }

    public static void countContactsPrivKeystore() throws ExchangeGeneralException
    {
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();
        // A relative keystore path set on the factory before the connector is created from it.
        ecf.setPrivkeystoreFullPath("stubs/standin/standin.jks");

        ExchangeConnectorInterface ec1 = null;
        // The connector comes from the factory configured above.
        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        ArrayList contacts = ec1.getContacts();
        System.out.println("num of contacts: " + contacts.size());
    }

    public static void getContactByUrlExample() throws ExchangeGeneralException
    {
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();
        ExchangeConnectorInterface ec1 = null;

        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        ArrayList contacts = ec1.getContacts();
        if(contacts.size() > 0)
        {
            ExchangeContactDTO contact = (ExchangeContactDTO) contacts.get(0);


            System.out.println("orig contact.getUniqueIdForUrl(): " + contact.getUniqueIdForUrl());
            System.out.println("orig contact.getEmail(): " + contact.getEmail());

            // The first contact is fetched again by its URL.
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

        // A full URL literal with its own host and mailbox. It does not follow serverHost or
        // mailboxName, so prompt answers do not change this lookup.
        String url = "https://192.168.0.101/Exchange/test1/calendar/{081A7920-359B-413C-8BD7-0704E874C7E3}.eml";

        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        System.out.println("getting event by URL: " + url);
        // The prints below dereference the result directly.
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

        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        ArrayList tasks = ec1.getTasks();

        if (tasks.size() > 0)
        {
            ExchangeTaskDTO task = (ExchangeTaskDTO) tasks.get(0);
            // The first task is fetched again by URL, and the printed values come from this second
            // fetch.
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
        // A relative path for the logging properties, set on the factory before the connector is
        // created.
        ecf.setLog4jPropFilePath("temp/log4j.properties");

        ExchangeConnectorInterface ec1 = null;
        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        ArrayList contacts = ec1.getContacts();
        System.out.println("num of contacts: " + contacts.size());
    }

    public static void removeAttachmentExample() throws ExchangeGeneralException
    {
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();
        ExchangeConnectorInterface ec1 = null;

        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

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

        // The inbox is selected before the fetch below.
        ec1.setEmailFolderName("inbox");
        // The one-argument start-date overload.
        ArrayList emailsArrayList = ec1.getEmails(startDate);

        System.out.println("emailsArrayList.size() : " + emailsArrayList.size());

        for (int i = 0; i < emailsArrayList.size(); i++)
        {
            ExchangeEmailDTO email1 = (ExchangeEmailDTO) emailsArrayList.get(i);
            System.out.println("email1.getUrl(): " + email1.getUrl());
            System.out.println("email1.hasAttachment(): " + email1.hasAttachment());
            // Only emails reporting attachments are considered.
            if (email1.hasAttachment())
            {

                System.out.println("getting attachments for: " + email1.getUrl());

                // Attachments are fetched by the email's URL.
                AttachmentDTO attachments[] = ec1.getAttachments(email1.getUrl());

                // Relies on the array having element 0 whenever hasAttachment is true.
                System.out.println("attachments[0].getName(): " + attachments[0].getName());
                System.out.println("attachments[0].getPath(): " + attachments[0].getPath());

                // Removing an Attachment
                ec1.deleteAttachment(attachments[0].getPath());

                // Stops after the first email with an attachment, so at most one attachment is
                // removed.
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

        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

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


        // The one-argument start-date overload.
        ArrayList emailsArrayList = ec1.getEmails(startDate);

        System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
        System.out.println("For this example getting only the first item");
        if(emailsArrayList.size() > 0)
        {
                ExchangeEmailDTO email1 = (ExchangeEmailDTO)emailsArrayList.get(0);

                System.out.println("email1.getUrl(): " + email1.getUrl());

                System.out.println("getting attachments info for: " + email1.getUrl());
                // Returns an array of AttachmentInfoDTO. Name, path and content type are printed
                // from it.
                AttachmentInfoDTO [] aidta = ec1.getAttachmentsInfo(email1.getUrl());

                // Relies on the array being non-null and prints only when it is non-empty.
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

        ec1 = ecf.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        // The no-argument overload on the default folder.
        ArrayList emailsArrayList = ec1.getEmails();

        if(emailsArrayList.size() > 0)
        {
            // Permanently deletes the first email by its URL.
            ec1.deletePermanentlyItem(((ExchangeEmailDTO)emailsArrayList.get(0)).getUrl());
        }
        System.out.println("============== deleteItemPermanentlyExample() end ============");
    }

    public static void printContactUids() throws ExchangeGeneralException
    {
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();

        ExchangeConnectorInterface ec = null;

        ec = ecf.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        // Returns only the uid strings, without fetching full contact DTOs.
        String[] contactUids = ec.getContactsUIDs();

        // Prints one uid per line.
        for (int i = 0; i < contactUids.length; i++)
        {
            System.out.println(contactUids[i]);
        }
    }

    public static void updateContactExample() throws ExchangeGeneralException
    {
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();

        ExchangeConnectorInterface ec = null;

        ec = ecf.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        ArrayList contacts = ec.getContacts();

        for (int i = 0; i < contacts.size(); i++)
        {
            ExchangeContactDTO contact = (ExchangeContactDTO) contacts.get(i);
            // The same primary address addContact gives its contact. In main's order it runs after
            // addContact and before deleteContact, so it finds that contact.
            if ("test_email1@domain1.com".equals(contact.getEmail()))
            {
                // A new address object with only city and country replaces the contact's whole
                // business address.
                ExchangeAddressDTO ead = new ExchangeAddressDTO();

                ead.setCity("test update city");
                ead.setCountryOrRegion("test update Country");
                // The fetched contact keeps its other fields, and only the business address object
                // is swapped.
                contact.setBusinessAddress(ead);
                // Sends the whole contact back with the new address.
                ec.updateContact(contact);
                System.out.println("look at the contact list to see that the contact was updated.");
            } else
            {
                System.out.println("contact was not updated.");
            }
        }
    }

    public static void updateRecurrentEventExample() throws ExchangeGeneralException
    {
        /// ====== start geting all events from exchange ======
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();

        ExchangeConnectorInterface ec = null;
        ec = ecf.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);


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

        // No-limit fetch of the window.
        ArrayList events = ec.getEvents(startDate, endDate);

        String uniqueId4url = null;

        // Returns early with no events, since element 0 is read next.
        if (events.size() == 0)
        {
            System.out.println("No events found");
            return;
        }

        System.out.println("getting event uid: " + ((ExchangeEventDTO) events.get(0)).getUid());
        System.out.println("original event subject: " + ((ExchangeEventDTO) events.get(0)).getSubject());

        // The first event's uid is the key for fetching the whole series.
        String eventUid = ((ExchangeEventDTO) events.get(0)).getUid();
        System.out.println("========= using uid: " + eventUid + " to get the events. ========");

        // Fetches all events sharing that uid.
        ArrayList events2 = ec.getRecurrentEventsByUid(eventUid);
        System.out.println("===========================================================");



        // Every event in the series is printed, and only the second one is updated.
        for (int i = 0; i < events2.size(); i++)
        {
            System.out.println("event getSubject: " + ((ExchangeEventDTO) events2.get(i)).getSubject());
            System.out.println("event getUid: " + ((ExchangeEventDTO) events2.get(i)).getUid());
            System.out.println("event getUniqueIdForUrl: " + ((ExchangeEventDTO) events2.get(i)).getUniqueIdForUrl());
            System.out.println("event getStartDate: " + ((ExchangeEventDTO) events2.get(i)).getStartDate());
            System.out.println("event isRecurrenceMasterRecord: " + ((ExchangeEventDTO) events2.get(i)).isRecurrenceMasterRecord());
            System.out.println("event getInstanceType: " + ((ExchangeEventDTO) events2.get(i)).getInstanceType());

            // The rule is printed only for the master record.
            if(((ExchangeEventDTO) events2.get(i)).isRecurrenceMasterRecord())
                System.out.println("event recurrence getRrule: " + ((ExchangeEventDTO) events2.get(i)).getRrule());

            System.out.println("===========================================");

            // Only the second entry of events2 is updated. With fewer than two entries,
            // uniqueId4url stays null and nothing is read back below.
            if (i == 1)
            {
                // update the instance
                    ExchangeEventDTO event4update = (ExchangeEventDTO)events2.get(i);
                    // A sparse DTO carrying only the URL id and description is sent, not the
                    // fetched occurrence.
                    ExchangeEventDTO event2 = new ExchangeEventDTO();

                    // The id is copied from the second entry of the series.
                    event2.setUniqueIdForUrl(((ExchangeEventDTO) events2.get(i)).getUniqueIdForUrl());

                    System.out.println("event4update.getInstanceType(): " + event4update.getInstanceType() + " event4update.isRecurrenceMasterRecord():" + event4update.isRecurrenceMasterRecord());

                    event2.setDescription("test description1");

                    // updateEventDescription is used here instead of updateEvent.
                    ec.updateEventDescription(event2);

                    // Kept so the description can be read back after the loop.
                    uniqueId4url = event2.getUniqueIdForUrl();

                    System.out.println("uniqueId4url: " + uniqueId4url);
            }
        }

        // Reached when the series had fewer than two entries.
        if (uniqueId4url == null)
        {
            System.out.println("No instance found");
            return;
        }

        // The updated description is read back through a fresh fetch.
        ExchangeEventDTO updatedEvent = ec.getEventByUniqueIdForURL(uniqueId4url);
        System.out.println("updatedEvent.getDescription(): " + updatedEvent.getDescription());
        // ================== end geting all events from exchange ============
    }

    public static void updateEventByUidExample() throws ExchangeGeneralException
    {
        /// ====== start geting all events from exchange ======
        ExchangeConnectorFactory ecf = new ExchangeConnectorFactory();

        ExchangeConnectorInterface ec = null;

        ec = ecf.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);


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

        // No-limit fetch of the window.
        ArrayList events = ec.getEvents(startDate, endDate);

        String uniqueId4url = null;

        // Returns early when the window is empty.
        if (events.size() == 0)
        {
            System.out.println("No events found");
            return;
        }

        System.out.println("getting event uid: " + ((ExchangeEventDTO) events.get(0)).getUid());
        System.out.println("original event subject: " + ((ExchangeEventDTO) events.get(0)).getSubject());

        String eventUid = ((ExchangeEventDTO) events.get(0)).getUid();
        System.out.println("========= using uid: " + eventUid + " to get the events. ========");

        // The first event is fetched again by uid as a full DTO.
        ExchangeEventDTO event0 = ec.getEventByUid(eventUid);
        System.out.println("===========================================================");

        // Only the description is changed on the fetched DTO.
        event0.setDescription("test description1");

            // The whole fetched DTO goes back through updateEvent.
            ec.updateEvent(event0);

            uniqueId4url = event0.getUniqueIdForUrl();

            System.out.println("uniqueId4url: " + uniqueId4url);


        // A fresh fetch by URL id shows the stored description.
        ExchangeEventDTO updatedEvent = ec.getEventByUniqueIdForURL(uniqueId4url);
        System.out.println("updatedEvent.getDescription(): " + updatedEvent.getDescription());
        // ================== end geting all events from exchange ============
    }

}
