/*
 * Shows the crop error's name in the view model's snackbar.
 */
package com.solvoro.trainer.ui.user

import com.attafitamim.krop.core.crop.CropError

internal suspend inline fun changePictureSnackbar(
  model: UserViewModel,
  error: CropError,
) {
  model.snackbarHostState.showSnackbar(error.name)
}
