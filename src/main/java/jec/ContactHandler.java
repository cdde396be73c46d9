/*
 * Maps contacts between ExchangeContactDTO objects and the WebDAV properties of the contacts
 * folder, in the mailbox or in the public folders. To write, toUpdate and setAddress build one
 * PropUpdate from the DTO, which is sent as a single PROPPATCH to the item URL made from the
 * folder and the contact's unique id. To read, the folder's items are listed or fetched with
 * PROPFIND as DavItem objects, and toContact and toAddress turn each back into a DTO. A property
 * key is a namespace prefix followed by a local name, so writing and reading must use the same
 * names. Requests, URL building and the user-defined field names all come from the shared
 * ExchangeConnector.
 */
package jec;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

import jec.dto.*;
import jec.framework.auth.XmlUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Adds, reads, updates and deletes the contacts of the connector's contacts folder and of the
 * public contacts folder, reads the members of distribution lists and searches the global
 * address list.
 */
class ContactHandler
{
    /**
     * Namespace prefixes: a property key is the prefix followed by the local name, e.g. CONTACTS +
     * "fileas", the same form DavItem builds from the namespace URI and local name.
     */
    static final String CONTACTS = "urn:schemas:contacts:";
    static final String MAIL = "urn:schemas:httpmail:";
    static final String EXCHANGE = "http://schemas.microsoft.com/exchange/";
    /** The namespace of the user-defined fields; the field's name is the local name. */
    static final String USER_FIELDS = "http://schemas.microsoft.com/mapi/string/{00020329-0000-0000-C000-000000000046}/";
    /** Members of a distribution list, one "Display Name <email>" value each. */
    static final String MEMBERS = CONTACTS + "members";

    /** Street, city, state, postal code, country and the two address lines of each address. */
    private static final String[] BUSINESS = {"street", "l", "st", "postalcode", "co", "address1", "address2"};
    /**
     * Must hold exactly seven names in the same order as BUSINESS, because setAddress and
     * toAddress pair names with address fields by position.
     */
    private static final String[] OTHER = {"otherstreet", "othercity", "otherstate", "otherpostalcode",
            "othercountry", "otheraddress1", "otheraddress2"};

    /**
     * Source of folder names, URL building, the PROPPATCH, PROPFIND, GET and DELETE requests, and
     * the names of the user-defined fields read back.
     */
    private final ExchangeConnector c;

    ContactHandler(ExchangeConnector c)
    {
        this.c = c;
    }

    /**
     * The mailbox's contacts folder, or the public folder of the same name.
     */
    private String folderUrl(boolean publicFolder)
    {
        // Both branches use the connector's contactsFolderName, so one name addresses the mailbox
        // folder and the public folder alike.
        return publicFolder ? c.publicUrl(c.contactsFolderName) : c.folderUrl(c.contactsFolderName);
    }

    void addContact(ExchangeContactDTO contact) throws ExchangeGeneralException
    {
        add(contact, false);
    }

    void addPublicContact(ExchangeContactDTO contact) throws ExchangeGeneralException
    {
        add(contact, true);
    }

    /**
     * Creates the contact (a person unless the DTO names another content class) under a new
     * unique id, kept in the DTO, unless it has one. A uid that the DTO carries is kept.
     */
    private void add(ExchangeContactDTO contact, boolean publicFolder) throws ExchangeGeneralException
    {
        // The id is stored in the DTO before the URL is built from it, so the caller can address
        // the new item afterwards.
        if (contact.getUniqueIdForUrl() == null)
            contact.setUniqueIdForUrl(UUID.randomUUID().toString());
        // A DTO without a content class is created as a person.
        String contentclass = contact.getContentclass() == null ? "urn:content-classes:person" : contact.getContentclass();
        // whole is true here, so the mailing address index is written even when it is 0; the
        // Outlook message class follows the content class, IPM.DistList for a distribution list
        // and IPM.Contact otherwise.
        c.proppatch(c.itemUrl(folderUrl(publicFolder), contact.getUniqueIdForUrl()), toUpdate(contact, true)
                .set(ExchangeConnector.DAV + "uid", contact.getUid())
                .set(ExchangeConnector.DAV + "contentclass", contentclass)
                .set(EXCHANGE + "outlookmessageclass",
                        ExchangeContactDTO.DISTRIBUTION_LIST.equals(contentclass) ? "IPM.DistList" : "IPM.Contact"));
    }

    void updateContact(ExchangeContactDTO contact) throws ExchangeGeneralException
    {
        // whole is true only when the DTO has a URL, which toContact sets on contacts read from
        // the server; on a DTO built by the caller, an index of 0 leaves the stored mailing
        // address id unchanged.
        c.proppatch(c.itemUrl(folderUrl(false), contact.getUniqueIdForUrl()), toUpdate(contact, contact.getUrl() != null));
    }

    void updatePublicContact(ExchangeContactDTO contact) throws ExchangeGeneralException
    {
        // The item URL is built from the unique id and the public folder, not from the DTO's URL.
        c.proppatch(c.itemUrl(folderUrl(true), contact.getUniqueIdForUrl()), toUpdate(contact, contact.getUrl() != null));
    }

    /**
     * The fields the contact carries: those that are not null, and the mailing address index
     * when it is not 0 or the whole contact is sent (it is new or was read from the server).
     */
    private static PropUpdate toUpdate(ExchangeContactDTO contact, boolean whole)
    {
        PropUpdate update = new PropUpdate()
                .set(CONTACTS + "fileas", contact.getFileAs())
                .set(CONTACTS + "cn", contact.getDisplayname())
                .set(CONTACTS + "personaltitle", contact.getPersonalTitle())
                .set(CONTACTS + "givenName", contact.getFirstName())
                .set(CONTACTS + "middlename", contact.getMiddleName())
                .set(CONTACTS + "sn", contact.getLastName())
                .set(CONTACTS + "title", contact.getJobTitle())
                .set(CONTACTS + "o", contact.getCompany())
                .set(CONTACTS + "email1", contact.getEmail())
                .set(CONTACTS + "email1displayname", contact.getEmailDisplay())
                .set(CONTACTS + "email2", contact.getEmail2())
                .set(CONTACTS + "email2displayname", contact.getEmail2Display())
                .set(CONTACTS + "email3", contact.getEmail3())
                .set(CONTACTS + "email3displayname", contact.getEmail3Display())
                .set(CONTACTS + "mobile", contact.getTelMobile())
                .set(CONTACTS + "homePhone2", contact.getTelHome2())
                .set(CONTACTS + "homefax", contact.getHomeFax())
                .set(CONTACTS + "otherfax", contact.getOtherFax())
                .set(CONTACTS + "businesshomepage", contact.getWebAddress())
                .set(CONTACTS + "bday", contact.getBirthDay())
                .set(MAIL + "textdescription", contact.getTextDescription())
                .set(EXCHANGE + "keywords-utf8", contact.getCategories());
        // A null address adds none of its seven properties, so an update leaves that stored
        // address as it is.
        setAddress(update, BUSINESS, contact.getBusinessAddress());
        setAddress(update, OTHER, contact.getOtherAddress());
        // Example: a caller-built DTO with index 0 sends nothing, while index 2 sends "2"; a new
        // or read contact always sends its index, 0 included.
        if (whole || contact.getMailingAddressIndex() != 0)
            update.set(CONTACTS + "mailingaddressid", String.valueOf(contact.getMailingAddressIndex()));
        // Each user-defined field becomes a property in the USER_FIELDS namespace named after its
        // key; a null value is passed on as null and any other value as its toString().
        Map fields = contact.getUserDefinedFields();
        if (fields != null)
            for (Object name : fields.keySet())
                update.set(USER_FIELDS + name, fields.get(name) == null ? null : fields.get(name).toString());
        return update;
    }

    private static void setAddress(PropUpdate update, String[] names, ExchangeAddressDTO address)
    {
        if (address == null)
            return;
        String[] values = {address.getStreet(), address.getCity(), address.getProvinceOrState(), address.getPostcode(),
                address.getCountryOrRegion(), address.getAddress1(), address.getAddress2()};
        for (int i = 0; i < names.length; i++)
            update.set(CONTACTS + names[i], values[i]);
    }

    /**
     * Always returns an address object, even when the item has none of these properties; its
     * fields are then null.
     */
    private static ExchangeAddressDTO toAddress(DavItem item, String[] names)
    {
        ExchangeAddressDTO address = new ExchangeAddressDTO();
        address.setStreet(item.get(CONTACTS + names[0]));
        address.setCity(item.get(CONTACTS + names[1]));
        address.setProvinceOrState(item.get(CONTACTS + names[2]));
        address.setPostcode(item.get(CONTACTS + names[3]));
        address.setCountryOrRegion(item.get(CONTACTS + names[4]));
        address.setAddress1(item.get(CONTACTS + names[5]));
        address.setAddress2(item.get(CONTACTS + names[6]));
        return address;
    }

    private ExchangeContactDTO toContact(DavItem item)
    {
        ExchangeContactDTO contact = new ExchangeContactDTO();
        // Setting the URL marks the DTO as read from the server, so a later update sends the
        // mailing address index whatever its value.
        contact.setUrl(item.getHref());
        // The unique id is taken from the last part of the href, the same id that add and the
        // update methods put into the item URL.
        contact.setUniqueIdForUrl(ExchangeConnector.uniqueIdOf(item.getHref()));
        contact.setUid(item.get(ExchangeConnector.DAV + "uid"));
        contact.setContentclass(item.get(ExchangeConnector.DAV + "contentclass"));
        contact.setLastModified(item.getDate(ExchangeConnector.DAV + "getlastmodified"));
        contact.setFileAs(item.get(CONTACTS + "fileas"));
        contact.setDisplayname(item.get(CONTACTS + "cn"));
        contact.setPersonalTitle(item.get(CONTACTS + "personaltitle"));
        contact.setFirstName(item.get(CONTACTS + "givenName"));
        contact.setMiddleName(item.get(CONTACTS + "middlename"));
        contact.setLastName(item.get(CONTACTS + "sn"));
        contact.setJobTitle(item.get(CONTACTS + "title"));
        contact.setCompany(item.get(CONTACTS + "o"));
        contact.setEmail(item.get(CONTACTS + "email1"));
        contact.setEmailDisplay(item.get(CONTACTS + "email1displayname"));
        contact.setEmail2(item.get(CONTACTS + "email2"));
        contact.setEmail2Display(item.get(CONTACTS + "email2displayname"));
        contact.setEmail3(item.get(CONTACTS + "email3"));
        contact.setEmail3Display(item.get(CONTACTS + "email3displayname"));
        contact.setTelMobile(item.get(CONTACTS + "mobile"));
        contact.setTelHome2(item.get(CONTACTS + "homePhone2"));
        contact.setHomeFax(item.get(CONTACTS + "homefax"));
        contact.setOtherFax(item.get(CONTACTS + "otherfax"));
        contact.setWebAddress(item.get(CONTACTS + "businesshomepage"));
        contact.setBirthDay(item.getDate(CONTACTS + "bday"));
        contact.setTextDescription(item.get(MAIL + "textdescription"));
        contact.setBusinessAddress(toAddress(item, BUSINESS));
        contact.setOtherAddress(toAddress(item, OTHER));
        String mailing = item.get(CONTACTS + "mailingaddressid");
        // A missing id becomes 0; the text is trimmed first, and a non-numeric value makes
        // Integer.parseInt throw NumberFormatException.
        contact.setMailingAddressIndex(mailing == null ? 0 : Integer.parseInt(mailing.trim()));
        List<String> categories = item.getList(EXCHANGE + "keywords-utf8");
        // Categories are set only when there is at least one, so a contact without categories
        // keeps the DTO's default.
        if (!categories.isEmpty())
            contact.setCategories(new Vector<String>(categories));
        HashMap<String, String> fields = new HashMap<String, String>();
        // Only the field names configured on the connector are read; a field without a value is
        // left out, and the map is set even when it is empty.
        for (Object name : c.userDefinedFields)
        {
            String value = item.get(USER_FIELDS + name);
            if (value != null)
                fields.put(name.toString(), value);
        }
        contact.setUserDefinedFields(fields);
        return contact;
    }

    private ArrayList toContacts(List<DavItem> items)
    {
        // Keeps the order of the items, so sorting and ranging done on the DavItem list carry
        // through.
        ArrayList<ExchangeContactDTO> contacts = new ArrayList<ExchangeContactDTO>();
        for (DavItem item : items)
            contacts.add(toContact(item));
        return contacts;
    }

    private List<DavItem> list() throws ExchangeGeneralException
    {
        // The mailbox folder only; getPublicContacts lists the public folder.
        return c.listItems(folderUrl(false));
    }

    void deleteContact(String uniqueIdForUrl) throws ExchangeGeneralException
    {
        // Deletes from the mailbox folder only; no method here deletes from the public folder.
        c.delete(c.itemUrl(folderUrl(false), uniqueIdForUrl));
    }

    ArrayList getContacts() throws ExchangeGeneralException
    {
        return toContacts(list());
    }

    ArrayList getContacts(Date lastModifiedSince) throws ExchangeGeneralException
    {
        List<DavItem> items = list();
        // The list is narrowed in place, since the call's result is not used.
        ExchangeConnector.modifiedSince(items, lastModifiedSince);
        return toContacts(items);
    }

    ArrayList getContacts(int fromIndex, int toIndex) throws ExchangeGeneralException
    {
        // A maxCount of -1 puts no limit on the count, so only the index range cuts the list.
        return toContacts(ExchangeConnector.range(list(), fromIndex, toIndex, -1));
    }

    ArrayList getContacts(Sorter sorter) throws ExchangeGeneralException
    {
        List<DavItem> items = list();
        // Sorted in place before the conversion, so the DTOs come back in the sorter's order.
        ExchangeConnector.sort(items, sorter);
        return toContacts(items);
    }

    ArrayList getContactsWithFilter(Filter filter) throws ExchangeGeneralException
    {
        List<DavItem> items = list();
        ExchangeConnector.filter(items, filter);
        return toContacts(items);
    }

    ArrayList getContactsByUid(String uid) throws ExchangeGeneralException
    {
        return getContactsWithFilter(new Filter(ExchangeConnector.DAV + "uid", uid));
    }

    ExchangeContactDTO getContactByUid(String uid) throws ExchangeGeneralException
    {
        // When several contacts share the uid, the first in list order is returned; when there are
        // none, ItemNotFoundException is thrown.
        ArrayList contacts = getContactsByUid(uid);
        if (contacts.isEmpty())
            throw new ItemNotFoundException("No contact with uid " + uid);
        return (ExchangeContactDTO) contacts.get(0);
    }

    ExchangeContactDTO getContactByUniqueIdForURL(String uniqueIdForUrl, boolean publicFolder) throws ExchangeGeneralException
    {
        return getContactByURL(c.itemUrl(folderUrl(publicFolder), uniqueIdForUrl));
    }

    ExchangeContactDTO getContactByURL(String url) throws ExchangeGeneralException
    {
        // Depth 0 asks for the resource alone; an answer with no response makes get(0) throw
        // IndexOutOfBoundsException.
        return toContact(c.propfind(url, 0).get(0));
    }

    String[] getContactsUIDs() throws ExchangeGeneralException
    {
        List<DavItem> items = list();
        // One entry per item in list order, and null where an item has no uid.
        String[] uids = new String[items.size()];
        for (int i = 0; i < uids.length; i++)
            uids[i] = items.get(i).get(ExchangeConnector.DAV + "uid");
        return uids;
    }

    ArrayList getPublicContacts() throws ExchangeGeneralException
    {
        return toContacts(c.listItems(folderUrl(true)));
    }

    /**
     * The members stored in the list's item, "Display Name <email>" each; a member's id is its
     * position in the list.
     */
    ArrayList getDistributionList(String url) throws ExchangeGeneralException
    {
        ArrayList<DistributionListMemberDTO> members = new ArrayList<DistributionListMemberDTO>();
        // getList turns a single value into a one-element list and a missing property into an
        // empty one, so a list without members returns an empty result.
        List<String> values = c.propfind(url, 0).get(0).getList(MEMBERS);
        for (int i = 0; i < values.size(); i++)
        {
            String value = values.get(i).trim();
            // lastIndexOf takes the last '<', so "A <b> <c@d>" gives the name "A <b>" and the
            // address "c@d".
            int lt = value.lastIndexOf('<');
            DistributionListMemberDTO member = new DistributionListMemberDTO();
            if (lt >= 0 && value.endsWith(">"))
            {
                member.setDisplayName(value.substring(0, lt).trim());
                member.setEmailAddress(value.substring(lt + 1, value.length() - 1));
            }
            else
                member.setEmailAddress(value);
            // The id is the position in the list, so it shifts when an earlier member is removed.
            member.setMemberId(String.valueOf(i));
            members.add(member);
        }
        return members;
    }

    /**
     * Searches the global address list; the query is the search's URL parameters, e.g. "fn=t".
     */
    ArrayList galFind(String query) throws ExchangeGeneralException
    {
        // The query is appended unchanged, so it must already be URL-encoded; the request goes to
        // the mailbox contacts folder URL.
        String xml = new String(c.get(folderUrl(false) + "?Cmd=galfind&" + query), StandardCharsets.UTF_8);
        ArrayList<GalFindDTO> result = new ArrayList<GalFindDTO>();
        // getElementsByTagName matches the qualified name, so only elements written with the
        // prefix "a" are found.
        NodeList items = XmlUtils.getRootElement(xml).getElementsByTagName("a:item");
        for (int i = 0; i < items.getLength(); i++)
        {
            Element item = (Element) items.item(i);
            GalFindDTO entry = new GalFindDTO();
            entry.setAccountName(text(item, "a:AN"));
            entry.setDisplayName(text(item, "a:DN"));
            entry.setEmail(text(item, "a:EM"));
            entry.setCompany(text(item, "a:CP"));
            entry.setOffice(text(item, "a:OFFICE"));
            entry.setTelephone(text(item, "a:PH"));
            entry.setTitle(text(item, "a:TL"));
            result.add(entry);
        }
        return result;
    }

    private static String text(Element parent, String name)
    {
        Node node = XmlUtils.findNode(parent, name);
        // null when the entry has no such child, leaving that DTO field unset.
        return node == null ? null : node.getTextContent();
    }
}
