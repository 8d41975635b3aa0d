// Stand-in for the Didomi consent SDK (io.didomi.sdk:android), not served by any registry: the user's choices by
// legal basis (consent, legitimate interest). A vendor's "globalConsent"/"globalLegitimateInterest" also needs
// its purposes on that basis; "global" is enabled on a basis and disabled on none, disabled on any (see Didomi).
package io.didomi.sdk.models

/**
 * Holds only choices; the SDK's version also holds the consent string, user id and dates.
 */
class UserStatus(
    val purposes: Purposes,
    val vendors: Vendors,
) {
    class Ids(
        val enabled: Set<String>,
        val disabled: Set<String>,
    )

    class Purposes(
        val global: Ids,
        val consent: Ids,
        val legitimateInterest: Ids,
        val essential: Set<String>,
    )

    class Vendors(
        val global: Ids,
        val globalConsent: Ids,
        val globalLegitimateInterest: Ids,
        val consent: Ids,
        val legitimateInterest: Ids,
    )
}
