/*
 * Packs many unrelated roles into one class: a kind code plus two untyped slots, primary and
 * secondary, whose contents each constructor fixes and each method recasts. The constructor used
 * decides which methods make sense, since methods cast the slots directly and a mismatched call
 * throws ClassCastException. Roles include forwarding child media-source events through
 * resolvePair onto a playback handler, tracking item records in a KeyedArrayMap with pooled
 * records, issuing camera session capture calls, holding a cross-process file lock, resolving
 * transport backends through a lazily built name map, and reading and writing preferences against
 * a work database.
 */
package app.multi

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.content.res.Resources
import android.database.Cursor
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.location.Location
import android.os.BaseBundle
import android.util.Log
import android.util.LongSparseArray
import android.util.Pair

import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl

import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery

import io.flutter.plugins.imagepicker.w_2

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Collections
import java.util.PriorityQueue
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

import base.Assert
import base.ByteReader
import base.Checks
import messages.ByteReply
import basic.MessageLink
import callbacks.ResultCallback
import cameracore.CameraCoordinator
import cameracore.CameraSource
import capture.CameraIdHolder
import capture.ForwardingCaptureCallback
import checks.Guard
import clocks.UptimeSource
import collection.IndexedSparseArray
import collection.KeyedArrayMap
import collection.SparseArrays
import collectors.ForwardingCollector
import common.FormatPublisher
import common.InitializationException
import common.RequestAbortedException
import common.UnavailableException
import concurrent.Completer
import concurrent.PendingFuture
import dispatch.TaggedTask
import engine.MessageBus
import events.PlaybackHost
import executor.CallbackDispatcher
import extractor.CaptionReader
import extractor.DiscardingSink
import extractor.SinkFactory
import extractor.TrackSink
import flow.FlowSink
import flow.FlowSource
import flowcontrol.StopCollectingException
import handlers.ChannelCallHandler
import helper.DefaultWrapperFactory
import holders.TaggedRunnable
import holders.ValueHolder
import ids.TrackIdGenerator
import inject.ValueProvider
import listing.ItemHolder
import listing.ItemRecord
import loaddata.LoadData
import mapping.Mapper
import media.HolderInfo
import media.MediaFormat
import media.MediaFormatBuilder
import media.MimeTypeUtil
import mediasource.LoadInfo
import mediasource.PeriodKey
import mediasource.SampleBuffer
import mediasource.SourceEventListener
import channel.CallChannel
import channel.DefaultCodec
import channel.MessageEncoder
import messaging.MessageHandler
import messaging.MessageReceiver
import messaging.ResultListener
import playback.PlaybackEventListener
import processing.OutputSurface
import processing.OutputTarget
import processing.ProcessorHost
import provision.InstanceSource
import quirks.DeviceQuirkRegistry
import scheduling.ScheduledHandle
import settings.ConfigSnapshot
import source.ChildSourceInfo
import source.CompositeSource
import source.FormatEventTask
import source.LoadErrorTask
import source.LoadEventTask
import sql.BoundQuery
import store.EventStore
import store.SchemaHelper
import store.SchemaProvider
import store.StoreConfig
import tasks.CompletionListener
import tasks.PendingTask
import threading.HandlerHolder
import timing.TimeSource
import transform.Transformer
import util.DebugLog
import support.ErrorLists
import util.TargetNames
import wrapping.ContextBoundWrapper
import wrapping.Wrapper
import wrapping.WrapperFactory

class MultiRoleHolder :
    ResultCallback,
    InstanceSource,
    FlowSource,
    MessageHandler,
    ResultListener,
    WrapperFactory,
    SourceEventListener,
    PlaybackEventListener,
    CompletionListener,
    w_2 {

    // Selects which role this instance plays and how primary/secondary are interpreted.
    @JvmField
    var kind: Int = 0

    /**
     * First slot; its type depends on kind and the constructor used, e.g. a CameraCaptureSession
     * for kind 26 or a KeyedArrayMap for kind 19.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot; getBackendFactory also treats null here as "map not built yet" and replaces it
     * with the parsed backend map on its first call.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Generic constructor that stores both slots as given; the caller must match kind to the slot
     * types that later method calls will cast to.
     */
    constructor(primary: Any?, kind: Int, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Same as the three-argument form with the arguments in another order; flag is accepted but
     * never stored or read.
     */
    constructor(secondary: Any?, primary: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Kind 11 keeps the application context plus a default wrapper factory for createWrapper; kind
     * 27 keeps the given context with an empty secondary; any other kind stores Resources and the
     * package name that owns a fixed resource id, which getStringResource later uses for
     * identifier lookups.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> {
                primary = context.applicationContext
                secondary = DefaultWrapperFactory(1)
            }
            27 -> {
                secondary = null
                primary = context
            }
            else -> {
                Checks.checkNotNull(context)
                val resources = context.resources
                primary = resources
                secondary = resources.getResourcePackageName(2131820603)
            }
        }
    }

    /**
     * Pairs the database with an EntityAdapter, so getLongPreference reads through primary and
     * insertPreference writes through secondary.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        primary = database
        secondary = EntityAdapter(database, 1)
    }

    /**
     * Kind 15: primary holds the caption formats and secondary an equally sized array of sinks,
     * all null until setupCaptionTracks fills one sink per format; handleMetadata passes that
     * array on.
     */
    constructor(list: List<*>) {
        kind = 15
        primary = list
        secondary = arrayOfNulls<TrackSink>(list.size)
    }

    /**
     * Kind 26: the session and handler holder used by captureBurst and setRepeatingCaptureRequest,
     * which deliver capture callbacks on that holder's handler.
     */
    constructor(session: CameraCaptureSession, handlerHolder: HandlerHolder) {
        kind = 26
        primary = session
        secondary = handlerHolder
    }

    /**
     * Kind 1: primary is the registered ExtraSupportedOutputSizeQuirk, or null when the registry
     * has none, and secondary wraps the camera id.
     */
    constructor(cameraId: String) {
        kind = 1
        primary = DeviceQuirkRegistry.quirks.find(ExtraSupportedOutputSizeQuirk::class.java) as ExtraSupportedOutputSizeQuirk?
        secondary = CameraIdHolder(cameraId, 0)
    }

    /**
     * Kind 14 prepares a lock object and an insertion-ordered map, used by snapshotValues and
     * addCameras, which synchronize on primary; kind 19 prepares the record map and holder sparse
     * array used by putCallback, takeCallbackByFlag and removeHolder; kind 17 leaves both slots
     * null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> {
                primary = Any()
                secondary = LinkedHashMap<Any?, Any?>()
                HashSet<Any?>()
            }
            17 -> {
            }
            19 -> {
                primary = KeyedArrayMap(0)
                secondary = IndexedSparseArray()
            }
            else -> {
                // Every kind not named above gets a long-keyed sparse array in primary and a
                // priority queue in secondary.
                primary = LongSparseArray<Any?>()
                secondary = PriorityQueue<Any?>()
            }
        }
    }

    /**
     * Kind 8: opens the localization method channel on the given bus and registers a call handler
     * bound to this instance, so incoming calls reach it through ChannelCallHandler; secondary
     * stays null.
     */
    constructor(messenger: MessageBus) {
        kind = 8
        val endpoint = CallChannel(messenger, "flutter/localization", DefaultCodec.INSTANCE, null)
        primary = endpoint
        endpoint.setHandler(ChannelCallHandler(this, 23))
    }

    /**
     * Same kind 11 setup as the Context-and-kind constructor, but with a factory supplied by the
     * caller.
     */
    constructor(context: Context, factory: DefaultWrapperFactory) {
        kind = 11
        primary = context.applicationContext
        secondary = factory
    }

    /**
     * Kind 18: builds parallel arrays in which value i in primary pairs with position i in
     * secondary. Both lists must hold boxed Int and Float at matching indices, and floatValues
     * must be at least as long as intValues, or the loop throws.
     */
    constructor(intValues: ArrayList<*>, floatValues: ArrayList<*>) {
        kind = 18
        val size: Int = intValues.size
        primary = IntArray(size)
        secondary = FloatArray(size)
        for (i in 0 until size) {
            (primary as IntArray)[i] = intValues.get(i) as Int
            (secondary as FloatArray)[i] = floatValues.get(i) as Float
        }
    }

    /**
     * Two stops at positions 0 and 1; for example (10, 20) gives values [10, 20] at [0.0, 1.0].
     */
    constructor(startValue: Int, endValue: Int) {
        kind = 18
        primary = intArrayOf(startValue, endValue)
        secondary = floatArrayOf(0.0f, 1.0f)
    }

    /**
     * Three stops with the middle one at 0.5; for example (0, 5, 10) gives values [0, 5, 10] at
     * [0.0, 0.5, 1.0].
     */
    constructor(startValue: Int, centerValue: Int, endValue: Int) {
        kind = 18
        primary = intArrayOf(startValue, centerValue, endValue)
        secondary = floatArrayOf(0.0f, 0.5f, 1.0f)
    }

    /**
     * Kind 25: keeps the coordinator in secondary and starts with primary empty.
     */
    constructor(coordinator: CameraCoordinator) {
        kind = 25
        secondary = coordinator
        primary = null
    }

    /**
     * Kind 2 settles a future: an aborted request cancels the pending future in secondary without
     * interrupting it, and any other error completes the completer in primary with null. Every
     * other kind treats primary as an OutputTarget and only logs.
     */
    override fun onError(error: Throwable?) {
        when (kind) {
            2 -> {
                if (error is RequestAbortedException) {
                    Guard.require(null, (secondary as PendingFuture).cancel(false))
                } else {
                    Guard.require(null, (primary as Completer).set(null))
                }
            }
            else -> {
                val targetType: Int = (primary as OutputTarget).targetType
                // A cancellation for target type 2 is logged at debug level only; every other
                // failure is logged as a warning that names the target through TargetNames.
                if (targetType == 2 && error is CancellationException) {
                    DebugLog.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    DebugLog.warn(
                        "SurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + TargetNames.describe(targetType),
                        error
                    )
                }
            }
        }
    }

    /**
     * The load and format callbacks below share one pattern: resolvePair maps the child index and
     * period key into the composite's space, and a null result drops the event; otherwise a task
     * is posted to the host's handler, with its last argument selecting the event (here 2 for
     * started, 1 for completed, 0 for canceled).
     */
    override fun onLoadStarted(index: Int, periodKey: PeriodKey?, loadInfo: LoadInfo?, loadData: LoadData?) {
        val resolvePair: Pair<Int, PeriodKey?>? = resolvePair(index, periodKey)
        if (resolvePair != null) {
            (secondary as PlaybackHost).handler.post(LoadEventTask(this, resolvePair, loadInfo, loadData, 2))
        }
    }

    /**
     * Kind 4 passes items through a Transformer and ends quietly on a StopCollectingException only
     * when this collector raised it; other kinds wrap the sink with the Mapper from secondary and
     * let every exception propagate.
     */
    override suspend fun collectFlow(sink: FlowSink?): Any? {
        if (kind != 4) {
            val collector = ForwardingCollector(sink, secondary as Mapper, 3)
            (primary as FlowSource).collectFlow(collector)
            return Unit
        } else {
            val collector = ForwardingCollector(secondary as Transformer, sink)
            try {
                (primary as FlowSource).collectFlow(collector)
            } catch (e: StopCollectingException) {
                // Only an abort raised by this collector ends collection quietly.
                if (e.owner !== collector) {
                    throw e
                }
            }
            return Unit
        }
    }

    /**
     * Kinds other than 2 receive a surface: if the host in secondary's holder is already released,
     * the surface is closed at once; otherwise runOrElse gets a task that uses it plus a fallback
     * runnable for the same surface. Kind 2 ignores the value and completes the completer with
     * null.
     */
    override fun onResult(result: Any?) {
        if (kind != 2) {
            val surface = result as OutputSurface
            val host = (secondary as ValueHolder).value as ProcessorHost
            if (host.released.get()) {
                surface.close()
            } else {
                host.runOrElse(TaggedTask(host, 15, surface), TaggedRunnable(surface, 18))
            }
            return
        }
        result as Void?
        Guard.require(null, (primary as Completer).set(null))
    }

    /**
     * Removes this instance's config snapshot from the shared queue held in secondary; the queue
     * matches the snapshot with equals.
     */
    override fun removeFromQueue(value: Any?) {
        val holder: ValueHolder = secondary as ValueHolder
        val queue: ConcurrentLinkedQueue<Any?> = holder.value as ConcurrentLinkedQueue<Any?>
        val snapshot = primary as ConfigSnapshot
        queue.remove(snapshot)
        if (!(holder.value as ConcurrentLinkedQueue<*>).isEmpty()) {
            Log.e(
                "SettingsChannel",
                "The queue becomes empty after removing config generation " + "${snapshot.generation}"
            )
        }
    }

    /**
     * Each call asks the stored factory for a fresh inner wrapper and binds it to the application
     * context kept in primary.
     */
    override fun createWrapper(): Wrapper {
        return ContextBoundWrapper(primary as Context, (secondary as DefaultWrapperFactory).createWrapper())
    }

    /**
     * Same flow as onLoadStarted, but the posted task also carries the exception and the canceled
     * flag.
     */
    override fun onLoadError(
        index: Int,
        periodKey: PeriodKey?,
        loadInfo: LoadInfo?,
        loadData: LoadData?,
        exception: IOException?,
        canceled: Boolean
    ) {
        val resolvePair: Pair<Int, PeriodKey?>? = resolvePair(index, periodKey)
        if (resolvePair != null) {
            (secondary as PlaybackHost).handler.post(
                LoadErrorTask(this, resolvePair, loadInfo, loadData, exception, canceled, 0)
            )
        }
    }

    /**
     * Each call builds a new EventStore from fresh time sources, the default config, the schema
     * helper produced by the provider in primary, and the value provider in secondary.
     */
    override fun get(): Any? {
        return EventStore(
            TimeSource(0),
            UptimeSource(),
            StoreConfig.DEFAULT,
            (primary as SchemaProvider).get() as SchemaHelper?,
            secondary as ValueProvider?
        )
    }

    override fun onLoadCompleted(index: Int, periodKey: PeriodKey?, loadInfo: LoadInfo?, loadData: LoadData?) {
        val resolvePair: Pair<Int, PeriodKey?>? = resolvePair(index, periodKey)
        if (resolvePair != null) {
            (secondary as PlaybackHost).handler.post(LoadEventTask(this, resolvePair, loadInfo, loadData, 1))
        }
    }

    /**
     * Format events use FormatEventTask instead: 1 marks a downstream format change and 0 an
     * upstream discard.
     */
    override fun onDownstreamFormatChanged(index: Int, periodKey: PeriodKey?, loadData: LoadData?) {
        val resolvePair: Pair<Int, PeriodKey?>? = resolvePair(index, periodKey)
        if (resolvePair != null) {
            (secondary as PlaybackHost).handler.post(FormatEventTask(this, resolvePair, loadData, 1))
        }
    }

    override fun onLoadCanceled(index: Int, periodKey: PeriodKey?, loadInfo: LoadInfo?, loadData: LoadData?) {
        val resolvePair: Pair<Int, PeriodKey?>? = resolvePair(index, periodKey)
        if (resolvePair != null) {
            (secondary as PlaybackHost).handler.post(LoadEventTask(this, resolvePair, loadInfo, loadData, 0))
        }
    }

    override fun onUpstreamDiscarded(index: Int, periodKey: PeriodKey?, loadData: LoadData?) {
        val resolvePair: Pair<Int, PeriodKey?>? = resolvePair(index, periodKey)
        if (resolvePair != null) {
            (secondary as PlaybackHost).handler.post(FormatEventTask(this, resolvePair, loadData, 0))
        }
    }

    /**
     * Inserts the given list at index 0 of the reply list in primary, then hands the whole list to
     * the handler in secondary to encode and send. The list in primary is changed in place, so
     * repeated calls keep adding to its front.
     */
    override fun e(list: ArrayList<*>?) {
        val replies: ArrayList<Any?> = primary as ArrayList<Any?>
        replies.add(0, list)
        (secondary as TaggedHandler).sendEncodedMessage(replies)
    }

    /**
     * Decodes the buffer with the link's codec and passes the result to the receiver in primary,
     * together with a TaggedHandler that wraps the reply. If decoding or the receiver throws a
     * RuntimeException, the error is logged under the channel name and the reply is answered with
     * null, so a reply is still sent.
     */
    override fun onMessage(byteBuffer: ByteBuffer?, reply: ByteReply?) {
        val state: MessageLink = secondary as MessageLink
        try {
            (primary as MessageReceiver).receive(
                (state.codec as MessageEncoder).decode(byteBuffer),
                TaggedHandler(this, reply, 11, false)
            )
        } catch (e: RuntimeException) {
            Log.e("BasicMessageChannel#" + state.name, "Failed to handle message", e)
            reply!!.send(null)
        }
    }

    /**
     * Sends the exception, converted by ErrorLists.wrap, through the handler in secondary.
     */
    override fun i(exception: RuntimeException?) {
        (secondary as TaggedHandler).sendEncodedMessage(ErrorLists.wrap(exception))
    }

    /**
     * Stores the location only when the task succeeded, but counts the latch down either way, so a
     * thread waiting on it is released even after a failure.
     */
    override fun onLocationAvailable(task: PendingTask?) {
        if (task!!.isSuccessful) {
            (primary as AtomicReference<Location?>).set(task.result as Location?)
        }
        (secondary as CountDownLatch).countDown()
    }

    /**
     * Reads one nullable long by key and returns null when no row matches or the column is null.
     * The cursor and the bound query are released in finally, so both are returned even when
     * reading throws.
     */
    fun getLongPreference(key: String?): Long? {
        val query: BoundQuery = BoundQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
        query.bindString(1, key)
        val database: WorkDatabase = primary as WorkDatabase_Impl
        database.b()
        val cursor: Cursor = database.m(query, null)
        return try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                cursor.getLong(0)
            } else {
                null
            }
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * The insert and o() sit inside try, so k() always follows c() even when insert throws; in
     * that case o() is skipped.
     */
    fun insertPreference(entry: PreferenceEntry?) {
        val database: WorkDatabase = primary as WorkDatabase_Impl
        database.b()
        database.c()
        try {
            (secondary as EntityAdapter).insert(entry)
            database.o()
        } finally {
            database.k()
        }
    }

    /**
     * Marks the handle cancelled and cancels its future with interruption, then clears primary, so
     * a second call finds no handle and does nothing.
     */
    fun releaseHandle() {
        val handle: ScheduledHandle? = primary as ScheduledHandle?
        if (handle != null) {
            handle.cancelled.set(true)
            handle.future.cancel(true)
        }
        primary = null
    }

    /**
     * Gets or creates the holder's record, with new records coming from ItemRecord.obtain, stores
     * the post-layout info and sets flag 8 (POST) while keeping the other bits already set.
     */
    fun putCallback(holder: ItemHolder?, info: HolderInfo?) {
        val records: KeyedArrayMap = primary as KeyedArrayMap
        var record: ItemRecord? = records.get(holder) as ItemRecord?
        if (record == null) {
            record = ItemRecord.obtain()
            records.put(holder, record)
        }
        record!!.postInfo = info
        record.flags = record.flags or 0x8
    }

    /**
     * Looks up a string by resource name in the package held in secondary; getIdentifier returns 0
     * for an unknown name, which becomes null here rather than reaching getString.
     */
    fun getStringResource(key: String?): String? {
        val packageName = secondary as String?
        val resources = primary as Resources
        val identifier: Int = resources.getIdentifier(key, "string", packageName)
        return if (identifier == 0) null else resources.getString(identifier)
    }

    /**
     * Creates one caption sink per stored format, in list order. For each index the id generator
     * advances and supplies the sink's track id; then a format built from the generator's format
     * id and the source format's flags, language, channel and init data is published to that sink.
     * A MIME type other than CEA-608 or CEA-708 is rejected by Assert.require.
     */
    fun setupCaptionTracks(factory: SinkFactory, idGenerator: TrackIdGenerator) {
        val sinks = secondary as Array<TrackSink?>
        for (i in sinks.indices) {
            idGenerator.advance()
            idGenerator.ensureInitialized()
            val sink: TrackSink = factory.createSink(idGenerator.trackId, 3)
            val format: MediaFormat = (primary as List<*>).get(i) as MediaFormat
            val mimeType: String? = format.mimeType
            val isValidCaptionMimeType: Boolean =
                "application/cea-608" == mimeType || "application/cea-708" == mimeType
            Assert.require(
                "Invalid closed caption MIME type provided: $mimeType",
                isValidCaptionMimeType
            )
            val builder = MediaFormatBuilder()
            idGenerator.ensureInitialized()
            builder.id = idGenerator.formatId
            builder.mimeType = MimeTypeUtil.normalize(mimeType)
            builder.flags = format.flags
            builder.language = format.language
            builder.channel = format.channel
            builder.initData = format.initData
            FormatPublisher.publish(builder, sink)
            // The slot is filled only after publishing, so when a format is rejected its slot and
            // the later ones stay null.
            sinks[i] = sink
        }
    }

    /**
     * Submits the burst on the session in primary; the caller's callback is wrapped with the
     * dispatcher, callbacks arrive on the handler from secondary, and the returned int is the
     * session's sequence id.
     */
    @Throws(CameraAccessException::class)
    fun captureBurst(
        requests: ArrayList<CaptureRequest>,
        dispatcher: CallbackDispatcher?,
        captureCallback: CameraCaptureSession.CaptureCallback?
    ): Int {
        return (primary as CameraCaptureSession).captureBurst(
            requests,
            ForwardingCaptureCallback(dispatcher, captureCallback),
            (secondary as HandlerHolder).handler
        )
    }

    // Clears the given flag on the holder's record and returns the matching info;
    // the record is recycled once neither PRE (4) nor POST (8) remains.
    fun takeCallbackByFlag(holder: ItemHolder?, flag: Int): HolderInfo? {
        val records: KeyedArrayMap = primary as KeyedArrayMap
        // A holder with no record yields null and changes nothing.
        val index: Int = records.indexOfKey(holder)
        if (index < 0) {
            return null
        }
        val record: ItemRecord? = records.valueAt(index) as ItemRecord?
        if (record != null) {
            val flags = record.flags
            /**
             * When the requested bit is not set, the record is left untouched and null is
             * returned.
             */
            if ((flags and flag) != 0) {
                val remaining = flags and flag.inv()
                record.flags = remaining
                // Example: with flags 12 and flag 4, the record keeps 8 and preInfo is returned; a
                // later call with flag 8 leaves 0 and recycles the record.
                val info: HolderInfo? = when (flag) {
                    4 -> record.preInfo
                    8 -> record.postInfo
                    else -> throw IllegalArgumentException("Must provide flag PRE or POST")
                }
                // Mask 0xc covers only PRE and POST, so other bits such as 1 do not keep a record
                // alive.
                if ((remaining and 0xc) == 0) {
                    records.removeAt(index)
                    record.flags = 0
                    record.preInfo = null
                    record.postInfo = null
                    // Fields are reset before release so the pool hands out empty records that no
                    // longer reference old infos.
                    ItemRecord.pool.release(record)
                }
                return info
            }
        }
        return null
    }

    /**
     * Replaces the session's repeating request; the callback wrapping and the handler match
     * captureBurst.
     */
    @Throws(CameraAccessException::class)
    fun setRepeatingCaptureRequest(
        captureRequest: CaptureRequest,
        dispatcher: CallbackDispatcher?,
        captureCallback: CameraCaptureSession.CaptureCallback?
    ): Int {
        return (primary as CameraCaptureSession).setRepeatingRequest(
            captureRequest,
            ForwardingCaptureCallback(dispatcher, captureCallback),
            (secondary as HandlerHolder).handler
        )
    }

    /**
     * Clears bit 1 on the holder's record and leaves PRE and POST intact; a holder with no record
     * is ignored.
     */
    fun clearPendingFlag(holder: ItemHolder?) {
        val record = (primary as KeyedArrayMap).get(holder) as ItemRecord? ?: return
        record.flags = record.flags and 1.inv()
    }

    /**
     * Drops the holder from two places: the first match found scanning the sparse array from its
     * end is marked REMOVED and compaction is requested instead of shifting entries, and its
     * record is taken out of the map, reset and returned to the pool. A holder found in neither
     * place changes nothing.
     */
    fun removeHolder(holder: ItemHolder?) {
        val sparseArray = secondary as IndexedSparseArray
        var i = sparseArray.size() - 1
        while (i >= 0) {
            if (holder !== sparseArray.valueAt(i)) {
                i--
                continue
            }
            val values: Array<Any?> = sparseArray.values
            val removed = SparseArrays.REMOVED
            // Compaction is requested only when the slot was not already marked removed.
            if (values[i] !== removed) {
                values[i] = removed
                sparseArray.needsCompaction = true
            }
            break
        }
        val record: ItemRecord? = (primary as KeyedArrayMap).remove(holder) as ItemRecord?
        if (record != null) {
            record.flags = 0
            record.preInfo = null
            record.postInfo = null
            ItemRecord.pool.release(record)
        }
    }

    companion object {
        /**
         * Static slot for a shared holder, exposed to Java as a plain field.
         */
        @JvmField
        var instance: MultiRoleHolder? = null

        // Takes an exclusive cross-process file lock; returns null if it cannot be acquired.
        @JvmStatic
        fun acquire(context: Context): MultiRoleHolder? {
            // Declared outside try so the catch block can undo whichever steps succeeded.
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                // FileChannel.lock blocks until the lock is free; the result keeps the channel in
                // primary and the lock in secondary under kind 22, which is the layout closeLock
                // expects.
                lock = channel.lock()
                return MultiRoleHolder(channel, 22, lock)
            } catch (e: Throwable) {
                // IOException, any Error, and OverlappingFileLockException (raised when this JVM
                // already holds an overlapping lock) are logged and turned into a null return; any
                // other throwable propagates.
                if (e !is IOException && e !is Error && e !is OverlappingFileLockException) {
                    throw e
                }
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e)
                // Release and close each swallow their own IOException, so a failure in one does
                // not stop the other or the null return.
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (ignored: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (ignored: IOException) {
                    }
                }
                return null
            }
        }
    }

    /**
     * Searches the track types in primary in order and returns the sample buffer at the same index
     * in secondary, so the two arrays must line up. An unknown type is logged and gets a
     * DiscardingSink instead of an exception.
     */
    fun findTrackOutput(trackType: Int): TrackSink {
        var i = 0
        while (true) {
            val types: IntArray = primary as IntArray
            if (i >= types.size) {
                break
            }
            if (trackType == types[i]) {
                val outputs: Array<SampleBuffer> = secondary as Array<SampleBuffer>
                return outputs[i]
            }
            i++
        }
        Assert.warn("BaseMediaChunkOutput", "Unmatched track of type: $trackType")
        return DiscardingSink()
    }

    /**
     * Releases the lock before closing the channel it came from, the reverse of acquire; an
     * IOException is logged, not thrown.
     */
    fun closeLock() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Copies the map's values while holding the lock on primary, so the caller gets an
     * insertion-ordered snapshot that later addCameras calls do not change.
     */
    fun snapshotValues(): LinkedHashSet<Any?> {
        synchronized(primary!!) {
            return LinkedHashSet(
                (secondary as LinkedHashMap<*, *>).values
            )
        }
    }

    /**
     * The header needs 9 bytes: two 4-byte ints and one unsigned byte. Only when all three match
     * the expected values is the rest handed to CaptionReader with the sinks from secondary;
     * otherwise the reader stays advanced past the header.
     */
    fun handleMetadata(timeUs: Long, reader: ByteReader) {
        if (reader.remaining() >= 9) {
            val userDataStartCode: Int = reader.readInt()
            val userDataIdentifier: Int = reader.readInt()
            val userDataTypeCode: Int = reader.readUnsignedByte()
            if (userDataStartCode == 434 && userDataIdentifier == 1195456820 && userDataTypeCode == 3) {
                CaptionReader.consume(timeUs, reader, secondary as Array<TrackSink?>)
            }
        }
    }

    /**
     * Maps a child event into the composite's space: the index is shifted by the child's
     * indexOffset, so index 2 with offset 5 gives 7. A non-null period key must match an active id
     * by sequence number, and is then rewritten with a period uid that pairs the child's uid with
     * its own; with no match the whole result is null, which tells the callers above to drop the
     * event. A null key passes through as null.
     */
    fun resolvePair(index: Int, periodKey: PeriodKey?): Pair<Int, PeriodKey?>? {
        val info = primary as ChildSourceInfo
        var resolved: PeriodKey? = null
        if (periodKey != null) {
            var position = 0
            while (true) {
                if (position < info.activeIds.size) {
                    if ((info.activeIds.get(position) as PeriodKey).sequenceNumber != periodKey.sequenceNumber) {
                        position++
                        continue
                    }
                    CompositeSource.marker
                    resolved = periodKey.withPeriodUid(Pair.create(info.uid, periodKey.periodUid))
                } else {
                    resolved = null
                }
                if (resolved == null) {
                    return null
                }
                break
            }
        }
        return Pair.create(index + info.indexOffset, resolved)
    }

    /**
     * On the first call, builds and caches a map from backend name to class name out of the
     * discovery service's metadata, then creates the named class through its no-argument
     * constructor. An unknown name or any reflection failure caught below returns null.
     */
    fun getBackendFactory(name: String?): CctBackendFactory? {
        if (secondary == null) {
            val context = primary as Context
            var bundle: BaseBundle? = null
            try {
                val packageManager: PackageManager? = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        PackageManager.GET_META_DATA
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val map: Map<String, String>
            // A missing bundle still caches an empty map, so later calls do not read the metadata
            // again.
            if (bundle == null) {
                Log.w(
                    "BackendRegistry",
                    "Could not retrieve metadata, returning empty list of transport backends."
                )
                map = Collections.emptyMap()
            } else {
                val hashMap: HashMap<String, String> = HashMap()
                for (key in bundle.keySet()) {
                    val value: Any? = bundle.get(key)
                    // Keys take the form "backend:" plus a class name, with a comma-separated list
                    // of names as the value; each trimmed, non-empty name maps to the key minus
                    // its 8-character prefix. For example, key "backend:a.B" with value "x, y"
                    // maps both x and y to "a.B"; a name listed under two keys keeps whichever key
                    // is read last.
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            val trimmed: String = part.trim { it <= ' ' }
                            if (!trimmed.isEmpty()) {
                                hashMap[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                map = hashMap
            }
            secondary = map
        }
        // An unknown name returns null before any reflection.
        val backendName: String = (secondary as Map<Any?, Any?>)[name] as String? ?: return null
        // asSubclass throws ClassCastException when the class does not extend CctBackendFactory,
        // and that exception is not among those caught below.
        try {
            return Class.forName(backendName).asSubclass(
                CctBackendFactory::class.java
            ).getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $backendName is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $backendName.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $backendName.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $backendName", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $backendName", e)
        }
        return null
    }

    /**
     * While holding the lock on primary, adds each camera id from a copy of the source's ids
     * together with its camera, overwriting any existing entry for that id. UnavailableException
     * is rethrown as InitializationException, and cameras added before the failure stay in the
     * map.
     */
    @Throws(InitializationException::class)
    fun addCameras(cameraSource: CameraSource) {
        synchronized(primary!!) {
            try {
                for (id in LinkedHashSet<Any?>(cameraSource.cameraIds)) {
                    val cameraId = id as String
                    DebugLog.debug("CameraRepository", "Added camera: $cameraId")
                    (secondary as LinkedHashMap<Any?, Any?>).put(cameraId, cameraSource.cameraFor(cameraId))
                }
            } catch (e: UnavailableException) {
                throw InitializationException(e)
            }
        }
    }
}
