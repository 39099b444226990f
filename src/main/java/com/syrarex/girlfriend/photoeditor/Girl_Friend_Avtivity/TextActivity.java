/*
 * On done, it trims the typed text and rejects empty input with a toast while staying open.
 * Otherwise it draws the text in 32dp black anti-aliased type onto a bitmap sized tightly to it
 * and writes a PNG into the app's internal files folder. Only after a successful write does it set
 * an OK result with the file's absolute path, then it closes with a slide-back transition.
 */
package com.syrarex.girlfriend.photoeditor.Girl_Friend_Avtivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syrarex.girlfriend.photoeditor.Girl_Friend_Util.Constants;
import com.syrarex.girlfriend.photoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Text screen: renders the typed text onto a transparent PNG and returns its path under
 * Constants.text_path, for the editor to add as a sticker.
 */
public class TextActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        final EditText etText = findViewById(R.id.et_text);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed first, so input made only of spaces counts as empty.
                String text = etText.getText().toString().trim();
                if (text.length() == 0) {
                    Toast.makeText(TextActivity.this, "Please type some text", Toast.LENGTH_LONG).show();
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                // 32 times density is 32dp in pixels, for example 96 px at density 3.0.
                paint.setTextSize(32 * getResources().getDisplayMetrics().density);
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // Width is the text's advance, and height is descent minus ascent, since ascent is
                // negative. Both are rounded up so no pixel row or column is cut off. A newly
                // created ARGB_8888 bitmap is transparent until something is drawn on it.
                Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                        (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
                // drawText takes the baseline's y, so -ascent puts the top of the tallest glyph at
                // row 0.
                new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);

                // The millisecond timestamp gives each render its own file name; this code deletes
                // none of these files.
                File file = new File(getFilesDir(), "text_" + System.currentTimeMillis() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG keeps the alpha channel. The quality argument of 100 has no effect,
                    // because PNG is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    // If the write fails, the screen stays open and no result is set.
                    return;
                }
                // The path goes back under the Constants.text_path key.
                setResult(Activity.RESULT_OK, new Intent().putExtra(Constants.text_path, file.getAbsolutePath()));
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }
}
