/*
 * Wraps a caller's list of FrameModel for a list widget and draws each item as an ImageView
 * showing that frame's thumbnail resource. A new view is 48dp square with a 4dp inset (size / 12).
 * A recycled view keeps the size and padding it was given, and only its image is replaced.
 */
package com.syrarex.girlfriend.photoeditor.Girl_Friend_Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syrarex.girlfriend.photoeditor.Girl_Friend_Model.FrameModel;

import java.util.ArrayList;

/**
 * The effect strip's adapter: one thumbnail per frame.
 */
public class Frame_Adapter extends BaseAdapter {

    private Context context;
    /**
     * The list passed to the constructor, kept by reference with no copy made here.
     */
    private ArrayList<FrameModel> frameList;

    public Frame_Adapter(Context context, ArrayList<FrameModel> frameList) {
        this.context = context;
        this.frameList = frameList;
    }

    @Override
    public int getCount() {
        return frameList.size();
    }

    @Override
    public Object getItem(int position) {
        return frameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names an item only while the list keeps its
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes that any recycled view was made by this method.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // 48dp in pixels: at density 2.0 this is 96 px, and the padding below is 8 px.
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            imageView.setPadding(size / 12, size / 12, size / 12, size / 12);
        }
        imageView.setImageResource(frameList.get(position).getThumbId());
        return imageView;
    }
}
