/*
 * Bundles many unrelated callback roles into one class. The constructor sets `kind`, which picks
 * the role, and fills the two untyped slots `primary` and `secondary` with that role's
 * collaborators. Each method casts those slots to the types its role expects, so calling a method
 * on an instance built for another role would fail with a ClassCastException. The roles cover
 * camera configuration errors, fragment lifecycle fan-out, RTSP session responses,
 * transport-stream program tables, key events sent over a message channel, window insets for a
 * bottom sheet, extractor plugin loading, work dependency queries, and small builders for
 * descriptions and field specs. Many methods change objects held in the slots rather than state
 * kept here.
 */
package app.multi;

import keyboard.KeyResponder;
import keyboard.KeyStateResponder;
import keyboard.KeyboardCallback;
import keyboard.KeyboardHost;

import common.BoundFlags;
import common.ParserException;

import lists.ArrayFixedList;
import lists.FixedList;
import lists.FixedListBuilder;

import bridge.ForwardingCollector;
import bridge.ResultTarget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.impl.L_2;
import androidx.camera.core.impl.M_2;
import androidx.camera.core.impl.p0_2;
import androidx.camera.core.impl.s0_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import base.BitReader;
import base.ByteReader;
import base.Checks;
import base.Platform;
import base.TimestampShift;

import basic.MessageLink;

import callbacks.TaggedCallback;

import camera.CameraCore;
import camera.CameraState;
import camera.CaptureSession;

import channel.CallChannel;
import channel.CallHandler;
import channel.CallInfo;
import channel.CallResult;
import channel.DefaultCodec;
import channel.MessageEncoder;
import channel.ReplySink;

import checks.Params;
import checks.Ref;

import com.google.android.material.bottomsheet.BottomSheetBehavior;


import descriptors.FieldSpec;

import dispatch.HandlerExecutor;

import embedding.TaggedListener;

import engine.MessageBus;

import executors.UiExecutor;

import extensions.PluginLoader;

import extractors.OutputSink;
import extractors.StreamExtractor;

import flow.DataStream;
import flow.GuardedCollector;
import flow.StreamCollector;

import functions.Transform;

import futures.CompletionCallback;
import futures.TaggedTask;

import graphics.InsetValues;

import helpers.StateError;
import helpers.Text;

import insets.InsetsImpl;
import insets.InsetsListener;
import insets.WindowInsetsData;


import io.flutter.plugins.imagepicker.w_2;

import keyevents.KeyEventSender;

import layout.ChildLayout;

import listeners.Relay;

import media.Component;
import media.Settings;

import messages.ByteReply;

import messaging.InlineExecutor;
import messaging.MessengerClient;
import messaging.ResultMapper;

import model.CharCombiner;
import model.Region;

import registry.ResponderSet;
import registry.TaggedJob;

import replies.ReplyResult;

import responses.SessionHeader;

import results.Outcome;

import rtsp.DataLoadable;
import rtsp.KeepAlive;
import rtsp.LoadInfo;
import rtsp.MediaDescription;
import rtsp.PacketReader;
import rtsp.RtspClient;
import rtsp.RtspPeriod;
import rtsp.RtspSource;
import rtsp.SessionDescription;
import rtsp.SessionInfo;
import rtsp.TimeRange;
import rtsp.TrackInfo;
import rtsp.TrackLoader;
import rtsp.TrackTiming;

import app.runner.TaskRunnable;

import sessions.ValueBox;

import shared.Holder;
import shared.Slot;

import sql.BoundQuery;

import startup.Startup;

import store.LocalStore;

import support.AsciiText;
import support.ErrorLists;
import support.FieldTag;
import support.FieldTagValue;
import support.Logger;
import support.MainExecutors;

import tables.TableReader;

import tasks.PendingTask;
import tasks.TaskContinuation;

import timing.TimeSource;

import transforms.Transformer;

import ts.SectionReader;
import ts.SectionWrapper;
import ts.TrackIds;
import ts.TsDemuxer;


import viewutil.Layouts;
import viewutil.RelativePadding;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class TaggedHandler implements Component, InsetsListener, DataStream, KeyResponder, TaskContinuation, CallHandler, ReplySink, SectionReader, w_2, CompletionCallback {
    public static KeyboardCallback sharedCallback;
    // Selects which of the roles below this instance plays.
    public final int kind;
    /**
     * Collaborator for the current role; its type depends on kind. For example, it is an
     * RtspClient for kind 24, a TsDemuxer for kind 18 and a BoundFlags for kind 22, as the
     * constructors below set it.
     */
    public Object primary;
    /**
     * Second collaborator for the current role. For example, it is the FragmentManager for kind
     * 17, the ChildLayout for kind 22 and the BitReader for kind 18.
     */
    public Object secondary;

    /**
     * Leaves both slots null. Roles that fill primary lazily, such as registerHandler, can start
     * from this state.
     */
    public TaggedHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onError(Throwable th) {
        // L_2 errors are handled apart from all other failures. The matching active config is
        // searched for and, if it has a listener, that listener is posted. Every L_2 path returns
        // without changing camera state or resetting the session.
        if (th instanceof L_2) {
            CameraCore camera = (CameraCore) this.primary;
            M_2 closedSurface = ((L_2) th).X;
            s0_2 closedConfig = null;
            // The loop stops at the first match, so if several configs contain the surface, only
            // the first one's listener is posted.
            for (s0_2 useCase : camera.attachState.activeConfigs()) {
                if (useCase.b().contains(closedSurface)) {
                    closedConfig = useCase;
                    break;
                }
            }
            if (closedConfig != null) {
                // The listener is handed to the main-thread executor as a TaskRunnable rather than
                // called here on the error path.
                UiExecutor executor = MainExecutors.mainThread();
                p0_2 listener = closedConfig.f;
                // A matching config with no listener ends handling silently, and no debug log is
                // written in that case.
                if (listener == null) {
                    return;
                }
                camera.debugLog("Posting surface closed", new Throwable());
                executor.execute(new TaskRunnable(listener, 29, closedConfig));
                return;
            }
            return;
        }
        // Cancellation is only logged. The camera state is left as it is and the session is not
        // reset.
        if (th instanceof CancellationException) {
            ((CameraCore) this.primary).debugLog("Unable to configure camera cancelled", null);
            return;
        }
        CameraState state = ((CameraCore) this.primary).state;
        CameraState opened = CameraState.OPENED;
        // Only a camera still in OPENED gets an error state: setState receives OPENED itself plus
        // a StateError built from the throwable and 4. A camera in any other state keeps its
        // state, though the failure is still logged below.
        if (state == opened) {
            ((CameraCore) this.primary).setState(opened, new StateError(th, 4), true);
        }
        Logger.error("Camera2CameraImpl", "Unable to configure camera " + ((CameraCore) this.primary), th);
        CameraCore camera = (CameraCore) this.primary;
        // The comparison is by identity. The session is reset only while the failed session in
        // secondary is still the camera's current one, so a failure from a session that has
        // already been replaced leaves the newer session alone.
        if (camera.captureSession == ((CaptureSession) this.secondary)) {
            camera.resetSession();
        }
    }

    /**
     * When fragmentManager.x_3 is non-null, the event is first forwarded through it with recursive
     * set to true. Only after that are the holders registered in primary told. Every holder is
     * notified whatever the value of recursive.
     */
    public void dispatchViewDestroyed(Fragment fragment, boolean recursive)
    {
        Params.requireNotNull(fragment, "f");
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment parent = fragmentManager.x_3;
        if (parent != null) {
            parent.f().n.dispatchViewDestroyed(fragment, true);
        }
        // Iterating a CopyOnWriteArrayList walks a snapshot, so holders added or removed during
        // the dispatch do not affect this pass.
        for (androidx.fragment.app.G_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.G_2>) this.primary) {
            if (recursive) {
                holder.getClass();
            }
            holder.a.onFragmentViewDestroyed(fragmentManager, fragment);
        }
    }

    @Override
    public Object collect(StreamCollector collector, Continuation<Object> continuation) {
        // Kind 5 wraps the downstream collector in a GuardedCollector with a fresh Ref and the
        // Transform from primary, then collects from the MultiRoleHolder in secondary. Any other
        // kind wraps it in a ForwardingCollector with the Transformer and tag 2, and collects from
        // the DataStream in secondary.
        switch (this.kind) {
            case 5:
                {
                    Ref ref = new Ref();
                    GuardedCollector guarded = new GuardedCollector(ref, collector, (Transform) this.primary);
                    Object result = ((MultiRoleHolder) this.secondary).collectFlow(guarded, continuation);
                    // A suspended upstream returns COROUTINE_SUSPENDED, which must be handed back
                    // so the caller suspends too. Any completed result is replaced by Unit,
                    // because collect yields no value.
                    return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
                }
            default:
                {
                    ForwardingCollector forwarding = new ForwardingCollector(collector, (Transformer) this.primary, 2);
                    Object result = ((DataStream) this.secondary).collect(forwarding, continuation);
                    return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
                }
        }
    }

    /**
     * Scans children from fromIndex toward toIndex, excluding toIndex. A child that matches
     * preferredFlags is returned at once. Otherwise the last child that matched acceptableFlags is
     * kept, or null if none did. Example: scanning from 0 to 3 with children 0 and 2 acceptable
     * and none preferred returns child 2.
     */
    public View findNextFocusView(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        ChildLayout layoutManager = (ChildLayout) this.secondary;
        int parentStart = layoutManager.startBound();
        int parentEnd = layoutManager.endBound();
        // Works in either direction. If toIndex equals fromIndex, the loop runs zero times and
        // null is returned.
        int step = toIndex > fromIndex ? 1 : -1;
        View view = null;
        for (int index = fromIndex; index != toIndex; index += step) {
            View child = layoutManager.childAt(index);
            int childStart = layoutManager.childStart(child);
            int childEnd = layoutManager.childEnd(child);
            // The one BoundFlags in primary is reused and overwritten for each child. All four
            // bounds and the mask must be set before matches() is read.
            BoundFlags boundFlags = (BoundFlags) this.primary;
            boundFlags.parentStart = parentStart;
            boundFlags.parentEnd = parentEnd;
            boundFlags.childStart = childStart;
            boundFlags.childEnd = childEnd;
            // A zero flag set skips its test entirely. Passing 0 for preferredFlags therefore
            // makes the scan return only the last acceptable child.
            if (preferredFlags != 0) {
                boundFlags.mask = preferredFlags;
                if (boundFlags.matches()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                boundFlags.mask = acceptableFlags;
                if (boundFlags.matches()) {
                    view = child;
                }
            }
        }
        return view;
    }

    /**
     * Returns the work_spec_id of every dependency row whose prerequisite is the given id, in
     * cursor order. A null column value becomes a null entry rather than being skipped.
     */
    public ArrayList getDependentWorkIds(String prerequisiteId) {
        BoundQuery query = BoundQuery.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        // A null id is bound as SQL NULL. In standard SQL a comparison with = against NULL matches
        // no rows, so the result is then an empty list.
        if (prerequisiteId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, prerequisiteId);
        }
        WorkDatabase database = (WorkDatabase_Impl) this.secondary;
        database.b();
        Cursor cursor = database.m(query, null);
        try {
            // The list is sized from the cursor's row count, so it does not have to grow while
            // rows are added.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public StreamExtractor createExtractor(Object... args) {
        Constructor constructor = null;
        // The AtomicBoolean in primary records that the plugin class could not be found. Once it
        // is set, later calls skip the lookup and return null. Holding its lock keeps the lookup
        // and the flag update together for concurrent callers.
        synchronized (((AtomicBoolean) this.primary)) {
            if (!((AtomicBoolean) this.primary).get()) {
                try {
                    // Every call that reaches this point loads the constructor again, because the
                    // result is kept only in a local variable.
                    constructor = ((PluginLoader) this.secondary).loadConstructor();
                } catch (ClassNotFoundException unused) {
                    ((AtomicBoolean) this.primary).set(true);
                } catch (Exception e) {
                    // Failures other than a missing class are wrapped and rethrown, and the flag
                    // stays false, so a later call tries the lookup again.
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        // Null here means the class is missing, found either on this call or on an earlier one.
        if (constructor == null) {
            return null;
        }
        try {
            // args go to the constructor as given. A wrong argument list or a throwing constructor
            // surfaces as IllegalStateException.
            return (StreamExtractor) constructor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    /**
     * Tests a single view with the same BoundFlags setup as findNextFocusView, but against the
     * fixed mask 24579 and without a scan.
     */
    public boolean isFocusAvailable(View view) {
        ChildLayout layoutManager = (ChildLayout) this.secondary;
        int parentStart = layoutManager.startBound();
        int parentEnd = layoutManager.endBound();
        int childStart = layoutManager.childStart(view);
        int childEnd = layoutManager.childEnd(view);
        BoundFlags boundFlags = (BoundFlags) this.primary;
        boundFlags.parentStart = parentStart;
        boundFlags.parentEnd = parentEnd;
        boundFlags.childStart = childStart;
        boundFlags.childEnd = childEnd;
        boundFlags.mask = 24579;
        return boundFlags.matches();
    }

    public void onTracksReceived(MultiRoleHolder multiRoleHolder) {
        int supported;
        // TimeRange.DEFAULT is used when the session description has no range attribute.
        TimeRange range = TimeRange.DEFAULT;
        String rangeAttribute = ((SessionDescription) multiRoleHolder.secondary).attributes.get("range");
        RtspClient client = (RtspClient) this.primary;
        if (rangeAttribute != null) {
            // A malformed range fails the whole session before any track is built or any loader is
            // started.
            try {
                range = TimeRange.parse(rangeAttribute);
            } catch (ParserException e) {
                client.sessionListener.onFailure("SDP format error.", e);
                return;
            }
        }
        Uri uri = client.uri;
        FixedListBuilder builder = new FixedListBuilder();
        for (int i = 0; i < ((SessionDescription) multiRoleHolder.secondary).mediaList.size(); i++) {
            MediaDescription media = ((SessionDescription) multiRoleHolder.secondary).mediaList.get(i);
            // The encoding is upper-cased before the switch, so the labels match however the
            // description spelled it; for example h264 is matched as H264.
            String encoding = AsciiText.toUpperCase(media.rtpMap.encoding);
            // Only tracks with a supported encoding are kept.
            switch (encoding) {
                case "MPEG4-GENERIC":
                case "H264":
                case "H265":
                case "VP8":
                case "VP9":
                case "AMR-WB":
                case "MP4V-ES":
                case "H263-1998":
                case "H263-2000":
                case "PCMU":
                case "PCMA":
                case "L8":
                case "L16":
                case "AC3":
                case "MP4A-LATM":
                case "OPUS":
                case "AMR":
                    supported = 1;
                    break;
                default:
                    supported = 0;
                    break;
            }
            if (supported != 0) {
                // Each kept track becomes a TrackInfo that pairs the session info from
                // multiRoleHolder.primary with its media description and the client's URI.
                builder.add(new TrackInfo((SessionInfo) multiRoleHolder.primary, media, uri));
            }
        }
        ArrayFixedList trackList = builder.build();
        Relay relay = client.sessionListener;
        // If no track survives the filter, failure is reported and the period gets no loaders.
        if (trackList.isEmpty()) {
            relay.onFailure("No playable track.", null);
            return;
        }
        int i = 0;
        RtspPeriod period;
        // Starts one TrackLoader per kept track, in list order, with the list index as its number.
        // After the loop, period holds relay.target for the timeline update below.
        while (true) {
            int size = trackList.size();
            period = (RtspPeriod) relay.target;
            if (i >= size) {
                break;
            }
            TrackInfo trackGroupInfo = (TrackInfo) trackList.get(i);
            TrackLoader loader = new TrackLoader(period, trackGroupInfo, i, period.dataFactory);
            period.loaders.add(loader);
            loader.start();
            i++;
        }
        ValueBox box = RtspPeriod.sessionHolder(period);
        long start = range.start;
        long end = range.end;
        // Duration is end minus start, converted to microseconds.
        long durationUs = Platform.toMicros(end - start);
        RtspSource source = (RtspSource) box.value;
        source.durationUs = durationUs;
        // seekable and live are exact opposites. Both depend only on whether end holds the unset
        // marker, so an open-ended range is treated as live and cannot be seeked.
        source.seekable = !(end == -9223372036854775807L);
        source.live = end == -9223372036854775807L;
        // The timeline is refreshed only after duration, seekable, live and placeholder are all
        // set, so the refresh sees the final values.
        source.placeholder = false;
        source.refreshTimeline();
        // tracksReady is set last, after the loaders have started and the timeline has been
        // updated.
        client.tracksReady = true;
    }

    public void onOptionsResponse(Relay response)
    {
        RtspClient client = (RtspClient) this.primary;
        // onPlayResponse assigns keepAlive. Once it is non-null, OPTIONS replies are ignored and
        // no DESCRIBE is sent.
        if (client.keepAlive != null) {
            return;
        }
        FixedList set = (FixedList) response.target;
        // An empty method list is read as carrying no information, and DESCRIBE is still sent. A
        // non-empty list without the value 2 fails the session with the DESCRIBE message.
        if (!set.isEmpty() && !set.contains(2)) {
            client.sessionListener.onFailure("DESCRIBE not supported.", null);
            return;
        }
        client.sender.sendDescribe(client.uri, client.sessionId);
    }

    public void onResumeComplete() {
        RtspClient client = (RtspClient) this.primary;
        // Must be called in state 2. It moves the client back to state 1 and clears resumePending
        // before any stored seek is replayed.
        Checks.checkState(client.state == 2);
        client.state = 1;
        client.resumePending = false;
        long pendingSeekUs = client.pendingSeekUs;
        // A seek stored while resuming is replayed here, converted from microseconds to
        // milliseconds. The unset marker means no seek was stored.
        if (pendingSeekUs != -9223372036854775807L) {
            client.seekTo(Platform.toMillis(pendingSeekUs));
        }
    }

    public void onPlayResponse(TaggedHandler task)
    {
        RtspClient client = (RtspClient) this.primary;
        int state = client.state;
        // Accepts state 1 or 2 and always leaves state 2, so a repeated play response passes the
        // check.
        Checks.checkState(state == 1 || state == 2);
        client.state = 2;
        // Only the first play response creates a keep-alive. Its delay is half the session
        // timeout; for example, a 60000 ms timeout gives a 30000 ms delay.
        if (client.keepAlive == null) {
            long delay = client.sessionTimeoutMs / 2;
            KeepAlive keepAlive = new KeepAlive(client, delay);
            client.keepAlive = keepAlive;
            // The started flag stops the same keep-alive from being posted twice.
            if (!keepAlive.started) {
                keepAlive.started = true;
                keepAlive.handler.postDelayed(keepAlive, delay);
            }
        }
        // -9223372036854775807L marks an unset time.
        client.pendingSeekUs = -9223372036854775807L;
        Relay relay = client.playbackListener;
        // task is the play response built by the kind 25 constructor: secondary is the TimeRange
        // and primary the per-track timings.
        long startUs = Platform.toMicros(((TimeRange) task.secondary).start);
        FixedList timings = (FixedList) task.primary;
        relay.getClass();
        // Collects the URI path of every track named in the response. checkNotNull rejects a track
        // URI that has no path.
        ArrayList paths = new ArrayList(timings.size());
        for (int i = 0; i < timings.size(); i++) {
            String path = ((TrackTiming) timings.get(i)).uri.getPath();
            Checks.checkNotNull(path);
            paths.add(path);
        }
        int loaderIndex = 0;
        RtspPeriod period;
        // Any load whose URI path is missing from the response makes the source non-seekable. If a
        // seek is in progress, that seek is abandoned and loading is restarted.
        while (true) {
            period = (RtspPeriod) relay.target;
            if (loaderIndex >= RtspPeriod.loadInfos(period).size()) {
                break;
            }
            if (!paths.contains(RtspPeriod.loadInfos(period).get(loaderIndex).uri().getPath())) {
                RtspSource source = (RtspSource) RtspPeriod.sessionHolder(period).value;
                source.seekable = false;
                source.refreshTimeline();
                if (RtspPeriod.isSeeking(period)) {
                    period.restarting = true;
                    RtspPeriod.clearPendingSeek(period);
                    RtspPeriod.resumeLoading(period);
                    RtspPeriod.maybeNotify(period);
                }
            }
            loaderIndex++;
        }
        for (int i = 0; i < timings.size(); i++) {
            TrackTiming playbackInfo = (TrackTiming) timings.get(i);
            Uri trackUri = playbackInfo.uri;
            DataLoadable loadable = null;
            // Finds the first non-cancelled loader whose URI equals the track URI exactly; this is
            // stricter than the path test above. A track with no such loader is skipped.
            for (int j = 0; j < period.loaders.size(); j++) {
                if (!period.loaders.get(j).cancelled) {
                    LoadInfo info = period.loaders.get(j).loadInfo;
                    if (info.uri().equals(trackUri)) {
                        loadable = info.loadable;
                        break;
                    }
                }
            }
            if (loadable != null) {
                long timestamp = playbackInfo.timestamp;
                // An unset RTP timestamp is not applied, but the sequence number below is applied
                // either way.
                if (timestamp != -9223372036854775807L) {
                    PacketReader reader = loadable.reader;
                    // Starting values are written only into readers that have not started, so a
                    // later play response cannot rewrite them mid-stream.
                    if (!reader.started) {
                        loadable.reader.firstTimestamp = timestamp;
                    }
                }
                int sequence = playbackInfo.sequence;
                PacketReader reader = loadable.reader;
                if (!reader.started) {
                    loadable.reader.firstSequence = sequence;
                }
                // When the pending seek is the one just requested, each matched loadable records
                // the response's start time and timestamp as its seek point.
                if (RtspPeriod.isSeeking(period) && RtspPeriod.lastSeekUs(period) == RtspPeriod.pendingSeekUs(period)) {
                    loadable.seekTimeUs = startUs;
                    loadable.seekTimestamp = timestamp;
                }
            }
        }
        // If the last requested seek still equals the pending one, the pending state is cleared
        // and loading resumes. Otherwise the pending state is cleared and seekTo is called with
        // pendingSeekUs.
        if (RtspPeriod.isSeeking(period)) {
            if (RtspPeriod.lastSeekUs(period) == RtspPeriod.pendingSeekUs(period)) {
                RtspPeriod.clearPendingSeek(period);
                RtspPeriod.resumeLoading(period);
            } else {
                RtspPeriod.clearPendingSeek(period);
                period.seekTo(RtspPeriod.pendingSeekUs(period));
            }
        } else if (RtspPeriod.startPositionUs(period) != -9223372036854775807L && period.prepared) {
            period.seekTo(RtspPeriod.startPositionUs(period));
            RtspPeriod.maybeNotify(period);
        }
    }

    /**
     * Resets the Holder in secondary before delivering, so its flag and value are cleared before
     * the listener sees this message.
     */
    public void sendMessage(String str) {
        ((Holder) this.secondary).flag = false;
        ((Holder) this.secondary).value = null;
        ((TaggedListener) this.primary).deliver(str);
    }

    /**
     * Rejects a client in state -1, moves it to state 1, stores the session id and timeout from
     * the header, then continues setup. The timeout stored here later sets the keep-alive delay in
     * onPlayResponse.
     */
    public void onSetupResponse(ValueBox box)
    {
        RtspClient client = (RtspClient) this.primary;
        Checks.checkState(client.state != -1);
        client.state = 1;
        SessionHeader header = (SessionHeader) box.value;
        client.sessionId = header.id;
        client.sessionTimeoutMs = header.timeoutMs;
        client.continueSetup();
    }

    /**
     * Code 0 posts a TaggedTask that carries the outcome's value to the target. Any other code
     * posts a TaggedJob that carries only the code, so the value is dropped. Both go through the
     * HandlerExecutor in primary.
     */
    public void onBroadcastReceived(Outcome intent) {
        if (intent.code == 0) {
            ((HandlerExecutor) this.primary).execute(new TaggedTask((ResultTarget) this.secondary, 18, intent.value));
        } else {
            ((HandlerExecutor) this.primary).execute(new TaggedJob(intent.code, 4, (ResultTarget) this.secondary));
        }
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("region", (Region) this.primary);
        // The beacons are added to a new ArrayList, so the bundle gets a list object of its own
        // rather than the source collection itself.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll((Collection) this.secondary);
        bundle.putSerializable("beacons", arrayList);
        return bundle;
    }

    /**
     * Creates the map on first use. Entries are keyed by FieldTag.class, so a second call replaces
     * the earlier value instead of adding one.
     */
    public void registerHandler(FieldTagValue tagValue) {
        if (this.primary == null) {
            this.primary = new HashMap();
        }
        ((HashMap) this.primary).put(FieldTag.class, tagValue);
    }

    @Override
    public void handleKeyEvent(KeyEvent keyEvent, Holder callback) {
        // Only down and up actions are forwarded. Any other action, such as ACTION_MULTIPLE, is
        // reported unhandled at once and never reaches the combiner.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN && keyEvent.getAction() != KeyEvent.ACTION_UP) {
            callback.onHandled(false);
            return;
        }
        // The CharCombiner in primary is fed both down and up events, in the order they arrive.
        Character ch = ((CharCombiner) this.primary).combine(keyEvent.getUnicodeChar());
        int i = keyEvent.getAction() == KeyEvent.ACTION_DOWN ? 0 : 1;
        HashMap map = new HashMap();
        map.put("type", i != 0 ? "keyup" : "keydown");
        map.put("keymap", "android");
        map.put("flags", Integer.valueOf(keyEvent.getFlags()));
        // plainCodePoint is read with meta state 0, giving the character without modifiers, while
        // codePoint uses the event's own meta state.
        map.put("plainCodePoint", Integer.valueOf(keyEvent.getUnicodeChar(0)));
        map.put("codePoint", Integer.valueOf(keyEvent.getUnicodeChar()));
        map.put("keyCode", Integer.valueOf(keyEvent.getKeyCode()));
        map.put("scanCode", Integer.valueOf(keyEvent.getScanCode()));
        map.put("metaState", Integer.valueOf(keyEvent.getMetaState()));
        map.put("character", ch.toString());
        map.put("source", Integer.valueOf(keyEvent.getSource()));
        map.put("deviceId", Integer.valueOf(keyEvent.getDeviceId()));
        map.put("repeatCount", Integer.valueOf(keyEvent.getRepeatCount()));
        // The caller's callback is wrapped twice, with tags 17 and then 22, before the map is sent
        // over the sender's link.
        TaggedCallback handledCallback = new TaggedCallback(callback, 17);
        ((KeyEventSender) this.secondary).link.send(map, new TaggedCallback(handledCallback, 22));
    }

    @Override
    public void handleTransportPacket(ByteReader data) {
        // The first byte must be 0, the table id of a program association section in MPEG
        // transport streams. Any other table is ignored.
        if (data.readUnsignedByte() != 0) {
            return;
        }
        // The top bit of the next byte is the section syntax indicator. A section without it is
        // skipped.
        if ((data.readUnsignedByte() & 0x80) == 0) {
            return;
        }
        // Skips the rest of the section header, leaving 4-byte program entries. For example, 12
        // remaining bytes give 3 entries, and a leftover below 4 bytes is ignored.
        data.skip(6);
        int entryCount = data.remaining() / 4;
        TsDemuxer demuxer = (TsDemuxer) this.primary;
        for (int i = 0; i < entryCount; i++) {
            BitReader bits = (BitReader) this.secondary;
            data.read(bits.data, 0, 4);
            // The 4-byte BitReader in secondary is refilled and rewound for each entry, so the bit
            // reads below start from the entry's first byte.
            bits.setPosition(0);
            // Each entry is a 16-bit program number, 3 reserved bits and a 13-bit PID.
            int programNumber = bits.readBits(16);
            bits.skipBits(3);
            // Program number 0 carries a network PID, which is skipped rather than registered as a
            // table reader.
            if (programNumber == 0) {
                bits.skipBits(13);
            } else {
                int pid = bits.readBits(13);
                // A PID that already has a reader is left alone, so a repeated table neither
                // replaces readers nor raises remainingTables again.
                if (demuxer.readers.get(pid) == null) {
                    demuxer.readers.put(pid, new SectionWrapper(new TableReader(demuxer, pid)));
                    demuxer.remainingTables++;
                }
            }
        }
        // Unless mode is 2, the reader on PID 0 is removed after one table, so later association
        // tables are not parsed.
        if (demuxer.mode != 2) {
            demuxer.readers.remove(0);
        }
    }

    @Override
    public Object interceptMessage(PendingTask task) {
        MessengerClient client = (MessengerClient) this.secondary;
        client.getClass();
        // A successful task whose result bundle has the key google.messenger is replaced by a new
        // send of the bundle in primary, continued with InlineExecutor and ResultMapper. Failed
        // tasks and results without that key are returned unchanged.
        if (task.isSuccessful()) {
            BaseBundle bundle = (Bundle) task.getResult();
            if (bundle != null && bundle.containsKey("google.messenger")) {
                task = client.send((Bundle) this.primary).continueWith(InlineExecutor.INSTANCE, ResultMapper.INSTANCE);
            }
        }
        return task;
    }

    @Override
    public void onResult(Object obj) {
        // Moves the camera to CONFIGURED only when configMonitor.mode is 2 and the camera is
        // OPENED. The result object itself is not read.
        if (((CameraCore) this.primary).configMonitor.mode == 2 && ((CameraCore) this.primary).state == CameraState.OPENED) {
            ((CameraCore) this.primary).moveTo(CameraState.CONFIGURED);
        }
    }

    @Override
    public void e(ArrayList list)
    {
        // Inserts list at index 0 of the list in secondary and sends the combined list through the
        // handler in primary. The same list object is changed in place, so each call adds another
        // entry at the front.
        ArrayList wrapped = (ArrayList) this.secondary;
        wrapped.add(0, list);
        ((TaggedHandler) this.primary).sendEncodedMessage(wrapped);
    }

    @Override
    public void onLoadCompleted(TimestampShift timestampShift, OutputSink output, TrackIds trackIds) {
    }

    @Override
    public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
        RelativePadding padding = (RelativePadding) this.primary;
        // start and end are the stored relative paddings. Insets are added to them rather than to
        // the current padding, so repeated inset passes do not pile up.
        int start = padding.start;
        int end = padding.end;
        Holder holder = (Holder) this.secondary;
        InsetsImpl impl = insets.impl;
        InsetValues systemBars = impl.getInsets(519);
        InsetValues gestureInsets = impl.getInsets(32);
        int topInset = systemBars.top;
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) holder.value;
        bottomSheetBehavior.w = topInset;
        // In right-to-left layouts, start padding goes to the right side and end padding to the
        // left. Example: start 16, end 8 and a left inset of 24 in RTL give paddingLeft 8 + 24 =
        // 32.
        boolean rtl = Layouts.isRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean adjustBottom = bottomSheetBehavior.o;
        if (adjustBottom) {
            // Bottom padding becomes the stored bottom padding plus the system bottom inset.
            paddingBottom = (bottomSheetBehavior.v = insets.systemBottom()) + padding.bottom;
        }
        boolean adjustLeft = bottomSheetBehavior.p;
        int left = systemBars.left;
        if (adjustLeft) {
            paddingLeft = (rtl ? end : start) + left;
        }
        boolean adjustRight = bottomSheetBehavior.q;
        int right = systemBars.right;
        if (adjustRight) {
            paddingRight = (rtl ? start : end) + right;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginsChanged = false;
        // Each margin is written only when its flag is on and its value differs. setLayoutParams,
        // which requests a new layout, is called only if at least one margin changed.
        if (bottomSheetBehavior.s && marginLayoutParams.leftMargin != left) {
            marginLayoutParams.leftMargin = left;
            marginsChanged = true;
        }
        if (bottomSheetBehavior.t && marginLayoutParams.rightMargin != right) {
            marginLayoutParams.rightMargin = right;
            marginsChanged = true;
        }
        if (bottomSheetBehavior.u && marginLayoutParams.topMargin != systemBars.top) {
            marginLayoutParams.topMargin = systemBars.top;
            marginsChanged = true;
        }
        if (marginsChanged) {
            view.setLayoutParams(marginLayoutParams);
        }
        // The top padding keeps its current value; only left, right and bottom come from the
        // insets.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        boolean flag = holder.flag;
        if (flag) {
            bottomSheetBehavior.m = gestureInsets.bottom;
        }
        if (adjustBottom || flag) {
            bottomSheetBehavior.I();
        }
        return insets;
    }

    @Override
    public void i(RuntimeException runtimeException) {
        // Turns the exception into a list with ErrorLists.wrap and sends it by the same path that
        // e uses.
        ArrayList wrapped = ErrorLists.wrap(runtimeException);
        ((TaggedHandler) this.primary).sendEncodedMessage(wrapped);
    }

    @Override
    public void sendEncodedMessage(Object obj) {
        // Encodes obj with the codec of the MessageLink held in primary's secondary slot, then
        // hands the bytes to the ByteReply in secondary.
        ByteBuffer buffer = ((MessageEncoder) ((MessageLink) ((MultiRoleHolder) this.primary).secondary).codec).encode(obj);
        ((ByteReply) this.secondary).send(buffer);
    }

    public void appendParam(Object value, String name) {
        // Stores name=value. The value goes through String.valueOf, so null becomes the text null.
        // toString for kind 8 joins these entries.
        String entry = Text.concat(name, "=", String.valueOf(value));
        ((ArrayList) this.secondary).add(entry);
    }

    public FieldSpec buildRequest()
    {
        Map map;
        // With nothing registered, the shared empty map is used. Otherwise the map is copied into
        // an unmodifiable snapshot, so later registerHandler calls do not change a FieldSpec that
        // has already been built.
        if (this.primary == null) {
            map = Collections.EMPTY_MAP;
        } else {
            map = Collections.unmodifiableMap(new HashMap<>((HashMap) this.primary));
        }
        return new FieldSpec((String) this.secondary, map);
    }

    public void clear()
    {
        // Drops both slots. After this, buildRequest uses the empty map and a null name until the
        // slots are set again.
        this.secondary = null;
        this.primary = null;
    }

    public void dispatchActivityCreated(Fragment fragment, Bundle bundle, boolean recursive)
    {
        // Follows the same order as dispatchViewDestroyed: forward through x_3 with recursive
        // true, then notify each holder. The bundle is passed on unchanged at both steps.
        Params.requireNotNull(fragment, "f");
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment parent = fragmentManager.x_3;
        if (parent != null) {
            parent.f().n.dispatchActivityCreated(fragment, bundle, true);
        }
        for (androidx.fragment.app.G_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.G_2>) this.primary) {
            if (recursive) {
                holder.getClass();
            }
            holder.a.onFragmentActivityCreated(fragmentManager, fragment, bundle);
        }
    }

    public void dispatchAttached(Fragment fragment, boolean recursive)
    {
        Params.requireNotNull(fragment, "f");
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        // Reads fragmentManager.v.Y before forwarding, so every holder receives the same value,
        // which is passed as the listener's context argument.
        androidx.fragment.app.C_2 context = fragmentManager.v.Y;
        Fragment parent = fragmentManager.x_3;
        if (parent != null) {
            parent.f().n.dispatchAttached(fragment, true);
        }
        for (androidx.fragment.app.G_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.G_2>) this.primary) {
            if (recursive) {
                holder.getClass();
            }
            holder.a.onFragmentAttached(fragmentManager, fragment, context);
        }
    }

    @Override
    public void onMethodCall(CallInfo call, CallResult result)
    {
        Slot slot = (Slot) this.primary;
        // Without a responder set, replies at once with whatever map secondary holds. The kind 9
        // constructor makes that an empty HashMap.
        if (((ResponderSet) slot.content) == null) {
            ((ReplyResult) result).success((Map) this.secondary);
            return;
        }
        // getKeyboardState refreshes secondary with an unmodifiable view of the first responder's
        // pressed keys, so that view follows later changes to the map. Any other method name gets
        // notImplemented.
        if (call.method.equals("getKeyboardState")) {
            try {
                this.secondary = Collections.unmodifiableMap(((KeyStateResponder) ((ResponderSet) slot.content).responders[0]).pressedKeys);
            } catch (IllegalStateException e) {
                ((ReplyResult) result).error("error", e.getMessage(), null);
            }
            ((ReplyResult) result).success((Map) this.secondary);
            return;
        }
        ((ReplyResult) result).notImplemented();
    }

    public void dispatchCreated(Fragment fragment, Bundle bundle, boolean recursive)
    {
        // Same forward-then-notify order as the other dispatch methods, with the bundle given to
        // both the forwarded call and each holder.
        Params.requireNotNull(fragment, "f");
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment parent = fragmentManager.x_3;
        if (parent != null) {
            parent.f().n.dispatchCreated(fragment, bundle, true);
        }
        for (androidx.fragment.app.G_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.G_2>) this.primary) {
            if (recursive) {
                holder.getClass();
            }
            holder.a.onFragmentCreated(fragmentManager, fragment, bundle);
        }
    }

    public void dispatchDestroyed(Fragment fragment, boolean recursive)
    {
        // Forwards through x_3 with recursive true, then calls onFragmentDestroyed on each holder
        // in the snapshot.
        Params.requireNotNull(fragment, "f");
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment parent = fragmentManager.x_3;
        if (parent != null) {
            parent.f().n.dispatchDestroyed(fragment, true);
        }
        for (androidx.fragment.app.G_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.G_2>) this.primary) {
            if (recursive) {
                holder.getClass();
            }
            holder.a.onFragmentDestroyed(fragmentManager, fragment);
        }
    }

    public void dispatchDetached(Fragment fragment, boolean recursive)
    {
        // Detach uses the same order: the forwarded call through x_3 comes before the local
        // holders are told.
        Params.requireNotNull(fragment, "f");
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment parent = fragmentManager.x_3;
        if (parent != null) {
            parent.f().n.dispatchDetached(fragment, true);
        }
        for (androidx.fragment.app.G_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.G_2>) this.primary) {
            if (recursive) {
                holder.getClass();
            }
            holder.a.onFragmentDetached(fragmentManager, fragment);
        }
    }

    public void dispatchPaused(Fragment fragment, boolean recursive)
    {
        // Pause events follow the usual order: forward through x_3 first, then notify every holder
        // whatever recursive is.
        Params.requireNotNull(fragment, "f");
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment parent = fragmentManager.x_3;
        if (parent != null) {
            parent.f().n.dispatchPaused(fragment, true);
        }
        for (androidx.fragment.app.G_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.G_2>) this.primary) {
            if (recursive) {
                holder.getClass();
            }
            holder.a.onFragmentPaused(fragmentManager, fragment);
        }
    }

    public void dispatchPreAttached(Fragment fragment, boolean recursive)
    {
        Params.requireNotNull(fragment, "f");
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        // Like dispatchAttached, reads fragmentManager.v.Y once before forwarding and gives it to
        // every holder.
        androidx.fragment.app.C_2 context = fragmentManager.v.Y;
        Fragment parent = fragmentManager.x_3;
        if (parent != null) {
            parent.f().n.dispatchPreAttached(fragment, true);
        }
        for (androidx.fragment.app.G_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.G_2>) this.primary) {
            if (recursive) {
                holder.getClass();
            }
            holder.a.onFragmentPreAttached(fragmentManager, fragment, context);
        }
    }

    @Override
    public String toString()
    {
        // Kind 8 prints primary's simple class name followed by the appended entries in braces,
        // for example Foo{a=1, b=2}. Other kinds use Object.toString.
        switch (this.kind) {
            case 8:
                StringBuilder sb = new StringBuilder(100);
                sb.append(this.primary.getClass().getSimpleName());
                sb.append('{');
                ArrayList list = (ArrayList) this.secondary;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    sb.append((String) list.get(i));
                    // Adds a comma separator only between entries, so an empty list prints as
                    // Foo{}.
                    if (i < size - 1) {
                        sb.append(", ");
                    }
                }
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public void dispatchPreCreated(Fragment fragment, Bundle bundle, boolean recursive)
    {
        // Forwards the pre-create event with its bundle through x_3 first, then notifies each
        // holder.
        Params.requireNotNull(fragment, "f");
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment parent = fragmentManager.x_3;
        if (parent != null) {
            parent.f().n.dispatchPreCreated(fragment, bundle, true);
        }
        for (androidx.fragment.app.G_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.G_2>) this.primary) {
            if (recursive) {
                holder.getClass();
            }
            holder.a.onFragmentPreCreated(fragmentManager, fragment, bundle);
        }
    }

    public void dispatchResumed(Fragment fragment, boolean recursive)
    {
        // Resume events are forwarded with recursive true before the local holders are told.
        Params.requireNotNull(fragment, "f");
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment parent = fragmentManager.x_3;
        if (parent != null) {
            parent.f().n.dispatchResumed(fragment, true);
        }
        for (androidx.fragment.app.G_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.G_2>) this.primary) {
            if (recursive) {
                holder.getClass();
            }
            holder.a.onFragmentResumed(fragmentManager, fragment);
        }
    }

    public void dispatchSaveInstanceState(Fragment fragment, Bundle bundle, boolean recursive)
    {
        // The save-state bundle passes unchanged through the forwarded call and to each holder.
        Params.requireNotNull(fragment, "f");
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment parent = fragmentManager.x_3;
        if (parent != null) {
            parent.f().n.dispatchSaveInstanceState(fragment, bundle, true);
        }
        for (androidx.fragment.app.G_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.G_2>) this.primary) {
            if (recursive) {
                holder.getClass();
            }
            holder.a.onFragmentSaveInstanceState(fragmentManager, fragment, bundle);
        }
    }

    public void dispatchStarted(Fragment fragment, boolean recursive)
    {
        // Start events keep the same order: forward through x_3, then notify the holders.
        Params.requireNotNull(fragment, "f");
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment parent = fragmentManager.x_3;
        if (parent != null) {
            parent.f().n.dispatchStarted(fragment, true);
        }
        for (androidx.fragment.app.G_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.G_2>) this.primary) {
            if (recursive) {
                holder.getClass();
            }
            holder.a.onFragmentStarted(fragmentManager, fragment);
        }
    }

    public void dispatchStopped(Fragment fragment, boolean recursive)
    {
        // Stop events keep the same order: forward through x_3, then notify the holders.
        Params.requireNotNull(fragment, "f");
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment parent = fragmentManager.x_3;
        if (parent != null) {
            parent.f().n.dispatchStopped(fragment, true);
        }
        for (androidx.fragment.app.G_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.G_2>) this.primary) {
            if (recursive) {
                holder.getClass();
            }
            holder.a.onFragmentStopped(fragmentManager, fragment);
        }
    }

    public void dispatchViewCreated(Fragment fragment, View view, Bundle bundle, boolean recursive)
    {
        // Both the fragment and the view must be non-null before anything is forwarded.
        Params.requireNotNull(fragment, "f");
        Params.requireNotNull(view, "v");
        FragmentManager fragmentManager = (FragmentManager) this.secondary;
        Fragment parent = fragmentManager.x_3;
        if (parent != null) {
            parent.f().n.dispatchViewCreated(fragment, view, bundle, true);
        }
        for (androidx.fragment.app.G_2 holder : (CopyOnWriteArrayList<androidx.fragment.app.G_2>) this.primary) {
            if (recursive) {
                holder.getClass();
            }
            holder.a.onFragmentViewCreated(fragmentManager, fragment, view, bundle);
        }
    }

    /**
     * General form that takes the arguments in the order secondary, kind, primary.
     */
    public TaggedHandler(Object secondary, int kind, Object primary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Sets the same fields, taking primary before secondary. The boolean is not read.
     */
    public TaggedHandler(Object primary, Object secondary, int kind, boolean ignored) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 21 pairs a new StateTracker with the time source and runs Startup.run() during
     * construction.
     */
    public TaggedHandler(TimeSource timeSource) {
        this.kind = 21;
        this.primary = new StateTracker();
        this.secondary = timeSource;
        Startup.run();
    }

    /**
     * Kind 8 is the description builder: primary is the object being described and secondary the
     * entries added by appendParam.
     */
    public TaggedHandler(Object instance) {
        this.kind = 8;
        this.primary = instance;
        this.secondary = new ArrayList();
    }

    /**
     * Kind 0 is the work dependency query. It keeps the database and builds an EntityAdapter over
     * it.
     */
    public TaggedHandler(WorkDatabase_Impl workDatabase_Impl) {
        this.kind = 0;
        this.secondary = workDatabase_Impl;
        this.primary = new EntityAdapter(workDatabase_Impl, 0);
    }

    /**
     * Kind 12 also installs a TaggedListener on the slot that points back to this instance, before
     * the constructor returns.
     */
    public TaggedHandler(KeyboardHost keyboardHost, Slot slot) {
        this.kind = 12;
        this.secondary = keyboardHost;
        this.primary = slot;
        slot.content = new TaggedListener(this, 29);
    }

    /**
     * Kind 17 is fragment lifecycle dispatch and starts with no holders. A null manager fails
     * before any field is set.
     */
    public TaggedHandler(FragmentManager fragmentManager) {
        this.kind = 17;
        Params.requireNotNull(fragmentManager, "fragmentManager");
        this.secondary = fragmentManager;
        this.primary = new CopyOnWriteArrayList();
    }

    /**
     * Kind 6 is key event forwarding, with a fresh CharCombiner and the sender used by
     * handleKeyEvent.
     */
    public TaggedHandler(KeyEventSender keyEventSender) {
        this.kind = 6;
        this.primary = new CharCombiner();
        this.secondary = keyEventSender;
    }

    /**
     * Kind 9 serves getKeyboardState. It starts with an empty reply map, which is what
     * onMethodCall returns while the slot has no responders.
     */
    public TaggedHandler(Slot slot) {
        this.kind = 9;
        this.primary = slot;
        this.secondary = new HashMap();
    }

    /**
     * Kind 1 pairs the settings with a new LocalStore.
     */
    public TaggedHandler(Settings settings) {
        this.kind = 1;
        LocalStore store = new LocalStore();
        this.secondary = settings;
        this.primary = store;
    }

    /**
     * Kind 25 is the play response that onPlayResponse reads: the range and the per-track timings.
     */
    public TaggedHandler(TimeRange range, ArrayFixedList timings) {
        this.kind = 25;
        this.secondary = range;
        this.primary = FixedList.copyOf(timings);
    }

    /**
     * Kind 16 is the state that toBundle writes: a region and its beacon collection.
     */
    public TaggedHandler(Collection collection, Region region) {
        this.kind = 16;
        synchronized (collection) {
            this.secondary = collection;
        }
        this.primary = region;
    }

    /**
     * Kind 15 keeps only the context; primary stays null.
     */
    public TaggedHandler(Context context) {
        this.kind = 15;
        this.secondary = context;
    }

    /**
     * Kind 10 registers its listener on the flutter/processtext method channel during
     * construction. primary stays null.
     */
    public TaggedHandler(MessageBus messageBus, PackageManager packageManager) {
        this.kind = 10;
        TaggedListener listener = new TaggedListener(this, 25);
        this.secondary = packageManager;
        new CallChannel(messageBus, "flutter/processtext", DefaultCodec.INSTANCE, null).setHandler(listener);
    }

    /**
     * Kind 19 starts with no registered entries, so buildRequest yields the empty map until
     * registerHandler is called.
     */
    public TaggedHandler(String name) {
        this.kind = 19;
        this.primary = null;
        this.secondary = name;
    }

    /**
     * Kind 22 is the focus search. Its BoundFlags starts with mask 0, and every check sets the
     * mask before testing.
     */
    public TaggedHandler(ChildLayout layoutManager) {
        this.kind = 22;
        this.secondary = layoutManager;
        BoundFlags boundFlags = new BoundFlags(0);
        boundFlags.mask = 0;
        this.primary = boundFlags;
    }

    /**
     * Kind 24 is the RTSP response handler for the given client.
     */
    public TaggedHandler(RtspClient client) {
        this.kind = 24;
        this.primary = client;
        this.secondary = Platform.createHandler(null);
    }

    /**
     * Kind 18 parses program association tables. Its 4-byte buffer holds exactly one program
     * entry.
     */
    public TaggedHandler(TsDemuxer demuxer) {
        this.kind = 18;
        this.primary = demuxer;
        this.secondary = new BitReader(new byte[4], 4);
    }

    /**
     * Kind 27 loads extractor plugins. The flag starts false, so the first createExtractor call
     * always tries the lookup.
     */
    public TaggedHandler(PluginLoader pluginLoader) {
        this.kind = 27;
        this.secondary = pluginLoader;
        this.primary = new AtomicBoolean(false);
    }
}
