/*
 * Gives a Gallery one ImageView for each drawable resource id in the array. Each cell is sized by
 * the widget type so that each background keeps its proportions. The same images are reused as the
 * gallery recycles views.
 */
package com.teltenex.calculator.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * The widget backgrounds of the configure screen's gallery, one image each. Type 1 is the 2x1
 * widget (wide and low), type 2 the 4x2 widget (twice as high).
 */
public class ThemeGalleryAdapter extends BaseAdapter {
    private int[] icons;
    private Context context;
    private int type;

    public ThemeGalleryAdapter(int[] icons, Context context, int type) {
        this.icons = icons;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id boxed as an Integer. A position outside the array throws.
        return icons[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView. Its size and image are reset
        // below every time, so a reused cell never keeps its earlier picture.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The width is always 160dp and the height is 40dp times type, so type 1 is 160x40dp and
        // type 2 is 160x80dp. These are scaled by density, so type 2 at density 2.0 is 320x160 px.
        imageView.setLayoutParams(new Gallery.LayoutParams((int) (160 * density), (int) (40 * type * density)));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(icons[position]);
        return imageView;
    }
}
