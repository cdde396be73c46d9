package jec.framework.exchange.webdav;

import java.io.ByteArrayInputStream;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * A POST whose fixed form body cancels a calendar item. The item ids and the Referer's path are
 * fixed in the request; the Referer's host is the system property exchange.host.
 */
public class CancelAppointmentMethod extends PostMethod
{
	public CancelAppointmentMethod(String path)
	{
		super( path );
		configureRequest();
	}
	
	private void configureRequest()
	{
		setRequestHeader(new Header("Referer","http://" + System.getProperty("exchange.host", "10.13.1.2") + "/exchange/testuser2/Calendar/?cmd=contents"));
	    // Fields are separated by \n. getBytes() encodes the body with the platform default
	    // charset.
	    String reqBody = "Cmd=delete \nAction=cancel  \nSENDUPDATE=0  \nCmdReferring= \nFormType=appointment  \nRequired=  \nOptional=  \nResource= \nMsgID=/Calendar/1176283848679.EML  \nCALENDAR:UID=/Calendar/1176283848679.EML  \r\n\n\n";
	    ByteArrayInputStream byteInputStream = new ByteArrayInputStream(reqBody.getBytes());
	    setRequestBody(byteInputStream);
	}
	
}
