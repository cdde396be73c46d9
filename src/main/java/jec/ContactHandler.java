package jec;

import java.util.ArrayList;
import java.util.Date;

import jec.dto.*;

/**
 * TODO
 */
class ContactHandler
{
    private final ExchangeConnector c;

    ContactHandler(ExchangeConnector c)
    {
        this.c = c;
    }

    void addContact(ExchangeContactDTO contact) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("addContact");
    }

    void addPublicContact(ExchangeContactDTO contact) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("addPublicContact");
    }

    void updateContact(ExchangeContactDTO contact) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("updateContact");
    }

    void updatePublicContact(ExchangeContactDTO contact) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("updatePublicContact");
    }

    void deleteContact(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("deleteContact");
    }

    ArrayList getContacts() throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getContacts");
    }

    ArrayList getContacts(Date lastModifiedSince) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getContacts");
    }

    ArrayList getContacts(int fromIndex, int toIndex) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getContacts");
    }

    ArrayList getContacts(Sorter sorter) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getContacts");
    }

    ArrayList getContactsWithFilter(Filter filter) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getContactsWithFilter");
    }

    ArrayList getContactsByUid(String uid) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getContactsByUid");
    }

    ExchangeContactDTO getContactByUid(String uid) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getContactByUid");
    }

    ExchangeContactDTO getContactByUniqueIdForURL(String uniqueIdForUrl, boolean publicFolder) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getContactByUniqueIdForURL");
    }

    ExchangeContactDTO getContactByURL(String url) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getContactByURL");
    }

    String[] getContactsUIDs() throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getContactsUIDs");
    }

    ArrayList getPublicContacts() throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getPublicContacts");
    }

    ArrayList getDistributionList(String url) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("getDistributionList");
    }

    ArrayList galFind(String query) throws ExchangeGeneralException
    {
        throw new UnsupportedOperationException("galFind");
    }
}
