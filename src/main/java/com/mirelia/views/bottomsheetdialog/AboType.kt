/*
 * Enum with three constants, Monthly, MonthlyOnlyPremium and Annually, and no fields or methods.
 */
package com.mirelia.views.bottomsheetdialog

enum class AboType {
    Monthly,

    MonthlyOnlyPremium,

    Annually
}
