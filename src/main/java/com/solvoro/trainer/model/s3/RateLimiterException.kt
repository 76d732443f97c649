/*
 * A plain exception with a message, named for rate limiting errors.
 */
package com.solvoro.trainer.model.s3

class RateLimiterException(message: String) : Exception(message)
