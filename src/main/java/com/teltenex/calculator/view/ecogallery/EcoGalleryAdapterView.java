/*
 * Declares only the selection listener type that EcoGallery reports through; the type parameter
 * names the adapter kind.
 */
package com.teltenex.calculator.view.ecogallery;

import android.view.View;
import android.widget.Adapter;

/**
 * A view whose children come from an adapter and one of which is selected (EcoGallery).
 */
public interface EcoGalleryAdapterView<T extends Adapter> {

    interface OnItemSelectedListener {
        void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(EcoGalleryAdapterView<?> parent);
    }
}
