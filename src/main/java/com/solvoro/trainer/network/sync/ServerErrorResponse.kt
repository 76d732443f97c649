package com.solvoro.trainer.network.sync

import com.solvoro.trainer.api.ProblemDetails

/**
 * The body of a 5xx answer, a ProblemDetails like the 4xx ones.
 */
typealias ServerErrorResponse = ProblemDetails
