/*
 * Exposes one user's social stats as a read-only StateFlow, alongside the user and data holder it
 * was built with. Construction starts the only load: for a non-local user, stats are read from
 * UserStateStorage on the IO dispatcher and replace the empty initial value once.
 */
package com.solvoro.trainer.ui.main.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solvoro.trainer.access.UserStateStorage
import com.solvoro.trainer.api.auth.SocialStatsDto
import com.solvoro.trainer.auth.SocialApi
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.ui.data.AllDataHolder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ProfileViewModel(
    val user: User,
    val dataHolder: AllDataHolder,
    private val socialApi: SocialApi
) : ViewModel() {
    private val _socialStats = MutableStateFlow(SocialStatsDto())
    val socialStats: StateFlow<SocialStatsDto> = _socialStats.asStateFlow()

    init {
        loadUserData()
    }
    private fun loadUserData() {
        // Local users keep the empty default stats.
        if (user.isLocal) return
        viewModelScope.launch(Dispatchers.IO) {
            val s = UserStateStorage().loadSocialStats(user.id)
            _socialStats.value = s
        }
    }
}
