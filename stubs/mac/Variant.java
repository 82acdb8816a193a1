// Stand-in for Tink's MAC parameter Variant (renamed mac.Variant): how a tag is prefixed.
package mac;

public enum Variant { TINK, CRUNCHY, LEGACY, NO_PREFIX }
