/*
 * Wraps a MediaCodec.CryptoInfo, a new one created for each instance.
 */
package decoder;

import android.media.MediaCodec;

public class CryptoData {
    public final MediaCodec.CryptoInfo frameworkInfo = new MediaCodec.CryptoInfo();
}
