package usprivacy

/**
 * Storage of the US privacy (CCPA) string; the SDK creates it for its [ConsentDataProcessor].
 */
class UsPrivacyStorage
