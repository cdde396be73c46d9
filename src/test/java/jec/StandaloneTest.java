package jec;

import static exchange.demo.ContactsTest.output;
import static org.junit.Assert.*;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import jec.dto.AttachmentInfoDTO;
import jec.framework.auth.FbaAuthenticator;
import jec.framework.exchange.webdav.CancelAppointmentMethod;
import jec.framework.exchange.webdav.EnumAttachmentsMethod;
import jec.framework.exchange.webdav.MoveMethod;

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
    static final String ENUMATTS = "internal_docs/WebDav_examples/X-MS-ENUMATTS_2000_res.xml";
    static ExchangeStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception
    {
        standIn = ExchangeStandIn.start(0);
        // HTTPS trusts the stand-in's key store.
        ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
        factory.setPrivkeystoreFullPath("stubs/standin/standin.jks");
        factory.createExchangeConnector("127.0.0.1", "", "", "", true, "");
    }

    @AfterClass
    public static void stopStandIn()
    {
        standIn.stop();
        System.clearProperty("exchange.host");
    }

    @Test
    public void fbaRootPathIsTheBaseTagOfTheMailboxPage()
    {
        String host = "127.0.0.1:" + standIn.port();
        System.setProperty("exchange.host", host);
        assertEquals("https://" + host + "/exchange/test1/", FbaAuthenticator.getRootPath());
    }

    @Test
    public void fbaRefusedLoginGivesNull() throws Exception
    {
        Path users = Files.createTempFile("users", ".txt");
        Files.writeString(users, "test1|another|test1@domain1.com|Test One|Test|One||||\n");
        System.setProperty("standin.users", users.toString());
        ExchangeStandIn refusing = ExchangeStandIn.start(0);
        System.clearProperty("standin.users");
        try
        {
            System.setProperty("exchange.host", "127.0.0.1:" + refusing.port());
            assertNull(FbaAuthenticator.getRootPath());
        }
        finally
        {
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
        String item = c.itemUrl(calendar, "1176283848679");
        c.proppatch(item, new PropUpdate().set("DAV:contentclass", "urn:content-classes:appointment")
                .set("urn:schemas:httpmail:subject", "Weekly meeting"));
        assertEquals(1, c.propfind(item, 0).size());
        assertEquals(200, c.send(new CancelAppointmentMethod(calendar)));
        try
        {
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
        EnumAttachmentsMethod.main(new String[0]);
        EnumAttachmentsMethod m = new EnumAttachmentsMethod();
        m.parseResponse(new FileInputStream(ENUMATTS), null, null);
        AttachmentInfoDTO[] a = m.getAttachments();
        assertEquals(2, a.length);
        assertEquals("report.txt", a[0].getName());
        assertEquals("http://mailserver.example/Exchange/demouser/Inbox/report.EML/report.txt", a[0].getPath());
        assertEquals("photo.jpg", a[1].getName());
        assertEquals("http://mailserver.example/Exchange/demouser/Inbox/report.EML/photo.jpg", a[1].getPath());
    }

    @Test
    public void moveMethodMainPrints201() throws Exception
    {
        assertEquals("_responseCode: 201", output(() -> MoveMethod.main(new String[0])).trim());
    }
}
