/*
 * Wraps a Settings store with typed get and put calls keyed by string, for subclasses that persist
 * their state. The secondary constructor opens a named store through createSettings, and each
 * getter returns its default when the key is absent.
 */
package com.solvoro.trainer.model.state

import com.russhwolf.settings.Settings

open class StateBase(
    protected val settings: Settings
) {
    constructor(name: String) : this(createSettings(name))

    /**
     * String access is public, unlike the other types, so code outside subclasses can read and
     * write any key in this store.
     */
    fun getString(valueKey: String, defaultValue: String): String =
        settings.getString(valueKey, defaultValue)

    fun putString(valueKey: String, value: String) {
        settings.putString(valueKey, value)
    }

    protected fun getLong(valueKey: String, defaultValue: Long): Long =
        settings.getLong(valueKey, defaultValue)

    protected fun putLong(valueKey: String, value: Long) {
        settings.putLong(valueKey, value)
    }

    protected fun getInt(valueKey: String, defaultValue: Int): Int =
        settings.getInt(valueKey, defaultValue)

    protected fun putInt(valueKey: String, value: Int) {
        settings.putInt(valueKey, value)
    }

    protected fun getFloat(valueKey: String, defaultValue: Float): Float =
        settings.getFloat(valueKey, defaultValue)

    protected fun putFloat(valueKey: String, value: Float) {
        settings.putFloat(valueKey, value)
    }

    protected fun getBoolean(valueKey: String, defaultValue: Boolean): Boolean =
        settings.getBoolean(valueKey, defaultValue)

    protected fun putBoolean(valueKey: String, value: Boolean) {
        settings.putBoolean(valueKey, value)
    }

    /**
     * Removes every key in this store, including all favorites or flags a subclass has saved.
     */
    protected fun clear() {
        settings.clear()
    }
}
