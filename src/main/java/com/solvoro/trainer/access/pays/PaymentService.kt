/*
 * Keeps the app's view of in-app purchases in one shared object: the last customer info and
 * offerings from the RevenueCat SDK. Purchases are read from the active entitlements, and the app
 * is told of changes through AppState. initialize must run first, because the other calls that use
 * Purchases.sharedInstance depend on the SDK being configured. Results from every path (start-up,
 * refresh, login switch, logout, paywall purchase or restore) go through savePurchases. That
 * method stores the info, saves the active entitlement keys for the current user and notifies
 * AppState. Work is launched on an IO-dispatched scope, and the fields are written from SDK
 * callbacks.
 */
package com.solvoro.trainer.access.pays

import co.touchlab.crashkios.crashlytics.CrashlyticsKotlin
import co.touchlab.kermit.Logger

import com.solvoro.trainer.AppState
import com.solvoro.trainer.Platform
import com.solvoro.trainer.PlatformUtils
import com.solvoro.trainer.access.UserStateStorage
import com.solvoro.trainer.model.access.IPaymentService
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.network.SocialAccess
import com.revenuecat.purchases.kmp.Purchases
import com.revenuecat.purchases.kmp.configure
import com.revenuecat.purchases.kmp.models.CustomerInfo
import com.revenuecat.purchases.kmp.models.Offerings
import com.revenuecat.purchases.kmp.models.Package
import com.revenuecat.purchases.kmp.models.PurchasesError
import com.revenuecat.purchases.kmp.models.StoreTransaction
import com.revenuecat.purchases.kmp.ui.revenuecatui.PaywallListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PaymentService : PaywallListener, IPaymentService {
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Null until the first successful fetch, and set back to null when a fetch fails, so every
     * entitlement check reads as not bought.
     */
    var customerInfo: CustomerInfo? = null
    var offerings: Offerings? = null

    val subscriptionsManagementUrl: String
        get() {
            val defaultUrlString = when (PlatformUtils.platform) {
                Platform.Android -> "https://play.google.com/store/account/subscriptions?package=${AppState.appId}"
                Platform.IOS -> "https://apps.apple.com/account/subscriptions"
                else -> {
                    SocialAccess.WebLink
                }
            }

            // The management URL from the SDK takes priority; the platform default is used only
            // while customerInfo or its URL is null.
            return customerInfo?.managementUrlString ?: defaultUrlString
        }

    /**
     * Order matters. A customer with both "true_pro_plus" and "true_pro" active maps to ProPlus,
     * because the first matching branch wins.
     */
    override fun userMode(): UserMode = when {
        isItemBought("true_pro_plus") -> UserMode.ProPlus
        isItemBought("true_pro") -> UserMode.Pro
        else -> UserMode.Free
    }

    override fun isItemBought(purchaseId: String): Boolean {
        // An empty id counts as bought, so an item with no purchase requirement is always
        // available.
        if (purchaseId.isEmpty()) {
            return true
        }
        // Only the presence of the key among active entitlements counts. Expired entitlements are
        // not in that map.
        return customerInfo?.entitlements?.active?.get(purchaseId) != null
    }

    fun itemOffering(purchaseId: String) = offerings?.getOffering(purchaseId)

    fun initialize() {
        coroutineScope.launch {
            // If configure fails, enablePurchase returns null and the coroutine stops, so customer
            // info and offerings stay unset.
            val purchase = enablePurchase() ?: return@launch

            updateCustomerInfo(purchase)

            // Only the success callback stores the result. The other callback does nothing, so
            // offerings stays as it was if the fetch fails.
            purchase.getOfferings({ }, { offerings = it })
        }
    }

    fun refreshCustomerInfo() {
        coroutineScope.launch {
            // Reading sharedInstance can throw, for example before initialize has configured the
            // SDK. The catch logs this rather than letting it escape the coroutine.
            try {
                val purchase = Purchases.sharedInstance
                updateCustomerInfo(purchase)
            } catch (e: RuntimeException) {
                Logger.e(e) { "Purchases not initialized" }
            }
        }
    }

    internal fun updateCustomerInfo(purchases: Purchases) {
        // Success goes through savePurchases. Failure clears customerInfo, but AppState is still
        // notified so the UI drops any paid state.
        purchases.getCustomerInfo(
            onError = { resetCustomer() },
            onSuccess = { savePurchases(it) }
        )
    }

    fun updateUserAfterSwitch() {
        coroutineScope.launch {
            val currentUser = UserService.currentUser()
            // A local user has no server identity to log in with, so the RevenueCat user stays as
            // it is.
            if (currentUser.isLocal) {
                return@launch
            }

            Purchases.sharedInstance.logIn(
                currentUser.id.toString(),
                { },
                { customer, _ -> savePurchases(customer) },
            )
        }
    }

    fun logOut() {
        coroutineScope.launch {
            Purchases.sharedInstance.logOut({ }, { savePurchases(it) })
        }
    }

    internal fun enablePurchase(): Purchases? {
        val currentUser = UserService.currentUser()
        // A null app user id lets the SDK use an anonymous id for local users.
        val currentUserId = if (currentUser.isLocal) null else currentUser.id.toString()
        val apiKey = when (PlatformUtils.platform) {
            Platform.Android -> getAndroidApiKey()
            Platform.IOS -> {
                "REVENUECAT_IOS_API_KEY"
            }

            else -> throw IllegalArgumentException("Unknown platform: ${PlatformUtils.platform}")
        }
        return try {
            Purchases.configure(apiKey = apiKey) {
                appUserId = currentUserId
            }
        }catch (e: Exception) {
            Logger.e(e) { "Failed to configure purchases" }
            CrashlyticsKotlin.sendHandledException(e)
            null
        }
    }

    private fun getAndroidApiKey(): String {
        // Each supported app id has its own key. Any other id throws, and enablePurchase does not
        // catch that.
        return when (AppState.appId) {
            "com.solvoro.trainer" -> "REVENUECAT_ANDROID_API_KEY_TRAINER"
            "com.solvoro.telmeto" -> "REVENUECAT_ANDROID_API_KEY_TELMETO"
            else -> throw IllegalArgumentException("Unknown app id: ${AppState.appId}")
        }
    }

    override fun onPurchaseCompleted(customerInfo: CustomerInfo, storeTransaction: StoreTransaction) {
        savePurchases(customerInfo)
    }

    override fun onRestoreCompleted(customerInfo: CustomerInfo) {
        savePurchases(customerInfo)
    }

    internal fun savePurchases(customerInfo: CustomerInfo) {
        // Assigned before AppState is notified, so code reacting to the update reads the new
        // entitlements through userMode.
        this.customerInfo = customerInfo

        val useStateStorage = UserStateStorage()
        // Only the keys of active entitlements are kept, stored under the current user's id.
        useStateStorage.saveActivePurchases(UserService.currentUser().id, customerInfo.entitlements.active.keys)
        
        // The state is read back from storage, so the log shows what was actually saved rather
        // than the input.
        val currentPurchases = useStateStorage.currentState().activePurchases
        Logger.d("PaymentService") { "Active purchases: $currentPurchases" }

        AppState.onCustomerInfoUpdated()
    }

    private fun resetCustomer() {
        customerInfo = null
        AppState.onCustomerInfoUpdated()
    }

    // region PaywallListener methods

    override fun onPurchaseStarted(rcPackage: Package) {
        Logger.d("PaymentService") { "onPurchaseStarted: ${rcPackage.identifier}" }
    }

    override fun onPurchaseError(error: PurchasesError) {
        Logger.d("PaymentService") { "onPurchaseError: ${error.message}" }
    }

    override fun onPurchaseCancelled() {
        Logger.d("PaymentService") { "onPurchaseCancelled" }
    }

    override fun onRestoreStarted() {
        Logger.d("PaymentService") { "onRestoreStarted" }
    }

    override fun onRestoreError(error: PurchasesError) {
        Logger.d("PaymentService") { "onRestoreError: ${error.message}" }
    }
    //endregion
}
