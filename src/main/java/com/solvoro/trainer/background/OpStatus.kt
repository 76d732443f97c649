/*
 * Task states reported to clients; Done and Error end a task.
 */
package com.solvoro.trainer.background

enum class OpStatus(){
    Running,
    Done,
    Progress,
    Error;

    fun isNotRunning(): Boolean {
        return this == Done || this == Error
    }
}
