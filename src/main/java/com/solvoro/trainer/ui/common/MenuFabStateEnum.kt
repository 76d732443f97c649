/*
 * Lists the two states a menu can be in: Collapsed or Expanded.
 */
package com.solvoro.trainer.ui.common

enum class MenuFabStateEnum {
    Collapsed, Expanded
}
