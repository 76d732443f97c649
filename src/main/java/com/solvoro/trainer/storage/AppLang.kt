/*
 * Lists the languages the app offers, each pairing a language code with a display-name string
 * resource, and maps a stored code back to its entry.
 */
package com.solvoro.trainer.storage

import org.jetbrains.compose.resources.StringResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.default
import telmeto.composeapp.generated.resources.en
import telmeto.composeapp.generated.resources.ru

enum class AppLang(val code: String, val langName: StringResource) {
    Default("", Res.string.default),
    English("en", Res.string.en),
    Russian("ru", Res.string.ru);

    companion object {
        /**
         * Any code that matches no entry falls back to Default instead of failing.
         */
        fun fromCode(code: String): AppLang {
            return AppLang.entries.firstOrNull { it.code == code } ?: AppLang.Default
        }
    }
}

/**
 * Recomputed on every read, because it is a getter and not a stored value.
 */
val appLocale: AppLang get() = getAppLocale()
