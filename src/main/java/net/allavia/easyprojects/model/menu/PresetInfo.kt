/*
 * Pairs a flag for showing the kanban with its KanbanSettings. By default the flag is off and the
 * settings are a fresh KanbanSettings with projectId -1 and no statuses. Equality and hashing rely
 * on the content-based methods of KanbanSettings.
 */
package net.allavia.easyprojects.model.menu

import com.google.gson.annotations.SerializedName

data class PresetInfo (
    @SerializedName("ShowKanban") var showKanban: Boolean = false,
    @SerializedName("KanbanSettings") var kanbanSettings: KanbanSettings? = KanbanSettings()
) {

    // -------------------------------------- Methods ------------------------------------------- //

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PresetInfo) return false

        if (showKanban != other.showKanban) return false
        // The != check calls KanbanSettings.equals, so the status arrays are compared by content.
        if (kanbanSettings != other.kanbanSettings) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (showKanban) 1 else 0
        // Kotlin's hashCode on a null reference gives 0, so a null kanbanSettings with showKanban
        // true hashes to 31.
        result = 31 * result + kanbanSettings.hashCode()
        return result
    }

    override fun toString(): String {
        return "PresetInfo(showKanban=$showKanban, kanbanSettings=$kanbanSettings)"
    }
}
