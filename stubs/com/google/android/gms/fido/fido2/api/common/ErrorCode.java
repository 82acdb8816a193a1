// Stand-in for Play services FIDO2's ErrorCode (the served one throws its own checked exception, the code
// catches the app's renamed copy): the WebAuthn error codes by their DOMException code.
package com.google.android.gms.fido.fido2.api.common;

import app.credentials.parcel.ParsingException;

public enum ErrorCode {
    NOT_SUPPORTED_ERR(9), INVALID_STATE_ERR(11), SECURITY_ERR(18), NETWORK_ERR(19), ABORT_ERR(20), TIMEOUT_ERR(23),
    ENCODING_ERR(27), UNKNOWN_ERR(28), CONSTRAINT_ERR(29), DATA_ERR(30), NOT_ALLOWED_ERR(35), ATTESTATION_NOT_PRIVATE_ERR(36);

    public final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public static ErrorCode toErrorCode(int code) throws ParsingException {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) return errorCode;
        }
        throw new ParsingException("Error code " + code + " is not supported");
    }
}
