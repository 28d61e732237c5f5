/*
 * Keeps a capped list of recently used preset ids, plus the last opened preset's id and name, in a
 * preferences store. Each list update reads the stored value, hands it with the new id and the cap
 * to the shared addNewIdToRecentList, and writes the result back. Reads parse the stored value
 * with getRecentIdsFromString. Except for clearing, the work is wrapped in RxJava Completable or
 * Single and runs only on subscription.
 */
package net.allavia.easyprojects.repository.recentPresets

import io.reactivex.Completable
import io.reactivex.Single
import net.allavia.easyprojects.model.Presets
import net.allavia.easyprojects.repository.SharedPreferencesRepository
import net.allavia.easyprojects.repository.common.RecentRepository
import net.allavia.easyprojects.repository.preferences.RecentPresetsPreferencesRepository

class RecentPresetsRepository(
    private val recentPresetsPreferencesRepository: RecentPresetsPreferencesRepository = SharedPreferencesRepository()
) : RecentRepository() {

    companion object {
        /**
         * The cap is also applied on read, so a stored value holding more ids still yields at most
         * five.
         */
        private const val COUNT_MAX_RECENT_PRESETS = 5
    }

    fun addPreset(presetId: Long): Completable {
        return Completable.fromAction {
            val recentPresetsIds =
                recentPresetsPreferencesRepository.getRecentPresets()
            val newRecentIds = addNewIdToRecentList(
                recentPresetsIds,
                presetId,
                COUNT_MAX_RECENT_PRESETS
            )
            recentPresetsPreferencesRepository.setRecentPresets(newRecentIds)
        }
    }

    fun getRecentPresetsId(): Single<LongArray> {
        return Single.fromCallable {
            recentPresetsPreferencesRepository.getRecentPresets()
        }.map {
            getRecentIdsFromString(it).take(COUNT_MAX_RECENT_PRESETS).toLongArray()
        }
    }

    fun clearRecentPresets() {
        recentPresetsPreferencesRepository.clearRecentPresets()
    }

    fun setLastOpenRecentPreset(recentView: Presets): Completable {
        return Completable.fromAction {
            recentPresetsPreferencesRepository.setPresetId(recentView.id.toInt())
            recentPresetsPreferencesRepository.setPresetName(recentView.name)
        }
    }

    fun getLastOpenRecentPresetId(): Single<Long> {
        return Single.fromCallable {
            recentPresetsPreferencesRepository.getPresetId()
        }
    }

    fun setRecentPresets(list: List<Presets>): Single<List<Presets>> {
        return Single.fromCallable {
            // The entry with id -1000 is kept at the head, followed by up to 4 other presets
            val recentCreateNew = list.firstOrNull { it.id == -1000L }
            val recentList = list.filter { it.id != -1000L }.take(4).toMutableList()
            // Without an entry with id -1000 the !! throws, and the Single fails. Seven presets
            // that include it give that entry plus the first four others, five in all.
            recentList.add(0, recentCreateNew!!)

            // Entries are fed in reverse, so the head entry is the last id passed on. Each pass
            // rereads the store to see the previous write.
            recentList.reversed().forEach {
                val recentIds =
                    recentPresetsPreferencesRepository.getRecentPresets()
                recentPresetsPreferencesRepository.setRecentPresets(
                    addNewIdToRecentList(recentIds, it.id, COUNT_MAX_RECENT_PRESETS)
                )
            }
            return@fromCallable recentList
        }
    }

}
