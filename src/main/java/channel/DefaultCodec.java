/*
 * Serialises values through a DataOutputStream into a fresh heap buffer and reads them back with
 * relative ByteBuffer gets, so each decode consumes the buffer's position. encode,
 * encodeMethodCall and both envelope methods all go through pack, which writes its values back to
 * back. decodeMethodCall reads two consecutive values from the same buffer.
 */
package channel;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Standard method codec: each value is a type byte and its big-endian payload (null, true, false,
 * Integer, Long, Double, String, byte[], List, Map). A buffer holds a sequence of values: a call is
 * method then arguments, a reply envelope is 0 then the result or 1 then code, message, details.
 */
public class DefaultCodec implements MessageEncoder {
    /**
     * The codec has no fields, so one shared object can serve every caller.
     */
    public static final DefaultCodec INSTANCE = new DefaultCodec();

    @Override
    public ByteBuffer encode(Object message) {
        return pack(message);
    }

    @Override
    public Object decode(ByteBuffer message) {
        // A null buffer decodes to null; otherwise one value is read from the current position,
        // which then moves past it.
        return message == null ? null : read(message);
    }

    public ByteBuffer encodeMethodCall(CallInfo call) {
        return pack(call.method, call.arguments);
    }

    public CallInfo decodeMethodCall(ByteBuffer message) {
        // Java evaluates arguments left to right, so the first read yields the method name and the
        // second yields the arguments.
        return new CallInfo((String) read(message), read(message));
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        // A leading 0 marks success. For example, pack(0, true) gives the bytes 3, 0, 0, 0, 0, 1:
        // the Integer type, its four bytes, then true.
        return pack(0, result);
    }

    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return pack(1, code, message, details);
    }

    static ByteBuffer pack(Object... values) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            DataOutputStream out = new DataOutputStream(bytes);
            for (Object value : values) {
                write(out, value);
            }
        } catch (IOException e) {
            // ByteArrayOutputStream does not throw IOException, so this only wraps the checked
            // exception that the stream methods declare.
            throw new RuntimeException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    static void write(DataOutputStream out, Object v) throws IOException {
        if (v == null || v instanceof Boolean) {
            // null and Boolean share a one-byte form with no payload: 0 is null, 1 is true, 2 is
            // false.
            out.write(v == null ? 0 : (Boolean) v ? 1 : 2);
        } else if (v instanceof Integer) {
            out.write(3);
            // DataOutputStream writes big-endian, so Integer 258 becomes 3, 0, 0, 1, 2.
            out.writeInt((Integer) v);
        } else if (v instanceof Long) {
            out.write(4);
            out.writeLong((Long) v);
        } else if (v instanceof Double) {
            out.write(5);
            out.writeDouble((Double) v);
        } else if (v instanceof String || v instanceof byte[]) {
            // Strings become UTF-8 bytes, so the length prefix counts bytes, not chars; "é"
            // becomes type 6, length 2, then two bytes.
            byte[] b = v instanceof String ? ((String) v).getBytes(StandardCharsets.UTF_8) : (byte[]) v;
            out.write(v instanceof String ? 6 : 7);
            out.writeInt(b.length);
            out.write(b);
        } else if (v instanceof List) {
            out.write(8);
            // A size prefix comes first, then each element in the same recursive layout, so nested
            // containers nest the same way.
            out.writeInt(((List<?>) v).size());
            for (Object item : (List<?>) v) {
                write(out, item);
            }
        } else if (v instanceof Map) {
            out.write(9);
            out.writeInt(((Map<?, ?>) v).size());
            // Each entry is written as its key and then its value, in the map's iteration order.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                write(out, e.getKey());
                write(out, e.getValue());
            }
        } else {
            // Any other type, such as a Float or a Short, aborts the whole pack with this
            // exception.
            throw new IllegalArgumentException("Unsupported value: " + v);
        }
    }

    static Object read(ByteBuffer in) {
        // Reads one signed type byte at the current position; an exhausted buffer throws
        // BufferUnderflowException.
        int type = in.get();
        switch (type) {
            case 0: return null;
            case 1: return true;
            case 2: return false;
            case 3: return in.getInt();
            case 4: return in.getLong();
            case 5: return in.getDouble();
            case 6:
            case 7:
                // The length prefix sizes the array directly. A negative length throws
                // NegativeArraySizeException, and a length longer than what remains throws
                // BufferUnderflowException.
                byte[] b = new byte[in.getInt()];
                in.get(b);
                return type == 6 ? new String(b, StandardCharsets.UTF_8) : b;
            case 8:
            case 9:
                int n = in.getInt();
                ArrayList<Object> list = new ArrayList<>();
                // Both containers are created for either type and the unused one is dropped. For
                // type 9, each loop pass reads a key into item and then its value.
                HashMap<Object, Object> map = new HashMap<>();
                for (int i = 0; i < n; i++) {
                    Object item = read(in);
                    if (type == 8) {
                        list.add(item);
                    } else {
                        // If a key repeats, HashMap.put keeps the later value.
                        map.put(item, read(in));
                    }
                }
                return type == 8 ? list : map;
            // An unknown type byte throws, and the buffer's position is left just past that byte.
            default: throw new IllegalArgumentException("Message corrupted, type " + type);
        }
    }
}
