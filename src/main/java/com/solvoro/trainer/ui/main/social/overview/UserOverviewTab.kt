/*
 * Lists the pages a user overview can show, in declaration order.
 */
package com.solvoro.trainer.ui.main.social.overview

enum class UserOverviewTab {
    Statistics, Calendar, Routines, Workouts, Feed
}
