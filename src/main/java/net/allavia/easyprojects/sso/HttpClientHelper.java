/*
 * Sends a form-encoded POST over HTTPS and returns the status code and body; UrlSSOHelper uses it
 * for token requests. The connection is instrumented for Firebase Performance, and the params
 * string is written as the body. The error stream is read when present, otherwise the input
 * stream. Failures are printed rather than thrown, so callers detect them from the response
 * fields.
 */
package net.allavia.easyprojects.sso;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class HttpClientHelper {

    static public HttpClientResponse doPost(String putUrl, String params) {
        HttpClientResponse response = new HttpClientResponse();
        URL url;
        HttpsURLConnection connection = null;
        InputStreamReader isr = null;
        DataOutputStream wr = null;

        try {
            url = new URL(putUrl);
            URLConnection urlConnection = url.openConnection();
            urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(urlConnection);
            // Only HTTPS connections are used. An http URL gets code 400 with no body, and no
            // request is sent.
            if (urlConnection instanceof HttpsURLConnection) {
                connection = (HttpsURLConnection) urlConnection;
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects( false );
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.connect();
                wr = new DataOutputStream(connection.getOutputStream());
                // writeBytes writes only the low byte of each char, so params must already be
                // ASCII, for example URL-encoded text.
                wr.writeBytes(params);
                wr.flush();
                wr.close();
                // The stream is nulled after closing so the finally block does not close it a
                // second time.
                wr = null;
                int responseCode = connection.getResponseCode();

                // getErrorStream is non-null only for an error status with a body. Lines are
                // joined without line breaks.
                if (connection.getErrorStream() != null) {
                    isr = new InputStreamReader(connection.getErrorStream(), "UTF-8");
                } else {
                    isr = new InputStreamReader(connection.getInputStream(), "UTF-8");
                }
                BufferedReader br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                response.responseCode = responseCode;
                response.responseData = sb.toString();
                connection.disconnect();
            } else {
                response.responseCode = 400;
                response.responseData = null;
            }

        } catch (MalformedURLException e) {
            // On any failure the response keeps its defaults, code 0 and null data, which callers
            // treat as a failed request.
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (wr != null) {
                try {
                    wr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Disconnecting here covers the paths where an exception skipped the earlier
            // disconnect.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }
}
