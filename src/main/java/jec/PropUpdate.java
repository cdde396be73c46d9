/*
 * Collects the properties for one WebDAV PROPPATCH and renders them as a DAV:propertyupdate
 * document. Callers chain the set and remove calls, then call toXml once. The set calls skip null
 * values, so fields a caller never filled are left out of the request. A later set of the same
 * name replaces the value but keeps its first position, because the map is a LinkedHashMap. The
 * set block is written before the remove block.
 */
package jec;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The body of a PROPPATCH: properties to set and to remove. A property name is its namespace
 * followed by its local name, which starts after the last ':' or '/'.
 */
class PropUpdate
{
    private final Map<String, Object> set = new LinkedHashMap<String, Object>();
    private final List<String> remove = new ArrayList<String>();

    PropUpdate set(String prop, String value)
    {
        // A null value adds nothing, so it neither clears nor overwrites the property on the
        // server.
        if (value != null)
            set.put(prop, value);
        return this;
    }

    PropUpdate set(String prop, Date date)
    {
        if (date != null)
            set.put(prop, ExchangeConnector.formatDate(date));
        return this;
    }

    PropUpdate set(String prop, List<String> values)
    {
        if (values != null)
            set.put(prop, values);
        return this;
    }

    PropUpdate remove(String prop)
    {
        remove.add(prop);
        return this;
    }

    String toXml()
    {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><a:propertyupdate xmlns:a=\"DAV:\" xmlns:x=\"xml:\">");
        if (!set.isEmpty())
        {
            sb.append("<a:set><a:prop>");
            for (Map.Entry<String, Object> e : set.entrySet())
            {
                if (e.getValue() instanceof List)
                {
                    StringBuilder values = new StringBuilder();
                    // Each element becomes its own <x:v> child, and a null element is written as
                    // the text "null".
                    for (Object v : (List) e.getValue())
                        values.append("<x:v>").append(escape(String.valueOf(v))).append("</x:v>");
                    element(sb, e.getKey(), values.toString());
                }
                else
                    element(sb, e.getKey(), escape((String) e.getValue()));
            }
            sb.append("</a:prop></a:set>");
        }
        if (!remove.isEmpty())
        {
            sb.append("<a:remove><a:prop>");
            for (String prop : remove)
                element(sb, prop, "");
            sb.append("</a:prop></a:remove>");
        }
        return sb.append("</a:propertyupdate>").toString();
    }

    private static void element(StringBuilder sb, String prop, String content)
    {
        int split = Math.max(prop.lastIndexOf(':'), prop.lastIndexOf('/')) + 1;
        String local = prop.substring(split);
        sb.append("<p:").append(local).append(" xmlns:p=\"").append(escape(prop.substring(0, split))).append("\">")
          .append(content).append("</p:").append(local).append(">");
    }

    static String escape(String s)
    {
        // '&' is replaced first, so the '&' inside the entities added next is not escaped a second
        // time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
