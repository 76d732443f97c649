package com.solvoro.trainer.api.social

enum class LocationPrecision(val value: Int) {
    /**
     * Location will not be shown to followers.
     */
    Hidden(0),
    /**
     * Will be shown only country of user
     */
    Country(1),
    /**
     * Will be shown only city of user (+country)
     */
    City(2),
    /**
     * User will be visible on map
     */
    Precise(3);

    companion object {

        private val valueMap = entries.associateBy(LocationPrecision::value)

        /**
         * Any number not matching an entry maps to Hidden, so an unexpected value hides the
         * location instead of showing it.
         */
        fun fromValue(value: Int) = valueMap[value] ?: Hidden
    }
}
