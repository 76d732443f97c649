// Stand-in for Human-Readable (nl.jacobras:Human-Readable, not served here), own code: durations and
// distances as words, in English or Russian after LibresSettings.languageCode (else the system language).
package nl.jacobras.humanreadable

import io.github.skeptick.libres.LibresSettings
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToLong
import kotlin.time.Duration

enum class DistanceUnit {
    Meter
}

object HumanReadable {
    private val russian: Boolean
        get() = (LibresSettings.languageCode ?: Locale.getDefault().language) == "ru"

    // English: one, other. Russian: one, few, many.
    private val units = listOf(
        Triple(86_400L, listOf("day", "days"), listOf("день", "дня", "дней")),
        Triple(3_600L, listOf("hour", "hours"), listOf("час", "часа", "часов")),
        Triple(60L, listOf("minute", "minutes"), listOf("минута", "минуты", "минут")),
        Triple(1L, listOf("second", "seconds"), listOf("секунда", "секунды", "секунд")),
    )

    /**
     * The duration in its largest whole unit, e.g. "5 minutes"; anything under a second is
     * "0 seconds".
     */
    fun duration(duration: Duration): String {
        val seconds = duration.inWholeSeconds
        val (size, english, russianForms) = units.firstOrNull { abs(seconds) >= it.first } ?: units.last()
        val count = seconds / size
        return "$count " + if (russian) russianForms[russianForm(count)] else english[if (abs(count) == 1L) 0 else 1]
    }

    /**
     * Metres below 1000 as whole metres, longer distances in kilometres with one decimal.
     */
    fun distance(value: Number, unit: DistanceUnit): String {
        val meters = when (unit) {
            DistanceUnit.Meter -> value.toDouble()
        }
        return if (abs(meters) < 1000) {
            "${meters.roundToLong()} " + if (russian) "м" else "m"
        } else {
            val tenths = (meters / 100).roundToLong()
            val separator = if (russian) "," else "."
            "${tenths / 10}$separator${abs(tenths % 10)} " + if (russian) "км" else "km"
        }
    }

    private fun russianForm(count: Long): Int {
        val n = abs(count) % 100
        return when {
            n in 11..14 -> 2
            n % 10 == 1L -> 0
            n % 10 in 2..4 -> 1
            else -> 2
        }
    }
}
