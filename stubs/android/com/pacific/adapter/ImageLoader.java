// Stand-in for com.pacific.adapter's ImageLoader: fills a row's image view for its holder.
package com.pacific.adapter;

import android.widget.ImageView;

public interface ImageLoader {
    void load(ImageView imageView, ViewHolder holder);
}
