/*
 * Reports the app's chosen language as a bare code, reading the platform LocaleManager on API 33
 * and up and AppCompat's per-app locales below, and returning the Default code when none is set.
 */
package com.solvoro.trainer.storage

import android.app.LocaleManager
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat

class AndroidAppLocaleManager(private val context: Context) : AppLocaleManager {
    override fun getLocale(): String {
        if(Build.VERSION.SDK_INT >= 33) {
            val lang = ContextCompat.getSystemService(context, LocaleManager::class.java)?.applicationLocales
            if(lang == null)
                return AppLang.Default.code
            if(lang.isEmpty)
                return AppLang.Default.code
            // Keeps only the language subtag before the first hyphen, so "en-US" becomes "en".
            return lang.get(0)?.toLanguageTag()?.split("-")?.firstOrNull() ?: AppLang.Default.code
        } else {
            val locales = AppCompatDelegate.getApplicationLocales();
            val tag = locales.toLanguageTags();
            return tag.split("-").firstOrNull() ?: AppLang.Default.code
        }
    }
}
