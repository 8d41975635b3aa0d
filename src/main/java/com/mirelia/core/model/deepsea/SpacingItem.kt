/*
 * Empty class with no fields or members; only its type identifies it.
 */
package com.mirelia.core.model.deepsea

class SpacingItem
