/*
 * Sends a WebDAV BMOVE request. The XML body's href names targetUrl and the destination header
 * names destination. The Referer is baseUrl followed by /?cmd=contents. addRequestHeaders supplies
 * these headers, then defers to the base class. parseResponse records the HTTP status. On 409, 207
 * or 403 it has readResponse store the body and replace statusCode with the code parsed from the
 * body's a:status text. getLocation later reparses that stored body for an a:location. Both timing
 * setters must be called before the method executes, since readResponse reads the fields while the
 * reply is being parsed.
 */
package jec.framework.exchange.webdav;

import java.io.IOException;
import java.io.InputStream;

import jec.framework.auth.XmlUtils;
import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpState;
import jec.utils.AppLogger;
import jec.utils.HttpStatusUtils;
import jec.utils.StreamUtils;

import org.apache.webdav.lib.methods.XMLResponseMethodBase;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MoveMethod extends XMLResponseMethodBase {
    
    /**
     * Used both as the request URI and as the href inside the move body.
     */
    private String targetUrl;
    
    /**
     * Sent as the destination header.
     */
    private String destination;
    
    private String referer;
    
    /**
     * -1 until parseResponse runs; afterwards the HTTP code, or the code taken from a:status when
     * the body was read.
     */
    int statusCode;
    
    /**
     * Limit in seconds on waiting for body bytes; readResponse compares it against the
     * milliseconds slept.
     */
    private int timeoutSeconds = 2;
    
    private int pollIntervalMs = 50;
    
    /**
     * Set only by readResponse, so it stays null for any status other than 409, 207 and 403.
     */
    private String responseBody;
    
    public MoveMethod(String baseUrl, String targetUrl, String destination)
    {
        super(targetUrl);
        this.targetUrl = targetUrl;
        this.destination = destination;
        this.referer = baseUrl + "/?cmd=contents";
        statusCode = -1;
    }

    @Override
    public String getName()
    {
        return "BMOVE";
    }
    
    @Override
    public String generateRequestBody()
    {
        String xmlString =  "<?xml version='1.0'?>"
                + "<D:move xmlns:D='DAV:'>"
                + "<D:target><D:href>"+targetUrl+"</D:href></D:target>"
                + "</D:move>";
        AppLogger.getLogger().debug("xmlString: " + xmlString);
        return xmlString;
    }

    @Override
    public void addRequestHeaders(HttpState state, HttpConnection conn) throws IOException, HttpException 
    {
        // A Content-Type set by the caller is kept; only a missing one gets the XML default.
        if ( getRequestHeader("Content-Type") == null)
            super.setRequestHeader( "Content-Type","text/xml; charset=utf-8");
        
        AppLogger.getLogger().debug("destination: " + destination);
        // setRequestHeader replaces any earlier destination. The add calls below append instead,
        // so they would repeat if this method ran twice on one request.
        super.setRequestHeader("destination", destination);
        
        AppLogger.getLogger().debug("Referer: " + referer);
        super.addRequestHeader("Referer", referer);
        
        // overwrite f asks the server not to replace an existing item at the destination.
        // allow-rename t lets the server choose another name for it instead.
        super.addRequestHeader("overwrite", "f");
        super.addRequestHeader("translate", "f");
        super.addRequestHeader("allow-rename", "t");
        
        // The base class adds its own headers after these, so the values set here are already
        // present when it runs.
        super.addRequestHeaders(state, conn);
    }
    
    @Override
    public void parseResponse(InputStream resStream, HttpState state, HttpConnection conn) throws IOException, HttpException 
    {
        try
        {
            // Then all the other status codes will be ignored for now
            statusCode = getStatusLine().getStatusCode();
                    
            // Only these codes carry a multistatus or error body worth parsing; for any other,
            // responseBody stays null and getLocation returns null.
            if (statusCode == 409 || statusCode == 207  ||
                    statusCode == 403)
            {
                readResponse(resStream);                                        
            }
        }
        catch( IOException e )
        {
            e.printStackTrace();
            // The stack trace is printed, then the same exception is rethrown to the caller.
            throw e;
        }
    }
    
    
    /**
     * Polls available() until bytes appear. waitedMs counts the milliseconds slept. With the
     * defaults, it stops waiting after 42 sleeps (about 2.1 s), once waitedMs exceeds 2000.
     */
    private void readResponse(InputStream resStream) throws IOException
    {
        int waitedMs = 0;
        
        // available() only counts bytes already buffered, so a zero here means the body has not
        // arrived yet, not that it is empty.
        while( resStream.available() == 0 )
        {
            try {
                Thread.sleep(pollIntervalMs);
            } catch (InterruptedException e) {
                // Keeps the interrupt and stops waiting; the body is read below.
                Thread.currentThread().interrupt();
                break;
            }

            if( waitedMs > timeoutSeconds*1000 )
            {
                // Reads the whole body, blocking until it has arrived.
                String responseXML = StreamUtils.readAsString(resStream);
                responseXML = responseXML.trim();
                
                responseBody = responseXML;
                AppLogger.getLogger().debug("responseXML: " + responseXML);
                Element root = XmlUtils.getRootElement(responseXML);
                Node statusNode = XmlUtils.findNode(root,"a:status");
                
                String nodeStr=null;
                try
                {
                    AppLogger.getLogger().debug("using jdk1.5 method to get the text from the response.");
                    
                    // getTextContent is a DOM Level 3 call. Throwable also catches a
                    // NullPointerException when no a:status node was found, so that case takes the
                    // text fallback too.
                    nodeStr = statusNode.getTextContent();

                }
                catch(Throwable t)
                {
                    AppLogger.getLogger().warn(t.getMessage());
                    
                    AppLogger.getLogger().warn("using jdk1.5 method failed using 1.4 method.");
                    
                    // The fallback uses the last a:status in the body. The substring starts at the
                    // opening tag itself, so the text passed on includes "<a:status>".
                    int offset = responseXML.lastIndexOf("<a:status>");
                    if (offset < 0)
                        return; // no a:status: the HTTP status stands
                    nodeStr = responseXML.substring(offset, responseXML.lastIndexOf("</a:status>"));
                    
                }
                
                AppLogger.getLogger().debug("node:" + nodeStr );
                // The value derived from the a:status text by HttpStatusUtils.parseStatusCode
                // replaces the HTTP status, which then stands for the status inside the body.
                statusCode = HttpStatusUtils.parseStatusCode(nodeStr);
                AppLogger.getLogger().debug("code:" + HttpStatusUtils.parseStatusCode(nodeStr));
                
                return;
            }
            else
            {
                waitedMs += pollIntervalMs;
            }
            AppLogger.getLogger().debug("sleeping " + pollIntervalMs + "ms wating for response input to be availible."); 
        }
        
        // Reads the whole body, of which resSize bytes are available at this moment.
        int resSize = resStream.available();
        AppLogger.getLogger().debug("=========== response size: " + resSize + "================");
        String responseXML = StreamUtils.readAsString(resStream);
        responseBody = responseXML;

        AppLogger.getLogger().debug("responseXML: " + responseXML);
        Element root = XmlUtils.getRootElement(responseXML);
        Node statusNode = XmlUtils.findNode(root,"a:status");

        String nodeStr=null;
        try
        {
            AppLogger.getLogger().debug("using jdk1.5 method to get the text from the response.");
            
            nodeStr = statusNode.getTextContent();

        }
        catch(Throwable t)
        {
            AppLogger.getLogger().warn(t.getMessage());
            
            AppLogger.getLogger().warn("using jdk1.5 method failed using 1.4 method.");
            
            int offset = responseXML.lastIndexOf("<a:status>");
            if (offset < 0)
                return; // no a:status: the HTTP status stands
            // The fallback's result ends just before the last </a:status>. A body with several
            // responses therefore yields the status of the last one.
            nodeStr = responseXML.substring(offset, responseXML.lastIndexOf("</a:status>"));
            
        }
        
        AppLogger.getLogger().debug("node:" + nodeStr );
        statusCode = HttpStatusUtils.parseStatusCode(nodeStr);
        
        
        AppLogger.getLogger().debug("code:" + HttpStatusUtils.parseStatusCode(nodeStr));

    }
    
    
    public int getStatusCode()
    {
        return statusCode;
    }

    public void setTimeoutSeconds( int timeout )
    {
        timeoutSeconds = timeout;
    }
    
    public void setPollInterval( int pollInteval)
    {
        pollIntervalMs = pollInteval;
    }
    
    /**
     * Returns the a:location text from the body read by readResponse. Returns null when no
     * body was stored or the node is absent.
     */
    public String getLocation() {
        
        String locationUrl = null;
        
        // The stored body is parsed again on each call; nothing is cached.
        if (responseBody != null) {
            Element root = XmlUtils.getRootElement(responseBody);
            Node locationNode = XmlUtils.findNode(root,"a:location");
            if (locationNode != null) {
                // The location is the text of the node's first child, such as the new URL of the
                // moved item.
                locationUrl = locationNode.getFirstChild().getNodeValue();
                AppLogger.getLogger().debug(locationUrl);
            }  
        }
        return locationUrl;        
    }
    
    /**
     * Runs the text fallback from readResponse on a sample 201 multistatus body and prints the
     * code that parseStatusCode returns for it.
     */
    public static void main( String[] args ){
        
        String responseBody = "<?xml version=\"1.0\"?><a:multistatus xmlns:b=\"http://schemas.microsoft.com/repl/\" xmlns:a=\"DAV:\""+
                "><a:response><a:href>http://mailserver.example/Exchange/demouser/INBOX/2893065.eml</a:href><a:location>"+
                 "http://mailserver.example/Exchange/demouser/Deleted%20Items/2893065.eml</a:location><a:status>"+
                 "HTTP/1.1 201 Created</a:status><b:resourcetag>rt:f5acb00a38b5064f90af0f3892249396000000034904f5acb00a38b5064f90af0f3892249396000000034b06"+
                 "</b:resourcetag><b:repl-uid>rid:f5acb00a38b5064f90af0f3892249396000000034904</b:repl-uid></a:response></a:multistatus>";
        
        
        int offset = responseBody.lastIndexOf("<a:status>");
        String nodeStr = responseBody.substring(offset, responseBody.lastIndexOf("</a:status>"));
        int respCode = HttpStatusUtils.parseStatusCode(nodeStr);
        System.out.println("_responseCode: " + respCode);
        
    }
    
}
