/*
 * Binds a FeedViewModel to a no-argument call of feedViewAction59.
 */
package com.solvoro.trainer.ui.main.social.feed

internal class FeedViewLambda59(
    private val model: FeedViewModel,
) : () -> Any? {
    override fun invoke(): Any? = feedViewAction59(model)
}
