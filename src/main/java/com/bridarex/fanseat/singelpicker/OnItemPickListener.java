package com.bridarex.fanseat.singelpicker;

/**
 * Told which item was picked when the picker is confirmed.
 */
public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
