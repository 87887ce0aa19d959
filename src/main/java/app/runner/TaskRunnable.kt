/*
 * Runs one deferred action, picked by caseId, against the target and argument fixed at
 * construction. The instance keeps no other state, so run() may be called any number of times with
 * the same effect. Each branch of run() casts target and argument to the types it needs and then
 * calls into that object. The actions include thread setup, completing futures, compressing an
 * image, parsing an RTSP message and answering it, refreshing playback state, and camera session
 * housekeeping. Three private helpers hold the longer bodies for cases 25, 27 and 28.
 */
package app.runner

import activity.BackDispatcher
import activity.BackInvokerSupport

import analytics.IndexedEvent

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.hardware.camera2.TotalCaptureResult
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log

import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.p0_2
import androidx.camera.core.impl.q0_2
import androidx.camera.core.impl.s0_2
import androidx.fragment.app.C_2

import app.multi.MultiRoleHolder
import app.multi.TaggedHandler

import base.Checks
import base.CommonUtil

import beacon.RangingHandler

import camera.CameraCore
import camera.CaptureResultListener
import camera.SessionUpdater

import channel.ResultWrapper

import lists.FixedListBuilder
import lists.FixedList
import lists.ArrayFixedList

import com.google.firebase.messaging.FirebaseMessaging

import common.CaptureCallbacks
import common.LineJoiner

import completion.CompletionSource

import compress.CompressHandler

import concurrent.Completer

import errors.PlaybackFailure

import executor.SequentialExecutor

import exif.ExifReader

import fonts.FontCallback

import formats.FormatRegistry

import futures.FutureChains

import media.ConnectionHandler
import media.Registry
import media.Request

import messages.MessageRecord

import notifications.IntentHandler
import notifications.TokenProvider

import listeners.Relay

import player.DecoderStats
import player.SizeChangedEvent
import player.StatsEvent

import common.ParserException
import playback.TrackFormat
import playback.VideoDimensions

import plugin.PluginSettings

import profile.InstallTask

import progressive.PeriodId
import progressive.StreamPeriod

import queue.RequestQueue

import render.RenderEvents

import rtsp.MessageWriter
import rtsp.RtspClient
import rtsp.Headers
import rtsp.RtspMessages
import rtsp.SessionDescriptionReader
import rtsp.TimeRange
import rtsp.TrackTiming
import rtsp.UdpUnsupportedException

import seek.SeekIndex
import seek.UnseekableIndex

import session.UriLoader

import support.ConsoleLog
import support.DebugLogger
import support.DirectExecutors
import support.Functions

import transforms.SessionTransform

import sessions.ValueBox

import app.dispatch.MultiplexHandler

import work.Condition
import work.WorkItem
import work.WorkState

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Random
import java.util.concurrent.Callable

import org.apache.tika.embedder.ExternalEmbedder
import org.apache.tika.parser.external.ExternalParser
import org.apache.tika.pipes.async.AsyncProcessor
import org.apache.tika.pipes.pipesiterator.TotalCounter

/**
 * Runnable that performs one of several deferred actions, selected by [caseId],
 * on [target] with [argument].
 */
class TaskRunnable(
    @JvmField val target: Any?, @JvmField val caseId: Int, @JvmField val argument: Any?
) : Runnable {

    /**
     * Secondary form with the arguments in a different order; the third parameter is dropped and
     * caseId moves last.
     */
    constructor(target: Any?, argument: Any?, ignored: Any?, caseId: Int) : this(target, caseId, argument)

    /**
     * Case 25: moves the work item from pending to active, then re-dispatches it together with
     * every request that was already active. The whole update holds the queue's monitor.
     */
    private fun updateRequestState() {
        val queue = target as RequestQueue
        val item = argument as WorkItem
        synchronized(queue) {
            // The active set is copied before the item is added, so the loop below re-dispatches
            // only the requests that were active earlier, not the new item a second time.
            val activeRequests = HashSet(queue.active)
            queue.pending.remove(item)
            queue.active.add(item)
            val state = item.state
            val owner = state?.owner
            // The keyed entry is dropped when the item has no state, the state has no owner, or
            // the owner's Condition is not yet satisfied. Only a satisfied condition keeps the
            // entry.
            if (state == null || owner == null || !(owner.value as Condition).isSatisfied()) {
                // A null key is skipped, so nothing is removed from byKey for items without a key.
                if (item.state?.key() != null) {
                    queue.byKey.remove(item.state?.key())
                }
            }
            // The new item is dispatched first, then each request from the earlier snapshot, in
            // that set's iteration order.
            queue.dispatch(item)
            for (request in activeRequests) {
                queue.dispatch(request)
            }
        }
    }

    /**
     * Case 27: offers the capture result to each listener and unregisters every listener whose
     * onCaptureResult returns true, so a listener stays registered until it reports a match.
     */
    private fun removeMatchingCallbacks() {
        target as CaptureCallbacks
        // Matches are gathered first and removed after the loop, so the listener collection is not
        // changed while forEach walks it.
        val matchingElements = HashSet<CaptureResultListener>()
        target.listeners.forEach {
            // A null argument is passed through as a null result; each listener decides what that
            // means.
            if (it.onCaptureResult(argument as TotalCaptureResult?)) {
                matchingElements.add(it)
            }
        }
        // removeAll runs only when at least one listener matched.
        if (matchingElements.isNotEmpty()) target.listeners.removeAll(matchingElements)
    }

    /**
     * Case 28: marks the named use case inactive in the attach map and then refreshes the camera
     * session.
     */
    private fun deactivateUseCase() {
        target as CameraCore
        argument as String?
        target.debugLog("Use case $argument INACTIVE", null)
        // An id that is not in the map skips the update, but updateSession below still runs.
        if (target.attachState.attachInfoMap.containsKey(argument)) {
            val useCaseAttachInfo = target.attachState.attachInfoMap[argument]
            useCaseAttachInfo!!.f = false // Mark the use case as inactive
            if (!useCaseAttachInfo.e) {
                // If it is not attached, completely remove it from the map.
                target.attachState.attachInfoMap.remove(argument)
            }
        }
        // The session is updated in every case, including when the use case was unknown.
        target.updateSession()
    }

    /**
     * Dispatches on caseId. A target or argument of the wrong type fails with ClassCastException
     * at the cast inside the chosen branch.
     */
    override fun run() {
        when (caseId) {

            // Case 0: applies the configured thread priority and, if one is present, the
            // StrictMode policy. It then runs the wrapped Runnable on the same thread, so the
            // settings must be made on the thread that does the work.
            0 -> {
                val config = target as ThreadConfig
                android.os.Process.setThreadPriority(config.priority)
                val policy = config.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (argument as Runnable).run()
            }

            // Case 1: runs the Callable and completes the future held in the handler's payload.
            1 -> {
                target as Callable<*>
                argument as MultiplexHandler; val task = argument.payload as TaskFuture
                try {
                    // Any Exception from call() completes the future exceptionally instead of
                    // escaping run().
                    task.set(target.call())
                } catch (e: Exception) {
                    task.setException(e)
                }
            }

            // Case 2: the argument is a captured stack trace string, used only for the error
            // report.
            2 -> {
                target as DeferrableSurface
                val stackTrace = argument as String?
                try {
                    // The get() on target.e blocks until it returns. If it or the following call
                    // throws, the catch below runs.
                    target.e.get()
                    target.e(
                        DeferrableSurface.n.decrementAndGet(), "Surface terminated", DeferrableSurface.m.get()
                    )
                } catch (e: Exception) {
                    // The failure is logged with the stack trace captured earlier, which points to
                    // where the termination began, not to this thread.
                    DebugLogger.error(
                        "DeferrableSurface",
                        "Unexpected surface termination for $target\nStack Trace:\n$stackTrace"
                    )
                    // The message is built while holding target.a's monitor, and the exception is
                    // then rethrown as IllegalArgumentException with the original as its cause.
                    synchronized(target.a) {
                        val errorMessage = String.format(
                            "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                            target,
                            target.c,
                            target.b
                        )
                        throw IllegalArgumentException(errorMessage, e)
                    }
                }
            }

            // Case 3: sends the ranging map to the event sink when one is attached.
            3 -> {
                val rangingSink = (target as RangingHandler).rangingSink
                // With no sink, the update is dropped and only an error is logged.
                if (rangingSink != null) {
                    rangingSink.send(argument as LinkedHashMap<Any?, Any?>?)
                } else {
                    Log.e("FLUTTER-BEACON - RANGING", "eventSinkRanging is null inside handler")
                }
            }

            // Case 4: looks up the loader registered under the request's key and cancels it,
            // passing true to cancel.
            4 -> {
                val pair = (target as ConnectionHandler).pair
                val request = argument as Request
                ((pair.first as Registry).owner.loaders.get(request.key) as UriLoader).cancel(true)
            }

            // Case 5: forwards both values, either of which may be null, to the back-invoker
            // registration.
            5 -> {
                BackInvokerSupport.addObserverForBackInvoker(target as C_2?, argument as BackDispatcher?)
            }

            // Case 6: clears the pending flag before the load starts, so the loader is no longer
            // marked pending while it loads the URI.
            6 -> {
                target as UriLoader
                target.pending = false
                target.load(argument as Uri?)
            }

            // Case 7: compresses image bytes from a method call's argument list and replies with
            // the result bytes, or with null on any failure.
            7 -> {
                target as CompressHandler
                val context = argument as Context?
                val args = target.call.arguments as List<*>
                // The positional order is fixed: data, width, height, quality, rotate,
                // autoCorrect, format, keepExif, inSampleSize. A shorter list or a different type
                // throws before anything is replied.
                val imageData = args[0] as ByteArray
                val imageWidth = args[1] as Int
                val imageHeight = args[2] as Int
                val quality = args[3] as Int
                val rotate = args[4] as Int
                val autoCorrect = args[5] as Boolean
                val format = args[6] as Int
                val keepExif = args[7] as Boolean
                val inSampleSize = args[8] as Int
                // EXIF rotation is read only when autoCorrect is set. An unreadable header counts
                // as 0 degrees and does not abort the compression.
                val exifRotation = if (autoCorrect) {
                    try {
                        ExifReader(ByteArrayInputStream(imageData)).rotationDegrees()
                    } catch (e: Exception) {
                        0
                    }
                } else {
                    0
                }
                val targetWidth: Int
                val targetHeight: Int
                // Only 90 and 270 swap the sides. For example, 4000x3000 with EXIF 90 is requested
                // as 3000x4000, while 180 keeps 4000x3000.
                if (exifRotation != 90 && exifRotation != 270) {
                    targetWidth = imageWidth
                    targetHeight = imageHeight
                } else {
                    // exchange width and height for images rotated by a quarter turn
                    targetWidth = imageHeight
                    targetHeight = imageWidth
                }
                // No handler registered for the format code gives a null reply.
                val strategy = FormatRegistry.handlers.get(format)
                if (strategy == null) {
                    ConsoleLog.print("No support format.")
                    target.reply(null)
                } else {
                    // The rotations are added without wrapping. For example, rotate 90 plus EXIF
                    // 270 passes 360 to the handler.
                    val rotation = rotate + exifRotation
                    val output = ByteArrayOutputStream()
                    try {
                        strategy.compress(
                            context,
                            imageData,
                            output,
                            targetWidth,
                            targetHeight,
                            quality,
                            rotation,
                            keepExif,
                            inSampleSize
                        )
                        target.reply(output.toByteArray())
                    } catch (t: Exception) {
                        // Stack traces are printed only when logging is enabled; the caller always
                        // gets null after a compression exception.
                        if (PluginSettings.showLog) {
                            t.printStackTrace()
                        }
                        target.reply(null)
                    } finally {
                        // The buffer is closed on both the success and the failure path.
                        output.close()
                    }
                }
            }

            // Case 8: a null wrapper silently drops the result.
            8 -> {
                target as ResultWrapper?
                if (target != null) target.success(argument as Serializable?)
            }

            // Case 9: schedules the install task on the main looper after a random delay.
            9 -> {
                // From API 28, the main-looper handler is an asynchronous one instead of a plain
                // Handler.
                val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Handler.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // nextInt(1000) yields 0 to 999, so the delay below falls between 5000 and 5999
                // milliseconds.
                val nextInt = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(InstallTask(argument as Context?, 0), (nextInt + 5000).toLong())
            }

            // Case 10: hands the loaded Typeface, or null, to the font callback.
            10 -> {
                target as FontCallback
                target.deliver(argument as Typeface?)
            }

            // Case 11: runs the queued task and then advances the sequential executor.
            11 -> {
                target as SequentialExecutor
                argument as Runnable
                try {
                    argument.run()
                } finally {
                    // This is in finally, so the executor moves on to its next task even when the
                    // current one throws.
                    target.next()
                }
            }

            // Case 12: handles one received RTSP message, already split into lines. A status line
            // makes it a response matched to a pending request. Anything else must be a request
            // line, and it is always answered with 405.
            12 -> {
                target as TaggedHandler
                val lines = argument as FixedList<Any?>
                val client = target.primary as RtspClient
                val requestPattern = RtspMessages.requestLinePattern
                // The status pattern is tried on the first line. If it does not match, the line is
                // parsed as a request in the else branch.
                if (RtspMessages.statusLinePattern.matcher(lines[0] as CharSequence).matches()) {
                    val responseMatcher = RtspMessages.statusLinePattern.matcher(lines[0] as CharSequence)
                    Checks.check(responseMatcher.matches())
                    val statusCode = responseMatcher.group(1)!!.toInt()
                    // The first empty line ends the headers and must come after the status line.
                    // For example, lines ["RTSP/1.0 200 OK", "CSeq: 3", "", "v=0"] give index 2,
                    // the headers [1, 2) and the body "v=0".
                    val headerEndIndex = lines.indexOf("")
                    Checks.check(headerEndIndex > 0)
                    val headerBuilder = MultiplexHandler(26)
                    headerBuilder.parseHeaders(lines.subList(1, headerEndIndex))
                    val responseHeaders = Headers(headerBuilder)
                    // Body lines are joined again with the protocol line separator. When nothing
                    // follows the blank line, the body is empty.
                    val responseBody = LineJoiner(RtspMessages.lineSeparator)
                        .join(lines.subList(headerEndIndex + 1, lines.size))
                    val response = MessageRecord(
                        statusCode,
                        responseHeaders,
                        responseBody
                    )
                    val headers = response.data as Headers

                    val cSeqHeader = headers.value("CSeq")
                    Checks.checkNotNull(cSeqHeader)
                    // CSeq must be present and numeric. A missing header fails checkNotNull, and a
                    // non-numeric value throws NumberFormatException.
                    val cSeq = cSeqHeader.toInt()

                    // A response whose CSeq matches no pending request is dropped without any
                    // callback.
                    val ongoingRequest = RtspClient.pendingRequestsOf(client).get(cSeq)
                    if (ongoingRequest != null) {
                        // The request is removed before its response is handled, so a repeated
                        // response with the same CSeq is ignored.
                        RtspClient.pendingRequestsOf(client).remove(cSeq)
                        val status = response.number
                        val method = ongoingRequest.method
                        try {
                            when (status) {
                                200 -> {
                                    when (method) {
                                        // These method codes need no handling on success.
                                        1, 3, 7, 8, 9, 11, 12 -> {
                                        }

                                        // Method 2: the body is parsed as a session description
                                        // and passed on with the headers.
                                        2 -> {
                                            val describeResponse = MultiRoleHolder(
                                                headers,
                                                21,
                                                SessionDescriptionReader.read(response.body as String?)
                                            )
                                            target.onTracksReceived(describeResponse)
                                        }

                                        // Method 4: the Public header lists the methods the server
                                        // supports.
                                        4 -> {
                                            val methodsString = headers.value("Public")
                                            target.onOptionsResponse(Relay(RtspMessages.parseMethods(methodsString)))
                                        }

                                        5 -> {
                                            target.onResumeComplete()
                                        }

                                        // Method 6: a missing Range header uses the default range.
                                        6 -> {
                                            val rangeHeaderData = headers.value("Range")
                                            val rangeTimings = if (rangeHeaderData == null) {
                                                TimeRange.DEFAULT
                                            } else {
                                                TimeRange.parse(rangeHeaderData)
                                            }
                                            // A missing or malformed RTP-Info header becomes an
                                            // empty list, so playback still starts without
                                            // per-track timing.
                                            val rtpInfo: ArrayFixedList<*> = try {
                                                val rtpInfoData = headers.value("RTP-Info")
                                                if (rtpInfoData == null) {
                                                    FixedList.empty()
                                                } else {
                                                    TrackTiming.parse(RtspClient.uriOf(client), rtpInfoData)
                                                }
                                            } catch (e: ParserException) {
                                                FixedList.empty()
                                            }
                                            target.onPlayResponse(TaggedHandler(rangeTimings, rtpInfo))
                                        }

                                        10 -> {
                                            val sessionHeader = headers.value("Session")
                                            val transport = headers.value("Transport")
                                            // Both Session and Transport are required on a 200 for
                                            // method 10. The ParserException thrown here is caught
                                            // below and reported through dispatchError.
                                            if ((sessionHeader == null) || (transport == null)) {
                                                throw ParserException.malformed(
                                                    "Missing mandatory session or transport header",
                                                    null
                                                )
                                            }
                                            val sessionInfo = RtspMessages.parseSession(sessionHeader)
                                            target.onSetupResponse(ValueBox(sessionInfo, 28))
                                        }

                                        else -> throw IllegalStateException()
                                    }
                                }

                                401 -> {
                                    // Credentials are sent at most once. The first 401 with user
                                    // info retries, and any later 401, or one without user info,
                                    // is reported as an error.
                                    if (client.userInfo != null && !client.authRequested) {
                                        val authHeaders =
                                            headers.multimap.valuesOf(Headers.canonicalName("WWW-Authenticate"))
                                        if (authHeaders.isEmpty()) {
                                            throw ParserException.malformed(
                                                "Missing WWW-Authenticate header in a 401 response.",
                                                null
                                            )
                                        }
                                        // Challenges are parsed in order and the loop stops at the
                                        // first one with scheme 2. If there is none, the last
                                        // challenge parsed stays in authInfo.
                                        for (i in authHeaders.indices) {
                                            client.authInfo = RtspMessages.parseAuthChallenge(authHeaders[i] as String?)
                                            if (client.authInfo.scheme == 2) {
                                                break
                                            }
                                        }
                                        // The last request is resent and authRequested is then
                                        // set, so the next 401 goes to the error branch.
                                        RtspClient.senderOf(client).retryLast()
                                        client.authRequested = true
                                    } else {
                                        RtspClient.dispatchError(
                                            client,
                                            PlaybackFailure(RtspMessages.methodName(method) + " " + status)
                                        )
                                    }
                                }

                                461 -> {
                                    val errorMessage = RtspMessages.methodName(method) + " " + status
                                    // The Transport header of the original request, not of the
                                    // response, decides the error type.
                                    val transportHeader = ongoingRequest.headers.value("Transport")
                                    Checks.checkNotNull(transportHeader)
                                    RtspClient.dispatchError(
                                        client,
                                        if (method == 10 && !transportHeader.contains("TCP")) {
                                            UdpUnsupportedException(errorMessage)
                                        } else {
                                            PlaybackFailure(errorMessage)
                                        }
                                    )
                                }

                                301, 302 -> {
                                    // A pending seek position other than -1 is reset to 0 before
                                    // the redirect.
                                    if (client.pendingSeekPosition != -1) {
                                        client.pendingSeekPosition = 0
                                    }
                                    val location = headers.value("Location")
                                    if (location == null) {
                                        client.sessionListener.onFailure("Redirection without new location.", null)
                                    } else {
                                        // User info is split out of the Location URI. The stripped
                                        // URI becomes the client URI and the user info is stored
                                        // for later authentication.
                                        val locationUri = Uri.parse(location)
                                        client.uri = RtspMessages.stripUserInfo(locationUri)
                                        client.userInfo = RtspMessages.userInfoOf(locationUri)
                                        // The exchange restarts against the new URI by sending
                                        // OPTIONS with the current session id.
                                        RtspClient.senderOf(client).sendOptions(RtspClient.uriOf(client), client.sessionId)
                                    }
                                }

                                else -> {
                                    RtspClient.dispatchError(
                                        client,
                                        PlaybackFailure(RtspMessages.methodName(method) + " " + status)
                                    )
                                }
                            }
                        } catch (e: ParserException) {
                            // Parse and argument errors raised while handling a response are
                            // reported to the client instead of propagating. IllegalStateException
                            // and other exceptions are not caught here.
                            RtspClient.dispatchError(client, PlaybackFailure(e))
                        } catch (e: IllegalArgumentException) {
                            RtspClient.dispatchError(client, PlaybackFailure(e))
                        }
                    }
                } else {
                    val requestMatcher = requestPattern.matcher(lines[0] as CharSequence)
                    Checks.check(requestMatcher.matches())
                    val requestMethod = requestMatcher.group(1)!!
                    // The method name is parsed but its result is not used.
                    RtspMessages.parseMethod(requestMethod)
                    val requestUri = Uri.parse(requestMatcher.group(2)!!)
                    val headerEndIndex = lines.indexOf("")
                    Checks.check(headerEndIndex > 0)
                    val headerBuilder = MultiplexHandler(26)
                    headerBuilder.parseHeaders(lines.subList(1, headerEndIndex))
                    val requestHeaders = headerBuilder.createHelper()

                    val requestBody = LineJoiner(RtspMessages.lineSeparator)
                        .join(lines.subList(headerEndIndex + 1, lines.size))

                    // The request's CSeq is copied into the reply. A missing header throws through
                    // the non-null assertion.
                    val sequenceNumber = requestHeaders.value("CSeq")!!.toInt()

                    val sender = client.sender
                    val senderClient = sender.data as RtspClient
                    // Every incoming request gets a 405 reply with an empty body. Its headers come
                    // from the sequence number, user agent and session id.
                    val errorResponse = MessageRecord(
                        405,
                        MultiplexHandler(sequenceNumber, senderClient.userAgent, senderClient.sessionId).createHelper(),
                        ""
                    )
                    val errorHeaders = errorResponse.data as Headers
                    Checks.check(errorHeaders.value("CSeq") != null)
                    val messageBuilder = FixedListBuilder<String>()

                    // The status number is mapped to its reason phrase. With 405 the first line
                    // becomes "RTSP/1.0 405 Method Not Allowed".
                    val reasonPhrase = when (errorResponse.number) {
                        200 -> "OK"
                        301 -> "Move Permanently"
                        302 -> "Move Temporarily"
                        400 -> "Bad Request"
                        401 -> "Unauthorized"
                        404 -> "Not Found"
                        405 -> "Method Not Allowed"
                        454 -> "Session Not Found"
                        455 -> "Method Not Valid In This State"
                        456 -> "Header Field Not Valid"
                        457 -> "Invalid Range"
                        461 -> "Unsupported Transport"
                        500 -> "Internal Server Error"
                        505 -> "RTSP Version Not Supported"
                        else -> throw IllegalArgumentException()
                    }
                    messageBuilder.add(CommonUtil.format("%s %s %s", "RTSP/1.0", errorResponse.number, reasonPhrase))

                    val headerMap = errorHeaders.asMultimap()
                    // Each value becomes its own "name: value" line, so a header with two values
                    // produces two lines.
                    headerMap.keys().iterate().forEach { headerName ->
                        headerMap.valuesOf(headerName).forEach { headerValue ->
                            messageBuilder.add(
                                CommonUtil.format(
                                    "%s: %s",
                                    headerName,
                                    headerValue
                                )
                            )
                        }
                    }

                    // The empty line separates the headers from the body, as in the parsing above.
                    messageBuilder.add("")
                    messageBuilder.add(errorResponse.body as String?)

                    val formattedMessage = messageBuilder.build()

                    senderClient.channel.send(formattedMessage)

                    // The outgoing sequence counter moves past the peer's CSeq. For example, a
                    // counter of 3 and an incoming CSeq of 7 give 8, and a counter of 9 stays 9.
                    sender.number = Math.max(sender.number, sequenceNumber + 1)
                }
            }

            // Case 13: writes the bytes to the message output stream.
            13 -> {
                target as MessageWriter
                try {
                    target.output.write(argument as ByteArray?)
                } catch (e: Exception) {
                    // Write failures after the owner is closed are swallowed. Before that, they
                    // reach the client as a playback failure.
                    if (!target.owner.closed) {
                        val listener = target.owner.listener
                        RtspClient.dispatchError(listener as RtspClient, PlaybackFailure(e))
                    }
                }
            }

            // Case 14: casts allow null, so a null stream reaches the callee as is.
            14 -> {
                ExternalEmbedder.a(target as InputStream?, argument as OutputStream?)
            }

            // Case 15: applies a newly found seek index to the period and either reports the
            // refreshed source info or continues preparation.
            15 -> {
                target as StreamPeriod
                val seekIndex = argument as SeekIndex

                // When metadata headers are present, an unseekable index is stored in place of the
                // one found.
                target.seekMap =
                    if (target.metadataHeaders == null) seekIndex else UnseekableIndex(-9223372036854775807L)
                target.durationUs = seekIndex.durationUs()
                // The period is treated as live only when its length is unknown and the index
                // reports the same constant duration that the unseekable index is built with. In
                // that case dataType becomes 7, otherwise 1.
                target.live =
                    !target.lengthKnown && seekIndex.durationUs() == -9223372036854775807L
                target.dataType =
                    if (target.live) 7 else 1
                // A prepared period notifies its listener. An unprepared one tries to finish
                // preparing.
                if (target.prepared) {
                    target.listener.onSourceInfoRefreshed(
                        target.durationUs, seekIndex.isSeekable(), target.live
                    )
                } else {
                    target.maybeFinishPrepare()
                }
            }

            // Case 16: casts allow null, so a null process or stream is forwarded unchanged.
            16 -> {
                ExternalParser.b(
                    target as Process?, argument as InputStream?
                )
            }

            // Case 17: forwards the processor and counter, either of which may be null.
            17 -> {
                AsyncProcessor.a(target as AsyncProcessor?, argument as TotalCounter?)
            }

            // Case 18: the target is not used; only the Intent is handled.
            18 -> {
                IntentHandler.handle(argument as Intent?)
            }

            // Case 19: completes the source with the result of the messaging call, or with the
            // Exception it throws.
            19 -> {
                val completion = argument as CompletionSource<Any?>
                val messaging = target as FirebaseMessaging
                try {
                    completion.setResult(messaging.a())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }

            // Case 20: same pattern as case 19, using the token provider's fetch().
            20 -> {
                val completion = argument as CompletionSource<Any?>
                val provider = target as TokenProvider
                try {
                    completion.setResult(provider.fetch())
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }

            // Case 21: stores the new video size on the core before notifying listeners, so a
            // listener reading core.videoSize sees the new value.
            21 -> {
                target as RenderEvents
                val core = target.component.core
                val videoSize = argument as VideoDimensions?
                core.videoSize = videoSize
                val sizeEvent = SizeChangedEvent(videoSize)
                core.listeners.send(25, sizeEvent)
            }

            // Case 22: records the input format and then reports analytics event 1017 at the
            // current event time.
            22 -> {
                target as RenderEvents
                val component = target.component
                val format = argument as TrackFormat?
                val core = component.core
                core.inputFormat = format
                val collector = core.analytics
                collector.send(collector.currentEventTime(), 1017, IndexedEvent(14))
            }

            // Case 23: reports decoder stats against the event time of the reading period and then
            // clears the input format.
            23 -> {
                target as RenderEvents
                val stats = argument as DecoderStats
                synchronized(stats) {
                }
                val component = target.component
                val core = component.core
                val collector = core.analytics
                val eventTime = collector.eventTimeFor(collector.periodQueue.readingPeriod as PeriodId?)
                collector.send(eventTime, 1020, StatsEvent(eventTime, stats, 6))
                // The format is cleared only after the stats event has been sent.
                core.inputFormat = null
            }

            // Case 24: the order is onApply, then the state assignment, then onChanged. onApply
            // runs before the new state is visible on the item, and onChanged runs after.
            24 -> {
                target as WorkItem
                argument as WorkState
                argument.onApply.run()
                target.state = argument
                target.onChanged.run()
            }

            25 -> {
                updateRequestState()
            }

            // Case 26: each run takes a fresh session id from the updater and chains the transform
            // onto the completer on a direct executor.
            26 -> {
                target as SessionUpdater

                val sessionId = target.nextSessionId()
                val transform = SessionTransform(target, sessionId)
                FutureChains.chain(
                    true, Functions.wrap(transform), argument as Completer?, DirectExecutors.get()
                )
            }

            27 -> {
                removeMatchingCallbacks()
            }

            28 -> {
                deactivateUseCase()
            }

            else -> {
                target as p0_2
                argument as s0_2?
                target.a(
                    argument,
                    q0_2.SESSION_ERROR_SURFACE_NEEDS_RESET
                )
            }
        }
    }
}
