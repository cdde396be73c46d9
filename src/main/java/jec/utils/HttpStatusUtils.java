package jec.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the status code out of a status line.
 */
public class HttpStatusUtils {

    private static final Pattern STATUS = Pattern.compile("HTTP/\\S*\\s+(\\d{3})(?!\\d)");

    /**
     * Returns the three-digit code that follows "HTTP/&lt;version&gt;" in s, e.g. 201 for
     * "HTTP/1.1 201 Created" or "&lt;a:status&gt;HTTP/1.1 201 Created"; -1 when there is none.
     */
    public static int parseStatusCode(String s) {
        if (s == null) {
            return -1;
        }
        Matcher m = STATUS.matcher(s);
        return m.find() ? Integer.parseInt(m.group(1)) : -1;
    }
}
