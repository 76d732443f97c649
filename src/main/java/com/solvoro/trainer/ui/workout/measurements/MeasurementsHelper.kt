/*
 * Turns workout requirements, recorded values and measurement types into localized display strings
 * and small Compose views built from them. Text goes through one path: requirementsStr and the
 * splash and icon views call requirement() or requirementHumanReadableValue, which maps the
 * literal "max_value" to a localized max label and otherwise uses the requirement's
 * humanReadableValue. unit() or units() then append a unit, except for Time and string constants.
 * Almost every function is @Composable because stringResource needs a composition;
 * getMeasurementMaxValueStringAsync is the suspend exception. The object keeps no state, so calls
 * may come in any order.
 */
package com.solvoro.trainer.ui.workout.measurements

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.HoursMinutesSeconds
import com.solvoro.trainer.model.utils.MinutesSeconds
import com.solvoro.trainer.model.workout.entities.Requirement
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.types.MeasurementSystem
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.measurements.MeasurementType.Distance
import com.solvoro.trainer.model.workout.measurements.MeasurementType.Reps
import com.solvoro.trainer.model.workout.measurements.MeasurementType.Time
import com.solvoro.trainer.model.workout.measurements.MeasurementType.Weight
import com.solvoro.trainer.model.workout.requirements.ExpressionConstants
import com.solvoro.trainer.model.workout.result.Value
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.ui.common.ViewOnBackground
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.distance_str
import telmeto.shared.generated.resources.distance_unit
import telmeto.shared.generated.resources.hours
import telmeto.shared.generated.resources.ic_counter
import telmeto.shared.generated.resources.ic_distance_24
import telmeto.shared.generated.resources.ic_scale_24
import telmeto.shared.generated.resources.ic_time_24
import telmeto.shared.generated.resources.max_distance
import telmeto.shared.generated.resources.max_distance_short
import telmeto.shared.generated.resources.max_reps
import telmeto.shared.generated.resources.max_reps_short
import telmeto.shared.generated.resources.max_time
import telmeto.shared.generated.resources.max_time_short
import telmeto.shared.generated.resources.max_weight
import telmeto.shared.generated.resources.max_weight_short
import telmeto.shared.generated.resources.minutes
import telmeto.shared.generated.resources.reps_str
import telmeto.shared.generated.resources.seconds
import telmeto.shared.generated.resources.time_str
import telmeto.shared.generated.resources.time_unit
import telmeto.shared.generated.resources.value_not_set
import telmeto.shared.generated.resources.weight_str
import telmeto.shared.generated.resources.weight_unit

object MeasurementsHelper {

    /**
     * A value of -1 is the "not set" marker. For it the result is the name, a comma, the unit and
     * the localized not-set text; any other value gives "<name> - <value> <unit>", for example
     * "<weight name> - 5 <weight unit>". It uses the plural units(), so for Reps the unit part is
     * empty.
     */
    @Composable
    fun valueFullStr(system: MeasurementSystem, measurement: MeasurementType, value:Long): String{
        val valueStr = if( value != -1L)  " - ${value} ${units(system, measurement)}"
            else ", ${units(system, measurement)} - ${stringResource(Res.string.value_not_set)}"
        return "${name(measurement)}${valueStr}"
    }

    /**
     * Returns a presentable resultStr of the Requirements.
     * @param requirements Requirements object
     * @param system Measurement system
     * @param separator separator for the measurements
     * @param order order of the measurements
     * @return Measurements string
     */
    @Composable
    fun requirementsStr(
        requirements: Requirements,
        system: MeasurementSystem = MeasurementSystem.Metric,
        separator: String = ", ",
        short: Boolean,
        order: List<MeasurementType> = listOf(Reps, Weight, Time, Distance),
    ): String {
        // The string is built by appending. firstItem records whether anything has been written
        // yet, so the separator only goes between emitted items and never before the first one.
        var str = ""
        var firstItem = true
        order.forEach {  measurement ->
            val requirement = requirements[measurement]
            // Missing and empty requirements are skipped. requirement() can also return null, and
            // then nothing is appended and firstItem stays as it was. With Reps "10", Weight
            // absent and Time present, the result is "10" + separator + the time text, with no
            // doubled separator.
            when {
                requirement == null -> Unit
                requirement.isEmpty() -> Unit
                else -> {
                    requirement(
                        system = system,
                        requirement = requirement,
                        short = short
                    )
                        ?.let {
                            if (firstItem) {
                                // no separator
                            } else {
                                str += separator
                            }
                            str += it
                            firstItem = false
                        }
                }
            }
        }
        return str
    }

    @Composable
    fun valuesStr(
        values: Values,
        showZeroes: Boolean = false,
        system: MeasurementSystem = MeasurementSystem.Metric,
        separator: String = ", ",
        order: List<MeasurementType> = listOf(Reps, Weight, Time, Distance),
    ): String {
        var str = ""
        var firstItem = true
        // Values are visited in the sequence that ordered(order) returns, and each kept one is
        // formatted by result() with the same system.
        values.ordered(order)
            .forEach {
                // show the value if it is non-zero or zeroes should be shown
                when {
                    // Zero values are dropped unless showZeroes is set. With Reps 0 and Weight 40,
                    // the default call yields only the weight text, with no leading separator.
                    it.value != 0L || showZeroes -> {
                        if (!firstItem) {
                            str += separator
                        }
                        str += result(system, it)
                        firstItem = false
                    }
                }

            }
        return str
    }

    @Composable
    fun result(system: MeasurementSystem,
               value: Value): String{
        // A Time value is returned as its human-readable text with no suffix. Other types get the
        // singular unit() appended after a space, so Reps ends in the reps label, not an empty
        // string.
        val resVal = value.humanReadableValue()
        when(value.measurement){
            Time -> return resVal
            else -> return "${resVal} ${unit(value.measurement, system)}"
        }
    }

    /**
     * Coarse rounding for imprecise Reps and Distance. Zero or less gives 0, 1..50 becomes 50,
     * 51..100 becomes 100, and above that it rounds up to the next hundred, e.g. 101 gives
     * (200/100)*100 = 200 and 250 gives (349/100)*100 = 300.
     */
    private fun roundImpreciseValue(value: Long): Long{
        return when{
            value <= 0 -> 0L
            value <= 50L -> 50L
            value <= 100L -> 100L
            else -> ((value + 99L) / 100L) * 100L
        }
    }

    /**
     * Rounds up to a multiple of step by ceiling division. roundBy(63, 20) = (82/20)*20 = 80,
     * roundBy(60, 20) = 60, and any non-positive value gives 0.
     */
    private fun roundBy(value: Long, step: Long): Long {
        if (value <= 0L) return 0L
        return ((value + step - 1L) / step) * step
    }

    @Composable
    fun requirement(system: MeasurementSystem = MeasurementSystem.Metric,
                    requirement: Requirement?,
                    short: Boolean,
                    showUnit: Boolean = true,
                    precise: Boolean = true
    ): String? {
        // A null requirement yields null. precise=false switches to the approximate form with a
        // "~" prefix; otherwise the exact human-readable text is used.
        return when {
            requirement == null -> null
            !precise -> {
                val measurementType = requirement.type
                // The approximate form needs a numeric value. A value that does not parse as Long,
                // such as a named constant, makes the whole function return null, so
                // requirementsStr leaves it out.
                val originalValue = requirement.value.toLongOrNull() ?: return null

                val roundedValue = when (measurementType) {
                    //measurement kg in display thousands so round by 20
                    Weight -> (roundBy(originalValue / 1000L, 20L)).toString()
                    Time -> {
                        // round up to 5 minutes
                        val roundedseconds = roundBy(originalValue, 60 * 5)
                        DateTimeUtils.getMinutesAndSecondsString(roundedseconds)
                    }

                    else -> (roundImpreciseValue(originalValue)).toString()
                }
                val impreciseStr = "~${roundedValue}"
                // String constants and showUnit=false drop the unit, so only "~<number>" remains.
                // Otherwise the unit for the given system is appended after a space.
                if (requirement.isStringConstant() || !showUnit) {
                    impreciseStr
                } else {
                    "${impreciseStr} ${unit(measurementType, system)}"
                }
            }

            else -> {
                // The "max_value" marker becomes the localized max label here, in short or full
                // form according to short.
                var requirementStr = requirementHumanReadableValue(requirement, short)
                // A null text from requirementHumanReadableValue is passed out unchanged, so the
                // caller can skip the entry.
                if (requirement.isStringConstant() || !showUnit || requirementStr == null) {
                    requirementStr
                } else {
                    val measurementType = requirement.type
                    when (measurementType) {
                        Weight -> {
                            requirementStr += " ${unit(measurementType, system)}"
                        }

                        // Time gets no unit suffix in the precise form; its human-readable text is
                        // used as it is.
                        Time -> {
                        }

                        Reps, Distance -> {
                            requirementStr += " ${unit(measurementType, system)}"
                        }
                    }
                    requirementStr
                }
            }
        }
    }

    /**
     * Returns a readable human resultStr of the prerequisite.
     * @param system Measurement system
     * @param prerequisite Requirement to present
     * @param short whether to use the short form
     * @return Requirement string
     */
    @Composable
    fun prerequisiteStr(system: MeasurementSystem = MeasurementSystem.Metric,
                     prerequisite: Requirement?,
                     short: Boolean
    ): String? {
        return if ( prerequisite == null) null else {
            // Unlike requirement(), a null human-readable text falls back to the raw value string,
            // so a non-null prerequisite always produces a string. This function also has no
            // showUnit or precise options.
            var requirementStr = requirementHumanReadableValue(prerequisite, short)?: prerequisite.value
            if(prerequisite.isStringConstant()){
                // skip unit of measure
            }else {
                val measurementType = prerequisite.type
                when (measurementType) {
                    Weight -> {
                        requirementStr += " ${unit(measurementType, system)}"
                    }

                    Time -> {
                    }

                    Reps, Distance -> {
                        requirementStr += " ${unit(measurementType, system)}"
                    }
                }
            }
            requirementStr
        }
    }

    /**
     * Splash of requirements on the screen: background color
     */
    @Composable
    fun RequirementsSplash(requirements: Requirements,
                           modifier: Modifier,
                           textColor:Color= Color.Unspecified,
                           backgroundColor: Color = Color.Transparent) {
        // Two columns of equal weight split the row in half: Weight above Time on the left and
        // Reps above Distance on the right.
        Row(modifier = modifier, verticalAlignment = Alignment.Top) {
            val weightFeWeight = 1.0f
            Column(modifier = Modifier.weight(weightFeWeight)) {
                // RequirementSplash draws nothing for a missing or empty type, but the spacers
                // between items are still laid out.
                RequirementSplash(requirements, Weight, textColor, backgroundColor)
                Spacer(Modifier.size(2.dp))
                RequirementSplash(requirements, Time, textColor, backgroundColor)
            }
            val requirementSpacing = 2.dp
            Spacer(Modifier.size(requirementSpacing))
            val weightFeReps = 1.0f
            Column(modifier = Modifier.weight(weightFeReps)) {
                RequirementSplash(requirements, Reps, textColor, backgroundColor)
                Spacer(Modifier.size(requirementSpacing))
                RequirementSplash(requirements, Distance, textColor, backgroundColor)
            }
        }
    }

    /**
     * Splash of requirement on the screen: background color
     */
    @Composable
    fun RequirementSplash(requirements: Requirements,
                          type: MeasurementType,
                          textColor:Color= Color.Unspecified,
                          backgroundColor: Color = Color.Transparent) {

        // Missing or empty requirements, and those whose text resolves to null, return before any
        // UI is emitted.
        val requirement = requirements[type]
            ?.takeIf { !it.isEmpty() }
            ?: return

        val requirementStr = requirementHumanReadableValue(requirement, false)
            ?: return
        // special treatment for string constants
        val isStringConstant = ExpressionConstants.isStringConstant(requirement.value)
        // Constant text uses the smaller titleLarge style and may wrap to two lines. Numeric
        // values use displayMedium.
        val valueTextStyle = if (isStringConstant) MaterialTheme.typography.titleLarge
        else MaterialTheme.typography.displayMedium
        ViewOnBackground(backgroundColor = backgroundColor,
            cornerSize = 4.dp,
            modifier = Modifier.padding(2.dp).fillMaxWidth()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Only Time shows an icon, placed before the value. The other types instead get a
                // unit label after the value.
                if (requirement.type == Time) {
                    MeasurementIcon(type = type, tint = textColor)
                }
                Text(
                    text = requirementStr, modifier = Modifier.padding(2.dp), color = textColor,
                    style = valueTextStyle, maxLines = 2
                )
                if (!isStringConstant && requirement.type != Time) {
                    // The unit label always uses the metric system, whatever system the rest of
                    // the screen uses.
                    val unitText = unit(type, MeasurementSystem.Metric)
                    Text(
                        text = unitText, modifier = Modifier.padding(start = 2.dp, end = 2.dp, bottom = 2.dp),
                        color = textColor,
                        style = MaterialTheme.typography.labelMedium, maxLines = 1
                    )
                }
            }
        }
    }


    @Composable
    fun RequirementsWithIcon(requirements:Requirements, modifier: Modifier,
                             itemModifier: Modifier = Modifier,
                             textColor: Color = Color.Unspecified,
                             backgroundColor: Color=Color.Transparent,
                             showTime:Boolean = true,
                             useSeparator:Boolean = true
    ){
        val measurementRequirementsPadding = 2.dp
        Row(modifier, verticalAlignment = Alignment.Top) {
            // Both columns carry weight 4, so they always get equal widths.
            val weightFeWeight = 4.0f
            val widthModifier = Modifier.weight(weightFeWeight)
            Column(modifier = widthModifier) {
                RequirementWithIcon(itemModifier, requirements,Weight, textColor = textColor, backgroundColor = backgroundColor)
                Spacer(modifier = Modifier.size(measurementRequirementsPadding))
                // With showTime false the Time entry is not drawn, but the spacer under Weight
                // stays.
                if( showTime) {
                    RequirementWithIcon(
                        itemModifier,
                        requirements,
                        Time,
                        textColor = textColor,
                        backgroundColor = backgroundColor
                    )
                }
            }
            // With the separator on, a spacer of the same weight 4 takes the middle, so each
            // column and the gap get a third of the row. With it off, a fixed 2dp gap leaves the
            // two columns to share the width equally.
            if(useSeparator) {
                Spacer(Modifier.weight(weightFeWeight))
            }
            else {
                Spacer(modifier = Modifier.size(measurementRequirementsPadding))
            }
            val weightFeReps = 4.0f
            val weightModifierReps = Modifier.weight(weightFeReps)
            Column(modifier = weightModifierReps) {
                RequirementWithIcon(itemModifier, requirements,Reps,
                    textColor = textColor, backgroundColor = backgroundColor)
                Spacer(modifier = Modifier.size(measurementRequirementsPadding))
                RequirementWithIcon(itemModifier, requirements,Distance,
                    textColor = textColor, backgroundColor = backgroundColor)
            }
        }
    }
    @Composable
    fun RequirementWithIcon(modifier: Modifier=Modifier,
                            requirements: Requirements,
                            type: MeasurementType,

                            textColor: Color = Color.Unspecified,
                            backgroundColor: Color = Color.Transparent) {

        val requirement = requirements[type]
            ?.takeIf { !it.isEmpty() }
            ?: return

        val requirementStr = requirementHumanReadableValue(requirement, false)
            ?: return

        // special treatment for string constants
        val isStringConstant = ExpressionConstants.isStringConstant(requirement.value)
        val valueTextStyle = if( isStringConstant)  MaterialTheme.typography.titleMedium
        else MaterialTheme.typography.displayMedium
        ViewOnBackground(backgroundColor = backgroundColor,
            cornerSize = 4.dp,
            modifier = modifier) {
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(1.dp)) {
                // Icon weight 1 against text weight 4 gives the icon a fifth of the row. When a
                // string constant omits the icon, the text row is the only weighted child and
                // takes all the width.
                val modifierIcon = Modifier.weight(1.0f)
                if(!isStringConstant) {
                    MeasurementIconLabeled(
                        modifier = modifierIcon,
                        type = type,
                        tint = textColor,
                        textColor = textColor
                    )
                } else {
                    // no icon for string constants
                }
                val modifierText = Modifier
                    .padding(start = 2.dp)
                    .weight(4.0f)
                Row(modifier = modifierText,// just this text in the row
                    verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = requirementStr, color = textColor,
                        style = valueTextStyle,
                        maxLines = if( isStringConstant) 2 else 1 )
                }
            }
        }
    }

    /**
     * Return a readable human resultStr of the  requirement value.
     * @param requirement Requirement to present
     * @return Requirement string
     */
    @Composable
    fun requirementHumanReadableValue( requirement: Requirement?, short: Boolean): String? {
        return when{
            requirement == null -> null
            // The check is against the exact raw value "max_value". Any other value, including
            // other constants, goes to humanReadableValue.
            requirement.value == "max_value" -> {
                getMeasurementMaxValueString(requirement.type, short)
            }
            else -> {  requirement.humanReadableValue() }
        }
    }

    /**
     * Return a readable full human value of the requirement value.
     */
    @Composable
    fun requirementHumanReadableWithUnit( requirement: Requirement, short: Boolean): String? {
        // Always formats with the metric system. The max label is returned without a unit, and a
        // null human-readable text yields null.
        return when{
            requirement.value == "max_value" -> {
                getMeasurementMaxValueString(requirement.type, short)
            }

            else ->
                requirement.humanReadableValue()?.let {
                    requirementWithUnit(MeasurementSystem.Metric, requirement.type, it)
                }
        }
    }

    @Composable
    fun getMeasurementMaxValueString(type: MeasurementType, short:Boolean):String{
        return when{
            short-> when(type){
                Weight -> stringResource(Res.string.max_weight_short)
                Time -> stringResource(Res.string.max_time_short)
                Reps -> stringResource(Res.string.max_reps_short)
                Distance -> stringResource(Res.string.max_distance_short)
            }
            else -> when(type){
                Weight -> stringResource(Res.string.max_weight)
                Time -> stringResource(Res.string.max_time)
                Reps -> stringResource(Res.string.max_reps)
                Distance -> stringResource(Res.string.max_distance)
            }
        }
    }

    /**
     * Suspend version of getMeasurementMaxValueString. It uses getString, so it can run in a
     * coroutine outside composition, and it has to keep the same type-to-resource mapping.
     */
    suspend fun getMeasurementMaxValueStringAsync(type: MeasurementType, short:Boolean):String{
        return when{
            short-> when(type){
                Weight -> getString(Res.string.max_weight_short)
                Time -> getString(Res.string.max_time_short)
                Reps -> getString(Res.string.max_reps_short)
                Distance -> getString(Res.string.max_distance_short)
            }
            else -> when(type){
                Weight -> getString(Res.string.max_weight)
                Time -> getString(Res.string.max_time)
                Reps -> getString(Res.string.max_reps)
                Distance -> getString(Res.string.max_distance)
            }
        }
    }

    @Composable
    fun MeasurementIconLabeled(type: MeasurementType,
                               modifier: Modifier =Modifier,
                               tint : Color = LocalContentColor.current,
                               textColor: Color = Color.Unspecified){
        // The icon sits above a small caption with the metric unit. Time shows only the icon. Reps
        // shows the reps label, because unit() maps Reps to reps_str.
        Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally){
            MeasurementIcon(type = type, tint = tint)
            if( type != Time) {
                val unitAbbreviation = unit(type, MeasurementSystem.Metric)
                Text(unitAbbreviation,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = textColor,
                    style = MaterialTheme.typography.labelSmall, maxLines = 1)
            }
        }
    }

    @Composable
    fun MeasurementIcon(
        type: MeasurementType,
        modifier: Modifier = Modifier,
        tint : Color = LocalContentColor.current){
        val imageId = when (type) {
            Weight -> Res.drawable.ic_scale_24
            Time -> Res.drawable.ic_time_24
            Reps -> Res.drawable.ic_counter
            Distance -> Res.drawable.ic_distance_24
        }
        // The content description is the enum constant's name, not a localized string.
        val iconContentDescription = type.name
        Icon(painterResource(imageId), iconContentDescription, modifier = modifier, tint = tint)

    }

    @Composable
    fun requirementWithUnit(system: MeasurementSystem,
                            type: MeasurementType,
                            humanReadableValue: String):String{
        // Time values are returned bare. Other types get the unit appended after two spaces.
        return if( type == Time){
            humanReadableValue
        } else {
            "${humanReadableValue}  ${unit(type, system)}"
        }
    }

    @Composable
    fun nameForRequirement(type: MeasurementType): String{
        // Maps each type to the same resources as name().
        return when(type){
            Weight -> stringResource(Res.string.weight_str)
            Time -> stringResource(Res.string.time_str)
            Reps -> stringResource(Res.string.reps_str)
            Distance -> stringResource(Res.string.distance_str)
        }
    }

    @Composable
    fun nameAndUnit(type: MeasurementType, system: MeasurementSystem = MeasurementSystem.Metric): String{
        // Reps gives just its name. Other types give "name, unit", e.g. "<weight name>, <weight
        // unit>" for metric Weight.
        return when(type){
            Reps -> "${name(Reps)}"
            else -> "${name(type)}, ${unit(type, system)}"
        }
    }

    @Composable
    fun name(type: MeasurementType): String{
        return when(type ){
            Weight -> stringResource(Res.string.weight_str)
            Time -> stringResource(Res.string.time_str)
            Reps -> stringResource(Res.string.reps_str)
            Distance ->  stringResource(Res.string.distance_str)
        }
    }



    /**
     * The plural units() differs from unit() only for Reps, which maps to an empty string here and
     * to the reps label there. Inline lists such as valueFullStr therefore carry no reps unit.
     */
    @Composable
    fun units(system: MeasurementSystem,
              type: MeasurementType): String{
        return when(system){
            MeasurementSystem.Metric -> unitsMetric(type)
            MeasurementSystem.Imperial -> unitsImperial(type)
        }
    }
    @Composable
    fun unitsMetric( type: MeasurementType): String{
        return when( type){
            Weight -> stringResource(Res.string.weight_unit)
            Time -> stringResource(Res.string.time_unit)
            Reps -> ""  // do not want "- kg - sec - rep - km"
            Distance -> stringResource(Res.string.distance_unit)
        }
    }
    @Composable
    fun unitsImperial( type: MeasurementType): String{
        TODO("Not implemented")
    }
    @Composable
    fun unitMetric( type: MeasurementType): String{
        return when( type){
            Weight -> stringResource(Res.string.weight_unit)
            Time -> stringResource(Res.string.time_unit)
            Reps -> stringResource(Res.string.reps_str)
            Distance -> stringResource(Res.string.distance_unit)
        }
    }
    @Composable
    fun unitImperial( type: MeasurementType): String{
        TODO("Not implemented")
    }
    /**
     * Singular unit used for suffixes after values and for icon captions. For Reps, the metric
     * form is the reps label.
     */
    @Composable
    fun unit( type: MeasurementType,
              system: MeasurementSystem = MeasurementSystem.Metric): String{
        return when(system){
            MeasurementSystem.Metric -> unitMetric(type)
            MeasurementSystem.Imperial -> unitImperial(type)
        }
    }

    /**
     * Returns string representation of seconds:
     *  - if the value is under 1 minute, presents just seconds
     *  - if the value is above minute, presents in the form
     *      - 1 min 20 secs
     *      - 1 min
     */
    @Composable
    fun getTimeString(seconds: Long): String {
        // MinutesSeconds.fromSeconds supplies the split. With zero minutes only the seconds form
        // is shown; otherwise the minutes form is used, with seconds added when non-zero.
        val timeValues = MinutesSeconds.fromSeconds(seconds)
        return if (timeValues.minutes > 0) getMinuteStr(timeValues.minutes, timeValues.seconds) else getSecondsStr(timeValues.seconds)
    }

    @Composable
    fun getHoursMinutesSecondsStr(seconds: Long): String {
        val timeValues = HoursMinutesSeconds.fromSeconds(seconds)
        // The hours-and-minutes text is followed by a space and the seconds field, which is always
        // appended, even when it is zero.
        return "${getHoursMinutesStr(timeValues)} ${timeValues.seconds}${stringResource(Res.string.seconds)}"
    }

    @Composable
    fun getHoursMinutesStrRounded(duration: Long): String{
        // round up to whole minutes
        val durationMinutes: Long = remember(duration) {
            val duration1 = duration / 60 + when {
                duration % 60 > 0 -> 1
                else -> 0
            }
            duration1 * 60
        }
        return getHoursMinutesStr(durationMinutes)
    }

    @Composable
    fun getHoursMinutesStr(seconds: Long): String {
        val timeValues = HoursMinutesSeconds.fromSeconds(seconds)
        return getHoursMinutesStr(timeValues)
    }

    @Composable
    fun getHoursMinutesStr(fields: HoursMinutesSeconds) =
        if (fields.hours > 0) "${fields.hours}${stringResource(Res.string.hours)} ${fields.minutes}${stringResource(Res.string.minutes)}"
        else "${fields.minutes}${stringResource(Res.string.minutes)}"

    @Composable
    private fun getMinuteStr(minute: Long, seconds: Long): String {
        val minuteText = stringResource(Res.string.minutes)
        // The seconds part, with its leading space, is added only when seconds is above zero, so
        // whole minutes show just the minutes text.
        val secondsText = if (seconds > 0) " ${getSecondsStr(seconds)}" else ""
        return "$minute$minuteText$secondsText"
    }

    @Composable
    private fun getSecondsStr(seconds: Long): String {
        val secondsText = stringResource(Res.string.seconds)
        // The number is followed directly by the localized seconds suffix, with no space between
        // them.
        return "${seconds}$secondsText"
    }
}
