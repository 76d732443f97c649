/*
 * Lets the user pick one ThemeType in a dialog and turns the pick into a stored theme and an
 * updated state. The composable lists every entry with a radio button, marking the one equal to
 * selected. Tapping a row or its button calls onThemeSelected and then onDismiss, so the dialog
 * closes after each choice. The ThemeSelection class fits that callback: it hands the theme to the
 * view model first and then writes the MutableState. The class and the composable share a name but
 * take different parameters, so each call resolves by its argument types.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.runtime.MutableState
import com.solvoro.trainer.ui.theme.ThemeType
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.select_theme
import telmeto.shared.generated.resources.theme_dark
import telmeto.shared.generated.resources.theme_dark_high
import telmeto.shared.generated.resources.theme_dark_mid
import telmeto.shared.generated.resources.theme_default
import telmeto.shared.generated.resources.theme_light
import telmeto.shared.generated.resources.theme_light_high
import telmeto.shared.generated.resources.theme_light_mid

/**
 * Theme change callback. It forwards the chosen theme with the view model and the theme state it
 * updates.
 */
class ThemeSelection(
    private val model: SettingsViewModel,
    private val state: MutableState<ThemeType>,
) : Function1<ThemeType, Unit> {
    override fun invoke(theme: ThemeType) {
        themeChanged(model, state, theme)
    }
}

/**
 * The chosen theme is stored, and the theme state follows it at once.
 */
private fun themeChanged(model: SettingsViewModel, state: MutableState<ThemeType>, theme: ThemeType) {
    // The view model gets the theme before the state changes, so anything reading state sees the
    // new theme only after setTheme has returned.
    model.setTheme(theme)
    state.value = theme
}

/**
 * Leaving the dialog by an outside tap or by the single button only calls onDismiss, so the
 * current theme stays as it is.
 */
@Composable
internal fun ThemeSelection(
        selected: ThemeType,
        onThemeSelected: (ThemeType) -> Unit,
        onDismiss: () -> Unit
) {
	AlertDialog(
			onDismissRequest = onDismiss,
			confirmButton = {
				TextButton(
						onClick = onDismiss
				) {
					// The only button is labelled cancel and just dismisses, because picking a row
					// already applies the theme.
					Text(stringResource(Res.string.cancel))
				}
			},
			title = {
				Text(stringResource(Res.string.select_theme))
			},
			text = {
				Column {
					val onClick = onDismiss
					// entries follows declaration order, so rows appear in the order the enum
					// declares them; a new entry gets a row here automatically but also needs a
					// branch in themeString.
					for (e in ThemeType.entries) {
						Row(
								Modifier
										.clickable {
											// The selection is reported before the dialog is
											// dismissed, so the new theme is already passed on
											// when the dialog closes.
											onThemeSelected(e)
											onClick()
										},
								verticalAlignment = Alignment.CenterVertically,
						) {
							// The radio button runs the same two steps as the row, so tapping the
							// button itself acts like tapping the row.
							RadioButton(
									selected = e == selected,
									onClick = {
										onThemeSelected(e)
										onClick()
									}
							)
							Text(
									themeString(e),
									modifier = Modifier.padding(start = 8.dp),
							)
						}
					}
				}
			},
	)
}

@Composable
fun themeString(theme: ThemeType): String {
	// Keyed on theme, the resource lookup runs again only when a different theme is passed in.
	val themeResId = remember(theme) {
		// The when has no else branch, so a new ThemeType value without a branch here fails to
		// compile.
		when (theme) {
			ThemeType.SystemDefault -> Res.string.theme_default
			ThemeType.Light -> Res.string.theme_light
			ThemeType.MidContrastLight -> Res.string.theme_light_mid
			ThemeType.HighContrastLight -> Res.string.theme_light_high
			ThemeType.Dark -> Res.string.theme_dark
			ThemeType.MidContrastDark -> Res.string.theme_dark_mid
			ThemeType.HighContrastDark -> Res.string.theme_dark_high
		}
	}
	// Resolves the resource to text for the current locale, so the label follows the device
	// language.
	return stringResource(themeResId)
}
