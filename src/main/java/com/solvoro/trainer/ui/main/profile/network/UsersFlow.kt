/*
 * Pairs an observable list of loaded users with the paging state that picks the next page to
 * request.
 */
package com.solvoro.trainer.ui.main.profile.network

import com.solvoro.trainer.api.elements.PagingInfo
import com.solvoro.trainer.api.social.UserPublicInfoDto
import kotlinx.coroutines.flow.MutableStateFlow

data class UsersFlow(
    val users: MutableStateFlow<List<UserPublicInfoDto>> = MutableStateFlow(emptyList()),
    var pagingInfo: PagingInfo? = null
) {
    fun reset() {
        users.value = emptyList()
        pagingInfo = null
    }

    /**
     * With no paging info this gives page 0, and after page 2 it gives 3.
     */
    fun nexPageToLoad(): Int {
        return (pagingInfo?.pageNumber ?: -1) + 1
    }
}
