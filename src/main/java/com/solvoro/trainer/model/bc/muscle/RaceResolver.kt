/*
 * Maps a race string to a Race by exact comparison with the provider's strings, checked in
 * declaration order so the first match wins. Input that matches none of them yields White.
 */
package com.solvoro.trainer.model.bc.muscle

class RaceResolver {

    fun getRaceByString(race: String, stringProvider: IRaceStringProvider): Race {

        if (race == stringProvider.asian) return Race.Asian

        if (race == stringProvider.africanAmerican) return Race.AfricanAmerican

        if (race == stringProvider.white) return Race.White

        if (race == stringProvider.latinAmerican) return Race.LatinAmerican

        return Race.White
    }
}
