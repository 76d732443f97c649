package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay

// Cycles the token through 0 until count, advancing every playTimeMillis; stays -1 when there is nothing to play.
@Composable
fun rememberPlayToken(count: Int, playTimeMillis: Int): MutableState<Int>
{
	if (count <= 0)
		return remember { mutableStateOf(-1) }
	
	val playToken = remember { mutableStateOf(0) }
	
	// Keyed on count only, so a new count restarts the cycle at 0.
	LaunchedEffect(count)
	{
		var tmpPlayToken = 0
		while (true)
		{
			// Set before the delay so each index shows for a full playTimeMillis.
			playToken.value = tmpPlayToken
			delay(playTimeMillis.toLong())
			tmpPlayToken++
			if (tmpPlayToken >= count)
				tmpPlayToken = 0
		}
	}
	
	return playToken
}
