package exchange.demo;

import org.apache.commons.httpclient.util.URIUtil;
import jec.utils.Base64Codec;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * some utitests.
 */
public class UriAndHexTest extends TestCase {
	
    /**
     * Constructor
     * @param name String
     */
    public UriAndHexTest(String name){
        super(name);
    }
	
    /**
     * Builds the suite containing the general tests.
     *
     * @return Test
     * @throws Exception Exception
     */
    public static Test suite() throws Exception {
        TestSuite suite = new TestSuite("GeneralTests");
        
        // The suite is built from other.GeneralTests alone. The test methods of this class are not
        // added to it.
        suite.addTestSuite(other.GeneralTests.class);
        
        return suite;
    }

    public void setUp() {}

    /**
     * Decodes an escaped URI and encodes its path again.
     *
     * @throws Exception Exception
     */
    public void testUriEncoding() throws Exception {

        String path; 
        
        //test uri decoding
        path = URIUtil.decode("http://mail-host.example/Exchange/TestUser@corp.example/Inbox/[%20]%20%2B%20{%20}%20^%20-%20)%20(%20%25.EML");
        System.out.println(path);

        //encode path
        path = URIUtil.encodePath(path);
        System.out.println(path);
    }
    
    /**
     * Prints the decoded bytes as hex values and as a string.
     *
     * @throws Exception Exception
     */
    public void testHexDump() throws Exception {
        String b64String = "AQBQYckMjGHJDFBhyQwxABMAEgB0ZXN0IGV2ZW50IHVwZGF0ZWQOAA0AdGVzdCBsb2NhdGlvbgIAAAA=";
        byte[] b64Array = Base64Codec.decode(b64String);
        for(int i=0; i<b64Array.length; i++) {
            byte b = b64Array[i];
            // Widening a byte to int keeps its sign. Bytes of 0x80 or more print as eight hex
            // digits, for example 0x90 prints as ffffff90.
            int a = b;
            System.out.println(Integer.toHexString(a));
        }
        // Uses the platform default charset, so the printed text depends on the JVM.
        String s1 = new String(b64Array);
        System.out.println(s1);
    }
    
}
