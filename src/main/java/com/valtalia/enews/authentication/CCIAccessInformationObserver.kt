package com.valtalia.enews.authentication

import org.json.JSONObject

/**
 * This interface provides the mechanism to inform the changes of access info which can be used
 * to extend the application functionality regarding content access.
 *
 * To protect contents which are contained inside the CCI Components, check `CCIAccessProtocol`.
 *
 */
interface CCIAccessInformationObserver {
    /**
     * notifies the latest access JSON object.
     */
    fun onAccessInformationChange(accessJSONData: JSONObject)
}
