/*
 * Connects Moxy to the two presenter fields of AllActivitiesFragment. Each PresenterField names a
 * field, creates a new presenter in providePresenter and casts the bound instance into the
 * fragment in bind. getPresenterFields returns both binders, presenter first, then clickPresenter.
 */
package net.allavia.easyprojects.fragments.allActivities

import moxy.MvpPresenter
import moxy.presenter.PresenterField

import net.allavia.easyprojects.common.ClickPresenter

class `AllActivitiesFragment$$PresentersBinder` : moxy.PresenterBinder<AllActivitiesFragment>() {
    inner class PresenterBinder : PresenterField<AllActivitiesFragment>("presenter", null, AllActivitiesPresenter::class.java) {
        override fun bind(target: AllActivitiesFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as AllActivitiesPresenter
        }

        override fun providePresenter(target: AllActivitiesFragment): MvpPresenter<*> {
            // A new presenter is built with no arguments whenever Moxy asks for one.
            return AllActivitiesPresenter()
        }
    }

    inner class ClickPresenterBinder : PresenterField<AllActivitiesFragment>("clickPresenter", null, ClickPresenter::class.java) {
        override fun bind(target: AllActivitiesFragment, presenter: MvpPresenter<*>) {
            target.clickPresenter = presenter as ClickPresenter
        }

        override fun providePresenter(target: AllActivitiesFragment): MvpPresenter<*> {
            return ClickPresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<in AllActivitiesFragment>> {
        // The capacity of 2 matches the two binders added below.
        val presenters = ArrayList<PresenterField<in AllActivitiesFragment>>(2)
        presenters.add(PresenterBinder())
        presenters.add(ClickPresenterBinder())
        return presenters
    }
}
