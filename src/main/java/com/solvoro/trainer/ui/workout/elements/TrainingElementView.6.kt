package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.common.FavoriteIcon
import com.solvoro.trainer.ui.common.ViewOnBackground
import com.solvoro.trainer.ui.main.settings.privacy.VisibilityIconWithInfo
import com.solvoro.trainer.ui.main.settings.privacy.shouldDisplayVisibility
import com.solvoro.trainer.ui.pays.BuyDialog
import com.solvoro.trainer.ui.theme.TrueColors
import com.revenuecat.purchases.kmp.models.CustomerInfo
import com.revenuecat.purchases.kmp.models.StoreTransaction
import com.revenuecat.purchases.kmp.ui.revenuecatui.PaywallListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Content of the workout view: the given content followed by the favorite and visibility icons,
// aligned to the end of the enclosing column.
@Composable
private fun ColumnScope.workoutViewWithFavoriteContent(
    workout: Workout,
    content: @Composable ColumnScope.() -> Unit,
    onFavoriteChanged: () -> Unit,
) =
    Column(
        modifier = Modifier
            .align(Alignment.End)
            .padding(0.dp, 0.dp, 8.dp, 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The workout is passed where an ElementInfo is expected.
        val element = workout
        content()
        // Both icons use weight 1, so they split the height left after content() equally.
        FavoriteIcon(Modifier.weight(1F), element, onFavoriteChanged)
        VisibilityIcon(Modifier.weight(1F), element)
    }

@Composable
private fun FavoriteIcon(
    modifier: Modifier,
    element: ElementInfo,
    onFavoriteChanged: () -> Unit,
    ) =
    FavoriteIcon(element,
        modifier,
        TrueColors.colorOnElement(element.type),
        onFavoriteChanged)

@Composable
private fun VisibilityIcon(modifier: Modifier, element: ElementInfo) {
    // Read once when this composable enters the composition. Later changes to the super-user state
    // are not seen until it is recreated.
    val isSuperUser = remember { AppState.isSuperUser() }
    // Super users always see the visibility icon, whatever shouldDisplayVisibility says for this
    // id.
    if (isSuperUser || shouldDisplayVisibility(element.id)) {
        VisibilityIconWithInfo(
            element.accessAttributes.visibility, Visibility.Undefined,
            modifier
        )
    }
}

@Composable
private fun AccessIconOverlay(element: ElementInfo) {
    // Starts as accessible so no overlay flashes while the check runs. Keying on element resets it
    // to true whenever the element changes.
    val isAccessible = remember(element) {
        mutableStateOf(true)
    }
    // Access is checked off the main thread whenever the element changes
    LaunchedEffect(element) {
        // The check runs on Dispatchers.Default and the result is written back in the effect's
        // coroutine. A new element cancels the pending check.
        isAccessible.value = withContext(Dispatchers.Default) {
            AppState.accessService.getAllowedAccess(element).canExecute()
        }
    }
    if (isAccessible.value)
        return // No overlay

    val showBuy = remember { mutableStateOf(false) }
    if (showBuy.value)
        BuyDialog(element,
            onDismiss = { showBuy.value = false },
            listener = object : PaywallListener {
                // Access is re-evaluated after a purchase or restore
                override fun onPurchaseCompleted(customerInfo: CustomerInfo, storeTransaction: StoreTransaction) {
                    // Unlike the initial check, this one runs directly in the callback. Once it
                    // yields true, the early return stops composing the dialog too, even though
                    // showBuy stays true.
                    isAccessible.value = AppState.accessService.getAllowedAccess(element).canExecute()
                }

                override fun onRestoreCompleted(customerInfo: CustomerInfo) {
                    isAccessible.value = AppState.accessService.getAllowedAccess(element).canExecute()
                }
            })
    // Covers the whole parent, so the element underneath is dimmed but stays visible through the
    // transparent background.
    ViewOnBackground(
        TrueColors.transparentBackground,
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(modifier = Modifier
            .fillMaxSize()
            .wrapContentHeight(align = Alignment.CenterVertically)
        ) {
            Row(modifier = Modifier
                .fillMaxWidth(1f)
                .wrapContentHeight(align = Alignment.CenterVertically),
                horizontalArrangement =  Arrangement.Center) {
                // Keeps 32 dp from the sides and 32 dp between the lock icon and the unlock
                // button.
                Column(modifier = Modifier
                    .padding(vertical = 0.dp, horizontal = 32.dp)
                    .wrapContentWidth(align = Alignment.CenterHorizontally),
                    verticalArrangement = Arrangement.spacedBy(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(modifier = Modifier
                        .fillMaxWidth(1f)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                        horizontalArrangement = Arrangement.Center) {
                        Icon(
                            Icons.Default.Lock,
                            contentDescription = TrainerStrings.isPaidVisibility.text,
                            Modifier.size(64.dp),
                            tint = TrueColors.colorOnElement(element.type)
                        )
                    }
                    Row(modifier = Modifier
                        .fillMaxWidth(1f)
                        .wrapContentHeight(align = Alignment.CenterVertically),
                        horizontalArrangement = Arrangement.Center) {
                        TEButton(content = { TEText(TrainerStrings.unlock.text, bold = true) },
                            onClick = {
                                showBuy.value = true
                            })
                    }
                }
            }
        }
    }
    // AccessIconOverlay
}
