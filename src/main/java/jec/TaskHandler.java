/*
 * Maps ExchangeTaskDTO objects to and from the WebDAV properties of items in the connector's tasks
 * folder. toUpdate turns a task into a PropUpdate for a PROPPATCH or a submit, and toTask turns a
 * DavItem read back into a task. All HTTP work is delegated to the shared ExchangeConnector, which
 * also supplies folder and item URLs. The list queries read the whole folder and then trim the
 * list locally.
 */
package jec;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import jec.dto.*;

/**
 * Adds, reads, updates and deletes the tasks of the connector's Tasks folder, and sends a task to
 * its assignee.
 */
class TaskHandler
{
    static final String TASK = "urn:schemas:task:";
    static final String MAIL = "urn:schemas:httpmail:";
    static final String EXCHANGE = "http://schemas.microsoft.com/exchange/";

    private final ExchangeConnector c;

    TaskHandler(ExchangeConnector c)
    {
        this.c = c;
    }

    private String taskUrl(String uniqueIdForUrl)
    {
        return c.itemUrl(c.folderUrl(c.tasksFolderName), uniqueIdForUrl);
    }

    /**
     * Creates the task under a new unique id (kept in the DTO) unless it has one. With sendTask
     * set, a task request also goes to the assignee.
     */
    void addTask(ExchangeTaskDTO task) throws ExchangeGeneralException
    {
        if (task.getUniqueIdForUrl() == null)
            task.setUniqueIdForUrl(UUID.randomUUID().toString());
        if (task.getFrom() == null)
            task.setFrom(c.getMailboxName());
        // The task item is written first. If the later submit fails, the task already exists in
        // the folder and the exception still propagates.
        c.proppatch(taskUrl(task.getUniqueIdForUrl()), toUpdate(task, true)
                .set(ExchangeConnector.DAV + "contentclass", "urn:content-classes:task")
                .set(EXCHANGE + "outlookmessageclass", "IPM.Task"));
        if (task.isSendTask() && task.getAssignEmail() != null)
        {
            // A fresh PropUpdate is built so the request carries the message content class and the
            // "to" address instead of the task's content class.
            c.submit(toUpdate(task, true)
                    .set(MAIL + "to", task.getAssignEmail())
                    .set(ExchangeConnector.DAV + "contentclass", "urn:content-classes:message")
                    .set(EXCHANGE + "outlookmessageclass", "IPM.TaskRequest"));
        }
    }

    /**
     * Sends the fields the task carries: those that are not null, and the flags and sensitivity
     * when they differ from their defaults or the task was read from the server (it has a URL).
     */
    void updateTask(ExchangeTaskDTO task) throws ExchangeGeneralException
    {
        // A task read from the server has a URL (toTask sets it), so every flag and the
        // sensitivity are sent. A caller-built DTO has no URL, so false flags and sensitivity 0
        // are left out and do not overwrite the server's values. For example, a DTO with only an
        // id and a subject patches the subject alone.
        c.proppatch(taskUrl(task.getUniqueIdForUrl()), toUpdate(task, task.getUrl() != null));
    }

    private static PropUpdate toUpdate(ExchangeTaskDTO task, boolean whole)
    {
        PropUpdate update = new PropUpdate()
                .set(MAIL + "subject", task.getSubject())
                .set(MAIL + "textdescription", task.getDescription())
                .set(MAIL + "from", task.getFrom())
                .set(TASK + "priority", task.getPriority())
                .set(TASK + "status", task.getStatus())
                .set(TASK + "percentcomplete", task.getPercentComplete())
                .set(TASK + "startdate", task.getStartDate())
                .set(TASK + "duedate", task.getDueDate())
                .set(TASK + "reminderdate", task.getReminderDate())
                .set(TASK + "assignemail", task.getAssignEmail())
                .set(EXCHANGE + "keywords-utf8", task.getCategories());
        // Unless whole is set, a flag is sent only when it is true, because false cannot be told
        // apart from "not set".
        if (whole || task.isCompleted())
            update.set(TASK + "complete", task.isCompleted() ? "1" : "0");
        if (whole || task.isReminder())
            update.set(TASK + "reminderset", task.isReminder() ? "1" : "0");
        if (whole || task.getSensitivity() != 0)
            update.set(EXCHANGE + "sensitivity", String.valueOf(task.getSensitivity()));
        return update;
    }

    private static ExchangeTaskDTO toTask(DavItem item)
    {
        ExchangeTaskDTO task = new ExchangeTaskDTO();
        task.setUrl(item.getHref());
        task.setUniqueIdForUrl(ExchangeConnector.uniqueIdOf(item.getHref()));
        task.setUid(item.get(ExchangeConnector.DAV + "uid"));
        task.setContentClass(item.get(ExchangeConnector.DAV + "contentclass"));
        task.setCreationDate(item.getDate(ExchangeConnector.DAV + "creationdate"));
        task.setLastModifiedDate(item.getDate(ExchangeConnector.DAV + "getlastmodified"));
        task.setSubject(item.get(MAIL + "subject"));
        task.setDescription(item.get(MAIL + "textdescription"));
        task.setFrom(item.get(MAIL + "from"));
        task.setPriority(item.get(TASK + "priority"));
        task.setStatus(item.get(TASK + "status"));
        task.setPercentComplete(item.get(TASK + "percentcomplete"));
        task.setStartDate(item.getDate(TASK + "startdate"));
        task.setDueDate(item.getDate(TASK + "duedate"));
        task.setReminderDate(item.getDate(TASK + "reminderdate"));
        task.setAssignEmail(item.get(TASK + "assignemail"));
        // Only the exact string "1" counts as set; a missing property reads as false.
        task.setIsCompleted("1".equals(item.get(TASK + "complete")));
        task.setReminder("1".equals(item.get(TASK + "reminderset")));
        String sensitivity = item.get(EXCHANGE + "sensitivity");
        // A missing sensitivity reads as 0, and a value that is not an integer makes parseInt
        // throw NumberFormatException.
        task.setSensitivity(sensitivity == null ? 0 : Integer.parseInt(sensitivity));
        // Used without a null check, so getList must return an empty list for a missing property.
        // In that case the DTO keeps its default categories.
        List<String> categories = item.getList(EXCHANGE + "keywords-utf8");
        if (!categories.isEmpty())
            task.setCategories(new Vector<String>(categories));
        return task;
    }

    private static ArrayList toTasks(List<DavItem> items)
    {
        ArrayList<ExchangeTaskDTO> tasks = new ArrayList<ExchangeTaskDTO>();
        for (DavItem item : items)
            tasks.add(toTask(item));
        return tasks;
    }

    void deleteTask(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        c.delete(taskUrl(uniqueIdForUrl));
    }

    ArrayList getTasks() throws ExchangeGeneralException
    {
        return toTasks(c.listItems(c.folderUrl(c.tasksFolderName)));
    }

    ArrayList getTasks(Date lastModifiedSince) throws ExchangeGeneralException
    {
        List<DavItem> items = c.listItems(c.folderUrl(c.tasksFolderName));
        // The return value is not used, so modifiedSince works on the list in place before
        // conversion.
        ExchangeConnector.modifiedSince(items, lastModifiedSince);
        return toTasks(items);
    }

    ArrayList getTasks(Filter filter, int fromIndex, int toIndex, Sorter sorter) throws ExchangeGeneralException
    {
        List<DavItem> items = c.listItems(c.folderUrl(c.tasksFolderName));
        ExchangeConnector.filter(items, filter);
        ExchangeConnector.sort(items, sorter);
        // Filtering and sorting act on the full folder listing before the index range is cut.
        return toTasks(ExchangeConnector.range(items, fromIndex, toIndex, -1));
    }

    ExchangeTaskDTO getTaskByUid(String uid) throws ExchangeGeneralException
    {
        // Passes -1 for both indexes and a null sorter, and takes the first match when several
        // tasks share the uid.
        ArrayList tasks = getTasks(new Filter(ExchangeConnector.DAV + "uid", uid), -1, -1, null);
        if (tasks.isEmpty())
            throw new ItemNotFoundException("No task with uid " + uid);
        return (ExchangeTaskDTO) tasks.get(0);
    }

    ExchangeTaskDTO getTaskByUniqueIdForURL(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        return getTaskByURL(taskUrl(uniqueIdForUrl));
    }

    ExchangeTaskDTO getTaskByURL(String url) throws ExchangeGeneralException
    {
        // A depth-0 PROPFIND returns the item at the URL itself, whose first entry is converted.
        return toTask(c.propfind(url, 0).get(0));
    }
}
