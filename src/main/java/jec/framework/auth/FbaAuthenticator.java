/*
 * Logs in to a server through a form POST and returns the base URL that its page for the user
 * declares. The POST sends the account from the system properties exchange.username and
 * exchange.password. Only a 302 reply counts as success. The first cookie's value then goes out as
 * a sessionid header on a GET, made with the same HttpClient, for the user's page. Lines of that
 * page are scanned until parseBaseUrl finds a quoted URL after a <BASE tag. Null comes back when
 * the login fails or no such URL is found.
 */
package jec.framework.auth;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import jec.utils.AppLogger;

public class FbaAuthenticator
{
    /**
     * 
     * @return Base url of the exchange server for the user or null if FBA failed.
     */
    public static String getRootPath()
    {
        AppLogger.getLogger().debug("FBA Authentication start....");
        
        // The server's host[:port], from the system property exchange.host.
        String host = System.getProperty("exchange.host", "192.168.0.102");
        
        //"https://<servername>/exchweb/bin/auth/owaauth.dll"
        PostMethod authpost = new PostMethod("https://" + host + "/exchweb/bin/auth/owaauth.dll");

        // Prepare header info
        authpost.addRequestHeader("Referer","https://" + host + "/exchweb/bin/auth/owalogon.asp?url=https://" + host + "/Exchange/test1&reason=0");
        
        authpost.addRequestHeader("Keep-Alive","300");
        // setRequestHeader replaces any Content-type already present, so the addParameter fields
        // go out as a form-encoded body.
        authpost.setRequestHeader("Content-type","application/x-www-form-urlencoded");

        // Prepare login info, the account from the system properties exchange.username and exchange.password
        authpost.addParameter("destination", "https://" + host + "/Exchange/test1");
        authpost.addParameter("username", System.getProperty("exchange.username", "domain1.example\\test1"));
        authpost.addParameter("password", System.getProperty("exchange.password", "<password>"));

        HttpClient client = null;
        
        // Stays 0 when executeMethod throws, so the 302 check below fails and client is never used
        // after a failed call.
        int status = 0;

        try
        {
            client = new HttpClient();
            status = client.executeMethod(authpost);
        }
        catch (HttpException e)
        {
            System.err.println("HttpException in doFbaAuth():" + e.getMessage());
        }
        catch (IOException e)
        {
            System.err.println("IO error in doFbaAuth():" + e.getMessage());
        }

        AppLogger.getLogger().debug("FBA Authentication finished.");
        
        // Any code but 302 ends the login here, including the 0 left by an exception: the
        // connection is released and null returned.
        if(status != 302)
        {
            AppLogger.getLogger().error("Form based authentication failed. Possibly wrong path");
            authpost.releaseConnection();
            return null;
        }
        
        Cookie[] cookies = client.getState().getCookies();
        AppLogger.getLogger().debug("cookie[0]: " + cookies[0].getName() + " cookie[1]:" + cookies[1].getName());

        // The value of the first cookie in the client's state becomes the session id sent on the
        // GET.
        String sessionCookie = cookies[0].getValue();

        authpost.releaseConnection();

        String userBaseUrl = "https://" + host + "/exchange/test1";
        
        AppLogger.getLogger().debug( "cookies[0]:" + cookies[0].getName());
        
        String rootPath = null;

        GetMethod authget = new GetMethod(userBaseUrl);

        authget.addRequestHeader("Referer","https://" + host + "/exchweb/bin/auth/owalogon.asp?url=https://" + host + "/Exchange/test1&reason=0");
                        
        authget.addRequestHeader("Keep-Alive","300");
                        
        
        // The GET reuses the same client, whose state still holds the cookies from the login POST.
        authget.addRequestHeader("Cookie", "sessionid=" + sessionCookie);
        
        AppLogger.getLogger().debug( "cookies[0]:" + cookies[0].getName());
        
        try
        {
            // The GET's status only replaces the login status for the debug line below; the body
            // is scanned whatever it is.
            status = client.executeMethod(authget);
            
            try
            {
                String line;
                BufferedReader reader = new BufferedReader( new InputStreamReader( authget.getResponseBodyAsStream() ));
                // Reading stops at the first line whose <BASE tag yields a URL; without one,
                // rootPath stays null.
                while((line = reader.readLine()) != null) {
                    
                    if ( line.indexOf("<BASE") >= 0)
                    {
                        rootPath = parseBaseUrl(line);
                        if ( rootPath != null)
                            break;
                    }
                }
            }
            catch (java.io.IOException io)
            {
                System.err.println("Exception in getRootPath");
                io.printStackTrace();
            }

        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        AppLogger.getLogger().debug("status:" + status);
        
        authget.releaseConnection();
        authpost.releaseConnection();
        
        return rootPath;
    }

    private static String parseBaseUrl(String line)
    {
        String url = null;
        
        int baseIndex = line.indexOf("<BASE");
        if (baseIndex >= 0)
        {
            int urlStart = line.indexOf('"', baseIndex) + 1;
            int urlEnd = line.indexOf('"', urlStart);
            
            // Empty quotes make urlStart equal urlEnd, so url stays null and getRootPath keeps
            // scanning.
            if (urlStart < urlEnd)
                url = line.substring(urlStart, urlEnd);
        }
        
        AppLogger.getLogger().debug( "---User url:" + url);
        
        return url;
    }    
}
