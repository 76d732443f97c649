/*
 * Names the two ways the plans screen can present plans.
 */
package com.solvoro.trainer.ui.main.content

enum class PlansShowMode {
    List,
    Graph
}
