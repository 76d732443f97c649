package com.solvoro.trainer.storage

import android.content.Context

/**
 * Opens links with the context it was made from; handed out by rememberUrlLauncher.
 */
class UrlLauncher(private val context: Context)
