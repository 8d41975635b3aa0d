/*
 * Wraps a single LoadVote value that is fixed at construction and never reassigned.
 */
package com.mirelia.core.event

import com.mirelia.core.model.event.request.LoadVote

class LoadVoteOrLogin(val vote: LoadVote)
