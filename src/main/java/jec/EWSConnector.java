/*
 * Creates calendar items over Exchange Web Services by writing a SOAP CreateItem envelope as a
 * string and posting it through the shared ExchangeConnector, which handles the login and the
 * request URL. Success is judged by searching the answer text.
 */
package jec;

import jec.dto.EWSEventDTO;
import jec.framework.auth.MeetingTimeZoneBuilder;
import jec.utils.AppLogger;

/**
 * Creates calendar items with a SOAP CreateItem posted to /EWS/Exchange.asmx over HTTPS, with the
 * login (Basic or FBA) of an ExchangeConnector.
 */
class EWSConnector implements EWSConnectorInterface
{
    private final ExchangeConnector c;
    /**
     * When not null and not empty, the envelope carries an ExchangeImpersonation header with this
     * SMTP address.
     */
    private final String impersonatedUser;

    EWSConnector(ExchangeConnector c, String impersonatedUser)
    {
        this.c = c;
        this.impersonatedUser = impersonatedUser;
    }

    public void setDomain(String domain)
    {
        c.setDomain(domain);
    }

    /**
     * Creates the event in the calendar of the impersonated user (else the logged in one). The
     * item carries the MeetingTimeZone of the JVM's zone.
     */
    public void createEvent(EWSEventDTO event) throws ExchangeGeneralException
    {
        String body = createItemXml(event);
        AppLogger.getLogger().debug("EWS CreateItem: " + body);
        // The answer is the whole SOAP response as text.
        String answer = c.post(c.toRequestUrl("/EWS/Exchange.asmx"), body, "text/xml; charset=utf-8");
        // A text search for the success marker anywhere in the answer; on failure the full answer
        // goes into the exception message.
        if (answer.indexOf("ResponseClass=\"Success\"") < 0)
            throw new ExchangeGeneralException("EWS CreateItem failed: " + answer);
    }

    private String createItemXml(EWSEventDTO event)
    {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:t=\"http://schemas.microsoft.com/exchange/services/2006/types\""
                + " xmlns:m=\"http://schemas.microsoft.com/exchange/services/2006/messages\">");
        if (impersonatedUser != null && impersonatedUser.length() > 0)
            sb.append("<soap:Header><t:ExchangeImpersonation><t:ConnectingSID><t:PrimarySmtpAddress>")
              .append(PropUpdate.escape(impersonatedUser))
              .append("</t:PrimarySmtpAddress></t:ConnectingSID></t:ExchangeImpersonation></soap:Header>");
        // SendToNone creates the item without sending invitations to any attendees.
        sb.append("<soap:Body><m:CreateItem SendMeetingInvitations=\"SendToNone\"><m:Items><t:CalendarItem>");
        element(sb, "Subject", event.getSubject());
        // The body is written only when there is a description; its BodyType follows
        // isHtmlDescription.
        if (event.getDescription() != null)
            sb.append("<t:Body BodyType=\"").append(event.isHtmlDescription() ? "HTML" : "Text").append("\">")
              .append(PropUpdate.escape(event.getDescription())).append("</t:Body>");
        // The elements are written in the order of the CalendarItem sequence in the EWS types
        // schema; a null date leaves its element out.
        element(sb, "Start", event.getStartDate() == null ? null : ExchangeConnector.formatDate(event.getStartDate()));
        element(sb, "End", event.getEndDate() == null ? null : ExchangeConnector.formatDate(event.getEndDate()));
        // Always written, as "true" or "false".
        element(sb, "IsAllDayEvent", String.valueOf(event.isAllDayEvent()));
        element(sb, "Location", event.getLocation());
        // Appended after Location, as the sequence needs; it is built from the JVM's default zone,
        // not from the event.
        sb.append(new MeetingTimeZoneBuilder().toXml());
        return sb.append("</t:CalendarItem></m:Items></m:CreateItem></soap:Body></soap:Envelope>").toString();
    }

    private static void element(StringBuilder sb, String name, String value)
    {
        // A null value leaves the element out, and any other value is XML-escaped.
        if (value != null)
            sb.append("<t:").append(name).append('>').append(PropUpdate.escape(value)).append("</t:").append(name).append('>');
    }
}
