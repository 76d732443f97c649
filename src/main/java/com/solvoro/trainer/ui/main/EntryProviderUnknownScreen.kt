package com.solvoro.trainer.ui.main

// Fallback for keys that have no registered entry.
object EntryProviderUnknownScreen : (Any) -> Nothing {
    /**
     * Return type Nothing: every key that reaches here throws, with the key in the message.
     */
    override fun invoke(
        key: Any
    ) = throw IllegalStateException(
        "Unknown screen $key"
    )
}
