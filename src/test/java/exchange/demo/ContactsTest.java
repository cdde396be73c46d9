package exchange.demo;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.dto.ExchangeAddressDTO;
import jec.dto.ExchangeContactDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.ExchangeStandIn;

/**
 * The contact jobs of ExchangeExample and ExchangeEventDemo against the stand-in.
 */
public class ContactsTest
{
    /**
     * Like Runnable, but run() may throw checked exceptions, so method references to
     * ExchangeExample's throwing jobs fit it.
     */
    public interface Job
    {
        void run() throws Exception;
    }

    /**
     * A stand-in whose user test2 has the password that the examples give for that user.
     */
    public static ExchangeStandIn startStandIn(String test2Password) throws Exception
    {
        // Works on a temporary copy, so the users file under stubs is never changed; deleteOnExit
        // removes the copy when the JVM ends.
        File users = File.createTempFile("users", ".txt");
        users.deleteOnExit();
        // The whole file is read as UTF-8 and the text "test2|<password>|" is replaced with
        // test2's entry carrying the given password; if that text is absent, the copy is identical
        // to the original.
        Files.write(users.toPath(), new String(Files.readAllBytes(Paths.get("stubs/standin/users.txt")), "UTF-8")
                .replace("test2|<password>|", "test2|" + test2Password + "|").getBytes("UTF-8"));
        System.setProperty("standin.users", users.getPath());
        try {
            // Port 0 is passed here; the port actually in use is read back through port() when the
            // host string is built.
            return ExchangeStandIn.start(0);
        } finally {
            System.clearProperty("standin.users");
        }
    }

    /** What the job prints. */
    public static String output(Job job) throws Exception
    {
        // The previous System.out is kept and restored in finally, so a job that throws cannot
        // leave later output going into this buffer; the exception then propagates and the
        // captured text is dropped.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            job.run();
        } finally {
            System.setOut(out);
        }
        // Converted with the platform's default charset, the same one the PrintStream used to
        // encode it.
        return buffer.toString();
    }

    /** A contact whose unique id is its first name. */
    public static ExchangeContactDTO contact(String firstName, String email, String company)
    {
        // Setting the unique id to the first name lets tests fetch a contact back with
        // get(firstName), as get("Ann") does below.
        ExchangeContactDTO contact = new ExchangeContactDTO();
        contact.setUniqueIdForUrl(firstName);
        contact.setFirstName(firstName);
        contact.setEmail(email);
        contact.setCompany(company);
        return contact;
    }

    ExchangeStandIn standIn;
    ExchangeConnectorInterface eci;

    @Before
    public void start() throws Exception
    {
        // test2 is given the password that the examples use for that user, which
        // printSharedMailboxContacts needs to log in.
        standIn = startStandIn("OTHER_USER_PASSWORD");
        ExchangeExample.exchangeHost = "127.0.0.1:" + standIn.port();
        ExchangeExample.userName = "test@corp.example";
        ExchangeExample.password = "secret";
        ExchangeExample.mailboxName = "test@corp.example";
        ExchangeExample.useSsl = false;
        // eci uses the same login and mailbox as the examples, so it sees exactly what the jobs
        // wrote.
        eci = connector("test@corp.example", "secret");
    }

    @After
    public void stop()
    {
        standIn.stop();
    }

    ExchangeConnectorInterface connector(String user, String password)
    {
        // Plain HTTP (SSL false), the "Exchange" path, and the login user's own mailbox.
        return new ExchangeConnectorFactory().createExchangeConnector(ExchangeExample.exchangeHost, user, password,
                "Exchange", false, user);
    }

    ExchangeContactDTO get(String uniqueIdForUrl) throws Exception
    {
        // The false flag reads the user's own contacts; publicContacts passes true to read a
        // public one.
        return eci.getContactByUniqueIdForURL(uniqueIdForUrl, false);
    }

    @Test
    public void addContactIsListedByPrintContacts() throws Exception
    {
        // The job's folder is created first; contact folders are created with type 2 throughout
        // these tests.
        eci.createFolder("Contactpersonen", 2);
        // The outputs of both jobs are joined; out is the first assertion's message, so a failure
        // shows everything printed.
        String out = output(ExchangeExample::addContact) + output(ExchangeExample::printContacts);
        assertTrue(out, out.contains("contact.getUniqueIdForUrl(): " + ExchangeExample.contactUniqueId));
        assertTrue(out.contains("contact.getFirstName(): test first"));
        assertTrue(out.contains("contact.getEmail3Display(): test3_email_display_name"));
        assertTrue(out.contains("contact.getMailingAddressIndex(): 2"));
        assertTrue(out.contains("categories (the first one): cat-1"));
        // Contactpersonen is not the folder that getContacts lists, so the default listing must
        // stay empty.
        assertTrue(eci.getContacts().isEmpty());
    }

    @Test
    public void addContactWithMiddleNameIsListedByPrintContactsInFolder() throws Exception
    {
        eci.createFolder("Contacts/private%20contacts", 2);
        String out = output(ExchangeExample::addContactWithMiddleName) + output(ExchangeExample::printContactsInFolder);
        assertTrue(out, out.contains("contact.getMiddleName(): puni"));
        assertTrue(eci.getContacts().isEmpty());
    }

    @Test
    public void deleteContactRemovesTheContactAddedWithCategory() throws Exception
    {
        output(ExchangeExample::addContactWithCategory);
        assertEquals("Gifts", get(ExchangeExample.contactUniqueId).getCategories().get(0));
        output(ExchangeExample::deleteContact);
        assertTrue(eci.getContacts().isEmpty());
    }

    @Test
    public void updateContactsChangesTheMatchingContact() throws Exception
    {
        // Only Ann carries the e-mail address that updateContacts looks for: she gets " *changed*"
        // appended and the categories cat-1 and cat-2, Bob keeps his name, and the job reports the
        // contact it did not update.
        eci.addContact(contact("Ann", "testUserDefined1@domain1.com", null));
        eci.addContact(contact("Bob", "bob@domain1.com", null));
        assertTrue(output(ExchangeExample::updateContacts).contains("contact was not updated."));
        assertEquals("Ann *changed*", get("Ann").getFirstName());
        assertEquals("[cat-1, cat-2]", get("Ann").getCategories().toString());
        assertEquals("Bob", get("Bob").getFirstName());
    }

    @Test
    public void updateBusinessAddress() throws Exception
    {
        // The company field is what tells the contacts apart: Ann's matches the job's "365 Main
        // Street", Bob's does not.
        eci.addContact(contact("Ann", "a@x.example", "365 Main Street"));
        eci.addContact(contact("Bob", "b@x.example", "Other"));
        output(ExchangeExample::updateBusinessAddress);
        ExchangeAddressDTO a = get("Ann").getBusinessAddress();
        // All seven address parts are joined with "|" so one comparison checks them all; the
        // street keeps its embedded newline.
        assertEquals("YES|NO|Nice house\nSample Street 3|Sampletown|NRW|12345|Germany", a.getAddress1() + "|"
                + a.getAddress2() + "|" + a.getStreet() + "|" + a.getCity() + "|" + a.getProvinceOrState() + "|"
                + a.getPostcode() + "|" + a.getCountryOrRegion());
        // A null city shows that Bob's business address was left untouched.
        assertNull(get("Bob").getBusinessAddress().getCity());
    }

    @Test
    public void updateContactDisplayName() throws Exception
    {
        eci.addContact(contact("Ann", "test_email11@domain1.com", null));
        output(ExchangeExample::updateContactDisplayName);
        assertEquals("displayname25feb", get("Ann").getDisplayname());
    }

    @Test
    public void userDefinedFieldIsWrittenAndReadByUid() throws Exception
    {
        ExchangeContactDTO ann = contact("Ann", "testUserDefined1@domain1.com", null);
        ann.setUid("AQMAAAAADBACAAAAAAAAAAAAAAAA");
        eci.addContact(ann);
        output(ExchangeExample::updateContactUserDefinedFields);
        String out = output(ExchangeExample::printContactsByUid);
        // The uid line must be followed directly by the user-defined field's name and its value
        // 13.
        assertTrue(out, out.contains("contact.getUid(): AQMAAAAADBACAAAAAAAAAAAAAAAA\n"
                + "user defined field name:testUserDefined1\nuser defined field value:13"));
    }

    @Test
    public void printContactByUniqueId() throws Exception
    {
        eci.addContact(contact("Ann", "ann@x.example", null));
        String out = output(ExchangeExample::printContactByUniqueId);
        assertTrue(out, out.contains("orig contact.getEmail(): ann@x.example\ncontact.getUniqueIdForUrl(): Ann\n"
                + "contact.getEmail(): ann@x.example"));
    }

    @Test
    public void printSharedMailboxContactsReadsTest1AsTest2() throws Exception
    {
        // Ann is written into test1's mailbox; the job must then find her while logged in as
        // test2.
        connector("test1", "<password>").addContact(contact("Ann", "ann@x.example", null));
        assertTrue(output(ExchangeExample::printSharedMailboxContacts).contains("contact.getEmail(): ann@x.example"));
    }

    @Test
    public void getContactsWithFlag() throws Exception
    {
        eci.addContact(contact("Ann", "ann@x.example", null));
        // This test passes as long as the job does not throw.
        ExchangeExample.getContactsWithFlag();
    }

    @Test
    public void publicContacts() throws Exception
    {
        // Three writers share the public folder: the addPublicContact job, Pat added here, and the
        // later update and print jobs.
        eci.createFolder("/public/Contacts", 2);
        output(ExchangeExample::addPublicContact);
        eci.addPublicContact(contact("Pat", "a@a.com", null));
        assertTrue(output(ExchangeExample::printPublicContacts).contains("contact.getFirstName(): guy1"));
        output(ExchangeExample::updatePublicContacts);
        // updatePublicContacts appends " *changed*" to Pat's first name.
        assertEquals("Pat *changed*", eci.getContactByUniqueIdForURL("Pat", true).getFirstName());
        assertTrue(output(ExchangeExample::printPublicContactByUniqueId).contains(
                "orig contact.getEmail(): bushi@tech.com\ncontact.getUniqueIdForUrl(): " + ExchangeExample.contactUniqueId
                + "\ncontact.getEmail(): bushi@tech.com"));
        // Nothing may leak into the user's own contact list.
        assertTrue(eci.getContacts().isEmpty());
    }

    @Test
    public void lookUpOfAMissingUidEndsInItemNotFound() throws Exception
    {
        ExchangeConnectorFactory factory = new ExchangeConnectorFactory();
        factory.setPrivkeystoreFullPath("stubs/standin/standin.jks");
        // The returned connector is discarded; only the factory's keystore setup matters before
        // ExchangeEventDemo connects.
        factory.createExchangeConnector(ExchangeExample.exchangeHost, "test1", "<password>", "exchange", true, "test1");
        // ExchangeEventDemo keeps its own static host, separate from ExchangeExample's.
        ExchangeEventDemo.host = ExchangeExample.exchangeHost;
        String out = output(ExchangeEventDemo::testExceptionThrowing2);
        // Two consecutive catches are expected, one for each missing-item lookup inside the job.
        assertTrue(out, out.contains("contact exception caught\ncontact exception caught"));
    }
}
