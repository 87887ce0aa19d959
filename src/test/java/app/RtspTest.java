package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.dispatch.MultiplexHandler;
import collect.KeyedBuilder;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rtsp.Headers;

@RunWith(RobolectricTestRunner.class)
public class RtspTest {
    @Test
    public void headerBuilderKeepsCanonicalNamesAndEveryValueInOrder() {
        MultiplexHandler builder = new MultiplexHandler(26);
        builder.parseHeaders(Arrays.asList("cseq: 2", "Session:  abc", "garbage", "Range: npt=0-:x", "Via: a", "Via: b", "X-Empty:"));
        assertEquals("{CSeq=[2], Session=[abc], Range=[npt=0-:x], Via=[a, b], X-Empty=[]}", ((KeyedBuilder) builder.payload).map.toString());
        Headers headers = builder.createHelper();
        assertEquals("abc", headers.value("SESSION"));
        assertEquals(Arrays.asList("a", "b"), headers.multimap.valuesOf("Via"));
        Headers request = new MultiplexHandler(3, "UA", null).createHelper();
        assertEquals(Arrays.asList("User-Agent", "CSeq"), (List) request.multimap.keys());
        assertNull(request.value("Session"));
    }
}
