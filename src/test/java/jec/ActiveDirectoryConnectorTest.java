/*
 * Checks ActiveDirectoryConnector against an UnboundID in-memory LDAP directory that is filled
 * from ad-users.ldif and listens on a free loopback port. Setup binds one shared connector as John
 * Doe before any read test runs; the wrong-password test builds its own connector so that bind is
 * left alone. Results are keyed by account name or display name, so no check depends on the order
 * in which the directory returns entries.
 */
package jec;

import static org.junit.Assert.*;

import java.io.File;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jec.dto.ADUserDTO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/**
 * The directory connector against an in-memory LDAP server loaded with ad-users.ldif.
 */
public class ActiveDirectoryConnectorTest
{
    /**
     * Base DN of the user entries: the connector's search base and the suffix of the bind DN.
     */
    static final String USERS = "cn=Users,dc=corp,dc=example";
    static InMemoryDirectoryServer directory;
    static String url;
    static ActiveDirectoryConnector connector;

    @BeforeClass
    public static void startDirectory() throws Exception
    {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=corp,dc=example");
        // A null schema turns off schema checking, so entries carrying attributes the standard
        // LDAP schema lacks, such as sAMAccountName, can be loaded and searched.
        config.setSchema(null);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        directory = new InMemoryDirectoryServer(config);
        // true clears the directory before importing; the LDIF is read from the root of the test
        // class path.
        directory.importFromLDIF(true, new File(ActiveDirectoryConnectorTest.class.getResource("/ad-users.ldif").toURI()));
        directory.startListening();
        url = "ldap://127.0.0.1:" + directory.getListenPort();
        connector = new ActiveDirectoryConnector(url, USERS);
        // All read tests rely on this bind; if it fails, the class fails in setup.
        connector.connect("cn=John Doe," + USERS, "secret3");
    }

    @AfterClass
    public static void stopDirectory()
    {
        directory.shutDown(true);
    }

    /**
     * Keys each user by account name; a later user with the same name replaces the earlier, and an
     * element that is not an ADUserDTO throws ClassCastException.
     */
    static Map<String, ADUserDTO> byAccount(List<?> users)
    {
        Map<String, ADUserDTO> map = new HashMap<String, ADUserDTO>();
        for (Object o : users)
            map.put(((ADUserDTO) o).getAccountName(), (ADUserDTO) o);
        return map;
    }

    @Test
    public void getAllUsersReadsEveryAttributeAndKeepsTheLimit() throws Exception
    {
        Map<String, ADUserDTO> all = byAccount(connector.getAllUsers());
        // Three users in the LDIF; test2 has no homePhone, which both this test and the filter
        // test depend on.
        assertEquals(3, all.size());
        ADUserDTO john = all.get("jdoe");
        assertEquals("John Doe", john.getCN());
        assertEquals("John Doe", john.getDisplayName());
        assertEquals("jdoe@corp.example", john.getEmailAddress());
        assertEquals("John", john.getForename());
        assertEquals("Doe", john.getSurname());
        assertEquals("555-0103", john.getHomePhone());
        assertEquals("555-0203", john.getMobilePhone());
        assertNull(all.get("test2").getHomePhone());
        // A limit of 2 cuts the three users down to two.
        assertEquals(2, connector.getAllUsers(2).size());
    }

    @Test
    public void getUsersAppliesTheFilter() throws Exception
    {
        // homePhone=* matches any entry that has the attribute at all, so only jdoe and test1
        // qualify.
        Map<String, ADUserDTO> found = byAccount(connector.getUsers("(&(objectClass=user)(homePhone=*))"));
        assertEquals(2, found.size());
        assertTrue(found.containsKey("jdoe") && found.containsKey("test1"));
    }

    @Test
    public void getUsersUserDefinedAttributeReadsThatAttribute() throws Exception
    {
        Map<String, String> values = new HashMap<String, String>();
        for (Object o : connector.getUsersUserDefinedAttribute("(sAMAccountName=*)", "extensionAttribute1"))
            values.put(((ADUserDTO) o).getDisplayName(), ((ADUserDTO) o).getUserDefined());
        // All three users come back although Test One lacks extensionAttribute1; for that user
        // getUserDefined is null.
        assertEquals(3, values.size());
        assertEquals("Sales", values.get("John Doe"));
        assertEquals("Support", values.get("Tina Two"));
        assertNull(values.get("Test One"));
    }

    @Test
    public void wrongPasswordIsTheConnectorsException()
    {
        try
        {
            // A fresh connector, so the refused bind cannot disturb the shared one.
            new ActiveDirectoryConnector(url, USERS).connect("cn=John Doe," + USERS, "wrong");
            fail("login accepted");
        }
        catch (Exception e)
        {
            // Any exception is caught, so the message prefix is what separates the connector's own
            // refusal from other errors.
            assertTrue(e.getMessage(), e.getMessage().startsWith("ActiveDirectoryBridge.connect - could not authenticate"));
        }
    }
}
