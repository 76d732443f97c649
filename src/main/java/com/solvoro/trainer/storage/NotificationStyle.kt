/*
 * Names the two notification styles that the persistent settings can hold.
 */
package com.solvoro.trainer.storage

enum class NotificationStyle { Style1, Style2 }
