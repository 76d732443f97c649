/*
 * Pairs a list of loaded items, empty by default, with a loading flag.
 */
package com.solvoro.trainer.ui.main.social.overview

data class RemoteList<T>(
    val items: List<T> = emptyList(),
    val isLoading: Boolean = false
) {
    constructor(items: List<T>) : this(items, false)
}
