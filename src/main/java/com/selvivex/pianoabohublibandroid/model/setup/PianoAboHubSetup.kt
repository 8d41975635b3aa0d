package com.selvivex.pianoabohublibandroid.model.setup

/**
 * Model to setup the Piano / AboHub calls
 *
 * @param applicationId the applicationId
 * @param pianoBaseUrl the base url of the Piano backend
 * @param aboHubBaseUrl the base url of the AboHub backend
 */
data class PianoAboHubSetup(
    val applicationId: String,
    val pianoBaseUrl: String,
    val aboHubBaseUrl: String
)
