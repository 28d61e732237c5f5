package net.allavia.easyprojects.utils;

import java.util.regex.Pattern;

/**
 * Checks server addresses typed by the user. Unlike android.util.Patterns.WEB_URL it also accepts
 * a one-label host name (an in-house "intranet" or "localhost"), since in-house servers often have
 * no public domain. The scheme is optional and must be http or https.
 */
public final class EPUrlValidator {

    private static final String LABEL = "[a-zA-Z0-9](?:[a-zA-Z0-9_-]*[a-zA-Z0-9])?";
    private static final String HOST = LABEL + "(?:\\." + LABEL + ")*\\.?";
    private static final String IPV6 = "\\[[0-9a-fA-F:.]+\\]";

    /**
     * [http(s)://][user@]host[:port][/path][?query][#fragment], matched against the whole input.
     */
    public static final Pattern WEB_URL = Pattern.compile(
            "(?:(?i:https?)://)?"
                    + "(?:[^\\s/?#@]+@)?"
                    + "(?:" + HOST + "|" + IPV6 + ")"
                    + "(?::\\d{1,5})?"
                    + "(?:[/?#]\\S*)?");

    private EPUrlValidator() {
    }
}
