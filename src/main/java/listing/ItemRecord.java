package listing;

import android.util.Pools;
import media.HolderInfo;

/** Layout info of one item; flags 1 pending, 4 PRE info set, 8 POST info set. */
public class ItemRecord {
    /**
     * A pool of up to 20 records; obtain takes from it before allocating.
     */
    public static final Pools.SimplePool<ItemRecord> pool = new Pools.SimplePool<>(20);
    public int flags;
    public HolderInfo preInfo, postInfo;

    public static ItemRecord obtain() {
        ItemRecord record = pool.acquire();
        // An empty pool gives null, and then a new record is made.
        return record == null ? new ItemRecord() : record;
    }
}
