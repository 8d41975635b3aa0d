/*
 * Declares one shared integer constant, set to 1, for implementers.
 */
package com.valtalia.enews.protocol.internal;

public interface ICCIConstants {

	int DOWNLOAD_REQUEST_ON_GOING = 1;
}
