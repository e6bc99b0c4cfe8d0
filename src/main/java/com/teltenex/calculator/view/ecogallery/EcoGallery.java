/*
 * Adapts the platform Gallery to the EcoGalleryAdapterView listener type by wrapping the listener
 * given to it.
 */
package com.teltenex.calculator.view.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * A horizontal gallery that centres the selected item; the platform Gallery does the layout,
 * scrolling and selection, and this reports the selection as an EcoGalleryAdapterView.
 */
public class EcoGallery extends Gallery implements EcoGalleryAdapterView<SpinnerAdapter> {

    /**
     * Only the constructor that takes attributes is provided.
     */
    public EcoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(final EcoGalleryAdapterView.OnItemSelectedListener listener) {
        // Each call replaces the platform listener. The wrapper passes this gallery, not the
        // platform parent, as the parent argument.
        super.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(EcoGallery.this, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(EcoGallery.this);
            }
        });
    }
}
