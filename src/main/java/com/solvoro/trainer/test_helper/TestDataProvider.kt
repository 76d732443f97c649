/*
 * Builds the fixed test fixtures: users, notes, workout sessions with their results, workout
 * plans, workouts, supersets, routines, exercises and media. Fixtures are wired together by
 * calling each other's factory functions, so each call builds a new object graph (sessions, for
 * example, embed exercises and routines). The five user values are the only shared state, and
 * several fixtures take their owner ids from them. Most timestamps come from makeInstant, so they
 * are reproducible; the ones taken from DateTimeUtils.nowUtc() are not. Plan schedules name
 * workouts by tag, and getWorkoutsMap resolves those tags, so tags in the two places must stay in
 * step.
 */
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
     * One shared instance reused across fixtures: getSession2, getPlan3, shortWorkout,
     * pushUpsWorkout, barRoutine and pushUpsExercise all take their owner or user id from
     * testUser.id, so changing this id changes who owns all of them.
     */
    val testUser = User(666L, "test_user", "Test User", "testuser@mail.example")
    /**
     * getPlan4 and getPlan5 take their owner from testUser2.id, which keeps them apart from
     * testUser's plans in ownership checks.
     */
    val testUser2 = User(777L, "test_user_2", "Test User 2", "testuser2@mail.example")
    /**
     * Within this object it is referenced only by getAllUsers; unlike testUser and testUser2, no
     * fixture here takes its id as an owner.
     */
    val testUser888 = User(888L, "user_888", "User 888", "user888@mail.example")

    /**
     * A fixed user with a distinct id and username, available to tests that need a second or third
     * owner, for example when passed to getOwnedPlan.
     */
    val testUserAlice = User(101L, "alice_smith", "Alice Smith", "alice@mail.example")
    /**
     * Another standalone user that is listed by getAllUsers; no fixture in this object refers to
     * it directly.
     */
    val testUserBob = User(102L, "bob_jones", "Bob Jones", "bob@mail.example")

    /**
     * Converts calendar fields to an Instant at UTC with nanoseconds set to zero, so fixtures
     * built with it compare equal across calls and machines regardless of the local time zone. For
     * example, passing hour 12, minute 3, second 0 yields an instant at 12:03:00 UTC on the given
     * day.
     */
    fun makeInstant(
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        minute: Int,
        second: Int
    ): Instant {
        // The kotlinx.datetime LocalDateTime constructor throws IllegalArgumentException for
        // out-of-range fields such as month 13 or day 32, so bad arguments fail here instead of
        // rolling over into the next month or year. UtcOffset.ZERO then pins the instant to UTC.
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
     * Returns three notes, each with an Id carrying only userId -1 and a distinct text. In the
     * first note the fourth argument is an earlier instant than the second argument, while in the
     * others both instants share the same year, so tests can see mixed orderings between the two
     * timestamp fields.
     */
    fun getNotes(): List<Note> {
        return listOf(
            Note(
                Id(userId = -1L),
                makeInstant(2022, 10, 15, 12, 1, 4),
                "note 1",
                makeInstant(2012, 5, 15, 12, 1, 4)
            ),
            Note(
                Id(userId = -1L),
                makeInstant(2022, 11, 16, 13, 2, 5),
                "note 2",
                makeInstant(2022, 1, 16, 13, 2, 5)
            ),
            Note(
                Id(userId = -1L),
                makeInstant(2022, 12, 17, 14, 3, 6),
                "note 3",
                makeInstant(2022, 12, 13, 15, 3, 6)
            ),
        )
    }

    /**
     * Both parameters are optional overrides: a null workoutId becomes local -1 under the tag
     * "pu", and a null datetime becomes a fixed instant at 12:00 UTC. So getSession1() and
     * getSession1(null, null) build equal sessions, while getSession1(5L) changes only the workout
     * reference.
     */
    fun getSession1(workoutId: Long? = null, datetime: Instant? = null): WorkoutSession {
        // The two results are deliberately listed out of time order: the dips result is stamped
        // 12:03 and the routine result after it 12:01, so code that sorts or picks the latest
        // result is exercised. Results embed whole elements (an exercise and a routine) instead of
        // bare ids.
        return WorkoutSession(
            id = Id(local = 55L, userId = -1L),
            workoutId = ElementId(tag = "pu", local = workoutId ?: -1L),
            datetime = datetime ?: makeInstant(2022, 10, 15, 12, 0, 0),
            duration = 1234L,
            results = listOf(
                ElementResult(
                    id = Id(),
                    datetime = makeInstant(2022, 10, 15, 12, 3, 0),
                    element = dipsExercise(),
                    values = Values(
                        reps = 9,
                        distance = 10,
                        weight = 11.0,
                        time = 12,
                    ),
                    lastModified = makeInstant(2022, 10, 15, 12, 3, 1),
                ),
                ElementResult(
                    id = Id(),
                    datetime = makeInstant(2022, 10, 15, 12, 1, 1),
                    element = pushUpsRoutine(),
                    values = Values(
                        reps = 1,
                        distance = 2,
                        weight = 3.0,
                        time = 4,
                    ),
                    lastModified = makeInstant(2022, 10, 15, 12, 1, 2),
                ),
            ),
            location = Location(48.154846, 11.562745),
            sharedLocation = SharedLocation(),
            feelings = Feelings.Easy,
            notes = "comment for session 1",
            media = Media.empty(),
            visibility = Visibility.Public,
            lastModified = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * Public-facing fixture owned by testUser with four results whose datetimes rise one minute
     * apart from 12:00 to 12:03, each lastModified one second after its datetime. The session's
     * own lastModified is later than its datetime, and visibility is Mutual.
     */
    fun getSession2(): WorkoutSession {
        // The results mix element kinds: two exercises and one routine, with pull-ups first and
        // push-ups last, so consumers see both exercise and routine results in one list.
        return WorkoutSession(
            id = Id(userId = testUser.id),
            workoutId = ElementId(local = 22L, tag = "dips"),
            datetime = makeInstant(2022, 10, 15, 12, 0, 0),
            duration = 5678L,
            results = listOf(
                ElementResult(
                    id = Id(),
                    datetime = makeInstant(2022, 10, 15, 12, 0, 0),
                    element = pullUpsExercise(),
                    values = Values(
                        reps = 1,
                        distance = 2,
                        weight = 3.0,
                        time = 4,
                    ),
                    lastModified = makeInstant(2022, 10, 15, 12, 0, 1),
                ),
                ElementResult(
                    id = Id(),
                    datetime = makeInstant(2022, 10, 15, 12, 1, 1),
                    element = pushUpsRoutine(),
                    values = Values(
                        reps = 1,
                        distance = 2,
                        weight = 3.0,
                        time = 4,
                    ),
                    lastModified = makeInstant(2022, 10, 15, 12, 1, 2),
                ),
                ElementResult(
                    id = Id(),
                    datetime = makeInstant(2022, 10, 15, 12, 2, 0),
                    element = dipsExercise(),
                    values = Values(
                        reps = 5,
                        distance = 6,
                        weight = 7.0,
                        time = 8,
                    ),
                    lastModified = makeInstant(2022, 10, 15, 12, 2, 1),
                ),
                ElementResult(
                    id = Id(),
                    datetime = makeInstant(2022, 10, 15, 12, 3, 0),
                    element = pushUpsExercise(),
                    values = Values(
                        reps = 9,
                        distance = 10,
                        weight = 11.0,
                        time = 12,
                    ),
                    lastModified = makeInstant(2022, 10, 15, 12, 3, 1),
                ),
            ),
            location = Location(48.154846, 11.562745),
            sharedLocation = SharedLocation(),
            feelings = Feelings.Hard,
            notes = "comment for session 2",
            media = Media.empty(),
            visibility = Visibility.Mutual,
            lastModified = makeInstant(2022, 11, 15, 12, 0, 0)
        )
    }

    /**
     * The empty-case session: no results, zero duration, a null location, blank notes,
     * Feelings.NotSet and Private visibility. Its workoutId carries only the tag "dips", leaving
     * the other ElementId fields at their defaults.
     */
    fun getSession3(): WorkoutSession {
        return WorkoutSession(
            id = Id(userId = -1L),
            workoutId = ElementId(tag = "dips"),
            datetime = makeInstant(2022, 11, 15, 12, 0, 0),
            results = emptyList(),
            duration = 0,
            location = null,
            feelings = Feelings.NotSet,
            notes = "",
            media = Media.empty(),
            sharedLocation = SharedLocation(),
            visibility = Visibility.Private,
            lastModified = makeInstant(2022, 11, 15, 14, 4, 0)
        )
    }

    /**
     * Every datetime and lastModified here, for the session and its four results, comes from
     * DateTimeUtils.nowUtc() at call time, so two calls do not give equal sessions and assertions
     * should not compare these timestamps with literals. The workoutId is taken from
     * pullUpsAndDipsWorkout().
     */
    fun pullUpsAndDipsWorkoutSession(): WorkoutSession =
        WorkoutSession(
            id = Id(userId = -1L),
            datetime = DateTimeUtils.nowUtc(),
            workoutId = pullUpsAndDipsWorkout().id,
            results = listOf(
                ElementResult(
                    Id(),
                    DateTimeUtils.nowUtc(),
                    ElementId(2L, tag = "dips_test"),
                    ElementType.Exercise,
                    -1L,
                    Values().apply {
                        // Results here use the positional constructor form: an Id, a datetime, an
                        // ElementId, the element type, -1L and the measured values. This first
                        // result points at a hand-built ElementId with local 2 and tag "dips_test"
                        // but no owner, while dipsExercise sets owner -1.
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
                        // The hand-built id uses 1 and the tag "pull_ups_test" but omits the
                        // second value 66 and the owner that pullUpsExercise sets, so it need not
                        // equal that exercise's id.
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
                        // From here on the element ids come straight from dipsExercise() and
                        // pullUpsExercise(), so these two results match those fixtures exactly,
                        // unlike the hand-built ids above.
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
                        // The last result records only Weight and no Reps, giving tests a result
                        // with a partial set of measurements.
                        put(MeasurementType.Weight, 5000L)
                    },
                    DateTimeUtils.nowUtc(),
                )),
            location = Location(48.154846, 11.562745),
            sharedLocation = SharedLocation(),
            notes = "Pull ups and Dips workout done",
            media = Media.empty(),
            feelings = Feelings.Good,
            duration = 1000,
            visibility = Visibility.Followers,
            lastModified = DateTimeUtils.nowUtc()
        )

    /**
     * Despite referring to pull-ups only, its workoutId comes from pullUpsAndDipsWorkout(), so
     * lookups by workout id land on that workout. All timestamps are fixed through makeInstant,
     * unlike pullUpsAndDipsWorkoutSession.
     */
    fun pullUpsWorkoutSession(): WorkoutSession =
        WorkoutSession(
            id = Id(userId = -1L),
            workoutId = pullUpsAndDipsWorkout().id,
            datetime = makeInstant(2022, 10, 15, 12, 0, 0),
            results = listOf(
                ElementResult(
                    id = Id(local = 11L),
                    datetime = makeInstant(2022, 10, 15, 12, 1, 2),
                    element = pullUpsExercise(),
                    values = Values().apply {
                        // The first result carries an explicit local id 11 while the second keeps
                        // a default Id(), so tests can tell stored results from new ones.
                        put(MeasurementType.Reps, 10L)
                        put(MeasurementType.Weight, 5000L)
                    },
                    lastModified = makeInstant(2022, 10, 15, 12, 2, 3),
                ),
                ElementResult(
                    id = Id(),
                    datetime = makeInstant(2022, 10, 15, 12, 1, 1),
                    element = pushUpsRoutine(),
                    values = Values().apply {
                        // Three measurements on one routine result: Reps, Weight and Time. Its
                        // datetime (12:01:01) is a second before the pull-ups result listed above
                        // it, so the list is not in time order, and its lastModified is an hour
                        // after its datetime.
                        put(MeasurementType.Reps, 10L)
                        put(MeasurementType.Weight, 5500L)
                        put(MeasurementType.Time, 51L)
                    },
                    lastModified = makeInstant(2022, 10, 15, 13, 2, 3),
                )
            ),
            location = Location(48.154846, 11.562745),
            sharedLocation = SharedLocation(),
            notes = "Pull ups workout done",
            media = Media.empty(),
            feelings = Feelings.Good,
            duration = 1000,
            visibility = Visibility.Mutual,
            lastModified = makeInstant(2022, 10, 15, 12, 23, 0)
        )

    /**
     * Returns getPlan through getPlan5 in that fixed order, five plans in all; getOwnedPlan is not
     * part of this list.
     */
    fun getPlans(): List<WorkoutPlan> {
        return listOf(getPlan(), getPlan2(), getPlan3(), getPlan4(), getPlan5())
    }

    /**
     * Paid public plan whose schedule names workouts by tag ("pull_ups", "push_ups", "dips"); each
     * tag matches a workout in getAllWorkouts, so getWorkoutsMap resolves every day. Its id tag
     * "test_plan" is what pullUpsWorkout, dipsWorkout and pushUpsWorkout read through
     * getPlan().id.tag, and barRoutine names the same string literally.
     */
    fun getPlan(): WorkoutPlan {
        // Unlike the other plans, the ElementId is built positionally with four values, so its
        // first two fields are set explicitly instead of left at defaults.
        return WorkoutPlan(
            elementId = ElementId(1L, 1L, "test_plan", 0L),
            name = MultiLangString("Test plan"),
            level = Level.Intermediate,
            categories = Categories(Category.Push, Category.Dips, Category.Pull),
            muscles = distinctListOf(Muscles.Abs, Muscles.Triceps),
            equipment = distinctListOf(Equipment.HighBar, Equipment.ParallelBars),
            media = pushUpsMedia(),
            description = MultiLangString("Test plan description"),
            content = PlanContent(
                schedule = listOf(
                    PlanDay(day = 1, workout = "pull_ups"),
                    PlanDay(day = 3, workout = "push_ups"),
                    PlanDay(day = 8, workout = "dips"),
                )
            ),
            accessAttributes = AccessAttributes(
                level = AccessLevel.Paid,
                visibility = Visibility.Public
            ),
            lastModified = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * Free public plan with owner 0 and a four-day schedule in which "dips" appears twice, on days
     * 15 and 20, so schedule handling must allow repeated workout tags.
     */
    fun getPlan2(): WorkoutPlan {
        return WorkoutPlan(
            elementId = ElementId(tag = "test_plan2", owner = 0L),
            name = MultiLangString("Test plan2"),
            level = Level.Advanced,
            categories = Categories(Category.Pull, Category.Dips),
            muscles = distinctListOf(Muscles.Abs, Muscles.Triceps),
            equipment = distinctListOf(Equipment.HighBar, Equipment.ParallelBars),
            media = pullUpsMedia(),
            description = MultiLangString("Test description 2"),
            content = PlanContent(
                schedule = listOf(
                    PlanDay(day = 1, workout = "pull_ups"),
                    PlanDay(day = 3, workout = "push_ups"),
                    PlanDay(day = 15, workout = "dips"),
                    PlanDay(day = 20, workout = "dips"),
                )
            ),
            accessAttributes = AccessAttributes(
                level = AccessLevel.Free,
                visibility = Visibility.Public
            ),
            lastModified = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * Pro-level plan owned by testUser; its schedule starts on day 2 instead of day 1, which
     * covers schedules whose first day is not 1.
     */
    fun getPlan3(): WorkoutPlan {
        return WorkoutPlan(
            elementId = ElementId(tag = "test_plan3", owner = testUser.id),
            name = MultiLangString("Test pro plan3"),
            level = Level.Advanced,
            categories = Categories(Category.Dips, Category.Push),
            muscles = distinctListOf(Muscles.Abs, Muscles.Triceps),
            equipment = distinctListOf(Equipment.ParallelBars),
            media = pushUpsMedia(),
            description = MultiLangString("Test description 3"),
            content = PlanContent(
                schedule = listOf(
                    PlanDay(day = 2, workout = "push_ups"),
                    PlanDay(day = 6, workout = "dips"),
                    PlanDay(day = 9, workout = "dips"),
                )
            ),
            accessAttributes = AccessAttributes(
                level = AccessLevel.Pro,
                visibility = Visibility.Public
            ),
            lastModified = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * Paid plan owned by testUser2 whose day 2 points at "short", the tag of shortWorkout, which
     * is itself Pro level, so this plan mixes access levels between plan and workout.
     */
    fun getPlan4(): WorkoutPlan {
        return WorkoutPlan(
            elementId = ElementId(tag = "test_plan4", owner = testUser2.id),
            name = MultiLangString("Test paid plan4"),
            level = Level.Advanced,
            categories = Categories(Category.Dips, Category.Push),
            muscles = distinctListOf(Muscles.Abs, Muscles.Triceps),
            equipment = distinctListOf(Equipment.ParallelBars),
            media = pushUpsMedia(),
            description = MultiLangString("Test description 4"),
            content = PlanContent(
                schedule = listOf(
                    PlanDay(day = 2, workout = "short"),
                    PlanDay(day = 9, workout = "dips"),
                )
            ),
            accessAttributes = AccessAttributes(
                level = AccessLevel.Paid,
                visibility = Visibility.Public
            ),
            lastModified = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * Same owner, schedule and content as getPlan4 but with AccessLevel.Free, so the two differ in
     * access level, tag and name only, which lets tests isolate level-based behaviour.
     */
    fun getPlan5(): WorkoutPlan {
        return WorkoutPlan(
            elementId = ElementId(tag = "test_plan5", owner = testUser2.id),
            name = MultiLangString("Test paid plan5"),
            level = Level.Advanced,
            categories = Categories(Category.Dips, Category.Push),
            muscles = distinctListOf(Muscles.Abs, Muscles.Triceps),
            equipment = distinctListOf(Equipment.ParallelBars),
            media = pushUpsMedia(),
            description = MultiLangString("Test description 5"),
            content = PlanContent(
                schedule = listOf(
                    PlanDay(day = 2, workout = "short"),
                    PlanDay(day = 9, workout = "dips"),
                )
            ),
            accessAttributes = AccessAttributes(
                level = AccessLevel.Free,
                visibility = Visibility.Public
            ),
            lastModified = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * Builds a plan whose tag, name and description are derived from the owner; for an owner with
     * id 101 the tag becomes "test_plan_owned_101". Visibility and access level come from the
     * arguments, so two calls for the same owner give the same tag even when those differ.
     */
    fun getOwnedPlan(owner: User, visibility: Visibility, level: AccessLevel): WorkoutPlan {
        // The schedule includes "legs", which no workout in getAllWorkouts uses as a tag, so
        // getWorkoutsMap()["legs"] returns null while "short" and "dips" resolve.
        return WorkoutPlan(
            elementId = ElementId(tag = "test_plan_owned_${owner.id}", owner = owner.id),
            name = MultiLangString("Test plan of ${owner.username}"),
            level = Level.Advanced,
            categories = Categories(Category.Dips, Category.Push),
            muscles = distinctListOf(Muscles.Abs, Muscles.Triceps),
            equipment = distinctListOf(Equipment.ParallelBars),
            media = pushUpsMedia(),
            description = MultiLangString("Test description. Owned by ${owner.username}"),
            content = PlanContent(
                schedule = listOf(
                    PlanDay(day = 1, workout = "short"),
                    PlanDay(day = 4, workout = "dips"),
                    PlanDay(day = 11, workout = "legs"),
                )
            ),
            accessAttributes = AccessAttributes(
                level = level,
                visibility = visibility
            ),
            lastModified = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * Keys each workout from getAllWorkouts by id.tag; associateBy keeps the last workout for a
     * repeated key, so a tag reused in getAllWorkouts would silently hide the earlier workout.
     * Each call rebuilds every workout.
     */
    fun getWorkoutsMap() = getAllWorkouts().associateBy { it.id.tag }

    /**
     * Returns six workouts in a fixed order; these are the targets that plan schedules and
     * getWorkoutsMap resolve by tag.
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
     * Free public workout that mixes exercises and rests: seven tasks, alternating dips or
     * pull-ups with rests. Only the second task carries three rounds, a rest of "60" and two
     * requirements; the others use toTask defaults of one round and no requirements.
     */
    fun pullUpsAndDipsWorkout(): Workout {
        // Requirement values are strings ("30", "20") rather than numbers, matching the String
        // type the Requirement constructor receives here.
        return Workout(
            elementId = ElementId(local = 11L, tag = "pull_and_dip", owner = 0L),
            name = MultiLangString("Pull-Ups and Dips Workout"),
            level = Level.Advanced,
            categories = Categories(Category.Dips, Category.Pull, Category.Push),
            muscles = distinctListOf(Muscles.Abs, Muscles.Triceps, Muscles.Forearms),
            equipment = distinctListOf(Equipment.HighBar, Equipment.ParallelBars, Equipment.Box),
            media = pullUpsMedia(),
            description = MultiLangString("Pull ups description"),
            content = WorkoutContent(
                main = listOf(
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
                level = AccessLevel.Free,
                visibility = Visibility.Public
            ),
            lastModified = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * Same content as pullUpsAndDipsWorkout, but with local id 1011, its own tag and name, and
     * AccessLevel.Pro, so the pair differs only in identity and access level.
     */
    fun pullUpsAndDipsWorkoutPro(): Workout {
        return Workout(
            elementId = ElementId(local = 1011L, tag = "pull_and_dip_pro", owner = 0L),
            name = MultiLangString("Pull-Ups and Dips Workout for Pro"),
            level = Level.Advanced,
            categories = Categories(Category.Dips, Category.Pull, Category.Push),
            muscles = distinctListOf(Muscles.Abs, Muscles.Triceps, Muscles.Forearms),
            equipment = distinctListOf(Equipment.HighBar, Equipment.ParallelBars, Equipment.Box),
            media = pullUpsMedia(),
            description = MultiLangString("Pull ups description"),
            content = WorkoutContent(
                main = listOf(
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
                level = AccessLevel.Pro,
                visibility = Visibility.Public
            ),
            lastModified = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * Pro workout owned by testUser that nests a routine: its last task wraps barRoutine, giving a
     * workout, routine and exercise chain three levels deep.
     */
    fun shortWorkout(): Workout {
        // The dips task's Reps requirement is the non-numeric string "max_value", next to numeric
        // strings for Time and Weight, so requirement parsing sees both forms.
        return Workout(
            elementId = ElementId(tag = "short", owner = testUser.id),
            name = MultiLangString("Short Workout"),
            level = Level.Beginner,
            categories = Categories(Category.Dips, Category.Push),
            muscles = distinctListOf(Muscles.Abs, Muscles.UpperChest, Muscles.Triceps),
            equipment = distinctListOf(Equipment.ParallelBars, Equipment.Box),
            media = dipsMedia(),
            description = MultiLangString("Short workout description"),
            content = WorkoutContent(
                main = listOf(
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
                level = AccessLevel.Pro,
                visibility = Visibility.Public
            ),
            lastModified = makeInstant(2022, 10, 11, 12, 0, 0)
        )
    }

    /**
     * Three results with Reps and Weight; the two dips results carry identical values and differ
     * only in lastModified. Their datetimes come from DateTimeUtils.nowUtc() at call time, while
     * lastModified is fixed, and the second result's lastModified (11:01) is earlier than the
     * first's (12:00).
     */
    fun resultsForPullUpsAndDips(): List<ElementResult> {
        return listOf(
            ElementResult(
                id = Id(),
                element = pullUpsExercise(),
                values = Values().apply {
                    put(MeasurementType.Reps, 10L)
                    put(MeasurementType.Weight, 5000L)
                },
                lastModified = makeInstant(2022, 10, 15, 12, 0, 1),
                datetime = DateTimeUtils.nowUtc()
            ),
            ElementResult(
                id = Id(),
                element = dipsExercise(),
                values = Values().apply {
                    put(MeasurementType.Reps, 15L)
                    put(MeasurementType.Weight, 5000L)
                },
                lastModified = makeInstant(2022, 10, 15, 11, 1, 2),
                datetime = DateTimeUtils.nowUtc()
            ),
            ElementResult(
                id = Id(),
                element = dipsExercise(),
                values = Values().apply {
                    put(MeasurementType.Reps, 15L)
                    put(MeasurementType.Weight, 5000L)
                },
                lastModified = makeInstant(2022, 10, 15, 12, 3, 4),
                datetime = DateTimeUtils.nowUtc()
            ),
        )
    }

    /**
     * Pro workout with owner 0 that links to the test plan through getPlan().id.tag. The middle
     * task has four rounds, a rest of "60" and a restComment, the only task in this object given a
     * restComment.
     */
    fun pullUpsWorkout(): Workout {
        // Access attributes give only plan and level, so visibility keeps the AccessAttributes
        // default, unlike the plan fixtures that set Public explicitly.
        return Workout(
            elementId = ElementId(local = 10L, tag = "pull_ups", owner = 0L),
            name = MultiLangString("Pull-Ups Workout"),
            level = Level.Beginner,
            categories = Categories(Category.Pull),
            muscles = distinctListOf(Muscles.Forearms, Muscles.Biceps),
            equipment = distinctListOf(Equipment.HighBar),
            media = pullUpsMedia(),
            description = MultiLangString("Pull ups description"),
            content = WorkoutContent(
                main = listOf(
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
                plan = getPlan().id.tag,
                level = AccessLevel.Pro
            ),
            lastModified = makeInstant(2022, 7, 15, 12, 0, 0)
        )
    }

    /**
     * Free workout with owner -1 and three dips tasks separated by rests, each task at toTask
     * defaults; it also links to the test plan by tag.
     */
    fun dipsWorkout(): Workout {
        return Workout(
            elementId = ElementId(tag = "dips", owner = -1L),
            name = MultiLangString("Dips Workout"),
            level = Level.Intermediate,
            categories = Categories(Category.Dips, Category.Push),
            muscles = distinctListOf(Muscles.Abs, Muscles.Triceps, Muscles.UpperChest, Muscles.Biceps),
            equipment = distinctListOf(Equipment.ParallelBars, Equipment.HighBar),
            media = dipsMedia(),
            description = MultiLangString("Dips description"),
            content = WorkoutContent(
                main = listOf(
                    toTask(dipsExercise()),
                    Rest.makeTask(123L, MultiLangString("Rest after dips"), MultiLangString()),
                    toTask(dipsExercise()),
                    Rest.makeTask(123L, MultiLangString("Rest after dips"), MultiLangString()),
                    toTask(dipsExercise()),
                )
            ),
            accessAttributes = AccessAttributes(
                plan = getPlan().id.tag,
                level = AccessLevel.Free
            ),
            lastModified = makeInstant(2021, 8, 15, 12, 3, 12)
        )
    }

    /**
     * Paid workout owned by testUser with an empty equipment list. The last task wraps
     * pullPushSuperset, so a superset appears as a task element next to plain exercises.
     */
    fun pushUpsWorkout(): Workout {
        return Workout(
            elementId = ElementId(tag = "push_ups", owner = testUser.id),
            name = MultiLangString("Push-Ups Workout"),
            level = Level.Beginner,
            categories = Categories(Category.Push),
            muscles = distinctListOf(Muscles.LowerChest, Muscles.Triceps, Muscles.Abs),
            equipment = distinctList(),
            media = pushUpsMedia(),
            description = MultiLangString("Push ups description"),
            content = WorkoutContent(
                main = listOf(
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
                plan = getPlan().id.tag,
                level = AccessLevel.Paid
            ),
            lastModified = makeInstant(2023, 11, 20, 12, 4, 0)
        )
    }

    /**
     * Superset of three tasks: pull-ups, a rest of 10, then dips. No id is passed, so toTask
     * builds its comments from whatever id the Superset constructor defaults to.
     */
    fun pullPushSuperset() = Superset(
        nameTr = MultiLangString("Pull-Push Superset"),
        description = MultiLangString("Pull-ups, Push-ups"),
        tasks = listOf(toTask(pullUpsExercise()),
            Rest.makeTask(10L, MultiLangString("Rest after push ups"), MultiLangString()),
            toTask(dipsExercise()))
    )

    /**
     * Returns three routines; puSbdPuRoutine is not included, so tests that need it must call it
     * directly.
     */
    fun getAllRoutines(): List<Routine> {
        return listOf(pushUpsRoutine(), dipsRoutine(), barRoutine())
    }

    /**
     * Routine of three single-round tasks, pull-ups, sbd and push-ups, with no rests and empty
     * categories; it is the only fixture here that uses sbdExercise.
     */
    fun puSbdPuRoutine(): Routine {
        return Routine(
            elementId = ElementId(tag = "pu_sbd_pu", owner = -1L),
            muscles = distinctListOf(Muscles.Abs, Muscles.Triceps),
            name = MultiLangString("PU-SBD-PU routine"),
            equipment = distinctListOf(Equipment.HighBar),
            description = MultiLangString("PU-SBD-PU routine description"),
            media = pullUpsMedia(),
            level = Level.NotSet,
            categories = Categories(),
            content = listOf(toTask(pullUpsExercise()), toTask(sbdExercise()), toTask(pushUpsExercise())),
            accessAttributes = AccessAttributes.empty(),
            lastModified = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * Routine with one push-ups task of three rounds, a rest of "60" and a Reps requirement of
     * "10". Its ElementId is built positionally from four values, so the first two fields are set
     * explicitly.
     */
    fun pushUpsRoutine(): Routine {
        return Routine(
            elementId = ElementId(101L, 201L, "push_ups_r", -1L),
            name = MultiLangString("Push ups routine"),
            muscles = distinctListOf(Muscles.Triceps, Muscles.UpperChest),
            equipment = distinctList(),
            media = pullUpsMedia(),
            description = MultiLangString("Push ups description"),
            level = Level.NotSet,
            categories = Categories(),
            content = listOf(
                toTask(
                    pushUpsExercise(),
                    rest = "60",
                    requirements = listOf(Requirement(MeasurementType.Reps, "10")),
                    rounds = 3
                )
            ),
            accessAttributes = AccessAttributes.empty(),
            lastModified = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * Same shape as pushUpsRoutine but with dips, and unlike it the access attributes are set to
     * Public visibility at Paid level instead of left empty.
     */
    fun dipsRoutine(): Routine {
        return Routine(
            elementId = ElementId(102L, 202L, "dips_r", -1L),
            name = MultiLangString("Dips routine"),
            muscles = distinctListOf(Muscles.Triceps, Muscles.Forearms),
            equipment = distinctListOf(Equipment.ParallelBars),
            media = dipsMedia(),
            description = MultiLangString("Dips description"),
            level = Level.NotSet,
            categories = Categories(Category.Dips),
            content = listOf(
                toTask(dipsExercise(),
                    rest = "60",
                    requirements = listOf(Requirement(MeasurementType.Reps, "10")),
                    rounds = 3)
            ),
            accessAttributes = AccessAttributes(
                visibility = Visibility.Public,
                level = AccessLevel.Paid
            ),
            lastModified = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * Routine owned by testUser with pull-ups and dips tasks of five rounds each and no rest
     * string; shortWorkout nests it, and it links to the plan through the literal tag "test_plan".
     */
    fun barRoutine(): Routine {
        return Routine(
            elementId = ElementId(tag = "combo_r", owner = testUser.id),
            name = MultiLangString("Bars routine"),
            muscles = distinctListOf(Muscles.Triceps, Muscles.Forearms, Muscles.Biceps),
            equipment = distinctListOf(Equipment.ParallelBars, Equipment.HighBar),
            media = dipsMedia(),
            description = MultiLangString("Dips description"),
            level = Level.NotSet,
            categories = Categories(Category.Dips),
            content = listOf(
                toTask(pullUpsExercise(), requirements = listOf(Requirement(MeasurementType.Reps, "10")), rounds = 5),
                toTask(dipsExercise(), requirements = listOf(Requirement(MeasurementType.Reps, "10")), rounds = 5)
            ),
            accessAttributes = AccessAttributes(
                plan = "test_plan",
                visibility = Visibility.Public,
                level = AccessLevel.Free
            ),
            lastModified = makeInstant(2022, 10, 15, 12, 0, 0)
        )
    }

    /**
     * Wraps any TrainingElement into a task. The comment is derived from the element, so an
     * element whose id.tag is "dips_test" gets the comment "Comment for dips_test". Rounds, rest
     * and restComment are bundled into a single Rounds value; with the defaults that is one round,
     * an empty rest string and an empty comment. Every task built here is atomic and gets a fresh
     * TaskContext.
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
            comment = MultiLangString("Comment for ${element.id.tag}"),
            atomic = true,
            context = TaskContext(),
            rounds = Rounds(rounds, rest, restComment)
        )

    /**
     * Returns three exercises; sbdExercise is not included.
     */
    fun allExercises(): List<Exercise> = listOf(pullUpsExercise(), dipsExercise(), pushUpsExercise())

    /**
     * Exercise whose ElementId is built from four positional values (1, 66, tag, owner -1). Its
     * metadata sets calories, time, maxReps and generator, so code that reads exercise metadata
     * has values to work with here.
     */
    fun pullUpsExercise(): Exercise = Exercise(
        elementId = ElementId(1L, 66L, "pull_ups_test", -1L),
        muscles = distinctListOf(Muscles.Abs, Muscles.Forearms),
        name = MultiLangString("Pull ups exercise test"),
        equipment = distinctListOf(Equipment.HighBar),
        media = pullUpsMedia(),
        level = DifficultyLevel.Medium.value,
        categories = Categories(Category.Pull),
        description = MultiLangString("Pull ups description"),
        lastModified = makeInstant(2022, 10, 15, 12, 0, 2),
        content = ExerciseContent(
            metadata = ExerciseMetadata(
                calories = 0.9f,
                time = 2f,
                maxReps = 50,
                generator = true,
            )
        ),
        accessAttributes = AccessAttributes(
            visibility = Visibility.Public
        )
    )

    /**
     * Exercise with empty media and default ExerciseContent, so it covers the case of an exercise
     * with neither media nor metadata.
     */
    fun sbdExercise(): Exercise = Exercise(
        elementId = ElementId(1L, 68L, "sbd_test", -1L),
        muscles = distinctListOf(Muscles.LowerChest, Muscles.Triceps),
        name = MultiLangString("SBD"),
        equipment = distinctListOf(Equipment.HighBar),
        media = Media.empty(),
        level = DifficultyLevel.Medium.value,
        categories = Categories(Category.Push),
        description = MultiLangString("SBD description"),
        lastModified = makeInstant(2022, 10, 15, 12, 0, 2),
        content = ExerciseContent(),
        accessAttributes = AccessAttributes(
            visibility = Visibility.Public
        )
    )

    /**
     * Easy exercise with owner -1; its ElementId sets only the first value, the tag and the owner.
     * Its metadata has a higher maxReps than pull-ups.
     */
    fun dipsExercise(): Exercise {
        return Exercise(
            elementId = ElementId(2L, tag = "dips_test", owner = -1L),
            muscles = distinctListOf(Muscles.AnteriorDeltoids, Muscles.Triceps),
            name = MultiLangString("Dips exercise test"),
            equipment = distinctListOf(Equipment.ParallelBars),
            media = dipsMedia(),
            description = MultiLangString("Dips description"),
            level = DifficultyLevel.Easy.value,
            categories = Categories(Category.Dips),
            lastModified = makeInstant(2022, 10, 1, 13, 0, 1),
            content = ExerciseContent(
                metadata = ExerciseMetadata(
                    calories = 0.7f,
                    time = 1.5f,
                    maxReps = 70,
                    generator = true
                )
            ),
            accessAttributes = AccessAttributes(
                visibility = Visibility.Public
            )
        )
    }

    /**
     * Hard exercise owned by testUser with no equipment and default content; it is the only
     * exercise in allExercises not owned by -1.
     */
    fun pushUpsExercise(): Exercise {
        return Exercise(
            elementId = ElementId(3L, tag = "push_ups_test", owner = testUser.id),
            muscles = distinctListOf(Muscles.UpperChest, Muscles.Triceps),
            name = MultiLangString("Push ups exercise"),
            equipment = distinctListOf(),
            media = pushUpsMedia(),
            description = MultiLangString("Push ups description"),
            level = DifficultyLevel.Hard.value,
            categories = Categories(Category.Push),
            lastModified = makeInstant(2021, 10, 5, 6, 0, 3),
            content = ExerciseContent(),
            accessAttributes = AccessAttributes(
                visibility = Visibility.Public
            )
        )
    }

    /**
     * Media tagged "pu"; getSession1's default workoutId reuses the same tag string.
     */
    fun pullUpsMedia() = Media(
        tag = "pu",
        video = "https://player.vimeo.com/video/863756676"
    )

    /**
     * Media tagged "dips" with its own video string.
     */
    fun dipsMedia() = Media(
        tag = "dips",
        video = "https://player.vimeo.com/video/863758956"
    )

    /**
     * Carries the tag "dips", the same as dipsMedia; only the video string differs between the
     * two.
     */
    fun pushUpsMedia() = Media(
        tag = "dips",
        video = "https://player.vimeo.com/video/863756451"
    )

    /**
     * Media tagged "squats"; no workout or exercise in this object uses it.
     */
    fun legsMedia() = Media(
        tag = "squats",
        video = "https://player.vimeo.com/video/863757783"
    )

    /**
     * Returns the five fixed users in this order, not sorted by id: the 888 user first, then the
     * two ids 101 and 102, then testUser and testUser2.
     */
    fun getAllUsers(): List<User> = listOf(testUser888, testUserAlice, testUserBob, testUser, testUser2)

    /**
     * Minimal exercise factory: the id argument fills both of the first two ElementId fields, so
     * simpleExercise("a", 5L, 1L) gives ElementId(5, 5, "a", 1). lastModified comes from
     * DateTimeUtils.nowUtc(), so repeated calls need not compare equal.
     */
    fun simpleExercise(tag: String, id: Long, owner: Long): Exercise {
        return Exercise(
            elementId = ElementId(id, id, tag, owner),
            name = MultiLangString("Exercise $tag"),
            level = DifficultyLevel.Easy.value,
            categories = Categories(),
            muscles = distinctListOf(),
            equipment = distinctListOf(),
            media = Media.empty(),
            description = MultiLangString("Exercise $tag description"),
            content = ExerciseContent(),
            accessAttributes = AccessAttributes(
                visibility = Visibility.Public
            ),
            lastModified = DateTimeUtils.nowUtc()
        )
    }

    /**
     * Minimal routine that passes only id, name, categories, empty ExerciseTasks and empty access
     * attributes, relying on Routine defaults for everything else, including lastModified.
     */
    fun simpleRoutine(tag: String, id: Long, owner: Long): Routine {
        return Routine(
            elementId = ElementId(id, id, tag, owner),
            name = MultiLangString("Routine $tag"),
            categories = Categories(),
            content = ExerciseTasks(),
            accessAttributes = AccessAttributes.empty()
        )
    }

    /**
     * Minimal workout with empty content and empty access attributes; lastModified comes from
     * DateTimeUtils.nowUtc() at call time, and the id fills both of the first two ElementId
     * fields.
     */
    fun simpleWorkout(tag: String, id: Long, owner: Long): Workout {
        return Workout(
            elementId = ElementId(id, id, tag, owner),
            name = MultiLangString("Workout $tag"),
            level = Level.Intermediate,
            categories = Categories(),
            muscles = distinctListOf(),
            equipment = distinctListOf(),
            media = Media.empty(),
            description = MultiLangString("Workout $tag description"),
            content = WorkoutContent(),
            accessAttributes = AccessAttributes.empty(),
            lastModified = DateTimeUtils.nowUtc()
        )
    }

    /**
     * Minimal plan with an empty PlanContent, so it has no schedule days; ids follow the same (id,
     * id, tag, owner) pattern as the other simple factories, and lastModified comes from
     * DateTimeUtils.nowUtc().
     */
    fun simplePlan(tag: String, id: Long, owner: Long): WorkoutPlan {
        return WorkoutPlan(
            elementId = ElementId(id, id, tag, owner),
            name = MultiLangString("Plan $tag"),
            level = Level.Intermediate,
            categories = Categories(),
            muscles = distinctListOf(),
            equipment = distinctListOf(),
            media = Media.empty(),
            description = MultiLangString("Plan $tag description"),
            content = PlanContent(),
            accessAttributes = AccessAttributes.empty(),
            lastModified = DateTimeUtils.nowUtc()
        )
    }
}
