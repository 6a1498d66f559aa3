/*
 * Provides the parcel callbacks that rebuild VerticalViewPager.SavedState. createFromParcel passes
 * the parcel and class loader to the SavedState constructor, and newArray creates a typed
 * SavedState array of the requested size.
 */
package com.ixdarix.knowchat.view;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

class SavedStateCreator
    implements ParcelableCompatCreatorCallbacks {

    SavedStateCreator() {
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        return createSavedState(in, loader);
    }

    public VerticalViewPager.SavedState createSavedState(Parcel in, ClassLoader loader) {
        return new VerticalViewPager.SavedState(in, loader);
    }

    @Override
    public Object[] newArray(int size) {
        return createSavedStateArray(size);
    }

    public VerticalViewPager.SavedState[] createSavedStateArray(int size) {
        return new VerticalViewPager.SavedState[size];
    }
}
