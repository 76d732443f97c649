/*
 * Holds the access settings of a training element. The factories give fixed defaults, and
 * inheritFromElement derives a copy's attributes from a source element and the acting user.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.access.AccessMode
import com.solvoro.trainer.model.workout.Visibility

data class AccessAttributes(
    val plan: String = "",
    val visibility: Visibility = Visibility.Undefined,
    val level: AccessLevel = AccessLevel.Free,
    val origin: String? = null,
    var access: AccessMode = AccessMode.NONE
) {
    companion object {
        /**
         * Differs from undefined() only in visibility, which is Private instead of Undefined.
         */
        fun empty(): AccessAttributes {
            return AccessAttributes("", Visibility.Private, AccessLevel.Free, null, AccessMode.NONE)
        }

        fun undefined(): AccessAttributes {
            return AccessAttributes("", Visibility.Undefined, AccessLevel.Free, null, AccessMode.NONE)
        }

        fun inheritFromElement(user: User, element: ElementInfo, desiredVisibility: Visibility): AccessAttributes {
            // An existing non-empty origin is kept; otherwise the origin becomes the source
            // element's tag when the user does not own it, or null for the user's own element.
            val origin = if(element.accessAttributes.origin.isNullOrEmpty()) { if(!element.ownedByUser(user.id)) element.id.tag else null } else element.accessAttributes.origin
            // Only a copy with no origin, such as one of the user's own element, takes the desired
            // visibility; copying another user's element keeps that element's visibility.
            val visibility = if (origin.isNullOrEmpty()) desiredVisibility else element.accessAttributes.visibility
            // The plan is not carried over and takes its default, while level and access are
            // copied from the source element.
            return AccessAttributes(visibility = visibility, level = element.accessAttributes.level, origin = if(origin.isNullOrEmpty()) null else origin, access = element.accessAttributes.access)
        }
    }
}
