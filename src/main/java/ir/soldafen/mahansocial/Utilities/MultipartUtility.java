/*
 * The constructor opens the connection and its output stream at once, so the request body is being
 * written from the moment the object exists. addFormField and addFilePart then append parts in the
 * order they are called, and finish writes the closing boundary and reads the status and body.
 * Text goes through the PrintWriter in the given charset while file bytes go straight to the
 * stream under it, so the writer is flushed before raw bytes are written. finish must be the last
 * call, since it closes the writer and that stream.
 */
package ir.soldafen.mahansocial.Utilities;

import ir.soldafen.mahansocial.Common.Statics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Sends a multipart/form-data POST (text fields and files) with the app's user agent and the
 * given cookie; finish() returns the answer's body.
 */
public class MultipartUtility {
    private static final String LINE_FEED = "\r\n";
    private final String boundary;
    private final String charset;
    private final HttpURLConnection httpConn;
    private final OutputStream outputStream;
    private final PrintWriter writer;

    public MultipartUtility(String requestURL, String charset, String cookie) throws IOException {
        this.charset = charset;
        // The same boundary goes into the Content-Type header and into every part delimiter, as
        // "===<current millis>===".
        boundary = "===" + System.currentTimeMillis() + "===";
        // For an https address openConnection returns an HttpsURLConnection, a subclass of
        // HttpURLConnection, so this cast holds for both schemes.
        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        httpConn.setRequestProperty("User-Agent", Statics.USER_AGENT);
        // A null cookie sends no Cookie header at all.
        if (cookie != null) {
            httpConn.setRequestProperty("Cookie", cookie);
        }
        // Getting the output stream connects, so every request property has to be set above this
        // line.
        outputStream = httpConn.getOutputStream();
        // Auto-flush only acts on println, printf and format, not append, which is why each part
        // flushes explicitly.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED);
        writer.append(LINE_FEED);
        // A null value is written as the text "null".
        writer.append(value).append(LINE_FEED);
        writer.flush();
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        // The type is guessed from the file extension alone; an unknown extension gives null,
        // which falls back to application/octet-stream below.
        String type = URLConnection.guessContentTypeFromName(fileName);
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(fileName).append("\"").append(LINE_FEED);
        writer.append("Content-Type: ").append(type != null ? type : "application/octet-stream").append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // Without this flush the part headers could still sit in the writer's buffer and reach the
        // server after the file bytes.
        writer.flush();
        InputStream inputStream = new FileInputStream(uploadFile);
        try {
            byte[] buffer = new byte[4096];
            int bytesRead;
            // Copies in 4096-byte chunks: a 10000-byte file goes as 4096, 4096 and 1808 bytes,
            // then read returns -1.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        } finally {
            inputStream.close();
        }
        // The CRLF after the content ends the part before the next delimiter.
        writer.append(LINE_FEED);
        writer.flush();
    }

    /** Ends the body and returns the answer; a status other than 200 throws. */
    public String finish() throws IOException {
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        // Closing the writer also closes the output stream, which has to happen before the
        // response code is read.
        writer.close();
        int status = httpConn.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            httpConn.disconnect();
            throw new IOException("Server returned non-OK status: " + status);
        }
        StringBuilder response = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), charset));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so a multi-line body comes back joined into one
                // line.
                response.append(line);
            }
        } finally {
            reader.close();
            httpConn.disconnect();
        }
        return response.toString();
    }
}
