package com.velsaren.widget.wheel.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Wheel adapter
 */
public abstract class WheelAdapter {
    // Observers
    private List<DataSetObserver> dataSetObservers;

    /**
     * Returns count of wheel items
     * @return the count of wheel items
     */
    public abstract int getItemsCount();

    /**
     * Returns a wheel item at specified index
     * @param index the item index
     * @param cachedView the cached view
     * @param parent the parent ViewGroup
     * @return the wheel item view or null
     */
    public abstract View getView(int index, View cachedView, ViewGroup parent);

    /**
     * The default supplies no view for empty slots; subclasses override this to provide one.
     */
    public View getEmptyView(View cachedView, ViewGroup parent) {
        return null;
    }

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the observer to be registered
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        // The observer list is created on first registration, so an adapter with no observers
        // holds no list.
        if (dataSetObservers == null) {
            dataSetObservers = new LinkedList<DataSetObserver>();
        }
        // Duplicates are kept. An observer added twice needs two unregister calls.
        dataSetObservers.add(observer);
    }

    /**
     * Unregister an observer that is called when changes happen to the data used by this adapter.
     * @param observer the obsrrver to be unregistered
     */
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Unregistering before any registration does nothing.
        if (dataSetObservers != null) {
            dataSetObservers.remove(observer);
        }
    }
}
