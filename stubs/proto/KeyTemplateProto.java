// Stand-in for Tink's proto OutputPrefixType (renamed proto.KeyTemplateProto).
package proto;

public enum KeyTemplateProto { UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY }
