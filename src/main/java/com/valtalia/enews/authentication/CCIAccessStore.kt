package com.valtalia.enews.authentication

/**
 * This interface provides a mechanism to store ***accessCredential and InApp Purchase receipt info***
 * in remote or local storage dynamically.
 *
 * This interface should be implemented by the dashboard app in a way in which
 * it shall store accessCredential data ***when a user logged in successfully***
 *
 * ***see more on*** [com.valtalia.enews.authentication.CCIAccessStoreData]
 *
 */
interface CCIAccessStore {
    /**
     * Keys used by CCIAccessStoreManager are "user_id" and "user_pass".
     */
    fun clearData(key: String?)
    fun clearAllData()
    /**
     * Returning null for a key means the credential counts as absent.
     */
    fun getData(key: String): CCIAccessStoreData?
    fun saveData(data: CCIAccessStoreData?)
    fun saveSetData(key: String, values: Set<String>?)
    fun getSetData(key: String): Set<String>?
}
