/*
 * Maps any screen object to its key through defaultContentKey.
 */
package com.solvoro.trainer.ui.report

import androidx.navigation3.runtime.defaultContentKey

object ReportEntryContentKey5 : Function1<Any, Any> {
    override operator fun invoke(screen: Any) = defaultContentKey(screen)
    
}
