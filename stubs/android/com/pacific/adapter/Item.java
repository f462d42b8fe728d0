// Stand-in for com.pacific.adapter's Item: one row, with its layout and how it fills a holder.
package com.pacific.adapter;

public interface Item<H extends ViewHolder> {
    int getLayout();

    void bind(H holder);
}
