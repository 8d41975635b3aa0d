package app.consent2

/**
 * Holds an int value.
 */
class IntValueHolder(val value: Int) : IntSource
