package nullness;

public final class Params {
    public static void checkParam(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter " + name + " is null");
        }
    }
}
