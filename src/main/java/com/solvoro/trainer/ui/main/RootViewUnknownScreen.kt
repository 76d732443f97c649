package com.solvoro.trainer.ui.main

// Fallback for keys that have no navigation entry.
@Suppress("ClassNaming")
object RootViewUnknownScreen : (Any) -> Nothing {
    /**
     * Never returns: any key reaching here fails with an IllegalStateException that names it.
     */
    override fun invoke(unknownKey: Any): Nothing = throw IllegalStateException("Unknown screen $unknownKey")
}
