/*
 * When a flag is on, parses a map of group names out of another flag's string and registers one
 * change listener per shared-preferences group. It then records a FlagsCallback holding the parsed
 * map. The key "__default__" selects the app's default preferences; any other key names a private
 * preferences file. Listeners are keyed by group, so each group is registered at most once per
 * instance. Both collections are changed only under the instance lock.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.dispatch3.FlagRegistry;
import app.task.AdsServices;

import com.google.android.gms.internal.ads.o9_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class PreferenceWatcher {
    public final Context context;
    public final HashMap listeners;
    public final ArrayList callbacks;

    public PreferenceWatcher(Context context) {
        this.context = context;
        this.listeners = new HashMap();
        this.callbacks = new ArrayList();
    }

    public final void watchPreferences() {
        if((Boolean)FlagRegistry.INSTANCE.flags.get(o9_2.Bb)) {
            PollOutcome pollOutcome = AdsServices.INSTANCE.pollOutcome;
            HashMap flags = PollOutcome.parseMap((String)FlagRegistry.INSTANCE.flags.get(o9_2.Gb));
            Set<String> flagIter = (Set<String>) flags.keySet();

            for(String group : flagIter) {
                // The check and the insert happen under one lock, so concurrent calls cannot
                // register the same group twice.
                synchronized (this) {
                    if(!listeners.containsKey(group)) {
                        SharedPreferences prefs;
                        if(Objects.equals(group, "__default__")) {
                            prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        } else {
                            prefs = context.getSharedPreferences(group, Context.MODE_PRIVATE);
                        }

                        PreferenceListener watcher = new PreferenceListener(this, group);
                        // Kept in the map because SharedPreferences holds its change listeners
                        // weakly; without this strong reference the listener could be collected.
                        listeners.put(group, watcher);
                        prefs.registerOnSharedPreferenceChangeListener(watcher);
                    }
                }
            }

            FlagsCallback pref = new FlagsCallback(flags);
            synchronized (this) {
                callbacks.add(pref);
            }
        }
    }
}
