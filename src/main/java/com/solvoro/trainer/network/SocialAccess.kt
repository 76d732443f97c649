/*
 * Opens external addresses through a Compose UriHandler: social pages, the website, legal pages,
 * email and subscription management. Each opener goes through openUri, which catches any failure
 * and hands a fallback string to onError.
 */
package com.solvoro.trainer.network

import androidx.compose.ui.platform.UriHandler
import com.solvoro.trainer.access.pays.PaymentService

class SocialAccess(private val uriHandler: UriHandler, private val onError: (String) -> Unit) {

    companion object {
        private const val Domain = "https://telegram.me/demo_channel"
        val InstagramUser = Domain
        val InstagramLink = "$Domain$InstagramUser"
        val TelegramChannel = "demo_updates"
        val TelegramLink = "https://t.me/$TelegramChannel"
        val WebLink = "https://$Domain"
        val TermsOfUse = "$WebLink/terms-of-use"
        val PrivacyPolicy = "$WebLink/privacy-policy"
        val Email = "support@$Domain"
    }

    fun openInstagram() = openUri(InstagramLink, InstagramUser)

    fun openWebsite() = openUri(WebLink, WebLink)

    fun openTermsOfUse() = openUri(TermsOfUse, TermsOfUse)

    fun openPrivacyPolicy() = openUri(PrivacyPolicy, PrivacyPolicy)

    fun writeEmail() = openUri("mailto:$Email", Email)

    fun openTelegram() = openUri(TelegramLink, TelegramLink)

    /**
     * The URL is read from PaymentService on each call.
     */
    fun openManageSubscriptions() = PaymentService.subscriptionsManagementUrl.let { url ->
        openUri(url, url)
    }

    /**
     * useOnError is what the callback receives. For example, writeEmail passes the bare address
     * rather than the mailto: URI.
     */
    private fun openUri(url: String, useOnError: String) = try {
        uriHandler.openUri(url)
    } catch (e: Exception) {
        onError(useOnError)
    }
}
