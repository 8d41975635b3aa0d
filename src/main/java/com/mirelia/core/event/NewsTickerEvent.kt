/*
 * Holds one mutable integer amount, which starts at zero unless a value is given.
 */
package com.mirelia.core.event

class NewsTickerEvent(var amount: Int = 0)
