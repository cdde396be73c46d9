import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;
import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.ExchangeGeneralException;
import jec.dto.ExchangeEmailDTO;
import jec.dto.ExchangeEventAttendeeDTO;
import jec.dto.ExchangeEventDTO;
import jec.dto.ExchangeTaskDTO;
import jec.httpclient.HttpException;

/**
 * Each example builds its own connector from the static settings below. Apart from taskId, nothing
 * is shared between the methods.
 */
public class ExchangeExamples {

    static String serverHost = "192.168.0.101";
    static String userName = "test1";
    static String password = "password-placeholder";
    static String mailboxName = "test1";
    static String domain2 = "Exchange";
    static String domain = "corp.example";
    static boolean useSsl = true;
    static String emailAddress = "test1@corp.example";
    static String taskId = null; // set by createTask2

    public static void printEvents() throws ExchangeGeneralException{
        ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface exchangeConnector = null;            

		exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

		// HH is the 0-23 hour field. The text is parsed in the JVM's default time zone, and the
		// printed Date values use that zone too.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = null;
		Date endDate = null;
		// On a parse failure the stack trace is printed, the dates stay null, and execution
		// continues with the null values.
		try {
			startDate = sdf.parse("2009-01-06 08:00:00");
			endDate = sdf.parse("2009-01-06 21:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}

        
        // Date.toString prints in the default time zone, so the output can differ from the parsed
        // text only in form, not in instant.
        System.out.println("getting events from startDate: " + startDate + " to endDate: " + endDate);
        
        ArrayList eventsArrayList = exchangeConnector.getEvents(startDate, endDate);

        // Every element is cast to ExchangeEventDTO on each access, so the list must hold only
        // that type or a ClassCastException is thrown.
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
        	
        	// Categories may be null, so this check guards the call. Only the first category is
        	// printed.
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
        		System.out.println("event "+i+" number of attendees: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getTo().size());
            	
            	for(int j=0; j<((ExchangeEventDTO)eventsArrayList.get(i)).getTo().size(); j++){
                    System.out.println("attendee "+j+":"+ ((ExchangeEventAttendeeDTO)((ExchangeEventDTO)eventsArrayList.get(i)).getTo().get(j)).getDisplayName()+" "+ ((ExchangeEventAttendeeDTO)((ExchangeEventDTO)eventsArrayList.get(i)).getTo().get(j)).getEmailAddr());
                    // The label's first j is the attendee index, and the j after the closing
                    // parenthesis repeats the same index.
                    System.out.println("attendee "+j+" type (ATTENDEE_TYPE_REQUIRED=1, ATTENDEE_TYPE_=3)"+j+":"+ ((ExchangeEventAttendeeDTO)((ExchangeEventDTO)eventsArrayList.get(i)).getTo().get(j)).getType());
                    System.out.println("attendee "+j+":"+ ((ExchangeEventAttendeeDTO)((ExchangeEventDTO)eventsArrayList.get(i)).getTo().get(j)).getDisplayNameAndEmailStr());
            	}
        	}
        	System.out.println("");
        }
    }

    /**
     * The window here is 06:00 to 21:00 on a single day.
     */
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
		// Unlike printEvents, this uses the three-argument getEvents overload with 5 as the last
		// argument.
		ArrayList eventsArrayList = exchangeConnector.getEvents(startDate, endDate, 5);

		for(int i=0; i< eventsArrayList.size(); i++){
			System.out.println("event "+i+" subject: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getSubject());

			System.out.println("event "+i+" location: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getLocation());

			System.out.println("event "+i+" StartDate: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getStartDate());
			System.out.println("event "+i+" EndDate: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getEndDate());
			System.out.println("event "+i+" isAllDay: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getIsAllDayEvent());

			System.out.println("event "+i+" priority: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getPriority());

			System.out.println("event "+i+" getUniqueIdForUrl: " + ((ExchangeEventDTO)eventsArrayList.get(i)).getUniqueIdForUrl());

			System.out.println("event "+i+" importance (0-> low, 1-> normal, 2->high): " + ((ExchangeEventDTO)eventsArrayList.get(i)).getImportance());
		}
    }
    
    public static void authenticate() throws ExchangeGeneralException, HttpException{
        ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;
        // This connector is created with an empty password, unlike the other examples.
        exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, "", domain2, useSsl, mailboxName);

        // Domain and form-based login are both applied before authenticate() is called, so they
        // are in place for that request.
        exchangeConnector.setDomain(domain); // if you need to set the domain as param.
        exchangeConnector.setUseFba(true);
        
        exchangeConnector.authenticate();
        
        System.out.println("authenticated.");
    }

    /**
     * The start and end banners wrap the whole listing, including the size line.
     */
    public static void printEmails() throws ExchangeGeneralException{
        System.out.println("============== getEmailsExample() start ===========");

        ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;
    	exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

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
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	Date startDate = null;
		try {
			startDate = sdf.parse("2007-01-25 06:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        // The last argument is 10 here, against 100 for the inbox example.
        ArrayList emailsArrayList = exchangeConnector.getEmails(startDate, null, null, 10);
        
        System.out.println("emailsArrayList.size() : " + emailsArrayList.size());
        
        // Output below the size line depends on the list being non-empty.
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
            // The end banner is printed only when at least one email came back. An empty result
            // prints just the size line.
            System.out.println("============= getEmailsSentItemsExample end ================");
        }
    }

    public static void printTasks() throws ExchangeGeneralException{
        ExchangeConnectorFactory exchangeConnectorFactory = new ExchangeConnectorFactory();
        ExchangeConnectorInterface exchangeConnector = null;
    	exchangeConnector = exchangeConnectorFactory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);

        // The whole task list is fetched before any of it is printed.
        ArrayList tasksArrayList = exchangeConnector.getTasks();
        
        if(tasksArrayList.size() > 0){
        	// This caps output at the first ten tasks. For example, 25 tasks print indexes 0 to 9,
        	// and 4 tasks print all four.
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
            	// Sensitivity values other than 0 and 2 print nothing for this field.
            	if(task.getSensitivity() == 0)
            		System.out.println("task.getSensitivity(): " + "SENSITIVITY_PUBLIC");
            	
            	// The null check here is the same one used for event categories.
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

        // The same getTasks call as printTasks is made here, but only index 0 is used.
        ArrayList tasksArrayList = exchangeConnector.getTasks();

        if(tasksArrayList.size() > 0){
            ExchangeTaskDTO tasks = ((ExchangeTaskDTO)tasksArrayList.get(0));
            // This local variable shadows the static taskId, so the field set by createTask2 is
            // neither read nor changed here.
            String taskId = tasks.getUniqueIdForUrl();
            
            // The task is fetched again by the id from the list result, so the fields printed
            // below come from the by-id lookup, not from the list entry.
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
        task.setDescription("test desc2 &amp;");
        task.setPriority("High");
        // Percent complete is passed as a string holding a fraction, here 0.35.
        task.setPercentComplete("0.35");
        // Status is passed as the string "0".
        task.setStatus("0");
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dueDate = null;
		try {
			dueDate = sdf.parse("2009-10-24 18:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        // The due date falls two days and five hours after the start date set below.
        task.setDueDate(dueDate);
        
        Date startDate = null;
		try {
			startDate = sdf.parse("2009-10-22 13:00:00");
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        task.setStartDate(startDate);
        
        task.setReminder(true);
        // 24*60*60*1000 is 86,400,000 ms, one day, which fits in an int. With the start date of
        // 2009-10-22 13:00:00, the reminder falls on 2009-10-21 13:00:00 in the same time zone.
        Date reminderDate = new Date(startDate.getTime() - 24*60*60*1000);
        task.setReminderDate(reminderDate);

        // A raw Vector is used because setCategories is called with one here. Entries keep their
        // insertion order, cat-1 then cat-2.
        Vector categories = new Vector();
        categories.add("cat-1");
        categories.add("cat-2");
        task.setCategories(categories);
        
        // 2 marks the task as private
        task.setSensitivity(2);
        
        //create
    	exchangeConnector.addTask(task);
    	
    	// This is read only after addTask. The DTO was built here without a unique id, so any
    	// value printed comes from that call. The static field is what gets assigned.
    	taskId = task.getUniqueIdForUrl();
        System.out.println("task: " + taskId + " created.");
    }
}
