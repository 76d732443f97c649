/*
 * Chooses which plan schedule view to show, based on state that PlanSchedulePageGdp derives from
 * the view model. A plan in preparation gets PreparingPlanSchedule. Otherwise, if the plan has a
 * valid schedule for the start date or model.isDirty is true, SchedulePreview is shown when a
 * schedule exists. In every remaining case NoPlanSchedule is shown.
 */
package com.solvoro.trainer.ui.main.plan.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.solvoro.trainer.model.workout.plan.Plan
import kotlinx.datetime.LocalDate
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.change_plan_button

@Composable
fun PlanSchedulePage(model: PlanViewModel, modifier: Modifier = Modifier) {
    val gdp = PlanSchedulePageGdp(model, modifier)

    Box(modifier = modifier) {
        // This check comes first, so a plan in preparation shows the preparing view even when its
        // schedule would be valid.
        if (gdp.currentPlan.isInPrep) {
            PreparingPlanSchedule(
                model,
                gdp.currentPlan,
                gdp.startDate
            )
        } else if (gdp.currentPlan.hasValidSchedule(gdp.startDate) || model.isDirty) {
            // The schedule can still be null on this branch, for example when isDirty is true, so
            // the null case falls back to NoPlanSchedule.
            val planSchedule = gdp.currentPlanSchedule
            if (planSchedule != null) {
                // The preview starts at the preparation phase's begin if there is a preparation
                // phase, otherwise at the plan's own begin.
                SchedulePreview(
                    model,
                    planSchedule,
                    gdp.currentPlan,
                    gdp.preparationPhase?.begin ?: gdp.currentPlan.begin,
                    gdp.startDate
                )
            } else {
                NoPlanSchedule(
                    model,
                    gdp.currentPlan,
                    gdp.startDate
                )
            }
        } else {
            NoPlanSchedule(
                model,
                gdp.currentPlan,
                gdp.startDate
            )
        }
    }
}

/**
 * Shows the selected plan with a button to go back to the plan selection.
 */
@Composable
fun PreparingPlanSchedule(
    model: PlanViewModel,
    plan: Plan,
    startDate: LocalDate,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(PlanPageMainPadding),
            verticalArrangement = Arrangement.spacedBy(PlanPageSectionSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SelectedPlanCard(model, plan, false)

            // The weighted spacer takes up all remaining height in the column, which pins the
            // button to the bottom below the card.
            Spacer(modifier = Modifier.weight(1f))

            // Tapping the button returns the model to plan selection.
            Button(
                onClick = { model.resetToPlanSelection() },
                modifier = Modifier.fillMaxWidth(0.9f)
            ) {
                Text(stringResource(Res.string.change_plan_button))
            }
        }
    }
}
