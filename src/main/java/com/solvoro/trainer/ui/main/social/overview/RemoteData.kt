/*
 * Pairs an optional loaded value with a flag marking a pending load.
 */
package com.solvoro.trainer.ui.main.social.overview

data class RemoteData<T>(
    val data: T? = null,
    val isLoading: Boolean = false
) {
    constructor(data: T) : this(data, false)
}
