/*
 * Builds the folders and the event that ExchangeExamples expects on a freshly started
 * ExchangeStandIn, using an ordinary connector logged in as test1. start returns the running
 * server to its caller; main starts it and then keeps the process serving until it is killed.
 */
import java.util.Date;

import jec.ExchangeConnectorFactory;
import jec.ExchangeConnectorInterface;
import jec.dto.ExchangeEventDTO;

import standin.ExchangeStandIn;

/**
 * Starts the Exchange stand-in with what the ExchangeExamples sequence expects to find in
 * test1's mailbox and the public folders.
 */
public class PreparedStandIn
{
    public static ExchangeStandIn start(int port) throws Exception
    {
        ExchangeStandIn standIn = ExchangeStandIn.start(port);
        ExchangeConnectorInterface eci = new ExchangeConnectorFactory().createExchangeConnector("127.0.0.1:" + standIn.port(),
                "test1", "<password>", "Exchange", false, "test1");
        eci.createFolder("/public/Contacts", 2);
        eci.createFolder("Calendar/calendarTest", 1);
        eci.createFolder("Calendar/calendarTest/sub", 1);
        eci.createFolder("%D7%99%D7%95%D7%9E%D7%9F", 1);

        // getEventByUrlExample reads this event by its URL
        ExchangeEventDTO event = new ExchangeEventDTO();
        event.setUniqueIdForUrl("{081A7920-359B-413C-8BD7-0704E874C7E3}");
        event.setSubject("prepared event");
        event.setStartDate(new Date());
        // The event lasts one hour (3600000 ms) from the clock time at start-up.
        event.setEndDate(new Date(System.currentTimeMillis() + 3600000));
        eci.addEvent(event);
        return standIn;
    }

    public static void main(String[] args) throws Exception
    {
        // Without an argument the server listens on 8080; a non-numeric argument makes parseInt
        // throw before anything starts.
        ExchangeStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Prepared Exchange stand-in listening on 127.0.0.1:" + standIn.port() + " (HTTP and HTTPS)");
        // A thread joining itself never returns, so main keeps the JVM alive while the server
        // runs.
        Thread.currentThread().join();
    }
}
