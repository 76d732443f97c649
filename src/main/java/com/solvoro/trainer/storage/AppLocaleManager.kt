/*
 * Abstracts reading the app's current language code, returned as a plain string.
 */
package com.solvoro.trainer.storage

interface AppLocaleManager {
    fun getLocale(): String
}
