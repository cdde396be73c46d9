package exchange.demo;

import static exchange.demo.ContactsTest.output;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.ItemNotFoundException;
import jec.dto.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import exchange.demo.ContactsTest.Job;
import standin.ExchangeStandIn;

/**
 * The mail and attachment jobs of ExchangeExample and AttachmentDownloader, and the rules of the
 * connector's mail side, each against a fresh stand-in.
 */
public class MailTest
{
    /**
     * Used both as the login and as the user's own mailbox.
     */
    public static final String ME = "test@corp.example";
    public static ExchangeStandIn standIn;

    @Before
    public void start() throws Exception
    {
        standIn = ExchangeStandIn.start(0);
        ExchangeExample.exchangeHost = "127.0.0.1:" + standIn.port();
        ExchangeExample.userName = ME;
        ExchangeExample.password = "secret";
        ExchangeExample.mailboxName = ME;
        ExchangeExample.useSsl = false;
        ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
        factory.setPrivkeystoreFullPath("stubs/standin/standin.jks"); // HTTPS trusts the stand-in from now on
        // Empty host, user, password and mailbox: the returned connector is never used.
        factory.createExchangeConnector("", "", "", "", true, "");
    }

    @After
    public void stop()
    {
        standIn.stop();
    }

    /** A mail folder of a mailbox (any login may open any mailbox). */
    public static ExchangeConnectorInterface box(String mailbox, String folder)
    {
        // Every connector logs in as ME with "secret"; only the mailbox varies. The port is read
        // from standIn, which matches ExchangeExample's host after start().
        ExchangeConnectorInterface eci = new ExchangeConnectorFactory().createExchangeConnector("127.0.0.1:" + standIn.port(),
                ME, "secret", "Exchange", false, mailbox);
        // Folder names are URL path segments, so spaces are written as %20, as in "Sent%20Items".
        eci.setEmailFolderName(folder);
        return eci;
    }

    static ExchangeConnectorInterface mine(String folder)
    {
        return box(ME, folder);
    }

    public static Date local(String time) throws Exception
    {
        // Parsed in the JVM's default time zone, so "2009-01-01 00:00:00" is local midnight.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
    }

    /** Writes an e-mail, received at a local time (never when null), and reads it back. */
    public static ExchangeEmailDTO seed(ExchangeConnectorInterface eci, String id, String subject, String received,
            AttachmentDTO... attachments) throws Exception
    {
        ExchangeEmailDTO email = new ExchangeEmailDTO();
        email.setUniqueIdForUrl(id);
        email.setSubject(subject);
        email.setBody("body of " + subject);
        email.setFrom("Tina Two <test2@domain1.com>");
        email.setTo("Test User <test@corp.example>, x@y.example");
        // A null time leaves the mail undated, which the listing tests rely on.
        email.setDateReceived(received == null ? null : local(received));
        for (AttachmentDTO attachment : attachments)
            email.AddAttachemt(attachment);
        eci.createOrUpdateEmail(email);
        // Read back by the same id, so the caller gets the stored item rather than the DTO built
        // here.
        return eci.getEmailByUniqueIdForURL(id);
    }

    public static AttachmentDTO attachment(String name, byte[] data)
    {
        AttachmentDTO attachment = new AttachmentDTO();
        attachment.setName(name);
        attachment.setByteData(data);
        return attachment;
    }

    public static List<String> subjects(String mailbox, String folder) throws Exception
    {
        return subjectsOf(box(mailbox, folder).getEmails());
    }

    static List<String> subjectsOf(List emails)
    {
        List<String> subjects = new ArrayList<String>();
        for (Object email : emails)
            subjects.add(((ExchangeEmailDTO) email).getSubject());
        return subjects;
    }

    /** A request the connector has no call for; its status. */
    static int raw(String method, String url, byte[] body) throws Exception
    {
        // Sends a bare HTTP/1.1 request: only the URL's path is kept, with Basic authentication of
        // ME:secret and a Content-Length header.
        try (Socket socket = new Socket("127.0.0.1", standIn.port()))
        {
            socket.getOutputStream().write((method + " " + new URL(url).getPath() + " HTTP/1.1\r\nAuthorization: Basic "
                    + Base64.getEncoder().encodeToString((ME + ":secret").getBytes()) + "\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
            socket.getOutputStream().write(body);
            // The first 12 bytes of a status line, e.g. "HTTP/1.1 201 Created", are "HTTP/1.1
            // 201", and substring(9) leaves "201".
            return Integer.parseInt(new String(socket.getInputStream().readNBytes(12)).substring(9));
        }
    }

    /** Runs a job that saves an attachment in the working directory; checks the file's bytes. */
    public static void assertSaves(String fileName, byte[] data, Job job) throws Exception
    {
        // The file lands in the working directory; if the job never writes it, readAllBytes throws
        // and the test fails.
        File file = new File(fileName);
        try {
            job.run();
            assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        } finally {
            // Deleted even when the job or the assertion fails, so a later run cannot read a stale
            // file.
            file.delete();
        }
    }

    @Test
    public void mainListsTheInboxAfterItsPrompts() throws Exception
    {
        // Only the 2011 mail may be listed, so main's listing must cut off somewhere between the
        // two dates.
        seed(mine("Inbox"), "1", "new mail", "2011-01-01 00:00:00");
        seed(mine("Inbox"), "2", "old mail", "2009-01-01 00:00:00");
        // The lines answer main's prompts in order: host, user, password, mailbox, and false for
        // SSL.
        System.setIn(new ByteArrayInputStream((ExchangeExample.exchangeHost + "\n" + ME + "\nsecret\n" + ME + "\nfalse\n").getBytes()));
        String out = output(() -> ExchangeExample.main(new String[0]));
        assertTrue(out, out.contains("getSubject(): new mail") && !out.contains("old mail"));
    }

    @Test
    public void printSentItemsAndPrintPublicEmails() throws Exception
    {
        seed(mine("Sent%20Items"), "1", "sent one", "2008-01-01 00:00:00");
        // A connector with an empty path and the mailbox "public" reaches the public folders.
        ExchangeConnectorInterface pub = new ExchangeConnectorFactory().createExchangeConnector(ExchangeExample.exchangeHost,
                ME, "secret", "", false, "public");
        // Mail folders are created with type 0.
        pub.createFolder("/public/public%20email", 0);
        pub.setEmailFolderName("public%20email");
        seed(pub, "1", "public mail", "2008-01-01 00:00:00");
        assertTrue(output(ExchangeExample::printSentItems).contains("getSubject(): sent one"));
        assertTrue(output(ExchangeExample::printPublicEmails).contains("getSubject(): public mail"));
    }

    @Test
    public void getEmailsWithFbaOverHttpsAndPrintEmailByUidOverFba() throws Exception
    {
        ExchangeEmailDTO email = new ExchangeEmailDTO();
        email.setUniqueIdForUrl("1");
        email.setUid("AQEAAAAAgfBAAAAAAAAAAAAAAAAA");
        email.setSubject("by uid");
        mine("Inbox").createOrUpdateEmail(email);
        // A null time leaves this mail undated.
        seed(mine("Inbox"), "2", "second", null);
        String out = output(ExchangeExample::getEmailsWithFba);
        assertTrue(out, out.contains("getFromEmailName(): Tina Two") && out.contains("getToEmailNames()[0]: Test User")
                && out.contains("getBody(): body of second"));
        assertTrue(output(ExchangeExample::printEmailByUid).contains("email2.getSubject(): by uid"));
    }

    @Test
    public void printEmailsInRangeAndSortedJobs() throws Exception
    {
        // The pairs on either side of 2008-03-05 and 2008-03-08 test the range bounds: only "first
        // day" and "last second" fall inside, giving size 2.
        seed(mine("Inbox"), "1", "before", "2008-03-04 23:59:59");
        seed(mine("Inbox"), "2", "first day", "2008-03-05 00:00:00");
        seed(mine("Inbox"), "3", "last second", "2008-03-07 23:59:59");
        seed(mine("Inbox"), "4", "at the end", "2008-03-08 00:00:00");
        seed(mine("Inbox"), "5", "zeta", "2009-06-21 00:00:00");
        seed(mine("Inbox"), "6", "alpha", "2009-06-22 00:00:00");
        String out = output(ExchangeExample::printEmailsInRange);
        assertTrue(out, out.contains("size() : 2") && out.contains("first day") && out.contains("last second"));
        out = output(ExchangeExample::printEmailsInRangeSorted);
        // The expected order is newest first: the 8th, then the 5th, then the 4th.
        assertTrue(out, out.indexOf("at the end") < out.indexOf("first day") && out.indexOf("first day") < out.indexOf("before"));
        out = output(ExchangeExample::printEmailsSortedBySubject);
        // Only the two June 2009 mails are listed, ordered by subject.
        assertTrue(out, out.contains("size() : 2") && out.indexOf("alpha") < out.indexOf("zeta"));
    }

    @Test
    public void createEmailInFolderWritesADraftThatDeleteDraftEmailMoves() throws Exception
    {
        ExchangeExample.createEmailInFolder();
        ExchangeEmailDTO email = mine("drafts").getEmailByUniqueIdForURL(ExchangeExample.emailUniqueId);
        // Subject, body, from, cc, bcc and the To addresses (the same address twice) are compared
        // as one string.
        assertEquals("[test email for drafts, test body, test2@domain1.com, test1@domain1.com, tuti@domain.com, [user1@domain.com, user1@domain.com]]",
                Arrays.asList(email.getSubject(), email.getBody(), email.getFrom(), email.getCc(), email.getBcc(),
                Arrays.toString(email.getToEmailAddresses())).toString());
        ExchangeExample.deleteDraftEmail();
        // The draft is moved to Deleted Items, not erased.
        assertEquals("[] [test email for drafts]", subjects(ME, "drafts") + " " + subjects(ME, "Deleted%20Items"));
    }

    @Test
    public void updateEmailChangesOnlyTheReadFlag() throws Exception
    {
        ExchangeEmailDTO email = new ExchangeEmailDTO();
        email.setUniqueIdForUrl("1");
        email.setSubject("read me");
        email.setIsRead(true);
        email.setDateReceived(local("2009-01-01 00:00:00"));
        mine("Inbox").createOrUpdateEmail(email);
        ExchangeExample.updateEmail();
        ExchangeEmailDTO after = mine("Inbox").getEmailByUniqueIdForURL("1");
        // The read flag goes from true to false while subject and received date stay as they were.
        assertEquals(Arrays.asList(false, "read me", email.getDateReceived()), Arrays.asList(after.isRead(), after.getSubject(), after.getDateReceived()));
    }

    @Test
    public void sendEmailDeliversToSentItemsAndTheKnownRecipient() throws Exception
    {
        ExchangeExample.sendEmail();
        // Sending leaves a copy in Sent Items, delivers one to test2's Inbox, and leaves Drafts
        // empty.
        assertEquals("[test email for send] [test email for send] []", subjects(ME, "Sent%20Items") + " " + subjects("test2", "Inbox")
                + " " + subjects(ME, "Drafts"));
        // The delivered copy arrives unread.
        assertFalse(((ExchangeEmailDTO) box("test2", "Inbox").getEmails().get(0)).isRead());
    }

    @Test
    public void sendEmailWithAttachmentSendsTheFile() throws Exception
    {
        ExchangeExample.sendEmailWithAttachment();
        ExchangeEmailDTO received = (ExchangeEmailDTO) box("test2", "Inbox").getEmails().get(0);
        AttachmentDTO[] attachments = box("test2", "Inbox").getAttachments(received.getUrl());
        // The attachment keeps its name with brackets, gets the content type text/plain, and holds
        // "kite" once whitespace is trimmed.
        assertEquals("true kite_jump[].txt text/plain kite", received.hasAttachment() + " " + attachments[0].getName() + " "
                + attachments[0].getContentType() + " " + new String(attachments[0].getByteData()).trim());
    }

    @Test
    public void sendExistingEmailSubmitsTheDraft() throws Exception
    {
        ExchangeEmailDTO draft = new ExchangeEmailDTO();
        // The unique id that sendExistingEmail submits.
        draft.setUniqueIdForUrl("1187875469932");
        draft.setSubject("ready");
        draft.setTo("test2@domain1.com");
        mine("Drafts").createOrUpdateEmail(draft);
        ExchangeExample.sendExistingEmail();
        // Submitting the draft delivers it to test2 and removes it from Drafts.
        assertEquals("[ready] []", subjects("test2", "Inbox") + " " + subjects(ME, "Drafts"));
    }

    @Test
    public void deleteEmailBySubjectAndWithSubjectCheckMoveJectest() throws Exception
    {
        seed(mine("Inbox"), "a-jectest", "jectest", null);
        seed(mine("Inbox"), "b", "other", null);
        seed(mine("Inbox"), "c", "jectest", null);
        ExchangeExample.deleteEmailBySubject();
        ExchangeExample.deleteEmailWithSubjectCheck();
        // Both mails titled "jectest" end up in Deleted Items, and "other" stays in the Inbox.
        assertEquals("[other] [jectest, jectest]", subjects(ME, "Inbox") + " " + subjects(ME, "Deleted%20Items"));
        // A mail without a subject must neither break deleteEmailBySubject nor be deleted by it,
        // so the Inbox still holds 2 mails.
        seed(mine("Inbox"), "d", null, null); // untitled
        ExchangeExample.deleteEmailBySubject();
        assertEquals(2, subjects(ME, "Inbox").size());
    }

    @Test
    public void saveEmailAttachmentsSavesTheFirstAttachment() throws Exception
    {
        seed(mine("Inbox"), "1", "plain", "2008-01-01 00:00:00");
        // Only the second mail has an attachment, so the job has to skip the plain one.
        seed(mine("Inbox"), "2", "with file", "2008-01-02 00:00:00", attachment("note.txt", "n".getBytes()));
        assertSaves("note.txt", "n".getBytes(), ExchangeExample::saveEmailAttachments);
    }

    /** Puts an attachment (its name as its content) on an item. */
    static void attach(String itemUrl, String name) throws Exception
    {
        // PUT to the item's URL plus the file name must answer 201, meaning the attachment was
        // created with its own name as content.
        assertEquals(201, raw("PUT", itemUrl + "/" + name, name.getBytes()));
    }

    @Test
    public void saveEventContactAndTaskAttachmentsSaveTheFirstAttachment() throws Exception
    {
        ExchangeEventDTO event = new ExchangeEventDTO();
        event.setStartDate(local("2008-10-23 10:00:00"));
        event.setEndDate(local("2008-10-23 11:00:00"));
        mine("Inbox").addEvent(event);
        // The event is looked up again by its own start and end, because only the stored copy has
        // a URL.
        attach(((ExchangeEventDTO) mine("Inbox").getEvents(event.getStartDate(), event.getEndDate()).get(0)).getUrl(), "event.txt");
        assertSaves("event.txt", "event.txt".getBytes(), ExchangeExample::saveEventAttachments);
        mine("Inbox").addContact(new ExchangeContactDTO());
        attach(((ExchangeContactDTO) mine("Inbox").getContacts().get(0)).getUrl(), "contact.txt");
        assertSaves("contact.txt", "contact.txt".getBytes(), ExchangeExample::saveContactAttachments);
        mine("Inbox").addTask(new ExchangeTaskDTO());
        attach(((ExchangeTaskDTO) mine("Inbox").getTasks().get(0)).getUrl(), "task.txt");
        assertSaves("task.txt", "task.txt".getBytes(), ExchangeExample::saveTaskAttachments);
    }

    @Test
    public void attachmentDownloaderSavesTheFirstAttachmentOverFbaAndHttps() throws Exception
    {
        // Both mails go into test1's Inbox, which is where AttachmentDownloader looks.
        seed(box("test1", "Inbox"), "1", "plain", null);
        seed(box("test1", "Inbox"), "2", "with file", null, attachment("downloaded.bin", new byte[] {0, 1, 2}));
        // AttachmentDownloader takes its host from this system property, which is left set
        // afterwards.
        System.setProperty("exchange.host", ExchangeExample.exchangeHost);
        assertSaves("downloaded.bin", new byte[] {0, 1, 2}, () -> AttachmentDownloader.main(new String[0]));
    }

    @Test
    public void everyFieldMakesTheRoundTrip() throws Exception
    {
        ExchangeEmailDTO email = new ExchangeEmailDTO();
        email.setUniqueIdForUrl("all fields");
        email.setUid("{MY-UID}");
        email.setSubject("s");
        email.setBody("text");
        email.setHtmlBody("<b>html</b>");
        email.setFrom("\"Tina Two\" <test2@domain1.com>");
        email.setTo("Test User <test@corp.example>; x@y.example");
        email.setCc("c@y.example");
        email.setBcc("b@y.example");
        email.setDateReceived(local("2009-05-01 12:00:00"));
        email.setIsRead(true);
        email.setImportance("High");
        email.setFollowUpFlag("Follow up");
        mine("Inbox").createOrUpdateEmail(email);
        ExchangeConnectorInterface eci = mine("Inbox");
        // Asks for the full message text, so getEmailStr carries headers such as "Subject: s".
        eci.setGetFullEmailStr(true);
        ExchangeEmailDTO back = (ExchangeEmailDTO) eci.getEmails().get(0);
        // Importance "High" comes back as "2"; the From display name is read without its quotes;
        // the ";"-separated To becomes two addresses, and a bare address also serves as its own
        // name.
        assertEquals(Arrays.asList("all fields", "{MY-UID}", "s", "text", "<b>html</b>", email.getFrom(), "Tina Two", "c@y.example",
                "b@y.example", true, "2", "Follow up", false, false, local("2009-05-01 12:00:00"), "[test@corp.example, x@y.example]",
                "[Test User, x@y.example]"), Arrays.asList(back.getUniqueIdForUrl(), back.getUid(), back.getSubject(), back.getBody(),
                back.getHtmlBody(), back.getFrom(), back.getFromEmailName(), back.getCc(), back.getBcc(), back.isRead(), back.getImportance(),
                back.getFollowUpFlag(), back.hasAttachment(), back.isMeetingRequest(), back.getDateReceived(),
                Arrays.toString(back.getToEmailAddresses()), Arrays.toString(back.getToEmailNames())));
        // The text form of the received date, with milliseconds and a zone, parses back to the
        // same Date.
        assertEquals(back.getDateReceived(), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX").parse(back.getDateReceivedStr()));
        assertNotNull(back.getLastModifiedDate());
        assertTrue(back.getEmailStr(), back.getEmailStr().contains("Subject: s"));
        // Swapping the host for other.example still finds the same item, so lookup by URL depends
        // only on the path.
        assertEquals(back.getUrl(), eci.getEmailByURL(back.getUrl().replace("127.0.0.1", "other.example")).getUrl());
    }

    @Test
    public void listingFiltersThenSortsThenCuts() throws Exception
    {
        ExchangeConnectorInterface eci = mine("Inbox");
        seed(eci, "1", "Test one", "2009-01-01 00:00:00");
        seed(eci, "2", "two", "2009-01-02 00:00:00");
        seed(eci, "3", "a TEST three", "2009-01-03 00:00:00");
        seed(eci, "4", "test four", "2009-01-04 00:00:00");
        seed(eci, "5", "test undated", null);
        // The four dated mails count, the 2009-01-01 one included at the boundary, while the
        // undated one does not.
        assertEquals(4, eci.getEmails(local("2009-01-01 00:00:00")).size());
        Sorter newest = new Sorter(Sorter.TYPE_DATE_RECEIVED_DESCENDING);
        // The from, to and subject filters match case-insensitively ("tina", "X@Y", "test");
        // newest first, window 1 to 2 skips "test four" and gives the next two.
        assertEquals("[a TEST three, Test one]", subjectsOf(eci.getEmails(null, null, "tina", "X@Y", "test", 1, 2, -1, newest)).toString());
        // The same window with a final 1 is cut to a single mail.
        assertEquals("[a TEST three]", subjectsOf(eci.getEmails(null, null, null, null, "test", 1, 2, 1, newest)).toString());
        assertEquals("[Test one, two]", subjectsOf(eci.getEmails(null, null, null, 2)).toString());
        // From 2009-01-02, the window 0 to 1 returns two mails, so both ends of the window count.
        assertEquals("[two, a TEST three]", subjectsOf(eci.getEmails(local("2009-01-02 00:00:00"), null, 0, 1)).toString());
        assertTrue(eci.getEmails(null, null, "nobody", null, null, -1, -1, -1, null).isEmpty());
        // Every mail was written moments ago: a bound one minute in the future excludes all of
        // them, while a 2009 bound keeps all 5, the undated one included.
        assertTrue(eci.getEmails(null, null, null, null, null, -1, -1, -1, null, new Date(System.currentTimeMillis() + 60000)).isEmpty());
        assertEquals(5, eci.getEmails(null, null, null, null, null, -1, -1, -1, null, local("2009-01-07 00:00:00")).size());
    }

    @Test
    public void missingItemsAreNotFound() throws Exception
    {
        ExchangeConnectorInterface eci = mine("Inbox");
        // A uid lookup with no match returns an empty list instead of throwing.
        assertTrue(eci.getEmailByUid("{NONE}").isEmpty());
        String none = "http://h/exchange/" + ME + "/Inbox/none.EML";
        // Each of these lookups must throw ItemNotFoundException; the host "h" is irrelevant,
        // since URL lookups go by path.
        Job[] lookups = {() -> eci.getEmailByUniqueIdForURL("none"), () -> eci.getEmailByURL(none),
            () -> eci.deleteEmail("none"), () -> eci.getAttachmentsInfo(none), () -> eci.sentEmail("none")};
        for (Job lookup : lookups)
        {
            try {
                lookup.run();
                fail("found");
            } catch (ItemNotFoundException expected) {
                // not there
            }
        }
    }

    @Test
    public void sendingReachesEveryKnownRecipientAndSkipsUnknownOnes() throws Exception
    {
        ExchangeEmailDTO email = new ExchangeEmailDTO();
        email.setSubject("to all");
        // The unknown address must be skipped without stopping delivery to the others in To, Cc
        // and Bcc.
        email.setTo("Tina Two <test2@domain1.com>, nobody@nowhere.example");
        email.setCc("test1@domain1.com");
        email.setBcc("jdoe@company.example");
        mine("Inbox").sendEmail(email);
        for (String user : new String[] {"test2", "test1", "jdoe"})
            assertEquals(user, "[to all]", subjects(user, "Inbox").toString());
    }
}
