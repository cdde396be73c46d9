/*
 * Checks the task examples of ExchangeExamples, and the connector task queries they rely on,
 * against one ExchangeStandIn shared by the whole class. Because the server outlives each test,
 * onlyCreateTask2 first clears test1's tasks, then makes a single task with createTask2 and keeps
 * it in task for comparison. Examples run either directly or by name through run, which returns
 * what they printed. connector opens separate connections to check what reached the server.
 */
import static exchange.demo.ContactsTest.output;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.ItemNotFoundException;
import jec.dto.ExchangeTaskDTO;
import jec.dto.Filter;
import jec.dto.Sorter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.ExchangeStandIn;

/**
 * The task jobs of ExchangeExamples against the stand-in. Each test starts from one task that
 * createTask2 makes.
 */
public class TasksExamplesTest
{
    /**
     * Static because startStandIn starts it once and stopStandIn stops it after the last test.
     */
    static ExchangeStandIn standIn;
    /**
     * The task createTask2 made for the current test, as read back from the server.
     */
    ExchangeTaskDTO task;

    @BeforeClass
    public static void startStandIn() throws Exception
    {
        standIn = ExchangeStandIn.start(0);
        // These static fields are read by every example, so a test that changes them has to put
        // them back for the tests after it.
        ExchangeExamples.serverHost = "127.0.0.1:" + standIn.port();
        ExchangeExamples.userName = "test1";
        ExchangeExamples.password = "<password>";
        ExchangeExamples.mailboxName = "test1";
        ExchangeExamples.useSsl = false;
    }

    @AfterClass
    public static void stopStandIn()
    {
        standIn.stop();
    }

    static ExchangeConnectorInterface connector(String user, String password)
    {
        // The mailbox name equals the user name and SSL is off, matching the settings the examples
        // get.
        return new ExchangeConnectorFactory().createExchangeConnector(ExchangeExamples.serverHost, user, password,
                "Exchange", false, user);
    }

    @Before
    public void onlyCreateTask2() throws Exception
    {
        ExchangeConnectorInterface eci = connector("test1", "<password>");
        // getTasks is read once, before the loop deletes each task by unique id, so each test
        // starts with only the task createTask2 adds.
        for (Object t : eci.getTasks())
            eci.deleteTask(((ExchangeTaskDTO) t).getUniqueIdForUrl());
        ExchangeExamples.createTask2();
        // ExchangeExamples.taskId holds the unique id the created task is fetched by.
        task = eci.getTaskByUniqueIdForURL(ExchangeExamples.taskId);
    }

    /** Runs an example method by name and returns what it printed. */
    static String run(String example) throws Exception
    {
        // getMethod finds only a public method with no parameters; invoke(null) works because the
        // examples are static, and an exception thrown inside arrives wrapped in
        // InvocationTargetException.
        return output(() -> ExchangeExamples.class.getMethod(example).invoke(null));
    }

    @Test
    public void createTask2KeepsEveryField() throws Exception
    {
        assertEquals("test task4", task.getSubject());
        // The ampersand comes back as &amp;, so the description is kept in its escaped form.
        assertEquals("test desc2 &amp;", task.getDescription());
        assertEquals("High", task.getPriority());
        assertEquals("0.35", task.getPercentComplete());
        assertFalse(task.isCompleted());
        assertTrue(task.isReminder());
        // The reminder falls exactly 86400000 ms, one day, before the start.
        assertEquals(task.getStartDate().getTime() - 24 * 60 * 60 * 1000, task.getReminderDate().getTime());
        // Integer division by 3600000 truncates, so due minus start must be at least 53 hours and
        // under 54.
        assertEquals(2 * 24 + 5, (task.getDueDate().getTime() - task.getStartDate().getTime()) / 3600000);
        assertEquals(2, task.getSensitivity());
        assertEquals(Arrays.asList("cat-1", "cat-2"), task.getCategories());
        assertEquals("test1", task.getFrom());
        assertNotNull(task.getCreationDate());
        // Looking the task up by uid must reach the same URL as the lookup by unique id.
        assertEquals(task.getUrl(), connector("test1", "<password>").getTaskByUid(task.getUid()).getUrl());
    }

    @Test
    public void readingJobsPrintTheTask() throws Exception
    {
        // Each listing job must print the one task, since onlyCreateTask2 left no other.
        for (String example : new String[] {"printTasks", "printFirstTask", "getTaskByUrlExample", "dumpTasksSince"})
        {
            String printed = run(example);
            assertTrue(example + printed, printed.contains("task.subject(): test task4"));
            assertTrue(example + printed, printed.contains("task.getUniqueIdForUrl(): " + ExchangeExamples.taskId));
        }
        assertTrue(run("printTasks").contains("task.getSensitivity(): SENSITIVITY_PRIVATE"));
        assertTrue(run("dumpTaskByUid").contains("task.getUid(): " + task.getUid()));
    }

    @Test
    public void createTaskGoesToTheOtherMailbox() throws Exception
    {
        ExchangeExamples.password = "<password>";
        // The finally block puts the password back whatever createTask throws, because these
        // static fields are shared with the later tests of the class.
        try {
            ExchangeExamples.createTask();
        } finally {
            ExchangeExamples.password = "<password>";
        }
        // createTask writes into test2's mailbox, so the check opens test2, finds the task under
        // ExchangeExamples.taskId and reads the assignee address.
        ExchangeTaskDTO created = connector("test2", "<password>").getTaskByUniqueIdForURL(ExchangeExamples.taskId);
        assertEquals("test1@mail.example", created.getAssignEmail());
    }

    @Test
    public void updatesSendWhatTheTaskCarries() throws Exception
    {
        // updateTaskSubject changes subject and status, while priority and sensitivity keep the
        // values createTask2 set.
        ExchangeExamples.updateTaskSubject();
        ExchangeTaskDTO updated = connector("test1", "<password>").getTaskByUid(task.getUid());
        assertEquals("subject updated", updated.getSubject());
        assertEquals("2", updated.getStatus());
        assertEquals("High", updated.getPriority());
        assertEquals(2, updated.getSensitivity());

        ExchangeExamples.updateFirstTask();
        updated = connector("test1", "<password>").getTaskByUid(task.getUid());
        assertEquals("subject updated u", updated.getSubject());
        assertEquals("bla bla", updated.getDescription());
        assertTrue(updated.isCompleted());
        // updateFirstTask leaves the reminder date as createTask2 set it.
        assertEquals(task.getReminderDate(), updated.getReminderDate());
    }

    @Test
    public void deleteTaskExampleDeletesTheCreatedTask() throws Exception
    {
        ExchangeExamples.deleteTaskExample();
        try {
            // The test passes only if an ItemNotFoundException is thrown; finding the task fails
            // it.
            connector("test1", "<password>").getTaskByURL(task.getUrl());
            fail("deleted task found");
        } catch (ItemNotFoundException expected) {
            // gone
        }
    }

    @Test
    public void sinceFilterSortAndRange() throws Exception
    {
        ExchangeConnectorInterface eci = connector("test1", "<password>");
        // Descriptions are built before each add: the two test task3 tasks get b1 and b2 (one
        // task, then two, already exist), other gets a, and task4 keeps test desc2 &amp;.
        for (String subject : new String[] {"test task3", "test task3", "other"})
        {
            ExchangeTaskDTO t = new ExchangeTaskDTO();
            t.setSubject(subject);
            t.setDescription(subject.equals("other") ? "a" : "b" + eci.getTasks().size());
            eci.addTask(t);
        }
        String printed = run("dumpFilteredTasks");
        // The dump shows a task 1 line but no task 2 line, and prints neither task4 nor other.
        assertTrue(printed, printed.contains("task 1 start") && !printed.contains("task 2 start"));
        assertFalse(printed, printed.contains("test task4") || printed.contains("other"));

        Filter filter = new Filter(Filter.FIELD_subject, "test task3");
        List<ExchangeTaskDTO> sorted = eci.getTasks(null, -1, -1, new Sorter(Sorter.TYPE_FIELD_ASCENDING, "urn:schemas:httpmail:textdescription"));
        // Ascending by description: a, b1, b2, test desc2 &amp; gives other, test task3, test
        // task3, test task4.
        assertEquals(Arrays.asList("other", "test task3", "test task3", "test task4"), subjects(sorted));
        // Filtering by subject and then asking for 1, 1 leaves a single test task3.
        assertEquals(Arrays.asList("test task3"), subjects(eci.getTasks(filter, 1, 1, null)));
        // Since task4's own last-modified date all four come back, task4 included, so a task
        // modified exactly at the bound counts.
        assertEquals(4, eci.getTasks(task.getLastModifiedDate()).size());
        // A date one minute ahead matches no task.
        assertEquals(0, eci.getTasks(new Date(System.currentTimeMillis() + 60000)).size());
    }

    static List<String> subjects(List<ExchangeTaskDTO> tasks)
    {
        List<String> subjects = new ArrayList<String>();
        for (ExchangeTaskDTO t : tasks)
            subjects.add(t.getSubject());
        return subjects;
    }
}
