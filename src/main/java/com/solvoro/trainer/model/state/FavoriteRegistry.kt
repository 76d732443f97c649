/*
 * Keeps the user's favorite elements per element type as a JSON list in its own settings store,
 * with an in-memory tag set per type for quick membership checks. All reads and writes go through
 * loadFavorites and saveFavorites, which refresh that tag cache as a side effect. Every public
 * method holds accessLock, and the private helpers rely on the caller holding it. setFavorite
 * reads the stored list, adds or removes the element, and writes it back only when membership
 * actually changes.
 */
package com.solvoro.trainer.model.state

import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementType
import kotlinx.serialization.builtins.ListSerializer

private const val FavoriteStateName = "true_trainer_favorite"

object FavoriteRegistry : StateBase(FavoriteStateName) {
    /**
     * Guards both the cache map and the read-modify-write sequence in setFavorite.
     */
    private val accessLock = Any()
    // Cached favorite tags per element type, refreshed on every load and save
    private val favoritesSet = mutableMapOf<ElementType, HashSet<String>>()

    /**
     * Matches by tag only, unlike FavoriteElement.isFavorite. If no type has stored favorites the
     * map stays empty, so each call reloads from storage.
     */
    fun isFavorite(element: ElementId, type: ElementType): Boolean {
        synchronized(accessLock) {
            if (favoritesSet.isEmpty()) {
                loadFavoritesSet()
            }
            return favoritesSet[type]?.contains(element.tag) ?: false
        }
    }

    fun init() {
        synchronized(accessLock) {
            loadFavoritesSet()
        }
    }

    /**
     * Reads storage rather than the cache, returning a fresh set the caller may change freely.
     */
    fun favoriteTags(type: ElementType): HashSet<String> {
        synchronized(accessLock) {
            return HashSet(loadFavorites(type).map { it.tag })
        }
    }

    fun getFavorites(type: ElementType): List<ElementId> {
        synchronized(accessLock) {
            return loadFavorites(type)
        }
    }

    /**
     * Adding an element already present or removing an absent one leaves storage untouched.
     */
    fun setFavorite(element: ElementId, type: ElementType, isFavorite: Boolean) {
        synchronized(accessLock) {
            val favorites = loadFavorites(type).toMutableList()
            if (isFavorite && !favorites.contains(element)) {
                favorites.add(element)
                saveFavorites(favorites, type)
            } else if (!isFavorite && favorites.contains(element)) {
                favorites.remove(element)
                saveFavorites(favorites, type)
            }
        }
    }

    private fun saveFavorites(elements: List<ElementId>, type: ElementType) {
        try {
            favoritesSet[type] = HashSet(elements.map { it.tag })
            val favorites = elements.map { FavoriteElement.convert(it, type) }
            val listSerializer = ListSerializer(FavoriteElement.serializer())
            val new = TtJson.liberal.encodeToString(listSerializer, favorites)
            // The enum constant name is the storage key, so renaming a constant loses that type's
            // saved favorites.
            putString(type.name, new)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called only to refresh the cache; the returned lists are discarded.
     */
    private fun loadFavoritesSet() {
        loadFavorites(ElementType.Workout)
        loadFavorites(ElementType.Routine)
        loadFavorites(ElementType.Exercise)
        loadFavorites(ElementType.Plan)
    }

    private fun loadFavorites(type: ElementType): List<ElementId> {
        // An empty string means nothing is stored for this type; the cache entry for it is left as
        // it was.
        val favoriteString = getString(type.name, "")
        if (favoriteString.isEmpty()) {
            return emptyList()
        }
        try {
            val stored = TtJson.liberal.decodeFromString(ListSerializer(FavoriteElement.serializer()), favoriteString)
            val favoriteElements = stored.map { it.toElementId() }
            favoritesSet[type] = HashSet(favoriteElements.map { it.tag })
            return favoriteElements
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }
    }
}
