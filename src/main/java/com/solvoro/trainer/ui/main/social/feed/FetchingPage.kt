/*
 * Pairs a page number with whether it is the final page.
 */
package com.solvoro.trainer.ui.main.social.feed

data class FetchingPage(val page: Int, val isLast: Boolean)
