/*
 * Binds one SocialAccess value to a no-argument open callback.
 */
package com.solvoro.trainer.ui.main.settings

import com.solvoro.trainer.network.SocialAccess

class SocialAccessOpenAction(private val access: SocialAccess) : Function0<Unit> {
    override fun invoke() {
        socialAccessOpened(access)
    }
}
