/*
 * Callback for row touches: receives the touched item as Object, whether selection mode was on,
 * and the row position captured at bind time.
 */
package com.midenor.apps.adapter;

public interface onRecyclerViewItemClick {
    void onItemClick(Object object, boolean isLongClick, int position);
}
