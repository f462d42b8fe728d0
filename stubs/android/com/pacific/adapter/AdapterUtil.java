// Stand-in for com.pacific.adapter's AdapterUtil: finds a row's holder, or a view in a row.
package com.pacific.adapter;

import android.view.View;

public final class AdapterUtil {
    public interface Holder<T> {
        T getItem();
    }

    private AdapterUtil() {
    }

    /** The holder of the row that holds view (the row view itself or any view inside it). */
    public static ViewHolder getHolder(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            Object tag = ((View) v).getTag();
            if (tag instanceof ViewHolder) return (ViewHolder) tag;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> V findView(View view, int id) {
        return (V) view.findViewById(id);
    }
}
