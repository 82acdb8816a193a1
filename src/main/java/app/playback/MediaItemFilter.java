/*
 * Contract for checking whether an item spec is playable or selected, and for resolving item
 * criteria into a state stream.
 */
package app.playback;

import common.ItemSpec;
import criteria.ItemCriteria;
import streams.StateStream;

public interface MediaItemFilter {

    boolean isPlayable(ItemSpec model);

    boolean isSelected(ItemSpec media);

    StateStream resolve(ItemCriteria filter);
}
