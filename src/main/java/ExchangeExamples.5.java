import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.ExchangeGeneralException;
import jec.dto.AttachmentDTO;
import jec.dto.ExchangeContactDTO;
import jec.dto.ExchangeEmailDTO;
import jec.dto.ExchangeEventDTO;
import jec.dto.ExchangeTaskDTO;

// Connection settings and example routines that print contacts, send and save email,
// handle events, tasks and folders.
public class ExchangeExamples{

	/**
	 * Shared connection settings. Every method except printContacts builds its connector from
	 * these fields.
	 */
	static String serverHost = "192.168.0.101";
	static String userName = "test1";
	static String password = "<password>";
	static String mailboxName = "test1";
	static String domain2 = "Exchange";
	static String domain = "corp.example";
	static boolean useSsl = true;
	static String emailId = null;
	
	/**
	 * Maps an attachment name to a file inside the working directory, or throws IOException. The
	 * callers catch that exception, so a rejected name writes nothing and the loop goes on.
	 */
	private static File attachmentFile(String fileName) throws IOException {
		// An empty path made canonical is the process working directory, so every saved attachment
		// ends up under it.
		File base = new File("").getCanonicalFile();
		File file = new File(base, fileName).getCanonicalFile();
		// The canonical form resolves "..", "." and symbolic links, so this test runs on the real
		// location. An empty name or "." resolves to the directory itself and is rejected.
		// Path.startsWith compares whole name elements, so with base /home/u the name
		// "../u2/a.png" becomes /home/u2/a.png and is rejected, even though the string starts with
		// "/home/u".
		if (file.equals(base) || !file.toPath().startsWith(base.toPath())) {
			throw new IOException("attachment name resolves outside the working directory: " + fileName);
		}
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
		connector.setDomain(domain);
		connector.setUseNTLMAuthentication(true);
		
		ArrayList contactsArrayList = connector.getContacts();		
		for (int i = 0; i < contactsArrayList.size(); i++) {
			// The list is raw, so an element that is not an ExchangeContactDTO would throw
			// ClassCastException here.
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
		eci.setDraftsFolderName("drafts");
		
		ExchangeEmailDTO email = new ExchangeEmailDTO();
		
		// The id is the current time in milliseconds. Two items created in the same millisecond
		// would get the same value.
		email.setUniqueIdForUrl(""+System.currentTimeMillis());
    	
		email.setSubject("test email for send");
		email.setBody("test body for send");
		
		//add an AttachmentDTO given by file path to the ExchangeEmailDTO
		AttachmentDTO attachment1 = new AttachmentDTO();
		attachment1.setName("ExchangeConnectorExamples.java");
		attachment1.setPath("C:/projects/JEC/jec/examples/JECExamples.java");
		email.AddAttachemt(attachment1);
		//add an AttachmentDTO given by input stream to the ExchangeEmailDTO
		AttachmentDTO attachment2 = new AttachmentDTO();
		attachment2.setName("1.png");
		FileInputStream in = null;
		// If the file is missing, the stack trace is printed and in stays null, and that null is
		// still set as the stream content at 107.
		try {
			File f = new File("c:/temp/1.png");
			in = new FileInputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		attachment2.setInputStreamContent(in);
		
		email.AddAttachemt(attachment2);
		
		//set the email's "From" field
		email.setFrom(fromEmail);
		
		//set the email's "To" field
		email.setTo("test2@corp.example");
		//set the email's "Cc" field
		email.setCc("test3@corp.example");
		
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
		eci.setDomain(domain);
		
		//define the user defined fields to fetch
		ArrayList<String> arrayList1 = new ArrayList<String>();
		arrayList1.add("testUserDefined1");
		// The field names are set on the connector before getContacts at 140, which is the request
		// that should carry them.
		eci.setUserDefinedFields(arrayList1);
		
		ArrayList contactsArrayList = eci.getContacts();		
		for (int i = 0; i < contactsArrayList.size(); i++) {
			ExchangeContactDTO contactDTO = (ExchangeContactDTO)contactsArrayList.get(i);
			System.out.println("contact.getEmail(): "+contactDTO.getEmail());
			//user defined fields
			HashMap userDefinedFieldsHashmap = contactDTO.getUserDefinedFields();
			// Contacts with no user defined fields print only their email and a blank line.
			if (userDefinedFieldsHashmap.size()> 0) {
				for (Object name: userDefinedFieldsHashmap.keySet()){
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
		connector = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName, true);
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
		
		// Dates are parsed in the JVM default time zone, so the same strings give different
		// instants on machines in other zones.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = null;
		Date endDate = null;
		// If parsing fails, the dates stay null and are still passed to the event below.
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
		System.out.println("!!!!!!!!!!!!!!!!eventUniqueIdForURL: "+eventUniqueIdForURL);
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
		endDate = null;
		try {
			startDate = sdf.parse("2008-10-20 11:00:00");
			endDate = sdf.parse("2008-10-23 12:00:00");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}		
		System.out.println("getting events from startDate: "+startDate+" to endDate: "+endDate);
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
        eci.setEmailFolderName("inbox");
        
        //get emails from the given start date
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        try {
            startDate = sdf.parse("2008-02-19 13:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        } 
        Date endDate = null;
        ArrayList<ExchangeEmailDTO> emailsArrayList = eci.getEmails(startDate, endDate, null, 10);
        System.out.println("emailsArrayList.size() : "+emailsArrayList.size()); 
        for (int i = 0; i < emailsArrayList.size(); i++) {
            ExchangeEmailDTO email = emailsArrayList.get(i);
            // Only the first email of the result is updated. The rest of the loop does nothing for
            // the others.
            if(i==0){
                //create the email from scratch
                ExchangeEmailDTO email3 = new ExchangeEmailDTO();
                System.out.println("updating email: "+email.getUniqueIdForUrl()+ " " +  email.getSubject());
                email3.setUniqueIdForUrl(email.getUniqueIdForUrl());
                email3.setUrl(email.getUrl());
                email3.setIsRead(false);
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
			// SimpleDateFormat ignores the pattern letter count when parsing numbers, so
			// "2008-9-20" parses as 20 September even though the pattern has MM.
			startDate = sdf.parse("2008-9-20 06:00:00");
			endDate = sdf.parse("2009-10-21 21:00:00");
		} catch (ParseException e1) {
			e1.printStackTrace();
		}	
		System.out.println("getting events from startDate: "+startDate+" to endDate: "+endDate);
		ArrayList<ExchangeEventDTO> eventArrayList = eci.getEvents(startDate, endDate, 5);
		
		for (int i = 0; i < eventArrayList.size(); i++) {
			if(i==0){
				System.out.println("getting event uid: "+eventArrayList.get(i).getUid());
				System.out.println("original event subject: "+eventArrayList.get(i).getSubject());
				String eventUid = eventArrayList.get(i).getUid();
				System.out.println("========= using uid: "+eventUid+" to get the event. ========");
				// The return value is not kept. The subject printed at 296 comes from the listed
				// event, not from this lookup.
				eci.getEventByUid(eventUid);
				System.out.println("===========================================================");
				System.out.println("event getSubject: "+eventArrayList.get(i).getSubject());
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
		String parentFolderId = null;
		// With mailboxName "test1" this gives "/Exchange/test1/testfolder3".
		parentFolderId = "/Exchange/"+mailboxName+"/testfolder3";
		eci.createFolder(parentFolderId, 0);		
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
		
		// Only a start date is given here. Compare 247, where the end date is passed as null
		// explicitly.
		ArrayList<ExchangeEmailDTO> emailsArrayList = eci.getEmails(startDate);
		System.out.println("emailsArrayList.size() : "+emailsArrayList.size());	
		boolean hasAttachment_flag = false;
		for (int i = 0; i < emailsArrayList.size(); i++) {
			ExchangeEmailDTO email1 = emailsArrayList.get(i);
			System.out.println("email1.getUrl(): "+email1.getUrl());
			System.out.println("email1.hasAttachment(): "+email1.hasAttachment());
			// The flag limits the work to the first email that reports an attachment. Later emails
			// are only printed. attachments[0] is read without a length check, so this relies on
			// hasAttachment() meaning at least one entry comes back.
			if(email1.hasAttachment() && hasAttachment_flag==false){
				hasAttachment_flag = true;
				System.out.println("getting attachments for: "+email1.getUrl());
				AttachmentDTO[] attachments = eci.getAttachments(email1.getUrl());
				String fileName = attachments[0].getName();
			    byte[] bytes = attachments[0].getByteData();			    
			    System.out.println("attachments[0].getName(): "+attachments[0].getName());	
			    System.out.println("attachments[0].getByteData().length: "+bytes.length);
			    //saving attachment to the file system
			    //notice! put the path you wish to save in!!
				try {
					// The name comes from the server and goes through attachmentFile. A name that
					// leaves the working directory raises IOException, caught at 367, so no file
					// is opened.
					File file = attachmentFile(fileName);
					FileOutputStream out = new FileOutputStream(file);
					out.write(bytes);
				    System.out.println("saved attachment to file system successfully."+ file.getAbsolutePath());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			    
			    String emailAttachmentUrl  = attachments[0].getPath();		   
			    // Only the exact suffixes "EML" and "eml" match, so "Eml" is treated as a plain
			    // file.
			    if(emailAttachmentUrl.endsWith("EML") || emailAttachmentUrl.endsWith("eml")){
			    	System.out.println("attachments[0].getPath(): "+attachments[0].getPath());	
			    	System.out.println("handling msg attachment case (email attachment)");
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
		// No limit argument here, unlike the calls at 215 and 286.
		ArrayList<ExchangeEventDTO> eventArrayList = eci.getEvents(startDate, endDate);
		
		boolean hasAttachment_flag = false;
		for (int i = 0; i < eventArrayList.size(); i++) {
			ExchangeEventDTO eventDTO = eventArrayList.get(i);
			System.out.println("event "+i+" getUniqueIdForUrl: "+eventDTO.getUniqueIdForUrl());
			System.out.println("event "+i+" uid: "+eventDTO.getUid());
			// The flag is set only once an item actually has attachments. getAttachments is called
			// for each event up to and including the first one that has some, and never after.
			if(hasAttachment_flag==false){
				System.out.println("getting attachments for: "+eventDTO.getUrl());
				AttachmentDTO[] attachments = eci.getAttachments(eventDTO.getUrl());
				// A null or empty array prints "No Attachments" and leaves the flag false, so the
				// next event is tried.
				if(attachments!=null && attachments.length>0) {
    				String fileName = attachments[0].getName();
    			    byte[] bytes = attachments[0].getByteData();			    
    			    System.out.println("attachments[0].getName(): "+attachments[0].getName());	
    			    System.out.println("attachments[0].getByteData().length: "+bytes.length);
    			    hasAttachment_flag = true;
    			    //saving attachment to the file system
    			    //notice! put the path you wish to save in!!
    				try {
    					File file = attachmentFile(fileName);
    					FileOutputStream out = new FileOutputStream(file);
    					out.write(bytes);				    			    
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
	 * this method fetches all contacts in a given mailbox name,
	 * and saves first attachment of the first contact that has attachments to a local disk
	 * @throws ExchangeGeneralException 
	 */
	public static void saveContactAttachments() throws ExchangeGeneralException {
		System.out.println("============== getEventAttachmensExample() start ===========");
		
		ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
		ExchangeConnectorInterface eci = null;
		
		eci = factory.createExchangeConnector(serverHost, userName, password, domain2, useSsl, mailboxName);
		ArrayList<ExchangeContactDTO> contactsArrayList = eci.getContacts();
		
		boolean hasAttachment_flag = false;
		for (int i = 0; i < contactsArrayList.size(); i++) {
			ExchangeContactDTO contactDTO = contactsArrayList.get(i);
			System.out.println("event "+i+" getUniqueIdForUrl: "+contactDTO.getUniqueIdForUrl());
			// Same rule as for events: contacts are queried one by one until the first contact
			// with attachments.
			if(hasAttachment_flag==false){
				System.out.println("getting attachments for: "+contactDTO.getUrl());
				AttachmentDTO[] attachments = eci.getAttachments(contactDTO.getUrl());
				if(attachments!=null && attachments.length>0) {
    				String fileName = attachments[0].getName();
    			    byte[] bytes = attachments[0].getByteData();			    
    			    System.out.println("attachments[0].getName(): "+attachments[0].getName());	
    			    System.out.println("attachments[0].getByteData().length: "+bytes.length);
    			    hasAttachment_flag = true;
    			    //saving attachment to the file system
    			    //notice! put the path you wish to save in!!
    				try {
    					File file = attachmentFile(fileName);
    					FileOutputStream out = new FileOutputStream(file);
    					out.write(bytes);				    			    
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
		
		ArrayList<ExchangeTaskDTO> taskArrayList = eci.getTasks();
		
		boolean hasAttachment_flag = false;
		for (int i = 0; i < taskArrayList.size(); i++) {
			ExchangeTaskDTO taskDTO = taskArrayList.get(i);
			System.out.println("task "+i+" getUniqueIdForUrl: "+taskDTO.getUniqueIdForUrl());
			System.out.println("task "+i+" uid: "+taskDTO.getUid());
			// Same rule as for events: tasks are queried one by one until the first task with
			// attachments.
			if(hasAttachment_flag==false){
				System.out.println("getting attachments for: "+taskDTO.getUrl());
				AttachmentDTO[] attachments = eci.getAttachments(taskDTO.getUrl());
				if(attachments!=null && attachments.length>0) {
    				String fileName = attachments[0].getName();
    			    byte[] bytes = attachments[0].getByteData();			    
    			    System.out.println("attachments[0].getName(): "+attachments[0].getName());	
    			    System.out.println("attachments[0].getByteData().length: "+bytes.length);
    			    hasAttachment_flag = true;
    			    //saving attachment to the file system
    			    //notice! put the path you wish to save in!!
    				try {
    					File file = attachmentFile(fileName);
    					FileOutputStream out = new FileOutputStream(file);
    					out.write(bytes);				    			    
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
		
		ArrayList<ExchangeEmailDTO> emailsArrayList = eci.getEmails(startDate);
		System.out.println("emailsArrayList.size() : "+emailsArrayList.size());	
		for (int i = 0; i < emailsArrayList.size(); i++) {
			ExchangeEmailDTO email1 = emailsArrayList.get(i);
			System.out.println("email1.getSubject(): "+email1.getSubject());
			System.out.println("email1.getUid(): "+email1.getUid());
			if(i==0){
				// get(0) below needs at least one result for a uid that was just read from the
				// list. An empty list would throw IndexOutOfBoundsException.
				ArrayList<ExchangeEmailDTO> emailsArrayList2 = eci.getEmailByUid(email1.getUid());
				ExchangeEmailDTO email2 = emailsArrayList2.get(0);
				System.out.println("email2.getSubject(): "+email2.getSubject());
				System.out.println("email2.getUid(): "+email2.getUid());
				System.out.println("email2.getLastModifiedDate(): "+email2.getLastModifiedDate());
			}	
			System.out.println("");
		}
		
		System.out.println("============== getEmailByUidExample() end ============");
	}
	
	
}
