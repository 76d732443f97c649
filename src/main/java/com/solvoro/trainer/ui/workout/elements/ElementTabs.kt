/*
 * Shows a tab row of element ownership categories and, beneath it, the content that elementsView
 * renders for the selected category. Three ElementTab values are built on each composition. A
 * remembered list keyed on showThirdParty and type orders them Personal, ThirdParty, Predefined,
 * or drops ThirdParty when it is hidden. The selected index lives in remembered state keyed on
 * that list and initialPage, so changing either resets the selection to the initial page. Tapping
 * a tab updates the index, which recomposes both the row highlight and the content call.
 */
@file:JvmName("ElementTabsKt")

package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SupervisedUserCircle
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementType
import kotlin.math.max
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_person_24
import telmeto.shared.generated.resources.personal
import telmeto.shared.generated.resources.predefined
import telmeto.shared.generated.resources.shared_with_user

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ElementsTabScreen(
    modifier: Modifier,
    type: ElementType,
    initialPage: ElementOwnershipType,
    showThirdParty: Boolean,
    elementsView: @Composable ((type: ElementOwnershipType) -> Unit)
) {
    val personalTab = ElementTab(
        ElementOwnershipType.Personal,
        stringResource(Res.string.personal),
        vectorResource(Res.drawable.ic_person_24)
    )
    // The predefined icon follows the element type through elementDefaultImage, which is why type
    // is one of the keys for the remembered list.
    val predefinedTab = ElementTab(
        ElementOwnershipType.Predefined,
        stringResource(Res.string.predefined),
        vectorResource(elementDefaultImage(type))
    )
    val sharedTab = ElementTab(
        ElementOwnershipType.ThirdParty,
        stringResource(Res.string.shared_with_user),
        Icons.Default.SupervisedUserCircle
    )

    val tabs = remember(showThirdParty, type) {
        if (showThirdParty)
            listOf(personalTab, sharedTab, predefinedTab)
        else
            listOf(personalTab, predefinedTab)
    }

    // Falls back to the first tab when the initial page is not among the tabs
    var selectedIndex by remember(tabs, initialPage) {
        // indexOfFirst returns -1 when no tab matches. For example, initialPage ThirdParty with
        // showThirdParty false gives max(-1, 0) = 0, which is the Personal tab.
        mutableStateOf(
            max(
                tabs.indexOfFirst { it.type == initialPage },
                0
            )
        )
    }

    // One shape clips both the row and each tab so that their corners match.
    val roundedTab = RoundedCornerShape(12.dp)

    Column(modifier) {
        PrimaryTabRow(
            modifier = Modifier.clip(roundedTab),
            selectedTabIndex = selectedIndex
        ) {
            tabs.forEach { tab ->
                val index = tabs.indexOf(tab)
                Tab(
                    modifier = Modifier.clip(roundedTab),
                    selected = index == selectedIndex,
                    onClick = { selectedIndex = index },
                    text = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                imageVector = tab.icon,
                                contentDescription = tab.title
                            )
                            Text(
                                text = tab.title,
                                modifier = Modifier.padding(start = 8.dp),
                                maxLines = 1
                            )
                        }
                    }
                )
            }
        }

        // selectedIndex stays within tabs. It starts at 0 or a found index, is only set from tab
        // positions, and is reset whenever a new list is made.
        elementsView(tabs[selectedIndex].type)
    }
}
