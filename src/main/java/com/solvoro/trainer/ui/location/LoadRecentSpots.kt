/*
 * Pairs each recent place with its nearest workout spot, keeping the input order.
 */
package com.solvoro.trainer.ui.location

import com.solvoro.trainer.model.dal.DefaultDbContextFactory
import com.solvoro.trainer.model.workout.entities.Place
import com.solvoro.trainer.model.workout.entities.RecentSpot
import com.solvoro.trainer.utils.LocationUtils

suspend fun loadRecentSpots(recentPlaces: List<Place>): List<RecentSpot> {
  // One DB context and spot gateway are created here and shared by every lookup in the map below.
  val dbContext = DefaultDbContextFactory.createContext()
  val spotGateway = dbContext.createWorkoutSpotGateway()
  return recentPlaces.map {
      RecentSpot(it, LocationUtils.findClosestSpot(it.location, spotGateway))
    }
}
