/*
 * Packs many unrelated small callbacks into one class. The integer type chosen at construction
 * picks a branch in invoke, which casts the two captured values to the types that branch expects
 * and acts on them. Branches build objects (a logging envelope, a configured HTTP client), tear
 * down or drive the picture-in-picture and media player views, format error messages, forward
 * credential outcomes to controller helpers, or classify the device type. No state is shared
 * between instances; each call reads only its own type, first and second.
 */
package app.internal

import android.app.UiModeManager
import android.content.Context
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup

import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController

import app.ui.player.ControlsHolder
import app.ui.player.MediaControlView
import app.ui.player.MediaPlayerView
import app.ui.player.PipView

import collections.MapUtils

import com.clevertap.android.sdk.inapp.CTInAppNotification
import com.datadog.android.api.context.DeviceType
import com.datadog.android.rum.internal.domain.scope.RumRawEvent
import com.datadog.android.rum.internal.domain.scope.g_2
import com.google.crypto.tink.internal.q_2

import config.NetworkConfig

import consent.ConsentMigration

import credentialerrors.CreateCredentialError
import credentialerrors.CredentialError
import credentialerrors.SignInIntentError

import credentialresults.CreateCredentialResult
import credentialresults.CredentialResult

import detection.Detector

import inapp.ActionParser
import inapp.InAppController
import inapp.PipListener
import inapp.PipTask

import interceptors.RequestInterceptor

import java.io.File
import java.util.Locale

import logging.Logger2

import network.NetworkHolder

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient

import pip.InAppMessage
import pip.PipCloseEvent
import pip.PipDismissEvent
import pip.PipEvent
import pip.PipLoader
import pip.PipShowFailedEvent
import pip.PipUnknownEvent

import pipcontrol.PendingRunnable
import pipcontrol.PipController
import pipcontrol.PipResult

import piphost.InAppHost

import pipholder.PipHolder

import requests.Envelope

import storage.FolderRef

/**
 * Deferred callback; [type] selects which action runs on the captured [first] and [second] values.
 */
class DeferredAction(val type: Int, val first: Any?, val second: Any?) : () -> Any? {

    /**
     * Builds a type 3 action, storing holder as first and event as second, so invoke takes the
     * picture-in-picture teardown branch.
     */
    constructor(loader: PipLoader, holder: PipHolder, event: PipEvent) : this(3, holder, event)

    /**
     * Dispatches on type, and each branch casts first and second to its own fixed types, so a pair
     * built for a different type fails with ClassCastException. Branches with side effects return
     * Unit, message branches return a String, and any type above 28 falls through to device
     * classification.
     */
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                // Returns the new Envelope rather than Unit, so the caller receives the built
                // object.
                val name = first as String
                val core = second as SdkCore
                Envelope(name, core.core.logger)
            }
            1 -> {
                val context = first as Context
                val logger = second as Logger2
                // Returns whatever the shared Detector instance reports for this context, passing
                // the logger along.
                Detector.instance.detect(context, logger)
            }
            2 -> {
                val holder = first as NetworkHolder
                val config = second as NetworkConfig
                // newBuilder starts from the base client's configuration, so the returned client
                // keeps those settings and adds only the changes below, while the base client
                // itself is left as it was.
                val builder = holder.client.value.newBuilder()
                if (config.restrictConnectionSpecs) {
                    // Replaces the whole connection-spec list with RESTRICTED_TLS alone, so only
                    // that spec is offered; when the flag is false the base client's specs stay in
                    // place.
                    builder.connectionSpecs(listOf(ConnectionSpec.RESTRICTED_TLS))
                }
                // Appended after any interceptors copied from the base client, so it runs after
                // them on each call.
                builder.addInterceptor(RequestInterceptor(holder.core))
                builder.build()
            }
            3 -> {
                val holder = first as PipHolder
                val event = second as PipEvent
                val bridge = holder.host.bridge
                val pipView = holder.pipView
                // With a view attached, the view is dismissed and detached from its parent; the
                // controller is closed directly only when there is no view.
                if (pipView != null) {
                    pipView.dismiss(true)
                    (pipView.parent as? ViewGroup)?.removeView(pipView)
                } else {
                    holder.pipController?.close()
                }
                // Cleared on both paths, so the holder no longer references the torn-down
                // controller.
                holder.pipController = null
                // Close and dismiss are reported the same way, as a dismissal to the listener. A
                // failed show is logged twice and queued as a PipTask with 1 on the in-app
                // executor, and an unknown event ends after teardown. Any other PipEvent subtype
                // throws NoWhenBranchMatchedException.
                when (event) {
                    PipCloseEvent, PipDismissEvent -> {
                        val logger = bridge.fourth as Logger2
                        val notification = bridge.first as CTInAppNotification
                        logger.verbose("PIPInAppCallbacksBridge", "PIP onClose for campaign: " + notification.b)
                        (bridge.second as PipListener).onDismissed(notification, null)
                    }
                    PipShowFailedEvent -> {
                        val logger = bridge.fourth as Logger2
                        val notification = bridge.first as CTInAppNotification
                        logger.verbose("PIPInAppCallbacksBridge", "PIP onShowFailed for campaign: " + notification.b)
                        val inAppController = bridge.third as InAppController
                        inAppController.logger.debug(inAppController.logTag, "PIP failed to show: " + notification.b)
                        inAppController.executors.forTag("TAG_FEATURE_IN_APPS")
                            .execute("InAppController#onPIPShowFailed", PipTask(inAppController, notification, 1))
                    }
                    PipUnknownEvent -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            4 -> {
                val host = first as InAppHost
                val message = second as InAppMessage
                // Hands the message straight to the host and returns Unit.
                host.onMessage(message)
                Unit
            }
            5 -> {
                val controller = first as PipController
                val result = second as PipResult
                // Marks the controller finished before the callback runs, so code inside
                // onComplete already sees it finished; a null onComplete only sets the flag.
                controller.finished = true
                result.onComplete?.invoke()
                Unit
            }
            6 -> {
                val view: View = first as MediaPlayerView
                val runnable = second as PendingRunnable
                // Removing the posted runnable first and then running it means it runs once, right
                // now, instead of later from the view's queue.
                view.removeCallbacks(runnable)
                runnable.run()
                Unit
            }
            7 -> {
                val holder = first as PipHolder
                val pipView = second as PipView
                val bridge = holder.host.bridge
                val notification = bridge.first as CTInAppNotification
                // With no u object or no onClick entry the lookup yields null, and that null is
                // what the parser receives.
                val onClick = notification.u?.optJSONObject("onClick")
                val action = ActionParser.fromJson(onClick)
                // The listener hears of the click only when an action is parsed; c2a falls back to
                // an empty string when the key is absent or onClick is null.
                if (action != null) {
                    val callToAction = onClick?.optString("c2a", "") ?: ""
                    val logger = bridge.fourth as Logger2
                    logger.verbose(
                        "PIPInAppCallbacksBridge",
                        "PIP onAction for campaign: " + notification.b + ", type: " + action.a
                    )
                    (bridge.second as PipListener).onAction(notification, action, callToAction, null, null)
                }
                // Runs whether or not an action was found, so the view's own click handling does
                // not depend on the campaign data.
                pipView.onActionClick?.invoke()
                Unit
            }
            8 -> {
                val controls = first as ControlsHolder
                val controlView = second as MediaControlView
                val expandButton = controls.expandButton
                val closeButton = controls.closeButton
                // Hides and unbinds four buttons, two from the holder and two from the control
                // view; the ?. calls skip any that are null.
                closeButton?.visibility = View.GONE
                closeButton?.setOnClickListener(null)
                expandButton?.visibility = View.GONE
                expandButton?.setOnClickListener(null)
                val viewExpandButton = controlView.fullscreenButton
                val viewCloseButton = controlView.backButton
                viewCloseButton?.visibility = View.GONE
                viewCloseButton?.setOnClickListener(null)
                viewExpandButton?.visibility = View.GONE
                viewExpandButton?.setOnClickListener(null)
                Unit
            }
            // Message branches 9 to 11 return text only; this one names the runtime class of
            // second.
            9 -> "Feature " + (first as String) + " is not mapped to any track in the " +
                (second as q_2).javaClass.name
            10 -> {
                val from = first as ConsentMigration
                val to = second as ConsentMigration
                "Unexpected consent migration from $from to $to"
            }
            11 -> {
                val file = first as File
                val folder = second as FolderRef
                // Locale.US keeps the formatting independent of the device locale; for file a.txt
                // and folder /cache the text reads "The file provided (a.txt) doesn't belong to
                // the current folder (/cache)".
                String.format(
                    Locale.US,
                    "The file provided (%s) doesn't belong to the current folder (%s)",
                    file.path,
                    folder.directory.path
                )
            }
            12 -> {
                val scope = first as g_2
                val stopView = second as RumRawEvent.StopView
                // Writes into the scope from the stop event, then refreshes C from a_4, and
                // returns Unit.
                scope.A.putAll(stopView.b)
                scope.C = MapUtils.copyOf(scope.a_4.b())
                Unit
            }
            // Branches 13 to 28 pass the controller in first and the result, error or reference in
            // second to a static helper on that controller class, and return the helper's result
            // unchanged.
            13 -> CredentialProviderBeginSignInController.`$r8$lambda$g3Vvfv8fz2sC8IKs6dAYFNxPM9c`(
                first as CredentialProviderBeginSignInController,
                second as CredentialResult
            )
            14 -> CredentialProviderBeginSignInController.`$r8$lambda$XYSM6gKR0lvMg_lQxjkap1gMtlI`(
                first as CredentialProviderBeginSignInController,
                second as kotlin.jvm.internal.Ref.ObjectRef<*>
            )
            15 -> CredentialProviderBeginSignInController.`$r8$lambda$waf9J2Q2iu_Jv6ng6bWVjqCO3M4`(
                first as CredentialProviderBeginSignInController,
                second as CredentialError
            )
            16 -> CredentialProviderCreatePasswordController.`$r8$lambda$wfYryug0mga7GcBFvFrtxrNu1C0`(
                first as CredentialProviderCreatePasswordController,
                second as CreateCredentialResult
            )
            17 -> CredentialProviderCreatePasswordController.`$r8$lambda$yMEaevrdl94wqkNKbqT2jBvE_nI`(
                first as CredentialProviderCreatePasswordController,
                second as CreateCredentialError
            )
            18 -> CredentialProviderCreatePublicKeyCredentialController.`$r8$lambda$tMlp5CR9RweECHA2WWRJ6onKrVY`(
                first as CredentialProviderCreatePublicKeyCredentialController,
                second as CreateCredentialResult
            )
            19 -> CredentialProviderGetSignInIntentController.`$r8$lambda$aHrcgRlEsXrMYr_nCfjpRjwptf4`(
                first as CredentialProviderGetSignInIntentController,
                second as CredentialResult
            )
            20 -> CredentialProviderGetSignInIntentController.`$r8$lambda$nl5Mzv__Z8ZHY3fHuVyEJDFXtdA`(
                first as CredentialProviderGetSignInIntentController,
                second as kotlin.jvm.internal.Ref.ObjectRef<*>
            )
            21 -> CredentialProviderGetSignInIntentController.`$r8$lambda$_5_l1Ep_bOqnbMrFOX5fEkkTmLA`(
                first as CredentialProviderGetSignInIntentController,
                second as CredentialError
            )
            22 -> CredentialProviderGetSignInIntentController.`$r8$lambda$9XcfrpIuJxZmXvgaPPKqXQliVj0`(
                first as CredentialProviderGetSignInIntentController,
                second as SignInIntentError
            )
            23 -> CreateDigitalCredentialController.`$r8$lambda$tXDxXNPBCuBi_ksiC9MZKMgirus`(
                first as CreateDigitalCredentialController,
                second as CreateCredentialError
            )
            24 -> CreateDigitalCredentialController.`$r8$lambda$RqyeA5QrqFE0W_Iky6IRdlNzPqk`(
                first as CreateDigitalCredentialController,
                second as CreateCredentialResult
            )
            25 -> CreatePasswordCredentialController.`$r8$lambda$OS0365DccPc0kfp3Wy5TuxWjQM0`(
                first as CreatePasswordCredentialController,
                second as CreateCredentialResult
            )
            26 -> CreatePasswordCredentialController.`$r8$lambda$7i9HaVX2YtwwpdV3dLNEkUu8Gsg`(
                first as CreatePasswordCredentialController,
                second as CreateCredentialError
            )
            27 -> CreatePublicKeyCredentialController.`$r8$lambda$7Pbaj8QY0qWYXijdVr1avx6m7cE`(
                first as CreatePublicKeyCredentialController,
                second as CreateCredentialResult
            )
            28 -> CreatePublicKeyCredentialController.`$r8$lambda$cXqt7RJ41JfjJIeUD7hpYzA5MEM`(
                first as CreatePublicKeyCredentialController,
                second as CreateCredentialError
            )
            else -> {
                // Derives the device type from the UI mode, system features, model name and telephony
                val model = first as String
                val context = second as Context
                val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
                // Checks run in a fixed order: a UI mode type of 4, then the leanback or TV system
                // features, then the model name and screen width, then the phone check. The first
                // match wins.
                if (uiModeManager != null && uiModeManager.currentModeType == 4) {
                    DeviceType.TV
                } else {
                    val packageManager = context.packageManager
                    if (packageManager.hasSystemFeature("android.software.leanback") ||
                        packageManager.hasSystemFeature("com.google.android.tv")
                    ) {
                        DeviceType.TV
                    } else {
                        // Example: model "SM-T510" lowercases to "sm-t510", which contains "sm-t",
                        // so the result is TABLET. A model "Pixel" on a screen 411 dp at its
                        // smallest width matches none of these and goes on to the phone check.
                        val lowerModel = model.lowercase(Locale.US)
                        if (lowerModel.contains("tablet") || lowerModel.contains("sm-t") ||
                            context.resources.configuration.smallestScreenWidthDp >= 800
                        ) {
                            DeviceType.TABLET
                        } else {
                            // A model containing "phone", or a phone type other than
                            // PHONE_TYPE_NONE, counts as mobile. Anything left over is OTHER.
                            val isPhone = model.lowercase(Locale.US).contains("phone") ||
                                (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.phoneType != TelephonyManager.PHONE_TYPE_NONE
                            // When the telephony service is missing, the ?. call yields null,
                            // which is not equal to PHONE_TYPE_NONE, so the device is counted as
                            // MOBILE.
                            if (isPhone) DeviceType.MOBILE else DeviceType.OTHER
                        }
                    }
                }
            }
        }
    }
}
