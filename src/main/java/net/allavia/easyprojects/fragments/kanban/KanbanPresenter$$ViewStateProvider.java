/*
 * Supplies Moxy with a new KanbanView$$State whenever it needs a view state for KanbanPresenter.
 */
package net.allavia.easyprojects.fragments.kanban;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class KanbanPresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new KanbanView$$State();
	}
}
