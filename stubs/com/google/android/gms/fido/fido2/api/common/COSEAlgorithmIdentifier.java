// Stand-in for Play services FIDO2's COSEAlgorithmIdentifier (the served one throws its own checked exception,
// the code catches the app's renamed copy): a COSE algorithm by its registered value.
package com.google.android.gms.fido.fido2.api.common;

import app.credentials.parcel.ValidationException;

public class COSEAlgorithmIdentifier {
    private static final int[] SUPPORTED = {-7, -8, -35, -36, -37, -38, -39, -257, -258, -259, -260, -261, -65535};

    public final int value;

    private COSEAlgorithmIdentifier(int value) {
        this.value = value;
    }

    public static COSEAlgorithmIdentifier fromCoseValue(int value) throws ValidationException {
        for (int supported : SUPPORTED) {
            if (supported == value) return new COSEAlgorithmIdentifier(value);
        }
        throw new ValidationException("Algorithm with COSE value " + value + " not supported");
    }
}
