package jec;

import java.util.ArrayList;
import java.util.Date;

import jec.dto.*;

/**
 * TODO
 */
class EventHandler
{
    private final ExchangeConnector c;

    EventHandler(ExchangeConnector c)
    {
        this.c = c;
    }

    void addEvent(ExchangeEventDTO event) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("addEvent");
    }

    void updateEvent(ExchangeEventDTO event) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("updateEvent");
    }

    void updateEventDescription(ExchangeEventDTO event) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("updateEventDescription");
    }

    void deleteEvent(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("deleteEvent");
    }

    ArrayList getEvents(Date startDate, Date endDate) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getEvents");
    }

    ArrayList getEvents(Date startDate, Date endDate, int maxCount) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getEvents");
    }

    ArrayList getEvents(Date startDate, Date endDate, Date lastModifiedSince) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getEvents");
    }

    ArrayList getEvents(Date startDate, Date endDate, Sorter sorter) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getEvents");
    }

    ArrayList getEvents(Date startDate, Date endDate, EventSearchCriteria criteria) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getEvents");
    }

    ExchangeEventDTO getEventByUid(String uid) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getEventByUid");
    }

    ExchangeEventDTO getEventByUniqueIdForURL(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getEventByUniqueIdForURL");
    }

    ExchangeEventDTO getEventByURL(String url) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getEventByURL");
    }

    ArrayList getRecurrentEventsByUid(String uid) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getRecurrentEventsByUid");
    }

    void updateEventAsRecurrent(String url, RecurrenceDTO recurrence) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("updateEventAsRecurrent");
    }

    void sendMeetingRequest(ExchangeEventDTO event) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("sendMeetingRequest");
    }

    void accept(ExchangeEmailDTO meetingRequest) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("accept");
    }

    UserAvailabilityData getUserAvailabilityData(Date startDate, Date endDate, int intervalMinutes, ExchangeEventAttendeeDTO user) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getUserAvailabilityData");
    }
}
