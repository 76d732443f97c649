// Stand-in for KMPAuth's core (com.pellalix.kmpauth.core, not served here): the scope a sign-in button
// container gives its button; the button calls onClick.
package com.pellalix.kmpauth.core

interface UiContainerScope {
    fun onClick()
}
