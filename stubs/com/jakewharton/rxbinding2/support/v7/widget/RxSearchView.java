// Stand-in for com.jakewharton.rxbinding2.support.v7.widget.RxSearchView (rxbinding-appcompat-v7),
// whose served build works only on the support-library SearchView. This one takes the androidx
// SearchView.
package com.jakewharton.rxbinding2.support.v7.widget;

import androidx.appcompat.widget.SearchView;

import com.jakewharton.rxbinding2.InitialValueObservable;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class RxSearchView {

    private RxSearchView() {}

    /**
     * Emits the current query on subscription, then the query after each change. The view's
     * OnQueryTextListener is taken while subscribed and cleared on dispose.
     */
    public static InitialValueObservable<CharSequence> queryTextChanges(SearchView view) {
        return new InitialValueObservable<CharSequence>() {
            @Override
            protected void subscribeListener(Observer<? super CharSequence> observer) {
                Listener listener = new Listener(view, observer);
                observer.onSubscribe(listener);
                view.setOnQueryTextListener(listener);
            }

            @Override
            protected CharSequence getInitialValue() {
                return view.getQuery();
            }
        };
    }

    private static final class Listener extends MainThreadDisposable
            implements SearchView.OnQueryTextListener {

        private final SearchView view;
        private final Observer<? super CharSequence> observer;

        Listener(SearchView view, Observer<? super CharSequence> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            if (!isDisposed()) {
                observer.onNext(newText);
                return true;
            }
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        protected void onDispose() {
            view.setOnQueryTextListener(null);
        }
    }
}
