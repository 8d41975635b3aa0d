package com.mirelia.core.model.patron

/**
 * Exposes sapISMePaperkey under the name ePaperKey; reads it on every access.
 */
val UserInfos.ePaperKey: String
    get() = sapISMePaperkey
