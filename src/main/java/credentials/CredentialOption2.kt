package credentials

/** The transport runtime whose name DataUploader logs under. */
class CredentialOption2
