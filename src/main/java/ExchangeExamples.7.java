import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.ExchangeGeneralException;
import jec.dto.DistributionListMemberDTO;
import jec.dto.ExchangeContactDTO;
import jec.dto.ExchangeEmailDTO;
import jec.dto.ExchangeEventDTO;
import jec.dto.ExchangeTaskDTO;
import jec.dto.Filter;
import jec.dto.GalFindDTO;
import jec.dto.Sorter;

// Connection settings and demo routines that read and print contacts, distribution lists, emails,
// calendar events, journal entries, tasks and GAL search results from an Exchange server.
public class ExchangeExamples {
	/**
	 * Every routine builds its own connector from these shared static settings, so changing one
	 * here affects all of them.
	 */
	static String serverHost = "192.168.0.101";
	static String userName = "test1";
	static String password = "PASSWORD_PLACEHOLDER";
	static String mailboxName = "test1";
	static String domain2 = "Exchange";
	
	static boolean useSsl = true;
	static String contactUniqueId = null;
	
	/**
	 * Prints a fixed set of fields for each contact in the mailbox, with a blank line between
	 * contacts.
	 */
	public static void dumpContacts() throws ExchangeGeneralException
	{
    	ExchangeConnectorFactory x = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = x.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        // Contacts come back sorted in ascending order of business postal code.
        ArrayList<ExchangeContactDTO> contactsArrayList = eci.getContacts( new Sorter(Sorter.TYPE_FIELD_ASCENDING, Sorter.FIELD_CONTACTS_business_postalcode));
        
        
        for (int i = 0; i < contactsArrayList.size(); i++) {
            ExchangeContactDTO contact = (ExchangeContactDTO) contactsArrayList.get(i);
            
            System.out.println("contact.getUniqueIdForUrl(): " + contact.getUniqueIdForUrl());
            System.out.println("contact.getFileAs(): " + contact.getFileAs());
            System.out.println("contact.getExchangeId(): " + contact.getUid());
            System.out.println("contact.getFirstName(): " + contact.getFirstName());
            System.out.println("contact.getLastName(): " + contact.getLastName());
            System.out.println("contact.getMiddleName(): " + contact.getMiddleName());
            System.out.println("contact.getEmail(): " + contact.getEmail());
            System.out.println("contact.getLastModified(): " + contact.getLastModified());
            
            System.out.println("contact.getBusinessAddress()getPostcode(): " + contact.getBusinessAddress().getPostcode());
            
            System.out.println("");


        }
	}
	
	public static void configureSettings() throws ExchangeGeneralException
	{
        ExchangeConnectorFactory x = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = x.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);        

        // The option string is sent in query-string form and is already percent-encoded, so it
        // must not be encoded a second time.
        eci.setOptions("Cmd=options&http%3A%2F%2Fschemas.microsoft.com%2Fexchange%2Fautoaddsignature=0");                
        
        // The reply text is likewise pre-encoded: spaces appear as + and the line break as %0D%0A.
        eci.setAutoOOFReply("oof+first3%0D%0Anext+line");
	}

	/**
	 * Prints every member of each distribution list found among the contacts.
	 */
	public static void dumpDistributionLists() throws ExchangeGeneralException
	{
        ExchangeConnectorFactory x = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = x.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

		ArrayList<ExchangeContactDTO> contactsArrayList = eci.getContacts();
    	ArrayList <DistributionListMemberDTO> distributionListMembersArrayList = null;
        
        for (int i = 0; i < contactsArrayList.size(); i++) {
            ExchangeContactDTO contact = (ExchangeContactDTO) contactsArrayList.get(i);
            
        	// Only entries whose content class equals the distribution-list constant are expanded;
        	// ordinary contacts are skipped.
        	if (contact.getContentclass().equals( ExchangeContactDTO.DISTRIBUTION_LIST))
    		{
            	// Members are fetched per list by that list's URL, so each distribution list costs
            	// one extra call to the connector.
            	distributionListMembersArrayList = eci.getDistributionList(contact.getUrl());
            	for (int i1 = 0; i1 < distributionListMembersArrayList.size(); i1++) {
    				DistributionListMemberDTO distributionListMemberDTO = (DistributionListMemberDTO)distributionListMembersArrayList.get(i1);
    				
    	            System.out.println("distributionListMemberDTO.getDisplayName(): " + distributionListMemberDTO.getDisplayName());
    	            System.out.println("distributionListMemberDTO.getEmailAddress(): " + distributionListMemberDTO.getEmailAddress());
    	            System.out.println("distributionListMemberDTO.getMemberId(): " + distributionListMemberDTO.getMemberId());

    	            System.out.println("");
            	}
    		}
        }        
	}
	
	/**
	 * Moves the first email returned by getEmails into the drafts folder.
	 */
	public static void moveFirstEmailToDrafts() throws ExchangeGeneralException
	{
        ExchangeConnectorFactory x = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = x.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
		ArrayList<ExchangeEmailDTO> emailsArrayList = eci.getEmails();
		// An empty mailbox moves nothing; the size check also guards the get(0) below.
		if (emailsArrayList.size() > 0)
		{
			// moveItem returns the item's URL after the move, and that returned value is what gets
			// printed.
			String movedItemUrl = eci.moveItem(((ExchangeEmailDTO)emailsArrayList.get(0)).getUrl(), "drafts" );
			System.out.println("movedItemUrl: " + movedItemUrl);
		}
	}
	/**
	 * Same output as dumpContacts, restricted by a filter on email address.
	 */
	public static void dumpContactsWithFilter() throws ExchangeGeneralException
	{
        ExchangeConnectorFactory x = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = x.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
        // Only contacts whose first email field matches the given address are returned.
        ArrayList<ExchangeContactDTO> contactsArrayList = eci.getContactsWithFilter(new Filter(Filter.FIELD_CONTACTS_email1, "a@a.com"));
                
        for (int i = 0; i < contactsArrayList.size(); i++) {
            ExchangeContactDTO contact = (ExchangeContactDTO) contactsArrayList.get(i);
            
            System.out.println("contact.getUniqueIdForUrl(): " + contact.getUniqueIdForUrl());
            System.out.println("contact.getFileAs(): " + contact.getFileAs());
            System.out.println("contact.getExchangeId(): " + contact.getUid());
            System.out.println("contact.getFirstName(): " + contact.getFirstName());
            System.out.println("contact.getLastName(): " + contact.getLastName());
            System.out.println("contact.getMiddleName(): " + contact.getMiddleName());
            System.out.println("contact.getEmail(): " + contact.getEmail());
            System.out.println("contact.getLastModified(): " + contact.getLastModified());
            
            System.out.println("contact.getBusinessAddress()getPostcode(): " + contact.getBusinessAddress().getPostcode());
            
            System.out.println("");
        }
	}

	/**
	 * Reads one email back through its URL and prints its main fields between start and end
	 * markers.
	 */
	public static void dumpEmailByUrl() throws ExchangeGeneralException
	{
		System.out.println("============== getEmailUsingItsURLExample() start ===========");
		
        ExchangeConnectorFactory x = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = x.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        ArrayList<ExchangeEmailDTO> emailsArrayList = eci.getEmails();
		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
        if (emailsArrayList.size() > 0)
        {
        	// The first listed email is fetched again from the server by its URL instead of
        	// reading the list entry directly.
        	ExchangeEmailDTO email = eci.getEmailByURL(((ExchangeEmailDTO)emailsArrayList.get(0)).getUrl());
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
	
	/**
	 * Reads one email back through its unique id and prints the same fields as dumpEmailByUrl.
	 */
	public static void dumpEmailByUniqueId() throws ExchangeGeneralException
	{
		System.out.println("============== getEmailUsingItsUniqueIdForURLExample() start ===========");
		
        ExchangeConnectorFactory x = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = x.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        ArrayList<ExchangeEmailDTO> emailsArrayList = eci.getEmails();
		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
        if (emailsArrayList.size() > 0)
        {
        	// Same as the URL lookup, but keyed by the unique id that getEmails reports for the
        	// first email.
        	ExchangeEmailDTO email = eci.getEmailByUniqueIdForURL(((ExchangeEmailDTO)emailsArrayList.get(0)).getUniqueIdForUrl());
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
	/**
	 * Runs a GAL search with a fixed query and prints the fields of each result.
	 */
	public static void dumpGalFind()
	throws ExchangeGeneralException 
	{
		String galFind = "fn=t";
		
        ExchangeConnectorFactory x = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = x.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
        // The contacts folder is switched before galFind runs, so the search goes through the
        // folder set here.
        eci.setContactsFolderName("public");
        
        ArrayList<GalFindDTO> galFindArrayList = eci.galFind(galFind);
                
        for (int i = 0; i < galFindArrayList.size(); i++) {
            GalFindDTO galFindDTO = (GalFindDTO) galFindArrayList.get(i);
            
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
	
	/**
	 * Lists the subject and uid of each email in the Journal folder.
	 */
	public static void dumpJournalEmails()
	throws ExchangeGeneralException {
		System.out.println("============== getEmailsFromJournalExample() start ===========");

        ExchangeConnectorFactory x = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = x.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        // The folder name is set on this connector before getEmails, so the fetch that follows is
        // the one it is meant to affect.
        eci.setEmailFolderName("Journal");

        ArrayList<ExchangeEmailDTO> emailsArrayList = eci.getEmails();
		System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
		for (int i = 0; i < emailsArrayList.size(); i++) {
			ExchangeEmailDTO email = emailsArrayList.get(i);
            System.out.println("email1.getSubject(): " + email.getSubject());    
			System.out.println("email1.getUid(): " + email.getUid());
		}
		System.out.println("============== getEmailsFromJournalExample() end ============");
	}

	/**
	 * Finds events in a fixed date range, then prints every occurrence of the first event's
	 * series.
	 */
	public static void dumpRecurrentEvents() throws ExchangeGeneralException
	{        
		ExchangeConnectorFactory x = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = x.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
        
		SimpleDateFormat jgsdfLog = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = null;
		Date endDate = null;
		try {
			// SimpleDateFormat parses numeric fields by value, so the single-digit month here is
			// accepted the same as a two-digit one.
			startDate = jgsdfLog.parse("2009-1-07 06:00:00");
			endDate = jgsdfLog.parse("2009-1-14 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);
		ArrayList<ExchangeEventDTO> eventsArrayList = eci.getEvents(startDate, endDate);
		// Returning on an empty result keeps the get(0) calls below from throwing
		// IndexOutOfBoundsException.
		if (eventsArrayList.size() == 0)
		{
			System.out.println("No events found");
			return;
		}
		System.out.println("getting event uid: " + eventsArrayList.get(0).getUid());
		System.out.println("original event subject: " + eventsArrayList.get(0).getSubject());

		String uid = eventsArrayList.get(0).getUid();
		System.out.println("========= using uid: " + uid + " to get the events. ========");
		// The first event's uid is reused to fetch every occurrence of its series, so the list
		// built from the date range is replaced here.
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

	/**
	 * Prints details for up to 10 tasks modified since a fixed time.
	 */
	public static void dumpTasksSince() throws ExchangeGeneralException
	{               
        ExchangeConnectorFactory x = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = x.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        SimpleDateFormat jgsdfLog = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date lastModifiedTime = null;
		try {
			// As with the event dates, a parse failure leaves lastModifiedTime null and the fetch
			// still runs.
			lastModifiedTime = jgsdfLog.parse("2009-02-06 03:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
        // Only tasks modified since the parsed time are requested; the list may come back empty.
        ArrayList<ExchangeTaskDTO> tasks = eci.getTasks(lastModifiedTime);

		if (tasks.size() > 0)
		{
			// Maximum of 10 tasks
			int count = tasks.size() < 10 ? tasks.size() : 10;
			
			// The loop stops at the smaller of the list size and 10; with 25 tasks only indices 0
			// to 9 print, with 4 tasks all four print.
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
				// Categories are printed only when the list is non-null, and only its first
				// element is shown.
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
        ExchangeConnectorFactory x = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = x.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
                
        ArrayList<ExchangeTaskDTO> tasks = eci.getTasks();
		// When there are no tasks, only a message is printed and no lookup is attempted.
		if (tasks.size() > 0)
		{
			// The task is looked up again by the uid of the first listed task, and the result is
			// only printed when that lookup returns non-null.
			ExchangeTaskDTO task = eci.getTaskByUid( tasks.get(0).getUid());
			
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
	
	/**
	 * Prints up to 10 tasks whose subject matches the filter, sorted ascending by date received.
	 */
	public static void dumpFilteredTasks() throws ExchangeGeneralException
	{
        ExchangeConnectorFactory x = new ExchangeConnectorFactory();
        ExchangeConnectorInterface eci = null;
        eci = x.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        ArrayList<ExchangeTaskDTO> tasks = eci.getTasks( new Filter(Filter.FIELD_subject, "test task3"), -1, -1,  new Sorter(Sorter.TYPE_FIELD_ASCENDING, Sorter.FIELD_datereceived));
        
		if (tasks.size() > 0)
		{
			// Maximum of 10 tasks
			int count = tasks.size() < 10 ? tasks.size() : 10;
			
			// Same cap as the earlier task listing: with 25 matches indices 0 to 9 print, with 3
			// matches all three print.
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
	
	

}
