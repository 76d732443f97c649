package com.solvoro.trainer.model.workout.entities

import java.util.Locale

/**
 * Language code of the current locale (e.g. "en"), in which MultiLangString.value picks its text.
 */
val currentLocale: String get() = Locale.getDefault().language
