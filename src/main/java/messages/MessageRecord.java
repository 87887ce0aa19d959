package messages;

/** One RTSP message: status code, headers and body. */
public class MessageRecord {
    public final int number;
    public final Object data;
    public final Object body;

    public MessageRecord(int number, Object data, Object body) {
        this.number = number;
        this.data = data;
        this.body = body;
    }
}
