/*
 * Classifies consent as full, partial, none, GDPR not applied or unknown.
 */
package com.selmemex.mobilesdk.model

enum class ConsentRatesEvent {
    FULL_CONSENT,
    PARTIAL_CONSENT,
    NO_CONSENT,
    GDPR_NOT_APPLIED,
    UNKNOWN
}
