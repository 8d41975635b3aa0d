package app.translations

/**
 * Base of the SDK's repositories.
 */
internal abstract class BaseRepository
