package quirks;

import androidx.camera.core.impl.f0_2;
import java.util.ArrayList;
import java.util.List;

/** The quirks that apply to this device; empty until some are added. */
public class DeviceQuirkRegistry {
    /**
     * A mutable static, so the whole registry can be swapped, e.g. for the device's list.
     */
    public static DeviceQuirkRegistry quirks = new DeviceQuirkRegistry(new ArrayList<>());
    public final List<f0_2> list;

    public DeviceQuirkRegistry(List<f0_2> list) {
        this.list = list;
    }

    public f0_2 find(Class<?> cls) {
        for (f0_2 quirk : list) {
            // Exact class match: a subclass of cls is not found.
            if (quirk.getClass() == cls) {
                return quirk;
            }
        }
        // null when no quirk of that class is present.
        return null;
    }
}
