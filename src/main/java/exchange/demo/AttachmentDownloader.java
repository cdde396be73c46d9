/*
 * Connects to an Exchange mailbox, walks its emails in list order and saves the first attachment
 * of the first email that has any into the working directory. The saved file takes the
 * attachment's own name, so main resolves that name to a canonical path and asks isInside to
 * confirm it lies below the canonical working directory before writing anything.
 */
package exchange.demo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.ExchangeGeneralException;
import jec.dto.AttachmentDTO;
import jec.dto.ExchangeEmailDTO;

//This sample shows how to download attachments from the mailbox
public class AttachmentDownloader {

	public static void main(String[] args) {

	    boolean attachmentFound;
	    
	    ExchangeConnectorFactory f = new ExchangeConnectorFactory();
	    ExchangeConnectorInterface eci = null;
	    String serverHost = System.getProperty("exchange.host", "192.168.0.101");
	    String username = "test1";
	    String password = "<password>";
	    String mailbox = "exchange";
	    boolean useFba = true;
	    String impersonatedUser = "test1";
	    
	    
	    eci = f.createExchangeConnector(serverHost, username, password, mailbox, useFba, impersonatedUser);
	    eci.setUseFba(true);
	    eci.setDomain("domain1.com");

		try {
			List emails = eci.getEmails(null);
		    ExchangeEmailDTO email = null;
		    attachmentFound = false;
		    
		    // attachmentFound is set before the save is tried, so the loop ends after the first
		    // email with attachments even if saving it fails.
		    for (Iterator i = emails.iterator(); i.hasNext() && !attachmentFound;) {
		        email = (ExchangeEmailDTO) i.next();
		        if(email.hasAttachment()) {
		            AttachmentDTO [] attachmentDTOs = eci.getAttachments(email.getUrl());
		            attachmentFound = true;
		            
		            //for testing purposes we'll just get the first attachment
		            try {
		                File baseDir = new File(".").getCanonicalFile();
		                // Canonical resolution collapses '..' before the check, e.g. '../x'
		                // resolved from /work becomes /x, fails isInside and is refused.
		                File target = new File(baseDir, attachmentDTOs[0].getName()).getCanonicalFile();
		                if (!isInside(baseDir, target)) {
		                    throw new IOException("Attachment name points outside the working directory: "
		                            + attachmentDTOs[0].getName());
		                }
		                try (FileOutputStream fout = new FileOutputStream(target)) { //closes the stream
		                    fout.write(attachmentDTOs[0].getByteData());
		                }
		            } catch (Exception ex) {
		                // An empty attachment array, a refused name or a failed write all end here
		                // and are only printed.
		                ex.printStackTrace();
		            }  
		        }
		    }
		} catch (ExchangeGeneralException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when baseDir is a strict ancestor of target. A target equal to baseDir, as from
	 * the name '.', walks past it up to null and gives false.
	 */
	private static boolean isInside(File baseDir, File target) {
		File parent = target.getParentFile();
		while (parent != null && !parent.equals(baseDir)) {
			parent = parent.getParentFile();
		}
		return parent != null;
	}

}
