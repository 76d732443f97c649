package com.solvoro.trainer.model

import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.CategorySafeSerializer
import kotlinx.serialization.builtins.ListSerializer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Content filters and stored elements keep categories by label: the wire form is the label, not the name. */
@RunWith(RobolectricTestRunner::class)
class CategoryJsonTest {
    private val list = ListSerializer(CategorySafeSerializer)

    @Test
    fun categoriesTravelByLabel() {
        val json = TtJson.liberal.encodeToString(list, listOf(Category.MuscleUps, Category.WarmUp))
        assertEquals("""["muscle_ups","warm_up"]""", json)
        assertEquals(listOf(Category.MuscleUps, Category.WarmUp), TtJson.liberal.decodeFromString(list, json))
    }
}
