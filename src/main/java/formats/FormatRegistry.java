package formats;

import format.FormatHandler;
import java.util.HashMap;

/** The format handlers, by the format number a compress call names. */
public class FormatRegistry {
    public static final HashMap<Integer, FormatHandler> handlers = new HashMap<>();
}
