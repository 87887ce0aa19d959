package media;

/** Info about an item's view at one layout pass. */
public class HolderInfo {
}
