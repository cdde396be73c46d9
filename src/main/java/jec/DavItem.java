/*
 * Parses a WebDAV multistatus body into DavItem objects, one per response element, each holding
 * its href and a map of properties. parse reads the XML namespace-aware and stores a property
 * either as its text or, when it has child elements, as the list of their texts. get, getList and
 * getDate then read that map uniformly: get gives a single value or the first of a list, getList
 * always gives a list, and getDate parses the single value through ExchangeConnector.parseDate.
 */
package jec;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One resource of a PROPFIND answer: its href and its properties, keyed by namespace and local
 * name ("urn:schemas:httpmail:subject"). A multi-valued property holds the texts of its values.
 */
class DavItem
{
    private final String href;
    /**
     * Each value is either a String or a List of String texts; parse is the only writer.
     */
    private final Map<String, Object> props = new HashMap<String, Object>();

    DavItem(String href)
    {
        this.href = href;
    }

    String getHref()
    {
        return href;
    }

    String get(String prop)
    {
        Object value = props.get(prop);
        if (value instanceof List)
            return ((List) value).isEmpty() ? null : (String) ((List) value).get(0);
        return (String) value;
    }

    List<String> getList(String prop)
    {
        Object value = props.get(prop);
        // A new list is returned each time, so a caller changing it does not touch the item's
        // properties.
        List<String> list = new ArrayList<String>();
        if (value instanceof List)
            list.addAll((List<String>) value);
        else if (value != null)
            list.add((String) value);
        return list;
    }

    Date getDate(String prop)
    {
        return ExchangeConnector.parseDate(get(prop));
    }

    boolean isCollection()
    {
        // The key is "DAV:" plus the local name, the form parse builds; a missing property reads
        // as not a collection.
        return "1".equals(get("DAV:iscollection"));
    }

    /**
     * The responses of a multistatus body.
     */
    static List<DavItem> parse(byte[] body) throws ExchangeGeneralException
    {
        List<DavItem> items = new ArrayList<DavItem>();
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed for getElementsByTagNameNS and getNamespaceURI;
            // without it the namespace URI would be null.
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
            NodeList responses = root.getElementsByTagNameNS("DAV:", "response");
            for (int i = 0; i < responses.getLength(); i++)
            {
                Element response = (Element) responses.item(i);
                // Takes the first href within the response; a response without one ends in a
                // NullPointerException that is rethrown below as ExchangeGeneralException.
                DavItem item = new DavItem(response.getElementsByTagNameNS("DAV:", "href").item(0).getTextContent().trim());
                // A response can hold several prop elements, e.g. one per propstat; all are
                // merged, and a later prop of the same key replaces an earlier one.
                NodeList propLists = response.getElementsByTagNameNS("DAV:", "prop");
                for (int j = 0; j < propLists.getLength(); j++)
                {
                    for (Node prop = propLists.item(j).getFirstChild(); prop != null; prop = prop.getNextSibling())
                    {
                        if (prop.getNodeType() != Node.ELEMENT_NODE)
                            continue;
                        List<String> values = new ArrayList<String>();
                        for (Node v = prop.getFirstChild(); v != null; v = v.getNextSibling())
                            if (v.getNodeType() == Node.ELEMENT_NODE)
                                values.add(v.getTextContent());
                        // An element without a namespace gets a key beginning with "null", since
                        // the null URI is joined as text.
                        String key = prop.getNamespaceURI() + prop.getLocalName();
                        // Example: members with two child elements "a" and "b" is stored as the
                        // list [a, b], while subject with the text "Hi" is stored as "Hi"; an
                        // empty element is stored as "".
                        item.props.put(key, values.isEmpty() ? (Object) prop.getTextContent() : values);
                    }
                }
                items.add(item);
            }
        }
        catch (Exception e)
        {
            throw new ExchangeGeneralException("Unreadable WebDAV answer: " + e.getMessage(), e);
        }
        return items;
    }
}
