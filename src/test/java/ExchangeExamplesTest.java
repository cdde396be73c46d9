import static org.junit.Assert.*;

import java.util.ArrayList;

import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.dto.FolderDTO;
import jec.framework.exchange.exception.AuthenticationException;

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
        ExchangeConnectorInterface eci = new ExchangeConnectorFactory().createExchangeConnector(ExchangeExamples.serverHost,
                "test1", "<password>", "Exchange", false, "test1");
        ArrayList names = new ArrayList();
        for (Object folder : eci.getRootFolders())
            names.add(((FolderDTO) folder).getName());
        assertTrue(names.toString(), names.contains("testfolder3"));
    }
}
