// Stand-in for Tink's HmacParameters.HashType (renamed): the hash an HMAC key uses.
package mac;

public enum HashType { SHA1, SHA224, SHA256, SHA384, SHA512 }
