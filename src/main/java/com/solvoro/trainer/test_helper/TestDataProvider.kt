package com.solvoro.trainer.test_helper

import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.collections.distinctListOf
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.AccessLevel
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.DifficultyLevel
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.ExerciseContent
import com.solvoro.trainer.model.workout.entities.ExerciseMetadata
import com.solvoro.trainer.model.workout.entities.ExerciseTasks
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.entities.Note
import com.solvoro.trainer.model.workout.entities.Requirement
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.Rest
import com.solvoro.trainer.model.workout.entities.Rounds
import com.solvoro.trainer.model.workout.entities.Superset
import com.solvoro.trainer.model.workout.entities.TaskContext
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.WorkoutContent
import com.solvoro.trainer.model.workout.measurements.MeasurementType
import com.solvoro.trainer.model.workout.plan.PlanContent
import com.solvoro.trainer.model.workout.plan.PlanDay
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.SharedLocation
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession

import kotlin.time.ExperimentalTime
import kotlin.time.Instant

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.UtcOffset
import kotlinx.datetime.toInstant

/**
 * Test helper to provide test data such as exercises and routines.
 */
@OptIn(ExperimentalTime::class)
object TestDataProvider {
    /**
     * These ids are used as creator ids by plans, workouts, routines and exercises below. Changing
     * an id here changes who owns those fixtures. All five ids are distinct.
     */
    val testUser = User(666L, "test_user", "Test User", "testuser@mail.example")
    val testUser2 = User(777L, "test_user_2", "Test User 2", "testuser2@mail.example")
    val testUser888 = User(888L, "user_888", "User 888", "user888@mail.example")

    val testUserAlice = User(101L, "alice_smith", "Alice Smith", "alice@mail.example")
    val testUserBob = User(102L, "bob_jones", "Bob Jones", "bob@mail.example")

    /**
     * Builds the instant at UTC offset zero, so fixtures never depend on the machine's time zone.
     * Nanoseconds are always 0, so repeated calls with the same arguments give equal instants that
     * are safe to compare in assertions. Out-of-range fields, such as month 13, make the
     * LocalDateTime constructor throw instead of rolling over.
     */
    fun makeInstant(
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        minute: Int,
        second: Int
    ): Instant {
        return LocalDateTime(
            year,
            month,
            day,
            hour,
            minute,
            second,
            nanosecond = 0
        ).toInstant(UtcOffset.ZERO)
    }

    /**
     * Each call builds new Note instances with fixed instants, so lists from separate calls
     * compare equal.
     */
    fun getNotes(): List<Note> {
        return listOf(
            Note(
                Id(creator = -1L),
                makeInstant(2022, 10, 15, 12, 1, 4),
                "note 1",
                makeInstant(2012, 5, 15, 12, 1, 4)
            ),
            Note(
                Id(creator = -1L),
                makeInstant(2022, 11, 16, 13, 2, 5),
                "note 2",
                makeInstant(2022, 1, 16, 13, 2, 5)
            ),
            Note(
                Id(creator = -1L),
                makeInstant(2022, 12, 17, 14, 3, 6),
                "note 3",
                makeInstant(2022, 12, 13, 15, 3, 6)
            ),
        )
    }

    /**
     * With both arguments left null, the session's elementId has a null elementId and the datetime
     * falls back to a fixed instant. Pass a workoutId to tie the session to a stored workout, or a
     * datetime to place it elsewhere in time.
     */
    fun getSession1(workoutId: Long? = null, datetime: Instant? = null): WorkoutSession {
        // The results are not in time order: the dips result at 12:03:00 comes before the routine
        // result at 12:01:01. Code that sorts by datetime will therefore see a different order
        // than the list itself.
        return WorkoutSession(
            id = Id(sessionNumber = 55L, creator = -1L),
            elementId = ElementId(tag = "pu", elementId = workoutId),
            datetime = datetime ?: makeInstant(2022, 10, 15, 12, 0, 0),
            elapsedTime = 1234L,
            results = listOf(
                ElementResult(
                    id = Id(),
                    datetime = makeInstant(2022, 10, 15, 12, 3, 0),
                    element = dipsExercise(),
                    result = Values(
                        reps = 9,
                        repsExtra = 10,
                        weight = 11.0,
                        time = 12,
                    ),
                    elapsedTime = makeInstant(2022, 10, 15, 12, 3, 1),
                ),
                ElementResult(
                    id = Id(),
                    datetime = makeInstant(2022, 10, 15, 12, 1, 1),
                    element = pushUpsRoutine(),
                    result = Values(
                        reps = 1,
                        repsExtra = 2,
                        weight = 3.0,
                        time = 4,
                    ),
                    elapsedTime = makeInstant(2022, 10, 15, 12, 1, 2),
                ),
            ),
            location = Location(48.154846, 11.562745),
            sharedLocation = SharedLocation(),
            feelings = Feelings.Easy,
            comment = "comment for session 1",
            media = Media.empty(),
            visibility = Visibility.Public,
            endOfFrame = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * Unlike getSession1, the results here are in ascending time order. The element types are
     * mixed: a routine sits between exercise results.
     */
    fun getSession2(): WorkoutSession {
        return WorkoutSession(
            id = Id(creator = testUser.id),
            elementId = ElementId(elementId = 22L, tag = "dips"),
            datetime = makeInstant(2022, 10, 15, 12, 0, 0),
            elapsedTime = 5678L,
            results = listOf(
                ElementResult(
                    id = Id(),
                    datetime = makeInstant(2022, 10, 15, 12, 0, 0),
                    element = pullUpsExercise(),
                    result = Values(
                        reps = 1,
                        repsExtra = 2,
                        weight = 3.0,
                        time = 4,
                    ),
                    elapsedTime = makeInstant(2022, 10, 15, 12, 0, 1),
                ),
                ElementResult(
                    id = Id(),
                    datetime = makeInstant(2022, 10, 15, 12, 1, 1),
                    element = pushUpsRoutine(),
                    result = Values(
                        reps = 1,
                        repsExtra = 2,
                        weight = 3.0,
                        time = 4,
                    ),
                    elapsedTime = makeInstant(2022, 10, 15, 12, 1, 2),
                ),
                ElementResult(
                    id = Id(),
                    datetime = makeInstant(2022, 10, 15, 12, 2, 0),
                    element = dipsExercise(),
                    result = Values(
                        reps = 5,
                        repsExtra = 6,
                        weight = 7.0,
                        time = 8,
                    ),
                    elapsedTime = makeInstant(2022, 10, 15, 12, 2, 1),
                ),
                ElementResult(
                    id = Id(),
                    datetime = makeInstant(2022, 10, 15, 12, 3, 0),
                    element = pushUpsExercise(),
                    result = Values(
                        reps = 9,
                        repsExtra = 10,
                        weight = 11.0,
                        time = 12,
                    ),
                    elapsedTime = makeInstant(2022, 10, 15, 12, 3, 1),
                ),
            ),
            location = Location(48.154846, 11.562745),
            sharedLocation = SharedLocation(),
            feelings = Feelings.Hard,
            comment = "comment for session 2",
            media = Media.empty(),
            visibility = Visibility.Mutual,
            endOfFrame = makeInstant(2022, 11, 15, 12, 0, 0)
        )
    }

    /**
     * Minimal session: no results, zero elapsed time, null location, empty comment and
     * Feelings.NotSet. It covers the empty and unset paths of session handling.
     */
    fun getSession3(): WorkoutSession {
        return WorkoutSession(
            id = Id(creator = -1L),
            elementId = ElementId(tag = "dips"),
            datetime = makeInstant(2022, 11, 15, 12, 0, 0),
            results = emptyList(),
            elapsedTime = 0,
            location = null,
            feelings = Feelings.NotSet,
            comment = "",
            media = Media.empty(),
            sharedLocation = SharedLocation(),
            visibility = Visibility.Private,
            endOfFrame = makeInstant(2022, 11, 15, 14, 4, 0)
        )
    }

    /**
     * Unlike most fixtures here, every timestamp comes from DateTimeUtils.nowUtc(), so two calls
     * give different instants. Compare these timestamps only by order or range, never to fixed
     * values.
     */
    fun pullUpsAndDipsWorkoutSession(): WorkoutSession =
        WorkoutSession(
            id = Id(creator = -1L),
            datetime = DateTimeUtils.nowUtc(),
            elementId = pullUpsAndDipsWorkout().id,
            results = listOf(
                ElementResult(
                    Id(),
                    DateTimeUtils.nowUtc(),
                    ElementId(2L, tag = "dips_test"),
                    ElementType.Exercise,
                    -1L,
                    Values().apply {
                        // This result refers to the dips exercise by a literal ElementId (2L,
                        // "dips_test") rather than through dipsExercise(). If that exercise's id
                        // changes, this literal must change with it.
                        put(MeasurementType.Reps, 10L)
                    },
                    DateTimeUtils.nowUtc(),
                ),
                ElementResult(
                    Id(),
                    DateTimeUtils.nowUtc(),
                    ElementId(1L, tag = "pull_ups_test"),
                    ElementType.Exercise,
                    -1L,
                    Values().apply {
                        // Literal ElementId matching pullUpsExercise's first argument and tag. It
                        // must stay in step with that fixture, just as the dips id above must.
                        put(MeasurementType.Reps, 10L)
                        put(MeasurementType.Weight, 5000L)
                    },
                    DateTimeUtils.nowUtc(),
                ),
                ElementResult(
                    Id(),
                    DateTimeUtils.nowUtc(),
                    dipsExercise().id,
                    ElementType.Exercise,
                    -1L,
                    Values().apply {
                        put(MeasurementType.Reps, 10L)
                    },
                    DateTimeUtils.nowUtc(),
                ),
                ElementResult(
                    Id(),
                    DateTimeUtils.nowUtc(),
                    pullUpsExercise().id,
                    ElementType.Exercise,
                    -1L,
                    Values().apply {
                        // This result carries only Weight and no Reps, so code reading Reps from
                        // every result meets a missing measurement here.
                        put(MeasurementType.Weight, 5000L)
                    },
                    DateTimeUtils.nowUtc(),
                )),
            location = Location(48.154846, 11.562745),
            sharedLocation = SharedLocation(),
            comment = "Pull ups and Dips workout done",
            media = Media.empty(),
            feelings = Feelings.Good,
            elapsedTime = 1000,
            visibility = Visibility.Followers,
            endOfFrame = DateTimeUtils.nowUtc()
        )

    /**
     * elementId points at pullUpsAndDipsWorkout even though the results cover pull-ups and a
     * routine. Only the first result carries a sessionNumber (11).
     */
    fun pullUpsWorkoutSession(): WorkoutSession =
        WorkoutSession(
            id = Id(creator = -1L),
            elementId = pullUpsAndDipsWorkout().id,
            datetime = makeInstant(2022, 10, 15, 12, 0, 0),
            results = listOf(
                ElementResult(
                    id = Id(sessionNumber = 11L),
                    datetime = makeInstant(2022, 10, 15, 12, 1, 2),
                    element = pullUpsExercise(),
                    result = Values().apply {
                        put(MeasurementType.Reps, 10L)
                        put(MeasurementType.Weight, 5000L)
                    },
                    elapsedTime = makeInstant(2022, 10, 15, 12, 2, 3),
                ),
                ElementResult(
                    id = Id(),
                    datetime = makeInstant(2022, 10, 15, 12, 1, 1),
                    element = pushUpsRoutine(),
                    result = Values().apply {
                        // Only this routine result also records Time; the exercise result above
                        // has Reps and Weight only.
                        put(MeasurementType.Reps, 10L)
                        put(MeasurementType.Weight, 5500L)
                        put(MeasurementType.Time, 51L)
                    },
                    elapsedTime = makeInstant(2022, 10, 15, 13, 2, 3),
                )
            ),
            location = Location(48.154846, 11.562745),
            sharedLocation = SharedLocation(),
            comment = "Pull ups workout done",
            media = Media.empty(),
            feelings = Feelings.Good,
            elapsedTime = 1000,
            visibility = Visibility.Mutual,
            endOfFrame = makeInstant(2022, 10, 15, 12, 23, 0)
        )

    /**
     * Returns five plans with distinct tags. Their access levels run Paid, Free, Pro, Paid, Free,
     * and their creators differ.
     */
    fun getPlans(): List<WorkoutPlan> {
        return listOf(getPlan(), getPlan2(), getPlan3(), getPlan4(), getPlan5())
    }

    /**
     * Day signs 1, 3 and 8 are not consecutive, so gaps between plan days are part of the fixture.
     * Each day's tag names a workout in getAllWorkouts.
     */
    fun getPlan(): WorkoutPlan {
        return WorkoutPlan(
            id = ElementId(1L, 1L, "test_plan", 0L),
            nameTr = MultiLangString("Test plan"),
            difficultyLevel = Level.Intermediate,
            categories = Categories(Category.Push, Category.Dips, Category.Pull),
            mainMuscles = distinctListOf(Muscles.Abs, Muscles.Triceps),
            equipment = distinctListOf(Equipment.HighBar, Equipment.ParallelBars),
            media = pushUpsMedia(),
            description = MultiLangString("Test plan description"),
            content = PlanContent(
                days = listOf(
                    PlanDay(daySign = 1, tag = "pull_ups"),
                    PlanDay(daySign = 3, tag = "push_ups"),
                    PlanDay(daySign = 8, tag = "dips"),
                )
            ),
            accessAttributes = AccessAttributes(
                accessLevel = AccessLevel.Paid,
                visibility = Visibility.Public
            ),
            endOfFrame = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * Two days share the tag "dips" (days 15 and 20), so the same workout can appear more than
     * once in a plan.
     */
    fun getPlan2(): WorkoutPlan {
        return WorkoutPlan(
            id = ElementId(tag = "test_plan2", creator = 0L),
            nameTr = MultiLangString("Test plan2"),
            difficultyLevel = Level.Advanced,
            categories = Categories(Category.Pull, Category.Dips),
            mainMuscles = distinctListOf(Muscles.Abs, Muscles.Triceps),
            equipment = distinctListOf(Equipment.HighBar, Equipment.ParallelBars),
            media = pullUpsMedia(),
            description = MultiLangString("Test description 2"),
            content = PlanContent(
                days = listOf(
                    PlanDay(daySign = 1, tag = "pull_ups"),
                    PlanDay(daySign = 3, tag = "push_ups"),
                    PlanDay(daySign = 15, tag = "dips"),
                    PlanDay(daySign = 20, tag = "dips"),
                )
            ),
            accessAttributes = AccessAttributes(
                accessLevel = AccessLevel.Free,
                visibility = Visibility.Public
            ),
            endOfFrame = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    fun getPlan3(): WorkoutPlan {
        return WorkoutPlan(
            id = ElementId(tag = "test_plan3", creator = testUser.id),
            nameTr = MultiLangString("Test pro plan3"),
            difficultyLevel = Level.Advanced,
            categories = Categories(Category.Dips, Category.Push),
            mainMuscles = distinctListOf(Muscles.Abs, Muscles.Triceps),
            equipment = distinctListOf(Equipment.ParallelBars),
            media = pushUpsMedia(),
            description = MultiLangString("Test description 3"),
            content = PlanContent(
                days = listOf(
                    PlanDay(daySign = 2, tag = "push_ups"),
                    PlanDay(daySign = 6, tag = "dips"),
                    PlanDay(daySign = 9, tag = "dips"),
                )
            ),
            accessAttributes = AccessAttributes(
                accessLevel = AccessLevel.Pro,
                visibility = Visibility.Public
            ),
            endOfFrame = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * getPlan4 and getPlan5 differ only in tag, name, description and access level (Paid here,
     * Free there), so they isolate the effect of access level for the same creator.
     */
    fun getPlan4(): WorkoutPlan {
        return WorkoutPlan(
            id = ElementId(tag = "test_plan4", creator = testUser2.id),
            nameTr = MultiLangString("Test paid plan4"),
            difficultyLevel = Level.Advanced,
            categories = Categories(Category.Dips, Category.Push),
            mainMuscles = distinctListOf(Muscles.Abs, Muscles.Triceps),
            equipment = distinctListOf(Equipment.ParallelBars),
            media = pushUpsMedia(),
            description = MultiLangString("Test description 4"),
            content = PlanContent(
                days = listOf(
                    PlanDay(daySign = 2, tag = "short"),
                    PlanDay(daySign = 9, tag = "dips"),
                )
            ),
            accessAttributes = AccessAttributes(
                accessLevel = AccessLevel.Paid,
                visibility = Visibility.Public
            ),
            endOfFrame = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    fun getPlan5(): WorkoutPlan {
        return WorkoutPlan(
            id = ElementId(tag = "test_plan5", creator = testUser2.id),
            nameTr = MultiLangString("Test paid plan5"),
            difficultyLevel = Level.Advanced,
            categories = Categories(Category.Dips, Category.Push),
            mainMuscles = distinctListOf(Muscles.Abs, Muscles.Triceps),
            equipment = distinctListOf(Equipment.ParallelBars),
            media = pushUpsMedia(),
            description = MultiLangString("Test description 5"),
            content = PlanContent(
                days = listOf(
                    PlanDay(daySign = 2, tag = "short"),
                    PlanDay(daySign = 9, tag = "dips"),
                )
            ),
            accessAttributes = AccessAttributes(
                accessLevel = AccessLevel.Free,
                visibility = Visibility.Public
            ),
            endOfFrame = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * The tag embeds the owner's id, e.g. owner id 101 gives "test_plan_owned_101". Plans for
     * different owners therefore never share a tag, but two calls for the same owner with
     * different visibility or level do.
     */
    fun getOwnedPlan(owner: User, visibility: Visibility, level: AccessLevel): WorkoutPlan {
        return WorkoutPlan(
            id = ElementId(tag = "test_plan_owned_${owner.id}", creator = owner.id),
            nameTr = MultiLangString("Test plan of ${owner.username}"),
            difficultyLevel = Level.Advanced,
            categories = Categories(Category.Dips, Category.Push),
            mainMuscles = distinctListOf(Muscles.Abs, Muscles.Triceps),
            equipment = distinctListOf(Equipment.ParallelBars),
            media = pushUpsMedia(),
            description = MultiLangString("Test description. Owned by ${owner.username}"),
            content = PlanContent(
                days = listOf(
                    PlanDay(daySign = 1, tag = "short"),
                    PlanDay(daySign = 4, tag = "dips"),
                    PlanDay(daySign = 11, tag = "legs"),
                )
            ),
            accessAttributes = AccessAttributes(
                accessLevel = level,
                visibility = visibility
            ),
            endOfFrame = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * associateBy keeps only the last workout for a repeated key, so a new workout whose tag
     * matches an existing one silently replaces it here. The six tags in getAllWorkouts are
     * currently distinct.
     */
    fun getWorkoutsMap() = getAllWorkouts().associateBy { it.id.tag }

    /**
     * getWorkoutsMap is derived from this list, so every workout added here also becomes reachable
     * by its tag.
     */
    fun getAllWorkouts(): List<Workout> {
        return listOf(
            pullUpsWorkout(),
            pushUpsWorkout(),
            dipsWorkout(),
            pullUpsAndDipsWorkout(),
            pullUpsAndDipsWorkoutPro(),
            shortWorkout()
        )
    }

    /**
     * Dips and pull-ups alternate with rest tasks in between. Only the first pull-ups task carries
     * three rounds, a 60 rest and requirements; the later tasks use toTask defaults.
     */
    fun pullUpsAndDipsWorkout(): Workout {
        return Workout(
            id = ElementId(elementId = 11L, tag = "pull_and_dip", creator = 0L),
            nameTr = MultiLangString("Pull-Ups and Dips Workout"),
            difficultyLevel = Level.Advanced,
            categories = Categories(Category.Dips, Category.Pull, Category.Push),
            mainMuscles = distinctListOf(Muscles.Abs, Muscles.Triceps, Muscles.Forearms),
            equipment = distinctListOf(Equipment.HighBar, Equipment.ParallelBars, Equipment.Box),
            media = pullUpsMedia(),
            description = MultiLangString("Pull ups description"),
            content = WorkoutContent(
                tasks = listOf(
                    toTask(dipsExercise()), Rest.makeTask(123L, MultiLangString("Rest after dips"), MultiLangString()),
                    toTask(
                        pullUpsExercise(),
                        rest = "60",
                        rounds = 3,
                        requirements = listOf(
                            Requirement(MeasurementType.Reps, "30"),
                            Requirement(MeasurementType.Weight, "20")
                        )
                    ),
                    Rest.makeTask(223L, MultiLangString("Rest after pull ups"), MultiLangString()),
                    toTask(dipsExercise()), Rest.makeTask(123L, MultiLangString("Rest after dips"), MultiLangString()),
                    toTask(pullUpsExercise())
                )
            ),
            accessAttributes = AccessAttributes(
                accessLevel = AccessLevel.Free,
                visibility = Visibility.Public
            ),
            endOfFrame = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * Same tasks and metadata as pullUpsAndDipsWorkout. Only the id (1011, "pull_and_dip_pro") and
     * the access level (Pro instead of Free) differ, so access rules can be tested against
     * otherwise identical content.
     */
    fun pullUpsAndDipsWorkoutPro(): Workout {
        return Workout(
            id = ElementId(elementId = 1011L, tag = "pull_and_dip_pro", creator = 0L),
            nameTr = MultiLangString("Pull-Ups and Dips Workout for Pro"),
            difficultyLevel = Level.Advanced,
            categories = Categories(Category.Dips, Category.Pull, Category.Push),
            mainMuscles = distinctListOf(Muscles.Abs, Muscles.Triceps, Muscles.Forearms),
            equipment = distinctListOf(Equipment.HighBar, Equipment.ParallelBars, Equipment.Box),
            media = pullUpsMedia(),
            description = MultiLangString("Pull ups description"),
            content = WorkoutContent(
                tasks = listOf(
                    toTask(dipsExercise()), Rest.makeTask(123L, MultiLangString("Rest after dips"), MultiLangString()),
                    toTask(
                        pullUpsExercise(),
                        rest = "60",
                        rounds = 3,
                        requirements = listOf(
                            Requirement(MeasurementType.Reps, "30"),
                            Requirement(MeasurementType.Weight, "20")
                        )
                    ),
                    Rest.makeTask(223L, MultiLangString("Rest after pull ups"), MultiLangString()),
                    toTask(dipsExercise()), Rest.makeTask(123L, MultiLangString("Rest after dips"), MultiLangString()),
                    toTask(pullUpsExercise())
                )
            ),
            accessAttributes = AccessAttributes(
                accessLevel = AccessLevel.Pro,
                visibility = Visibility.Public
            ),
            endOfFrame = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * Its Reps requirement is the non-numeric string "max_value", while the other requirements are
     * numeric strings. This exercises parsing of requirement values that are not numbers. Its
     * second task nests a routine rather than an exercise.
     */
    fun shortWorkout(): Workout {
        return Workout(
            id = ElementId(tag = "short", creator = testUser.id),
            nameTr = MultiLangString("Short Workout"),
            difficultyLevel = Level.Beginner,
            categories = Categories(Category.Dips, Category.Push),
            mainMuscles = distinctListOf(Muscles.Abs, Muscles.UpperChest, Muscles.Triceps),
            equipment = distinctListOf(Equipment.ParallelBars, Equipment.Box),
            media = dipsMedia(),
            description = MultiLangString("Short workout description"),
            content = WorkoutContent(
                tasks = listOf(
                    toTask(
                        dipsExercise(),
                        rest = "60",
                        rounds = 3,
                        requirements = listOf(
                            Requirement(MeasurementType.Time, "30"),
                            Requirement(MeasurementType.Reps, "max_value"),
                            Requirement(MeasurementType.Weight, "333"),
                        )
                    ),
                    Rest.makeTask(123L, MultiLangString("Rest after dips"), MultiLangString()),
                    toTask(barRoutine(), rest = "60", rounds = 3, requirements = listOf(Requirement(MeasurementType.Time, "30"))),
                )
            ),
            accessAttributes = AccessAttributes(
                accessLevel = AccessLevel.Pro,
                visibility = Visibility.Public
            ),
            endOfFrame = makeInstant(2022, 10, 11, 12, 0, 0)
        )
    }

    /**
     * All three datetimes come from the current clock, while elapsedTime uses fixed instants. The
     * second entry's elapsedTime (11:01:02) is earlier than the first (12:00:01), so the list is
     * not ordered by that field.
     */
    fun resultsForPullUpsAndDips(): List<ElementResult> {
        return listOf(
            ElementResult(
                id = Id(),
                element = pullUpsExercise(),
                result = Values().apply {
                    put(MeasurementType.Reps, 10L)
                    put(MeasurementType.Weight, 5000L)
                },
                elapsedTime = makeInstant(2022, 10, 15, 12, 0, 1),
                datetime = DateTimeUtils.nowUtc()
            ),
            ElementResult(
                id = Id(),
                element = dipsExercise(),
                result = Values().apply {
                    put(MeasurementType.Reps, 15L)
                    put(MeasurementType.Weight, 5000L)
                },
                elapsedTime = makeInstant(2022, 10, 15, 11, 1, 2),
                datetime = DateTimeUtils.nowUtc()
            ),
            ElementResult(
                id = Id(),
                element = dipsExercise(),
                result = Values().apply {
                    put(MeasurementType.Reps, 15L)
                    put(MeasurementType.Weight, 5000L)
                },
                elapsedTime = makeInstant(2022, 10, 15, 12, 3, 4),
                datetime = DateTimeUtils.nowUtc()
            ),
        )
    }

    /**
     * visionPlan is taken from getPlan's tag, which links this workout to that plan. Renaming the
     * plan's tag changes this link too. Visibility is not set here, so it keeps AccessAttributes'
     * default.
     */
    fun pullUpsWorkout(): Workout {
        return Workout(
            id = ElementId(elementId = 10L, tag = "pull_ups", creator = 0L),
            nameTr = MultiLangString("Pull-Ups Workout"),
            difficultyLevel = Level.Beginner,
            categories = Categories(Category.Pull),
            mainMuscles = distinctListOf(Muscles.Forearms, Muscles.Biceps),
            equipment = distinctListOf(Equipment.HighBar),
            media = pullUpsMedia(),
            description = MultiLangString("Pull ups description"),
            content = WorkoutContent(
                tasks = listOf(
                    toTask(pullUpsExercise()),
                    Rest.makeTask(123L, MultiLangString("Rest after pull ups"), MultiLangString()),
                    toTask(
                        pullUpsExercise(),
                        rest = "60",
                        requirements = listOf(Requirement(MeasurementType.Reps, "10")),
                        rounds = 4,
                        restComment = MultiLangString("Rest after round")
                    ),
                    Rest.makeTask(123L, MultiLangString("Rest after pull ups"), MultiLangString()),
                    toTask(pullUpsExercise())
                )
            ),
            accessAttributes = AccessAttributes(
                visionPlan = getPlan().id.tag,
                accessLevel = AccessLevel.Pro
            ),
            endOfFrame = makeInstant(2022, 7, 15, 12, 0, 0)
        )
    }

    /**
     * Three identical dips tasks separated by rests. It is the only workout here with creator -1L.
     */
    fun dipsWorkout(): Workout {
        return Workout(
            id = ElementId(tag = "dips", creator = -1L),
            nameTr = MultiLangString("Dips Workout"),
            difficultyLevel = Level.Intermediate,
            categories = Categories(Category.Dips, Category.Push),
            mainMuscles = distinctListOf(Muscles.Abs, Muscles.Triceps, Muscles.UpperChest, Muscles.Biceps),
            equipment = distinctListOf(Equipment.ParallelBars, Equipment.HighBar),
            media = dipsMedia(),
            description = MultiLangString("Dips description"),
            content = WorkoutContent(
                tasks = listOf(
                    toTask(dipsExercise()),
                    Rest.makeTask(123L, MultiLangString("Rest after dips"), MultiLangString()),
                    toTask(dipsExercise()),
                    Rest.makeTask(123L, MultiLangString("Rest after dips"), MultiLangString()),
                    toTask(dipsExercise()),
                )
            ),
            accessAttributes = AccessAttributes(
                visionPlan = getPlan().id.tag,
                accessLevel = AccessLevel.Free
            ),
            endOfFrame = makeInstant(2021, 8, 15, 12, 3, 12)
        )
    }

    /**
     * Ends with a superset task, so this workout nests a Superset inside its task list. Equipment
     * is empty.
     */
    fun pushUpsWorkout(): Workout {
        return Workout(
            id = ElementId(tag = "push_ups", creator = testUser.id),
            nameTr = MultiLangString("Push-Ups Workout"),
            difficultyLevel = Level.Beginner,
            categories = Categories(Category.Push),
            mainMuscles = distinctListOf(Muscles.LowerChest, Muscles.Triceps, Muscles.Abs),
            equipment = distinctList(),
            media = pushUpsMedia(),
            description = MultiLangString("Push ups description"),
            content = WorkoutContent(
                tasks = listOf(
                    toTask(pushUpsExercise()),
                    Rest.makeTask(123L, MultiLangString("Rest after push ups"), MultiLangString()),
                    toTask(pushUpsExercise()),
                    Rest.makeTask(123L, MultiLangString("Rest after push ups"), MultiLangString()),
                    toTask(pushUpsExercise()),
                    Rest.makeTask(123L, MultiLangString("Rest after push ups"), MultiLangString()),
                    toTask(pullPushSuperset()),
                )
            ),
            accessAttributes = AccessAttributes(
                visionPlan = getPlan().id.tag,
                accessLevel = AccessLevel.Paid
            ),
            endOfFrame = makeInstant(2023, 11, 20, 12, 4, 0)
        )
    }

    /**
     * A superset holding pull-ups, a 10-unit rest, then dips, each built with toTask defaults.
     */
    fun pullPushSuperset() = Superset(
        nameTr = MultiLangString("Pull-Push Superset"),
        description = MultiLangString("Pull-ups, Push-ups"),
        tasks = listOf(toTask(pullUpsExercise()),
            Rest.makeTask(10L, MultiLangString("Rest after push ups"), MultiLangString()),
            toTask(dipsExercise()))
    )

    /**
     * puSbdPuRoutine is not part of this list. Code that iterates getAllRoutines therefore never
     * sees the routine that contains sbdExercise.
     */
    fun getAllRoutines(): List<Routine> {
        return listOf(pushUpsRoutine(), dipsRoutine(), barRoutine())
    }

    /**
     * The only routine that uses sbdExercise. Its three tasks run pull-ups, SBD, then push-ups,
     * each with toTask defaults.
     */
    fun puSbdPuRoutine(): Routine {
        return Routine(
            id = ElementId(tag = "pu_sbd_pu", creator = -1L),
            mainMuscles = distinctListOf(Muscles.Abs, Muscles.Triceps),
            nameTr = MultiLangString("PU-SBD-PU routine"),
            equipment = distinctListOf(Equipment.HighBar),
            description = MultiLangString("PU-SBD-PU routine description"),
            media = pullUpsMedia(),
            difficultyLevel = Level.NotSet,
            categories = Categories(),
            tasks = listOf(toTask(pullUpsExercise()), toTask(sbdExercise()), toTask(pushUpsExercise())),
            accessAttributes = AccessAttributes.empty(),
            endOfFrame = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * A single push-ups task with three rounds, a rest of "60" and a Reps requirement of "10". The
     * id is given positionally as (101, 201, "push_ups_r", -1).
     */
    fun pushUpsRoutine(): Routine {
        return Routine(
            id = ElementId(101L, 201L, "push_ups_r", -1L),
            nameTr = MultiLangString("Push ups routine"),
            mainMuscles = distinctListOf(Muscles.Triceps, Muscles.UpperChest),
            equipment = distinctList(),
            media = pullUpsMedia(),
            description = MultiLangString("Push ups description"),
            difficultyLevel = Level.NotSet,
            categories = Categories(),
            tasks = listOf(
                toTask(
                    pushUpsExercise(),
                    rest = "60",
                    requirements = listOf(Requirement(MeasurementType.Reps, "10")),
                    rounds = 3
                )
            ),
            accessAttributes = AccessAttributes.empty(),
            endOfFrame = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    fun dipsRoutine(): Routine {
        return Routine(
            id = ElementId(102L, 202L, "dips_r", -1L),
            nameTr = MultiLangString("Dips routine"),
            mainMuscles = distinctListOf(Muscles.Triceps, Muscles.Forearms),
            equipment = distinctListOf(Equipment.ParallelBars),
            media = dipsMedia(),
            description = MultiLangString("Dips description"),
            difficultyLevel = Level.NotSet,
            categories = Categories(Category.Dips),
            tasks = listOf(
                toTask(dipsExercise(),
                    rest = "60",
                    requirements = listOf(Requirement(MeasurementType.Reps, "10")),
                    rounds = 3)
            ),
            accessAttributes = AccessAttributes(
                visibility = Visibility.Public,
                accessLevel = AccessLevel.Paid
            ),
            endOfFrame = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * visionPlan is written as the literal "test_plan", whereas the workouts read it from
     * getPlan().id.tag. Both must stay equal to getPlan's tag.
     */
    fun barRoutine(): Routine {
        return Routine(
            id = ElementId(tag = "combo_r", creator = testUser.id),
            nameTr = MultiLangString("Bars routine"),
            mainMuscles = distinctListOf(Muscles.Triceps, Muscles.Forearms, Muscles.Biceps),
            equipment = distinctListOf(Equipment.ParallelBars, Equipment.HighBar),
            media = dipsMedia(),
            description = MultiLangString("Dips description"),
            difficultyLevel = Level.NotSet,
            categories = Categories(Category.Dips),
            tasks = listOf(
                toTask(pullUpsExercise(), requirements = listOf(Requirement(MeasurementType.Reps, "10")), rounds = 5),
                toTask(dipsExercise(), requirements = listOf(Requirement(MeasurementType.Reps, "10")), rounds = 5)
            ),
            accessAttributes = AccessAttributes(
                visionPlan = "test_plan",
                visibility = Visibility.Public,
                accessLevel = AccessLevel.Free
            ),
            endOfFrame = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * Wraps an element in a task that is always optional, with a default TaskContext. The
     * description is derived from the element's tag, e.g. toTask(dipsExercise()) gets "Comment for
     * dips_test". Defaults give one round, an empty rest string and no requirements.
     */
    fun toTask(
        element: TrainingElement,
        requirements: List<Requirement> = listOf(),
        rounds: Int = 1,
        rest: String = "",
        restComment: MultiLangString = MultiLangString()
    ) =
        ElementTask(
            element = element,
            requirements = Requirements(requirements),
            description = MultiLangString("Comment for ${element.id.tag}"),
            optional = true,
            context = TaskContext(),
            rounds = Rounds(rounds, rest, restComment)
        )

    /**
     * sbdExercise is not included, so this list holds only the three exercises the workouts and
     * sessions refer to.
     */
    fun allExercises(): List<Exercise> = listOf(pullUpsExercise(), dipsExercise(), pushUpsExercise())

    /**
     * The metadata values are fixed so that validation-related tests get stable inputs.
     * dipsExercise uses different values for the same fields.
     */
    fun pullUpsExercise(): Exercise = Exercise(
        id = ElementId(1L, 66L, "pull_ups_test", -1L),
        mainMuscles = distinctListOf(Muscles.Abs, Muscles.Forearms),
        nameTr = MultiLangString("Pull ups exercise test"),
        equipment = distinctListOf(Equipment.HighBar),
        media = pullUpsMedia(),
        difficultyLevel = DifficultyLevel.Medium.value,
        categories = Categories(Category.Pull),
        description = MultiLangString("Pull ups description"),
        endOfFrame = makeInstant(2022, 10, 15, 12, 0, 2),
        content = ExerciseContent(
            metadata = ExerciseMetadata(
                weightToHeightRatio = 0.9f,
                ageValidationPeriod = 2f,
                significantChange = 50,
                validationRequired = true,
            )
        ),
        accessAttributes = AccessAttributes(
            visibility = Visibility.Public
        )
    )

    /**
     * Empty Media and default ExerciseContent, so this exercise has no media and no metadata.
     */
    fun sbdExercise(): Exercise = Exercise(
        id = ElementId(1L, 68L, "sbd_test", -1L),
        mainMuscles = distinctListOf(Muscles.LowerChest, Muscles.Triceps),
        nameTr = MultiLangString("SBD"),
        equipment = distinctListOf(Equipment.HighBar),
        media = Media.empty(),
        difficultyLevel = DifficultyLevel.Medium.value,
        categories = Categories(Category.Push),
        description = MultiLangString("SBD description"),
        endOfFrame = makeInstant(2022, 10, 15, 12, 0, 2),
        content = ExerciseContent(),
        accessAttributes = AccessAttributes(
            visibility = Visibility.Public
        )
    )

    /**
     * The id sets only the first argument (2L), the tag and the creator; other ElementId fields
     * keep their defaults.
     */
    fun dipsExercise(): Exercise {
        return Exercise(
            id = ElementId(2L, tag = "dips_test", creator = -1L),
            mainMuscles = distinctListOf(Muscles.AnteriorDeltoids, Muscles.Triceps),
            nameTr = MultiLangString("Dips exercise test"),
            equipment = distinctListOf(Equipment.ParallelBars),
            media = dipsMedia(),
            description = MultiLangString("Dips description"),
            difficultyLevel = DifficultyLevel.Easy.value,
            categories = Categories(Category.Dips),
            endOfFrame = makeInstant(2022, 10, 1, 13, 0, 1),
            content = ExerciseContent(
                metadata = ExerciseMetadata(
                    weightToHeightRatio = 0.7f,
                    ageValidationPeriod = 1.5f,
                    significantChange = 70,
                    validationRequired = true
                )
            ),
            accessAttributes = AccessAttributes(
                visibility = Visibility.Public
            )
        )
    }

    /**
     * Empty equipment list and default content; it is the only exercise here owned by testUser.
     */
    fun pushUpsExercise(): Exercise {
        return Exercise(
            id = ElementId(3L, tag = "push_ups_test", creator = testUser.id),
            mainMuscles = distinctListOf(Muscles.UpperChest, Muscles.Triceps),
            nameTr = MultiLangString("Push ups exercise"),
            equipment = distinctListOf(),
            media = pushUpsMedia(),
            description = MultiLangString("Push ups description"),
            difficultyLevel = DifficultyLevel.Hard.value,
            categories = Categories(Category.Push),
            endOfFrame = makeInstant(2021, 10, 5, 6, 0, 3),
            content = ExerciseContent(),
            accessAttributes = AccessAttributes(
                visibility = Visibility.Public
            )
        )
    }

    /**
     * Fixed media values shared by several exercises, routines, workouts and plans. Changing one
     * affects every fixture that calls it.
     */
    fun pullUpsMedia() = Media(
        tag = "pu",
        video = "https://player.vimeo.com/video/863756676"
    )

    fun dipsMedia() = Media(
        tag = "dips",
        video = "https://player.vimeo.com/video/863758956"
    )

    fun pushUpsMedia() = Media(
        tag = "dips",
        video = "https://player.vimeo.com/video/863756451"
    )

    fun legsMedia() = Media(
        tag = "squats",
        video = "https://player.vimeo.com/video/863757783"
    )

    /**
     * The list is not ordered by id; tests that depend on order must sort it themselves.
     */
    fun getAllUsers(): List<User> = listOf(testUser888, testUserAlice, testUserBob, testUser, testUser2)

    /**
     * The id value fills both of the first two ElementId arguments, e.g. simpleExercise("a", 5, 7)
     * gives ElementId(5, 5, "a", 7). endOfFrame comes from the current clock.
     */
    fun simpleExercise(tag: String, id: Long, owner: Long): Exercise {
        return Exercise(
            id = ElementId(id, id, tag, owner),
            nameTr = MultiLangString("Exercise $tag"),
            difficultyLevel = DifficultyLevel.Easy.value,
            categories = Categories(),
            mainMuscles = distinctListOf(),
            equipment = distinctListOf(),
            media = Media.empty(),
            description = MultiLangString("Exercise $tag description"),
            content = ExerciseContent(),
            accessAttributes = AccessAttributes(
                visibility = Visibility.Public
            ),
            endOfFrame = DateTimeUtils.nowUtc()
        )
    }

    /**
     * Only the id, name, categories, empty tasks and access attributes are set; every other field
     * takes Routine's defaults.
     */
    fun simpleRoutine(tag: String, id: Long, owner: Long): Routine {
        return Routine(
            id = ElementId(id, id, tag, owner),
            nameTr = MultiLangString("Routine $tag"),
            categories = Categories(),
            tasks = ExerciseTasks(),
            accessAttributes = AccessAttributes.empty()
        )
    }

    /**
     * Empty content and no muscles, equipment or media, built the same way as simpleExercise,
     * including the clock-based endOfFrame.
     */
    fun simpleWorkout(tag: String, id: Long, owner: Long): Workout {
        return Workout(
            id = ElementId(id, id, tag, owner),
            nameTr = MultiLangString("Workout $tag"),
            difficultyLevel = Level.Intermediate,
            categories = Categories(),
            mainMuscles = distinctListOf(),
            equipment = distinctListOf(),
            media = Media.empty(),
            description = MultiLangString("Workout $tag description"),
            content = WorkoutContent(),
            accessAttributes = AccessAttributes.empty(),
            endOfFrame = DateTimeUtils.nowUtc()
        )
    }

    /**
     * Built the same way as simpleWorkout, with empty PlanContent, so the plan has no days.
     */
    fun simplePlan(tag: String, id: Long, owner: Long): WorkoutPlan {
        return WorkoutPlan(
            id = ElementId(id, id, tag, owner),
            nameTr = MultiLangString("Plan $tag"),
            difficultyLevel = Level.Intermediate,
            categories = Categories(),
            mainMuscles = distinctListOf(),
            equipment = distinctListOf(),
            media = Media.empty(),
            description = MultiLangString("Plan $tag description"),
            content = PlanContent(),
            accessAttributes = AccessAttributes.empty(),
            endOfFrame = DateTimeUtils.nowUtc()
        )
    }
}
