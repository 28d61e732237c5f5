/*
 * Holds an HTTP status code and body; code 0 with a null body means no response was read.
 */
package net.allavia.easyprojects.sso;

public class HttpClientResponse {
    public int responseCode = 0;
    public String responseData = null;
 }
