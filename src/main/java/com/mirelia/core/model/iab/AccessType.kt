/*
 * The access kinds that Product entries declare in accessType: SingleEpaper, Premium or Both.
 */
package com.mirelia.core.model.iab

enum class AccessType{
    SingleEpaper, Premium, Both
}
