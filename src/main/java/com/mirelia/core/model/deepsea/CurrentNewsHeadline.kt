/*
 * Holds a headline id, which defaults to -1 when none is given.
 */
package com.mirelia.core.model.deepsea

data class CurrentNewsHeadline(val id: Int = -1)
