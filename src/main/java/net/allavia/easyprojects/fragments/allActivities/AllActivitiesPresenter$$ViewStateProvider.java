/*
 * Supplies Moxy with the view state for the all-activities presenter, creating a new
 * AllTasksViewState on each call.
 */
package net.allavia.easyprojects.fragments.allActivities;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

  public class AllActivitiesPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
      return new AllTasksViewState();
    }
  }
