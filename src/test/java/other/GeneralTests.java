package other;

import jec.framework.auth.XmlUtils;
import jec.utils.Base64Codec;
import jec.utils.HttpStatusUtils;

import junit.framework.TestCase;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Checks of the small helpers the WebDAV methods rely on.
 */
public class GeneralTests extends TestCase {

    /**
     * The status comes from a:status text, with or without its opening tag (MoveMethod's fallback).
     */
    public void testParseStatusCode() {
        assertEquals(201, HttpStatusUtils.parseStatusCode("<a:status>HTTP/1.1 201 Created"));
        assertEquals(404, HttpStatusUtils.parseStatusCode("HTTP/1.1 404 Resource Not Found"));
        assertEquals(-1, HttpStatusUtils.parseStatusCode("no status here 200"));
        assertEquals(-1, HttpStatusUtils.parseStatusCode(null));
    }

    public void testBase64RoundTrip() {
        byte[] data = {0, 1, 2, (byte) 0x90, (byte) 0xff, 'a', 'b'};
        String encoded = Base64Codec.encode(data);
        assertTrue(java.util.Arrays.equals(data, Base64Codec.decode(encoded)));
        // line breaks inside the text are skipped
        assertEquals("test event", new String(Base64Codec.decode("dGVzdCBl\r\ndmVudA==")));
    }

    /**
     * Prefixed names are matched as written, at any depth; bad XML gives a null root.
     */
    public void testFindNodeInMultistatus() {
        String xml = "<?xml version=\"1.0\"?><a:multistatus xmlns:a=\"DAV:\"><a:response>"
                + "<a:href>http://localhost/exchange/test1/Inbox/x.EML</a:href>"
                + "<a:location>http://localhost/exchange/test1/Deleted%20Items/x.EML</a:location>"
                + "<a:status>HTTP/1.1 201 Created</a:status></a:response></a:multistatus>";
        Element root = XmlUtils.getRootElement(xml);
        Node status = XmlUtils.findNode(root, "a:status");
        assertNotNull(status);
        assertEquals(201, HttpStatusUtils.parseStatusCode(status.getTextContent()));
        assertEquals("http://localhost/exchange/test1/Deleted%20Items/x.EML",
                XmlUtils.findNode(root, "a:location").getFirstChild().getNodeValue());
        assertNull(XmlUtils.findNode(root, "status"));
        assertNull(XmlUtils.getRootElement("<a:multistatus>"));
        assertNull(XmlUtils.findNode(null, "a:status"));
    }
}
