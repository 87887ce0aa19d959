/*
 * Folds dead-key accents into the next character typed, keeping a pending accent between calls.
 */
package model;

import android.view.KeyCharacterMap;

/** Combines a dead (combining) accent with the next character. */
public class CharCombiner {
    /**
     * Pending accent code point, 0 when none is waiting.
     */
    int accent;

    public Character combine(int c) {
        char ch = (char) c;
        if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            int next = c & KeyCharacterMap.COMBINING_ACCENT_MASK;
            ch = (char) next;
            // A second dead key in a row is merged with the pending accent through getDeadChar.
            accent = accent != 0 ? KeyCharacterMap.getDeadChar(accent, next) : next;
        } else if (accent != 0) {
            int combined = KeyCharacterMap.getDeadChar(accent, c);
            // getDeadChar gives 0 when the pair has no combined form, so the plain character is
            // kept; the accent is cleared either way.
            if (combined > 0) {
                ch = (char) combined;
            }
            accent = 0;
        }
        return ch;
    }
}
