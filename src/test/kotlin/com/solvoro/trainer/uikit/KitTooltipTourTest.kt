package com.solvoro.trainer.uikit

import android.os.Looper
import androidx.compose.material3.ExperimentalMaterial3Api
import com.solvoro.trainer.ui.main.MainTab
import com.solvoro.trainer.ui.tooltips.MainTooltips
import com.solvoro.trainer.ui.tooltips.TrainerTooltip
import com.solvoro.trainer.ui.tooltips.calendarTooltips
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tooltip tour of the main screen, started and stepped the way its "Info" action and arrows do. */
@OptIn(ExperimentalMaterial3Api::class)
@RunWith(RobolectricTestRunner::class)
class KitTooltipTourTest {
    private fun MainTooltips.visible() = states.filterValues { it.isVisible }.keys.toList()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun tourStartsAtTheTabsFirstTooltipAndWrapsBothWays() {
        val tour = MainTooltips(MainTab.Calendar)

        tour.startShowing()
        idle()
        assertEquals(listOf(TrainerTooltip.CalendarPage), tour.visible())

        tour.showNext(TrainerTooltip.CalendarPage)
        idle()
        assertEquals(listOf(TrainerTooltip.ExplorePage), tour.visible())

        // Back from the first tooltip goes round to the calendar tab's last one.
        tour.showPrev(TrainerTooltip.ExplorePage)
        idle()
        tour.showPrev(TrainerTooltip.CalendarPage)
        idle()
        assertEquals(listOf(calendarTooltips.last()), tour.visible())
    }
}
