package com.valtalia.enews.authentication

/**
 * A singleton to mediate all
 * credential based operations.
 *
 */
enum class CCIAccessStoreManager {
    INSTANCE;

    var localAccessStore: CCIAccessStore? = null
        private set
    var accessCredentialStore: CCIAccessCredentialStore? = null
        private set

    /**
     * Sets up the local and the remote access store.
     *
     * @param localAccessStore the local store
     * @param remoteAccessStore the remote store
     */
    fun setUpAccessStore(localAccessStore: CCIAccessStore?, remoteAccessStore: CCIAccessCredentialStore?) {
        this.localAccessStore = localAccessStore
        accessCredentialStore = remoteAccessStore
    }

    /**
     * Load credential from local
     */
    fun loadLocalCredential(): CCIAccessCredential? {
        // Both keys must be present; a stored id without a password yields null.
        return if (
            (localAccessStore?.getData("user_id") != null) &&
            (localAccessStore?.getData("user_pass") != null)
        ) {
            // getData is called again here, so the store must return the same non-null value on
            // repeated reads, or the !! throws.
            CCIAccessCredential(
                localAccessStore?.getData("user_id")?.value!!,
                localAccessStore?.getData("user_pass")?.value!!
            )
        } else {
            null
        }
    }

    /**
     * Deletes credential from local
     */
    fun deleteLocalCredential() {
        localAccessStore?.clearData("user_id")
        localAccessStore?.clearData("user_pass")
    }

    /**
     * To save credential at local
     */
    fun saveCredentialsAtLocal(credential: CCIAccessCredential) {
        // With no local store set, saving is silently skipped.
        if (localAccessStore != null) {
            localAccessStore?.saveData(
                CCIAccessStoreData(
                    "user_id",
                    credential.userId
                )
            )
            localAccessStore?.saveData(
                CCIAccessStoreData(
                    "user_pass",
                    credential.pass
                )
            )
        }
    }

    /**
     * Load credential from remote server
     */
    fun loadRemoteCredential(callback: CCIAccessCredentialRequestCallback) {
        // With no remote store, the callback is never called, so callers must not wait on it.
        accessCredentialStore?.retrieveStoredCredential(callback)
    }

    /**
     * Deletes credential from remote server
     */
    fun deleteRemoteCredential(callback: CCIAccessCredentialRequestCallback) {
        accessCredentialStore?.clearCredential(callback)
    }

    /**
     * To save credential at remote server
     */
    fun saveCredentialsAtRemote(credential: CCIAccessCredential, callback: CCIAccessCredentialRequestCallback){
        accessCredentialStore?.storeCredential(credential, callback)
    }
}
