/*
 * Builds a multipart/form-data body by hand. getBody writes one text part per usable param, then
 * one file part per usable DataPart from getByteData, then the closing boundary. deliverResponse
 * hands the whole NetworkResponse to the listener. Subclasses supply the data by overriding
 * getParams and getByteData. The base getByteData returns null, so such a request sends only text
 * fields.
 */
package ir.soldafen.mahansocial.Class;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * A multipart/form-data POST: the text fields of getParams() and the files of getByteData(),
 * delivering the raw answer.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";
    /**
     * The boundary is fixed per instance from the creation time, so the content type header and
     * the body written later use the same one.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /** The files to send, by form field name. */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Null means no file parts; override to add files keyed by form field name.
        return null;
    }

    @Override
    public String getBodyContentType() {
        // Must name the same boundary that getBody writes between parts, or the server cannot
        // split the body.
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Entries with a null key or value are skipped rather than sent as empty
                    // fields.
                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    write(out, TWO_HYPHENS + boundary + LINE_END);
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    // Header lines always go out as UTF-8 through write, while the value bytes use
                    // getParamsEncoding, which Volley defaults to UTF-8.
                    write(out, "Content-Type: text/plain; charset=" + getParamsEncoding() + LINE_END + LINE_END);
                    out.write(entry.getValue().getBytes(getParamsEncoding()));
                    write(out, LINE_END);
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    // A part with no content is left out entirely, header included.
                    if (part == null || part.getContent() == null) {
                        continue;
                    }
                    // Falls back to the field name when no file name was given. For example, key
                    // "avatar" with DataPart(bytes) gives filename="avatar".
                    String fileName = part.getFileName() != null ? part.getFileName() : entry.getKey();
                    write(out, TWO_HYPHENS + boundary + LINE_END);
                    write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + fileName + "\"" + LINE_END);
                    // A missing MIME type is sent as application/octet-stream.
                    write(out, "Content-Type: " + (part.getType() != null ? part.getType() : "application/octet-stream") + LINE_END + LINE_END);
                    out.write(part.getContent());
                    write(out, LINE_END);
                }
            }
            // The closing delimiter is the boundary followed by two hyphens. It is written even
            // when there are no parts, so the body is then just this one line.
            write(out, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            // An IOException while encoding is rethrown as an AuthFailureError, the checked error
            // this override may declare.
            throw new AuthFailureError(e.getMessage());
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        // Boundaries and part headers are all encoded as UTF-8 bytes.
        out.write(text.getBytes("UTF-8"));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The whole response is kept, so the listener gets the status code, headers and raw data
        // together.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    /** One file of the body: its name, bytes and MIME type. */
    public static class DataPart {
        private String fileName;
        private byte[] content;
        private String type;

        /**
         * Without a name the field key becomes the file name, and without a type the part is sent
         * as application/octet-stream.
         */
        public DataPart(byte[] content) {
            this.content = content;
        }

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
