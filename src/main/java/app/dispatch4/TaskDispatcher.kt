/*
 * Runs one deferred action chosen by an integer kind, casting the stored target and argument to
 * the types that kind expects and then calling into them. Most kinds forward to a single method or
 * callback. Kinds 0 and 1 attach input and output surfaces to a video renderer. Kind 3 handles one
 * complete RTSP message: either a response matched to a pending request by CSeq, or a server
 * request that is answered with 405. The final branch completes a TaskCompletionSource from a
 * call's result or exception, and a kind paired with the wrong target or argument type fails with
 * a ClassCastException when run.
 */
package app.dispatch4

import android.content.Intent
import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.Surface
import androidx.credentials.playservices.controllers.CredentialProviderController
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.signalcredentialstate.SignalCredentialStateController
import callbacks.CallbackDispatcher
import io.flutter.plugin.common.MethodChannel
import collect.ImmutableList
import collect.ImmutableListBuilder
import collect.RegularImmutableList
import collect.RegularImmutableMap
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.p_2
import config.OutputConfig
import core.Assertions
import core.SurfaceOutput
import core.SurfaceRequestState
import credentials.CredentialCallback
import credentials.CredentialRequest
import credential.CredentialState
import credential.GetCredentialResult
import credentialresult.ClearCredentialError
import credentialresult.CredentialProgress
import credentialresult.CredentialResponse
import events.InternalEvent
import exceptions.RtspException
import gl.Threads
import holders.TaggedPair
import host.HostEventMessage
import intents.IntentHandler
import media.EventConsumer
import media.MediaUtil
import parsing.ParserException
import playback.JsonMerger
import playback.PlaybackController
import playback.PlaybackListener
import playback.PlaybackSession
import playback.PlaybackState
import rtsp.KeepAliveMonitor
import rtsp.RtpInfoParser
import rtsp.RtspClient
import rtsp.RtspHeaders
import rtsp.RtspMessageUtil
import rtsp.RtspRequest
import rtsp.RtspUdpUnsupportedTransportException
import rtsp.SessionDescriptionParser
import rtsp.TimeRange
import sender.RtspMessage
import session.MediaEvent
import session.MediaSession
import surfaces.OutputSurface
import surfaces.SurfaceSink
import sync.SessionToken
import sync.SurfaceUpdateHolder
import tasks.TaskSet
import text.HeaderParser
import transport.RtspTransport
import java.io.File
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

// Runs one of several deferred actions, selected by kind.
class TaskDispatcher(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * Each run does the work of exactly one kind. Kinds 0 through 28 have their own branches and
     * any other value reaches the else branch, so the caller must pair the kind with a matching
     * target and argument.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val processor = target as VideoRenderer
                val request = argument as SurfaceRequestState
                // The count is raised before the checks below, so it is incremented even when a
                // check throws.
                processor.inputSurfaceCount++
                val renderer = processor.glRenderer
                val secondary = request.secondary
                val resolution = request.resolution
                // The texture below is built from the renderer's texture ids, so these checks on
                // its initialized flag and its GL thread come first.
                Threads.checkInitialized(renderer.initialized as AtomicBoolean, true)
                Threads.checkGlThread(renderer.glThread as Thread)
                // The request's secondary flag picks which of the renderer's two texture ids backs
                // the new texture, and the same flag later decides which processor field keeps it.
                val texture = SurfaceTexture(if (secondary) renderer.secondaryTextureId else renderer.primaryTextureId)
                // Producers writing into the Surface get buffers of the requested size, so a
                // 1920x1080 request yields 1920x1080 buffers.
                texture.setDefaultBufferSize(resolution.width, resolution.height)
                val surface = Surface(texture)
                // The surface goes to the requester together with the processor's GL executor and
                // a callback that holds this texture and surface.
                request.provideSurface(surface, processor.glExecutor, InputSurfaceCallback(processor, texture, surface))
                if (secondary) {
                    processor.secondarySurfaceTexture = texture
                } else {
                    processor.primarySurfaceTexture = texture
                    // Only the primary texture gets a frame-available listener, delivered on the
                    // processor's GL handler, so frames arriving on the secondary texture do not
                    // reach the processor by this path.
                    texture.setOnFrameAvailableListener(processor, processor.glHandler)
                }
            }
            1 -> {
                val processor = target as VideoRenderer
                val output = argument as OutputSurface
                // The output surface is requested with the GL executor and a CallbackDispatcher of
                // kind 3 bound to this processor and output.
                val surface = output.getSurface(processor.glExecutor, CallbackDispatcher(3, processor, output))
                processor.glRenderer.registerOutputSurface(surface)
                // The mapping from output to surface is recorded only after the renderer has
                // registered the surface.
                processor.outputSurfaces.put(output, surface)
            }
            // Delivers the argument as a successful result on the MethodChannel.Result held by the
            // host event message.
            2 -> ((target as HostEventMessage).result as MethodChannel.Result).success(argument)
            3 -> {
                val transport = target as RtspTransport
                val lines = argument as ImmutableList<String>
                val client = transport.client as RtspClient
                val sender = client.messageSender
                val pendingRequests = client.pendingRequests
                val statusLinePattern = RtspMessageUtil.statusLinePattern
                // A first line that matches the status-line pattern is treated as a response to
                // one of the client's requests, and anything else as a request from the server.
                if (statusLinePattern.matcher(lines[0]).matches()) {
                    val matcher = statusLinePattern.matcher(lines[0])
                    Assertions.checkArgument(matcher.matches())
                    // Group 1 of the status line is read as the numeric status code, so "RTSP/1.0
                    // 200 OK" gives 200.
                    val statusCode = Integer.parseInt(matcher.group(1)!!)
                    // The first empty line separates headers from body. If there is none, indexOf
                    // returns -1 and checkArgument fails.
                    var separatorIndex = lines.indexOf("")
                    Assertions.checkArgument(separatorIndex > 0)
                    val headerLines = lines.subList(1, separatorIndex)
                    val headersBuilder = HeadersBuilder(13)
                    headersBuilder.addAll(headerLines)
                    val headers = RtspHeaders(headersBuilder)
                    val joiner = HeaderParser(RtspMessageUtil.CRLF, 2)
                    // The body starts after the separator, and its remaining lines are joined by
                    // the CRLF-based joiner into one string.
                    separatorIndex++
                    val body = joiner.join(lines.subList(separatorIndex, lines.size))
                    // CSeq must be present and numeric, because it selects the pending request
                    // this response answers.
                    val cseq = Integer.parseInt(headers.get("CSeq")!!)
                    val sessionListener = client.sessionListener
                    // A response whose CSeq matches no pending request is ignored.
                    val request = pendingRequests.get(cseq) as RtspRequest?
                    if (request != null) {
                        // The request is removed before its status is handled, so a second
                        // response with the same CSeq finds nothing and is dropped.
                        pendingRequests.remove(cseq)
                        val method = request.method
                        // 200 goes to per-method handling, 401 may trigger one authenticated
                        // retry, 461 reports a transport error, and 301 or 302 restart with
                        // DESCRIBE at the new location. Every other code is reported as an
                        // RtspException with the method name and code, such as "<name> 404". A
                        // ParserException or IllegalArgumentException thrown inside is caught and
                        // reported through dispatchRtspError.
                        val error: Exception = try {
                            if (statusCode != 200) {
                                if (statusCode != 401) {
                                    if (statusCode != 461) {
                                        if (statusCode != 301 && statusCode != 302) {
                                            RtspClient.dispatchRtspError(client, RtspException(RtspMessageUtil.methodName(method) + " " + statusCode))
                                            return
                                        }
                                        // On a redirect the state is reset to 0 unless it is -1,
                                        // which this branch leaves unchanged.
                                        if (client.rtspState != -1) {
                                            client.rtspState = 0
                                        }
                                        // Without a Location header the redirect cannot be
                                        // followed, so the session listener receives an error
                                        // instead.
                                        val location = headers.get("Location")
                                        if (location == null) {
                                            sessionListener.onError("Redirection without new location.", null)
                                            return
                                        }
                                        // The new location replaces the client's uri. Credentials
                                        // parsed from it replace the stored ones, and when none
                                        // are found the old credentials stay.
                                        client.uri = Uri.parse(location)
                                        val userInfo = RtspMessageUtil.parseUserInfo(client.uri)
                                        if (userInfo != null) {
                                            client.credentials = userInfo
                                        }
                                        val uri = client.uri
                                        val sessionId = client.sessionId
                                        // 2 is the DESCRIBE method
                                        sender.sendRequest(sender.createRequest(2, sessionId, RegularImmutableMap.create(1, arrayOf<Any?>("Accept", "application/sdp"), null), uri))
                                        return
                                    }
                                    // Only 461 reaches here. It becomes
                                    // RtspUdpUnsupportedTransportException when the failed request
                                    // was method 10 and its Transport header lacks "TCP"; every
                                    // other case becomes a plain RtspException.
                                    val message = RtspMessageUtil.methodName(method) + " " + statusCode
                                    val transportHeader = request.headers.get("Transport")!!
                                    RtspClient.dispatchRtspError(client, if (method == 10 && !transportHeader.contains("TCP")) RtspUdpUnsupportedTransportException(message) else RtspException(message))
                                    return
                                }
                                // A 401 is retried at most once. With stored credentials and no
                                // earlier 401, the request is resent and
                                // receivedAuthorizationRequest is set, so a second 401 falls
                                // through to the error below.
                                if (client.credentials != null && !client.receivedAuthorizationRequest) {
                                    val wwwAuthenticateHeaders = headers.namesAndValues.get(RtspHeaders.standardName("WWW-Authenticate"))
                                    if (wwwAuthenticateHeaders.isEmpty()) {
                                        // This ParserException is caught below and reported as an
                                        // RtspException.
                                        throw ParserException.createForMalformed("Missing WWW-Authenticate header in a 401 response.", null)
                                    }
                                    // Each header overwrites authenticationInfo in turn and the
                                    // loop stops at the first one with mechanism 2. If none has
                                    // mechanism 2, the last header parsed is kept.
                                    for (i in 0 until wwwAuthenticateHeaders.size) {
                                        val authenticationInfo = RtspMessageUtil.parseWwwAuthenticateHeader(wwwAuthenticateHeaders[i] as String)
                                        client.authenticationInfo = authenticationInfo
                                        if (authenticationInfo.mechanism == 2) {
                                            break
                                        }
                                    }
                                    sender.retryLastRequest()
                                    client.receivedAuthorizationRequest = true
                                    return
                                }
                                RtspClient.dispatchRtspError(client, RtspException(RtspMessageUtil.methodName(method) + " " + statusCode))
                                return
                            }
                            // Successful responses are handled by request method. Methods in the
                            // first arm need no further action, and an unlisted method throws
                            // IllegalStateException, which the catches below do not include.
                            when (method) {
                                1, 3, 7, 8, 9, 11, 12 -> return
                                2 -> {
                                    // The body is parsed as a session description and passed with
                                    // the headers to the transport. A ParserException from parsing
                                    // is reported through the catch below.
                                    transport.onDescribeResponse(TaggedPair(19, headers, SessionDescriptionParser.parse(body)))
                                    return
                                }
                                4 -> {
                                    // The Public header is parsed first. If a keep-alive monitor
                                    // already exists the reply changes nothing, so only a reply
                                    // arriving before playback starts can lead on to DESCRIBE.
                                    val publicMethods = ImmutableList.copyOf(RtspMessageUtil.parsePublicHeader(headers.get("Public")))
                                    if (client.keepAliveMonitor != null) {
                                        return
                                    }
                                    // An empty Public list counts as no restriction. DESCRIBE,
                                    // method 2, is refused only when the list is non-empty and
                                    // lacks it.
                                    if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                        sessionListener.onError("DESCRIBE not supported.", null)
                                        return
                                    }
                                    val uri = client.uri
                                    val sessionId = client.sessionId
                                    sender.sendRequest(sender.createRequest(2, sessionId, RegularImmutableMap.create(1, arrayOf<Any?>("Accept", "application/sdp"), null), uri))
                                    return
                                }
                                5 -> {
                                    transport.onPauseResponse()
                                    return
                                }
                                6 -> {
                                    val range = headers.get("Range")
                                    // A missing Range header falls back to TimeRange.DEFAULT. A
                                    // missing or malformed RTP-Info header gives an empty track
                                    // list rather than an error.
                                    val timing = if (range == null) TimeRange.DEFAULT else TimeRange.parse(range)
                                    val trackTimings = try {
                                        val rtpInfo = headers.get("RTP-Info")
                                        if (rtpInfo == null) {
                                            RegularImmutableList.EMPTY
                                        } else {
                                            RtpInfoParser.parse(client.uri, rtpInfo)
                                        }
                                    } catch (e: ParserException) {
                                        RegularImmutableList.EMPTY
                                    }
                                    val trackTimingList = ImmutableList.copyOf(trackTimings)
                                    val state = client.rtspState
                                    // This reply is accepted only in state 1 or 2 and moves the
                                    // client to state 2.
                                    Assertions.checkState(state == 1 || state == 2)
                                    client.rtspState = 2
                                    if (client.keepAliveMonitor == null) {
                                        // The keep-alive interval is half the session timeout, so
                                        // 60000 ms gives 30000 ms. The monitor is created once and
                                        // posted once, guarded by isStarted.
                                        val intervalMs = client.sessionTimeoutMs / 2L
                                        val monitor = KeepAliveMonitor(client, intervalMs)
                                        client.keepAliveMonitor = monitor
                                        if (!monitor.isStarted) {
                                            monitor.isStarted = true
                                            monitor.handler.postDelayed(monitor, intervalMs)
                                        }
                                    }
                                    // no pending seek
                                    client.pendingSeekPositionUs = -9223372036854775807L
                                    // The start time from Range is converted from milliseconds to
                                    // microseconds and reported with the per-track timings.
                                    client.playbackListener.onPlaybackStarted(MediaUtil.msToUs(timing.startTimeMs), trackTimingList)
                                    return
                                }
                                10 -> {
                                    val session = headers.get("Session")
                                    val transportHeader = headers.get("Transport")
                                    // Session and Transport are both required, and a missing one
                                    // throws a ParserException that is reported as an
                                    // RtspException.
                                    if (session == null || transportHeader == null) {
                                        throw ParserException.createForMalformed("Missing mandatory session or transport header", null)
                                    }
                                    val sessionHeader = RtspMessageUtil.parseSessionHeader(session)
                                    // The client moves to state 1 unless it is -1, and the session
                                    // id and timeout are stored before track setup continues. The
                                    // timeout stored here is later halved for keep-alive.
                                    Assertions.checkState(client.rtspState != -1)
                                    client.rtspState = 1
                                    client.sessionId = sessionHeader.sessionId
                                    client.sessionTimeoutMs = sessionHeader.timeoutMs
                                    client.continueSetupRtspTrack()
                                    return
                                }
                                else -> throw IllegalStateException()
                            }
                        } catch (e: ParserException) {
                            // Both caught exception types are wrapped, so parse and argument
                            // failures reach the client as an RtspException.
                            e
                        } catch (e: IllegalArgumentException) {
                            e
                        }
                        RtspClient.dispatchRtspError(client, RtspException(error))
                    }
                } else {
                    // requests from the server are answered with 405 Method Not Allowed
                    val matcher = RtspMessageUtil.requestLinePattern.matcher(lines[0])
                    Assertions.checkArgument(matcher.matches())
                    val requestMethod = matcher.group(1)!!
                    RtspMessageUtil.parseMethod(requestMethod)
                    val requestUri = matcher.group(2)!!
                    Uri.parse(requestUri)
                    val separatorIndex = lines.indexOf("")
                    Assertions.checkArgument(separatorIndex > 0)
                    val headerLines = lines.subList(1, separatorIndex)
                    val headersBuilder = HeadersBuilder(13)
                    headersBuilder.addAll(headerLines)
                    val headers = RtspHeaders(headersBuilder)
                    HeaderParser(RtspMessageUtil.CRLF, 2).join(lines.subList(separatorIndex + 1, lines.size))
                    // Only CSeq is taken from the server's request, to be echoed in the reply
                    // along with the client's user agent and session id.
                    val cseq = Integer.parseInt(headers.get("CSeq")!!)
                    val senderClient = sender.payload as RtspClient
                    val responseHeadersBuilder = HeadersBuilder(cseq, senderClient.userAgent, senderClient.sessionId)
                    // Every server request is answered with status 405 and an empty body.
                    val response = RtspMessage(405, RtspHeaders(responseHeadersBuilder), "")
                    val responseHeaders = response.headers as RtspHeaders
                    val status = response.number
                    Assertions.checkArgument(responseHeaders.get("CSeq") != null)
                    val builder = ImmutableListBuilder(4)
                    // The status code is mapped to its reason phrase, and a code outside this
                    // table throws IllegalArgumentException.
                    val reasonPhrase = when (status) {
                        200 -> "OK"
                        461 -> "Unsupported Transport"
                        500 -> "Internal Server Error"
                        505 -> "RTSP Version Not Supported"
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
                        else -> throw IllegalArgumentException()
                    }
                    // The reply is built line by line: the status line, one "name: value" line per
                    // header value in map key order, an empty separator line, then the body.
                    builder.add("RTSP/1.0 " + status + " " + reasonPhrase)
                    val namesAndValues = responseHeaders.namesAndValues
                    val iterator = namesAndValues.map.keys.iterator()
                    while (iterator.hasNext()) {
                        val name = iterator.next() as String
                        val values = namesAndValues.get(name)
                        for (i in 0 until values.size) {
                            // Locale.US keeps the formatting independent of the device locale, and
                            // a header with two values yields two lines.
                            builder.add(String.format(Locale.US, "%s: %s", name, values[i]))
                        }
                    }
                    builder.add("")
                    builder.add(response.payload as String)
                    val message = builder.build()
                    senderClient.messageChannel.send(message)
                    val lastSequence = sender.number
                    // The sender's sequence number is raised to at least one past the server's
                    // CSeq, so a number of 3 and a CSeq of 7 give 8, while a higher current number
                    // is kept.
                    sender.number = Math.max(lastSequence, cseq + 1)
                }
            }
            // Kinds 4, 6 and 9 to 21 each forward the target and argument to a static helper on
            // the named controller class, cast to the types that helper takes.
            4 -> CredentialProviderController.`$r8$lambda$6Usb3RlKxkx2BBb45dTT9Y_sTP8`(target as CredentialCallback, argument)
            5 -> {
                val taskSet = target as TaskSet?
                val output = argument as SurfaceOutput
                // A null task set is allowed and leaves this set empty.
                val tasks: MutableSet<Any?> = HashSet()
                if (taskSet != null) {
                    tasks.addAll(taskSet.tasks)
                }
                // only checks the type of the output configuration
                output.config as OutputConfig
            }
            6 -> SignalCredentialStateController.`$r8$lambda$KrTtx6vXoS47G4MDU3Ul3ZfTkJ4`(target as CredentialCallback, argument as CredentialState)
            // Kinds 7 and 8 hand a media event to a consumer or an internal event to a media
            // session.
            7 -> (target as EventConsumer).accept(argument as MediaEvent)
            8 -> (target as MediaSession).handleInternalEvent(argument as InternalEvent)
            9 -> CredentialProviderBeginSignInController.`$r8$lambda$_RaDe6ZUbrDHSJWX8gfn1FerUD0`(target as CredentialProviderBeginSignInController, argument as CredentialResponse)
            10 -> CredentialProviderBeginSignInController.`$r8$lambda$7zoW7PVK_eq8WIYlTX7GtGZEz6c`(target as CredentialProviderBeginSignInController, argument as GetCredentialResult)
            11 -> CredentialProviderBeginSignInController.`$r8$lambda$bX94tmVfw35tJWeqEKGAQZzZkaQ`(target as CredentialProviderBeginSignInController, argument as kotlin.jvm.internal.Ref.ObjectRef<*>)
            12 -> CredentialProviderCreatePasswordController.`$r8$lambda$Ouy92hLAUwNAoROWelNBYm7ZzyE`(target as CredentialProviderCreatePasswordController, argument as CredentialRequest)
            13 -> CredentialProviderCreatePublicKeyCredentialController.`$r8$lambda$JQpD973YytEMzThng4Yv_N47YvY`(target as CredentialProviderCreatePublicKeyCredentialController, argument as CredentialRequest)
            14 -> CredentialProviderGetSignInIntentController.`$r8$lambda$jigFRmIFm0Qy9WlfkuNIm3MbEEk`(target as CredentialProviderGetSignInIntentController, argument as CredentialResponse)
            15 -> CredentialProviderGetSignInIntentController.`$r8$lambda$fNn2sods0o4EhIetJSRAYQ11CJQ`(target as CredentialProviderGetSignInIntentController, argument as kotlin.jvm.internal.Ref.ObjectRef<*>)
            16 -> CredentialProviderGetSignInIntentController.`$r8$lambda$qynShnDH1EKYkeaXnveY_I0znos`(target as CredentialProviderGetSignInIntentController, argument as GetCredentialResult)
            17 -> CredentialProviderGetSignInIntentController.`$r8$lambda$Cmnu7D1xBd3C_XXquA4NODPoz0k`(target as CredentialProviderGetSignInIntentController, argument as CredentialProgress)
            18 -> CreateDigitalCredentialController.`$r8$lambda$274CEehyqW22xyQS_KeKm1ZXMUE`(target as CreateDigitalCredentialController, argument as CredentialRequest)
            19 -> CreatePasswordCredentialController.`$r8$lambda$XIRfo0sGk007R50jaDwwyr4p0aU`(target as CreatePasswordCredentialController, argument as CredentialRequest)
            20 -> CreatePublicKeyCredentialController.`$r8$lambda$BRPev__kVq7w295qbsSiomk3uFU`(target as CredentialCallback, argument as ClearCredentialError)
            21 -> CreatePublicKeyCredentialController.`$r8$lambda$87J9bQWIR7JRQRUDAAURv25N6wY`(target as CreatePublicKeyCredentialController, argument as CredentialRequest)
            // The argument runs on the given executor, so its work happens wherever and whenever
            // that executor runs it.
            22 -> (target as Executor).execute(argument as Runnable)
            23 -> {
                val controller = target as PlaybackController
                val state = argument as PlaybackState
                // Passes the new playback state straight to the controller's state listener.
                controller.stateListener.accept(state)
            }
            24 -> {
                val session = target as PlaybackSession
                // The session refreshes only when the token is the same object as its active
                // token, compared by identity. A stale token does nothing, and a null token
                // refreshes only when no token is active.
                if ((argument as SessionToken?) === session.activeToken) {
                    session.refresh()
                }
            }
            25 -> {
                // The listener is removed from the owner's listener list, which does nothing if it
                // is absent, and from the holder's activeListeners.
                val playbackListener = target as PlaybackListener
                val st = argument as SurfaceUpdateHolder
                (st.owner.listeners as ArrayList<Any?>).remove(playbackListener)
                st.activeListeners.remove(playbackListener)
            }
            26 -> {
                // Hands the surface to the sink's surfaceTarget, which must be a JsonMerger or the
                // cast throws.
                val renderer = target as SurfaceSink
                val st = argument as Surface
                (renderer.surfaceTarget as JsonMerger).onSurface(st)
            }
            // Reports the file's absolute path as the channel's successful result.
            27 -> (target as MethodChannel.Result).success((argument as File).absolutePath)
            28 -> (target as IntentHandler).handleIntent(argument as Intent)
            else -> {
                // Any other kind completes the source. The call's return value becomes its result
                // and any Exception becomes its failure, while a Throwable that is not an
                // Exception propagates and leaves the source incomplete.
                val pendingTask = target as p_2
                val source = argument as TaskCompletionSource<Any?>
                try {
                    source.setResult(pendingTask.a())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
        }
    }
}
