/*
 * Request value tying a vote count to an article and one of its comments; votes is a var, so it
 * can change after construction.
 */
package com.mirelia.core.model.event.request

class LoadVote(val articleId: Int, val commentId: Int, var votes: Int)
