/*
 * Holds an optional category and description, both null by default.
 */
package com.mirelia.core.model.ui.push

data class TopicDetails(val category: String? = null, val description: String? = null)
