/*
 * Accepts every batch, ignoring both the reader and the metadata.
 */
package app.persistence;

import batch.BatchFilter;
import batch.BatchMetadata;
import batch.BatchReader;

public final class AcceptAllFilter implements BatchFilter {
    @Override
    public final boolean accept(BatchReader reader, BatchMetadata meta) {
        return true;
    }
}
