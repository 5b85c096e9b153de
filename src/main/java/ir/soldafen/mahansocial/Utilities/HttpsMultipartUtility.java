package ir.soldafen.mahansocial.Utilities;

import java.io.IOException;

/**
 * The multipart POST for an https address (the connection MultipartUtility opens is an https one
 * for such an address).
 */
public class HttpsMultipartUtility extends MultipartUtility {

    public HttpsMultipartUtility(String requestURL, String charset, String cookie) throws IOException {
        super(requestURL, charset, cookie);
    }
}
