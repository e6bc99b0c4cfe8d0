/*
 * Gives each position a name and a weight of at least one, plus the item count.
 */
package com.teltenex.calculator.adapter;

import android.support.annotation.IntRange;

public interface ItemProvider {
    String getName(int position);

    @IntRange(from = 1)
    int getWeight(int position);

    int getSize();
}
