/*
 * Holds the project id and status ids from JSON. equals, hashCode and toString are overridden
 * because the data-class versions would compare and print the LongArray by reference instead of by
 * content.
 */
package net.allavia.easyprojects.model.menu

import com.google.gson.annotations.SerializedName

data class KanbanSettings(
    @SerializedName("ProjectId") var projectId: Long? = -1,
    @SerializedName ("StatusIds") var statusIds: LongArray? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as KanbanSettings

        if (projectId != other.projectId) return false
        // Two null arrays count as equal, but a null and a non-null array do not.
        if (statusIds != null) {
            if (other.statusIds == null) return false
            if (!statusIds!!.contentEquals(other.statusIds!!)) return false
        } else if (other.statusIds != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = projectId?.hashCode() ?: 0
        // For example, a null projectId with null statusIds hashes to 31 * 0 + 0 = 0.
        result = 31 * result + (statusIds?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // contentToString prints the array elements, or "null" when the array is null.
        return "KanbanSettings(projectId=$projectId, statusIds=${statusIds.contentToString()})"
    }

}
