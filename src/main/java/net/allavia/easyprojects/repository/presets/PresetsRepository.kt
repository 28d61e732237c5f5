/*
 * Loads presets from the REST API, saves successful results through the DAO, and falls back to the
 * DAO's stored list when the call fails. Every list it builds gets Presets.AllActivitiesPreset
 * appended and is sorted by name, ignoring case, with CompareNamePresets. loadPresets fills
 * presetsCache, and searchPresets filters only that cache, so search finds nothing until
 * loadPresets has emitted. The id -1000 is handled locally as the all-activities preset in
 * getPreset and loadFilterPresetsLocal.
 */
package net.allavia.easyprojects.repository.presets

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Locale

import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.db.preset.PresetDao
import net.allavia.easyprojects.model.Presets
import net.allavia.easyprojects.model.menu.PresetInfo
import net.allavia.easyprojects.repository.common.BaseRepositoryModel
import net.allavia.easyprojects.rest.RestApi

/**
 * Presets Repository, used to do the requests for Presets and some local control.
 */

class PresetsRepository(
        private var presetDao: PresetDao = PresetDao(),
        private val api: RestApi = EPApplication.getInstance().restApiWithAuth
) {

    /**
     * Written only in loadPresets' map and read only by searchPresets; it stays empty until
     * loadPresets emits.
     */
    private var presetsCache: List<Presets> = listOf()

    fun loadPresets(): Observable<BaseRepositoryModel<List<Presets>>> {

        // Emits the DAO snapshot first, flagged as loading, then either the API list or the DAO
        // list paired with the error, and completes once the API call ends.
        return Observable.create<BaseRepositoryModel<List<Presets>>> { emitter ->

            // attempt instant load from DB
            emitter.onNext(BaseRepositoryModel(presetDao.getAll(), true))

            // hit API
            api
                    .presets
                    .doOnSuccess { presetDao.save(it) }
                    .doAfterTerminate { emitter.onComplete() }
                    .subscribe({ // map data remote API
                        // By this point the same list has already been saved through presetDao in
                        // doOnSuccess.
                        emitter.onNext(BaseRepositoryModel(it))
                    }, { ex ->
                        emitter.onNext(BaseRepositoryModel(presetDao.getAll(), error = ex))
                    })
        }.map {
            // sort in default way
            val all = if (it.data.isNullOrEmpty()) mutableListOf() else it.data!!.toMutableList()
            all.add(Presets.AllActivitiesPreset)
            all.sortWith(CompareNamePresets())

            // Each emission overwrites the cache, so the API result replaces the earlier DAO
            // snapshot.
            presetsCache = all
            BaseRepositoryModel(presetsCache, it.isLoading, it.error)
        }
    }

    /**
     * Emits once: the API list, or the DAO list on any error. The work runs on the IO scheduler
     * and the result is delivered on the main thread.
     */
    fun loadPresetsForMenu(): Single<List<Presets>> {

        return api
                .presets
                .doOnSuccess { presetDao.save(it) }
                .onErrorReturn {
                    // This also catches a failure thrown by presetDao.save in doOnSuccess, not
                    // only network errors.
                    return@onErrorReturn presetDao.getAll()
                }
                .map<List<Presets>> {
                    val all = it.toMutableList()
                    all.add(Presets.AllActivitiesPreset)
                    all.sortWith(CompareNamePresets())
                    return@map all
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    }

    fun getPreset(presetId: Long): Single<PresetInfo> {
        // Id -1000 never reaches the API; it resolves locally to PresetInfo(false).
        return if (presetId == -1000L) {
            Single.fromCallable {
                PresetInfo(false)
            }
        } else {
            api
                    .getPreset(presetId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }

    }

    /**
     * Keeps the order of the given ids, drops ids the DAO doesn't have and repeats duplicates; for
     * example, [5, -1000, 9] with 9 missing gives [preset 5, AllActivitiesPreset].
     */
    fun loadFilterPresetsLocal(recentPresetsId: LongArray): Single<List<Presets>> {
        return Single
                .fromCallable {

                    val allPresets = presetDao.getAll()
                    val selectedPresets = ArrayList<Presets>()

                    recentPresetsId
                            .forEach {
                                if (it != -1000L) {
                                    val temp = allPresets.find { preset -> preset.id == it }
                                    temp?.let {
                                        selectedPresets.add(it)
                                    }
                                } else {
                                    selectedPresets.add(Presets.AllActivitiesPreset)
                                }
                            }

                    selectedPresets.toList()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * Matches the lowercased name or the raw id text, so the query "12" also matches id 112; with
     * no subscribeOn, the filtering runs on the subscribing thread.
     */
    fun searchPresets(query: String): Single<List<Presets>> {
        return Single
                .just(presetsCache)
                .map {
                    it.filter {
                        it.name.toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault())) ||
                                it.id.toString().contains(query)
                    }
                }
                .onErrorReturn {
                    mutableListOf()
                }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Compares presets by name, ignoring case
     */
    inner class CompareNamePresets : Comparator<Presets> {

        override fun compare(p1: Presets, p2: Presets): Int {

            val case = true

            val firstValue = if (p1.name.isEmpty()) "" else p1.name
            val secondValue = if (p2.name.isEmpty()) "" else p2.name

            // The true flag is ignoreCase, so "apple" sorts before "Banana".
            return firstValue.compareTo(secondValue, case)
        }
    }

}
