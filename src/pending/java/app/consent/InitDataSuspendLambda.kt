/*
 * Suspending wrapper that resolves GDPR applicability for instance and returns nothing.
 */
package app.consent

internal class InitDataSuspendLambda () {
	suspend fun invoke()
 {
		instance.resolveGdprApplicabilityFor(instance);
 }
}
