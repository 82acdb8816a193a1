/*
 * Carries one of three deferred jobs, picked by the constructor used and recorded in kind, in
 * untyped fields that run() casts back to the types that constructor took. Kind 0 unpacks a Pair
 * and hands its two members, the stored objects and other1 to method a of an object reached
 * through other2. Kind 1 searches this app's shown notifications for id other1. On a match that
 * passes a check, it builds a rewritten copy of the extras and schedules a render on the CleverTap
 * instance's executor. Kind 2 submits a task built from its fields under the name
 * "queueEventWithDelay".
 */
package app.push

import K1.i0_2
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.util.Pair
import com.clevertap.android.sdk.CleverTapInstanceConfig
import org.json.JSONObject

class DispatchRunnable : Runnable {

    // Variables
    val kind: Int
    /**
     * Meaning depends on kind: the last argument for kind 0, the notification id searched for by
     * kind 1, and a value passed into the queued task by kind 2.
     */
    val other1: Int
    /**
     * Typed Any? so that one class can hold each kind's differently typed arguments; each
     * constructor sets kind to match, which keeps the casts in run() consistent.
     */
    val other2: Any?
    val other3: Any?
    val v: Any?
    val other5: Any?

    // Kind 0: forwards a load event to the analytics collector
    constructor(other2: i0_2,
                other3: Pair<*, *>,
                v: a2.A_2,
                other5: X1.g_2,
                other1: Int) {
        this.kind = 0
        this.other2 = other2
        this.other3 = other3
        this.v = v
        this.other5 = other5
        this.other1 = other1
    }
    // Kind 2: queues an event with a delay
    constructor(other2: S4.d_2,
                other3: Context,
                v: JSONObject,
                other1: Int,
                other5: t4.i_2) {
        this.kind = 2
        this.other2 = other2
        this.other3 = other3
        this.v = v
        this.other1 = other1
        this.other5 = other5
    }
    // Kind 1: re-renders the notification with the given id as a basic push template
    constructor(other2: Context,
                other1: Int,
                other3: e4.E_2,
                v: Bundle,
                other5: CleverTapInstanceConfig) {
        this.kind = 1
        this.other2 = other2
        this.other1 = other1
        this.other3 = other3
        this.v = v
        this.other5 = other5
    }


    // Actual Code
    override fun run() {
        when (this.kind) {
            0 -> {
                val pair = other3 as Pair<*, *>
                val collector = (other2 as i0_2).b.i as L1.g_2
                collector.a(
                    pair.first as Int,
                    pair.second as a2.I_2,
                    v as a2.A_2,
                    other5 as X1.g_2,
                    other1
                )
            }
            1 -> {
                val context = other2 as Context
                val msgToRender = other3 as e4.E_2
                val extras = v as Bundle
                val config = other5 as CleverTapInstanceConfig
                val content = msgToRender.f
                val pushMedia = msgToRender.g
                val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Only notifications currently shown by this app are listed; if none has id
                // other1, the loop ends and nothing is rendered.
                for (n in mNotificationManager.activeNotifications) {
                    if (n.id == other1) {
                        val nm = B0.e_2.C(e4.f_2(msgToRender.c, msgToRender.d, msgToRender.e))
                        // When the lookup yields null or K() is false, the match is still consumed
                        // by the break below without re-rendering.
                        if (nm != null && nm.K()) {
                            val applicationContext = context.applicationContext
                            // A clone is edited so the Bundle passed to the constructor keeps its
                            // original keys.
                            val extraCopy = extras.clone() as Bundle
                            extraCopy.remove("wzrk_rnv")
                            // putString with null keeps the key present with a null value, unlike
                            // remove(), which drops it.
                            extraCopy.putString("wzrk_pid", null)
                            extraCopy.putString("pt_id", "pt_basic")
                            extraCopy.putString("pt_title", content.a)
                            val imagePush = pushMedia.a
                            val gifPush = pushMedia.b
                            extraCopy.putString("pt_big_img", imagePush.a)
                            extraCopy.putString("pt_big_img_alt_text", pushMedia.a.b)
                            extraCopy.putString("pt_msg", content.b)
                            extraCopy.putString("pt_msg_summary", content.c)
                            extraCopy.putString("pt_gif", gifPush.a)
                            // Frame count and scale type are stored as strings via toString(),
                            // since every pt_ value here is written with putString.
                            extraCopy.putString("pt_gif_frames", gifPush.b.toString())
                            extraCopy.putString("pt_scale_type", pushMedia.c.toString())
                            extraCopy.remove("pt_json")
                            extraCopy.putString("pt_ck", null)
                            extraCopy.putString("wzrk_ck", null)
                            extraCopy.remove("notificationId")
                            val pushRenderer = e4.C_2(applicationContext, extraCopy, config)
                            // The account id defaults to "" when absent; if no instance is found
                            // for it, the rebuilt extras are dropped.
                            val cleverTapAPI = l4.t_2.i(applicationContext, extraCopy.getString("wzrk_acct_id", ""))
                            if (cleverTapAPI != null) {
                                val coreState = cleverTapAPI.b
                                val instanceConfig = coreState.b
                                try {
                                    val ctRunnable = f7.c_2(cleverTapAPI, pushRenderer, extraCopy, applicationContext, 2)
                                    // Rendering itself runs later as a named task; only exceptions
                                    // thrown while building or submitting it are caught here, and
                                    // they are logged, not rethrown.
                                    coreState.x.c().k("CleverTapAPI#renderPushNotification", ctRunnable)
                                } catch (t: Throwable) {
                                    instanceConfig.c()
                                    Cd.c_2.l(
                                        instanceConfig.a,
                                        "Failed to process renderPushNotification()",
                                        t
                                    )
                                }
                            }
                        }
                        // Stops at the first notification with a matching id, whether or not it
                        // was re-rendered.
                        break
                    }
                }
            }
            else -> {
                val manager = other2 as S4.d_2
                val context = other3 as Context
                val event = v as JSONObject
                val callback = other5 as t4.i_2
                // manager.f must be a CleverTapInstanceConfig; the task carries the manager,
                // context, event, other1 and callback, and it runs when the executor picks it up.
                f5.b_2.a(manager.f as CleverTapInstanceConfig).c()
                    .e("queueEventWithDelay", t4.c_2(manager, context, event, other1, callback))
            }
        }
    }
}
