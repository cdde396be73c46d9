/*
 * Drives the mail, attachment and option examples of ExchangeExamples against a new
 * ExchangeStandIn per test, then checks what they printed and what they left in the mailboxes.
 * Each test seeds folders through a test1 connector, runs one or more static example methods, and
 * reads the folders back with the same helpers. output captures a job's printed text. The examples
 * take host and login from static fields of ExchangeExamples, so start must run before any of
 * them. standIn, box, seed, subjects and attachment come from the static import of MailTest.
 */
import static exchange.demo.ContactsTest.output;
import static exchange.demo.MailTest.*;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import jec.ExchangeConnectorInterface;
import jec.dto.AttachmentDTO;
import jec.dto.ExchangeEmailDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.ExchangeStandIn;

/**
 * The e-mail, attachment and option jobs of ExchangeExamples against the stand-in (a fresh one
 * for each test).
 */
public class MailExamplesTest
{
    @Before
    public void start() throws Exception
    {
        // Port 0 is passed and the port actually in use is read back with port() to build the host
        // string.
        standIn = ExchangeStandIn.start(0);
        ExchangeExamples.serverHost = "127.0.0.1:" + standIn.port();
        ExchangeExamples.userName = "test1";
        ExchangeExamples.password = "<password>";
        ExchangeExamples.mailboxName = "test1";
        ExchangeExamples.useSsl = false;
    }

    @After
    public void stop()
    {
        standIn.stop();
    }

    /**
     * Opens a connector on one folder of test1, the same mailbox the examples use.
     */
    static ExchangeConnectorInterface mine(String folder)
    {
        return box("test1", folder);
    }

    /**
     * Returns element 0 of the folder's list, so the folder must hold at least one email, and the
     * cast expects ExchangeEmailDTO entries.
     */
    static ExchangeEmailDTO first(String folder) throws Exception
    {
        return (ExchangeEmailDTO) mine(folder).getEmails().get(0);
    }

    @Test
    public void runEmailRangeSortAndLastModifiedExamples() throws Exception
    {
        // Thirteen emails in all: one dated 2008-03-08, eleven inside ones and one from 2009.
        seed(mine("Inbox"), "out", "outside", "2008-03-08 00:00:00");
        // i % 3 keeps the day at 05, 06 or 07, so the date string stays well formed; for example,
        // i = 4 gives 2008-03-06 10:00:00.
        for (int i = 0; i < 11; i++)
            seed(mine("Inbox"), "in" + i, "inside " + i, "2008-03-0" + (5 + i % 3) + " 10:00:00");
        // The newest email's received-date string is kept so that its line can be found in the
        // last-modified output.
        String newest = seed(mine("Inbox"), "new", "newest", "2009-04-01 00:00:00").getDateReceivedStr();
        String out = output(ExchangeExamples::runEmailRangeExample);
        // Ten entries that include inside 9 but not inside 10 fix where the range ends among the
        // eleven inside emails.
        assertTrue(out, out.contains("size() : 10") && out.contains("inside 9") && !out.contains("inside 10"));
        out = output(ExchangeExamples::runEmailRangeWithSortExample);
        // newest printed before outside shows that the sort puts the 2009 email ahead of the
        // 2008-03-08 one.
        assertTrue(out, out.contains("size() : 10") && out.indexOf("newest") < out.indexOf("outside"));
        out = output(ExchangeExamples::runEmailLastModifiedFilterExample);
        // All 13 come back, so the filter date lets every seeded email through, and the newest
        // again comes before outside.
        assertTrue(out, out.contains("size() : 13") && out.indexOf("getDateReceivedStr(): " + newest) < out.indexOf("outside"));
    }

    @Test
    public void runEmailSubjectSearchExampleFindsSubjectsContainingTest() throws Exception
    {
        // Only the first two subjects contain Test or test, the second inside a word; other
        // contains neither and must be left out.
        seed(mine("Inbox"), "1", "A Test mail", null);
        seed(mine("Inbox"), "2", "contest", "2001-01-01 00:00:00");
        seed(mine("Inbox"), "3", "other", null);
        String out = output(ExchangeExamples::runEmailSubjectSearchExample);
        assertTrue(out, out.contains("size() : 2") && out.contains("A Test mail") && out.contains("contest"));
    }

    @Test
    public void dumpJournalEmailsReadsTheJournal() throws Exception
    {
        // The email is seeded into Journal, not the Inbox, so the dump must read that folder to
        // find it.
        seed(mine("Journal"), "1", "journal entry", null);
        assertTrue(output(ExchangeExamples::dumpJournalEmails).contains("getSubject(): journal entry"));
    }

    @Test
    public void dumpEmailByUrlAndByUniqueIdReadTheFirstEmail() throws Exception
    {
        // With a single email in the Inbox, both lookups must reach this one.
        seed(mine("Inbox"), "1", "look me up", null);
        assertTrue(output(ExchangeExamples::dumpEmailByUrl).contains("email.getSubject(): look me up"));
        assertTrue(output(ExchangeExamples::dumpEmailByUniqueId).contains("email.getSubject(): look me up"));
    }

    @Test
    public void createEmailInFolderExample2ThenDeleteDraftEmail() throws Exception
    {
        ExchangeExamples.createEmailInFolderExample2();
        // The draft must be found in Drafts under the id held in ExchangeExamples.emailId, with
        // its Bcc kept.
        ExchangeEmailDTO draft = first("Drafts");
        assertEquals(ExchangeExamples.emailId + " test email for drafts bcc1@domain.com",
                draft.getUniqueIdForUrl() + " " + draft.getSubject() + " " + draft.getBcc());
        ExchangeExamples.deleteDraftEmail();
        // Deleting the draft moves it: Drafts ends up empty and the subject appears in Deleted
        // Items, where %20 encodes the space in the folder name.
        assertTrue(mine("Drafts").getEmails().isEmpty());
        assertEquals("test email for drafts", first("Deleted%20Items").getSubject());
    }

    @Test
    public void sendEmailExample2SendsWithHighImportance() throws Exception
    {
        ExchangeExamples.sendEmailExample2();
        // Importance reads back as the string 2 on the sent copy; the next lines check test2's
        // received copy too.
        assertEquals("test email for send2 2", first("Sent%20Items").getSubject() + " " + first("Sent%20Items").getImportance());
        ExchangeEmailDTO received = (ExchangeEmailDTO) box("test2", "Inbox").getEmails().get(0);
        assertEquals("2", received.getImportance());
    }

    @Test
    public void sendEmailWithAttachmentsSendsThePathAndTheStream() throws Exception
    {
        ExchangeExamples.sendEmailWithAttachments();
        ExchangeEmailDTO sent = first("Sent%20Items");
        // getAttachments is given the email's full URL, so a connector opened on the Inbox can
        // read a mail kept in Sent Items.
        AttachmentDTO[] attachments = mine("Inbox").getAttachments(sent.getUrl());
        // The first attachment is named ExchangeConnectorExamples.java but holds the bytes of
        // examples/JECExamples.java, so its name is set apart from its path; the second one came
        // from a stream and carries image/png.
        assertEquals("ExchangeConnectorExamples.java 1.png image/png", attachments[0].getName() + " " + attachments[1].getName()
                + " " + attachments[1].getContentType());
        // Both files are read by relative path, so the working directory must be the project root
        // and temp/1.png must exist.
        assertArrayEquals(Files.readAllBytes(new File("examples/JECExamples.java").toPath()), attachments[0].getByteData());
        assertArrayEquals(Files.readAllBytes(new File("temp/1.png").toPath()), attachments[1].getByteData());
    }

    @Test
    public void sendExistingEmailExampleSubmitsTheDraft() throws Exception
    {
        ExchangeEmailDTO draft = new ExchangeEmailDTO();
        // The draft gets the fixed unique id that sendExistingEmailExample submits.
        draft.setUniqueIdForUrl("1187875469932");
        draft.setSubject("ready");
        draft.setTo("test2@domain1.com");
        mine("Drafts").createOrUpdateEmail(draft);
        ExchangeExamples.sendExistingEmailExample();
        // Sending takes the draft out of Drafts and puts it in Sent Items.
        assertTrue(mine("Drafts").getEmails().isEmpty());
        assertEquals("ready", first("Sent%20Items").getSubject());
    }

    @Test
    public void deleteEmailMovesJectestToDeletedItems() throws Exception
    {
        seed(mine("Inbox"), "2", "other", null);
        // With no jectest email in the Inbox, the example leaves the other email alone and does
        // not fail.
        ExchangeExamples.deleteEmail();
        assertEquals(Arrays.asList("other"), subjects("test1", "Inbox"));
        seed(mine("Inbox"), "1", "jectest", null);
        ExchangeExamples.deleteEmail();
        assertEquals(Arrays.asList("other"), subjects("test1", "Inbox"));
        assertEquals("jectest", first("Deleted%20Items").getSubject());
    }

    @Test
    public void deleteItemPermanentlyExample2RemovesTheFirstEmailForGood() throws Exception
    {
        seed(mine("Inbox"), "1", "gone", null);
        seed(mine("Inbox"), "2", "kept", null);
        // The example deletes the first Inbox email, gone, for good: it does not turn up in
        // Deleted Items.
        ExchangeExamples.deleteItemPermanentlyExample2();
        assertEquals(Arrays.asList("kept"), subjects("test1", "Inbox"));
        assertTrue(mine("Deleted%20Items").getEmails().isEmpty());
    }

    @Test
    public void moveFirstEmailToDraftsPrintsTheNewUrlAndRenamesOnAClash() throws Exception
    {
        // Both folders get an email named m, so the move clashes with the one already in Drafts.
        seed(mine("Drafts"), "m", "already there", null);
        seed(mine("Inbox"), "m", "move me", null, attachment("a.txt", new byte[1]));
        String out = output(ExchangeExamples::moveFirstEmailToDrafts).trim();
        // The printed line is movedItemUrl: followed by the new URL, which ends in m-1.EML because
        // m.EML is taken.
        assertTrue(out, out.endsWith("/Drafts/m-1.EML"));
        // The subject shows that the URL leads to the moved email and not to the one already in
        // Drafts.
        assertEquals("move me", mine("Inbox").getEmailByURL(out.substring("movedItemUrl: ".length())).getSubject());
        // The Inbox is now empty, so the next email seeded is again the first one there.
        assertEquals("[[], [already there, move me]]", Arrays.asList(subjects("test1", "Inbox"), subjects("test1", "Drafts")).toString());
        // a long name: the move's answer is longer than 1000 bytes
        String name = "long".repeat(150);
        seed(mine("Inbox"), name, "long", null);
        out = output(ExchangeExamples::moveFirstEmailToDrafts).trim();
        // There is no clash this time, so the 600-character name is kept unchanged.
        assertTrue(out, out.endsWith("/Drafts/" + name + ".EML"));
    }

    @Test
    public void getAttachmentsInfoExample2PrintsNamePathAndType() throws Exception
    {
        ExchangeEmailDTO email = seed(mine("Inbox"), "1", "with picture", "2009-02-01 00:00:00", attachment("a.png", new byte[1]));
        String out = output(ExchangeExamples::getAttachmentsInfoExample2);
        // The path is the email URL, then a slash, then the attachment name; a single zero byte
        // holds no image, so image/png does not come from the content.
        assertTrue(out, out.contains("getName(): a.png") && out.contains("path: " + email.getUrl() + "/a.png")
                && out.contains("getContentType: image/png"));
    }

    @Test
    public void removeAttachmentExampleRemovesTheFirstAttachment() throws Exception
    {
        ExchangeEmailDTO email = seed(mine("Inbox"), "1", "with files", "2008-01-01 00:00:00",
                attachment("a.txt", new byte[1]), attachment("b.txt", new byte[2]));
        ExchangeExamples.removeAttachmentExample();
        // Only the first attachment is removed: b.txt now comes first and one attachment is left.
        assertEquals("b.txt", mine("Inbox").getAttachmentsInfo(email.getUrl())[0].getName());
        assertEquals(1, mine("Inbox").getAttachments(email.getUrl()).length);
    }

    @Test
    public void configureSettingsPostsTheOptions() throws Exception
    {
        ExchangeExamples.configureSettings();
        // optionsOf returns the values the server stored for test1, keyed by each posted option
        // name.
        Map<String, String> options = standIn.optionsOf("test1");
        // The reply text keeps its CRLF between its two lines.
        assertEquals("0 1 oof first3\r\nnext line", options.get("http://schemas.microsoft.com/exchange/autoaddsignature") + " "
                + options.get("OofState") + " " + options.get("OofReply"));
    }
}
