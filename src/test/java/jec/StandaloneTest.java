/*
 * Tests FbaAuthenticator's root-path lookup, CancelAppointmentMethod, EnumAttachmentsMethod's
 * parser and MoveMethod's parser and main. One ExchangeStandIn serves the class. FbaAuthenticator
 * takes its host and password from the system properties exchange.host and exchange.password, so
 * tests set them and clear them in finally blocks or teardown to keep them out of later tests. The
 * MoveMethod parse checks use a subclass with a fixed status line and need no server.
 */
package jec;

import static exchange.demo.ContactsTest.output;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import jec.dto.AttachmentInfoDTO;
import jec.framework.auth.FbaAuthenticator;
import jec.framework.exchange.webdav.CancelAppointmentMethod;
import jec.framework.exchange.webdav.EnumAttachmentsMethod;
import jec.framework.exchange.webdav.MoveMethod;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.StatusLine;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.ExchangeStandIn;

/**
 * The first commit's standalone classes: FBA root path, the cancel form, the ENUMATTS parse of
 * the shipped file and MoveMethod's main.
 */
public class StandaloneTest
{
    /**
     * A relative path, resolved against the working directory, so these tests must run from the
     * project root.
     */
    static final String ENUMATTS = "internal_docs/WebDav_examples/X-MS-ENUMATTS_2000_res.xml";
    static ExchangeStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception
    {
        standIn = ExchangeStandIn.start(0);
        // HTTPS trusts the stand-in's key store.
        ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
        factory.setPrivkeystoreFullPath("stubs/standin/standin.jks");
        // The connector is not kept; it is built only for what the factory sets up from the key
        // store path.
        factory.createExchangeConnector("127.0.0.1", "", "", "", true, "");
    }

    @AfterClass
    public static void stopStandIn()
    {
        standIn.stop();
        // Clears the exchange.host that the FBA tests set, so it cannot reach tests in other
        // classes.
        System.clearProperty("exchange.host");
    }

    @Test
    public void fbaRootPathIsTheBaseTagOfTheMailboxPage()
    {
        String host = "127.0.0.1:" + standIn.port();
        System.setProperty("exchange.host", host);
        // The server answers a GET of a folder with a page whose BASE tag holds the folder's URL,
        // and that URL is the expected root path; https works because the server detects TLS on
        // the same port.
        assertEquals("https://" + host + "/exchange/test1/", FbaAuthenticator.getRootPath());
    }

    @Test
    public void fbaRefusedLoginGivesNull() throws Exception
    {
        // A users file in which test1's password is another, so the login made without
        // exchange.password is refused.
        Path users = Files.createTempFile("users", ".txt");
        Files.writeString(users, "test1|another|test1@domain1.com|Test One|Test|One||||\n");
        System.setProperty("standin.users", users.toString());
        // The server reads standin.users while it is constructed, so the property can be cleared
        // right after start without affecting this instance.
        ExchangeStandIn refusing = ExchangeStandIn.start(0);
        System.clearProperty("standin.users");
        try
        {
            System.setProperty("exchange.host", "127.0.0.1:" + refusing.port());
            // A refused login is answered with the login form again, and the lookup gives null.
            assertNull(FbaAuthenticator.getRootPath());
            System.setProperty("exchange.password", "another");
            // Once exchange.password matches the file, the same lookup succeeds.
            assertEquals("https://127.0.0.1:" + refusing.port() + "/exchange/test1/", FbaAuthenticator.getRootPath());
        }
        finally
        {
            System.clearProperty("exchange.password");
            refusing.stop();
            Files.delete(users);
        }
    }

    @Test
    public void cancelFormRemovesTheAppointment() throws Exception
    {
        ExchangeConnector c = new ExchangeConnectorFactory().createExchangeConnector("127.0.0.1:" + standIn.port(),
                "test1", "<password>", "exchange", false, "test1");
        String calendar = c.folderUrl("Calendar");
        // itemUrl appends .EML to the id, as ExchangeConnectorTest's URL test shows.
        String item = c.itemUrl(calendar, "1176283848679");
        // On this server a PROPPATCH of a missing item in a folder creates it, which is how the
        // appointment comes into being.
        c.proppatch(item, new PropUpdate().set("DAV:contentclass", "urn:content-classes:appointment")
                .set("urn:schemas:httpmail:subject", "Weekly meeting"));
        assertEquals(1, c.propfind(item, 0).size());
        // The server answers the cancel form's POST with 200 only when Cmd is delete and the msgid
        // path names an existing item, which it then removes.
        assertEquals(200, c.send(new CancelAppointmentMethod(calendar)));
        try
        {
            // A Depth 0 PROPFIND of the removed item now gets 404, which propfind raises as
            // ItemNotFoundException.
            c.propfind(item, 0);
            fail("appointment still there");
        }
        catch (ItemNotFoundException e)
        {
            // cancelled
        }
    }

    @Test
    public void enumAttachmentsParsesTheShippedFile() throws Exception
    {
        // main runs first without arguments; the test only needs it not to throw.
        EnumAttachmentsMethod.main(new String[0]);
        EnumAttachmentsMethod m = new EnumAttachmentsMethod();
        m.parseResponse(new FileInputStream(ENUMATTS), null, null);
        AttachmentInfoDTO[] a = m.getAttachments();
        assertEquals(2, a.length);
        assertEquals("report.txt", a[0].getName());
        assertEquals("http://mailserver.example/Exchange/demouser/Inbox/report.EML/report.txt", a[0].getPath());
        assertEquals("photo.jpg", a[1].getName());
        assertEquals("http://mailserver.example/Exchange/demouser/Inbox/report.EML/photo.jpg", a[1].getPath());
        // CRLF line ends and indenting spaces
        String crlf = Files.readString(Path.of(ENUMATTS)).replace("\n", "\r\n  ");
        // Each newline is replaced by CRLF plus two spaces, so the parser must skip whitespace
        // between elements and still find both names.
        m.parseResponse(new ByteArrayInputStream(crlf.getBytes("UTF-8")), null, null);
        StringBuilder names = new StringBuilder();
        // Null slots are skipped; only the two names, in file order, must appear.
        for (AttachmentInfoDTO info : m.getAttachments())
            if (info != null)
                names.append(info.getName()).append(' ');
        assertEquals("report.txt photo.jpg ", names.toString());
    }

    /**
     * getStatusLine is overridden so parseResponse sees a chosen HTTP status without any request;
     * StatusLine's checked HttpException is rethrown unchecked because the override cannot declare
     * it.
     */
    static MoveMethod answered(String statusLine)
    {
        return new MoveMethod("http://h/Inbox", "http://h/Inbox/m.EML", "http://h/Drafts/m.EML")
        {
            public StatusLine getStatusLine()
            {
                try
                {
                    return new StatusLine(statusLine);
                }
                catch (HttpException e)
                {
                    throw new IllegalArgumentException(e);
                }
            }
        };
    }

    @Test
    public void moveReadsTheWholeBodyAndKeepsTheHttpStatusWithoutAStatusElement() throws Exception
    {
        String body = "<?xml version=\"1.0\"?><a:multistatus xmlns:a=\"DAV:\"><a:response><a:href>http://h/Inbox/m.EML</a:href>"
                + "<a:location>http://h/Drafts/m-1.EML</a:location><a:status>HTTP/1.1 201 Created</a:status></a:response></a:multistatus>";
        // The status line says 207 but the body's a:status says 201; the element wins, and the
        // location comes from a:location.
        MoveMethod move = answered("HTTP/1.1 207 Multi-Status");
        // the body arrives in two parts
        move.parseResponse(new SequenceInputStream(new ByteArrayInputStream(body.substring(0, 100).getBytes("UTF-8")),
                new ByteArrayInputStream(body.substring(100).getBytes("UTF-8"))), null, null);
        // The cut at character 100 falls inside the XML, so reading only the first chunk would
        // leave the parse incomplete.
        assertEquals("201 http://h/Drafts/m-1.EML", move.getStatusCode() + " " + move.getLocation());
        move = answered("HTTP/1.1 409 Conflict");
        move.parseResponse(new ByteArrayInputStream("<a:multistatus xmlns:a=\"DAV:\"/>".getBytes("UTF-8")), null, null);
        // Without an a:status element the 409 of the status line is kept.
        assertEquals(409, move.getStatusCode());
    }

    @Test
    public void moveMethodMainPrints201() throws Exception
    {
        // The printed line must be exactly this once the line break is trimmed.
        assertEquals("_responseCode: 201", output(() -> MoveMethod.main(new String[0])).trim());
    }
}
