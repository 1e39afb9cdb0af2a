/*
 * Click callback passing the clicked item of type T and its position.
 */
package com.bridarex.fanseat.citypicker.pull2refresh.callback;

public interface IOnItemClickListener<T> {
    void onItemClick(T item, int position);
}
