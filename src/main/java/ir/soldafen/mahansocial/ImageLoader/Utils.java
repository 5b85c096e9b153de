/*
 * Copies an input stream into an output stream until the input is exhausted, leaving both streams
 * open and rethrowing any failure as an unchecked RuntimeException.
 */
package ir.soldafen.mahansocial.ImageLoader;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    static public void CopyStream(InputStream is, OutputStream os)
    {
        try {
            final int buffer_size=1024;
            byte[] bytes=new byte[buffer_size];
            while (true)
            {

                int count=is.read(bytes, 0, buffer_size);
                if(count==-1)
                    break;
                // Only the bytes actually read are written, so a short final read of, say, 300
                // bytes writes 300 and not the whole 1024-byte buffer.
                os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }
}
