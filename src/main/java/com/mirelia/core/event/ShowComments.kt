/*
 * Carries a nullable article id, so the event may name no article.
 */
package com.mirelia.core.event

class ShowComments(val articleId: Int?)
