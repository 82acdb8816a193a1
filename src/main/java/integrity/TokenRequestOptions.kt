package integrity

/** Options of one Play Integrity token request; the request hash is a fresh nonce each time. */
class TokenRequestOptions
