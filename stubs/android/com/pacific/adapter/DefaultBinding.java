// Stand-in for com.pacific.adapter's DefaultBinding: setters on the views of one row.
package com.pacific.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class DefaultBinding {
    private final View view;

    DefaultBinding(View view) {
        this.view = view;
    }

    public Context context() {
        return view.getContext();
    }

    public <V extends View> V findView(int id) {
        return AdapterUtil.findView(view, id);
    }

    public void setText(int id, CharSequence text) {
        this.<TextView>findView(id).setText(text);
    }

    public void setTextColor(int id, int color) {
        this.<TextView>findView(id).setTextColor(color);
    }

    public void setVisible(int id, int visibility) {
        findView(id).setVisibility(visibility);
    }

    public void setBackgroundRes(int id, int resId) {
        findView(id).setBackgroundResource(resId);
    }
}
