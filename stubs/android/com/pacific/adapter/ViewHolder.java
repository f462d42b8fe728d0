// Stand-in for com.pacific.adapter's ViewHolder: one row view, its item and the adapter's listeners.
package com.pacific.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder implements AdapterUtil.Holder<Object> {
    final int layout;
    private final DefaultBinding binding;
    private Item<?> item;
    private View.OnClickListener onClickListener;
    private ImageLoader imageLoader;

    ViewHolder(View itemView, int layout) {
        super(itemView);
        this.layout = layout;
        binding = new DefaultBinding(itemView);
        itemView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    void bind(Item<?> item, View.OnClickListener onClickListener, ImageLoader imageLoader) {
        this.item = item;
        this.onClickListener = onClickListener;
        this.imageLoader = imageLoader;
        ((Item<ViewHolder>) item).bind(this);
    }

    @SuppressWarnings("unchecked")
    public <B extends DefaultBinding> B binding() {
        return (B) binding;
    }

    @Override
    public Object getItem() {
        return item;
    }

    public void attachOnClickListener(int id) {
        if (onClickListener != null) binding.findView(id).setOnClickListener(onClickListener);
    }

    public void attachImageLoader(int id) {
        if (imageLoader != null) imageLoader.load(binding.<ImageView>findView(id), this);
    }
}
