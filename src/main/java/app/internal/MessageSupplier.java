package app.internal;

import events.EventField;

import events.EventTable;

import resolving.ResolveLambda;

import functions.Invokable;

import base.Unit;

import factories.IntFactory;

import core.CoreSetup;

import core.ShutdownHooks;

import rum.RumRegistry;

import java.util.LinkedHashMap;

/**
 * Returns the message or value picked by index on each invoke(); most cases yield a fixed String,
 * but some do not, so callers must not assume a String result.
 */
public final class MessageSupplier implements Invokable {
    // Selects which message or value invoke() returns
    public final int index;
    /**
     * The index is not range-checked: any int is accepted, and unknown values fall through to the
     * default message.
     */
    public MessageSupplier(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return "Logs feature received a Span log event where one or more mandatory (loggerName, message, timestamp, attributes) fields are either missing or have wrong type.";
            // A new IntFactory is built on every call, so no two callers share one instance.
            case 1:
                return new IntFactory(0);
            case 2:
                return "Datadog has not been initialized.";
            case 3:
                return "Requested to write log, but Logs feature is not registered.";
            case 4:
                return "Requested to forward error log to RUM, but RUM feature is not registered.";
            // Returns Unit rather than a message; code reading the result as text must treat this
            // index separately.
            case 5:
                EventField defaultField = EventTable.defaultField;
                return Unit.INSTANCE;
            case 6: {
                ResolveLambda resolver = CoreSetup.resolver;
                return "Datadog SDK was initialized in a secondary process: although data will still be captured, nothing will be uploaded from this process. Make sure to also initialize the SDK from the main process of your application.";
            }
            case 7: {
                ResolveLambda resolver = CoreSetup.resolver;
                return "Unable to launch a synchronize local time with an NTP server.";
            }
            case 8: {
                ResolveLambda resolver = CoreSetup.resolver;
                return "Build ID is not found in the application assets. If you are using obfuscation, please use Datadog Gradle Plugin 1.13.0 or above to be able to de-obfuscate stacktraces.";
            }
            case 9: {
                ResolveLambda resolver = CoreSetup.resolver;
                return "Failed to read Build ID information, de-obfuscation may not work properly.";
            }
            case 10: {
                ResolveLambda resolver = CoreSetup.resolver;
                return "Unable to read your application's version name";
            }
            case 11: {
                ResolveLambda resolver = CoreSetup.resolver;
                return "Thread was unable to set its own interrupted state";
            }
            // Like index 5, this yields Unit, not a String.
            case 12: {
                ResolveLambda resolver = CoreSetup.resolver;
                return Unit.INSTANCE;
            }
            case 13: {
                ResolveLambda resolver = CoreSetup.resolver;
                return "Trying to shut down Kronos when it is already not running";
            }
            case 14: {
                ResolveLambda resolver = ShutdownHooks.resolver;
                return "Unable to add shutdown hook, Runtime is already shutting down";
            }
            case 15: {
                ResolveLambda resolver = ShutdownHooks.resolver;
                return "Shutdown hook was rejected";
            }
            case 16: {
                ResolveLambda resolver = ShutdownHooks.resolver;
                return "Security Manager denied adding shutdown hook ";
            }
            case 17: {
                ResolveLambda resolver = ShutdownHooks.resolver;
                return "No need to write last RUM view event: NDK crash reports feature is not enabled and API is below 30.";
            }
            case 18: {
                ResolveLambda resolver = ShutdownHooks.resolver;
                return "Unable to remove shutdown hook, Runtime is already shutting down";
            }
            case 19: {
                ResolveLambda resolver = ShutdownHooks.resolver;
                return "Security Manager denied removing shutdown hook ";
            }
            case 20:
                return "Cannot generate SHA-256 hash.";
            case 21:
                return "RUM feature is not registered, won't report NDK crash info as RUM error.";
            case 22:
                return "Error while trying to read the NDK crash directory";
            case 23:
                return "Cannot get a directory for SDK data storage. Please make sure that SDK is initialized.";
            case 24:
                return "We could not load the native library for NDK crash reporting.";
            case 25:
                return "Failed to add Account ExtraInfo because no Account Info exist yet. Please call `setAccountInfo` first.";
            case 26: {
                LinkedHashMap monitors = RumRegistry.monitors;
                return "A RumMonitor has already been registered for this SDK instance";
            }
            case 27:
                return "SDK instance provided doesn't implement InternalSdkCore.";
            case 28:
                return "You're trying to create a RumMonitor instance, but the RUM application id was empty. No RUM data will be sent.";
            // Covers index 29 and every other value outside 0–28, negatives included; adding a
            // case above changes what those indices return.
            default:
                return "RUM Feature is already enabled in this SDK core, ignoring the call to enable it.";
        }
    }
}
