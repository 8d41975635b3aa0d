/*
 * Fetches an access data feed and reports it through the given callback.
 */
package com.valtalia.enews.authentication

interface IAccessDataProvider {
    fun getAccessDataFeed(requestCallback: CCIRequestCallback)
}
