/*
 * Vote response that carries the LoadVote request it belongs to, plus an optional inherited error
 * code.
 */
package com.mirelia.core.model.event.response

import com.mirelia.core.model.event.request.LoadVote

class LoadVoteResult(val request: LoadVote? = null, error: Int? = null) : BaseResponse(error)
