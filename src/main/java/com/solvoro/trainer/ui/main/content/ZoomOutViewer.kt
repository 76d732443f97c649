package com.solvoro.trainer.ui.main.content

import com.dk.kuiver.KuiverViewerState

/**
 * Delegates to KuiverViewerState.zoomOut and returns its result unchanged.
 */
internal fun zoomOutViewer(viewerState: KuiverViewerState) = viewerState.zoomOut()
