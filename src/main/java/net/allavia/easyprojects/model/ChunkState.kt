/*
 * Defines Long state codes and a State annotation. With SOURCE retention, the annotation is
 * dropped at compile time.
 */
package net.allavia.easyprojects.model

import kotlin.annotation.AnnotationRetention

class ChunkState {
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class State

    companion object {
        const val IDLE = 1L
        const val NORMAL = 2L
        const val LOADING = 3L
        const val ERROR = 4L
    }
}
