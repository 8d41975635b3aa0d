/*
 * Defines an exception type that carries only an integer code.
 */
package com.selvivex.pianoabohublibandroid.init

/**
 * Exception gets no message or cause, so code holds the only detail.
 */
class SubscriptionOwnedByAnotherUserException(val code: Int) : Exception()
