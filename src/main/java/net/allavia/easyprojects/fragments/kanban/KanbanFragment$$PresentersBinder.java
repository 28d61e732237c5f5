/*
 * Tells Moxy how to fill KanbanFragment's presenter field. getPresenterFields returns a single
 * field descriptor. Its providePresenter builds a new KanbanPresenter, and its bind assigns the
 * presenter the library hands back.
 */
package net.allavia.easyprojects.fragments.kanban;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

public class KanbanFragment$$PresentersBinder extends moxy.PresenterBinder<KanbanFragment> {

  @Override
  public List<PresenterField<? super KanbanFragment>> getPresenterFields() {
    List<PresenterField<? super KanbanFragment>> result = new ArrayList<>(1);
    result.add(new PresenterBinder());
    return result;
  }

  public class PresenterBinder extends PresenterField<KanbanFragment> {

    public PresenterBinder() {
      super("presenter", null, KanbanPresenter.class);
    }

    @Override
    public void bind(KanbanFragment target, MvpPresenter presenter) {
      // The cast is needed because bind receives the untyped MvpPresenter, while the target field
      // is declared as KanbanPresenter.
      target.presenter = (KanbanPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(KanbanFragment delegated) {
      return new KanbanPresenter();
    }
  }
}
