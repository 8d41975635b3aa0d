/*
 * Prepares the JVM once, on first use of the object, before any server starts. The script runs
 * only when the keystore is missing. The hosts file and trust store properties are set only where
 * none are set yet, so a setting made earlier wins. start then serves TLS from that keystore.
 */
package com.selvivex.example

import java.nio.file.Paths
import standin.server.StandinServer

/**
 * The stand-in servers for a test: host names to this machine and the stand-ins' certificate trusted (unless the
 * JVM already has these settings), the files made by buildtools/standin-hosts.sh when missing. Start the server
 * inside the test (its TLS then comes from the same provider as the app's).
 */
object Standin {
    private val dir = Paths.get("target/standin").toAbsolutePath()

    init {
        if (!dir.resolve("standin.p12").toFile().exists()) {
            ProcessBuilder("sh", "buildtools/standin-hosts.sh", "target").inheritIO().start().waitFor()
        }
        if (System.getProperty("jdk.net.hosts.file") == null) {
            System.setProperty("jdk.net.hosts.file", dir.resolve("hosts").toString())
        }
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", dir.resolve("standin.p12").toString())
            System.setProperty("javax.net.ssl.trustStorePassword", "standin")
        }
    }

    /**
     * Port 0 lets the system choose a free port, so each test instance gets a server of its own.
     */
    fun start(): StandinServer.Handle =
        StandinServer.start(0, StandinServer.sslContext(dir.resolve("standin.p12"), "standin".toCharArray()))
}
