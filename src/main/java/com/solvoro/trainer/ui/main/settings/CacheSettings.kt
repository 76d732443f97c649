/*
 * Shows a storage card with the total size of the shared image loader's disk cache, and opens a
 * bottom sheet with separate video and image sizes, each with a delete button. Sizes come from
 * SettingsViewModel.calculateCacheSize, run once when the card enters composition and again after
 * each clear. Clearing goes through the view model's coroutine scope: first the matching clear
 * call, then a new size calculation, and the sheet closes right away. Nothing is drawn when there
 * is no image loader or it has no disk cache.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope

import coil3.disk.DiskCache

import com.solvoro.trainer.model.utils.formatDouble
import com.solvoro.trainer.ui.common.ModalBottomSheet
import com.solvoro.trainer.ui.media.image.CoilImageLoaderFactory

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cache_clear
import telmeto.shared.generated.resources.cache_images
import telmeto.shared.generated.resources.cache_size
import telmeto.shared.generated.resources.cache_videos
import telmeto.shared.generated.resources.storage

@Composable
fun CacheSettings(model: SettingsViewModel, modifier: Modifier = Modifier) {
    // The loader is read once per composition entry; when it or its disk cache is null, the
    // function returns early and the card does not appear at all.
    val loader = remember { CoilImageLoaderFactory.imageLoader }

    if (loader == null) return

    val cache = remember { loader.diskCache }

    if (cache == null) return

    val path = remember { cache.directory }

    // Starts at zero bytes, so the card reads as zero MB until the first calculation finishes.
    val cacheSize = remember { mutableStateOf(CacheSize(0, 0)) }
    // The key is the remembered cache directory, which does not change, so the size is calculated
    // once while the card stays in composition.
    LaunchedEffect(path) {
        cacheSize.value = model.calculateCacheSize(cache)
    }
    val showDetails = remember { mutableStateOf(false) }

    TitledSettingsInCard(
        title = stringResource(Res.string.storage),
        modifier = modifier
    ) {
        Row(verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 8.dp)
                .clickable(onClick = { showDetails.value = true })
        ) {
            Text(
                stringResource(Res.string.cache_size),
                modifier = Modifier
                    .padding(8.dp)
                    .weight(1f)
            )
            Text(
                color = MaterialTheme.colorScheme.primary,
                text = toMb(cacheSize.value.total()),
            )
        }
    }
    if (showDetails.value) {
        CacheDetails(
            model = model, size = cacheSize.value, cache = cache, onClear = {
                model.viewModelScope.launch {
                    cacheSize.value = model.calculateCacheSize(cache)
                }
                showDetails.value = false
            }, onDismiss = { showDetails.value = false })
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CacheDetails(
    modifier: Modifier = Modifier,
    model: SettingsViewModel,
    size: CacheSize,
    cache: DiskCache,
    onClear: () -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        Column {
            // The clear lambda awaits clearVideoCache before calling onClear, so the new size is
            // only calculated after deletion completes.
            CacheRow(Res.string.cache_videos, size.videos, {
                model.viewModelScope.launch {
                    model.clearVideoCache(cache)
                    onClear()
                }
            })

            // This works the same way as the video row, using clearImageCache for image files.
            CacheRow(Res.string.cache_images, size.images, clear = {
                model.viewModelScope.launch {
                    model.clearImageCache(cache)
                    onClear()
                }
            })
        }
    }
}

@Composable
private fun CacheRow(title: StringResource, size: Long, clear: () -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
    ) {
        Text(
            "${stringResource(title)} (${toMb(size)})",
            modifier = Modifier.padding(8.dp).weight(1f)
        )
        IconButton(
            onClick = {
                clear()
            }
        ) {
            Icon(
                Icons.Default.Delete,
                contentDescription = stringResource(Res.string.cache_clear)
            )
        }
    }
}

/**
 * Divides by 1024 × 1024, so 5,242,880 bytes gives 5.0, which formatDouble turns into text before
 * " MB" is added.
 */
private fun toMb(bytes: Long) = (bytes.toDouble() / (1024 * 1024)).formatDouble() + " MB"
