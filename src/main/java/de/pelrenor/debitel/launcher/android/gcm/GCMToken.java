/*
 * Holds a push token with an expiry time in milliseconds and an app version, and turns it into a
 * semicolon-joined string and back. A token counts as valid only while its version equals the
 * running app's version and the clock is still before the expiry.
 */
package de.pelrenor.debitel.launcher.android.gcm;

import com.google.common.collect.Lists;

import de.pelrenor.debitel.launcher.android.app.LauncherApplication;

import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;

public class GCMToken {

    public final String token;
    private final long validUntil;
    private final int version;

    public GCMToken(String token, long validUntil, int version) {
        this.token = token;
        this.validUntil = validUntil;
        this.version = version;
    }

    public boolean isValid() {
        return version == LauncherApplication.getCurrentVersion() && System.currentTimeMillis() < validUntil;
    }

    public String marshal() {
        return StringUtils.join(Lists.newArrayList(token, Long.toString(validUntil), Integer.toString(version)), ';');
    }

    /**
     * Keeps the token and expiry but sets the version to -11, which fails isValid unless the
     * current version is -11.
     */
    public GCMToken invalidate() {
        return new GCMToken(token, validUntil, -11);
    }

    public static GCMToken unMarshal(String marshalled) {
        final StringTokenizer strTok = new StringTokenizer(marshalled, Character.toString(';'));
        // StringTokenizer skips empty fields, so ";123;4" gives two tokens and falls through to
        // the empty token with expiry -1, which is never valid. Non-numeric fields throw
        // NumberFormatException.
        if (strTok.countTokens() == 3) {
            return new GCMToken(strTok.nextToken(), Long.valueOf(strTok.nextToken()),
                    Integer.valueOf(strTok.nextToken()));
        }
        return new GCMToken("", -1L, -1);
    }
}
