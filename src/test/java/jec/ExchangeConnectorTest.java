/*
 * Checks ExchangeConnector's URL building, its refusal of a wrong password under Basic, NTLM and
 * form-based login, and its static range helper. Only the login test talks to the ExchangeStandIn
 * server started for the class; the others just build strings and lists.
 */
package jec;

import static org.junit.Assert.*;

import java.util.Arrays;

import jec.framework.exchange.exception.AuthenticationException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.ExchangeStandIn;

/**
 * The connector's URLs, logins and list rules.
 */
public class ExchangeConnectorTest
{
    static ExchangeStandIn standIn;
    static String host;

    @BeforeClass
    public static void startStandIn() throws Exception
    {
        standIn = ExchangeStandIn.start(0);
        host = "127.0.0.1:" + standIn.port();
    }

    @AfterClass
    public static void stopStandIn()
    {
        standIn.stop();
    }

    @Test
    public void urls()
    {
        ExchangeConnector c = new ExchangeConnectorFactory().createExchangeConnector("mail:81", "u", "p", "", true, "box");
        // With SSL true the scheme is https; braces in an id are percent-encoded and .EML
        // appended, and toRequestUrl replaces any other host with the connector's own while
        // encoding the braces and spaces of a relative path.
        assertEquals("https://mail:81/box/", c.baseUrl());
        assertEquals("https://mail:81/box/Sent%20Items/", c.folderUrl("Sent%20Items"));
        assertEquals("https://mail:81/public/", c.publicUrl(""));
        assertEquals("https://mail:81/box/Inbox/%7Bx%7D.EML", c.itemUrl(c.folderUrl("Inbox"), "{x}"));
        assertEquals("https://mail:81/Exchange/box/Inbox/a.EML", c.toRequestUrl("http://other.host/Exchange/box/Inbox/a.EML"));
        assertEquals("https://mail:81/box/Sent%20Items/%7Ba%20b%7D.eml", c.toRequestUrl("/box/Sent%20Items/{a b}.eml"));
        assertEquals("{x}", ExchangeConnector.uniqueIdOf("http://h/box/Inbox/%7Bx%7D.EML"));
    }

    @Test
    public void wrongPasswordIsRefusedWithBasicAndNtlmAndFba() throws Exception
    {
        // Mode 0 is Basic, 1 NTLM, 2 FBA; a new connector on each pass keeps one mode's flags from
        // carrying into the next.
        for (int mode = 0; mode < 3; mode++)
        {
            ExchangeConnector c = new ExchangeConnectorFactory().createExchangeConnector(host, "test1", "wrong", "Exchange", false, "test1");
            c.setDomain("domain1");
            c.setUseNTLMAuthentication(mode == 1);
            c.setUseFba(mode == 2);
            try {
                c.authenticate();
                fail("mode " + mode + " passed");
            } catch (AuthenticationException expected) {
                // refused
            }
        }
    }

    @Test
    public void rangeBounds()
    {
        // By these cases both bounds are inclusive indices, an end past the list stops at its last
        // element, negative bounds with a last argument of 2 give the first two elements, and a
        // start past the end gives an empty list.
        assertEquals(Arrays.asList(1, 2), ExchangeConnector.range(Arrays.asList(0, 1, 2, 3), 1, 2, -1));
        assertEquals(Arrays.asList(3), ExchangeConnector.range(Arrays.asList(0, 1, 2, 3), 3, 9, -1));
        assertEquals(Arrays.asList(0, 1), ExchangeConnector.range(Arrays.asList(0, 1, 2, 3), -1, -1, 2));
        assertTrue(ExchangeConnector.range(Arrays.asList(0, 1), 5, 9, -1).isEmpty());
    }
}
