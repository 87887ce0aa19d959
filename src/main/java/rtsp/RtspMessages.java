/*
 * Parses and builds the parts of RTSP messages: method names, the Public, Session and
 * WWW-Authenticate headers, URIs carrying user info, and the Authorization value. Methods are
 * numbered by their 1-based position in one fixed list, which methodName and parseMethod read in
 * opposite directions. Header parsers reject bad input with ParserException, while parseMethod
 * throws IllegalArgumentException.
 */
package rtsp;

import android.net.Uri;
import android.util.Base64;
import common.ParserException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import lists.FixedList;
import lists.FixedListBuilder;
import responses.SessionHeader;

public final class RtspMessages {
    public static final Pattern requestLinePattern = Pattern.compile("([A-Z_]+) (.+) RTSP/1\\.0");
    public static final Pattern statusLinePattern = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final String lineSeparator = "\r\n";
    /**
     * A session id is made of word characters and $ - . +, optionally followed by ";timeout=",
     * with at most one space allowed after the semicolon.
     */
    static final Pattern SESSION = Pattern.compile("([\\w$\\-.+]+)(?:;\\s?timeout=(\\d+))?");
    static final Pattern CHALLENGE = Pattern.compile("(Basic|Digest) (.+)");
    /**
     * Only quoted parameters are captured, so an unquoted pair such as algorithm=MD5 does not
     * reach params.
     */
    static final Pattern PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    // Method numbers are positions in this list, from 1: DESCRIBE = 2, OPTIONS = 4, PLAY = 6, SETUP = 10.
    static final List<String> METHODS = Arrays.asList(("ANNOUNCE DESCRIBE GET_PARAMETER OPTIONS PAUSE PLAY"
            + " PLAY_NOTIFY RECORD REDIRECT SETUP SET_PARAMETER TEARDOWN").split(" "));

    public static String methodName(int method) {
        // A method of 0, or any number above 12, throws IndexOutOfBoundsException.
        return METHODS.get(method - 1);
    }

    public static int parseMethod(String name) {
        int i = METHODS.indexOf(name);
        if (i < 0) throw new IllegalArgumentException(name);
        return i + 1;
    }

    /** The "Public" header's methods; unknown names are skipped, and null gives an empty list. */
    public static FixedList<Integer> parseMethods(String header) {
        FixedListBuilder<Integer> methods = new FixedListBuilder<>();
        if (header != null) {
            for (String name : header.split(",")) {
                // Names are trimmed, so "OPTIONS, PLAY" gives [4, 6]; matching is case-sensitive.
                int i = METHODS.indexOf(name.trim());
                if (i >= 0) methods.add(i + 1);
            }
        }
        return methods.build();
    }

    /** "ABC;timeout=60" gives id "ABC" and 60000 ms; without a timeout it is 60000 ms. */
    public static SessionHeader parseSession(String header) throws ParserException {
        Matcher m = SESSION.matcher(header);
        if (!m.matches()) throw ParserException.malformed("Invalid Session header: " + header, null);
        // The timeout group is in seconds and is multiplied by 1000, so "ABC; timeout=30" gives
        // 30000 ms.
        return new SessionHeader(m.group(1), m.group(2) == null ? 60000 : Long.parseLong(m.group(2)) * 1000);
    }

    /** Basic gives scheme 1, Digest scheme 2 (which needs a nonce). */
    public static AuthInfo parseAuthChallenge(String header) throws ParserException {
        Matcher m = CHALLENGE.matcher(header);
        if (!m.matches()) throw ParserException.malformed("Invalid WWW-Authenticate header: " + header, null);
        AuthInfo info = new AuthInfo();
        // The pattern admits only the two scheme names, so anything other than "Basic" here is
        // "Digest".
        info.scheme = m.group(1).equals("Basic") ? 1 : 2;
        Matcher p = PARAM.matcher(m.group(2));
        while (p.find()) info.params.put(p.group(1), p.group(2));
        if (info.scheme == 2 && !info.params.containsKey("nonce")) throw ParserException.malformed("Digest without nonce: " + header, null);
        return info;
    }

    public static Uri stripUserInfo(Uri uri) {
        if (uri.getUserInfo() == null) return uri;
        String authority = uri.getEncodedAuthority();
        // Drops everything up to and including the first '@' in the encoded authority, so
        // "user:pw@host:554" leaves "host:554".
        return uri.buildUpon().encodedAuthority(authority.substring(authority.indexOf('@') + 1)).build();
    }

    public static String userInfoOf(Uri uri) {
        return uri.getUserInfo();
    }

    /** An absolute reference as is, a relative one appended to base's path. */
    static Uri resolve(Uri base, String reference) {
        Uri uri = Uri.parse(reference);
        return uri.isAbsolute() ? uri : base.buildUpon().appendEncodedPath(reference).build();
    }

    /** A parsed WWW-Authenticate challenge. */
    public static class AuthInfo {
        public int scheme;
        public final Map<String, String> params = new HashMap<>();

        /** The Authorization value for userInfo "user:password" (RFC 2617 digest without qop). */
        public String header(String userInfo, int method, Uri uri) {
            // Basic is the Base64 of the whole "user:password" in the platform default charset,
            // with no line breaks.
            if (scheme == 1) return "Basic " + Base64.encodeToString(userInfo.getBytes(), Base64.NO_WRAP);
            // Splits at the first colon only, so a password may itself contain colons; with no
            // colon at all, the password is empty.
            String[] up = userInfo.split(":", 2);
            String realm = params.get("realm");
            String nonce = params.get("nonce");
            // response = MD5(HA1:nonce:HA2), where HA1 = MD5(user:realm:password) and HA2 =
            // MD5(method:uri), each taken as lowercase hex.
            String response = md5(md5(up[0] + ":" + realm + ":" + (up.length > 1 ? up[1] : "")) + ":" + nonce + ":" + md5(methodName(method) + ":" + uri));
            String opaque = params.get("opaque");
            return "Digest username=\"" + up[0] + "\", realm=\"" + realm + "\", nonce=\"" + nonce + "\", uri=\"" + uri
                    + "\", response=\"" + response + "\"" + (opaque == null ? "" : ", opaque=\"" + opaque + "\"");
        }

        static String md5(String s) {
            try {
                // Formats as lowercase hex padded to 32 digits, because BigInteger drops leading
                // zero bytes.
                return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes())));
            } catch (Exception e) {
                // A missing MD5 provider is rethrown unchecked, so callers building headers handle
                // no checked exception.
                throw new IllegalStateException(e);
            }
        }
    }
}
