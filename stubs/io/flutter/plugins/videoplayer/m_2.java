// Small stand-in for Flutter video_player class io.flutter.plugins.videoplayer.m_2, with only the members this project calls.
package io.flutter.plugins.videoplayer;

import java.util.ArrayList;
import java.util.function.Consumer;

/** Event sink that queues events until a listener is set, then delivers them in order. */
public class m_2 {
    public final ArrayList<Object> queue = new ArrayList<>();
    public Consumer<Object> listener;

    public void b(Object event) {
        queue.add(event);
        if (listener != null) {
            for (Object e : queue) {
                listener.accept(e);
            }
            queue.clear();
        }
    }
}
