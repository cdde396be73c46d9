/*
 * Runs a console demo of an Exchange connector library through many static example methods. The
 * examples cover contacts, calendar events, tasks, emails, folders, attachments and free/busy
 * lookups. main reads the connection settings from standard input into static fields and then runs
 * only printEmails; each other example is a public static method meant to be called on its own.
 * Every example builds a fresh connector from those static settings, applies its own folder or
 * authentication settings to that connector, calls the library and prints the results. Four static
 * id fields carry an item id from an add or create example to the matching update or delete
 * example, so those examples must run in that order within one JVM run.
 */
package exchange.demo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import jec.EventSearchCriteria;
import jec.ExchangeConnector;
import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.ExchangeGeneralException;
import jec.InvalidSearchCriteriaException;
import jec.OREventSearchCriteria;
import jec.dto.AttachmentDTO;
import jec.dto.ExchangeAddressDTO;
import jec.dto.ExchangeContactDTO;
import jec.dto.ExchangeEmailDTO;
import jec.dto.ExchangeEventAttendeeDTO;
import jec.dto.ExchangeEventDTO;
import jec.dto.ExchangeTaskDTO;
import jec.dto.FolderDTO;
import jec.dto.RecurrenceDTO;
import jec.dto.Sorter;
import jec.dto.UserAvailabilityData;
import jec.framework.exchange.exception.AuthenticationException;
import org.apache.commons.httpclient.HttpException;

/**
 * Holds the connection settings and the cross-example ids as static fields that every example
 * reads at call time. No instance is created, and no example keeps its connector beyond its own
 * call, so settings made inside one example never leak into another.
 */
public class ExchangeExample {

    //-------------------------------------------------------------
    //    Default input values, feel free to replace with your own
    //-------------------------------------------------------------
    static String exchangeHost = "webmail.corp.example";
    /**
     * main may replace exchangeHost, userName, password, mailboxName and useSsl from console
     * input. An empty line or end of input keeps the value given here, so these act as the
     * defaults for every connector built afterwards.
     */
    static String userName = "test@corp.example";
    static String password = "YOUR_PASSWORD";
    static String mailboxName = "test@corp.example";
	/**
	 * exchangeType and domain are never prompted for, so every example that reads them gets
	 * exactly these values. printPublicEmails and printPublicCalendarEvents pass an empty type
	 * instead of exchangeType.
	 */
	static String exchangeType = "Exchange";
    static String domain = "corp.example";
    /**
     * Stays false unless main reads one of the accepted spellings of true. getEmailsWithFba
     * declares its own local useSsl, so that example ignores this field.
     */
    static boolean useSsl = false;
    static String defaultEmail = "test@corp.example";

    //------------------------------------------------------------------------------------
    // These 4 fields are used to cross functions in the examples,
    // there is no real reason to modify these values except to create a more 
    // visual example.
    //------------------------------------------------------------------------------------
    static String contactUniqueId = null;
    /**
     * contactUniqueId is written by addContact, addContactWithMiddleName, addContactWithCategory
     * and addPublicContact, and read by deleteContact. eventUniqueId is written by addEvent,
     * addAllDayEvent and updateEventAsRecurrent, and read by updateEvent and deleteEvent. Each
     * writer overwrites the previous value, so only the most recently added item can be reached
     * through these fields.
     */
    static String eventUniqueId = null;
    /**
     * Filled from the task DTO after addTask or addTaskForOtherMailbox returns, then read by
     * updateTaskById and deleteTask. It stays null if neither add ran earlier in this JVM run.
     */
    static String taskUniqueId = null;
    /**
     * Written by createEmailInFolder before the draft is created and read by deleteDraftEmail,
     * which points its connector at the same drafts folder before deleting.
     */
    static String emailUniqueId = null;

    /**
     * This is the starting point of the demo
     * @param args
     */
    public static void main(String[] args)  {
    	// This outer try catches only ExchangeGeneralException raised by the example call at the
    	// end. A failure while reading the console is handled separately at each prompt.
    	try{
			// One reader wraps System.in for all five prompts, so answers are consumed line by
			// line in prompt order: host, user name, password, mailbox name, SSL flag.
			BufferedReader inFromUser =new BufferedReader(new InputStreamReader(System.in));  
			// The same variable is reused for every prompt. If a readLine call throws, input still
			// holds the previous answer, and the check after that prompt applies that earlier
			// answer to the current field as well.
			String input = null;
			
	        System.out.println("Welcome to JEC example!");
	        System.out.println("To use the main default values just press <Enter>");
	        System.out.println("");
	        System.out.println("Please insert Exchange IP or host name: ");
	        // readLine returns null at end of input, for example when standard input is closed or
	        // redirected from an exhausted file. The null check that follows then keeps the
	        // default.
	        try {
	        	input = inFromUser.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			} 
	        // A blank line or end of input leaves the static default untouched. Any other text
	        // replaces it, including a line of spaces only, because only the exact empty string
	        // counts as blank.
	        if ((input != null) && (input.equals("") == false) )
	        	exchangeHost = input;
	        System.out.println("Exchange Host:" + exchangeHost);
	        
	        System.out.println("");
	        System.out.println("Please insert Exchange user name: ");
	        try {
	        	input = inFromUser.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			} 
	        if ((input != null) && (input.equals("") == false) )
	        	userName= input;
	        System.out.println("");
	        System.out.println("Application User Account Name:" + userName);	 
	        
	        System.out.print("Please insert Exchange password: ");
	        try {
	        	input = inFromUser.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			} 
	        if ((input != null) && (input.equals("") == false) )
	        	password = input;
	        System.out.println("");
	        // the password itself is not echoed
	        System.out.println("Application User Password:" + "********");
	        
			// The mailbox name is asked for separately from the login name because the factory
			// takes it as its own argument. printSharedMailboxContacts shows a login and a mailbox
			// that differ.
			System.out.print("Please insert mailbox name (in most cases its the same as the user name): ");
			try {
				input = inFromUser.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if ((input != null) && (input.equals("") == false) )
				mailboxName = input;
	        System.out.println("");
	        System.out.println("Mailbox Name:" + mailboxName);	 
	        
	        System.out.print("If your exchange is configured to use SSL/HTTPS write true, if not write false:");
	        try {
	        	input = inFromUser.readLine();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Only the four spellings true, True, false and False change the flag. Any other
			// non-empty answer, such as TRUE or yes, keeps the current value, which starts as
			// false.
			if ((input != null) && (input.equals("") == false)) {
				if ((input.equals("true") || input.equals("True")))
					useSsl = true;
				else if ((input.equals("false") || input.equals("False")))
					useSsl = false;
			} 
	        System.out.println("");
	        System.out.println("useSSL:" + useSsl);
	        
			// The one example main runs. Every example reads the static fields when it is called,
			// so any other example placed here would pick up the values just entered.
			printEmails();
			
    	}catch(ExchangeGeneralException ex){
    		ex.printStackTrace();
    	}
    }

	//==================================================================================
	// Contact examples
	//==================================================================================
	
    /**
     * This example creates a contact in the exchange server
     * @throws ExchangeGeneralException
     */
    public static void addContact() throws ExchangeGeneralException {
    	// Each example builds its own factory and connector, so the folder and authentication
    	// settings made on this connector affect only this method.
    	ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;
    	
    	//==========================================================================
    	// Create connector
    	//==========================================================================
        // This is the most basic method of creating a ExchangeConnectorInterface
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, 
        		password,exchangeType, useSsl, mailboxName);
        
        // Contacts are read and written in the folder with this name. printContacts sets the same
        // name, so it lists what this method adds.
        exchangeConnector.setContactsFolderName("Contactpersonen"); 
        
        // Form-based authentication is switched on, the static domain is applied and NTLM is
        // switched off. All three are set before addContact, the server call made below.
        exchangeConnector.setUseFba(true);
        exchangeConnector.setDomain(domain);
        exchangeConnector.setUseNTLMAuthentication(false);
        
        //create contact
        ExchangeContactDTO ecdto = new ExchangeContactDTO();
        // FileAs gets a timestamp suffix so repeated runs produce distinct entries. It reads the
        // clock separately from the unique id set further down, so the two numbers can differ by a
        // few milliseconds.
        ecdto.setFileAs("test contact" + System.currentTimeMillis());
        ecdto.setFirstName("test first"); 
        ecdto.setLastName("test last");
        ecdto.setEmail("test_email1@domain1.com");
        ecdto.setEmailDisplay("test1_email_display_name");
        ecdto.setEmail2("test_email2@domain1.com");
        ecdto.setEmail2Display("test2_email_display_name");
        ecdto.setEmail3("test_email3@domain1.com");
        ecdto.setEmail3Display("test3_email_display_name");
        ecdto.setBirthDay(new java.util.Date());
        ecdto.setTelMobile("111111111");
        ecdto.setTelHome2("222222222");
        ecdto.setHomeFax("333333333");
        ecdto.setOtherFax("444444444");
        ecdto.setWebAddress("web address");    
        
        ExchangeAddressDTO addressDto = new ExchangeAddressDTO();
        addressDto.setAddress1("setAddress1");
        addressDto.setAddress2("setAddress2");
        addressDto.setCity("setCity");
        addressDto.setCountryOrRegion("Country");
        addressDto.setPostcode("42445");
        addressDto.setProvinceOrState("Prov");
        addressDto.setStreet("setStreet");
        
        // The same address object is set as both the business and the other address, so both hold
        // identical values.
        ecdto.setBusinessAddress(addressDto);
        ecdto.setOtherAddress(addressDto);
        
        ecdto.setMailingAddressIndex(2);
        
        ecdto.setTextDescription("textDescription"); 
        
        // A raw Vector of two category names. The event and task examples build the same two-entry
        // list in the same way.
        Vector cat = new Vector();
        cat.add("cat-1");
        cat.add("cat-2");
        ecdto.setCategories(cat);
        
        //==========================================================================
        // Add contact
        //==========================================================================
        contactUniqueId = "" + System.currentTimeMillis();
        // The id is the current time in milliseconds as a decimal string, a 13-digit number for
        // present-day clocks. It is stored in contactUniqueId before the add so that deleteContact
        // can remove this contact later. Two adds in the same millisecond would produce the same
        // id.
        ecdto.setUniqueIdForUrl(contactUniqueId);
        
        System.out.println("Adding contact: " + contactUniqueId);
        
        exchangeConnector.addContact(ecdto);
                
        System.out.println("look at the contact list to see that the contact is added.");        
    }

    /**
     * This example shows how to update contacts  
     * @throws ExchangeGeneralException
     */
	public static void updateContacts() throws ExchangeGeneralException {
	    
		//Get exchange connector
 	    ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        
	    //get Contacts
	    ArrayList contacts = exchangeConnector.getContacts();
	    for (int i = 0; i < contacts.size(); i++) {
	        ExchangeContactDTO contact = (ExchangeContactDTO)contacts.get(i);
	        // Calling equals on the literal, not on the contact's email, means a contact with no
	        // email simply fails the test instead of throwing.
	        if("testUserDefined1@domain1.com".equals(contact.getEmail())){//find a specific contact, in real life u'll use uniqueIdForUrl
		        //change contact fields
		        contact.setFirstName(contact.getFirstName() + " *changed*");
		        
		        Vector cat = new Vector();
		        cat.add("cat-1");
		        cat.add("cat-2");
		        // The contact's categories are replaced with a new two-entry list rather than
		        // extended, so any earlier categories on a matching contact are dropped.
		        contact.setCategories(cat);
		        
    	        //save contact
		        exchangeConnector.updateContact(contact);
		        System.out.println("look at the contact list to see that the contact was updated.");
	        }
	        else
	        	System.out.println("contact was not updated."); 
	    }
	}
	
	/**
	 * This example shows how to delete a contact from the exchange server
	 * @throws ExchangeGeneralException
	 */
	public static void deleteContact() throws ExchangeGeneralException {
        //Get exchange connector
		ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;   
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
            
	    // A failure from deleteContact is printed and swallowed, so this method returns normally
	    // either way. The id is whatever the last contact-adding example stored, or null if none
	    // ran in this JVM run.
	    try {
	    	System.out.println("Deleting Contact: " + contactUniqueId);
	        exchangeConnector.deleteContact(contactUniqueId);                     	    
	    } catch (ExchangeGeneralException ex) {
	        ex.printStackTrace();
	    }	    
	}
	
	/**
	 * This example shows how to print contacts from the exchange server and how to read the contact fields
	 * @throws ExchangeGeneralException
	 */
	public static void printContacts() throws ExchangeGeneralException {
	    //Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);

        // The folder and authentication settings match addContact, so this listing covers the
        // folder that method writes to.
        exchangeConnector.setContactsFolderName("Contactpersonen"); 
        
        exchangeConnector.setUseFba(true);
        exchangeConnector.setDomain(domain);
        exchangeConnector.setUseNTLMAuthentication(false);
	    
	    //get Contacts
	    ArrayList contacts = exchangeConnector.getContacts();
	    // Prints each contact field by field. getUid appears under the exchange id label, and a
	    // field the server left empty prints as null through string concatenation.
	    for (int i = 0; i < contacts.size(); i++) {
	        ExchangeContactDTO contact = (ExchangeContactDTO)contacts.get(i);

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
	        // Only the first category is printed, and only when the contact has a category list at
	        // all. The label reads event because the line mirrors the event listings below.
	        if(contact.getCategories() != null)
	        	System.out.println("event " +i + " categories (the first one): " +  contact.getCategories().get(0));
	        System.out.println("");
	    }	      
	}
	
	//-----------------------------------------------------------------------------------------------------------------------------------------------------
	// Event Examples 
	//-----------------------------------------------------------------------------------------------------------------------------------------------------
	
	/**
	 * This example shows how to add an event with high importance to the exchange calendar. 
	 * 
	 * @throws ExchangeGeneralException
	 */
	
	public static void addEvent () throws ExchangeGeneralException {
	    
		//Get exchange connector
	    ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
	    ExchangeConnectorInterface exchangeConnector = null; 
	    exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
    	
    	// The pattern is parsed in the JVM's default time zone, so the same literal names a
    	// different instant on machines set to different zones. Every example in this class parses
    	// its dates this way.
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	java.util.Date startDate = null;
    	java.util.Date endDate = null;
		// If a parse fails, the trace is printed and the date stays null, and that null is then
		// set on the DTO unchanged. If only the second parse fails, the start is set and the end
		// is null.
		try {
			startDate = formatter.parse("2008-11-21 11:00:00");
			endDate = formatter.parse("2008-11-21 12:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}  
	    
	    //create event
	    ExchangeEventDTO ecdto = new ExchangeEventDTO();
	    // The timestamp id is stored in eventUniqueId right away so that updateEvent and
	    // deleteEvent can later address this event.
	    eventUniqueId = "" + System.currentTimeMillis();
	    
	    ecdto.setUniqueIdForUrl(eventUniqueId);
	    ecdto.setSubject("test event");
	    ecdto.setDescription("my test event");
	    ecdto.setStartDate(startDate);	    
	    ecdto.setEndDate(endDate); 
		// Reminder minutes and the reminder flag are set together. updateEvent later sends 30
		// minutes for the same id, so running both shows the change.
		ecdto.setReminderMinutesBeforeStart(15);
		ecdto.setReminderIsSet(true);
		
		//low=0 normal=1 high=2
	    ecdto.setImportance(2);
	    ecdto.setLocation("<test> location");///test all kind of chars (spaces etc ...)
	    
	    Vector cat = new Vector();
	    cat.add("cat-1");
	    cat.add("cat-2");
	    ecdto.setCategories(cat);

	    exchangeConnector.addEvent(ecdto);	
	    
	    System.out.println("look at: " + startDate + " events to see that the event was added.");
	}	
	
	
	/**
	 * Adds an event spanning the current day and records its id in eventUniqueId, replacing any id
	 * addEvent stored earlier in the run.
	 */
	public static void addAllDayEvent () throws ExchangeGeneralException {
		
	    System.out.println("============ addEventAllDayExample start =============");  
		//Get exchange connector
		ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;   
		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
	    
		//set start date
    	java.util.Date startDate = new Date();
	    
	    //set end date
    	java.util.Date endDate = new Date();
	    
	    //create event
	    ExchangeEventDTO ecdto = new ExchangeEventDTO();
	    
	    //set id
	    eventUniqueId = "" + System.currentTimeMillis();
	    // Start and end come from two separate new Date() calls, so both hold the current time
	    // within a few milliseconds of each other. The all-day flag set below is the only field
	    // here that gives the event a day's span.
	    ecdto.setUniqueIdForUrl(eventUniqueId);
	    
	    //set data
	    ecdto.setSubject("test all day event");
	    ecdto.setDescription("my allday test event");
	    ecdto.setStartDate(startDate);	    
	    ecdto.setEndDate(endDate); 
	    ecdto.setIsAllDayEvent(true);
	    
	    
	    // The same timestamp string is set both as the URL id and as the plain id of the DTO.
	    ecdto.setId(eventUniqueId);

	    //run add
	    exchangeConnector.addEvent(ecdto);		      
	    System.out.println("look at the todays events to see that the event was added.");
	    
	    System.out.println("============ addEventAllDayExample end =============");
	}	 	
	
	
	/**
	 * This example shows how to update an event in the exchange server
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void updateEvent () throws ExchangeGeneralException {

	    //Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;   
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
	    
	    //update a single event
        ExchangeEventDTO event = new ExchangeEventDTO();
        // A new DTO is built carrying only the stored id and the fields set below, instead of
        // fetching the event first; every other field of this object stays unset. If no add
        // example ran, eventUniqueId is null and so is this id.
        event.setUniqueIdForUrl(eventUniqueId);
        event.setDescription("my event2");
        event.setSubject("dev test2 updated");
		
		Vector cat = new Vector();
		cat.add("cat-1");
		cat.add("cat-2");
		// Sends 30 reminder minutes where addEvent used 15, so the update is visible after running
		// both examples.
		event.setReminderIsSet(true);
		event.setReminderMinutesBeforeStart(30);
        event.setCategories(cat);
        
	    // The DTO is printed through its own toString.
	    System.out.println("updating event: " + event);
	    exchangeConnector.updateEvent(event);	    
	}
	
	/**
	 * This example shows how to delete an event from the exchange server
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void deleteEvent() throws ExchangeGeneralException {
	    System.out.println("============= delete event example start. =========================");
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;  
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
	    // An error from deleteEvent is printed and not rethrown, and the end banner prints either
	    // way. eventUniqueId is not cleared after the delete, so running this twice targets the
	    // same id again.
	    try {
	        exchangeConnector.deleteEvent(eventUniqueId);   
	        System.out.println("event (eventUniqueId): " + eventUniqueId + " deleted.");
	    } catch (ExchangeGeneralException ex) {
	        ex.printStackTrace();
	    }
	    System.out.println("============= delete event example end. =========================");
	}
	
	
	/**
	 * This example shows how to get events from calendar using range and delete the first one
	 * @throws ExchangeGeneralException
	 */	
	public static void getEventsInRange() throws ExchangeGeneralException {	
	    //Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    java.util.Date startDate = null;
	    java.util.Date endDate = null;
	    try {
			// The day part of these literals is written with one digit. SimpleDateFormat still
			// parses it, because the numeric fields are separated by dashes and dd then accepts
			// one or two digits.
			startDate = formatter.parse("2006-12-5 21:00:00");
			endDate = formatter.parse("2006-12-7 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    
	    System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);
	    ArrayList events = exchangeConnector.getEvents(startDate, endDate, 5);
	    for (int i = 0; i < events.size(); i++) {
	        System.out.println("event " + i + " subject: " + ((ExchangeEventDTO)events.get(i)).getSubject());
	        System.out.println("event " + i + " location: " + ((ExchangeEventDTO)events.get(i)).getLocation());
	        System.out.println("event " + i + " location: " + ((ExchangeEventDTO)events.get(i)).getLocation());
	        
	        // Only the element at index 0 is deleted. The list was fetched before the delete, so
	        // the remaining iterations keep printing from it; a failed delete is printed and the
	        // loop continues.
	        try{
		        if(i==0){
		        	System.out.println("trying to delete event: " + ((ExchangeEventDTO)events.get(i)).getUniqueIdForUrl());
		        	exchangeConnector.deleteEvent(((ExchangeEventDTO)events.get(i)).getUniqueIdForUrl());
		        }
	        } catch (ExchangeGeneralException ex) {
	            ex.printStackTrace();
	        }
	    }	    
	}	
	
	/**
	 * This example shows how to get events filtered by dates and criteria
	 * */ 
	public static void getEventsFiltered() throws ExchangeGeneralException {
		System.out.println("====== getEventsFilteredExample start ==========");
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    java.util.Date startDate = null;
	    java.util.Date endDate = null;
	    try {
			startDate = formatter.parse("2008-12-28 08:00:00");
			endDate = formatter.parse("2008-12-29 21:00:00");  
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    
	    System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);
	    
		// The criteria constructor can throw InvalidSearchCriteriaException, so both its
		// construction and the search sit inside this try. The start banner has already printed,
		// but the end banner prints only when the search succeeds.
		try {
		    //set Filtered search critaria (can use regex)
		    EventSearchCriteria searchCriteria = new EventSearchCriteria
		    								(".*", ".*", ".*", 1, -1);	    
			// Each of the three text patterns is .*, which as a regular expression matches any
			// text, including an empty one, so these filters accept every event. The two integer
			// arguments are passed as given.
			ArrayList events2 = exchangeConnector.getEvents(startDate, endDate, searchCriteria);
		    
		    for (int i = 0; i < events2.size(); i++) {
		        System.out.println("event " + i + " subject: " + ((ExchangeEventDTO)events2.get(i)).getSubject());
		        System.out.println("event " + i + " location: " + ((ExchangeEventDTO)events2.get(i)).getLocation());
		        System.out.println("event " + i + " StartDate: " + ((ExchangeEventDTO)events2.get(i)).getStartDate());
		        System.out.println("event " + i + " EndDate: " + ((ExchangeEventDTO)events2.get(i)).getEndDate());
		        System.out.println("event " + i + " exchange id: " + ((ExchangeEventDTO)events2.get(i)).getUniqueIdForUrl());
		        System.out.println("event " + i + " description: " + ((ExchangeEventDTO)events2.get(i)).getDescription());
		    }	    
		    System.out.println("====== getEventsFilteredExample end ==========");
	    } catch (InvalidSearchCriteriaException e) {
	    	e.printStackTrace();//this is coding error, handle accordindgly
	    }                                                                                                              
	}		
	
	/**
	 * This example shows how to list calendar events 
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void listCalendarEvents() throws ExchangeGeneralException {
		//Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
		// The domain, form-based authentication and the calendar folder name are all set on this
		// connector before getEvents, so that fetch runs with them.
		exchangeConnector.setDomain(domain); 
    	exchangeConnector.setUseFba(true); 
    	exchangeConnector.setCalendarFolderName("Agenda");
        
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    java.util.Date startDate = null;
	    java.util.Date endDate = null;
	    
	    try {
			startDate = formatter.parse("2009-02-04 06:00:00");
			endDate = formatter.parse("2009-02-07 23:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    
	    System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);
	    
	    // This uses the two-argument getEvents, with no third argument, unlike printEventsSimple
	    // and getEventsInRange.
	    ArrayList events = exchangeConnector.getEvents(startDate, endDate);
	    for (int i = 0; i < events.size(); i++) {
	        System.out.println("event " + i + " getUniqueIdForUrl: " + ((ExchangeEventDTO)events.get(i)).getUniqueIdForUrl());
	        System.out.println("event " + i + " uid: " + ((ExchangeEventDTO)events.get(i)).getUid());
	        System.out.println("event " + i + " subject: " + ((ExchangeEventDTO)events.get(i)).getSubject());
	        System.out.println("event " + i + " location: " + ((ExchangeEventDTO)events.get(i)).getLocation());
	        System.out.println("event " + i + " busy status: " + ((ExchangeEventDTO)events.get(i)).getBusyStatus());
	        System.out.println("event " + i + " all day event: " + ((ExchangeEventDTO)events.get(i)).getIsAllDayEvent());
	        System.out.println("event " + i + " StartDate: " + ((ExchangeEventDTO)events.get(i)).getStartDate());
	        System.out.println("event " + i + " EndDate: " + ((ExchangeEventDTO)events.get(i)).getEndDate());
	        System.out.println("event " + i + " ReminderMinutesBeforeStart: " + ((ExchangeEventDTO)events.get(i)).getReminderMinutesBeforeStart());
	        System.out.println("event " + i + " isReminderIsSet: " + ((ExchangeEventDTO)events.get(i)).isReminderIsSet());
	        System.out.println("event " + i + " Is Recurrent event: " + ((ExchangeEventDTO)events.get(i)).getIsRecurrent());
	        System.out.println("event " + i + " isRecurrenceMasterRecord: " + ((ExchangeEventDTO)events.get(i)).isRecurrenceMasterRecord());
	        System.out.println("event Organizer: " + ((ExchangeEventDTO)events.get(i)).getOrganizer());
	        
	        System.out.println("event " + i + " priority: " + ((ExchangeEventDTO)events.get(i)).getPriority());
	        System.out.println("event " + i + " importance: " + ((ExchangeEventDTO)events.get(i)).getImportance());
	        System.out.println("event " + i + " sensitivity: " + ((ExchangeEventDTO)events.get(i)).getSensitivity());
	        
	        // Only the first category is printed, and only when the event has a category list.
	        if(((ExchangeEventDTO)events.get(i)).getCategories() != null)
	        	System.out.println("event " + i + " categories (the first one): " +  ((ExchangeEventDTO)events.get(i)).getCategories().get(0));
	        
	        // The attendee block runs only when getTo returns a list. Each entry is cast to
	        // ExchangeEventAttendeeDTO, and its display name, email address, type number and
	        // combined name-and-email string are printed.
	        if(((ExchangeEventDTO)events.get(i)).getTo() != null){
		        //the event has attendees
		        System.out.println("event " + i + " number of attendees: " + ((ExchangeEventDTO)events.get(i)).getTo().size());
		        for(int j = 0;j <((ExchangeEventDTO)events.get(i)).getTo().size();j++ ){
		            System.out.println("attendee " + j + ":" + ((ExchangeEventAttendeeDTO)((ExchangeEventDTO)events.get(i)).getTo().get(j)).getDisplayName() + " " + ((ExchangeEventAttendeeDTO)((ExchangeEventDTO)events.get(i)).getTo().get(j)).getEmailAddr() );
		            // The type is printed as a raw number. addEventWithMeetingRequests sets 1 and
		            // 3 on its attendees, so their events show those values here.
		            System.out.println("attendee " + j + " type (ATTENDEE_TYPE_REQUIRED=1, ATTENDEE_TYPE_=3)" + j +":" + ((ExchangeEventAttendeeDTO)((ExchangeEventDTO)events.get(i)).getTo().get(j)).getType());
		            System.out.println("attendee " + j + ":" + ((ExchangeEventAttendeeDTO)((ExchangeEventDTO)events.get(i)).getTo().get(j)).getDisplayNameAndEmailStr() );
		        }
	        }
	        
	        System.out.println("");
	    }	      
	}
	
	/**
	 * This example shows how to print simple standard exchange Calendar events 
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void printEventsSimple() throws ExchangeGeneralException {
		//Get exchange connector
		ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
		// Fetches one 15-hour window and prints the basic fields of each event.
		// printEventsWithNtlm follows the same flow with a different window and NTLM switched on.
		ExchangeConnectorInterface exchangeConnector = null;  
		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
		
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    java.util.Date startDate = null;
	    java.util.Date endDate = null;
	    
	    try {
			startDate = formatter.parse("2008-02-07 06:00:00");
			endDate = formatter.parse("2008-02-07 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    
	    System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);
	    
	    ArrayList events = exchangeConnector.getEvents(startDate, endDate, 5);
	    for (int i = 0; i < events.size(); i++) {
	        System.out.println("event " + i + " subject: " + ((ExchangeEventDTO)events.get(i)).getSubject());
	        System.out.println("event " + i + " location: " + ((ExchangeEventDTO)events.get(i)).getLocation());
	        System.out.println("event " + i + " StartDate: " + ((ExchangeEventDTO)events.get(i)).getStartDate());
	        System.out.println("event " + i + " EndDate: " + ((ExchangeEventDTO)events.get(i)).getEndDate());
	        System.out.println("event " + i + " isAllDay: " + ((ExchangeEventDTO)events.get(i)).getIsAllDayEvent());
	        System.out.println("event " + i + " priority: " + ((ExchangeEventDTO)events.get(i)).getPriority());
	        System.out.println("event " + i + " getUniqueIdForUrl: " + ((ExchangeEventDTO)events.get(i)).getUniqueIdForUrl());
	        System.out.println("event " + i + " importance (0-> low, 1-> normal, 2->high): " + ((ExchangeEventDTO)events.get(i)).getImportance());
	    }	      
	}	
	
	/**
	 * This example shows how to print calendar events using NTLM authentication
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void printEventsWithNtlm() throws ExchangeGeneralException {
		//Get exchange connector
		ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;  
		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
		
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    java.util.Date startDate = null;
	    java.util.Date endDate = null;
	    
	    try {
			startDate = formatter.parse("2008-02-27 06:00:00");
			endDate = formatter.parse("2008-02-27 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    
	    // The domain and NTLM authentication are set on the connector before getEvents, so the
	    // fetch below runs with them.
	    exchangeConnector.setDomain(domain);
	    exchangeConnector.setUseNTLMAuthentication(true);
	    
	    System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);
	    
	    ArrayList events = exchangeConnector.getEvents(startDate, endDate, 5);
	    for (int i = 0; i < events.size(); i++) {
	        System.out.println("event " + i + " subject: " + ((ExchangeEventDTO)events.get(i)).getSubject());
	        System.out.println("event " + i + " location: " + ((ExchangeEventDTO)events.get(i)).getLocation());
	        System.out.println("event " + i + " StartDate: " + ((ExchangeEventDTO)events.get(i)).getStartDate());
	        System.out.println("event " + i + " EndDate: " + ((ExchangeEventDTO)events.get(i)).getEndDate());
	        System.out.println("event " + i + " isAllDay: " + ((ExchangeEventDTO)events.get(i)).getIsAllDayEvent());
	        System.out.println("event " + i + " priority: " + ((ExchangeEventDTO)events.get(i)).getPriority());
	        System.out.println("event " + i + " getUniqueIdForUrl: " + ((ExchangeEventDTO)events.get(i)).getUniqueIdForUrl());
	        System.out.println("event " + i + " importance (0-> low, 1-> normal, 2->high): " + ((ExchangeEventDTO)events.get(i)).getImportance());
	    }	      
	}	
	
	/**
	 * Authenticates the user against the exchange server, using an empty password.
	 * @throws ExchangeGeneralException
	 */
	public static void authenticateUser() throws ExchangeGeneralException, HttpException {
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;  
        // The password argument is an empty literal rather than the static password, so this
        // example does not use what was typed at the prompt.
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, "",exchangeType, useSsl, mailboxName);

        exchangeConnector.setDomain(domain); 
    	exchangeConnector.setUseFba(true);      
	    
		// authenticate is the only server call here. If it throws, the exception propagates
		// through the declared types and the success line is never reached.
		exchangeConnector.authenticate();
		System.out.println("authenticated.");
	}
	
	//------------------------------------------------------------------------------------------------------------------------------------------------------
	// Email Examples
	//------------------------------------------------------------------------------------------------------------------------------------------------------	
	
	/**
	 * This method prints a list of email items.
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void printEmails() throws ExchangeGeneralException {
	    System.out.println("============== getEmailsExample() start ===========");
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    java.util.Date startDate = null;
	    
	    int numOfEmail = 10;//we use this number so not to pull out too many email items.
	    
	    // If parsing fails, startDate stays null and getEmails receives null as its first
	    // argument, the same shape getEmailsWithFba uses on purpose.
	    try {
			startDate = formatter.parse("2010-09-08 08:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    
	    // Only the start date and the limit are given; the two middle arguments are null.
	    ArrayList emailsArrayList = exchangeConnector.getEmails(startDate, null, null, numOfEmail);
	    
		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
		// Each item is cast to ExchangeEmailDTO. The recipient and sender getters are printed as
		// returned, so a value the server did not fill prints as null.
		for (int i = 0; i < emailsArrayList.size(); i++) {         
			ExchangeEmailDTO email1 = (ExchangeEmailDTO)emailsArrayList.get(i); 
			System.out.println("email1.getUniqueIdForUrl(): " + email1.getUniqueIdForUrl());
			System.out.println("email1.getSubject(): " + email1.getSubject());			
	        System.out.println("email1.getBody(): " + email1.getBody());
			System.out.println("email1.getDateReceived(): " + email1.getDateReceived());
			System.out.println("email1.getTo(): " + email1.getTo());
			System.out.println("email1.getFrom(): " + email1.getFrom());
			System.out.println("email1.isRead: " + email1.isRead());
			System.out.println("email1.getCc: " + email1.getCc());
			System.out.println("email1.getBcc: " + email1.getBcc());
			System.out.println("");
		}	    
	    System.out.println("============== getEmailsExample() end ============");
	}

	/**
	 * Reads up to 10 items starting from a fixed time out of the folder named below, instead of
	 * the folder the connector uses when no name is set.
	 */
	public static void printSentItems() throws ExchangeGeneralException {
		System.out.println("============= getEmailsSentItemsExample start ================");
		
		//Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
			    			
		//set sent items folder
		exchangeConnector.setEmailFolderName("Sent%20Items");
		
		// The folder name set above is written in URL-encoded form, with %20 standing for a space.
		// It stays set on this connector for the getEmails call below.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date startDate = null;
		
		int numOfEmail = 10;//we use this number so not to pull out too many email items.
		
		try {
			startDate = formatter.parse("2007-01-25 06:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		ArrayList emailsArrayList = exchangeConnector.getEmails(startDate, null, null, numOfEmail);
		
		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
		// The end banner sits inside this check, so an empty result prints only the size line and
		// no end banner.
		if(emailsArrayList.size() > 0){
			for (int i = 0; i < emailsArrayList.size(); i++) {         
				ExchangeEmailDTO email1 = (ExchangeEmailDTO)emailsArrayList.get(i); 
				System.out.println("email1 email1.getSubject(): " + email1.getSubject());			
		        System.out.println("email1.getBody(): " + email1.getBody());
		        System.out.println("email1.getHtmlBody(): " + email1.getHtmlBody());
				System.out.println("email1.getDateReceived(): " + email1.getDateReceived());
				System.out.println("email1.getTo(): " + email1.getTo());
				System.out.println("email1.getFrom(): " + email1.getFrom());
				System.out.println("email1.isRead: " + email1.isRead());
				System.out.println("email1.getCc: " + email1.getCc());
				System.out.println("email1.getBcc: " + email1.getBcc());
				System.out.println("");
			}
		
		
			System.out.println("============= getEmailsSentItemsExample end ================");
		}
	}

	//------------------------------------------------------------------------------------------------------------------------------------------------------
	// Task Examples
	//------------------------------------------------------------------------------------------------------------------------------------------------------
	
	/**
	 * This method gets the tasks from the exchange server and shows exactly how the fields are populated so you can cover all the 
	 * different use cases for your product.
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void printTasks() throws ExchangeGeneralException {
		
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;   
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);

        // Form-based authentication and the domain are set before getTasks, the only server call
        // in this method.
        exchangeConnector.setUseFba(true); 
        exchangeConnector.setDomain(domain);  
        
	    ArrayList tasks = exchangeConnector.getTasks();
	    
	    // An empty task list skips straight to the message in the else branch, and nothing is cast
	    // or indexed.
	    if((tasks.size()) > 0){
			// numToPrint is the smaller of the task count and 10. For example, 3 tasks print all
			// 3, and 25 tasks print the first 10 in the order getTasks returned them.
			int numToPrint;
		    if(tasks.size() < 10)
		    	numToPrint = tasks.size();
		    else    			
		    	numToPrint = 10;
		    
		    for (int j = 0; j < numToPrint; j++) {         
				ExchangeTaskDTO task1 = (ExchangeTaskDTO)tasks.get(j);
		        System.out.println("============ task " + j + " start =============================");	
			    System.out.println("task.subject(): " + task1.getSubject());
			    System.out.println("task.isComplete(): " + task1.isCompleted());
			    System.out.println("task.getDueDate(): " + task1.getDueDate());
			    System.out.println("task.getPercentComplete(): " + task1.getPercentComplete());
			    System.out.println("task.getPriority(): " + task1.getPriority());
			    System.out.println("task.getFrom(): " + task1.getFrom());
			    System.out.println("task.getCreationDate(): " + task1.getCreationDate());
			    System.out.println("task.getLastModifiedDate(): " + task1.getLastModifiedDate());
			    System.out.println("task.getStatus(): " + task1.getStatus());
		        // Only the first category is printed, and only when the task has a category list.
		        if(task1.getCategories() != null)
		        	System.out.println("task " + j + " categories (the first one): " +  task1.getCategories().get(0));
			    System.out.println("task.getUniqueIdForUrl(): " + task1.getUniqueIdForUrl());//url based id
				System.out.println("============ task " + j + " end =============================");	
		    }
		}
	    else{
	    	System.out.println("you dont have tasks.");
	    }	      
	}	
	
	/**
	 * This method add a task to the user exchange mailbox
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void addTask() throws ExchangeGeneralException {		
	    //create excange connector
		ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;
		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);		
		
		ExchangeTaskDTO task1 = new ExchangeTaskDTO();
		task1.setSubject("test task2");
		task1.setDescription("test desc2");
		// Priority, percent complete and status are passed as strings; updateTask later sets 2, 1
		// and 2 in the same string form.
		task1.setPriority("0");
		task1.setIsCompleted(false);
		task1.setPercentComplete("0");
		task1.setStatus("0");		
		// One formatter serves both dates below. Each parse has its own catch, so a bad due date
		// still lets the start date be set, and either date that fails stays null on the DTO.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date due = null;
		try {
			due = formatter.parse("2008-10-24 18:00:00");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		task1.setDueDate(due);
		
		java.util.Date startDate = null;
		try {
			startDate = formatter.parse("2008-10-22 13:00:00");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		task1.setStartDate(startDate);

        Vector cat = new Vector();
        cat.add("cat-1");
        cat.add("cat-2");
        task1.setCategories(cat);
		
		exchangeConnector.addTask(task1);
		// No id is set on the DTO before addTask, so taskUniqueId takes whatever value the DTO
		// holds once the call returns. updateTaskById and deleteTask then use that value.
		taskUniqueId = task1.getUniqueIdForUrl();
		System.out.println("task: " + taskUniqueId  + " created.");
	}

/**
 * This method add a task to another user exchange mailbox, you can only add a task to a user that the logged in user has permissions
 * 
 * 
 * @throws ExchangeGeneralException
 */
public static void addTaskForOtherMailbox() throws ExchangeGeneralException {		
    //create excange connector
	ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
	ExchangeConnectorInterface exchangeConnector = null;
	// Logs in with a fixed user name and opens a mailbox of the same fixed name, using the
	// password from the prompt. Only the host, password, type and SSL flag come from the static
	// settings.
	exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, "test2", password,exchangeType, useSsl, "test2");		
	
	ExchangeTaskDTO task1 = new ExchangeTaskDTO();
	task1.setSubject("test task2");
	task1.setDescription("test description2");
	task1.setPriority("0");
	task1.setIsCompleted(false);
	task1.setPercentComplete("0");
	task1.setStatus("0");
	
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	java.util.Date due = null;
	try {
		due = formatter.parse("2008-12-24 18:00:00");
	} catch (ParseException e1) {
		e1.printStackTrace();
	}
	task1.setDueDate(due);
	
	java.util.Date startDate = null;
	try {
		startDate = formatter.parse("2008-10-22 13:00:00");
	} catch (ParseException e1) {
		e1.printStackTrace();
	}
	task1.setStartDate(startDate);

	
    Vector cat = new Vector();
    cat.add("cat-1");
    cat.add("cat-2");
    task1.setCategories(cat);

    task1.setAssignEmail("test1@domain1.com");//(optional) in case you want to assign the task
    task1.setSendTask(true);
	
	exchangeConnector.addTask(task1);
	// As in addTask, the id is read back from the DTO after the call and overwrites taskUniqueId
	// for the later update and delete examples.
	taskUniqueId = task1.getUniqueIdForUrl();
	System.out.println("task: " + taskUniqueId  + " created.");
}
	
	/**
	 * This method receives all the users tasks and updates the first task, showing you how you can update most of the values
	 * with a small amount of code thanks to the simple and intuitive exchange DTOs
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void updateTask() throws ExchangeGeneralException {		
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        
	    // Only the first task returned is changed. When there are none, the else branch prints a
	    // message and nothing is sent.
	    ArrayList tasks = exchangeConnector.getTasks();
	    
	    if((tasks.size()) > 0){
		// The fields are printed before any setter runs, so this output shows the task as fetched.
		ExchangeTaskDTO task1 = (ExchangeTaskDTO)tasks.get(0);
	    System.out.println("task.subject(): " + task1.getSubject());
	    System.out.println("task.isComplete(): " + task1.isCompleted());
	    System.out.println("task.getDueDate(): " + task1.getDueDate());
	    System.out.println("task.getStartDate(): " + task1.getStartDate());
	    System.out.println("task.getPercentComplete(): " + task1.getPercentComplete());
	    System.out.println("task.getPriority(): " + task1.getPriority());
	    System.out.println("task.getStatus(): " + task1.getStatus());
	    System.out.println("task.getUniqueIdForUrl(): " + task1.getUniqueIdForUrl());
	         
	    //update all fields
	    task1.setSubject(task1.getSubject() + " u");
	    // The subject gained " u" on the line above, so three runs turn a subject S into S u u u.
	    // The remaining fields are replaced with fixed values whatever they held.
	    task1.setDescription("bla bla");
		task1.setPriority("2");
		task1.setIsCompleted(true);
		task1.setPercentComplete("1");
		
		task1.setStatus("2");
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date due = null;
		try {
			due = formatter.parse("2007-01-16 18:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		task1.setDueDate(due);
		
		java.util.Date startDate = null;
		try {
			startDate = formatter.parse("2007-01-13 13:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		task1.setStartDate(startDate);
		
		// The whole fetched DTO goes back to updateTask, carrying its other fields as they were
		// read together with the changes above.
		exchangeConnector.updateTask(task1);
		System.out.println("task: " + task1.getUniqueIdForUrl()  + " updated.");
	    }
	    else{
	    	System.out.println("you dont have tasks.");
	    }
	}

	/**
	 * This method updates a single task thet we know the id of by setting only some of the poperties of the DTO this can 
	 * be useful if all you want to update is the status property for example. only set the properties you want to change and 
	 * you are good to go.
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void updateTaskById() throws ExchangeGeneralException {		
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        
		// A fresh DTO with only its id, subject and status set, unlike updateTask, which sends
		// back a fully fetched task. taskUniqueId must already hold an id from addTask or
		// addTaskForOtherMailbox in this run.
		ExchangeTaskDTO task1 = new ExchangeTaskDTO();
		task1.setUniqueIdForUrl(taskUniqueId);//must to update the id of the item in order for it to be updated.
	    task1.setSubject("subject updated");//only change the subject

		task1.setStatus("2"); //only change the status
		
		exchangeConnector.updateTask(task1);
		System.out.println("task: " + task1.getUniqueIdForUrl()  + " updated.");
	}
	
	/**
	 * This method deletes the task we just created.
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void deleteTask() throws ExchangeGeneralException  {
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;    
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        
	    // A delete failure is printed and swallowed, and taskUniqueId keeps its value afterwards.
	    try {
	    	System.out.println("Deleting task: " + taskUniqueId);
	        exchangeConnector.deleteTask(taskUniqueId);
	    } catch (ExchangeGeneralException ex) {
	        ex.printStackTrace();
	    }	  		
	}
	
	// This example shows how to create and send calendar meeting requests 
	public static void addEventWithMeetingRequests() throws ExchangeGeneralException {
		System.out.println("============= addEventWithMeetingReqsExample start. ==========");
	    //Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
                
	    // The organizer and attendee addresses are literals, independent of the user the connector
	    // logs in as.
	    String organizer = "test1@domain1.com";
	    String attendee1 = "test2@domain1.com";
	    
	    String attendee2 = "test3@domain1.com";
	    
	    //------------------------------------------------------
	    // do not send the meeting requests
	    //------------------------------------------------------
	    exchangeConnector.setSendMeetingReqs(false);
	    
	    // The flag set just above is on this same connector, and addEvent further down is the call
	    // it governs here.
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    java.util.Date startDate = null;	    
	    java.util.Date endDate = null;

	    try {
			startDate = formatter.parse("2008-07-23 21:00:00");
			endDate = formatter.parse("2008-07-23 21:30:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    
	    ExchangeEventDTO event1 = new ExchangeEventDTO();
	    
	    //------------------------------------------------------
	    // Organizer
	    //------------------------------------------------------
	    ExchangeEventAttendeeDTO organizerDto = new ExchangeEventAttendeeDTO();
	    organizerDto.setEmailAddr(organizer);
	    // The organizer is recorded twice: as the From attendee DTO and as the plain address
	    // string read back from that DTO.
	    event1.setFrom(organizerDto);
	    event1.setOrganizer(organizerDto.getEmailAddr());

	    //------------------------------------------------------
	    // First Attendee
	    //------------------------------------------------------
	    ExchangeEventAttendeeDTO attendee1Dto = new ExchangeEventAttendeeDTO();
	    attendee1Dto.setType(1); //required
	    attendee1Dto.setEmailAddr(attendee1);	    
	    event1.addTo(attendee1Dto);
		
	    //second Attendee
	    ExchangeEventAttendeeDTO attendee2Dto = new ExchangeEventAttendeeDTO();
	    // The second attendee is given type 3, against type 1 for the first. listCalendarEvents
	    // prints these numbers back through getType.
	    attendee2Dto.setType(3);
	    attendee2Dto.setEmailAddr(attendee2);
	    event1.addTo(attendee2Dto);


	    event1.setSubject("test event1");
	    event1.setLocation("test location");
	    event1.setDescription("test description");
	    event1.setStartDate(startDate);
	    event1.setEndDate(endDate);
	    event1.setImportance(2);
	    // The busy status is given as text; listCalendarEvents prints it back through
	    // getBusyStatus.
	    event1.setBusyStatus("Busy");

	    
	    // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch; the JVM
	    // raises it when a class needed at that point cannot be loaded from the classpath. After
	    // printing the hint, the method continues to its final line.
	    try{
	    	exchangeConnector.addEvent(event1);
	    }
	    catch(NoClassDefFoundError e){
	    	e.printStackTrace();
	    	System.out.println("you probelby missing the optional package,"); 
	    	System.out.println("download from: http://downloads.example/optional1.1.zip");
	    }
	    
	    System.out.println("look at: " + startDate + " events to see that the event was added.");
	}	
	
	
	//This method accepts the meeting requests found in the mailbox
	public static void acceptMeetingRequests() throws ExchangeGeneralException {
		System.out.println("============== acceptMeetingExample() start ===========");
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date startDate = null;
		
		int numOfEmail = 100;//we use this number so not to pull out too many email items.
		
		try {
			startDate = formatter.parse("2007-01-25 06:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}


		//------------------------------------------------------------------------------
		// request the full email string
		//------------------------------------------------------------------------------ 
		exchangeConnector.setGetFullEmailStr(true);
		
		// Up to 100 items are read from a fixed start time. Each one is checked, and every meeting
		// request among them is accepted, not only the first.
		ArrayList emailsArrayList = exchangeConnector.getEmails(startDate, null, null, numOfEmail);
		
		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
		for (int i = 0; i < emailsArrayList.size(); i++) {         
			ExchangeEmailDTO email1 = (ExchangeEmailDTO)emailsArrayList.get(i); 
			System.out.println("subject: " + email1.getSubject());
			
			// Items that are not meeting requests only get their subject printed.
			if(email1.isMeetingRequest()){
				System.out.println("found meeting request email accepting ...");
				System.out.println(email1.getEmailStr());//show to email for debug
				//show meeting description (if exist)
				System.out.println("getMeetingStartTimeStr: " + email1.getMeetingStartTimeStr());
				System.out.println("getMeetingDescription: " + email1.getMeetingDescription());
				System.out.println("getMeetingReqLocation: " + email1.getMeetingReqLocation());

				exchangeConnector.accept(email1);				
				
			}
		}
	}
	
	/**
	 * This example shows how to get public email from exchage public folder
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void printPublicEmails() throws ExchangeGeneralException {
	    System.out.println("============== getEmailsExample() start ===========");
	    //Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        // An empty exchange type and the mailbox name public are used instead of the static
        // values. printPublicCalendarEvents opens the public store the same way.
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,"", useSsl, "public");
        
		//set default Email exchange folder to public email, this is needed to set!
		exchangeConnector.setEmailFolderName("public%20email");		
	    
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    java.util.Date startDate = null;
	    
	    int numOfEmail = 10;//we use this number so not to pull out too many email items.
	    
	    try {
			startDate = formatter.parse("2007-10-03 17:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    
	    ArrayList emailsArrayList = exchangeConnector.getEmails(startDate, null, null, numOfEmail);
	    
		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
		for (int i = 0; i < emailsArrayList.size(); i++) {         
			ExchangeEmailDTO email1 = (ExchangeEmailDTO)emailsArrayList.get(i); 
			System.out.println("email1.getUniqueIdForUrl(): " + email1.getUniqueIdForUrl());
			System.out.println("email1.getSubject(): " + email1.getSubject());			
			System.out.println("email1.getDateReceived(): " + email1.getDateReceived());
			System.out.println("email1.getTo(): " + email1.getTo());
			System.out.println("email1.getFrom(): " + email1.getFrom());
			System.out.println("email1.isRead: " + email1.isRead());
			System.out.println("email1.getCc: " + email1.getCc());
			System.out.println("email1.getBcc: " + email1.getBcc());
			System.out.println("");
		}	    
	    System.out.println("============== getEmailsExample() end ============");
	}	
	
	/**
	 * This example shows how to get list of exchange folders and subfolders
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void printFolders() throws ExchangeGeneralException {
		//Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
				
		exchangeConnector.setUseFba(true); 
        exchangeConnector.setDomain(domain); 
	    
	    // Each root folder prints its URL and name. Subfolders are fetched for only the root
	    // folder named exactly emails_test, one level deep.
	    ArrayList rootFolders = exchangeConnector.getRootFolders();	        
	    String folderUrl = null;
	    String folderName = null;
	    FolderDTO folder = null;
	    for (int i = 0; i < rootFolders.size(); i++) {
	    	folder = (FolderDTO)rootFolders.get(i);
	    	folderUrl = folder.getUrl();
	    	folderName = folder.getName();
	    	System.out.println("folder Url: " + folderUrl);
	    	System.out.println("folder name: " + folderName);
	    	
	    	String subFolder = null;
	    	// getFolders takes the folder URL, not the name, which is why the loop keeps both
	    	// values for each root folder.
	    	if(folderName.equals("emails_test")){
		    	ArrayList folders = exchangeConnector.getFolders(folderUrl);
		    	for (int j = 0; j < folders.size(); j++) {
		    		FolderDTO currentfolder = (FolderDTO)folders.get(j);
		    		subFolder = currentfolder.getUrl();
		    		System.out.println("subfolder Url: " + subFolder);
		    	}
	    	}
		}	  
	}	
	
	//This example shows how to search exchange calendar events by search critaria
	public static void getEventsFilteredByCriteria() throws ExchangeGeneralException {
	    //Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
	    
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    java.util.Date startDate = null;
	    java.util.Date endDate = null;
	    try {
			startDate = formatter.parse("2007-02-01 08:00:00");
			endDate = formatter.parse("2007-02-01 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		} 
	    
	    System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);
	    // events is declared outside the try but is assigned and used only inside it.
	    ArrayList events = null;
	    try {
		    // Each pattern .*test.* matches any text that contains test somewhere, with anything
		    // before or after it. The criteria object is built inside the try because its
		    // constructor can throw InvalidSearchCriteriaException.
		    OREventSearchCriteria cri = new OREventSearchCriteria(".*test.*", ".*test.*", ".*test.*", -1, -1);	    
				events = exchangeConnector.getEvents(startDate, endDate, cri);
		    
		    for (int i = 0; i < events.size(); i++) {
		        System.out.println("event " + i + " subject: " + ((ExchangeEventDTO)events.get(i)).getSubject());
		        System.out.println("event " + i + " location: " + ((ExchangeEventDTO)events.get(i)).getLocation());
		        System.out.println("event " + i + " description: " + ((ExchangeEventDTO)events.get(i)).getDescription());
		    }
	    } catch (InvalidSearchCriteriaException e) {
	    	e.printStackTrace();
	    }	    
	}
	
	//This example authenticates and deletes the first event found in the given range
	public static void deleteFirstEvent() throws ExchangeGeneralException, HttpException {
		System.out.println("deleting the first event");
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        // authenticate runs before any fetch, so a login failure stops the method before events
        // are read. Its HttpException is declared, not caught.
        exchangeConnector.authenticate();
        
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    java.util.Date startDate = null;
	    java.util.Date endDate = null;
	    try {
			startDate = formatter.parse("2007-01-24 21:00:00");
			endDate = formatter.parse("2007-02-14 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    
	    ArrayList events = exchangeConnector.getEvents(startDate, endDate, 100);
	    // Nothing is deleted when the three-week window holds no events; otherwise only element 0
	    // is removed, by its URL id.
	    if(events.size() > 0){
	    	System.out.println("Trying to Delete the first eventevent 0 subject: " + ((ExchangeEventDTO)events.get(0)).getSubject() + "event 0 subject: " + ((ExchangeEventDTO)events.get(0)).getUniqueIdForUrl());
	    	exchangeConnector.deleteEvent(((ExchangeEventDTO)events.get(0)).getUniqueIdForUrl());
	    }
	}
	
	public static void printCalendarEvents() throws ExchangeGeneralException {
	    //Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;   
        String mailbox = "public";
        int count = 0;
        String emptyValue = "";
        // The connector opens the static mailbox; the local mailbox, count and emptyValue values
        // are not passed to it.
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        // The calendar folder name is given already URL-encoded, in the same way the other folder
        // names in these examples are.
        exchangeConnector.setCalendarFolderName("%D7%A4%D7%92%D7%99%D7%A9%D7%95%D7%AA");
	    
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    java.util.Date startDate = null;
	    java.util.Date endDate = null;
	    
	    try {
			startDate = formatter.parse("2007-06-07 06:00:00");
			endDate = formatter.parse("2007-06-07 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    
	    System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);
	    
	    ArrayList events = exchangeConnector.getEvents(startDate, endDate, 100);
	    for (int i = 0; i < events.size(); i++) {
	        System.out.println("event " + i + " subject: " + ((ExchangeEventDTO)events.get(i)).getSubject());
	        System.out.println("event " + i + " location: " + ((ExchangeEventDTO)events.get(i)).getLocation());
	        System.out.println("event " + i + " all day event: " + ((ExchangeEventDTO)events.get(i)).getIsAllDayEvent());
	        System.out.println("event " + i + " Is Recurrent event: " + ((ExchangeEventDTO)events.get(i)).getIsRecurrent());
	    }	      
	}	
	
	//This example shows how to get public mailbox events
	public static void printPublicCalendarEvents() throws ExchangeGeneralException {
	    //Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;     
        String mailbox = "public";
        int count = 0;
        // An empty exchange type and the public mailbox are used, as in printPublicEmails.
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,"", useSsl, mailbox);
        // The folder path reaches a nested folder, with a slash between levels and %20 for each
        // space.
        exchangeConnector.setCalendarFolderName("public%20events/nested%20events");
	    
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    java.util.Date startDate = null;
	    java.util.Date endDate = null;
	    
	    try {
			startDate = formatter.parse("2007-06-07 06:00:00");
			endDate = formatter.parse("2007-06-07 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    
	    System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);
	    
	    ArrayList events = exchangeConnector.getEvents(startDate, endDate, 100);
	    for (int i = 0; i < events.size(); i++) {
	        System.out.println("event " + i + " subject: " + ((ExchangeEventDTO)events.get(i)).getSubject());
	        System.out.println("event " + i + " location: " + ((ExchangeEventDTO)events.get(i)).getLocation());
	        System.out.println("event " + i + " all day event: " + ((ExchangeEventDTO)events.get(i)).getIsAllDayEvent());
	        System.out.println("event " + i + " Is Recurrent event: " + ((ExchangeEventDTO)events.get(i)).getIsRecurrent());
	    }	      
	}		
	
	//This example shows how to get exchange event by its url based unique id, 
	//we got a unique id by searching calendar events by date see getEvents example
	public static void getEventByUniqueId() throws ExchangeGeneralException {
		System.out.println("=========== getEventByUniqueIdForUrlExample start ===================");
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;  
        String eventUniquIdForUrl = "1208264054743";//this value is generated by the exchange when we create/ read event, for update/get by its id   
	    exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);

	    
	    System.out.println("getting event by eventUniquIdForUrl: " + eventUniquIdForUrl);
	    
	    // The id is a fixed literal, so this returns a real event only if an event with that id
	    // exists in the calendar. The fields printed below come straight from the returned DTO.
	    ExchangeEventDTO event = exchangeConnector.getEventByUniqueIdForURL(eventUniquIdForUrl);
	    
	    System.out.println("event subject: " + event.getSubject());
	    System.out.println("event Organizer: " + event.getOrganizer());
	    System.out.println("event location: " + event.getLocation());
	    System.out.println("event all day event: " + event.getIsAllDayEvent());
	    System.out.println("event Is Recurrent event: " + event.getIsRecurrent());
	    System.out.println("event ReminderMinutesBeforeStart: " + event.getReminderMinutesBeforeStart());
	    System.out.println("event isReminderIsSet: " + event.isReminderIsSet());
	    
	    System.out.println("=========== getEventByUniqueIdForUrlExample end ====================");
	}
	
	//This example shows how to get and update an event
	public static void updateEventBySubject() throws ExchangeGeneralException {
		System.out.println("======================= getEventAndUpdateIt start =================");
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;  

        String subjectToFind = "outlook";//this subject exist in our calendar
	    exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
	    	    
	    //get events in range 	    
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    java.util.Date startDate = null;
	    java.util.Date endDate = null;
	    
	    try {
			startDate = formatter.parse("2008-10-20 06:00:00");
			endDate = formatter.parse("2008-10-23 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	    
	    System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);
	    
	    // Only events whose subject equals the literal exactly, including case, are changed. Each
	    // match gets " updated" appended to its description, so a description D becomes "D
	    // updated"; a null description becomes "null updated", because string concatenation
	    // renders null that way.
	    ArrayList events = exchangeConnector.getEvents(startDate, endDate, 5);
	    
	    //loop events, find Event by subject
	    for (int i = 0; i < events.size(); i++) {
	    	ExchangeEventDTO event = (ExchangeEventDTO)events.get(i);
	    	
	    	//if subject is equal
	    	if(subjectToFind.equals(event.getSubject())){
	    		//update dto object field
	    		String newDesc = event.getDescription() + " updated";
	    		System.out.println("event id: " + event.getUniqueIdForUrl() + " subject: " + 
	    		event.getSubject() + " found, updeting desctiption: " + event.getDescription() +" to new description: " + newDesc);
	    		
	    		event.setDescription(newDesc);
	    		
	    		//update event
	    		exchangeConnector.updateEvent(event);
	    		
	    	}
	    }	    
	    System.out.println("======================= getEventAndUpdateIt end =================");
	}
	
	/**
	 * This example shows how to get emails that are stored in exchange using fba over ssl
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void getEmailsWithFba() throws ExchangeGeneralException {
		System.out.println("============== getEmailsWithFBAExample() start ===========");
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;        
		// This local shadows the static useSsl, so this example always connects over SSL, whatever
		// was entered at the prompt.
		boolean useSsl = true;        
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
		exchangeConnector.setDomain(domain); 
    	exchangeConnector.setUseFba(true); 
			    
		int numOfEmail = 10;//we use this number so not to pull out too many email items.
    	
		// Every argument except the limit is null, so unlike printEmails no start date is given.
		ArrayList emailsArrayList = exchangeConnector.getEmails(null, null, null, numOfEmail);
		
		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
		if(emailsArrayList.size() > 0){//do we have an email
			// i runs from 0 up to size minus 1, the same bound as i < size in the other loops.
			for (int i = 0; i <= (emailsArrayList.size() -1); i++) {
				ExchangeEmailDTO email1 = null;    
				System.out.println("email " + i + " information: ");
				
				email1 = (ExchangeEmailDTO)emailsArrayList.get(i);
				System.out.println("email.getUniqueIdForUrl(): " + email1.getUniqueIdForUrl());
				System.out.println("email.getDateReceived(): " + email1.getDateReceived());
				System.out.println("email.getSubject(): " + email1.getSubject());
				System.out.println("email.getFromEmailName(): " + email1.getFromEmailName());
				if((email1.getToEmailAddresses()) != null && email1.getToEmailAddresses().length > 0)
					System.out.println("email.getToEmailNames()[0]: " + email1.getToEmailNames()[0]);
															
				
				// Only the second email, at index 1, has its full text body printed. Every other
				// email just reports which kind of body it has, checking the HTML body first, so
				// an email with both kinds is reported as HTML.
				if(i == 1){
			    	System.out.println("======================================================");
			        System.out.println("email.getBody(): " + email1.getBody());
			        System.out.println("======================================================");
			    }
			    else{    	
			    	if(email1.getHtmlBody() != null)
			    		System.out.println("----------the email is mimeOLE, use getHtmlBody() to get the body (as html)");
			    	else
			    		if(email1.getBody() != null)
			    			System.out.println("----------Text Body, use email.getBody() to get the body");
			    }
			}
		}
		System.out.println("============== getEmailsWithFBAExample() end ============");
	}	
	
	/**
	 * Deletes an email with the subject jectest, checking the unique id for the subject
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void deleteEmailBySubject() throws ExchangeGeneralException {
		System.out.println("============== deleteEmailExample() start ===========");
		System.out.println("Going to delete an email with subject jectest make sure you have one in your inbox");
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        exchangeConnector.setDeletedFolderName("Deleted%20Items");
        
		ArrayList emailsArrayList = exchangeConnector.getEmails(null, null, null, 10);
		ExchangeEmailDTO email1 = null;
		// The loop stops at the first email whose subject is exactly jectest. Without a match,
		// email1 is left holding the last email read.
		for (int i = 0; i < emailsArrayList.size(); i++) {
			email1 = (ExchangeEmailDTO)emailsArrayList.get(i);
			if("jectest".equals(email1.getSubject()))
				break;
		}
		// email1 is null only when the list is empty, and then nothing but the banners prints.
		// Otherwise the subject is checked again to tell a real match from the last email left by
		// the loop. Example: subjects a, jectest, b stop at index 1 and delete that email;
		// subjects a, b leave email1 at b and print the not-found message.
		if(email1 != null){
			if(!"jectest".equals(email1.getSubject()))
				System.out.println("didnt find email with subject jectest");
			else
				exchangeConnector.deleteEmail(email1.getUniqueIdForUrl());
		}
		System.out.println("============== deleteEmailExample() end ============");
	}
	
	/**
	 * Deletes an email with the subject jectest, checking the subject
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void deleteEmailWithSubjectCheck() throws ExchangeGeneralException {
		System.out.println("============== deleteEmailExample() start ===========");
		System.out.println("Going to delete an email with subject jectest make sure you have one in your inbox");
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        exchangeConnector.setDeletedFolderName("Deleted%20Items");
        
		ArrayList emailsArrayList = exchangeConnector.getEmails(null, null, null, 10);
		ExchangeEmailDTO email1 = null;
		// Same search as deleteEmailBySubject: the first exact match wins, and the subject is
		// checked again after the loop because email1 may hold the last non-matching item.
		for (int i = 0; i < emailsArrayList.size(); i++) {
			email1 = (ExchangeEmailDTO)emailsArrayList.get(i);
			if("jectest".equals(email1.getSubject()))
				break;
		}
		if(email1 != null){
			if(!"jectest".equals(email1.getSubject()))
				System.out.println("didnt find email with subject jectest");
			else
				exchangeConnector.deleteEmail(email1.getUniqueIdForUrl());
		}
		System.out.println("============== deleteEmailExample() end ============");
	}
	
	/**
	 * Deletes the email created in the drafts folder
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void deleteDraftEmail() throws ExchangeGeneralException {
		System.out.println("============== deleteEmailExample() start ===========");
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        // Points the email folder at drafts, where createEmailInFolder put the item, before
        // deleting by emailUniqueId. That id is null unless createEmailInFolder ran earlier in
        // this run, and any failure propagates to the caller.
        exchangeConnector.setEmailFolderName("drafts");
        exchangeConnector.deleteEmail(emailUniqueId);
		System.out.println("============== deleteEmailExample() end ============");
	}
	
	/**
	 * Creates an email in a folder of the mailbox
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void createEmailInFolder() throws ExchangeGeneralException {
		System.out.println("============== createEmailInFolderExample() start ===========");
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        exchangeConnector.setEmailFolderName("drafts");
        
	    ExchangeEmailDTO exchangeEmailDTO = new ExchangeEmailDTO();
	    // emailUniqueId is stored before the create call so that deleteDraftEmail can find this
	    // item later.
	    emailUniqueId = "" + System.currentTimeMillis();
	    exchangeEmailDTO.setUniqueIdForUrl(emailUniqueId);
	    exchangeEmailDTO.setSubject("test email for drafts");
	    exchangeEmailDTO.setBody("test body");
	    exchangeEmailDTO.setFrom("test2@domain1.com");
	    // To holds two addresses in one comma-separated string, starting with a space.
	    exchangeEmailDTO.setTo(" user1@domain.com, user1@domain.com");
	    exchangeEmailDTO.setCc("test1@domain1.com");
	    exchangeEmailDTO.setBcc("tuti@domain.com");
	    
	    exchangeConnector.createOrUpdateEmail(exchangeEmailDTO);
	    // getEmailFolderName reports the folder set above on this same connector.
	    System.out.println("email: " + exchangeEmailDTO.getUniqueIdForUrl() + " create or updated, check the folder: " + exchangeConnector.getEmailFolderName());
		System.out.println("============== createEmailInFolderExample() end ============");
	}
	
	/**
	 * Send an email 
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void sendEmail() throws ExchangeGeneralException {
		System.out.println("============== sendEmailExample() start ===========");
		String from = "test1@domain1.com";
		
		//get connector
	    ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
	    ExchangeConnectorInterface exchangeConnector = null; 
	    exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
		
		//create dto object
	    ExchangeEmailDTO exchangeEmailDTO = new ExchangeEmailDTO();
	    // The timestamp id stays local and is not stored in emailUniqueId, so deleteDraftEmail is
	    // not pointed at the sent message.
	    String uniqueIdForUrl = "" + System.currentTimeMillis();
	    exchangeEmailDTO.setUniqueIdForUrl(uniqueIdForUrl);
	    exchangeEmailDTO.setSubject("test email for send");
	    exchangeEmailDTO.setBody("test body for send");
	    exchangeEmailDTO.setFrom(from);
	    exchangeEmailDTO.setTo("test2@domain1.com");
	    exchangeEmailDTO.setCc("test3@domain1.com");
	    
		//send email
	    exchangeConnector.sendEmail(exchangeEmailDTO);
		System.out.println("============== sendEmailExample() end ============");
	}
	
	/**
	 * Sends an email that already exists in the drafts folder of the logged in user,
	 * identified by its uniqueIdForUrl.
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void sendExistingEmail() throws ExchangeGeneralException {
		System.out.println("============== sendEmailThatExistsInExchangeExample() start ===========");
		
		//get connector
	    ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();

	    ExchangeConnectorInterface exchangeConnector = null; 
	    // Sets the drafts folder and then calls sentEmail, a separate method from sendEmail, with
	    // a fixed id literal. An item with that id must already exist in the drafts folder.
	    exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
		
		//set drafts folder
	    exchangeConnector.setEmailFolderName("drafts");	  	    
	    
		//send pre existing email
	    exchangeConnector.sentEmail("1187875469932");
		System.out.println("============== sendEmailThatExistsInExchangeExample() end ===========");
	}	
	
	
	/**
	 * Get attachments
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void saveEmailAttachments() throws ExchangeGeneralException {
		System.out.println("============== getAttachmensExample() start ===========");
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date startDate = null;

		try {
			startDate = formatter.parse("2007-03-02 13:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The one-argument getEmails takes only the start date.
		ArrayList emailsArrayList = exchangeConnector.getEmails(startDate);		

		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());        	
		ExchangeEmailDTO email1 =null;
		// saved stops further downloads once the first email with attachments has been handled.
		// Later emails are still listed with their URL and attachment flag.
		boolean saved = false;
		for (int i = 0; i < emailsArrayList.size(); i++) {         			
			email1 = (ExchangeEmailDTO)emailsArrayList.get(i); 
			System.out.println("email1.getUrl(): " + email1.getUrl());
			
			System.out.println("email1.hasAttachment(): " + email1.hasAttachment());
			if(email1.hasAttachment() && saved == false){//get the first attachemnt and save it
				System.out.println("getting attachments for: " + email1.getUrl());
				// getAttachments takes the item URL, not its unique id. The event, contact and
				// task examples below call it the same way.
				AttachmentDTO[] atts = exchangeConnector.getAttachments(email1.getUrl()); //get the attachments array
				// The attachment name from the server is cut to its last path part by
				// attachmentFileName, so the file is written to the working directory.
				String fileName = attachmentFileName(atts[0].getName()); //get the name of the attachment
				byte[] byteData = atts[0].getByteData(); //get the byte array      
				System.out.println("attachments[0].getName(): " + atts[0].getName());
		        System.out.println("attachments[0].getByteData().length: " + byteData.length);
		        // saved is set before the write, so a failed write still counts as the single
		        // download attempt.
		        saved = true;
		        
				// save it to the file system
		        File file = new File(fileName);
		        try {
		            // try-with-resources closes the stream even when write throws.
		            // FileOutputStream replaces any existing file of the same name.
		            try (FileOutputStream fos = new FileOutputStream(fileName)) {
		                fos.write(byteData);
		            }
		            System.out.println("saved attachment to file system successfully.");
		        } catch (FileNotFoundException fnfe) {
		        	fnfe.printStackTrace();
		        } catch (IOException ioe) {	        	
		        	ioe.printStackTrace();		        
		        }
			}

			System.out.println("");
		}
		System.out.println("============== getEmailAttachmensExample() end ============");
	}
	
	/**
	 * Get attachments examples
	 * 
	 * @throws ExchangeGeneralException
	 */	
	public static void saveEventAttachments() throws ExchangeGeneralException {
		System.out.println("============== getEventAttachmensExample() start ===========");
		//Get exchange connector
		ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null; 
		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date startDate = null;
		java.util.Date endDate = null;
		
		try {
			startDate = formatter.parse("2008-10-23 06:00:00");
			endDate = formatter.parse("2008-10-23 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);
		
		ArrayList events = exchangeConnector.getEvents(startDate, endDate);
		ExchangeEventDTO event1 = null;
		boolean saved = false;
		for (int i = 0; i < events.size(); i++) {
			event1 = (ExchangeEventDTO)events.get(i);
			System.out.println("event " + i + " getUniqueIdForUrl: " + event1.getUniqueIdForUrl());
			System.out.println("event " + i + " uid: " + event1.getUid());      
			
			
			// saved turns true only once an event actually has attachments. getAttachments is
			// therefore called for each event in turn until one returns a non-empty array, and
			// after that the remaining events are only listed.
			if(saved == false){//get attachments of the first event fora demostration
				System.out.println("getting attachments for: " + event1.getUrl());
				AttachmentDTO[] atts = exchangeConnector.getAttachments(event1.getUrl()); //get the attachments array
				// A null or empty array prints No Attachments and leaves saved false, so the next
				// event is tried.
				if(atts != null && atts.length > 0){
					String fileName = attachmentFileName(atts[0].getName()); //get the name of the attachment
					byte[] byteData = atts[0].getByteData(); //get the byte array      
					System.out.println("attachments[0].getName(): " + atts[0].getName());
			        System.out.println("attachments[0].getByteData().length: " + byteData.length);
			        saved = true;
			        
					// save it to the file system
			        File file = new File(fileName);
			        try {
			            try (FileOutputStream fos = new FileOutputStream(fileName)) {
			                fos.write(byteData);
			            }
			            System.out.println("saved attachment to file system successfully.");
			        } catch (FileNotFoundException fnfe) {
			        	fnfe.printStackTrace();
			        } catch (IOException ioe) {	        	
			        	ioe.printStackTrace();		        
			        }
				}
				else
					System.out.println("No Attachments");					
			}								
			System.out.println("");
		}
		System.out.println("============== getEventAttachmensExample() end ============");
	}	
	
	/**
	 * Get attachments examples
	 * 
	 * @throws ExchangeGeneralException
	 */	
	public static void saveContactAttachments() throws ExchangeGeneralException {
		System.out.println("============== getEventAttachmensExample() start ===========");
		//Get exchange connector
		ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null; 
		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
		
		ArrayList contacts = exchangeConnector.getContacts();
		ExchangeContactDTO contact = null;
		boolean saved = false;
		for (int i = 0; i < contacts.size(); i++) {
			contact = (ExchangeContactDTO)contacts.get(i);
			System.out.println("event " + i + " getUniqueIdForUrl: " + contact.getUniqueIdForUrl());
		
			// As in saveEventAttachments, attachments are fetched for each contact in turn until
			// one has any, then only listing continues.
			if(saved == false){//get attachments of the first contact for a demostration
				System.out.println("getting attachments for: " + contact.getUrl());
				AttachmentDTO[] atts = exchangeConnector.getAttachments(contact.getUrl()); //get the attachments array
				if(atts != null && atts.length > 0){
					String fileName = attachmentFileName(atts[0].getName()); //get the name of the attachment
					byte[] byteData = atts[0].getByteData(); //get the byte array      
					System.out.println("attachments[0].getName(): " + atts[0].getName());
			        System.out.println("attachments[0].getByteData().length: " + byteData.length);
			        saved = true;
			        
					// save it to the file system
			        File file = new File(fileName);
			        try {
			            try (FileOutputStream fos = new FileOutputStream(fileName)) {
			                fos.write(byteData);
			            }
			            System.out.println("saved attachment to file system successfully.");
			        } catch (FileNotFoundException fnfe) {
			        	fnfe.printStackTrace();
			        } catch (IOException ioe) {	        	
			        	ioe.printStackTrace();		        
			        }
				}
				else
					System.out.println("No Attachments");					
			}								
			System.out.println("");
		}
		System.out.println("============== getEventAttachmensExample() end ============");
	}	
	
	/**
	 * Get attachments examples
	 * 
	 * @throws ExchangeGeneralException
	 */	
	public static void saveTaskAttachments() throws ExchangeGeneralException {
		System.out.println("============== getTaskAttachmensExample() start ===========");
		//Get exchange connector
		ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null; 
		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
		
		ArrayList tasks = exchangeConnector.getTasks();
		ExchangeTaskDTO task = null;
		boolean saved = false;		
		for (int i = 0; i < tasks.size(); i++) {
			task = (ExchangeTaskDTO)tasks.get(i);
			System.out.println("task " + i + " getUniqueIdForUrl: " + task.getUniqueIdForUrl());
			System.out.println("task " + i + " uid: " + task.getUid());
		
			// As in saveEventAttachments, attachments are fetched for each task in turn until one
			// has any, then only listing continues.
			if(saved == false){//get attachments of the first task for a demostration
				System.out.println("getting attachments for: " + task.getUrl());
				AttachmentDTO[] atts = exchangeConnector.getAttachments(task.getUrl()); //get the attachments array
				if(atts != null && atts.length > 0){
					String fileName = attachmentFileName(atts[0].getName()); //get the name of the attachment
					byte[] byteData = atts[0].getByteData(); //get the byte array      
					System.out.println("attachments[0].getName(): " + atts[0].getName());
			        System.out.println("attachments[0].getByteData().length: " + byteData.length);
			        saved = true;
			        
					// save it to the file system
			        File file = new File(fileName);
			        try {
			            try (FileOutputStream fos = new FileOutputStream(fileName)) {
			                fos.write(byteData);
			            }
			            System.out.println("saved attachment to file system successfully.");
			        } catch (FileNotFoundException fnfe) {
			        	fnfe.printStackTrace();
			        } catch (IOException ioe) {	        	
			        	ioe.printStackTrace();		        
			        }
				}
				else
					System.out.println("No Attachments");					
			}								
			System.out.println("");
		}
		System.out.println("============== getTaskAttachmensExample() end ============");
	}	
	
	/**
	 * Reduces an attachment name to its last path component so that it is written to the working directory.
	 */
	private static String attachmentFileName(String name) {
		// cut is the largest index of any of /, \ or :, or -1 when none occurs. Example: for
		// C:\tmp/x.txt the three indexes are 6, 2 and 1, so cut is 6 and the result is x.txt. A
		// plain name gives cut -1 and is returned whole.
		int cut = Math.max(name.lastIndexOf('/'), Math.max(name.lastIndexOf('\\'), name.lastIndexOf(':')));
		// A name ending in a separator yields an empty string, and a null name throws
		// NullPointerException at lastIndexOf.
		return name.substring(cut + 1);
	}
	
	public static void printEmailByUid() throws ExchangeGeneralException {
		System.out.println("============== getEmailByUidExample() start ===========");
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);   

        exchangeConnector.setUseFba(true); 
        exchangeConnector.setDomain(domain); 
	    	    
	    //we ask for email with uid other that the message uid	
	    ArrayList emails = exchangeConnector.getEmailByUid("AQEAAAAAgfBAAAAAAAAAAAAAAAAA");
	    // getEmailByUid returns a list; only its first element is printed, and an empty list
	    // prints nothing between the banners.
	    if (!emails.isEmpty()) {
	        ExchangeEmailDTO email2 = (ExchangeEmailDTO)emails.get(0);
	        System.out.println("email2.getSubject(): " + email2.getSubject());
	    }
		System.out.println("============== getEmailByUidExample() end ============");
	}	
	
	/**
	 * This method fetches the emails in the given date range, limited to the given index range.
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void printEmailsInRange() throws ExchangeGeneralException {
		System.out.println("============== getEmailsUsingRangeExample() start ===========");
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    java.util.Date startDate = null;
	    java.util.Date endDate = null;
	    
	    try {
			startDate = formatter.parse("2008-03-05 00:00:00");
			endDate = formatter.parse("2008-03-08 00:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// 0 and 9 are passed as the index range together with the date window.
		// printEmailsInRangeSorted passes the same pair.
		int fromRange = 0;
		int toRange = 9;
		ArrayList emailsArrayList = exchangeConnector.getEmails(startDate, endDate, fromRange, toRange);	    
	    
		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
		for (int i = 0; i < emailsArrayList.size(); i++) {         
			ExchangeEmailDTO email1 = (ExchangeEmailDTO)emailsArrayList.get(i); 
			System.out.println("email1.getSubject(): " + email1.getSubject());			
			System.out.println("email1.getUid(): " + email1.getUid());
		}	    
	    System.out.println("============== getEmailsUsingRangeExample() end ============");
	}	
	
	/**
	 * This method allows you to get the emails from the same range as previous example but order them in descending order 
	 * 
	 * @throws ExchangeGeneralException
	 */	
	public static void printEmailsInRangeSorted() throws ExchangeGeneralException {
		System.out.println("============== getEmailsUsingRangeWithSortExample() start ===========");
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);

	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    java.util.Date startDate = null;
	    java.util.Date endDate = null;
	    
	    try {
			startDate = formatter.parse("2007-03-05 00:00:00");
			endDate = formatter.parse("2009-01-08 00:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		int fromRange = 0;
		int toRange = 9;
		
		// The nine-argument getEmails takes the two dates, three nulls, the same 0 to 9 range, the
		// value 1000 and a Sorter that orders by received date, newest first.
		ArrayList emailsArrayList = exchangeConnector.getEmails(startDate, endDate, null, null, null, fromRange, toRange,1000, new Sorter(Sorter.TYPE_DATE_RECEIVED_DESCENDING));

		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
		for (int i = 0; i < emailsArrayList.size(); i++) {         
			ExchangeEmailDTO email1 = (ExchangeEmailDTO)emailsArrayList.get(i); 
			System.out.println("email1.getSubject(): " + email1.getSubject());			
			System.out.println("email1.getUid(): " + email1.getUid());
		}	    
	    System.out.println("============== getEmailsUsingRangeWithSortExample() end ============");
	}
	
	public static void printSharedMailboxContacts() throws ExchangeGeneralException {
    	System.out.println("Mailbox sharing example");
    	
    	//get connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
		// Logs in as test2 but opens the mailbox test1, so the contacts read are those of test1.
		// As addTaskForOtherMailbox notes, the login needs permissions on that mailbox. The
		// password here is a literal, not the one entered at the prompt.
		ExchangeConnectorInterface exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, "test2", "OTHER_USER_PASSWORD",exchangeType, useSsl, "test1");
						
	    //get contacts
	    ArrayList contacts = exchangeConnector.getContacts(); 
	    // Only identity and name fields are printed, a subset of what printContacts shows.
	    for (int i = 0; i < contacts.size(); i++) {
	        ExchangeContactDTO contact = (ExchangeContactDTO)contacts.get(i);
	        
	        System.out.println("contact.getUniqueIdForUrl(): " + contact.getUniqueIdForUrl());
	        System.out.println("contact.getExchangeId(): " + contact.getUid());	        	        
	        System.out.println("contact.getFirstName(): " + contact.getFirstName());
	        System.out.println("contact.getLastName(): " + contact.getLastName());
	        System.out.println("contact.getMiddleName(): " + contact.getMiddleName());
	        System.out.println("contact.getEmail(): " + contact.getEmail());
	        System.out.println("");
	    }	      
	}
	
	public static void sendEmailWithAttachment() throws ExchangeGeneralException {
		System.out.println("============== sendEmailWithAttachmentsExample() start ===========");
		String from = "test1@domain1.com";
		
		//get connector
	    ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
	    ExchangeConnectorInterface exchangeConnector = null; 
	    exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
		
	    // The drafts folder name is set on this connector before sendEmail, the only server call
	    // in this method.
	    exchangeConnector.setDraftsFolderName("drafts");
	    
		//create dto object
	    ExchangeEmailDTO exchangeEmailDTO = new ExchangeEmailDTO();
	    String uniqueIdForUrl = "" + System.currentTimeMillis();
	    exchangeEmailDTO.setUniqueIdForUrl(uniqueIdForUrl);
	    exchangeEmailDTO.setSubject("send [] attachment");
	    exchangeEmailDTO.setBody("test body for send");

	    // The attachment is described by name and a relative path, not by byte data. The square
	    // brackets in its name and in the subject are kept as written.
	    AttachmentDTO attachment = new AttachmentDTO();
	    attachment.setName("kite_jump[].txt");
	    attachment.setPath("temp/kite_jump[].txt");
	    exchangeEmailDTO.AddAttachemt(attachment);
	    
	    exchangeEmailDTO.setFrom(from);
	    exchangeEmailDTO.setTo("test2@domain1.com");
	    exchangeEmailDTO.setCc("test3@domain1.com");
	    
		//send email
	    exchangeConnector.sendEmail(exchangeEmailDTO);
		System.out.println("============== sendEmailWithAttachmentsExample() end ============");
	}
	
	public static void printContactsByUid() throws ExchangeGeneralException {
	    //Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        
        exchangeConnector.setDomain(domain);

        // The list of user-defined field names is set on the connector before getContactsByUid.
        // Each contact's getUserDefinedFields map is then printed key by key.
        ArrayList userDefinedFieldsNames = new ArrayList();
        userDefinedFieldsNames.add("testUserDefined1");
        exchangeConnector.setUserDefinedFields(userDefinedFieldsNames);
        
	    //get Contacts
	    ArrayList contacts = exchangeConnector.getContactsByUid("AQMAAAAADBACAAAAAAAAAAAAAAAA"); 
	    for (int i = 0; i < contacts.size(); i++) {
	        ExchangeContactDTO contact = (ExchangeContactDTO)contacts.get(i);
	        
	        System.out.println("contact.getEmail(): " + contact.getEmail());
	        System.out.println("contact.getUid(): " + contact.getUid());
	        
	        HashMap userDefined = contact.getUserDefinedFields();
	        // A contact whose map is empty prints only its email and uid.
	        if(userDefined.size() > 0){
                for(Object key:  userDefined.keySet()){
                    String curValue = userDefined.get(key).toString();
                    System.out.println("user defined field name:" + key);
                    System.out.println("user defined field value:" + curValue);
                }	        	
	        }
	        System.out.println("");
	    }	      
	}	
	
	public static void getContactsWithFlag() throws ExchangeGeneralException {
    //Get exchange connector
    ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
    ExchangeConnectorInterface exchangeConnector = null; 
    boolean forceForAll = true;
    // Uses the seven-argument factory overload, which takes forceForAll as its last argument.
    exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password
    		,exchangeType, useSsl, mailboxName, forceForAll);
    
    //get Contacts
    ArrayList contacts = exchangeConnector.getContacts(); 
 }
	
public static void addEventAndListEvents() throws ExchangeGeneralException {
    //Get exchange connector
    ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
    ExchangeConnectorInterface exchangeConnector = null;   
    exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);

    
    //lets create a single event with start date 11 a.clock and finish 12 a.clock
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    java.util.Date startDate = null;
	java.util.Date endDate = null;

    try {
		startDate = formatter.parse("2008-10-22 11:00:00");
		endDate = formatter.parse("2008-10-22 12:00:00");
	} catch (ParseException e) {
		e.printStackTrace();
	}

    ExchangeEventDTO ecdto = new ExchangeEventDTO();
    // The id is kept in a local and printed, not stored in eventUniqueId, so it can be matched by
    // eye against the listing below.
    String eventUniqueIdForURL = "" + System.currentTimeMillis();
    System.out.println("!!!!!!!!!!!!!!!!eventUniqueIdForURL: " + eventUniqueIdForURL);
    ecdto.setUniqueIdForUrl(eventUniqueIdForURL);
    ecdto.setSubject("test event");
    ecdto.setDescription("my test event");
    ecdto.setStartDate(startDate);	    
    ecdto.setEndDate(endDate); 
    ecdto.setImportance(2);
    ecdto.setLocation("test location");
    
    exchangeConnector.addEvent(ecdto);
	
    System.out.println("look at: " + startDate + " events to see that the event was added.");
    
    
    //now lest filter from 2008-10-20 11:00:00 to 2008-10-23 12:00:00
    endDate = null;
	// Both dates are reset before the second parse, so a failed parse leaves null rather than the
	// earlier value. The new window starts two days before the added event and ends one day after
	// it, so the new event falls inside.
	startDate = null;
    try {
		startDate = formatter.parse("2008-10-20 11:00:00");
		endDate = formatter.parse("2008-10-23 12:00:00");
	} catch (ParseException e) {
		e.printStackTrace();
	}
    
    System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);
    
    ArrayList events = exchangeConnector.getEvents(startDate, endDate, 1000);
    for (int i = 0; i < events.size(); i++) {
        System.out.println("event " + i + " getUniqueIdForUrl: " + ((ExchangeEventDTO)events.get(i)).getUniqueIdForUrl());
        System.out.println("event " + i + " subject: " + ((ExchangeEventDTO)events.get(i)).getSubject());
    }	    
}	

public static void updateEmail() throws ExchangeGeneralException {
	System.out.println("============== createEmailInFolderExample() start ===========");
    //Get exchange connector
    ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
    ExchangeConnectorInterface exchangeConnector = null; 
    exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
    
    // The email folder is set to inbox explicitly before the fetch.
    exchangeConnector.setEmailFolderName("inbox");
    
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	java.util.Date startDate = null;

	try {
		startDate = formatter.parse("2008-02-19 13:00:00");
	} catch (ParseException e) {
		e.printStackTrace();
	}

	ArrayList emailsArrayList = null;
	emailsArrayList = exchangeConnector.getEmails(startDate, null, null, 10);	
	System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
	
	for (int i = 0; i < emailsArrayList.size(); i++) {         
		ExchangeEmailDTO email1 = (ExchangeEmailDTO)emailsArrayList.get(i); 
		// Only the first email is touched. A fresh DTO with just its unique id, URL and the unread
		// flag is sent, so no other field of the stored email is part of the request.
		if(i == 0){
			System.out.println("updating email: " + email1.getUniqueIdForUrl() + " " + email1.getSubject() );
			ExchangeEmailDTO em = new ExchangeEmailDTO();
			em.setUniqueIdForUrl(email1.getUniqueIdForUrl());
			em.setUrl(email1.getUrl());
			em.setIsRead(false);
			exchangeConnector.createOrUpdateEmail(em);
			System.out.println("email: " + em.getUniqueIdForUrl() + " create or updated, check the folder: " + exchangeConnector.getEmailFolderName());
		}
	}	
    
	System.out.println("============== createEmailInFolderExample() end ============");
}	

/**
 * This method lists events and requests an event by its uid
 * 
 * @throws ExchangeGeneralException
 */
public static void printEventByUid() throws ExchangeGeneralException {
    //Get exchange connector
    ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
    ExchangeConnectorInterface exchangeConnector = null; 
    exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
    
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    java.util.Date startDate = null;
    java.util.Date endDate = null;
    
    try {
		startDate = formatter.parse("2008-12-22 06:00:00");
		endDate = formatter.parse("2008-12-30 21:00:00");
	} catch (ParseException e) {
		e.printStackTrace();
	}
    
    System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);

    ArrayList events = exchangeConnector.getEvents(startDate, endDate);
    for (int i = 0; i < events.size(); i++) {
    	// Only the first event is used. Its uid from the range fetch is passed to getEventByUid,
    	// and the re-fetched event's subject is printed below the original one.
    	if(i==0){
	        System.out.println("getting event uid: " + ((ExchangeEventDTO)events.get(i)).getUid());
	        System.out.println("original event subject: " + ((ExchangeEventDTO)events.get(i)).getSubject());
	        
	        String uid = ((ExchangeEventDTO)events.get(i)).getUid();
	        System.out.println("========= using uid: " + uid + " to get the event. ========");	  
	        ExchangeEventDTO event = exchangeConnector.getEventByUid(uid);
	        System.out.println("===========================================================");
	        System.out.println("event getSubject: " + event.getSubject());
    	}
    }	    
}

/**
 * This method prints the events of a calendar subfolder
 * 
 * @throws ExchangeGeneralException
 */
public static void printCalendarEventsFolder() throws ExchangeGeneralException {
    //Get exchange connector
    ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
    ExchangeConnectorInterface exchangeConnector = null; 
    exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
    // A slash in the folder name reaches a subfolder below calendarTest. The rest follows
    // listCalendarEvents with fewer fields printed.
    exchangeConnector.setCalendarFolderName("calendarTest/sub");
    
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    java.util.Date startDate = null;
    java.util.Date endDate = null;
    
    try {
		startDate = formatter.parse("2008-04-30 06:00:00");
		endDate = formatter.parse("2008-04-30 21:00:00");
	} catch (ParseException e) {
		e.printStackTrace();
	}
    
    System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);

    ArrayList events = exchangeConnector.getEvents(startDate, endDate);
    for (int i = 0; i < events.size(); i++) {
        System.out.println("event " + i + " getUniqueIdForUrl: " + ((ExchangeEventDTO)events.get(i)).getUniqueIdForUrl());
        System.out.println("event " + i + " uid: " + ((ExchangeEventDTO)events.get(i)).getUid());
        System.out.println("event " + i + " subject: " + ((ExchangeEventDTO)events.get(i)).getSubject());
        System.out.println("");
    }	    
}

/**
 * This method adds an event and turns it into a recurring event
 * 
 * @throws ExchangeGeneralException
 */
public static void updateEventAsRecurrent() throws ExchangeGeneralException {
    //Get exchange connector
    ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
    ExchangeConnectorInterface exchangeConnector = null; 
    exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
    
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    java.util.Date startDate = null;
    java.util.Date endDate = null;
    
    try {
		startDate = formatter.parse("2008-11-13 11:00:00");
		endDate = formatter.parse("2008-11-13 12:00:00");
	} catch (ParseException e) {
		e.printStackTrace();
	}
    
    //create event
    ExchangeEventDTO ecdto = new ExchangeEventDTO();
    // Overwrites eventUniqueId, so a later deleteEvent removes this event.
    eventUniqueId = "" + System.currentTimeMillis();
    ecdto.setUniqueIdForUrl(eventUniqueId);
    ecdto.setSubject("test event");
    ecdto.setDescription("my test event");
    ecdto.setStartDate(startDate);	    
    ecdto.setEndDate(endDate); 
    ecdto.setReminderMinutesBeforeStart(15);
    ecdto.setReminderIsSet(true);
    ecdto.setImportance(2);
    ecdto.setLocation("test location");
    exchangeConnector.addEvent(ecdto);
    
    //make the created event recurrent
    ExchangeEventDTO event2 = exchangeConnector.getEventByUniqueIdForURL(eventUniqueId);
    // The event was fetched back by its URL id first, and the URL of that fetched copy is what
    // updateEventAsRecurrent takes. The RecurrenceDTO is passed with no fields set.
    RecurrenceDTO recurrence = new RecurrenceDTO();
    exchangeConnector.updateEventAsRecurrent(event2.getUrl(), recurrence);
    
    // A second fetch reads the stored event after the change; the rule is printed only when that
    // event reports itself as a recurrence master record.
    ExchangeEventDTO event3 = exchangeConnector.getEventByUniqueIdForURL(eventUniqueId);
    if(event3.isRecurrenceMasterRecord())
    	System.out.println("event3 is Reccurence master recored, event3.getRrule(): " + event3.getRrule());
}

//----------------------------------------------------------
//Other Examples
//----------------------------------------------------------
	
	/**
	 * This method creates new folder on the exchange server.
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void createFolder2() throws ExchangeGeneralException {
	    ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
	    // The folder path is built from the mailbox name: for a mailbox m it is
	    // /Exchange/m/testfolder1. The second createFolder argument is passed as 0.
	    String folderName = "/Exchange/" + mailboxName + "/testfolder1";
	    ExchangeConnectorInterface exchangeconnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
	    exchangeconnector.createFolder(folderName, 0);
	}
	
	/**
	 * This example shows how to get the free busy list for a user.
	 * 
	 * @throws ExchangeGeneralException
	 */
	public static void getUserAvailability() throws ExchangeGeneralException {
		System.out.println("======================= getUserAvalabilityExample start =================");
	    String userToCheckFor = "test1@domain1.com";	   
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;   
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
	    
	    System.out.println("");
	    System.out.println("Email Address:" +  userToCheckFor);	
	    
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date startDate = null;
		java.util.Date endDate = null;
		
		try {
			startDate = formatter.parse("2008-07-20 08:00:00");
			endDate = formatter.parse("2008-07-20 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		System.out.println("getting user availability from startDate: " + startDate + " to endDate: " + endDate);
		int requestedGranularity = 30;//in minutes
		
		ExchangeEventAttendeeDTO dto = new ExchangeEventAttendeeDTO();
		dto.setEmailAddr(userToCheckFor);
		// The 13-hour window at 30-minute granularity spans 26 half-hour slots. The attendee DTO
		// carries only the email address, and the result is printed only as its scheduling string.
		UserAvailabilityData userAvailabilityData = exchangeConnector.getUserAvailabilityData(startDate, endDate, requestedGranularity, dto);
		
		System.out.println("userAvailabilityData.getSchedulingDataStr(): " + userAvailabilityData.getSchedulingDataStr() );
		
		System.out.println("======================= getUserAvalabilityExample end =================");
	}
	
	public static void sendMeetingRequest() throws ExchangeGeneralException {
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;       
        String organizer = "test2@domain1.com";
        String attendee = "test1@domain1.com";
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
	    
        ExchangeEventDTO event1=new ExchangeEventDTO();
        // Start and end both come from new Date(), so the meeting starts and ends at the current
        // moment, within a few milliseconds of each other.
        event1.setStartDate(new Date());
        event1.setLocation("location 21");
        event1.setEndDate( new Date());
        event1.setSubject("Meet Me");
        event1.setDescription("This is a test meeting");
        
        ExchangeEventAttendeeDTO fromattendee1= new ExchangeEventAttendeeDTO();
        fromattendee1.setEmailAddr(organizer);
        event1.setFrom(fromattendee1);     
        
        // The first attendee has no type set and the second has type 3; the From DTO carries the
        // organizer address.
        ExchangeEventAttendeeDTO attendee1= new ExchangeEventAttendeeDTO();
        attendee1.setEmailAddr(attendee);
        event1.addTo(attendee1);
        
        ExchangeEventAttendeeDTO attendee2= new ExchangeEventAttendeeDTO();
        attendee2.setEmailAddr("test3@domain1.com");
        attendee2.setType(3);
        event1.addTo(attendee2);        
        
        // sendMeetingRequest is called directly, unlike addEventWithMeetingRequests, which adds
        // the event with sending switched off.
        exchangeConnector.sendMeetingRequest(event1);
	    System.out.println("check out your inbox you should have received an invitation for a meeting");
	}	
	
	public static void createConnectorWithLicenseFile() throws ExchangeGeneralException {
		System.out.println("========== createConnectorWithExplicitLicenseFileLocationExample start =================");

		String fullPathToDirectoryWithoutTrailingSlash = "C:/projects/JEC/jec/lib";
        // This factory is built with a directory path given without a trailing slash, as the
        // variable name requires. The connector it returns is held as the concrete
        // ExchangeConnector type.
        ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory(fullPathToDirectoryWithoutTrailingSlash);
        ExchangeConnector exchangeConnector = null;        
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);        
        // The connector is only printed, through its toString; no server call is made.
        System.out.println("connector: " + exchangeConnector + " created using explicit license file location.");
        
        System.out.println("========== createConnectorWithExplicitLicenseFileLocationExample end =================");
	}	
	
//------------------------------------------------------------------------------------------------------------------------------------------------------
//Contact Examples
//------------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * This example creates a contact in a contacts subfolder
     * @throws ExchangeGeneralException
     */
    public static void addContactWithMiddleName() throws ExchangeGeneralException {
    	//Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;   
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);

        // A slash reaches the subfolder below Contacts, with %20 for the space.
        // printContactsInFolder reads the same folder.
        exchangeConnector.setContactsFolderName("Contacts/private%20contacts"); 
        
        //create contact
        ExchangeContactDTO ecdto = new ExchangeContactDTO();
        ecdto.setFirstName("guy1"); 
        ecdto.setLastName("jeno1");
        ecdto.setMiddleName("puni");
        ecdto.setEmail("bushi@tech.com");
        
        //==========================================================================
        // Add the contact
        //==========================================================================
        contactUniqueId = "" + System.currentTimeMillis();
        // Same timestamp id scheme as addContact, stored in contactUniqueId before the add so that
        // deleteContact can target it.
        ecdto.setUniqueIdForUrl(contactUniqueId);
        
        System.out.println("Adding contact: " + contactUniqueId);
        
        exchangeConnector.addContact(ecdto);
                
        System.out.println("look at the contact list to see that the contact is added.");                
    }
    
	/**
	 * This example shows how to print contacts of a contacts subfolder and how to read the contact fields
	 * @throws ExchangeGeneralException
	 */
	public static void printContactsInFolder() throws ExchangeGeneralException {
	    //Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);

        exchangeConnector.setContactsFolderName("Contacts/private%20contacts"); 
        
	    // The middle name is printed between the first and last names, so the value set by
	    // addContactWithMiddleName shows up.
	    ArrayList contacts = exchangeConnector.getContacts();
	    for (int i = 0; i < contacts.size(); i++) {
	        ExchangeContactDTO contact = (ExchangeContactDTO)contacts.get(i);
	        
	        System.out.println("contact.getUniqueIdForUrl: " + contact.getUniqueIdForUrl());
	        System.out.println("contact.getFirstName(): " + contact.getFirstName());
	        System.out.println("contact.getMiddleName(): " + contact.getMiddleName());
	        System.out.println("contact.getLastName(): " + contact.getLastName());
	        System.out.println("");
	    }	      
	}	    

    public static void addContactWithCategory() throws ExchangeGeneralException {

        //Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;   
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);

        ExchangeContactDTO ecdto = new ExchangeContactDTO();
        // The first name and the id each read the clock separately, so their numbers can differ by
        // a millisecond or more.
        ecdto.setFirstName("cat1 " + System.currentTimeMillis()); 
        ecdto.setLastName("last");
        ecdto.setEmail("cat@tech.com");
        contactUniqueId = "" + System.currentTimeMillis();
        ecdto.setUniqueIdForUrl(contactUniqueId);
        
        Vector cat = new Vector();
        // A single category is set, where the other contact examples set two.
        cat.add("Gifts");
        ecdto.setCategories(cat);
        
        System.out.println("Adding contact: " + contactUniqueId);        
        exchangeConnector.addContact(ecdto);
                
        System.out.println("look at the contact list to see that the contact is added.");        
    }

	public static void createEventAndUpdate() throws ExchangeGeneralException {
		System.out.println("======================= createEventGetItByIDAndUpdateIt start =================");
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;        
	    exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
	    
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date startDate = null;
    	java.util.Date endDate = null;
		try {
			startDate = formatter.parse("2008-05-29 11:00:00");
		    System.out.println("Add startDate: " + startDate);
			endDate = formatter.parse("2008-05-29 12:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// The id is kept local, not in eventUniqueId, and used right away to read the event back.
		String eventUniquIdForUrl = "" + System.currentTimeMillis();
		
	    //create event
	    ExchangeEventDTO ecdto = new ExchangeEventDTO();
	    ecdto.setUniqueIdForUrl(eventUniquIdForUrl);
	    ecdto.setSubject("dev test event");
	    ecdto.setDescription("my test event");
	    ecdto.setStartDate(startDate);	    
	    ecdto.setEndDate(endDate); 
	    ecdto.setImportance(2);
	    ecdto.setLocation("location");
	    exchangeConnector.addEvent(ecdto);
	    System.out.println("======== Event Added =========");		
	    
	    //now lets get the event by eventUniquIdForURL
	    ExchangeEventDTO event2 = exchangeConnector.getEventByUniqueIdForURL(eventUniquIdForUrl);
		System.out.println("======== Event retrieved by Id =========");
	    System.out.println("get startDate: " + event2.getStartDate());
	    //change some fields
	    event2.setDescription("my test event updated");
	    // The fetched event gets a new description and has its start and end cleared before
	    // updateEvent. The start was printed first, so the output shows the stored value.
	    event2.setStartDate(null);
	    event2.setEndDate(null);
	    exchangeConnector.updateEvent(event2);
	    System.out.println("======== Event updated =========");
	    System.out.println("======================= createEventGetItByIDAndUpdateIt end =================");
	}
	
	/**
	 * This example shows how to update the Contact user defined fields
	 * @throws ExchangeGeneralException
	 */
	public static void updateContactUserDefinedFields() throws ExchangeGeneralException {
	    //Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
	    exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        
	    //get Contacts
	    ArrayList contacts = exchangeConnector.getContacts();
	    for (int i = 0; i < contacts.size(); i++) {
	        ExchangeContactDTO contact = (ExchangeContactDTO)contacts.get(i);
	        
	        if("testUserDefined1@domain1.com".equals(contact.getEmail())){//find a specific contact, in real life u'll use uniqueIdForUrl
	        	// A new map holding a single user-defined value replaces whatever map the contact
	        	// carried before updateContact.
	        	HashMap userDefinedValues = new HashMap();
	        	userDefinedValues.put("testUserDefined1", "13");	        	
	        	contact.setUserDefinedFields(userDefinedValues);
		        
		        //save contact
		        exchangeConnector.updateContact(contact);
		        System.out.println("look at the contact list to see that the contact was updated.");
	        }
	        else
	        	System.out.println("contact was not updated."); 
	    }
	}

	/**
	 * Validates username and password in various different scenarios
	 * @throws ExchangeGeneralException
	 */
	public static void authenticateWithErrors() throws ExchangeGeneralException {
		// Each failure type maps to a printed message and nothing is rethrown. HttpException is
		// tried first, then any Error, then AuthenticationException, then
		// ArrayIndexOutOfBoundsException, and finally any other Exception. Java requires a
		// narrower type to appear before a broader one it belongs to, which is why Exception comes
		// last.
		try
		{
			ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
			ExchangeConnectorInterface exchangeConnector = null;  
			exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, //host
					userName, //username
					password,//password
					exchangeType, 
					useSsl, 
					mailboxName);
	        exchangeConnector.setDomain(domain); //The windows domain to use.
	    	exchangeConnector.setUseFba(true);
			exchangeConnector.authenticate();
		}
		catch(HttpException ex)
		{
			System.out.println("Http Exception, Username or password is incorrect.");
		}
		catch(Error ex)
		{
			System.out.println("Error, Username or password is incorrect.");
		}
		catch(AuthenticationException ex)
		{
			System.out.println("JEC Authenticate Exception, Username or password is incorrect.");
		}			
		catch(ArrayIndexOutOfBoundsException ex)
		{
			System.out.println("Calender Exception, Username or password is incorrect.");
		}			
		catch(Exception ex)
		{
			System.out.println("Calender Exception, Username or password is incorrect.");
		}			
	}
	
	public static void disableFba() throws ExchangeGeneralException {
	    // A connector is created and then configured with the domain and form-based authentication
	    // switched off; no server call follows in this method.
	    ExchangeConnectorInterface exchangeConnector = new ExchangeConnectorFactory().createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
	    
        /*
         * The windows domain
         */
        exchangeConnector.setDomain(domain);
        
        /*
         * do not use form based authentication
         */				
		exchangeConnector.setUseFba(false);
	}	
	
	public static void printEmailsSortedBySubject() throws ExchangeGeneralException {
		System.out.println("============== getEmailsUsingRangeWithSortExample() start ===========");
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;  
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
	    
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    java.util.Date startDate = null;
	    java.util.Date endDate = null;
	    
	    try {
			startDate = formatter.parse("2009-06-20 09:00:00");
			endDate = formatter.parse("2009-06-30 09:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Same nine-argument call as printEmailsInRangeSorted, but the Sorter orders ascending by
		// the subject field.
		ArrayList emailsArrayList = exchangeConnector.getEmails(startDate, endDate, null, null, null, 0, 9,1000, new Sorter(Sorter.TYPE_FIELD_ASCENDING, Sorter.FIELD_subject));

		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
		for (int i = 0; i < emailsArrayList.size(); i++) {         
			ExchangeEmailDTO email1 = (ExchangeEmailDTO)emailsArrayList.get(i); 
			System.out.println("email1.getSubject(): " + email1.getSubject());			
			System.out.println("email1.getUid(): " + email1.getUid());
		}	    
	    System.out.println("============== getEmailsUsingRangeWithSortExample() end ============");
	}
    
    public static void updateBusinessAddress() throws ExchangeGeneralException {
        
        //Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        
        //get Contacts
        ArrayList contacts = exchangeConnector.getContacts();
        for (int i = 0; i < contacts.size(); i++) {
            ExchangeContactDTO contact = (ExchangeContactDTO)contacts.get(i);
            
            // getCompany is checked for null first, so startsWith never runs on null. Only
            // contacts whose company begins with the literal prefix are changed.
            if(contact.getCompany() != null && contact.getCompany().startsWith("365 Main")){//find a specific contact, in real life u'll use uniqueIdForUrl
                //correct the address
                ExchangeAddressDTO address = contact.getBusinessAddress();
                System.out.println("address1: " + address.getAddress1());
                System.out.println("address2: " + address.getAddress2());
                address.setAddress1("YES");
                address.setAddress2("NO");
                address.setCity("Sampletown");
                address.setCountryOrRegion("Germany");
                address.setPostcode("12345");
                address.setProvinceOrState("NRW");
                // The street value holds a newline, giving a two-line street.
                address.setStreet("Nice house\nSample Street 3");
                
                //save contact
                exchangeConnector.updateContact(contact);
                System.out.println("look at the contact list to see that the contact was updated.");
            }
            else
                System.out.println("contact was not updated."); 
        }
    }	
    
    public static void updateContactDisplayName() throws ExchangeGeneralException {
        
        //Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        
        //get Contacts
        ArrayList contacts = exchangeConnector.getContacts();
        // Each contact with the literal primary email gets the fixed display name and is saved.
        // Every other contact prints a not-updated line.
        for (int i = 0; i < contacts.size(); i++) {
            ExchangeContactDTO contact = (ExchangeContactDTO)contacts.get(i);
            
            if("test_email11@domain1.com".equals(contact.getEmail())){//find a specific contact, in real life u'll use uniqueIdForUrl
                //change contact fields
                contact.setDisplayname("displayname25feb" );
                
                //save contact
                exchangeConnector.updateContact(contact);
                System.out.println("look at the contact list to see that the contact was updated.");
            }
            else
            	System.out.println("contact was not updated."); 
        }
    }    
    
    public static void printPublicContacts() throws ExchangeGeneralException {
    	System.out.println("========================= getPublicContactsExample ===================");
    	//Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;  
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);  

        // getPublicContacts reads from the public store, while the connector is still created with
        // the static mailbox settings.
        ArrayList contacts = exchangeConnector.getPublicContacts();
        
        //============================
        // print data
        //============================
	    for (int i = 0; i < contacts.size(); i++) {
	        ExchangeContactDTO contact = (ExchangeContactDTO)contacts.get(i);	        
	        System.out.println();
	        System.out.println("contact.getUniqueIdForUrl(): " + contact.getUniqueIdForUrl());
	        System.out.println("contact.getFirstName(): " + contact.getFirstName());
	        System.out.println("contact.getFirstName(): " + contact.getLastName());
	        System.out.println("contact.getEmail() " + contact.getEmail());
	    }	      
    }    
    
    public static void addPublicContact() throws ExchangeGeneralException {

        //Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 	
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);

        //build properties of dto
        ExchangeContactDTO ecdto = new ExchangeContactDTO();
        ecdto.setFirstName("guy1"); 
        ecdto.setLastName("jeno1");
        ecdto.setEmail("bushi@tech.com");
        // Same timestamp id scheme as addContact, stored in contactUniqueId, but the add goes
        // through addPublicContact instead of addContact.
        contactUniqueId = "" + System.currentTimeMillis();
        ecdto.setUniqueIdForUrl(contactUniqueId);
        
        System.out.println("Adding contact: " + contactUniqueId);
        
        //add contact
        exchangeConnector.addPublicContact(ecdto);
                
        System.out.println("look at the contact list to see that the contact is added.");
    }
    
    public static void updatePublicContacts() throws ExchangeGeneralException {
        
        //Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        
        //get Contacts
        ArrayList contacts = exchangeConnector.getPublicContacts();
        for (int i = 0; i < contacts.size(); i++) {
            ExchangeContactDTO contact = (ExchangeContactDTO)contacts.get(i);
            
            // Matching contacts get a changed first name and are saved through
            // updatePublicContact. The final message prints once after the loop whether or not any
            // contact matched, unlike updateContacts, which prints once per contact.
            if("a@a.com".equals(contact.getEmail())){//find a specific contact, in real life u'll use uniqueIdForUrl
                
                //change contact fields
                contact.setFirstName(contact.getFirstName() + " *changed*");
                                
                //save contact
                exchangeConnector.updatePublicContact(contact);
            }       
        }
        System.out.println("look at the contact list to see that the contact was updated.");
    }   
    
    
	public static void printPublicContactByUniqueId() throws ExchangeGeneralException {
        //Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        
	    //get Contacts
	    ArrayList contacts = exchangeConnector.getPublicContacts();
	    
	    // Takes the first public contact's id and fetches that contact again by id with the flag
	    // true. An empty list prints nothing.
	    if(contacts.size() > 0){
	        ExchangeContactDTO contact = (ExchangeContactDTO)contacts.get(0);//grab the first record
	        System.out.println("orig contact.getUniqueIdForUrl(): " + contact.getUniqueIdForUrl());
            System.out.println("orig contact.getEmail(): " + contact.getEmail());            
            
            //get the public contact by its UniqueIdForUrl
            ExchangeContactDTO contact2 = exchangeConnector.getContactByUniqueIdForURL(contact.getUniqueIdForUrl(),true);
            
            System.out.println("contact.getUniqueIdForUrl(): " + contact2.getUniqueIdForUrl());
            System.out.println("contact.getEmail(): " + contact2.getEmail());		                	
	    }	      
	}    
    
    public static void printContactByUniqueId() throws ExchangeGeneralException {
        //Get exchange connector
        ExchangeConnectorFactory exchangeConnectorFactory= new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null; 
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(exchangeHost, userName, password,exchangeType, useSsl, mailboxName);
        
	    //get Contacts
	    ArrayList contacts = exchangeConnector.getContacts();
	    
	    // Same as printPublicContactByUniqueId, except that the list comes from getContacts and
	    // the second argument is false.
	    if(contacts.size() > 0){
	        ExchangeContactDTO contact = (ExchangeContactDTO)contacts.get(0);//grab the first record
	        System.out.println("orig contact.getUniqueIdForUrl(): " + contact.getUniqueIdForUrl());
            System.out.println("orig contact.getEmail(): " + contact.getEmail());            
            
            //get the contact by its UniqueIdForUrl
            ExchangeContactDTO contact2 = exchangeConnector.getContactByUniqueIdForURL(contact.getUniqueIdForUrl(),false);
            
            System.out.println("contact.getUniqueIdForUrl(): " + contact2.getUniqueIdForUrl());
            System.out.println("contact.getEmail(): " + contact2.getEmail());
	    }	      
	}
}
