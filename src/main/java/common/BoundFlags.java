package common;

/**
 * Child edges against parent bounds. mask holds 3-bit groups (1 greater, 2 equal, 4 less) at shifts
 * 0, 4, 8, 12 for child start vs parent start, child start vs parent end, child end vs parent start,
 * child end vs parent end; matches() is true when every non-empty group holds the actual relation.
 */
public class BoundFlags {
    public int parentStart, parentEnd, childStart, childEnd, mask;

    public BoundFlags(int flags) {
        mask = flags;
    }

    public boolean matches() {
        // compare yields a single bit, so ANDing it with a group tests membership. Example: mask
        // 0x4001 keeps child start > parent start and child end < parent end.
        int[] relations = {compare(childStart, parentStart), compare(childStart, parentEnd),
                compare(childEnd, parentStart), compare(childEnd, parentEnd)};
        for (int i = 0; i < 4; i++) {
            // The & 7 drops the fourth bit of each nibble; a mask of 0 always matches.
            int group = mask >> (i * 4) & 7;
            if (group != 0 && (group & relations[i]) == 0) {
                return false;
            }
        }
        return true;
    }

    private static int compare(int x, int y) {
        return x > y ? 1 : x == y ? 2 : 4;
    }
}
