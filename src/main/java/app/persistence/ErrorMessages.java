/*
 * Returns a fixed value chosen by the integer given to the constructor. Most values are error or
 * warning texts about batch file storage, device readings and RUM event handling. invoke never
 * throws for an unknown id: anything outside 0 to 28 falls through to the header-block message. Id
 * 8 is the only case that returns a number instead of a string.
 */
package app.persistence;

import callbacks.Invokable;

import java.security.SecureRandom;

public final class ErrorMessages implements Invokable {

    static final String NO_BATCH_FILE = "No batch file available";

    static final String ERROR_NULL_CRASH_AFTER_MAPPER = "RumEventMapper: the return from the ErrorEvent mapper was null for a crash. Dropping crashes in from the event mapper is not supported. The original event object will be used instead.";

    /**
     * Despite its name, this holds an id that picks the branch in invoke, not the text itself.
     */
    public final int message;

    public ErrorMessages(int id) {
        this.message = id;
    }

    @Override
    public final Object invoke() {
        switch (message) {
            case 0:
                return NO_BATCH_FILE;
            case 1:
                return "Can't write data - too big.";
            case 2:
                return "Read error - blocks are in an unexpected order";
            case 3:
                return "Problem retrieving battery level value";
            case 4:
                return "Unable to read data from file.";
            case 5:
                return "Unable to write data to file.";
            // Ids 6 and 7 share one message.
            case 6:
            case 7:
                return "Problem retrieving system value for screen_brightness";
            case 8:
                // nextInt(10) gives 0 to 9, so the result is a whole number of thousands from 1000
                // to 10000. For example, a draw of 4 gives 5000. It comes back boxed as an
                // Integer.
                return (new SecureRandom().nextInt(10) + 1) * 1000;
            case 9:
                int fromFlags = storage.FileMover.flags;
                return "Can't move data from a null directory";
            case 10:
                int toFlags = storage.FileMover.flags;
                return "Can't move data to a null directory";
            case 11:
                int wipeFlags = storage.FileCleaner.flags;
                return "Can't wipe data from a null directory";
            case 12:
                return ErrorMessages.ERROR_NULL_CRASH_AFTER_MAPPER;
            case 13:
                return "Failed to deserialize RUM event meta";
            case 14:
                return "Unexpected block type identifier met";
            case 15:
                return "Corrupted block: declared data size is invalid";
            case 16:
                return "Number of bytes read doesn't match with expected";
            case 17:
                return "Unexpected EOF";

            case 18:
                return "Application has multiple active sessions, this shouldn't happen.";
            case 19:
                return "Application has multiple active sessions when starting a new session";
            case 20:
                return "Failed to parse GraphQL errors from attribute";
            case 21:
                return "ViewEventMapper failed, using original ViewEvent.";
            case 22:
                return "ViewEventMapper returned a different ViewEvent instance than the one passed in; the original ViewEvent will be used instead.";
            case 23:
                Class[] multipleViewsScopes = com.datadog.android.rum.internal.domain.scope.e_2.z;
                return "Multiple views are active at the same time, this shouldn't happen.";
            case 24:
                Class[] loadingTimeScopes = com.datadog.android.rum.internal.domain.scope.e_2.z;
                return "No active view found to add the loading time.";
            case 25:
                Class[] noActiveViewScopes = com.datadog.android.rum.internal.domain.scope.e_2.z;
                return "A RUM event was detected, but no view is active. To track views automatically, try calling the RumConfiguration.Builder.useViewTrackingStrategy() method.\nYou can also track views manually using the RumMonitor.startView() and RumMonitor.stopView() methods.";
            case 26:
                Class[] unknownTypeScopes = com.datadog.android.rum.internal.domain.scope.e_2.z;
                return "An RUM event was detected, but no view is active, its missed type is unknown";

            case 27:
                return "DataBlock length exceeds limit.";
            case 28:
                return "Data block length read from file is invalid or exceeds limit";
            // Also reached by negative ids and by ids above 28.
            default:
                return "Header block length read from file is invalid or exceeds limit";
        }
    }
}
