/*
 * Declares an empty class with no fields, so each instance carries no data.
 */
package com.mirelia.core.event

class ShowLogin
