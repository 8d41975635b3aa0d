/*
 * Holds UI display settings that are read from or written to a serialized form through
 * kotlinx.serialization, including one nested custom-font configuration, and each serial key is
 * the same as its property name.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the input keeps that default. For most
 * properties this is null, but it is true for headerShowCloseBtn, closeDialogEnabledOnNotice and
 * closeDialogEnabledOnManager. Properties are vars, so callers can change a decoded instance in
 * place.
 */
@Serializable
data class GlobalUIConfig(
    @SerialName("acceptBtnVisibility")
    var acceptBtnVisibility: Boolean? = null,
    @SerialName("acceptAllDialogEnabled")
    var acceptAllDialogEnabled: Boolean? = null,
    @SerialName("saveAndExitDialogEnabled")
    var saveAndExitDialogEnabled: Boolean? = null,
    @SerialName("saveAndExitEnabled")
    var saveAndExitEnabled: Boolean? = null,
    @SerialName("denyBtnVisibility")
    var denyBtnVisibility: Boolean? = null,
    @SerialName("denyAllDialogEnabled")
    var denyAllDialogEnabled: Boolean? = null,
    @SerialName("denyAllAction")
    var denyAllAction: Int? = null,
    @SerialName("denyRestrictions")
    var denyRestrictions: Int? = null,
    @SerialName("headerShowCloseBtn")
    var headerShowCloseBtn: Boolean? = true,
    @SerialName("closeDialogEnabledOnNotice")
    var closeDialogEnabledOnNotice: Boolean? = true,
    @SerialName("closeDialogEnabledOnManager")
    var closeDialogEnabledOnManager: Boolean? = true,
    @SerialName("headerShowLogo")
    var headerShowLogo: Boolean? = null,
    @SerialName("closeDialogEnabled")
    var closeDialogEnabled: Boolean? = null,
    @SerialName("titleAlignment")
    var titleAlignment: String? = null,
    @SerialName("rejectAllFirstLayerVisibility")
    var rejectAllFirstLayerVisibility: Boolean? = null,
    @SerialName("rejectAllSecondLayerVisibility")
    var rejectAllSecondLayerVisibility: Boolean? = null,
    @SerialName("backToNoticeVisibility")
    var backToNoticeVisibility: Boolean? = null,
    @SerialName("androidCustomFont")
    var androidCustomFont: CustomFontConfiguration? = null
)
