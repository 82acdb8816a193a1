/*
 * Writes verbose Android log lines under the "Ads" tag, but only when level 2 is enabled and a
 * flag is on. Messages over 4000 characters are split into chunks: the first is tagged "Ads" and
 * the rest "Ads-cont".
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.internal.ads.Ez;
import com.google.android.gms.internal.ads.R9;
import com.google.android.gms.internal.ads.Tu;

import java.util.Iterator;

import logging.LogBase;

public abstract class AdsLog extends LogBase {
    /**
     * True only if level 2 is enabled in the base logger and the flag reads true. The && skips the
     * flag read when the level is off.
     */
    public static boolean isLoggable() {
        return LogBase.isLevelEnabled(2) && (boolean)R9.a.o();
    }

    public static void logVerbose(String m) {
        if (isLoggable()) {
            if (m != null && m.length() > 4000) {
                Tu splitter = LogBase.lineSplitter;
                Iterator chunks = ((Ez)splitter.b).c(splitter, m);
                boolean ok = true;

                while(chunks.hasNext()) {
                    String next = (String)chunks.next();
                    if (ok) {
                        Log.v("Ads", next);
                    } else {
                        Log.v("Ads-cont", next);
                    }

                    // Cleared after the first chunk, so every later chunk goes out under the
                    // continuation tag.
                    ok = false;
                }
            } else {
                Log.v("Ads", m);
            }
        }
    }

    public static void logThrowable(String m, Throwable throwable) {
        if (isLoggable()) {
            Log.v("Ads", m, throwable);
        }

    }
}
