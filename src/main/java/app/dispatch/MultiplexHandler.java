/*
 * Bundles many unrelated handler roles into one class: an int kind plus one Object payload, where
 * the constructor, or the caller, fixes the payload's type and each method casts payload to the
 * one type it needs. Only the methods that match an instance's payload can be called on it. The
 * roles cover building RTSP request headers, reacting to DASH manifest loads and load errors,
 * parsing MP4-embedded WebVTT cues and BLE advertisement records, and checking permission,
 * Bluetooth and location through a weakly held activity. They also cover text-input plugin state,
 * video player events, forwarding to a MediaCodec, menu and panel callbacks, routing fragment
 * results and a binder call. onLoadCanceled, onLoadCompleted, onLoadError and toString switch on
 * kind as well as casting payload.
 */
package app.dispatch;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.LocationManager;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.camera.core.impl.f0_2;
import androidx.fragment.app.T_2;
import androidx.fragment.app.U_2;

import api.RemoteCall;
import api.ResultListener;
import base.Assert;
import binder.ProxyBase;
import ble.AdRecord;
import buffers.Offsets;
import buffers.TableEntry;
import buffers.TableVector;
import channel.EventOutput;
import channel.StreamListener;
import checks.Params;
import client.CallbackBinder;
import client.Connection;
import client.Parcels;
import client.ServiceClient;
import client.ServiceProxy;
import codec.InputQueue;
import collect.EntryChecks;
import collect.KeyedBuilder;
import collect.ValueMap;
import common.AutofillData;
import compat.CallbackWrapper;
import compat.DelegateImpl;
import compat.ToolbarBar;
import content.PermissionChecks;
import cue.CueBuilder;
import cue.TextCue;
import dash.DashSource;
import dash.IsoDateParser;
import dash.StaleManifestException;
import dash.TimingCallback;
import datasource.CleartextException;
import datasource.SourceException;
import datasource.SourceInput;
import decoder.CryptoData;
import embedding.HostActivity;
import embedding.HostView;
import errors.PlaybackFailure;
import events.Signal;
import flow.ValueCollector;
import flow.ValueStream;
import io.flutter.plugin.editing.f_2;
import io.flutter.plugin.editing.j_2;
import io.flutter.plugin.editing.k;
import io.flutter.plugins.videoplayer.m_2;
import loader.ContentParser;
import loader.LoadListener;
import loader.LoadRunner;
import loader.LoadTask;
import loader.LoaderFault;
import loader.ParsedLoad;
import manifest.Mpd;
import media.MalformedContentException;
import menu.MenuCallback;
import menu.MenuModel;
import menu.PresenterCallback;
import model.TaggedValue;
import parsing.XsDateParser;
import request.RequestData;
import result.ActivityOutcome;
import result.ResultCallback;
import retry.ErrorAction;
import rtsp.Headers;
import rtsp.MediaLoadable;
import rtsp.RtspClient;
import rtsp.StreamSession;
import smooth.ManifestReader;
import smooth.StreamManifest;
import source.LoadInfo;
import subtitle.CueParser;
import subtitle.ParseOptions;
import subtitle.TimedCues;
import support.BoundsTracker;
import support.MapPuts;
import tasks.SuccessCallback;
import tasks.TaskBridge;
import tasks.TaskSource;
import textinput.EditState;
import textinput.InputConfig;
import timing.Descriptor;
import util.ByteCursor;
import util.Helpers;
import util.Sink;
import webvtt.CueInfoBuilder;
import webvtt.CueParsing;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class MultiplexHandler implements ValueStream, LoadListener, CueParser, ResultCallback, StreamListener, RemoteCall, ResultListener, InputQueue, PresenterCallback, MenuCallback, ContentParser, SuccessCallback {
    /**
     * Chooses what the one-int constructor puts in payload and which branch onLoadCanceled,
     * onLoadCompleted, onLoadError and toString take.
     */
    public int kind;
    /**
     * Its type is fixed by the constructor and kind. A method whose cast does not match the actual
     * payload throws ClassCastException.
     */
    public Object payload;

    /**
     * Kinds 9, 13, 26 and 28 get their own payload. Every other kind gets a fresh ByteCursor,
     * which parseSubtitleSamples reads through. Kind 26 gives the KeyedBuilder that addHeader
     * fills, and kind 28 gives the factory that parseManifest uses.
     */
    public MultiplexHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                this.payload = new HashSet();
                return;
            case 13:
                this.payload = new SparseArray();
                return;
            case 26:
                this.payload = new KeyedBuilder(21);
                return;
            case 28:
                try {
                    this.payload = XmlPullParserFactory.newInstance();
                    return;
                } catch (XmlPullParserException e) {
                    // Wraps the checked parser exception in an unchecked one, so callers of this
                    // constructor need not handle it.
                    throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
                }
            default:
                this.payload = new ByteCursor();
                return;
        }
    }

    /**
     * Leaves payload null and ignores the boolean, so the caller must assign payload before
     * calling any method that casts it.
     */
    public MultiplexHandler(int kind, boolean z) {
        this.kind = kind;
    }

    /**
     * Holds the activity weakly, so this handler does not keep it alive. For that reason
     * getActivity can return null later, and every activity helper below checks for that.
     */
    public MultiplexHandler(HostActivity activity) {
        this.kind = 11;
        Params.requireNotNull(activity, "activity");
        this.payload = new WeakReference(activity);
    }

    /**
     * Copies the list, so later changes to the caller's list are not seen. formatClassNames,
     * findByClass and hasInstanceOf expect every element to be an f0_2.
     */
    public MultiplexHandler(List list) {
        this.kind = 7;
        this.payload = new ArrayList(list);
    }

    public MultiplexHandler(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Chains to kind 26 so that payload is a KeyedBuilder before any addHeader call. Headers go in
     * as User-Agent, then CSeq, then Session only when one is given; for example, cseq 3 is stored
     * as the text "3".
     */
    public MultiplexHandler(int cseq, String userAgent, String session) {
        this(26);
        addHeader("User-Agent", userAgent);
        addHeader("CSeq", String.valueOf(cseq));
        if (session != null) {
            addHeader("Session", session);
        }
    }

    /**
     * Joins the simple class names of the handler's list items with " | ". For example, items of
     * classes A and B give "A | B", and an empty list gives an empty string.
     */
    public static String formatClassNames(MultiplexHandler handler) {
        ArrayList arrayList = new ArrayList();
        for (f0_2 item : (ArrayList<f0_2>) handler.payload) {
            arrayList.add(item.getClass().getSimpleName());
        }
        StringBuilder sb = new StringBuilder();
        Iterator it = arrayList.iterator();
        if (it.hasNext()) {
            // The separator is appended only when another name follows, so the result never ends
            // with " | ".
            while (true) {
                sb.append((CharSequence) it.next());
                if (!it.hasNext()) {
                    break;
                }
                sb.append(" | ");
            }
        }
        return sb.toString();
    }

    /**
     * Trims both parts and canonicalises the name. Values under one name pile up in an
     * insertion-ordered list, and duplicates are kept, so two calls with the same name leave one
     * list holding both values.
     */
    public final void addHeader(String rawName, String rawValue) {
        String name = Headers.canonicalName(rawName.trim());
        String value = rawValue.trim();
        KeyedBuilder builder = (KeyedBuilder) this.payload;
        // The entry is checked before anything is written to the map.
        EntryChecks.checkEntry(name, value);
        ValueMap map = builder.map;
        // The first value for a name creates its list, and later values append to that list.
        Collection collection = (Collection) map.get(name);
        if (collection == null) {
            collection = new ArrayList();
            map.put(name, collection);
        }
        collection.add(value);
    }

    public final Headers createHelper() {
        return new Headers(this);
    }

    /**
     * Forwards collection to the payload stream with the collector wrapped in a CollectorAdapter.
     * The suspended marker is passed back unchanged so the coroutine can resume later; any other
     * completion result is reported as Unit.
     */
    @Override
    public final Object delegateSuspend(ValueCollector collector, Continuation<Object> continuation) {
        Object result = ((ValueStream) this.payload).delegateSuspend(new CollectorAdapter(collector, 0), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    /**
     * Returns the first item whose runtime class equals cls exactly, so subclasses do not match,
     * unlike hasInstanceOf. Returns null when no item matches.
     */
    public final f0_2 findByClass(Class cls) {
        Object match;
        Iterator it = ((ArrayList) this.payload).iterator();
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
            if (((f0_2) match).getClass() == cls) {
                break;
            }
        }
        return (f0_2) match;
    }

    /**
     * An index at or past length returns EMPTY instead of throwing. Negative indexes are not
     * checked. Example: index 3, elementSize 4 and offset 16 give position 28.
     */
    public final TableEntry getElement(int index) {
        TableVector vector = (TableVector) this.payload;
        if (index >= vector.length) {
            return TableEntry.EMPTY;
        }
        int position = index * vector.elementSize + vector.offset;
        TaggedValue buffer = (TaggedValue) vector.buffer;
        return new TableEntry(buffer, Offsets.readOffset(buffer, position, vector.elementSize), 1);
    }

    /**
     * Returns null once the activity has been collected, and throws ClassCastException if the
     * payload is not a WeakReference.
     */
    public final Activity getActivity() {
        return (Activity) ((WeakReference) this.payload).get();
    }

    @Override
    public final int getTrackType() {
        // Returns the same constant for every kind.
        return 2;
    }

    /**
     * Returns false when the activity is gone; otherwise the permission check result must equal
     * PERMISSION_GRANTED.
     */
    public final boolean hasCoarseLocationPermission() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        return PermissionChecks.check(activity, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Uses isAssignableFrom, so subclasses and implementors of cls also match. Stops at the first
     * match, and an empty list gives false.
     */
    public final boolean hasInstanceOf(Class cls) {
        Iterator it = ((ArrayList) this.payload).iterator();
        while (it.hasNext()) {
            if (cls.isAssignableFrom(((f0_2) it.next()).getClass())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onLoadCanceled(LoadTask loadTask, long elapsedMs, long durationMs, boolean released) {
        // Kind 3 passes the cancel on to the DashSource. Every other kind only casts the task, so
        // a task that is not a MediaLoadable throws and nothing else happens.
        switch (this.kind) {
            case 3:
                ((DashSource) this.payload).onManifestLoadCanceled((ParsedLoad) loadTask, elapsedMs, durationMs);
                return;
            default:
                MediaLoadable mediaLoadable = (MediaLoadable) loadTask;
                return;
        }
    }

    @Override
    public final void onLoadCompleted(LoadTask loadTask, long elapsedMs, long durationMs) {
        // Kind 3 runs the DASH manifest path: report the load, drop old periods now in the past,
        // reject out-of-sync or stale dynamic manifests with delayed retries, adopt the new
        // manifest, then settle the server clock offset before processing.
        switch (this.kind) {
            case 3:
                ParsedLoad parsedLoad = (ParsedLoad) loadTask;
                DashSource dashSource = (DashSource) this.payload;
                Uri openedUri = parsedLoad.dataSource.lastOpenedUri;
                LoadInfo loadInfo = new LoadInfo(durationMs);
                // The getClass call throws NullPointerException when errorPolicy is null, before
                // any event is sent.
                dashSource.errorPolicy.getClass();
                dashSource.events.loadCompleted(loadInfo, parsedLoad.type);
                Mpd newManifest = (Mpd) parsedLoad.result;
                Mpd oldManifest = dashSource.manifest;
                // Counts the periods of the previous manifest, so the first load counts 0.
                int size = oldManifest == null ? 0 : oldManifest.periods.size();
                long firstStartMs = newManifest.getPeriod(0).startMs;
                int i = 0;
                // Counts old periods that start before the new first period. For example, old
                // starts 0, 10000 and 20000 with a new first start of 10000 give i = 1.
                while (i < size && dashSource.manifest.getPeriod(i).startMs < firstStartMs) {
                    i++;
                }
                manifestCheck:
                {
                    // Only dynamic manifests go through the sync and staleness checks; a static
                    // one skips straight to being adopted.
                    if (newManifest.dynamic) {
                        // When more old periods remain than the new manifest holds, the new
                        // manifest is treated as out of sync and goes down the retry path like a
                        // stale one.
                        if (size - i > newManifest.periods.size()) {
                            Assert.warn("DashMediaSource", "Loaded out of sync manifest");
                        } else {
                            long expired = dashSource.expiredPublishTimeUs;
                            // Publish time is in milliseconds and is scaled by 1000 to compare
                            // with the expired publish time in microseconds. It is accepted when
                            // no expiry is set or it is strictly later, and then the stale counter
                            // resets.
                            if (expired == DashSource.UNSET || newManifest.publishTimeMs * 1000L > expired) {
                                dashSource.staleReloadAttempts = 0;
                                break manifestCheck;
                            }
                            Assert.warn("DashMediaSource", "Loaded stale dynamic manifest: " + newManifest.publishTimeMs + ", " + dashSource.expiredPublishTimeUs);
                        }
                        // Retry with a growing delay until the policy's attempt limit is reached.
                        if (dashSource.staleReloadAttempts++ < dashSource.errorPolicy.minRetryCount(parsedLoad.type)) {
                            // The counter was already incremented, so the first retry waits 0 ms,
                            // the second 1000 ms, and the sixth and later ones 5000 ms because of
                            // the cap.
                            long delay = Math.min((dashSource.staleReloadAttempts - 1) * 1000, 5000);
                            dashSource.handler.postDelayed(dashSource.refreshRunnable, delay);
                            return;
                        }
                        // Once retries run out, the error is only recorded here and no reload is
                        // posted.
                        dashSource.fatalError = new StaleManifestException();
                        return;
                    }
                }
                dashSource.manifest = newManifest;
                // loadPending stays set only if it was already set and the new manifest is
                // dynamic.
                dashSource.loadPending = newManifest.dynamic & dashSource.loadPending;
                // The load start is taken back from its duration, so elapsed 5000 and duration 300
                // give 4700.
                dashSource.loadStartMs = elapsedMs - durationMs;
                dashSource.loadEndMs = elapsedMs;
                // Advances the id base by the number of dropped leading periods, so the remaining
                // periods keep their ids.
                dashSource.firstPeriodId += i;
                // manifestLock guards manifestUri. The URI is compared by reference, so it changes
                // only when this load used the current URI object; the manifest's location wins,
                // and otherwise the last opened URI is used.
                synchronized (dashSource.manifestLock) {
                    if (parsedLoad.dataSpec.uri == dashSource.manifestUri) {
                        Uri location = dashSource.manifest.location;
                        dashSource.manifestUri = location == null ? parsedLoad.dataSource.lastOpenedUri : location;
                    }
                }
                // A static manifest, or a dynamic one whose clock offset is already known, is
                // processed at once; otherwise the offset must be found first.
                if (!dashSource.manifest.dynamic || dashSource.realtimeOffsetMs != DashSource.UNSET) {
                    dashSource.processManifest(true);
                    return;
                }
                Descriptor timing = dashSource.manifest.utcTiming;
                if (timing != null) {
                    String scheme = timing.scheme;
                    // Direct schemes carry the server time inline. For example, a parsed value of
                    // 1000000 with loadEndMs 400000 gives an offset of 600000. A parse failure
                    // goes to onTimingError, and the manifest is not processed on that path.
                    if (Helpers.equal(scheme, "urn:mpeg:dash:utc:direct:2014") || Helpers.equal(scheme, "urn:mpeg:dash:utc:direct:2012")) {
                        try {
                            dashSource.realtimeOffsetMs = Helpers.parseDateTime(timing.value) - dashSource.loadEndMs;
                            dashSource.processManifest(true);
                        } catch (MalformedContentException e) {
                            dashSource.onTimingError(e);
                        }
                        return;
                    }
                    if (Helpers.equal(scheme, "urn:mpeg:dash:utc:http-iso:2014") || Helpers.equal(scheme, "urn:mpeg:dash:utc:http-iso:2012")) {
                        // The http-iso and http-xsdate branches differ only in their parser. Each
                        // fetches timing.value as a URL, and TimingCallback receives the result
                        // once the load has been reported as started.
                        IsoDateParser isoParser = new IsoDateParser();
                        ParsedLoad timingLoad = new ParsedLoad(dashSource.dataSource, Uri.parse(timing.value), 5, isoParser);
                        TimingCallback timingCallback = new TimingCallback(dashSource);
                        long startedMs = dashSource.loader.startLoading(timingLoad, timingCallback, 1);
                        dashSource.events.loadStarted(new LoadInfo(timingLoad.loadTaskId, timingLoad.dataSpec, startedMs), timingLoad.type, -1, null, 0, null, DashSource.UNSET, DashSource.UNSET);
                        return;
                    }
                    if (Helpers.equal(scheme, "urn:mpeg:dash:utc:http-xsdate:2014") || Helpers.equal(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                        XsDateParser xsDateParser = new XsDateParser();
                        ParsedLoad timingLoad = new ParsedLoad(dashSource.dataSource, Uri.parse(timing.value), 5, xsDateParser);
                        TimingCallback timingCallback = new TimingCallback(dashSource);
                        long startedMs = dashSource.loader.startLoading(timingLoad, timingCallback, 1);
                        dashSource.events.loadStarted(new LoadInfo(timingLoad.loadTaskId, timingLoad.dataSpec, startedMs), timingLoad.type, -1, null, 0, null, DashSource.UNSET, DashSource.UNSET);
                        return;
                    }
                    if (Helpers.equal(scheme, "urn:mpeg:dash:utc:ntp:2014") || Helpers.equal(scheme, "urn:mpeg:dash:utc:ntp:2012")) {
                        dashSource.loadNtpOffset();
                        return;
                    }
                    // Any other scheme is reported as a timing error, and the manifest is not
                    // processed here.
                    dashSource.onTimingError(new IOException("Unsupported UTC timing scheme"));
                    return;
                }
                // A manifest without a timing element falls back to NTP.
                dashSource.loadNtpOffset();
                return;
            default:
                MediaLoadable mediaLoadable = (MediaLoadable) loadTask;
                return;
        }
    }

    @Override
    public final ErrorAction onLoadError(LoadTask loadTask, long elapsedMs, long durationMs, IOException iOException, int errorCount) {
        long retryDelay;
        // Kind 3 decides whether a DASH manifest load is retried. Every other kind reports the
        // error to the RTSP side and never retries.
        switch (this.kind) {
            case 3:
                ParsedLoad parsedLoad = (ParsedLoad) loadTask;
                DashSource dashSource = (DashSource) this.payload;
                Uri openedUri = parsedLoad.dataSource.lastOpenedUri;
                LoadInfo loadInfo = new LoadInfo(durationMs);
                dashSource.errorPolicy.getClass();
                retry:
                {
                    // Malformed content, missing files, cleartext refusals and loader faults skip
                    // the retry path.
                    if (!(iOException instanceof MalformedContentException) && !(iOException instanceof FileNotFoundException) && !(iOException instanceof CleartextException) && !(iOException instanceof LoaderFault)) {
                        Throwable th = iOException;
                        // Walks the cause chain. A SourceException with reason 2008 anywhere in it
                        // makes the error fatal; reaching the end of the chain gives the delay
                        // instead, so errorCount 1 waits 0 ms, errorCount 3 waits 2000 ms, and the
                        // delay caps at 5000 ms.
                        while (true) {
                            if (th == null) {
                                retryDelay = Math.min((errorCount - 1) * 1000, 5000);
                                break retry;
                            }
                            if ((th instanceof SourceException) && ((SourceException) th).reason == 2008) {
                                break;
                            }
                            th = th.getCause();
                        }
                    }
                    // Reached only by the fatal paths, which mark the result as no retry.
                    retryDelay = DashSource.UNSET;
                }
                ErrorAction action;
                if (retryDelay == DashSource.UNSET) {
                    action = LoadRunner.FATAL_NO_RETRY;
                } else {
                    action = new ErrorAction(0, retryDelay, false);
                }
                // The load is reported as canceled exactly when the chosen action is not a retry.
                boolean canceled = !action.isRetry();
                dashSource.events.loadError(loadInfo, parsedLoad.type, iOException, canceled);
                return action;
            default:
                MediaLoadable mediaLoadable = (MediaLoadable) loadTask;
                // A closed session swallows the error. Otherwise the error is wrapped in a
                // PlaybackFailure and sent to the session listener, which is cast to RtspClient.
                if (!((StreamSession) this.payload).closed) {
                    RtspClient.dispatchError((RtspClient) ((StreamSession) this.payload).listener, new PlaybackFailure(iOException));
                }
                return LoadRunner.NO_RETRY;
        }
    }

    /**
     * Closes the action menu whatever allClosing says.
     */
    @Override
    public final void onMenuPrepared(MenuModel menuModel, boolean allClosing) {
        ((DelegateImpl) this.payload).closeActionMenu(menuModel);
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        // Always false, so the selection is left to other handlers.
        return false;
    }

    @Override
    public final boolean onPanelOpened(MenuModel menuModel) {
        // The window callback is told only when the window has one; true is returned either way.
        Window.Callback callback = ((DelegateImpl) this.payload).window.getCallback();
        if (callback == null) {
            return true;
        }
        callback.onMenuOpened(108, menuModel);
        return true;
    }

    @Override
    public final void onResult(Object obj) {
        ActivityOutcome outcome = (ActivityOutcome) obj;
        T_2 fragmentManager = (U_2) this.payload;
        androidx.fragment.app.O_2 launchInfo = (androidx.fragment.app.O_2) fragmentManager.E_3.pollFirst();
        if (launchInfo == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
        } else {
            String who = launchInfo.X;
            androidx.fragment.app.x_2 fragment = fragmentManager.c.e(who);
            if (fragment == null) {
                Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
            } else {
                int resultCode = outcome.resultCode;
                fragment.m(launchInfo.Y, resultCode, outcome.data);
            }
        }
    }

    @Override
    public final void onResultVoid(Object obj) {
        Void result = (Void) obj;
        ((TaskSource) ((TaskBridge) this.payload).source).task.complete();
    }

    @Override
    public final void openPanel(MenuModel menuModel) {
        ToolbarBar toolbarBar = (ToolbarBar) this.payload;
        boolean overflowShowing = toolbarBar.decorToolbar.toolbar.isOverflowShowing();
        CallbackWrapper callbackWrapper = toolbarBar.windowCallback;
        if (overflowShowing) {
            callbackWrapper.onPanelClosed(108, menuModel);
        } else if (callbackWrapper.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menuModel)) {
            callbackWrapper.onMenuOpened(108, menuModel);
        }
    }

    /**
     * Reads length-prefixed records from the payload bytes starting at i: a length byte, then a
     * type byte, then data. The loop body runs at least once even when i is already at limit.
     */
    public final void parseEntries(ArrayList arrayList, int i, int limit) {
        AdRecord record;
        byte length;
        do {
            byte[] data = (byte[]) this.payload;
            record = null;
            // Stops at the first record that has fewer than two bytes left or a length of 0 or
            // less. Because Java bytes are signed, a length byte of 128 or more reads as negative
            // and also stops the parse.
            if (data.length - i >= 2 && (length = data[i]) > 0) {
                byte type = data[i + 1];
                int dataStart = i + 2;
                if (dataStart < data.length) {
                    record = new AdRecord();
                    int end = i + length;
                    record.end = end;
                    // Clamps end to the last valid index when the record claims more bytes than
                    // remain.
                    if (end >= data.length) {
                        record.end = data.length - 1;
                    }
                    record.type = type;
                    record.length = length;
                    record.dataStart = dataStart;
                }
            }
            if (record == null) {
                break;
            }
            // The length covers the type byte and the data but not itself, hence the +1. For
            // example, bytes 02 01 06 at i 0 give type 1, dataStart 2 and end 2, and the next
            // record starts at 3.
            i += record.length + 1;
            arrayList.add(record);
        } while (i < limit);
    }

    public final void parseHeaders(List list) {
        // Splits each line at its first colon plus at most one whitespace character and skips
        // lines with no colon; for example, "CSeq: 2" adds CSeq with 2.
        for (int i = 0; i < list.size(); i++) {
            String line = (String) list.get(i);
            String[] split = line.split(":\\s?", 2);
            if (split.length == 2) {
                addHeader(split[0], split[1]);
            }
        }
    }

    /**
     * Makes a new pull parser from the shared factory on each call. A null encoding lets the
     * parser detect it, and XML errors are rethrown as MalformedContentException.
     */
    @Override
    public final Object parseManifest(Uri uri, SourceInput input) throws IOException {
        try {
            XmlPullParser newPullParser = ((XmlPullParserFactory) this.payload).newPullParser();
            newPullParser.setInput(input, null);
            return (StreamManifest) new ManifestReader(uri.toString()).parse(newPullParser);
        } catch (XmlPullParserException e) {
            throw MalformedContentException.forManifest(null, e);
        }
    }

    @Override
    public final void parseSubtitleSamples(byte[] data, int offset, int length, ParseOptions options, Sink sink) {
        ByteCursor cursor = (ByteCursor) this.payload;
        // Sets the limit before the position, so the cursor reads only this sample's range.
        cursor.reset(data, offset + length);
        cursor.setPosition(offset);
        ArrayList arrayList = new ArrayList();
        while (cursor.bytesLeft() > 0) {
            Assert.require("Incomplete Mp4Webvtt Top Level box header found.", cursor.bytesLeft() >= 8);
            int boxSize = cursor.readInt();
            if (cursor.readInt() == 1987343459) {
                int remaining = boxSize - 8;
                CharSequence charSequence = null;
                CueBuilder cueBuilder = null;
                // Each child box yields settings or text by its type, and children of other types
                // are consumed and ignored.
                while (remaining > 0) {
                    Assert.require("Incomplete vtt cue box header found.", remaining >= 8);
                    int childSize = cursor.readInt();
                    int childType = cursor.readInt();
                    int payloadLength = childSize - 8;
                    // Decodes the child payload as UTF-8 straight from the backing array before
                    // skipping past it.
                    String content = new String(cursor.data, cursor.position, payloadLength, StandardCharsets.UTF_8);
                    cursor.skip(payloadLength);
                    // For example, 40 bytes left and a child of size 20 leave 20.
                    remaining = (remaining - 8) - payloadLength;
                    if (childType == 1937011815) {
                        CueInfoBuilder infoBuilder = new CueInfoBuilder();
                        CueParsing.parseSettings(content, infoBuilder);
                        cueBuilder = infoBuilder.toCueBuilder();
                    } else if (childType == 1885436268) {
                        charSequence = CueParsing.parseText(null, Collections.emptyList(), content.trim());
                    }
                }
                // A cue with no text child gets empty text, and one with no settings child gets a
                // default builder.
                if (charSequence == null) {
                    charSequence = "";
                }
                TextCue cue;
                if (cueBuilder != null) {
                    cueBuilder.text = charSequence;
                    cue = cueBuilder.build();
                } else {
                    CueInfoBuilder infoBuilder = new CueInfoBuilder();
                    infoBuilder.text = charSequence;
                    cue = infoBuilder.toCueBuilder().build();
                }
                arrayList.add(cue);
            } else {
                cursor.skip(boxSize - 8);
            }
        }
        // All cues from the sample go out together in a single TimedCues.
        sink.accept(new TimedCues(arrayList, -9223372036854775807L, -9223372036854775807L));
    }

    /**
     * Asks for three permissions under request code 1234, and only while the activity is alive.
     */
    public final void requestLocationPermissions() {
        Activity activity = getActivity();
        if (activity != null) {
            androidx.core.app.b_2.e(activity, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_SCAN"}, 1234);
        }
    }

    /**
     * Sends a bufferingUpdate event with one range, from 0 to position, inside a list.
     */
    public final void sendBufferingUpdate(long position) {
        HashMap hashMap = new HashMap();
        hashMap.put("event", "bufferingUpdate");
        hashMap.put("values", Collections.singletonList(Arrays.asList(new Number[]{0, position})));
        ((m_2) this.payload).b(hashMap);
    }

    @Override
    public final void setCodecParameters(Bundle bundle) {
        ((MediaCodec) this.payload).setParameters(bundle);
    }

    /**
     * Starts the bounds at the translated origin, stored as minX, maxX, minY and maxY and divided
     * by entry 15. The tracker then widens them with the other three corners of the width by
     * height box. The matrix counts as affine when entries 3 and 7 are 0 and entry 15 is 1.
     */
    public final void setEditableSizeAndTransform(double width, double height, double[] matrix) {
        k plugin = (k) this.payload;
        plugin.getClass();
        double[] bounds = {matrix[12] / matrix[15], matrix[12] / matrix[15], matrix[13] / matrix[15], matrix[13] / matrix[15]};
        boolean affine = matrix[3] == 0.0d && matrix[7] == 0.0d && matrix[15] == 1.0d;
        BoundsTracker tracker = new BoundsTracker();
        tracker.affine = affine;
        tracker.matrix = matrix;
        tracker.bounds = bounds;
        tracker.include(width, 0.0d);
        tracker.include(width, height);
        tracker.include(0.0d, height);
        float density = plugin.a.getContext().getResources().getDisplayMetrics().density;
        // Scales by display density, truncating the left and top edges and rounding the right and
        // bottom edges up. For example, 10.2 to 50.5 at density 2 gives 20 to 101.
        plugin.l_2 = new Rect((int) (bounds[0] * density), (int) (bounds[2] * density), (int) Math.ceil(bounds[1] * density), (int) Math.ceil(bounds[3] * density));
    }

    /**
     * For a virtual display, the host view takes focus, the client is recorded, input restarts and
     * the restart flag clears. For a physical display, only the client is recorded and j is
     * cleared.
     */
    public final void setInputFocus(int platformViewId, boolean usesVirtualDisplay) {
        k plugin = (k) this.payload;
        if (usesVirtualDisplay) {
            View view = plugin.a;
            view.requestFocus();
            plugin.e = new TaggedValue(j_2.VIRTUAL_DISPLAY_PLATFORM_VIEW, platformViewId);
            plugin.b.restartInput(view);
            plugin.i = false;
            return;
        }
        plugin.e = new TaggedValue(j_2.PHYSICAL_DISPLAY_PLATFORM_VIEW, platformViewId);
        plugin.j = null;
    }

    /**
     * Throws when the activity is gone or the Bluetooth service is missing, and returns false when
     * there is no adapter.
     */
    public final boolean isBluetoothEnabled() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new RuntimeException("Activity is null");
        }
        Object systemService = activity.getSystemService("bluetooth");
        if (!(systemService instanceof BluetoothManager)) {
            systemService = null;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) systemService;
        if (bluetoothManager == null) {
            throw new RuntimeException("No Bluetooth service");
        }
        BluetoothAdapter adapter = bluetoothManager.getAdapter();
        if (adapter != null) {
            return adapter.isEnabled();
        }
        return false;
    }

    public final void onEditingStateChanged(EditState editState) {
        k plugin = (k) this.payload;
        HostView view = plugin.a;
        // Skips the comparison when a restart is already pending, and compares only when the
        // previous composing region is non-empty.
        if (!plugin.i) {
            EditState previous = plugin.n;
            if (previous != null && previous.composingStart >= 0 && previous.composingEnd > previous.composingStart) {
                int length = previous.composingEnd - previous.composingStart;
                // A changed composing region forces the input method to restart.
                boolean changed = true;
                // A restart is needed when the region lengths differ or any character differs. For
                // example, "ab" before and "bc" now differ at the first character.
                if (length == editState.composingEnd - editState.composingStart) {
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            changed = false;
                            break;
                        }
                        if (previous.text.charAt(i + previous.composingStart) != editState.text.charAt(i + editState.composingStart)) {
                            break;
                        }
                        i++;
                    }
                }
                plugin.i = changed;
            }
        }
        // Stores the new state and passes it to h before any restart, then restarts input once and
        // clears the flag.
        plugin.n = editState;
        plugin.h.f(editState);
        if (plugin.i) {
            plugin.b.restartInput(view);
            plugin.i = false;
        }
    }

    /**
     * Sends an initialized event with width, height and duration. rotationCorrection is included
     * only when it is nonzero.
     */
    public final void sendInitialized(int width, int height, int rotationCorrection, long duration) {
        HashMap hashMap = new HashMap();
        hashMap.put("event", "initialized");
        MapPuts.putTwo(width, hashMap, "width", height, "height");
        hashMap.put("duration", Long.valueOf(duration));
        if (rotationCorrection != 0) {
            hashMap.put("rotationCorrection", Integer.valueOf(rotationCorrection));
        }
        ((m_2) this.payload).b(hashMap);
    }

    /**
     * Order matters: d runs first, then the config and client are stored and the old h gets the
     * plugin through e. A new h is seeded with the autofill edit state when there is one, e
     * applies the config, and the new h gets the plugin through a last.
     */
    public final void attachInputClient(int client, InputConfig config) {
        k plugin = (k) this.payload;
        plugin.d();
        plugin.f = config;
        plugin.e = new TaggedValue(j_2.FRAMEWORK_CLIENT, client);
        plugin.h.e(plugin);
        AutofillData autofill = config.autofill;
        plugin.h = new f_2(autofill != null ? autofill.editState : null, plugin.a);
        plugin.e(config);
        plugin.i = true;
        if (plugin.e.value == j_2.VIRTUAL_DISPLAY_PLATFORM_VIEW) {
            plugin.o = false;
        }
        // Clears the cached rectangle, which setEditableSizeAndTransform sets again.
        plugin.l_2 = null;
        plugin.h.a(plugin);
    }

    @Override
    public final void queueBuffer(int index, int size, int flags, long presentationTimeUs) {
        ((MediaCodec) this.payload).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public final void queueSecureBuffer(int index, CryptoData cryptoData, long presentationTimeUs, int flags) {
        ((MediaCodec) this.payload).queueSecureInputBuffer(index, 0, cryptoData.frameworkInfo, presentationTimeUs, flags);
    }

    /**
     * Does nothing, and leaves the codec untouched.
     */
    @Override
    public final void flush() {
    }

    /**
     * Does nothing.
     */
    @Override
    public final void drain() {
    }

    /**
     * Does nothing.
     */
    @Override
    public final void shutdown() {
    }

    /**
     * Does nothing.
     */
    @Override
    public final void start() {
    }

    @Override
    public final String toString() {
        // Kind 6 wraps the payload's text. Kind 17 lists entries inside brackets separated by ",
        // ", so an empty vector gives "[]". Every other kind falls back to the default.
        switch (this.kind) {
            case 6:
                return "[Result: <" + ("Value: " + ((androidx.camera.core.impl.y_2) this.payload)) + ">]";
            case 17:
                StringBuilder sb = new StringBuilder("[");
                int i = 0;
                while (true) {
                    TableVector vector = (TableVector) this.payload;
                    if (i >= vector.length) {
                        return sb.append("]").toString();
                    }
                    vector.entryAt(i).appendTo(sb);
                    if (i != vector.length - 1) {
                        sb.append(", ");
                    }
                    i++;
                }
            default:
                return super.toString();
        }
    }

    /**
     * Returns false when the activity is gone. From Android P on, it asks LocationManager; before
     * that, a missing location_mode setting counts as off.
     */
    public final boolean isLocationEnabled() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        boolean enabled = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Object systemService = activity.getSystemService("location");
            if (!(systemService instanceof LocationManager)) {
                systemService = null;
            }
            LocationManager locationManager = (LocationManager) systemService;
            return locationManager != null && locationManager.isLocationEnabled();
        }
        if (Settings.Secure.getInt(activity.getContentResolver(), "location_mode", Settings.Secure.LOCATION_MODE_OFF) == Settings.Secure.LOCATION_MODE_OFF) {
            enabled = false;
        }
        return enabled;
    }

    @Override
    public final void setListener(Object arguments, EventOutput eventOutput) {
        ((plugin.EventBridge) this.payload).sink = eventOutput;
    }

    @Override
    public final void onCompleted(Object obj) {
        Signal signal = (Signal) obj;
        ((Connection) this.payload).updater.refresh();
    }

    @Override
    public final void onDetached(Object arguments) {
        ((plugin.EventBridge) this.payload).sink = null;
    }

    /**
     * The parcel holds the request, then a callback binder wrapping the task source, then a null
     * string; the write order must match what the receiving side reads. It is then sent with
     * transaction code 63.
     */
    @Override
    public final void transactWithCallback(Object obj, Object obj2) {
        TaskSource taskSource = (TaskSource) obj2;
        com.google.android.gms.common.internal.a serviceClient = (ServiceClient) obj;
        RequestData request = (RequestData) this.payload;
        ProxyBase proxy = (ServiceProxy) serviceClient.s();
        CallbackBinder callbackBinder = new CallbackBinder(0, taskSource);
        Parcel data = proxy.obtainData();
        Parcels.write(data, request);
        data.writeStrongBinder(callbackBinder);
        data.writeString(null);
        proxy.transact(data, 63);
    }
}
