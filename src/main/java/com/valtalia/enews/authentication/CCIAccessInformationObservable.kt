/*
 * Declares how access-information observers are added, removed and notified. The observer list
 * lives in the interface's companion object, so all implementers share one list.
 */
package com.valtalia.enews.authentication

interface CCIAccessInformationObservable {
    companion object {
        val accessInformationObserverList: MutableList<CCIAccessInformationObserver> = ArrayList()
    }

    fun addAccessInformationObserver(accessInformationObserver: CCIAccessInformationObserver)
    fun removeAccessInformationObserver(accessInformationObserver: CCIAccessInformationObserver)
    fun removeAllAccessInformationObserver()
    fun notifyAccessInfo()
}
