package listing;

/** A list item's view holder; the item-info store keys records by it. */
public class ItemHolder {
}
