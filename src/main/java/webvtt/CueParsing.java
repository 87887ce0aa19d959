package webvtt;

import java.util.List;

public final class CueParsing {
    /** Reads space-separated name:value settings; unknown or malformed ones are ignored, as WebVTT requires. */
    public static void parseSettings(String settings, CueInfoBuilder b) {
        // Trimming first keeps leading blanks from producing an empty first token. An empty string
        // still yields one empty token, which the colon check skips.
        for (String token : settings.trim().split("\\s+")) {
            int colon = token.indexOf(':');
            // A token with no colon, or with a colon at index 0 (an empty name), is skipped.
            if (colon <= 0) {
                continue;
            }
            String name = token.substring(0, colon);
            // Anything after a comma (line or position alignment) is dropped.
            String value = token.substring(colon + 1).split(",")[0];
            try {
                switch (name) {
                    case "line":
                        // A line ending in % is stored as a fraction, e.g. 50% gives 0.5. Any
                        // other line is stored as a whole number, e.g. -1.
                        b.lineIsPercent = value.endsWith("%");
                        b.line = b.lineIsPercent ? percent(value) : Integer.parseInt(value);
                        break;
                    case "position":
                        b.position = percent(value);
                        break;
                    case "align":
                        b.align = value;
                        break;
                    case "size":
                        b.size = percent(value);
                        break;
                    case "vertical":
                        b.vertical = value;
                        break;
                }
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * Turns "NN%" into a fraction, e.g. 25% gives 0.25. A value without % throws, so the caller
     * ignores that setting.
     */
    private static float percent(String value) {
        if (!value.endsWith("%")) {
            throw new NumberFormatException(value);
        }
        return Float.parseFloat(value.substring(0, value.length() - 1)) / 100f;
    }

    /** Returns the cue text without tags and with entities unescaped; {@code &amp;} goes last so it is unescaped once. */
    public static CharSequence parseText(String id, List styles, String text) {
        // Tags are stripped before entities are unescaped, so an escaped "&lt;b&gt;" stays as the
        // text "<b>" and is never removed as a tag.
        return text.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", "\u00A0")
                .replace("&lrm;", "\u200E").replace("&rlm;", "\u200F").replace("&amp;", "&");
    }
}
