// Stand-in for Play services identity credentials' CredentialOption (served nowhere under these constructors): the
// values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.identitycredentials;

/**
 * Stores the six option values exactly as passed to the constructor; CREATOR is a
 * CredentialParcelCreator constructed with 17.
 */
public class CredentialOption {
    public static final android.os.Parcelable.Creator CREATOR = new app.credentials.parcel.CredentialParcelCreator(17);

    public final String type;
    public final android.os.Bundle credentialRetrievalData;
    public final android.os.Bundle candidateQueryData;
    public final String requestMatcher;
    public final String requestType;
    public final String protocolType;

    public CredentialOption(String type, android.os.Bundle credentialRetrievalData, android.os.Bundle candidateQueryData, String requestMatcher, String requestType, String protocolType) {
        this.type = type;
        this.credentialRetrievalData = credentialRetrievalData;
        this.candidateQueryData = candidateQueryData;
        this.requestMatcher = requestMatcher;
        this.requestType = requestType;
        this.protocolType = protocolType;
    }
}
