import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.ExchangeGeneralException;
import jec.dto.ExchangeContactDTO;
import jec.dto.ExchangeEmailDTO;
import jec.dto.ExchangeEventDTO;
import jec.dto.RecurrenceDTO;
import jec.dto.Sorter;

// Example routines that connect to an Exchange server and print emails, calendar events and contacts.
public class ExchangeExamples 
{
	/**
	 * These settings are shared by every example. Each method builds its own connector from them,
	 * so a change here affects all of them.
	 */
	static String serverHost = "192.168.0.101";
	static String userName = "test1";
	static String password = "PASSWORD_PLACEHOLDER";
	static String mailboxName = "test1";
	static String domain2 = "Exchange";
	static boolean useSsl = true;
	/**
	 * Only runAddRecurringEventExample sets this, and it stays null until that method has run.
	 */
	static String eventUniqueId = null;
	
	/**
	 * Prints the subject and uid of the emails found between the two dates. An empty result prints
	 * only the size line.
	 */
	public static void runEmailRangeExample() throws ExchangeGeneralException
	{
		System.out.println("============== getEmailsUsingRangeExample() start ===========");
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnectorService = exchangeConnectorFactory.createExchangeConnector(
				serverHost, userName, password, domain2, useSsl, mailboxName);
	
		// SimpleDateFormat reads these strings in the JVM's default time zone, so the same text
		// maps to a different instant on hosts in other zones.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate=null;
		Date endDate=null;
		// If parsing fails, the stack trace is printed and the date stays null. That null is still
		// passed to getEmails below.
		try 
		{
			// The window is three days long, from 2008-03-05 00:00 up to 2008-03-08 00:00.
			startDate = sdf.parse("2008-03-05 00:00:00");
			endDate = sdf.parse("2008-03-08 00:00:00");
		} catch (ParseException e) 
		{
			e.printStackTrace();
		}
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

	/**
	 * This works like the range example, but with a wider window and the results ordered by date
	 * received, newest first.
	 */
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
	
	/**
	 * Looks up emails by the string "test". This call passes no date window.
	 */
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
	
	
	/**
	 * Lists the events in a named calendar subfolder within one day's window.
	 */
	public static void runCalendarEventsExample() throws ExchangeGeneralException
	{
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnectorService = exchangeConnectorFactory.createExchangeConnector(
				serverHost, userName, password, domain2, useSsl, mailboxName);
		String calendarName = "Calendar/calendarTest/sub";
		// This must come before getEvents to apply to that query. Every example makes a new
		// connector, so this folder choice stays with this one only.
		exchangeConnectorService.setCalendarFolderName(calendarName);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate=null;
		Date endDate=null;
		try 
		{
			// The window runs from 06:00 to 21:00 on the same day, 15 hours in all.
			startDate = sdf.parse("2008-04-30 06:00:00");
			endDate = sdf.parse("2008-04-30 21:00:00");
		} catch (ParseException e) 
		{
			e.printStackTrace();
		}
		System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate );
		ArrayList<ExchangeEventDTO> eventsArrayList = exchangeConnectorService.getEvents(startDate, endDate);
		for (int i = 0; i < eventsArrayList.size(); i++) 
		{
			System.out.println("event " + i + " getUniqueIdForUrl: " + eventsArrayList.get(i).getUniqueIdForUrl());
			System.out.println("event " + i + " uid: " + eventsArrayList.get(i).getUid());
			System.out.println("event " + i + " subject: " + eventsArrayList.get(i).getSubject() );
			System.out.println("");
		}		
		
	}
	
	/**
	 * Creates an event, reads it back by its URL id, makes it recurring, then reads it again to
	 * check the result.
	 */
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
		// The id is the current time in milliseconds as a decimal string, e.g. "1226574000000".
		// Two runs in the same millisecond would get the same id.
		event1.setUniqueIdForUrl(eventUniqueId);
		event1.setSubject("test event");
		event1.setDescription("my test event");
		event1.setStartDate(startDate);
		event1.setEndDate(endDate);
		// The reminder fires 15 minutes before the 11:00 start, at 10:45. The event itself lasts
		// one hour.
		event1.setReminderMinutesBeforeStart(15);
		event1.setReminderIsSet(true);
		event1.setImportance(2);
		event1.setLocation("test location");
		
		exchangeConnectorService.addEvent(event1);
		
		// The event is fetched back so the recurrence update can be addressed by its URL. This
		// fetch must stay after addEvent.
		ExchangeEventDTO event2 = exchangeConnectorService.getEventByUniqueIdForURL(eventUniqueId);

		// No fields are set, so the recurrence carries whatever a new RecurrenceDTO holds.
		RecurrenceDTO recurrence = new RecurrenceDTO();
		
		exchangeConnectorService.updateEventAsRecurrent(event2.getUrl(), recurrence);
		// The event is fetched again because event2 was read before the update and does not
		// reflect it.
		ExchangeEventDTO event3 = exchangeConnectorService.getEventByUniqueIdForURL(eventUniqueId);
		if (event3.isRecurrenceMasterRecord())
		{
			System.out.println("event3 is Reccurence master recored, event3.getRrule(): " + event3.getRrule());
		}
	}	
	
	
	/**
	 * Reads all contacts, then reloads the first one by its URL id so the two copies can be
	 * compared.
	 */
	public static void runGetContactsExample() throws ExchangeGeneralException
	{
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnectorService = exchangeConnectorFactory.createExchangeConnector(
				serverHost, userName, password, domain2, useSsl, mailboxName);
		
		ArrayList<ExchangeContactDTO> contactsList = exchangeConnectorService.getContacts();
		// This guard is needed because get(0) throws on an empty list.
		if (contactsList.size() > 0)
		{
			ExchangeContactDTO contact = contactsList.get(0);
			System.out.println("orig contact.getUniqueIdForUrl(): " + contact.getUniqueIdForUrl());
			System.out.println("orig contact.getEmail(): " + contact.getEmail());
			// false here goes with getContacts(). The public-contacts example passes true after
			// getPublicContacts().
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
			ExchangeContactDTO contact2 = exchangeConnectorService.getContactByUniqueIdForURL(contact.getUniqueIdForUrl(), true);
			
			System.out.println("contact.getUniqueIdForUrl(): " + contact2.getUniqueIdForUrl());
			System.out.println("contact.getEmail(): " + contact2.getEmail() );
		}
	}	
	
	/**
	 * Sets a user-defined field on each contact whose email matches exactly, then saves that
	 * contact.
	 */
	public static void runUpdateContactExample() throws ExchangeGeneralException
	{
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnectorService = exchangeConnectorFactory.createExchangeConnector(
				serverHost, userName, password, domain2, useSsl, mailboxName);
		
		ArrayList<ExchangeContactDTO> contactsList = exchangeConnectorService.getContacts();
		for (int i = 0; i < contactsList.size(); i++) 
		{
			ExchangeContactDTO contact = contactsList.get(i);
			// String.equals is case-sensitive, and a contact with a null email never matches.
			if ("testUserDefined1@domain1.example".equals(contact.getEmail()))
			{
				// Each match gets a new map holding only this one entry, and that map is what is
				// set on the contact.
				HashMap<String,String> userDefinedFields = new HashMap<String, String>(); 
				userDefinedFields.put("testUserDefined1", "13");
				contact.setUserDefinedFields(userDefinedFields);

				exchangeConnectorService.updateContact(contact);
				System.out.println("look at the contact list to see that the contact was updated.");
			}
			else
			{
				// This prints once for every contact that doesn't match, so a large list gives
				// many of these lines.
				System.out.println("contact was not updated.");
			}
		}
	}	
	
	
	/**
	 * Lists the events in a date window, narrowed by a last-modified date, and prints their
	 * details.
	 */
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
			// The last-modified date here falls inside the start/end window, but nothing in this
			// method requires that.
			lastModifiedDate = sdf.parse("2009-01-26 06:00:00");
			endDate = sdf.parse("2009-02-01 21:00:00");
		} catch (ParseException e) 
		{
			e.printStackTrace();
		}
		System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate + " and after lastModifiedDate: " + lastModifiedDate);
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

	/**
	 * Lists contacts changed after the given date and prints most of their fields.
	 */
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
			if (contact.getCategories() != null)
			{
				System.out.println("event " + i + " categories (the first one): " + contact.getCategories().get(0));
			}				
			System.out.println("");
		}
	}	
	
	/**
	 * Fetches contacts in two separate calls with different argument pairs and prints the names
	 * and email of each.
	 */
	public static void runContactBulkExample() throws ExchangeGeneralException
	{
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnectorService = exchangeConnectorFactory.createExchangeConnector(
				serverHost, userName, password, domain2, useSsl, mailboxName);

		System.out.println("=========================== First bulk ================");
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
	
	/**
	 * Filters emails by last-modified date, with the results ordered newest received first.
	 */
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
	
	
	
	/**
	 * Lists the events in a window ordered by end date, earliest first.
	 */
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
}
