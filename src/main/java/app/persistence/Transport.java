/*
 * Defines writing batches by id, exposing their storage, creating a sender per context, and
 * flushing.
 */
package app.persistence;

import callbacks.Callback2;

import com.datadog.android.api.context.DatadogContext;

import network.ErrorFactory;

public interface Transport {

    void flush();
    BatchData getStorage();
    Callback2 createSender(DatadogContext context);
    void write(BatchId id, ErrorFactory factory, boolean flush);
}
