package app.prirador

/** What a verified contact is; parcels store the ordinal (PHONE 0, EMAIL 1). */
enum class ContactType {
    PHONE,
    EMAIL
}
