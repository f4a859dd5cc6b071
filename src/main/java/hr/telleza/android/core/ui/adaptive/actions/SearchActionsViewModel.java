/*
 * A view model that keeps the SearchData it was constructed with, a fresh SingleLiveEvent named
 * selector, and a query text callback. The callback is created last and receives a reference back
 * to this view model.
 */
package hr.telleza.android.core.ui.adaptive.actions;

import androidx.lifecycle.ViewModel;

import hr.telleza.services.ae.core.ui.android.model.SearchData;

import app.binding.toggle.SingleLiveEvent;

import kotlin.jvm.functions.Function1;

public final class SearchActionsViewModel extends ViewModel {
    public final SearchData searchData;
    public final SingleLiveEvent selector;
    public final Function1 queryTextListener;

    public SearchActionsViewModel(SearchData searchData) {
        this.searchData = searchData;
        selector = new SingleLiveEvent();
        queryTextListener = new EmitQueryTextCallback(this);
    }
}
