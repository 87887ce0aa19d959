package media;

import java.util.Locale;

public final class MimeTypeUtil {
    /** MIME types are case-insensitive, so the lower-case form is the normal one. */
    public static String normalize(String mimeType) {
        // Null passes through; Locale.ROOT keeps the case mapping the same on every device locale.
        return mimeType == null ? null : mimeType.trim().toLowerCase(Locale.ROOT);
    }
}
