/*
 * Runs the connection and folder methods of ExchangeExamples against one ExchangeStandIn that all
 * tests in the class share, started once on a free port and stopped after the last test. The
 * static connection fields of ExchangeExamples are set once; the main test swaps in a
 * PreparedStandIn and restores serverHost afterwards, so later tests still reach the shared
 * server.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.dto.FolderDTO;
import jec.framework.exchange.exception.AuthenticationException;

import org.apache.log4j.LogManager;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.ExchangeStandIn;

/**
 * The connection and folder jobs of ExchangeExamples against the stand-in.
 */
public class ExchangeExamplesTest
{
    static ExchangeStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception
    {
        // Port 0 lets the server pick a free port, read back through port().
        standIn = ExchangeStandIn.start(0);
        ExchangeExamples.serverHost = "127.0.0.1:" + standIn.port();
        ExchangeExamples.userName = "test1";
        ExchangeExamples.password = "<password>";
        ExchangeExamples.mailboxName = "test1";
        ExchangeExamples.useSsl = false;
    }

    @AfterClass
    public static void stopStandIn()
    {
        standIn.stop();
    }

    @Test
    public void authenticateWithAnEmptyPasswordIsRefused() throws Exception
    {
        try {
            // Reaching fail means authenticate returned instead of throwing
            // AuthenticationException.
            ExchangeExamples.authenticate();
            fail("an empty password passed");
        } catch (AuthenticationException expected) {
            // refused
        }
    }

    @Test
    public void createFolder3AndGetFolders() throws Exception
    {
        ExchangeExamples.createFolder3();
        ExchangeExamples.getFoldersExample();
        // A separate connector reads the root folders, so the check does not depend on what the
        // examples printed.
        ExchangeConnectorInterface eci = new ExchangeConnectorFactory().createExchangeConnector(ExchangeExamples.serverHost,
                "test1", "<password>", "Exchange", false, "test1");
        ArrayList names = new ArrayList();
        for (Object folder : eci.getRootFolders())
            names.add(((FolderDTO) folder).getName());
        assertTrue(names.toString(), names.contains("testfolder3"));
    }

    @Test
    public void mainRunsItsWholeSequenceOnAPreparedStandIn() throws Exception
    {
        ExchangeStandIn prepared = PreparedStandIn.start(0);
        InputStream in = System.in;
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Supplies main's input, one value per line, in the order host, user, password, mailbox
        // and SSL flag, matching the static fields.
        System.setIn(new ByteArrayInputStream(("127.0.0.1:" + prepared.port() + "\ntest1\n<password>\ntest1\nfalse\n").getBytes()));
        System.setOut(new PrintStream(buffer, true));
        // Errors go into the same buffer, so any printed exception trace fails the check below.
        System.setErr(System.out);
        try {
            ExchangeExamples.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
            System.setErr(err);
            LogManager.resetConfiguration();
            prepared.stop();
            // main pointed serverHost at the prepared server, which has now stopped.
            ExchangeExamples.serverHost = "127.0.0.1:" + standIn.port();
        }
        String printed = buffer.toString();
        assertFalse(printed, printed.contains("Exception"));
        // The output must end with the closing line of the last example, showing the whole
        // sequence ran.
        assertTrue(printed, printed.trim().endsWith("deleteItemPermanentlyExample() end ============"));
        assertTrue(printed, printed.contains("event subject: prepared event"));
    }
}
