/*
 * Sends the WebDAV X-MS-ENUMATTS request and turns its XML reply into attachment records.
 * parseResponse records the HTTP status and reads the whole body. It strips newlines and tabs and
 * walks the root element's children. Each child element with an a:href yields an AttachmentInfoDTO
 * holding that path, a name and, when present, a content type. getStatusCode and getAttachments
 * return what the last parseResponse stored, so they are read after the method has run.
 */
package jec.framework.exchange.webdav;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import jec.dto.AttachmentInfoDTO;
import jec.framework.auth.XmlUtils;
import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpState;
import jec.utils.AppLogger;
import jec.utils.StreamUtils;

import org.apache.webdav.lib.methods.XMLResponseMethodBase;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EnumAttachmentsMethod extends XMLResponseMethodBase
{	
	/**
	 * Stays -1 until a response with a status line has been parsed.
	 */
	int statusCode = -1;
	/**
	 * Null until parseResponse runs; afterwards one slot per child node of the root.
	 */
	AttachmentInfoDTO[] attachments = null;
    
	public EnumAttachmentsMethod() { super(); }
	public EnumAttachmentsMethod(String uri){ super(uri);}
	
	public String getName()
	{
		return "X-MS-ENUMATTS";
	}
	
	public void parseResponse(InputStream is, HttpState state, HttpConnection conn) throws IOException, HttpException 
	{		
		// Without an executed request there is no status line, so statusCode stays -1, as in main,
		// which calls parseResponse directly.
		statusCode = getStatusLine() == null ? -1 : getStatusLine().getStatusCode();
		
		String responseXML = StreamUtils.readAsString(is).trim();	    
		
 		
		// Newlines and tabs are removed; whitespace text nodes left (from \r or spaces) are
		// skipped in the loop below.
		responseXML = responseXML.replaceAll("\n","");
		responseXML = responseXML.replaceAll("\t","");
		
		AppLogger.getLogger().debug("responseXML: " + responseXML);
		
        Element root = XmlUtils.getRootElement(responseXML);
        
        NodeList responses = root.getChildNodes();
        // Sized to every child node. Slots whose node is no element or has no a:href stay null,
        // so callers must skip nulls.
        attachments = new AttachmentInfoDTO[responses.getLength()];
        
        for ( int i=0; i < responses.getLength(); i++)
		{
			Node response = responses.item(i);
			if (response.getNodeType() != Node.ELEMENT_NODE)
				continue;
			
			// Only child elements that carry an a:href become records; their index in the array
			// matches their position among the root's children.
			Node href = XmlUtils.findNode( (Element)response, "a:href" );
			
			if ( href != null) {
				// The path is the text of the href's first child node.
				String path = href.getFirstChild().getNodeValue();
				AppLogger.getLogger().debug(path);
				
				AttachmentInfoDTO attachmentInfoDTO = new AttachmentInfoDTO();
				attachmentInfoDTO.setPath(path);
				
				// Names are tried in order: e:attachmentfilename, then f:cn, then d:x3704001f. The
				// first node found wins even if it is empty.
				Node name = XmlUtils.findNode( (Element)response, "e:attachmentfilename" );                
                if( name == null )
                {
                	name = XmlUtils.findNode( (Element)response, "f:cn" );
                }
                
                if( name == null )
                {
                	name = XmlUtils.findNode( (Element)response, "d:x3704001f" );
                }
                
				// An empty node sets the name to ""; no node at all leaves the name unset.
				if( name != null )
                {
                	if(name.getFirstChild() != null)
                	{
	                	String nameVal = name.getFirstChild().getNodeValue();	                		
	                	AppLogger.getLogger().debug("name: " + nameVal );
	                	attachmentInfoDTO.setName(nameVal);
                	}
                	else
                	{
                		AppLogger.getLogger().warn( "attahcment name is empty" );	                	
	                	attachmentInfoDTO.setName("");
                	}
                	
                } 
                else
                {
                	AppLogger.getLogger().warn( "attahcment name not found" );
                }
				
				// The content type is the d:x370e001f text, when there is one.
				Node contentType = XmlUtils.findNode( (Element)response, "d:x370e001f" );
				if( contentType != null && contentType.getFirstChild() != null )
					attachmentInfoDTO.setContentType(contentType.getFirstChild().getNodeValue());
				
				// Stored at i, the child's own position, so the array holds null gaps for skipped
				// nodes.
				attachments[i] = attachmentInfoDTO;
				
			}
			
		}
	}
	
	
	
	public int getStatusCode()
	{
		return statusCode;
	}
	
	public AttachmentInfoDTO[] getAttachments()
	{
		return attachments;
	}
	/**
	 * Parses a saved sample reply from a file, with no state or connection, which exercises the
	 * parsing alone.
	 */
	public static void main(String[] args) throws IOException
	{
		String path = "internal_docs/WebDav_examples/X-MS-ENUMATTS_2000_res.xml";
		
		InputStream is = new FileInputStream(path);
		EnumAttachmentsMethod enumAttachmentsMethod = new EnumAttachmentsMethod();
		enumAttachmentsMethod.parseResponse(is, null, null);
				
	}
}
