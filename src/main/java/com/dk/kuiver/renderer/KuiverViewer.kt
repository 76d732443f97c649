/*
 * Renders a graph held in KuiverViewerState as a pannable, zoomable canvas of nodes and edges.
 * KuiverViewer first checks whether any node lacks dimensions. If so, it measures the nodes, may
 * wait once for a font-loading delay, and writes the measured graph back through
 * state.updateKuiver. It then hands off to ViewerRenderer. ViewerRenderer draws
 * state.layoutedKuiver, animates scale and offset toward state.pendingAnimation, and removes
 * anchor entries for nodes that are gone. It keeps the content transparent until the state reports
 * its first fit.
 */
package com.dk.kuiver.renderer

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import com.dk.kuiver.KuiverViewerState
import com.dk.kuiver.model.KuiverEdge
import com.dk.kuiver.model.KuiverNode
import com.dk.kuiver.util.calculatePositionBounds
import kotlinx.coroutines.delay

@Composable
public fun KuiverViewer(
    state: KuiverViewerState,
    modifier: Modifier = Modifier,
    config: KuiverViewerConfig = KuiverViewerConfig(),
    nodeContent: @Composable (KuiverNode) -> Unit,
    edgeContent: @Composable (KuiverEdge, Offset, Offset) -> Unit,
) {
    // One registry lives for the lifetime of this composable. Measurement, edge rendering and
    // LocalAnchorRegistry consumers all share it, so anchors recorded while measuring are still
    // there when edges are drawn.
    val registry = remember { AnchorPositionRegistry() }
    
    // This is recomputed only when the state.kuiver instance changes. Once a graph with dimensions
    // on every node replaces it, the value turns false and the whole measurement branch leaves
    // composition.
    val needsMeasurement = remember(state.kuiver) {
        state.kuiver.nodes.values.any { it.dimensions == null }
    }
    
    // The flag is never reset, so the font delay can happen at most once per composable lifetime.
    // Every later graph update skips straight to writing dimensions.
    var hasInitialMeasurementCompleted by remember { mutableStateOf(false) }
    
    if (needsMeasurement) {
        val measuredDimensions = measureNodes(
            kuiver = state.kuiver,
            anchorRegistry = registry,
            nodeContent = nodeContent
        )
        
        // The effect is keyed on the graph, so a new graph cancels any pending delay and restarts
        // it. Example: with fontLoadingDelayMs = 300, the first graph waits 300 ms and sets the
        // flag, and a second graph updates at once. With a delay of 0, the flag stays false but
        // the branch is skipped anyway.
        LaunchedEffect(state.kuiver) {
            if (!hasInitialMeasurementCompleted && config.fontLoadingDelayMs > 0) {
                delay(config.fontLoadingDelayMs)
                hasInitialMeasurementCompleted = true
            }
            
            // measuredDimensions is the value captured by the composition that launched this
            // effect.
            val updatedKuiver = state.kuiver.withMeasuredDimensions(measuredDimensions)
            state.updateKuiver(updatedKuiver)
        }
    }
    
    ViewerRenderer(
        state = state,
        modifier = modifier,
        config = config,
        anchorRegistry = registry,
        nodeContent = nodeContent,
        edgeContent = edgeContent
    )
}

@Composable
public fun ViewerRenderer(
    state: KuiverViewerState,
    modifier: Modifier = Modifier,
    config: KuiverViewerConfig = KuiverViewerConfig(),
    anchorRegistry: AnchorPositionRegistry,
    nodeContent: @Composable (KuiverNode) -> Unit,
    edgeContent: @Composable (KuiverEdge, Offset, Offset) -> Unit,
) {
    val density = LocalDensity.current
    
    // The animation starts at 1f, meaning no zoom or pan animation is in progress. Both pointer
    // handlers also receive it.
    val progressAnim = remember { Animatable(1f) }

    // This runs after every successful composition, so state.config always matches the config most
    // recently passed in.
    SideEffect {
        state.config = config
    }

    val request = state.pendingAnimation
    // A new request object cancels the running animation and starts from whatever scale and offset
    // the state holds at that moment. The effect re-reads pendingAnimation and does nothing if it
    // is null.
    LaunchedEffect(request) {
        val req = state.pendingAnimation ?: return@LaunchedEffect
        
        val startScale = state.scale
        val startOffset = state.offset

        // Resetting to 0 makes every request run the full 0 to 1 progress under
        // scaleAnimationSpec.
        progressAnim.snapTo(0f)
        
        progressAnim.animateTo(
            targetValue = 1f,
            animationSpec = config.scaleAnimationSpec
        ) {
            // This is linear interpolation by progress. Example: a start scale of 1, a target of 2
            // and a value of 0.25 give a scale of 1.25. Offset x and y are interpolated the same
            // way.
            state.scale = startScale + (req.scale - startScale) * value
            state.offset = Offset(
                x = startOffset.x + (req.offset.x - startOffset.x) * value,
                y = startOffset.y + (req.offset.y - startOffset.y) * value
            )
        }
    }

    // Clean up stale anchor positions when nodes are removed
    val currentNodeIds = state.layoutedKuiver.nodes.keys
    // The effect is keyed on the node-id set, so it only reruns when nodes are added or removed.
    LaunchedEffect(currentNodeIds) {
        val nodeIds = state.layoutedKuiver.nodes.keys
        anchorRegistry.getAnchorPositions().keys.forEach { nodeId ->
            if (nodeId !in nodeIds) {
                anchorRegistry.clearNode(nodeId)
            }
        }
    }

    BoxWithConstraints(
        modifier = modifier.fillMaxSize()
    ) {
        // These are the viewport's half-size in Dp. They are passed as centerX and centerY, while
        // the graph's own bound centers are passed separately.
        val halfWidth = maxWidth / 2
        val halfHeight = maxHeight / 2
        
        val layoutedKuiver = state.layoutedKuiver

        // The bounds are recalculated only when the nodes map instance changes, not on every pan
        // or zoom.
        val bounds = remember(layoutedKuiver.nodes) {
            calculatePositionBounds(layoutedKuiver.nodes.values)
        }
        val centerX = bounds.centerX
        val centerY = bounds.centerY

        // Content stays hidden until the initial fit has happened
        val isWaitingForFit = !state.hasFittedInitially && layoutedKuiver.nodes.isNotEmpty()
        // Once it becomes true this latch stays true, even if state.hasFittedInitially later turns
        // false.
        var hadInitialFit by remember { mutableStateOf(state.hasFittedInitially) }

        LaunchedEffect(state.hasFittedInitially) {
            if (state.hasFittedInitially) {
                hadInitialFit = true
            }
        }

        // Until the first fit, and only when animateInitialPlacement is off, nodes and edges snap
        // into place instead of animating there from wherever they start.
        val isInitialRenderFrame = !hadInitialFit && !config.animateInitialPlacement

        // Alpha moves from 0 to 1 when fitting finishes. A null enterAnimationSpec falls back to
        // snap(), so the graph appears instantly.
        val baseAlpha by animateFloatAsState(
            targetValue = if (isWaitingForFit) 0f else 1f,
            animationSpec = config.enterAnimationSpec ?: snap(),
            label = "graph_content_enter_anim"
        )

        val mainModifier = Modifier
            .fillMaxSize()
            .clipToBounds()
            .graphicsLayer { alpha = baseAlpha }
            .onSizeChanged { size ->
                state.viewWidth = with(density) { size.width.toDp() }
                // The canvas size is stored in pixels, while viewWidth is stored in Dp.
                state.canvasWidth = size.width
                state.canvasHeight = size.height
            }
            .pointerInput(state, config, ViewerGestureHandler(state, config, progressAnim))
            .pointerInput(state, config, ViewerPointerInputHandler(config, state, progressAnim))

        Box(modifier = mainModifier) {
            CompositionLocalProvider(LocalAnchorRegistry provides anchorRegistry) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            scaleX = state.scale
                            scaleY = state.scale
                            translationX = state.offset.x
                            translationY = state.offset.y
                        }
                ) {
                    // Edges are composed before nodes, so nodes are drawn on top of them. An edge
                    // is skipped if either endpoint id is missing from the nodes map.
                    layoutedKuiver.edges.forEach { edge ->
                        val fromNode = layoutedKuiver.nodes[edge.fromId]
                        val toNode = layoutedKuiver.nodes[edge.toId]

                        if (fromNode != null && toNode != null) {
                            // Keying on both endpoints and both anchors keeps each edge's
                            // animation state tied to that edge when the list changes order.
                            key(edge.fromId, edge.toId, edge.fromAnchor, edge.toAnchor) {
                                RenderEdge(
                                    edge = edge,
                                    fromNode = fromNode,
                                    toNode = toNode,
                                    halfWidth = halfWidth,
                                    halfHeight = halfHeight,
                                    centerX = centerX,
                                    centerY = centerY,
                                    registry = anchorRegistry,
                                    animationSpec = if (isInitialRenderFrame) snap() else config.edgeAnimationSpec,
                                    isInitialRenderFrame = isInitialRenderFrame,
                                    edgeContent = edgeContent
                                )
                            }
                        }
                    }

                    // The debug overlay sits between edges and nodes, and its callbacks are no-ops
                    // here.
                    if (config.showDebugBounds) {
                        RenderDebugBounds(
                            kuiver = layoutedKuiver,
                            centerX = halfWidth,
                            centerY = halfHeight,
                            graphCenterX = centerX,
                            graphCenterY = centerY,
                            showDebugBounds = config.showDebugBounds,
                            onCanvasSize = { _, _ -> },
                            onRedBoxCenter = { _ -> },
                            onBoundsChange = { _ -> }
                        )
                    }

                    // Keying by node.id keeps each node's position animation attached to the same
                    // node across graph updates.
                    layoutedKuiver.nodes.values.forEach { node ->
                        key(node.id) {
                            RenderNode(
                                node = node,
                                centerX = halfWidth,
                                centerY = halfHeight,
                                graphCenterX = centerX.dp,
                                graphCenterY = centerY.dp,
                                animationSpec = if (isInitialRenderFrame) snap() else config.nodeAnimationSpec,
                                skipAnimation = isInitialRenderFrame,
                                nodeContent = nodeContent
                            )
                        }
                    }
                }
            }
        }
    }
}
