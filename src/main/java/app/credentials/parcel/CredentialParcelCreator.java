/*
 * Rebuilds credential and FIDO value objects from an Android Parcel and allocates typed arrays for
 * them, as a Parcelable.Creator. One class serves many target types: the int passed to the
 * constructor is stored in id, and both createFromParcel and newArray switch on it, so one id
 * always means the same type in both. Most cases read an object header to find where the object
 * ends, then loop over tagged fields until that position, sending each recognized field number to
 * a ParcelReader helper and skipping the rest. Ids 2 and 6 instead read a single raw int and map
 * it through a static lookup. After a field loop, the collected values go to the target type's
 * constructor.
 */
package app.credentials.parcel;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria;
import com.google.android.gms.fido.fido2.api.common.COSEAlgorithmIdentifier;
import com.google.android.gms.fido.fido2.api.common.ErrorCode;
import com.google.android.gms.fido.fido2.api.common.FidoAppIdExtension;
import com.google.android.gms.fido.fido2.api.common.zzq;
import com.google.android.gms.fido.fido2.api.common.zzs;
import com.google.android.gms.fido.fido2.api.common.zzu;
import com.google.android.gms.identitycredentials.ClearCreationOptionsResponse;
import com.google.android.gms.identitycredentials.ClearCredentialStateRequest;
import com.google.android.gms.identitycredentials.ClearCredentialStateResponse;
import com.google.android.gms.identitycredentials.ClearExportResponse;
import com.google.android.gms.identitycredentials.ClearRegistryResponse;
import com.google.android.gms.identitycredentials.CreateCredentialHandle;
import com.google.android.gms.identitycredentials.CreateCredentialRequest;
import com.google.android.gms.identitycredentials.CreateCredentialResponse;
import com.google.android.gms.identitycredentials.Credential;
import com.google.android.gms.identitycredentials.CredentialOption;
import com.google.android.gms.identitycredentials.CredentialTransferCapabilities;
import com.google.android.gms.identitycredentials.ExportCredentialsToDeviceSetupResponse;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.identitycredentials.GetCredentialResponse;
import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupResponse;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle;
import com.google.android.gms.identitycredentials.RegisterCreationOptionsResponse;
import com.google.android.gms.identitycredentials.RegisterExportResponse;
import com.google.android.gms.identitycredentials.RegistrationResponse;
import com.google.android.gms.identitycredentials.SignalCredentialStateRequest;
import com.google.android.gms.identitycredentials.SignalCredentialStateResponse;

import app.credentials.parcel.util.ParcelReader;

import java.util.ArrayList;

/**
 * Creator that picks its target type by the id given at construction rather than by subclassing.
 * Any id outside 0 to 28, negative ones included, falls to the default branch of both switches and
 * yields SignalCredentialStateResponse objects and arrays.
 */
public final class CredentialParcelCreator implements Parcelable.Creator {
    /**
     * Selects the branch in both createFromParcel and newArray. It is final, so one instance
     * decodes only one type for its whole life.
     */
    public final int id;

    /**
     * Stores the selector unchecked. An id with no matching case is not rejected here; it later
     * takes the default branch.
     */
    public CredentialParcelCreator(int i) {
        this.id = i;
    }

    /**
     * Reads one object of the type chosen by id from the parcel's current position and leaves the
     * position after it. In the header-based cases, fields may come in any order. A field that is
     * absent keeps its initial value: null, 0, false, or the empty string in case 17. A field
     * number that appears twice overwrites the earlier value, so the last occurrence wins.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Holds the absolute parcel offset at which the current object ends, since each loop
        // compares dataPosition against it. Cases 2 and 6 reuse it to hold a raw int value
        // instead.
        int end;
        // Declared outside the switch but used only by case 13, where it starts as null and stays
        // null if field 1 is absent.
        PendingIntent pendingIntent = null;
        // Each case number must match the same number in newArray, or arrays and objects of
        // different types would be mixed for one creator.
        switch (this.id) {
            case 0:
                // The returned value marks where this object's bytes end, so the loop below stops
                // exactly at the object boundary even if later fields are unknown.
                end = ParcelReader.validateObjectHeader(parcel);
                int errorCode = 0;
                String errorMessage = null;
                int internalErrorCode = 0;
                // Stops at the end offset rather than at the parcel's end, so data that follows
                // this object in the same parcel is left unread.
                while (parcel.dataPosition() < end) {
                    // Each field starts with a header int. The full header is handed to the reader
                    // calls below, not just the field number taken from it.
                    int readInt = parcel.readInt();
                    // The char cast keeps the low 16 bits as the field number. A header of
                    // 0x00040002, for example, gives c == 2, so that field is read as errorCode.
                    char c = (char) readInt;
                    // Field 2 maps to errorCode, field 3 to errorMessage and field 4 to
                    // internalErrorCode. Field 1 is not handled, so it is skipped like any unknown
                    // number.
                    if (c != 2) {
                        if (c != 3) {
                            if (c != 4) {
                                // Unknown field numbers are passed over using their header, which
                                // keeps later fields readable.
                                ParcelReader.skipUnknownField(parcel, readInt);
                            } else {
                                internalErrorCode = ParcelReader.readInt(parcel, readInt);
                            }
                        } else {
                            errorMessage = ParcelReader.createString(parcel, readInt);
                        }
                    } else {
                        errorCode = ParcelReader.readInt(parcel, readInt);
                    }
                }
                // Called with the same end offset after the loop has stopped, to check the parcel
                // position against the object boundary.
                ParcelReader.ensureAtEnd(parcel, end);
                // The constructor takes the internal code before the message, which is not the
                // order the fields are numbered in.
                return new AuthenticatorErrorResponse(errorCode, internalErrorCode, errorMessage);
            case 1:
                // Fields 2 to 5 fill four selection values. As in case 0, field 1 is not used
                // here.
                end = ParcelReader.validateObjectHeader(parcel);
                String attachment = null;
                Boolean requireResidentKey = null;
                String userVerification = null;
                String residentKey = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 2) {
                        if (c != 3) {
                            if (c != 4) {
                                if (c != 5) {
                                    ParcelReader.skipUnknownField(parcel, readInt);
                                } else {
                                    residentKey = ParcelReader.createString(parcel, readInt);
                                }
                            } else {
                                userVerification = ParcelReader.createString(parcel, readInt);
                            }
                        } else {
                            // Stored as a Boolean object, so a missing field 3 leaves null rather
                            // than false, and the constructor can tell absent from false.
                            requireResidentKey = ParcelReader.readBooleanObject(parcel, readInt);
                        }
                    } else {
                        // Field 2 is read as a plain string, with no check of its value here.
                        attachment = ParcelReader.createString(parcel, readInt);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Constructor order is attachment, requireResidentKey, userVerification,
                // residentKey, matching field numbers 2, 3, 4, 5.
                return new AuthenticatorSelectionCriteria(attachment, requireResidentKey, userVerification, residentKey);
            case 2:
                // There is no object header for this type. A single raw int is read, so the parcel
                // advances by exactly four bytes.
                end = parcel.readInt();
                try {
                    // Conversion from the int to an identifier is left to fromCoseValue, and its
                    // checked failure is rethrown unchecked.
                    return COSEAlgorithmIdentifier.fromCoseValue(end);
                } catch (ValidationException e) {
                    throw new RuntimeException(e);
                }
            case 3:
                // Field 1 is a long and fields 2 to 4 are byte arrays. Missing arrays stay null
                // and a missing long stays 0.
                end = ParcelReader.validateObjectHeader(parcel);
                long longValue = 0;
                byte[] firstBytes = null;
                byte[] secondBytes = null;
                byte[] thirdBytes = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    ParcelReader.skipUnknownField(parcel, readInt);
                                } else {
                                    thirdBytes = ParcelReader.createByteArray(parcel, readInt);
                                }
                            } else {
                                secondBytes = ParcelReader.createByteArray(parcel, readInt);
                            }
                        } else {
                            firstBytes = ParcelReader.createByteArray(parcel, readInt);
                        }
                    } else {
                        longValue = ParcelReader.readLong(parcel, readInt);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments go in field order: the long from field 1, then the arrays from fields
                // 2, 3 and 4.
                return new zzq(longValue, firstBytes, secondBytes, thirdBytes);
            case 4:
                // A separate end variable is used here, but it plays the same role as end in the
                // other cases.
                int listEnd = ParcelReader.validateObjectHeader(parcel);
                ArrayList entries = null;
                while (parcel.dataPosition() < listEnd) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != 1) {
                        ParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        // Field 1 holds a typed list whose elements are each built by zzq.CREATOR.
                        // If the field is absent, entries stays null rather than becoming an empty
                        // list.
                        entries = ParcelReader.createTypedList(parcel, readInt, zzq.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, listEnd);
                return new zzs(entries);
            case 5:
                // Only field 1 is recognized here. The result is built without arguments.
                end = ParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != 1) {
                        ParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        ParcelReader.readBoolean(parcel, readInt);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new zzu();
            case 6:
                // Like case 2, this reads a bare int with no header or end check.
                end = parcel.readInt();
                try {
                    // The checked ParsingException from the lookup is rethrown as
                    // IllegalArgumentException, so an unmapped value surfaces as a runtime error
                    // from createFromParcel.
                    return ErrorCode.toErrorCode(end);
                } catch (ParsingException e) {
                    throw new IllegalArgumentException(e);
                }
            case 7:
                // Only field 2 is read, into appId. Any other number, including 1, is skipped.
                end = ParcelReader.validateObjectHeader(parcel);
                String appId = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != 2) {
                        ParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        appId = ParcelReader.createString(parcel, readInt);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // A missing field 2 passes a null appId to the constructor.
                return new FidoAppIdExtension(appId);
            case 8:
                // Field 1 is the only value. If it is absent the flag stays false.
                end = ParcelReader.validateObjectHeader(parcel);
                boolean optionsCleared = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != 1) {
                        ParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        optionsCleared = ParcelReader.readBoolean(parcel, readInt);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ClearCreationOptionsResponse(optionsCleared);
            case 9:
                // No fields are recognized. The loop still walks the whole object so that the
                // parcel position ends at its boundary before the no-argument constructor runs.
                end = ParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    ParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ClearCredentialStateRequest();
            case 10:
                // Same skip-everything pattern as case 9, giving an object with no decoded state.
                end = ParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    ParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ClearCredentialStateResponse();
            case 11:
                // Same single-boolean layout as case 8, with field 1 read into exportCleared.
                end = ParcelReader.validateObjectHeader(parcel);
                boolean exportCleared = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != 1) {
                        ParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        exportCleared = ParcelReader.readBoolean(parcel, readInt);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ClearExportResponse(exportCleared);
            case 12:
                // Same single-boolean layout again, with field 1 read into registryCleared.
                end = ParcelReader.validateObjectHeader(parcel);
                boolean registryCleared = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != 1) {
                        ParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        registryCleared = ParcelReader.readBoolean(parcel, readInt);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ClearRegistryResponse(registryCleared);
            case 13:
                // Field 1 is a PendingIntent and field 2 a nested response, each decoded by its
                // own CREATOR. Either may be null if its field is missing.
                end = ParcelReader.validateObjectHeader(parcel);
                CreateCredentialResponse createCredentialResponse = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            ParcelReader.skipUnknownField(parcel, readInt);
                        } else {
                            // The nested response is parsed with CreateCredentialResponse.CREATOR
                            // and cast back. The cast holds as long as that CREATOR returns that
                            // type.
                            createCredentialResponse = (CreateCredentialResponse) ParcelReader.createParcelable(parcel, readInt, CreateCredentialResponse.CREATOR);
                        }
                    } else {
                        // This fills the shared pendingIntent declared before the switch.
                        pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new CreateCredentialHandle(pendingIntent, createCredentialResponse);
            case 14:
                // Six fields map by number: 1 type, 2 data bundle, 3 query bundle, 4 origin, 5
                // JSON string, 6 ResultReceiver. A switch replaces the nested ifs used elsewhere,
                // with the same behaviour.
                end = ParcelReader.validateObjectHeader(parcel);
                String createType = null;
                Bundle createData = null;
                ResultReceiver resultReceiver = null;
                Bundle createQueryData = null;
                String createOrigin = null;
                String createJson = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            createType = ParcelReader.createString(parcel, readInt);
                            break;
                        case 2:
                            createData = ParcelReader.createBundle(parcel, readInt);
                            break;
                        case 3:
                            createQueryData = ParcelReader.createBundle(parcel, readInt);
                            break;
                        case 4:
                            createOrigin = ParcelReader.createString(parcel, readInt);
                            break;
                        case 5:
                            createJson = ParcelReader.createString(parcel, readInt);
                            break;
                        case 6:
                            // The ResultReceiver is rebuilt through its own CREATOR from the
                            // nested field.
                            resultReceiver = (ResultReceiver) ParcelReader.createParcelable(parcel, readInt, ResultReceiver.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Argument order differs from field order only in that resultReceiver, field 6,
                // comes last, which matches its field number anyway.
                return new CreateCredentialRequest(createType, createData, createQueryData, createOrigin, createJson, resultReceiver);
            case 15:
                // Field 1 is the type string and field 2 the bundle. The constructor takes the
                // bundle first.
                end = ParcelReader.validateObjectHeader(parcel);
                Bundle responseData = null;
                String responseType = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            ParcelReader.skipUnknownField(parcel, readInt);
                        } else {
                            responseData = ParcelReader.createBundle(parcel, readInt);
                        }
                    } else {
                        responseType = ParcelReader.createString(parcel, readInt);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The bundle (field 2) is passed before the type (field 1), so swapping these
                // arguments would mismatch the constructor.
                return new CreateCredentialResponse(responseData, responseType);
            case 16:
                // Same two-field layout as case 15: the type in field 1 and the data bundle in
                // field 2, passed bundle first.
                end = ParcelReader.validateObjectHeader(parcel);
                Bundle credentialData = null;
                String credentialType = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            ParcelReader.skipUnknownField(parcel, readInt);
                        } else {
                            credentialData = ParcelReader.createBundle(parcel, readInt);
                        }
                    } else {
                        credentialType = ParcelReader.createString(parcel, readInt);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new Credential(credentialData, credentialType);
            case 17:
                // Three string fields (1, 5, 6) share one empty-string start through the chained
                // assignments, so when they are absent they are non-null, unlike the JSON and the
                // bundles, which start as null.
                end = ParcelReader.validateObjectHeader(parcel);
                String optionType = "";
                // This copies the reference from optionType before the loop runs. Reassigning
                // optionType later does not change optionRequestType.
                String optionRequestType = optionType;
                String optionProtocolType = optionRequestType;
                String optionRequestJson = null;
                Bundle optionRequestData = null;
                Bundle optionQueryData = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            optionType = ParcelReader.createString(parcel, readInt);
                            break;
                        case 2:
                            optionRequestData = ParcelReader.createBundle(parcel, readInt);
                            break;
                        case 3:
                            optionQueryData = ParcelReader.createBundle(parcel, readInt);
                            break;
                        case 4:
                            optionRequestJson = ParcelReader.createString(parcel, readInt);
                            break;
                        case 5:
                            optionRequestType = ParcelReader.createString(parcel, readInt);
                            break;
                        case 6:
                            optionProtocolType = ParcelReader.createString(parcel, readInt);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Constructor order is type, request bundle, query bundle, JSON, request type,
                // protocol type, which is fields 1, 2, 3, 4, 5, 6.
                return new CredentialOption(optionType, optionRequestData, optionQueryData, optionRequestJson, optionRequestType, optionProtocolType);
            case 18:
                // Field 1 carries one bundle. Every other number is skipped.
                end = ParcelReader.validateObjectHeader(parcel);
                Bundle capabilities = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != 1) {
                        ParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        capabilities = ParcelReader.createBundle(parcel, readInt);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new CredentialTransferCapabilities(capabilities);
            case 19:
                // Same one-bundle layout as case 18, with field 1 decoded into exportData.
                end = ParcelReader.validateObjectHeader(parcel);
                Bundle exportData = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != 1) {
                        ParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        exportData = ParcelReader.createBundle(parcel, readInt);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ExportCredentialsToDeviceSetupResponse(exportData);
            case 20:
                // Field 1 is a list of CredentialOption decoded by that type's CREATOR, field 2 a
                // bundle, field 3 an origin string and field 4 a ResultReceiver.
                end = ParcelReader.validateObjectHeader(parcel);
                ArrayList getOptions = null;
                Bundle getData = null;
                String getOrigin = null;
                ResultReceiver getReceiver = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    ParcelReader.skipUnknownField(parcel, readInt);
                                } else {
                                    getReceiver = (ResultReceiver) ParcelReader.createParcelable(parcel, readInt, ResultReceiver.CREATOR);
                                }
                            } else {
                                getOrigin = ParcelReader.createString(parcel, readInt);
                            }
                        } else {
                            getData = ParcelReader.createBundle(parcel, readInt);
                        }
                    } else {
                        // If field 1 is absent, getOptions stays null; the typed list is created
                        // only when the field is present.
                        getOptions = ParcelReader.createTypedList(parcel, readInt, CredentialOption.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new GetCredentialRequest(getOptions, getData, getOrigin, getReceiver);
            case 21:
                // Field 1 is a nested Credential decoded with Credential.CREATOR. A missing field
                // gives a response holding null.
                end = ParcelReader.validateObjectHeader(parcel);
                Credential credential = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != 1) {
                        ParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        credential = (Credential) ParcelReader.createParcelable(parcel, readInt, Credential.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new GetCredentialResponse(credential);
            case 22:
                // One bundle in field 1, as in cases 18 and 19.
                end = ParcelReader.validateObjectHeader(parcel);
                Bundle importData = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != 1) {
                        ParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        importData = ParcelReader.createBundle(parcel, readInt);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ImportCredentialsForDeviceSetupResponse(importData);
            case 23:
                // Field 1 holds one PendingIntent. The rest are skipped.
                end = ParcelReader.validateObjectHeader(parcel);
                PendingIntent getIntent = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != 1) {
                        ParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        getIntent = (PendingIntent) ParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new PendingGetCredentialHandle(getIntent);
            case 24:
                // Same one-PendingIntent layout as case 23, with field 1 read into importIntent.
                end = ParcelReader.validateObjectHeader(parcel);
                PendingIntent importIntent = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    if (((char) readInt) != 1) {
                        ParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        importIntent = (PendingIntent) ParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new PendingImportCredentialsHandle(importIntent);
            case 25:
                // This type carries no fields here. The object's bytes are walked and discarded.
                end = ParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    ParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new RegisterCreationOptionsResponse();
            case 26:
                // Same field-free pattern as case 25.
                end = ParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    ParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new RegisterExportResponse();
            case 27:
                // Same field-free pattern as case 25.
                end = ParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    ParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new RegistrationResponse();
            case 28:
                // Field 1 is the signal type, field 2 the origin and field 3 the data bundle,
                // passed to the constructor in that order.
                end = ParcelReader.validateObjectHeader(parcel);
                String signalType = null;
                String signalOrigin = null;
                Bundle signalData = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                ParcelReader.skipUnknownField(parcel, readInt);
                            } else {
                                signalData = ParcelReader.createBundle(parcel, readInt);
                            }
                        } else {
                            signalOrigin = ParcelReader.createString(parcel, readInt);
                        }
                    } else {
                        signalType = ParcelReader.createString(parcel, readInt);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new SignalCredentialStateRequest(signalType, signalOrigin, signalData);
            default:
                // Every id not listed above lands here, so the decoding always succeeds as this
                // field-free type.
                end = ParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < end) {
                    ParcelReader.skipUnknownField(parcel, parcel.readInt());
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new SignalCredentialStateResponse();
        }
    }

    /**
     * Allocates an empty array of length i whose element type is chosen by the same id as
     * createFromParcel. For example, id 16 gives new Credential[i]. A negative i throws
     * NegativeArraySizeException, as array creation does in Java.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (this.id) {
            case 0:
                return new AuthenticatorErrorResponse[i];
            case 1:
                return new AuthenticatorSelectionCriteria[i];
            case 2:
                return new COSEAlgorithmIdentifier[i];
            case 3:
                return new zzq[i];
            case 4:
                return new zzs[i];
            case 5:
                return new zzu[i];
            case 6:
                return new ErrorCode[i];
            case 7:
                return new FidoAppIdExtension[i];
            case 8:
                return new ClearCreationOptionsResponse[i];
            case 9:
                return new ClearCredentialStateRequest[i];
            case 10:
                return new ClearCredentialStateResponse[i];
            case 11:
                return new ClearExportResponse[i];
            case 12:
                return new ClearRegistryResponse[i];
            case 13:
                return new CreateCredentialHandle[i];
            case 14:
                return new CreateCredentialRequest[i];
            case 15:
                return new CreateCredentialResponse[i];
            case 16:
                return new Credential[i];
            case 17:
                return new CredentialOption[i];
            case 18:
                return new CredentialTransferCapabilities[i];
            case 19:
                return new ExportCredentialsToDeviceSetupResponse[i];
            case 20:
                return new GetCredentialRequest[i];
            case 21:
                return new GetCredentialResponse[i];
            case 22:
                return new ImportCredentialsForDeviceSetupResponse[i];
            case 23:
                return new PendingGetCredentialHandle[i];
            case 24:
                return new PendingImportCredentialsHandle[i];
            case 25:
                return new RegisterCreationOptionsResponse[i];
            case 26:
                return new RegisterExportResponse[i];
            case 27:
                return new RegistrationResponse[i];
            case 28:
                return new SignalCredentialStateRequest[i];
            default:
                // The default matches the default of createFromParcel, so an unknown id is
                // consistent between the two methods.
                return new SignalCredentialStateResponse[i];
        }
    }
}
