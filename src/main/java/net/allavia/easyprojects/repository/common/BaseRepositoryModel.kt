/*
 * Wraps a repository value with a loading flag and an optional error.
 */
package net.allavia.easyprojects.repository.common

data class BaseRepositoryModel<out T>(val data: T, val isLoading: Boolean = false, val error: Throwable? = null)
