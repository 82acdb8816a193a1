package app.settings;

import java.io.Serializable;
import java.util.List;

/**
 * Value holder whose equality and hash cover all four fields, each of which may be null.
 */
public final class TrackingSettings implements Serializable {
    public final List names;
    public final Boolean enabled;
    public final String label;
    public final List values;
    
    /**
     * Lists are stored as passed, so later changes to them change equals and hashCode results.
     */
    public TrackingSettings(List names, Boolean enabled, String label, List values) {
        this.names = names;
        this.enabled = enabled;
        this.label = label;
        this.values = values;
    }

    @Override
    public final boolean equals(Object obj) {
        List otherValues;
        if (this == obj) {
            return true;
        }
        // Exact class match: null or any other type is never equal.
        if (obj != null && TrackingSettings.class == obj.getClass()) {
            TrackingSettings trackingSettings = (TrackingSettings) obj;
            List ownNames = this.names;
            List otherNames = trackingSettings.names;
            if (ownNames != null ? !ownNames.equals(otherNames) : otherNames != null) {
                return false;
            }
            Boolean ownEnabled = this.enabled;
            Boolean otherEnabled = trackingSettings.enabled;
            if (ownEnabled != null ? !ownEnabled.equals(otherEnabled) : otherEnabled != null) {
                return false;
            }
            String ownLabel = this.label;
            String otherLabel = trackingSettings.label;
            if (ownLabel != null ? !ownLabel.equals(otherLabel) : otherLabel != null) {
                return false;
            }
            List ownValues = this.values;
            otherValues = trackingSettings.values;
            // A null field equals only another null field, here as for the three fields above.
            if (ownValues != null) {
                return ownValues.equals(otherValues);
            }
            if (otherValues == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        List names = this.names;
        int afterNames = (names != null ? names.hashCode() : 0) * 31;
        Boolean enabled = this.enabled;
        int afterEnabled = (afterNames + (enabled != null ? enabled.hashCode() : 0)) * 31;
        String label = this.label;
        int afterLabel = (afterEnabled + (label != null ? label.hashCode() : 0)) * 31;
        List values = this.values;
        return afterLabel + (values != null ? values.hashCode() : 0);
    }
}
