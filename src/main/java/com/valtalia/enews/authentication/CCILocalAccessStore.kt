/*
 * Adapts Android SharedPreferences to the CCIAccessStore contract, storing single strings and
 * string sets by key. Each write opens an editor and commits it with apply, so later reads see it
 * at once while the disk write finishes in the background. With no preferences set, writes do
 * nothing and reads give null values.
 */
package com.valtalia.enews.authentication

import android.content.SharedPreferences

class CCILocalAccessStore(var storage: SharedPreferences?) : CCIAccessStore {
    override fun saveData(cciAccessStoreData: CCIAccessStoreData?) {
        val editor = storage?.edit()
        // The data argument must be non-null whenever storage is set; the safe call skips
        // evaluating it only when there is no editor.
        editor?.putString(cciAccessStoreData!!.key, cciAccessStoreData.value)
        editor?.apply()
    }

    override fun saveSetData(key: String, values: Set<String>?) {
        val editor = storage?.edit()
        editor?.putStringSet(key, values)
        editor?.apply()
    }

    override fun getSetData(key: String): Set<String>? {
        return storage?.getStringSet(key, null)
    }

    override fun getData(key: String): CCIAccessStoreData{
        val value = storage?.getString(key, null)
        return CCIAccessStoreData(key, value)
    }

    override fun clearData(key: String?): Unit {
        val editor = storage?.edit()
        editor?.remove(key)
        editor?.apply()
    }

    override fun clearAllData(): Unit {
        val editor = storage?.edit()
        editor?.clear()
        editor?.apply()
    }
}
