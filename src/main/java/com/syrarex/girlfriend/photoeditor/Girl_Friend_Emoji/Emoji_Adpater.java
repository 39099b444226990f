/*
 * Shows one group of stickers in a grid and loads each item's emoji_path through the given image
 * loader. Items whose isSelected flag is set get an amber background. addAll swaps in a whole
 * group, and setSelected flags one item; both redraw the grid. The flags live on the Emoji_Object
 * instances, not in this adapter.
 */
package com.syrarex.girlfriend.photoeditor.Girl_Friend_Emoji;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The sticker dialogs' grid: shows one group of stickers at a time. The items are the caller's
 * own Emoji_Object instances, so a selection made here is read back from the caller's lists.
 */
public class Emoji_Adpater extends BaseAdapter {

    private Context context;
    private ImageLoader imageLoader;
    /**
     * Never null. It is cleared and refilled by addAll, and it starts empty, so the grid shows
     * nothing until the first call.
     */
    private ArrayList<Emoji_Object> emojiList = new ArrayList<>();

    public Emoji_Adpater(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    // Replaces the shown group with this one.
    public void addAll(ArrayList<Emoji_Object> list) {
        // Clearing first drops the previous group from the grid. Those items keep whatever
        // isSelected flags they had.
        emojiList.clear();
        emojiList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only sets a flag and clears none, so several items can be selected at once. The position
     * must fall within the group now shown.
     */
    public void setSelected(int position) {
        emojiList.get(position).isSelected = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return emojiList.size();
    }

    @Override
    public Object getItem(int position) {
        return emojiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // 64dp cells with an 8dp inset (size / 8).
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setPadding(size / 8, size / 8, size / 8, size / 8);
        }
        Emoji_Object emoji = emojiList.get(position);
        imageLoader.displayImage(emoji.emoji_path, imageView);
        // The background is set on every call, so a recycled view never keeps the highlight of the
        // item it showed before.
        imageView.setBackgroundColor(emoji.isSelected ? Color.parseColor("#FFC107") : Color.TRANSPARENT);
        return imageView;
    }
}
