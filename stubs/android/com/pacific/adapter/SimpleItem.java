// Stand-in for com.pacific.adapter's SimpleItem: a row of an AbsAdapter.
package com.pacific.adapter;

public abstract class SimpleItem implements Item<ViewHolder> {
}
