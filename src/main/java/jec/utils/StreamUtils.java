package jec.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole stream.
 */
public class StreamUtils {

    public static byte[] readAsBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Reads the stream as UTF-8 text.
     */
    public static String readAsString(InputStream in) throws IOException {
        return new String(readAsBytes(in), "UTF-8");
    }
}
