/*
 * Feeds a GridView with square cells built from parallel arrays of drawable ids and titles, and
 * the ids alone decide the item count. Each getView call builds a fresh cell instead of reusing
 * convertView, so every cell is sized anew from columnWidth.
 */
package com.wallpaper.shared.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WallpaperGridAdapter extends BaseAdapter {

    public Context context;
    public int[] images;
    /**
     * Read at the same positions as images, so it needs at least images.length entries.
     */
    public String[] titles;
    public int columnWidth;

    public WallpaperGridAdapter(Context context, int[] images, String[] titles, int columnWidth)
    {
        this.context = context;
        this.images = images;
        this.titles = titles;
        this.columnWidth = columnWidth;
    }

    @Override
    public int getCount()
    {
        return images.length;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the drawable id, boxed as an Integer.
        return images[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    // A square cell with the image and its title
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setLayoutParams(new GridView.LayoutParams(columnWidth, columnWidth));

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(images[position]);
        // Height 0 with weight 1 lets the image take whatever height the title leaves: with
        // columnWidth 300 the cell is 300 by 300, and the image gets 300 minus the title's height.
        cell.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        TextView title = new TextView(context);
        title.setText(titles[position]);
        cell.addView(title);
        return cell;
    }
}
