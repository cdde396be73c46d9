/*
 * Drives the task routines of ExchangeExample and one routine of ExchangeEventDemo against an
 * ExchangeStandIn server on the loopback interface, then reads the results back through connectors
 * built separately. The class setup points ExchangeExample's static host, login, mailbox and SSL
 * fields at that server, and all tests share its in-memory mailboxes, so state left by one test is
 * visible to the next. onlyTheExampleTask gives a known starting point, and after each example
 * call the tests find its item through ExchangeExample.taskUniqueId. Printed text is checked
 * through output, imported from ContactsTest.
 */
package exchange.demo;

import static exchange.demo.ContactsTest.output;
import static org.junit.Assert.*;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;
import java.util.Base64;

import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.ItemNotFoundException;
import jec.dto.ExchangeTaskDTO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.ExchangeStandIn;

/**
 * The task jobs of ExchangeExample and ExchangeEventDemo against the stand-in.
 */
public class TasksTest
{
    /**
     * One server for the whole class, started before the first test and stopped after the last;
     * mailbox contents are only reset through onlyTheExampleTask.
     */
    static ExchangeStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception
    {
        standIn = ExchangeStandIn.start(0);
        ExchangeExample.exchangeHost = "127.0.0.1:" + standIn.port();
        ExchangeExample.userName = "test@corp.example";
        ExchangeExample.password = "secret";
        ExchangeExample.mailboxName = "test@corp.example";
        // Plain HTTP here; the same port also accepts TLS, which unknownUidIsItemNotFound relies
        // on.
        ExchangeExample.useSsl = false;
    }

    @AfterClass
    public static void stopStandIn()
    {
        standIn.stop();
    }

    /**
     * An independent connector to the same host, so checks read the server's data rather than
     * anything the example routines hold; the fifth argument false gives http URLs, as
     * ExchangeConnectorTest shows that true gives https.
     */
    static ExchangeConnectorInterface connector(String user, String password, String mailbox)
    {
        return new ExchangeConnectorFactory().createExchangeConnector(ExchangeExample.exchangeHost,
                user, password, "Exchange", false, mailbox);
    }

    static ExchangeConnectorInterface connector()
    {
        // The login name is an e-mail address; the server looks a name up as an account first and
        // then as an e-mail, so this reaches the same mailbox ExchangeExample uses.
        return connector("test@corp.example", "secret", "test@corp.example");
    }

    /** Leaves one task in the mailbox: the one that ExchangeExample.addTask makes. */
    static ExchangeTaskDTO onlyTheExampleTask() throws Exception
    {
        // Every listed task is deleted before adding, because tasks left by earlier tests in the
        // shared server would otherwise sit beside the new one.
        ExchangeConnectorInterface eci = connector();
        for (Object task : eci.getTasks())
            eci.deleteTask(((ExchangeTaskDTO) task).getUniqueIdForUrl());
        ExchangeExample.addTask();
        return eci.getTaskByUniqueIdForURL(ExchangeExample.taskUniqueId);
    }

    @Test
    public void addTaskThenUpdateByIdChangesOnlySubjectAndStatusThenDelete() throws Exception
    {
        ExchangeTaskDTO added = onlyTheExampleTask();
        assertEquals("test task2", added.getSubject());
        assertEquals("test desc2", added.getDescription());
        assertEquals("urn:content-classes:task", added.getContentClass());
        assertEquals(Arrays.asList("cat-1", "cat-2"), added.getCategories());

        ExchangeExample.updateTaskById();
        // Looked up by UID rather than by the URL id, so a second lookup path is exercised; every
        // field other than subject and status must equal the added copy.
        ExchangeTaskDTO updated = connector().getTaskByUid(added.getUid());
        assertEquals("subject updated", updated.getSubject());
        assertEquals("2", updated.getStatus());
        assertEquals(added.getDescription(), updated.getDescription());
        assertEquals(added.getStartDate(), updated.getStartDate());
        assertEquals(added.getCategories(), updated.getCategories());

        // After deleteTask, a lookup by the same id must raise ItemNotFoundException; reaching
        // fail means the item survived.
        ExchangeExample.deleteTask();
        try {
            connector().getTaskByUniqueIdForURL(ExchangeExample.taskUniqueId);
            fail("deleted task found");
        } catch (ItemNotFoundException expected) {
            // gone
        }
    }

    @Test
    public void printTasksThenUpdateTask() throws Exception
    {
        ExchangeTaskDTO added = onlyTheExampleTask();
        // output runs the routine and returns what it printed; each expected line pairs a label
        // with a value of the added task.
        String printed = output(ExchangeExample::printTasks);
        assertTrue(printed, printed.contains("task.subject(): test task2"));
        assertTrue(printed, printed.contains("task.getUniqueIdForUrl(): " + ExchangeExample.taskUniqueId));

        ExchangeExample.updateTask();
        // Fetched by URL, a third lookup path; the values below are what updateTask must store,
        // including a due date earlier than the original start date.
        ExchangeTaskDTO updated = connector().getTaskByURL(added.getUrl());
        assertEquals("test task2 u", updated.getSubject());
        assertEquals("bla bla", updated.getDescription());
        assertEquals("2", updated.getPriority());
        assertTrue(updated.isCompleted());
        assertTrue(updated.getDueDate().before(added.getStartDate()));
    }

    @Test
    public void addTaskForOtherMailboxSendsItToTheAssignee() throws Exception
    {
        // This routine needs a different password; it is swapped in for the call only and restored
        // in finally, so later tests still log in with secret even if the call throws.
        ExchangeExample.password = "<password>";
        try {
            ExchangeExample.addTaskForOtherMailbox();
        } finally {
            ExchangeExample.password = "secret";
        }
        // The task is read from the test2 mailbox under the id the routine recorded, and its
        // assignee must be test1's address.
        ExchangeTaskDTO task = connector("test2", "<password>", "test2").getTaskByUniqueIdForURL(ExchangeExample.taskUniqueId);
        assertEquals("test task2", task.getSubject());
        assertEquals("test1@domain1.com", task.getAssignEmail());

        // A raw PROPFIND with Depth 1 lists the children of test1's Inbox with all their stored
        // properties, so the listing text shows whether a task request with this subject was
        // delivered there.
        HttpRequest inbox = HttpRequest.newBuilder(URI.create("http://" + ExchangeExample.exchangeHost + "/Exchange/test1/Inbox/"))
                .method("PROPFIND", HttpRequest.BodyPublishers.noBody()).header("Depth", "1")
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString("test1:<password>".getBytes()))
                .build();
        String listing = HttpClient.newHttpClient().send(inbox, HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(listing, listing.contains("IPM.TaskRequest") && listing.contains("test task2"));
    }

    @Test
    public void unknownUidIsItemNotFound() throws Exception
    {
        try {
            connector().getTaskByUid("notExsting");
            fail("a task found");
        } catch (ItemNotFoundException expected) {
            // none
        }
        // The anonymous subclass sets the key store path in an instance initializer; the HTTPS
        // connector built for test1 is not kept, the call is made for what the factory sets up
        // from that path, as in StandaloneTest's setup.
        new ExchangeConnectorFactory() {{ setPrivkeystoreFullPath("stubs/standin/standin.jks"); }}
                .createExchangeConnector(ExchangeExample.exchangeHost, "test1", "<password>", "exchange", true, "test1");
        // ExchangeEventDemo has its own host field, so it must be pointed at the server
        // separately.
        ExchangeEventDemo.host = ExchangeExample.exchangeHost;
        String printed = output(ExchangeEventDemo::testExceptionThrowing2);
        // Counts occurrences: split with limit -1 keeps trailing empty pieces, so text holding the
        // phrase twice, even at its very end, splits into 3 pieces, and 3 - 1 = 2.
        assertEquals(printed, 2, printed.split("contact exception caught", -1).length - 1);
    }
}
