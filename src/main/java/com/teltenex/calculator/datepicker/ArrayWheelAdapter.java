/*
 * Wraps a generic array as wheel items. Each element is shown by its toString, and the longest
 * text sets how wide the wheel is measured.
 */
package com.teltenex.calculator.datepicker;

/**
 * Wheel items from an array, shown by their toString.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    private T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // An index out of range gives null, and WheelView skips null texts when drawing.
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // An empty array gives 0, which WheelView's width formula then treats as one character.
        int max = 0;
        for (T item : items) {
            max = Math.max(max, item.toString().length());
        }
        return max;
    }
}
