/*
 * Renders the profile screen in a Compose preview, with a view model built from preview helper
 * data and a stub API client.
 */
package com.solvoro.trainer.ui.user

import androidx.compose.runtime.Composable
import com.solvoro.trainer.auth.ApiClientLocalStub
import com.solvoro.trainer.ui.utils.PreviewHelper

@Composable
fun UserManagePagePreview() {
  UserProfileScreen(
      model = UserViewModel(PreviewHelper.user(), PreviewHelper.dataHolder, ApiClientLocalStub()),
      rootNavigator = PreviewHelper.rootNavigatorStub
  )
}
