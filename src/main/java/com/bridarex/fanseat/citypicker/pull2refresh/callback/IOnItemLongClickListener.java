/*
 * Long-click callback for an item of type T at a position, returning a boolean.
 */
package com.bridarex.fanseat.citypicker.pull2refresh.callback;

public interface IOnItemLongClickListener<T> {
    boolean onItemLongClick(T item, int position);
}
