/*
 * Enumerates the three plot modes that PlotOptions can select.
 */
package com.solvoro.trainer.ui.main.statistics

enum class PlotMode
{
    MaxReps,
    Average,
    SumReps,
}
