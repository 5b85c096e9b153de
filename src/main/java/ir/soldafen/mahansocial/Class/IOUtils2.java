/*
 * Copies a whole input stream to an output stream through 2048-byte buffers and returns the number
 * of bytes copied; both streams are closed afterwards, even when the copy fails.
 */
package ir.soldafen.mahansocial.Class;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils2 {
  private static final int BUFFER_SIZE = 2048;

    public static int copy(InputStream input, OutputStream output) throws Exception, IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(output, BUFFER_SIZE);
        // count is an int, so a copy longer than 2147483647 bytes wraps around to a negative
        // total.
        int count = 0, n = 0;
        try {
            while ((n = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
            out.flush();
        } finally {
            // Close errors are only printed, so they never replace an exception thrown by the copy
            // loop.
            try {
                out.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
            try {
                in.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        return count;
    }




}
