/*
 * Syncs the vendor list using preferences and configuration; does nothing without a repository.
 */
package app.consent

internal class SyncConfigSuspendLambda () {
	suspend fun invoke() {
		getVendorListRepository()?.syncVendorList(getPreferences(),
			getConfigurationProvider()?.configuration)
	}
}
