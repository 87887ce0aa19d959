/*
 * Declares operations that queue plain or encrypted input buffers by index, set codec parameters,
 * and drive the queue's lifecycle.
 */
package codec;

import android.os.Bundle;
import decoder.CryptoData;

/** Feeds input buffers to a MediaCodec. */
public interface InputQueue {
    void queueBuffer(int index, int size, int flags, long presentationTimeUs);

    /**
     * The argument order differs from queueBuffer: here flags comes after the timestamp.
     */
    void queueSecureBuffer(int index, CryptoData cryptoData, long presentationTimeUs, int flags);

    void setCodecParameters(Bundle bundle);

    void flush();

    void drain();

    void shutdown();

    void start();
}
