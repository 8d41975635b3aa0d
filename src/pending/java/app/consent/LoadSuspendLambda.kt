/*
 * Suspending wrapper that fetches the configuration for instance, discarding any result.
 */
package app.consent

internal class LoadSuspendLambda ()
{
	suspend fun invoke()
{
	instance.fetchConfigurationFor( instance);
}

}
