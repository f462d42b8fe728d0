// Stand-in for com.pacific.adapter's AbsAdapter: a ListView/GridView adapter of Items, rows recycled by layout.
package com.pacific.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AbsAdapter extends BaseAdapter {
    private final List<Item<?>> items = new ArrayList<>();
    private View.OnClickListener onClickListener;
    private ImageLoader imageLoader;

    public void add(Item<?> item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends Item<?>> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public Item<?> get(int position) {
        return items.get(position);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item<?> item = get(position);
        int layout = item.getLayout();
        Object tag = convertView == null ? null : convertView.getTag();
        ViewHolder holder = tag instanceof ViewHolder && ((ViewHolder) tag).layout == layout ? (ViewHolder) tag
                : new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), layout);
        holder.bind(item, onClickListener, imageLoader);
        return holder.itemView;
    }
}
