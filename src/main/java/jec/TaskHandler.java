package jec;

import java.util.ArrayList;
import java.util.Date;

import jec.dto.*;

/**
 * TODO
 */
class TaskHandler
{
    private final ExchangeConnector c;

    TaskHandler(ExchangeConnector c)
    {
        this.c = c;
    }

    void addTask(ExchangeTaskDTO task) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("addTask");
    }

    void updateTask(ExchangeTaskDTO task) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("updateTask");
    }

    void deleteTask(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("deleteTask");
    }

    ArrayList getTasks() throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getTasks");
    }

    ArrayList getTasks(Date lastModifiedSince) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getTasks");
    }

    ArrayList getTasks(Filter filter, int fromIndex, int toIndex, Sorter sorter) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getTasks");
    }

    ExchangeTaskDTO getTaskByUid(String uid) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getTaskByUid");
    }

    ExchangeTaskDTO getTaskByUniqueIdForURL(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getTaskByUniqueIdForURL");
    }

    ExchangeTaskDTO getTaskByURL(String url) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getTaskByURL");
    }
}
