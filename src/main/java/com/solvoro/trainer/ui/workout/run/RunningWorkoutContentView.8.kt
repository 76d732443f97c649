package com.solvoro.trainer.ui.workout.run
