/*
 * Creates one all-day calendar event through an EWS connector built from the static settings, with
 * start and end parsed as New York midnights. createSampleEvent does all the work and main only
 * calls it. Connector failures are printed rather than rethrown, and the returned flag is never
 * set to false.
 */
package exchange.demo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import jec.EWSConnectorFactory;
import jec.EWSConnectorInterface;
import jec.ExchangeGeneralException;
import jec.dto.EWSEventDTO;

public class EwsEventCreator {

	/**
	 * Only the host can be overridden, through the exchange.host system property; the other
	 * settings are fixed.
	 */
	static String serverHost = System.getProperty("exchange.host", "192.168.0.102");
	static String username = "test1";
	static String password = "<password>";
	static String mailbox = "Exchange";
	static String impersonatedUser = "test1";
	static String domain = "domain1.com";
	static boolean useFba = true;
	static String emailAddress = "test1@domain1.com";

	public static boolean createSampleEvent() {
	    
		boolean success = true;
		
		EWSConnectorFactory ewsConnFactory = new EWSConnectorFactory();
		EWSConnectorInterface ewsConnector = ewsConnFactory.createEWSConnector(
				EwsEventCreator.serverHost, EwsEventCreator.username, EwsEventCreator.password, 
				EwsEventCreator.mailbox, EwsEventCreator.useFba, EwsEventCreator.impersonatedUser);
		ewsConnector.setDomain(EwsEventCreator.domain);
		
		SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
		// For a summer day the zone is UTC-4, so each parsed value is 04:00 UTC and the two values
		// lie 24 hours apart.
		sdFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));
		Date startDate = null;
		Date endDate = null;
		try {
			// Parses in the New York zone, giving midnight there at the start of each day. The
			// end date is the following midnight, so the span is one day.
			startDate = sdFormat.parse("2009-06-21");
			endDate = sdFormat.parse("2009-06-22");			
		} catch (ParseException e) {
			e.printStackTrace();
		}		
		
		EWSEventDTO eventDTO = new EWSEventDTO();

		eventDTO.setSubject("bla bla");
		eventDTO.setDescription("desc");
		
		// Calling setTimeZone after setTime keeps the same instant, so getTime hands back the
		// parsed Date unchanged; the calendars only pass the parsed instants through.
		TimeZone westernTimeZone = TimeZone.getTimeZone("America/New_York");
		Calendar calStartDate = new GregorianCalendar();
		calStartDate.setTime(startDate);
		calStartDate.setTimeZone(westernTimeZone);		
		eventDTO.setStartDate(calStartDate.getTime());
		Calendar calEndDate = new GregorianCalendar();
		calEndDate.setTime(endDate);
		calEndDate.setTimeZone(westernTimeZone);
		eventDTO.setEndDate(calEndDate.getTime());		
		
		eventDTO.setLocation("location");
		eventDTO.setHtmlDescription(true);
		eventDTO.setAllDayEvent(true);
		
		// A failed create is only printed; the method still returns success, which stays true on
		// every path.
		try {
			ewsConnector.createEvent(eventDTO);
		} catch (ExchangeGeneralException ege) {
			ege.printStackTrace();
		}
		return success;
	}

	public static void main(String[] args) {
	    
		EwsEventCreator.createSampleEvent();		
	}

}
