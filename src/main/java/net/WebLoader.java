/*
 * Fetches a URL with a plain GET and returns the body decoded as UTF-8. Every failure, HTTP error
 * statuses included, becomes an empty string.
 */
package net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class WebLoader {

    // the body of an HTTP GET, "" on any failure
    public String downloadString(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Reads in 4096-byte chunks; read returns -1 at end of stream, which ends the
                // loop.
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return "";
        }
    }
}
