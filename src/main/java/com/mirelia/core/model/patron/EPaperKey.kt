package com.mirelia.core.model.patron

/**
 * The e-paper key of the user; blank when none is set. (Its JVM name differs from the ePaperKey
 * getter's, which takes the same argument.)
 */
@JvmName("ePaperKeyOf")
fun UserInfos.getEPaperKey(): String? = ePaperKey

/**
 * The e-paper key of the given user; blank when none is set.
 */
fun getEPaperKey(userInfos: UserInfos): String? = userInfos.getEPaperKey()
