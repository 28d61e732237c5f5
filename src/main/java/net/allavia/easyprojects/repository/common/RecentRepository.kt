/*
 * Keeps a most-recent-first list of ids as a JSON array string. The caller stores the string, and
 * each new id is added at the front.
 */
package net.allavia.easyprojects.repository.common

import com.google.gson.Gson

abstract class RecentRepository {
    protected fun addNewIdToRecentList(recentString: String, newId: Long, maxRecentCount: Int): String {
        val recentIds = getRecentIdsFromString(recentString)
        val newArray = recentIds.toMutableList()
        if (recentIds.contains(newId)) {
            // An id that is already listed moves to the front, so it never appears twice.
            newArray.remove(newId)
        } else {
            if (recentIds.size >= maxRecentCount) {
                // At the limit, one entry is dropped before the insert. For example, with max 3,
                // [5,4,3] plus 9 becomes [5,4] and then [9,5,4].
                newArray.removeAt(maxRecentCount - 1)
            }
        }
        newArray.add(0, newId)
        return Gson().toJson(newArray.toLongArray())
    }

    protected fun getRecentIdsFromString(recentString: String): LongArray {
        return if (recentString.isEmpty()) LongArray(0) else Gson().fromJson(recentString, LongArray::class.java)
    }
}
