package com.selvivex.pianoabohublibandroid.remote

/**
 * Provides access to the apis
 */
interface ApiProvider {
    /**
     * Api for the Piano backend
     */
    val pianoApi: PianoApi

    /**
     * Api for the AboHub backend
     */
    val abohubApi: AbohubApi
}
