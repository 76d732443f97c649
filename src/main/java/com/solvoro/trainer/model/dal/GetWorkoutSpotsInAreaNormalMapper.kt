package com.solvoro.trainer.model.dal

// Maps the 19 columns of a getWorkoutSpotsInAreaNormal row onto a Workout_spots instance.
internal val getWorkoutSpotsInAreaNormalMapper: (
  Long,
  Long?,
  Long,
  String,
  String,
  Double,
  Double,
  Long,
  String?,
  Long,
  String,
  String,
  Long,
  String,
  Long,
  Long,
  String?,
  Long,
  Long
) -> Workout_spots = ::Workout_spots
