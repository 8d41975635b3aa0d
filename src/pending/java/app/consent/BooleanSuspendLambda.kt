/*
 * Suspending wrapper returning whatever fetchGlobalVendorListFor reports for instance.
 */
package app.consent

internal class BooleanSuspendLambda () {
	suspend fun invoke(): Boolean {
		return instance.fetchGlobalVendorListFor(instance);
	}
}
