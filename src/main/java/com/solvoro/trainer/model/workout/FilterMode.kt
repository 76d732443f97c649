package com.solvoro.trainer.model.workout

/**
 * Chooses how an element's option list is compared with the user's selected options.
 */
enum class FilterMode {
    HasAllOptions, // all options matching
    HasAtLeastOneOption, //at least one option matching
    HasOptionsOnlyFromProvided, //all elements options are from the provided list
    Strict, // provided list == elements options
}
