/*
 * Runs the contact methods of ExchangeExamples against a local ExchangeStandIn and checks both
 * what they print, captured through ContactsTest.output, and what the server holds afterwards,
 * read through a separate connector eci. Each test gets a fresh server from start(), which also
 * points the static connection fields of ExchangeExamples at it, so the examples and eci work on
 * one mailbox; stop() shuts it down after the test. Several tests rely on state the examples leave
 * in static fields, chiefly ExchangeExamples.contactUniqueId. Small helpers add contacts, build
 * addresses and keep only chosen lines of the printed output.
 */
import static exchange.demo.ContactsTest.contact;
import static exchange.demo.ContactsTest.output;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.ItemNotFoundException;
import jec.dto.ExchangeAddressDTO;
import jec.dto.ExchangeContactDTO;
import jec.dto.Filter;
import jec.dto.Sorter;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.log4j.LogManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import exchange.demo.ContactsTest;
import standin.ExchangeStandIn;

/**
 * The contact jobs of ExchangeExamples against the stand-in, and the rules they rest on.
 */
public class ContactsExamplesTest
{
    ExchangeStandIn standIn;
    ExchangeConnectorInterface eci;

    @Before
    public void start() throws Exception
    {
        standIn = ContactsTest.startStandIn("<password>");
        // The examples build their connection from these static fields, so every field must be set
        // before any example runs; the port is the one the new server bound.
        ExchangeExamples.serverHost = "127.0.0.1:" + standIn.port();
        ExchangeExamples.userName = "test1";
        ExchangeExamples.password = "<password>";
        ExchangeExamples.mailboxName = "test1";
        ExchangeExamples.useSsl = false;
        // Same host, user, password, SSL setting and mailbox as the examples, so what one writes
        // the other can read.
        eci = new ExchangeConnectorFactory().createExchangeConnector(ExchangeExamples.serverHost, "test1", "<password>",
                "Exchange", false, "test1");
    }

    @After
    public void stop()
    {
        standIn.stop();
    }

    /**
     * The false flag reads the mailbox's own contacts, as against true, which publicContacts uses
     * for the public folder. The tests pass first names here and rely on a contact added with
     * first name N being found under id N.
     */
    ExchangeContactDTO get(String uniqueIdForUrl) throws Exception
    {
        return eci.getContactByUniqueIdForURL(uniqueIdForUrl, false);
    }

    void addContacts(String... firstNames) throws Exception
    {
        for (String name : firstNames)
            eci.addContact(contact(name, name + "@x.example", null));
    }

    @Test
    public void addListAndUpdateContactExample() throws Exception
    {
        // The two outputs are joined so one string can be searched for lines printed by either
        // example.
        String out = output(ExchangeExamples::addContact) + output(ExchangeExamples::listContacts);
        assertTrue(out, out.contains("contact.PersonalTitle(): Mr."));
        assertTrue(out.contains("contact.getContentclass(): urn:content-classes:person"));
        // The update example works on the contact whose id the earlier examples left in
        // contactUniqueId, which is also the id read back below.
        output(ExchangeExamples::updateContactExample);
        ExchangeAddressDTO address = get(ExchangeExamples.contactUniqueId).getBusinessAddress();
        assertEquals("test update city", address.getCity());
        assertEquals("setStreet", address.getStreet());
    }

    @Test
    public void updateContactAndUserDefinedFields() throws Exception
    {
        eci.addContact(contact("Ann", "testUserDefined1@domain1.com", null));
        // The two mail addresses differ only in their domain; the last assertion pins the .example
        // one as the contact carrying the user defined field.
        eci.addContact(contact("Bob", "testUserDefined1@domain1.example", null));
        output(ExchangeExamples::updateContact);
        output(ExchangeExamples::runUpdateContactExample);
        // One of the two update runs appends " *changed*" to Ann's first name.
        assertEquals("Ann *changed*", get("Ann").getFirstName());
        String out = output(ExchangeExamples::printContactsWithUserFields);
        assertTrue(out, out.contains("contact.getEmail(): testUserDefined1@domain1.example\n"
                + "user defined field name:testUserDefined1\nuser defined field value:13"));
    }

    @Test
    public void deleteContactRemovesTheContactAddedWithCategories() throws Exception
    {
        output(ExchangeExamples::addContactWithCategoriesExample);
        assertEquals("Gifts", get(ExchangeExamples.contactUniqueId).getCategories().get(0));
        output(ExchangeExamples::deleteContact);
        // The list is empty only if the delete removed the single contact the categories example
        // added.
        assertTrue(eci.getContacts().isEmpty());
    }

    @Test
    public void addContactExampleIsListedByGetContactsExample() throws Exception
    {
        // addContactExample writes into this subfolder, which is why the default contacts list
        // checked at the end stays empty.
        eci.createFolder("Contacts/private%20contacts", 2);
        String out = output(ExchangeExamples::addContactExample) + output(ExchangeExamples::getContactsExample);
        assertTrue(out, out.contains("contact.getMiddleName(): middle"));
        assertTrue(eci.getContacts().isEmpty());
    }

    @Test
    public void lookUps() throws Exception
    {
        eci.addContact(contact("Ann", "ann@x.example", null));
        ExchangeContactDTO ann = get("Ann");
        assertTrue(output(ExchangeExamples::getContactByUidExample).contains("contact2.getUid(): " + ann.getUid()));
        assertTrue(output(ExchangeExamples::getContactByUrlExample).contains("contact.getUrl(): " + ann.getUrl()));
        assertTrue(output(ExchangeExamples::runGetContactsExample).contains("contact.getEmail(): ann@x.example"));
        // Exactly one line is expected because Ann is the only contact in the fresh mailbox.
        assertEquals(ann.getUid() + "\n", output(ExchangeExamples::printContactUids));
    }

    @Test
    public void queriesOfTheExamples() throws Exception
    {
        addContacts("c0", "c1", "c2", "c3", "c4");
        // c4, the last contact added, has to be among the contacts reported as changed since the
        // example's date.
        assertTrue(output(ExchangeExamples::runGetContactsSinceExample).contains("contact.getEmail(): c4@x.example"));
        // Five contacts come back in two bulks of three and two: c0 to c2, then c3 and c4. lines
        // keeps only the separators and first-name lines.
        assertEquals("=========================== First bulk ================\ncontact.getFirstName(): c0\n"
                + "contact.getFirstName(): c1\ncontact.getFirstName(): c2\n=========================== Second bulk "
                + "================\ncontact.getFirstName(): c3\ncontact.getFirstName(): c4\n",
                lines(output(ExchangeExamples::runContactBulkExample), "=|contact.getFirstName"));
    }

    /** The lines of the output that start with the pattern. */
    static String lines(String out, String start)
    {
        // (?m) lets ^ match at each line start, and the lookahead removes every line, with its
        // newline, that does not start with the pattern. The pattern is a regex, so
        // "=|contact.getFirstName" keeps lines starting with either. For example "a\n=b\n" with
        // "=" gives "=b\n". A last line without a newline is never removed.
        return out.replaceAll("(?m)^(?!" + start + ").*\n", "");
    }

    @Test
    public void dumpContactsSortsByPostcodeAndFilterKeepsTheEmail() throws Exception
    {
        String[] postcodes = {"30", "10", "20"};
        for (int i = 0; i < 3; i++)
        {
            ExchangeContactDTO c = contact("c" + i, i == 2 ? "a@a.com" : "c@x.example", null);
            c.setBusinessAddress(new ExchangeAddressDTO());
            c.getBusinessAddress().setPostcode(postcodes[i]);
            eci.addContact(c);
        }
        // Added as 30, 10, 20, the postcodes must print ascending; the replaceAll turns each "...:
        // 10\n" into "10 ", giving "10 20 30 ".
        assertEquals("10 20 30 ", lines(output(ExchangeExamples::dumpContacts), ".*getPostcode")
                .replaceAll(".*: (\\d+)\n", "$1 "));
        String filtered = output(ExchangeExamples::dumpContactsWithFilter);
        assertTrue(filtered.contains("contact.getFirstName(): c2") && !filtered.contains("c0") && !filtered.contains("c1"));
    }

    @Test
    public void dumpDistributionListsPrintsTheStoredMembers() throws Exception
    {
        addContacts("Ann");
        ExchangeContactDTO team = contact("Team", null, null);
        team.setContentclass(ExchangeContactDTO.DISTRIBUTION_LIST);
        eci.addContact(team);
        HttpClient client = new HttpClient();
        // Preemptive authentication sends the credentials with the first request instead of
        // waiting for a challenge.
        client.getState().setAuthenticationPreemptive(true);
        client.getState().setCredentials(null, null, new UsernamePasswordCredentials("test1", "<password>"));
        // EntityEnclosingMethod is subclassed only to supply the PROPPATCH method name; the
        // request goes to the URL the connector reports for Team.
        EntityEnclosingMethod patch = new EntityEnclosingMethod(get("Team").getUrl()) {
            public String getName()
            {
                return "PROPPATCH";
            }
        };
        patch.setRequestBody("<a:propertyupdate xmlns:a=\"DAV:\" xmlns:x=\"xml:\"><a:set><a:prop><c:members xmlns:c="
                + "\"urn:schemas:contacts:\"><x:v>Ann A &lt;ann@x.example&gt;</x:v><x:v>bob@x.example</x:v></c:members>"
                + "</a:prop></a:set></a:propertyupdate>");
        // 207 is the WebDAV multistatus reply to the property update.
        assertEquals(207, client.executeMethod(patch));
        assertEquals("distributionListMemberDTO.getDisplayName(): Ann A\ndistributionListMemberDTO.getEmailAddress(): "
                + "ann@x.example\ndistributionListMemberDTO.getMemberId(): 0\n\ndistributionListMemberDTO.getDisplayName(): "
                + "null\ndistributionListMemberDTO.getEmailAddress(): bob@x.example\ndistributionListMemberDTO.getMemberId(): 1\n\n",
                output(ExchangeExamples::dumpDistributionLists));
    }

    @Test
    public void dumpGalFindListsTheUsersWhoseFirstNameStartsWithT() throws Exception
    {
        String out = output(ExchangeExamples::dumpGalFind);
        // Splitting on the getter name yields one more part than its occurrences, so 4 parts mean
        // 3 users printed.
        assertEquals(3, out.split("getAccountName").length - 1);
        assertTrue(out, out.contains("galFindDTO.getAccountName(): test2\ngalFindDTO.getCompany(): Example Corp\n"
                + "galFindDTO.getDisplayName(): Tina Two\ngalFindDTO.getEmail(): test2@domain1.com\n"
                + "galFindDTO.getOffice(): Room 2\ngalFindDTO.getTelephone(): 555-0102\ngalFindDTO.getTitle(): Manager"));
    }

    @Test
    public void otherMailboxAndFactorySettings() throws Exception
    {
        addContacts("Ann");
        assertTrue(output(ExchangeExamples::printContacts).contains("contact.getEmail(): Ann@x.example"));
        // fetchContacts is called directly, not through output, so only its completing without an
        // exception is tested.
        ExchangeExamples.fetchContacts();
        try {
            // (?s) lets .* cross lines, so the pattern matches when the log4j DEBUG line for the
            // PROPFIND with status 207 comes anywhere before the count line that ends the output.
            assertTrue(output(ExchangeExamples::countContactsLog4j).matches("(?s).*DEBUG jec.utils.AppLogger - PROPFIND "
                    + "/Exchange/test1/Contacts/: 207.*num of contacts: 1\n"));
        } finally {
            // Resetting in finally stops the log4j setup of this example from carrying over into
            // later tests, even when the assertion fails.
            LogManager.resetConfiguration();
        }
        // Only this test turns SSL on; start() sets it back to false for the next test.
        ExchangeExamples.useSsl = true;
        assertEquals("num of contacts: 1\n", output(ExchangeExamples::countContactsPrivKeystore));
    }

    @Test
    public void publicContacts() throws Exception
    {
        eci.createFolder("/public/Contacts", 2);
        output(ExchangeExamples::addPublicContact);
        // Pat goes into the public folder, where the public update example is expected to change
        // the first name, as read back with the true flag.
        eci.addPublicContact(contact("Pat", "a@a.example", null));
        assertTrue(output(ExchangeExamples::listPublicContacts).contains("contact.getEmail() contact1@mail.example"));
        output(ExchangeExamples::updatePublicContacts);
        assertEquals("Pat *changed*", eci.getContactByUniqueIdForURL("Pat", true).getFirstName());
        // The id and the mail must be printed on consecutive lines for the same contact.
        assertTrue(output(ExchangeExamples::runGetPublicContactsExample).contains(
                "contact.getUniqueIdForUrl(): " + ExchangeExamples.contactUniqueId + "\ncontact.getEmail(): contact1@mail.example"));
    }

    @Test
    public void fullContactRoundTrip() throws Exception
    {
        ExchangeContactDTO c = new ExchangeContactDTO();
        // Every string holds "&" and "<x>", so each of the 17 fields must survive XML escaping on
        // write and read unchanged.
        String[] text = new String[17];
        for (int i = 0; i < text.length; i++)
            text[i] = "v" + i + " & <x>";
        c.setFileAs(text[0]); c.setDisplayname(text[1]); c.setPersonalTitle(text[2]); c.setFirstName(text[3]);
        c.setMiddleName(text[4]); c.setLastName(text[5]); c.setJobTitle(text[6]); c.setCompany(text[7]);
        c.setEmail(text[8]); c.setEmailDisplay(text[9]); c.setEmail2(text[10]); c.setEmail2Display(text[11]);
        c.setEmail3(text[12]); c.setEmail3Display(text[13]); c.setTelMobile(text[14]); c.setTelHome2(text[15]);
        c.setHomeFax(text[16]); c.setOtherFax("of"); c.setWebAddress("web"); c.setTextDescription("notes");
        c.setBirthDay(new Date(1000000000000L));
        c.setMailingAddressIndex(3);
        c.setCategories(new Vector<String>(java.util.Arrays.asList("a", "b")));
        c.setBusinessAddress(address("b"));
        c.setOtherAddress(address("o"));
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("field1", "f1");
        c.setUserDefinedFields(fields);
        eci.addContact(c);
        assertNotNull(c.getUniqueIdForUrl());

        ArrayList<String> names = new ArrayList<String>();
        names.add("field1");
        // Names the user defined fields for eci to return; the next read expects field1 among
        // them.
        eci.setUserDefinedFields(names);
        ExchangeContactDTO r = get(c.getUniqueIdForUrl());
        assertEquals(String.join("|", text), String.join("|", r.getFileAs(), r.getDisplayname(), r.getPersonalTitle(),
                r.getFirstName(), r.getMiddleName(), r.getLastName(), r.getJobTitle(), r.getCompany(), r.getEmail(),
                r.getEmailDisplay(), r.getEmail2(), r.getEmail2Display(), r.getEmail3(), r.getEmail3Display(),
                r.getTelMobile(), r.getTelHome2(), r.getHomeFax()));
        // Checks the remaining single fields in one string, for example the categories list prints
        // as "[a, b]".
        assertEquals("of web notes 3 [a, b] {field1=f1}", r.getOtherFax() + " " + r.getWebAddress() + " "
                + r.getTextDescription() + " " + r.getMailingAddressIndex() + " " + r.getCategories() + " " + r.getUserDefinedFields());
        assertEquals(c.getBirthDay(), r.getBirthDay());
        assertEquals(text(address("b")), text(r.getBusinessAddress()));
        assertEquals(text(address("o")), text(r.getOtherAddress()));
        assertEquals("urn:content-classes:person", r.getContentclass());
        // The URL is the Contacts folder path plus the unique id and ".EML".
        assertTrue(r.getUrl().endsWith("/Contacts/" + c.getUniqueIdForUrl() + ".EML"));
        assertNotNull(r.getUid());
        assertNotNull(r.getLastModified());

        // The partial contact carries only the id and a new last name. The assertion below expects
        // every other field, such as first name, mailing index 3 and the business address, to keep
        // its stored value.
        ExchangeContactDTO partial = new ExchangeContactDTO();
        partial.setUniqueIdForUrl(c.getUniqueIdForUrl());
        partial.setLastName("new");
        eci.updateContact(partial);
        r = get(c.getUniqueIdForUrl());
        assertEquals("new " + text[3] + " 3 " + text(address("b")), r.getLastName() + " " + r.getFirstName() + " "
                + r.getMailingAddressIndex() + " " + text(r.getBusinessAddress()));
    }

    /**
     * Builds an address whose seven fields are the prefix plus a fixed suffix, for example "b"
     * gives b1, b2, bs, bc, bp, bst, bco.
     */
    static ExchangeAddressDTO address(String p)
    {
        ExchangeAddressDTO a = new ExchangeAddressDTO();
        a.setAddress1(p + "1"); a.setAddress2(p + "2"); a.setStreet(p + "s"); a.setCity(p + "c");
        a.setPostcode(p + "p"); a.setProvinceOrState(p + "st"); a.setCountryOrRegion(p + "co");
        return a;
    }

    /**
     * Joins the seven fields in a fixed order so two addresses compare as one string.
     */
    static String text(ExchangeAddressDTO a)
    {
        return String.join(",", a.getAddress1(), a.getAddress2(), a.getStreet(), a.getCity(), a.getPostcode(),
                a.getProvinceOrState(), a.getCountryOrRegion());
    }

    @Test
    public void queryEdges() throws Exception
    {
        // A range on an empty mailbox gives an empty list rather than an error.
        assertTrue(eci.getContacts(0, 2).isEmpty());
        addContacts("c0", "c1", "c2", "c3");
        // A date a minute ahead excludes all four new contacts, and a minute back includes all of
        // them.
        assertTrue(eci.getContacts(new Date(System.currentTimeMillis() + 60000)).isEmpty());
        assertEquals(4, eci.getContacts(new Date(System.currentTimeMillis() - 60000)).size());
        // The range is clipped at the end of the list: of four contacts, from index 3 only c3
        // remains, and from index 4 nothing.
        assertEquals("c3", ((ExchangeContactDTO) eci.getContacts(3, 10).get(0)).getFirstName());
        assertEquals(1, eci.getContacts(3, 10).size());
        assertTrue(eci.getContacts(4, 6).isEmpty());
        assertTrue(eci.getContactsWithFilter(new Filter(Filter.FIELD_CONTACTS_email1, "none@x.example")).isEmpty());
        ExchangeContactDTO coded = contact("c0", null, null);
        coded.setBusinessAddress(address("b"));
        // Only c0 gets a business postcode, "bp", so an ascending sort on that field places it
        // last, at index 3, after the three without one.
        eci.updateContact(coded);
        ArrayList sorted = eci.getContacts(new Sorter(Sorter.TYPE_FIELD_ASCENDING, Sorter.FIELD_CONTACTS_business_postalcode));
        assertEquals("c0", ((ExchangeContactDTO) sorted.get(3)).getFirstName());
    }

    @Test
    public void missingContact() throws Exception
    {
        addContacts("c0");
        // A uid search with no match gives an empty list, while the single lookups below must
        // throw instead.
        assertTrue(eci.getContactsByUid("none").isEmpty());
        // Pass 0 tries the uid lookup and pass 1 the URL id lookup; the fail message names the
        // pass that found something.
        for (int i = 0; i < 2; i++)
        {
            try {
                if (i == 0)
                    eci.getContactByUid("none");
                else
                    eci.getContactByUniqueIdForURL("none", false);
                fail("found " + i);
            } catch (ItemNotFoundException expected) {
                // not found
            }
        }
    }
}
