/*
 * Persists the full-version flag and its display price. isFullVersion and isBought both resolve to
 * the stored flag, which is false until setFullVersionMode runs.
 */
package com.solvoro.trainer.model.state

class StateService : StateBase(SettingsName) {
    fun isFullVersion() = isBought()
    fun isBought() = isFullVersionMode()

    fun isFullVersionMode(): Boolean {
        return getBoolean(FullVersionKey, false)
    }

    fun setFullVersionMode() {
        putBoolean(FullVersionKey, true)
    }

    fun setNotFullVersionMode() {
        putBoolean(FullVersionKey, false)
    }

    /**
     * Returns an empty string until a price has been stored.
     */
    fun getFullVersionPrice(): String {
        return getString(FullVersionPriceKey, "")
    }

    fun setFullVersionPrice(price: String) {
        putString(FullVersionPriceKey, price)
    }

    companion object {
        /**
         * These names are persisted keys; changing any of them loses previously saved values.
         */
        private const val SettingsName = "true_trainer_state"
        private const val FullVersionKey = "is_full_version"
        private const val FullVersionPriceKey = "full_version_price"
    }

}
