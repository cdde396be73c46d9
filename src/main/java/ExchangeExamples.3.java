import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;
import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.ExchangeGeneralException;
import jec.InvalidSearchCriteriaException;
import jec.OREventSearchCriteria;
import jec.dto.ExchangeContactDTO;
import jec.dto.ExchangeEmailDTO;
import jec.dto.ExchangeEventDTO;
import jec.dto.ExchangeTaskDTO;
import jec.httpclient.HttpException;

/**
 * Each example builds its own connector from the static settings below. Only taskId,
 * contactUniqueId and emailId carry anything from one example to the next.
 */
public class ExchangeExamples {

	/**
	 * Exchange demo code examples. <br>
	 * fill in the serverHost, userName, password, domain and mailboxName
	 * parameters and run the examples.
	 */

	static String serverHost = "192.168.0.101";
	static String userName = "test1";
	static String password = "YOUR_PASSWORD";
	static String mailboxName = "test1";
	/**
	 * createExchangeConnector receives domain2 in every example except listPublicEvents, which
	 * passes an empty string.
	 */
	static String domain2 = "Exchange";
	static String domain = "mail.example";
	static boolean useSsl = true; // true - use SSL, false - dont use SSL

	/**
	 * These stay null until an example assigns them. Examples that read them depend on call order.
	 */
	static String contactUniqueId = null;
	static String taskId = null;
	static String emailId = null;

	public static void createTask() throws ExchangeGeneralException {

		// here is an example of create Task action

		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		// This connects as "test2" with mailbox "test2", not userName and mailboxName. The task is
		// created in that mailbox and assigned to the test1 address.
		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, "test2", password,
				domain2, useSsl, "test2");

		ExchangeTaskDTO task = new ExchangeTaskDTO();
		task.setSubject("test task2");
		task.setDescription("test description2");
		task.setPriority("0");
		task.setIsCompleted(false);
		task.setPercentComplete("0");
		task.setStatus("0");

		// HH is 24-hour and parsing uses the JVM's default time zone, so "18:00:00" is 6 pm local
		// time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dueDate = null;
		// A parse failure only prints a trace. dueDate then stays null and is still passed to
		// setDueDate.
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
		task.setAssignEmail("test1@mail.example");
		task.setSendTask(true);

		exchangeConnector.addTask(task);
		// Read after addTask returns. updateTaskSubject sends this value as the task id, so
		// createTask must run earlier in the same process.
		taskId = task.getUniqueIdForUrl();
		System.out.println("task: " + taskId + " created.");

	}

	public static void updateFirstTask() throws ExchangeGeneralException {

		// here is an example of update Task action

		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password,
				domain2, useSsl, mailboxName);

		ArrayList tasks = exchangeConnector.getTasks();

		// The size check guards get(0). An empty task list only prints a message.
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

			// The suffix is added to whatever subject is stored, so each run grows it: "test
			// task2" becomes "test task2 u", then "test task2 u u".
			task.setSubject(task.getSubject() + " u");

			task.setDescription("bla bla");
			task.setPriority("2");
			task.setIsCompleted(true);
			task.setPercentComplete("1");
			task.setStatus("2");

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date dueDate = null;
			try {
				// The due date is set three days after the start date.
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

		// Only the id, subject and status are set on this new object. Every other field goes to
		// updateTask as the DTO's default.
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

		ArrayList contacts = exchangeConnector.getPublicContacts();

		// An empty list prints nothing.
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
		// The id is the current clock in milliseconds as text, for example 1234567890123 gives
		// "1234567890123". Two adds within the same millisecond get the same id.
		contactUniqueId = new StringBuffer("").append(System.currentTimeMillis()).toString();
		c.setUniqueIdForUrl(contactUniqueId);
		System.out.println("Adding contact: " + contactUniqueId);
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

			// Every contact whose email equals this address is changed, and each one gets its own
			// update call.
			if (c.getEmail().equals("a@a.example")) {

				c.setFirstName(c.getFirstName() + " *changed*");

				exchangeConnector.updatePublicContact(c);

			}

		}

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

		// Invalid criteria only print a trace, and the method returns normally.
		try {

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

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = null;
		Date endDate = null;

		try {
			startDate = sdf.parse("2007-01-24 21:00:00");
			endDate = sdf.parse("2007-02-14 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		ArrayList events = exchangeConnector.getEvents(startDate, endDate, 100);

		// The size check guards get(0). Only the first event in the returned order is deleted.
		if (events.size() > 0) {
			System.out.println("Trying to Delete the first eventevent " + "0 subject: "
					+ ((ExchangeEventDTO) events.get(0)).getSubject() + "event " + "0 subject: "
					+ ((ExchangeEventDTO) events.get(0)).getUniqueIdForUrl());
			// The event is deleted by its unique id for url, not by the DTO.
			exchangeConnector.deleteEvent(((ExchangeEventDTO) events.get(0)).getUniqueIdForUrl());
		}

	}

	public static void listCalendarEvents() throws ExchangeGeneralException {

		// here is an example of get events of a certain range
		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		String calendarFolderName = "%D7%99%D7%95%D7%9E%D7%9F";
		String folder = "public";
		int rows = 0;

		String subFolderName = "";

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password,
				domain2, useSsl, mailboxName);
		// The folder must be set before getEvents. Setting it afterwards would not affect this
		// query.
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

		// This uses the "public" mailbox and an empty domain instead of mailboxName and domain2.
		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password, "",
				useSsl, mailbox);
		// The path is passed URL-encoded, with %20 for each space and "/" separating a nested
		// folder from its parent.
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

		// The id is passed unchanged, braces included.
		String eventUniquIdForUrl = "{081A7920-359B-413C-8BD7-0704E874C7E3}";

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password,
				domain2, useSsl, mailboxName);

		System.out.println("getting event by eventUniquIdForUrl: " + eventUniquIdForUrl);
		ExchangeEventDTO event = null;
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
			// Every event in the range whose subject equals this text is updated, not just the
			// first.
			if (e.getSubject().equals(subject)) {
				String newDescription = e.getDescription() + " updated";
				
				System.out.println("event id: " + e.getUniqueIdForUrl() + " subject: " + e.getSubject()
						+ " found, updeting desctiption: " + e.getDescription() + " to new description: "
						+ newDescription);
				
				// This builds the same text as newDescription.
				e.setDescription(e.getDescription() + " updated");
				exchangeConnector.updateEvent(e);
			}

		}

		System.out.println("======================= getEventAndUpdateIt end =================");

	}

	public static void listEmailsWithFba() throws ExchangeGeneralException {
		System.out.println("============== getEmailsWithFBAExample() start ===========");

		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		boolean useSSL = true;

		// This local hides the static domain field. Editing the static field does not change what
		// setDomain receives here.
		String domain = "mail.example";

		// the domain is set before switching to FBA authentication.

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password,
				domain2, useSSL, mailboxName);

		// The connector is created with domain2 and then switched to this domain. Both calls must
		// come before setUseFba and getEmails so the email request uses them.
		exchangeConnector.setDomain(domain);

		exchangeConnector.setUseFba(true); // user Forms-Based authentication
											// (FBA).

		int rows = 10;

		// The three nulls are passed as they are. rows caps the request at 10.
		ArrayList emailsArrayList = exchangeConnector.getEmails(null, null, null, rows);
		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
		if (emailsArrayList.size() > 0) {
			for (int i = 0; i <= emailsArrayList.size() - 1; i++) {

				System.out.println(("email ") + i + " information: ");
				ExchangeEmailDTO email = (ExchangeEmailDTO) emailsArrayList.get(i);

				System.out.println("email.getUniqueIdForUrl(): " + email.getUniqueIdForUrl());
				System.out.println("email.getDateReceived(): " + email.getDateReceived());
				System.out.println("email.getSubject(): " + email.getSubject());
				System.out.println("email.getFromEmailName(): " + email.getFromEmailName());
				if (email.getToEmailAddresses() != null && email.getToEmailAddresses().length > 0) {
					System.out.println("email.getToEmailNames()[0]: " + email.getToEmailNames()[0]);
				}

				// Only the second email (i == 1) has its full text body printed. The others just
				// report which body form is present.
				if (i == 1) {

					System.out.println("======================================================");
					System.out.println("email.getBody(): " + email.getBody());
					System.out.println("======================================================");

				} else {

					// HTML is checked first, so an email that has both bodies is reported as HTML.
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

		String deletedItemsFolderName = "Deleted%20Items";

		// The folder name is URL-encoded, with %20 for the space, and is set before deleteEmail is
		// called.
		exchangeConnector.setDeletedFolderName(deletedItemsFolderName);

		String subject = null;
		ArrayList emails = exchangeConnector.getEmails(null, null, null, 10); // get
																				// 10
																				// emails
		ExchangeEmailDTO email = null;

		// After the loop, email is the first match, or the last element when nothing matches. It
		// stays null only when the list is empty.
		for (int i = 0; i < emails.size(); i++) {
			email = (ExchangeEmailDTO) emails.get(i);

			if (email.getSubject().equals("jectest")) {
				break;
			}
		}

		if (email != null) {

			if (email.getUniqueIdForUrl().indexOf("jectest") <= 0) {
				System.out.println("didnt find email with subject jectest");

			}

			exchangeConnector.deleteEmail(email.getUniqueIdForUrl());

		}

		System.out.println("============== deleteEmailExample() end ============");
	}

	public static void deleteEmailBySubject() throws ExchangeGeneralException {

		System.out.println("============== deleteEmailExample() start ===========");
		System.out.println("Going to delete an email with subject jectest make sure you have one in your inbox");

		ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password,
				domain2, useSsl, mailboxName);

		String deletedItemsFolderName = "Deleted%20Items";

		// The folder name is URL-encoded, with %20 for the space, and is set before deleteEmail is
		// called.
		exchangeConnector.setDeletedFolderName(deletedItemsFolderName);

		String subject = null;
		ArrayList emails = exchangeConnector.getEmails(null, null, null, 10); // get
																				// 10
																				// emails
		ExchangeEmailDTO email = null;

		for (int i = 0; i < emails.size(); i++) {
			email = (ExchangeEmailDTO) emails.get(i);

			if (email.getSubject().equals("jectest")) {
				break;
			}
		}

		if (email != null) {

			// When no subject matches, the loop leaves the last fetched email in email. This
			// re-check keeps that email from being deleted.
			if (email.getSubject().indexOf("jectest") < 0) {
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

		// The folder is set before deleteEmail. emailId is passed as it stands, so it must already
		// hold the id of a draft.
		exchangeConnector.setEmailFolderName("drafts");
		exchangeConnector.deleteEmail(emailId);
		System.out.println("============== deleteEmailExample() end ============");

	}

}
