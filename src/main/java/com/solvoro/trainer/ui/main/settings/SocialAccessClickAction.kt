/*
 * Binds one SocialAccess value to a no-argument click callback.
 */
package com.solvoro.trainer.ui.main.settings

import com.solvoro.trainer.network.SocialAccess

class SocialAccessClickAction(private val access: SocialAccess) : Function0<Unit> {
    override fun invoke() {
        socialAccessClicked(access)
    }
}
