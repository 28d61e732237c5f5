/*
 * Declares storage for a selected preset's id and name plus a recent-presets string that can be
 * replaced or cleared.
 */
package net.allavia.easyprojects.repository.preferences

interface RecentPresetsPreferencesRepository {

    fun setPresetId(id: Int)
    fun getPresetId(): Long
    fun setPresetName(name: String)
    fun setRecentPresets(presets: String): Boolean
    fun getRecentPresets(): String
    fun clearRecentPresets()

}
