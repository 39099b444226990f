/*
 * Each time the screen is created, it empties the shared Utilities.IMAGEALLARY list and refills it
 * by scanning the editor's save folder on external storage. It then shows that same list in a grid
 * of 100dp square thumbnails loaded by Glide, or shows an empty-state label when the scan found
 * nothing. The grid's adapter wraps the shared list itself, so the grid shows whatever strings the
 * scan left there.
 */
package com.syrarex.girlfriend.photoeditor.Girl_Friend_Avtivity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.syrarex.girlfriend.photoeditor.Girl_Friend_Util.Utilities;
import com.syrarex.girlfriend.photoeditor.Girl_Friend_Util.Utility_Folder;
import com.syrarex.girlfriend.photoeditor.R;

import java.io.File;

/**
 * Home screen: a grid of the photos the editor has saved.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // listAllImages appends to the shared list, so it is emptied before each scan.
        Utilities.IMAGEALLARY.clear();
        Utilities.listAllImages(new File(Environment.getExternalStorageDirectory() + "/" + Utility_Folder.Edit_Folder_name));

        // Visibility is set once, straight after the scan, and is not updated later.
        findViewById(R.id.tv_empty).setVisibility(Utilities.IMAGEALLARY.isEmpty() ? View.VISIBLE : View.GONE);
        GridView gvPhotos = findViewById(R.id.gv_photos);
        // Resource id 0 is safe only because getView below is overridden and never inflates a
        // layout.
        gvPhotos.setAdapter(new ArrayAdapter<String>(this, 0, Utilities.IMAGEALLARY) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    // 100dp: at density 3.0 this is 300 px square. The params are AbsListView ones
                    // because GridView lays out its children with those.
                    int size = (int) (100 * getResources().getDisplayMetrics().density);
                    imageView = new ImageView(HomeActivity.this);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                }
                // Glide loads off the main thread; a new request on a reused view replaces that
                // view's earlier one.
                Glide.with(HomeActivity.this).load(getItem(position)).centerCrop().into(imageView);
                return imageView;
            }
        });
    }
}
