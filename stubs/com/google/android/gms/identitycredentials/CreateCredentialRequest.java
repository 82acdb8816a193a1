// Stand-in for Play services identity credentials' CreateCredentialRequest (served nowhere under these constructors): the
// values app.credentials.parcel.CredentialParcelCreator reads from a parcel.
package com.google.android.gms.identitycredentials;

public class CreateCredentialRequest {
    public final String type;
    public final android.os.Bundle credentialData;
    public final android.os.Bundle candidateQueryData;
    public final String origin;
    public final String requestJson;
    public final android.os.ResultReceiver resultReceiver;

    public CreateCredentialRequest(String type, android.os.Bundle credentialData, android.os.Bundle candidateQueryData, String origin, String requestJson, android.os.ResultReceiver resultReceiver) {
        this.type = type;
        this.credentialData = credentialData;
        this.candidateQueryData = candidateQueryData;
        this.origin = origin;
        this.requestJson = requestJson;
        this.resultReceiver = resultReceiver;
    }
}
