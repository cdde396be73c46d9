package exchange.demo;

import static exchange.demo.ContactsTest.output;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.dto.FolderDTO;
import jec.framework.auth.MeetingTimeZoneBuilder;
import jec.framework.exchange.exception.AuthenticationException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.ExchangeStandIn;

/**
 * The connection and folder jobs of ExchangeExample against the stand-in.
 */
public class FoundationTest
{
    static ExchangeStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception
    {
        standIn = ExchangeStandIn.start(0);
        ExchangeExample.exchangeHost = "127.0.0.1:" + standIn.port();
        ExchangeExample.userName = "test@corp.example";
        ExchangeExample.password = "secret";
        ExchangeExample.mailboxName = "test@corp.example";
        ExchangeExample.useSsl = false;
    }

    @AfterClass
    public static void stopStandIn()
    {
        standIn.stop();
    }

    static ExchangeConnectorInterface connector()
    {
        // Uses exactly the credentials and mailbox that the jobs use.
        return new ExchangeConnectorFactory().createExchangeConnector(ExchangeExample.exchangeHost,
                ExchangeExample.userName, ExchangeExample.password, "Exchange", false, ExchangeExample.mailboxName);
    }

    @Test
    public void emptyPasswordIsRefused() throws Exception
    {
        try {
            // The job is expected to throw AuthenticationException even though the static password
            // is "secret"; reaching fail means a login with an empty password got through.
            ExchangeExample.authenticateUser();
            fail("an empty password passed");
        } catch (AuthenticationException expected) {
            // refused
        }
    }

    @Test
    public void authenticateWithErrorsReportsOnlyAWrongPassword() throws Exception
    {
        ContactsTest.Job job = ExchangeExample::authenticateWithErrors;
        // With the right password the job prints nothing at all.
        assertEquals("", output(job));
        // Changes a static field shared with every other test in the class, so finally restores it
        // even when the assertion fails.
        ExchangeExample.password = "wrong";
        try {
            assertTrue(output(job).contains("JEC Authenticate Exception, Username or password is incorrect."));
        } finally {
            ExchangeExample.password = "secret";
        }
    }

    @Test
    public void settingsOnlyJobsRun() throws Exception
    {
        // Both jobs only build settings; they pass as long as nothing throws.
        ExchangeExample.disableFba();
        ExchangeExample.createConnectorWithLicenseFile();
    }

    @Test
    public void createFolder2AndPrintFolders() throws Exception
    {
        ExchangeExample.createFolder2();
        ExchangeConnectorInterface eci = connector();
        eci.createFolder("emails_test", 0);
        eci.createFolder("emails_test/sub", 0);
        // getRootFolders returns an untyped list, so each element is cast to FolderDTO to read its
        // name.
        final ArrayList names = new ArrayList();
        for (Object folder : eci.getRootFolders())
            names.add(((FolderDTO) folder).getName());
        assertTrue(names.contains("testfolder1"));
        assertTrue(names.contains("Inbox"));
        String printed = output(ExchangeExample::printFolders);
        assertTrue(printed, printed.contains("folder name: emails_test"));
        assertTrue(printed, printed.contains("subfolder Url: http://" + ExchangeExample.exchangeHost + "/Exchange/test@corp.example/emails_test/sub/"));
    }

    @Test
    public void meetingTimeZoneForTheMachineZone() throws Exception
    {
        // The machine's zone is unknown, so only the enclosing element is checked.
        String printed = output(() -> MeetingTimeZoneBuilder.main(new String[0]));
        assertTrue(printed, printed.contains("<t:MeetingTimeZone>") && printed.contains("</t:MeetingTimeZone>"));
        // Offsets are written with the sign inverted: UTC gives -PT0H, and Berlin at UTC+1 gives
        // -PT1H, with daylight a further -PT1H on top of the base.
        assertEquals("<t:MeetingTimeZone><t:BaseOffset>-PT0H</t:BaseOffset></t:MeetingTimeZone>",
                new MeetingTimeZoneBuilder(TimeZone.getTimeZone("UTC")).toXml());
        // Another zone than the machine's, on a machine in UTC with a German locale
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        // Making UTC and a German locale the defaults shows that the output for another zone does
        // not follow the machine's zone or locale; month and day names must still come out in
        // English.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Locale.setDefault(Locale.GERMANY);
        try {
            String xml = new MeetingTimeZoneBuilder(TimeZone.getTimeZone("Europe/Berlin")).toXml();
            String rule = "<t:RelativeYearlyRecurrence><t:DaysOfWeek>Sunday</t:DaysOfWeek><t:DayOfWeekIndex>Last</t:DayOfWeekIndex><t:Month>";
            // a time in Berlin: the transition's, or the last second before it when it has passed
            assertTrue(xml, xml.matches("<t:MeetingTimeZone><t:BaseOffset>-PT1H</t:BaseOffset><t:Standard><t:Offset>P0D</t:Offset>" + rule
                    + "October</t:Month></t:RelativeYearlyRecurrence><t:Time>02:(00:00|59:59)</t:Time></t:Standard><t:Daylight><t:Offset>-PT1H</t:Offset>"
                    + rule + "March</t:Month></t:RelativeYearlyRecurrence><t:Time>(03:00:00|01:59:59)</t:Time></t:Daylight></t:MeetingTimeZone>"));
        } finally {
            // The JVM-wide defaults are restored in finally so other tests never run with them
            // changed.
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }
}
