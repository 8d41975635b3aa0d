/*
 * Carries a nullable search keyword, which may be absent entirely.
 */
package com.mirelia.core.event

class ShowSearchResult(val keyword: String?)
