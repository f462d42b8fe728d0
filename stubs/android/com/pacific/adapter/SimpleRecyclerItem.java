// Stand-in for com.pacific.adapter's SimpleRecyclerItem: a row of a RecyclerAdapter.
package com.pacific.adapter;

public abstract class SimpleRecyclerItem implements Item<ViewHolder> {
}
