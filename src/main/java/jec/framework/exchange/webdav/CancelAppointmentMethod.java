package jec.framework.exchange.webdav;

import java.io.ByteArrayInputStream;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * A POST whose fixed form body cancels a calendar item. The Referer and item ids are fixed in the
 * request.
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
		setRequestHeader(new Header("Referer","http://10.13.1.2/exchange/testuser2/Calendar/?cmd=contents"));
	    // Fields are separated by \n. getBytes() encodes the body with the platform default
	    // charset.
	    String reqBody = "Cmd=delete \nAction=cancel  \nSENDUPDATE=0  \nCmdReferring= \nFormType=appointment  \nRequired=  \nOptional=  \nResource= \nMsgID=/Calendar/1176283848679.EML  \nCALENDAR:UID=/Calendar/1176283848679.EML  \r\n\n\n";
	    ByteArrayInputStream byteInputStream = new ByteArrayInputStream(reqBody.getBytes());
	    setRequestBody(byteInputStream);
	};
	
}
