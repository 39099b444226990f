/*
 * Runs the photo editing screen. On start it asks for storage read access and opens the gallery
 * picker, and Glide draws the picked or captured image into ivImg. The user can lay one of eleven
 * overlay frames over the photo, with opacity set by a seek bar. Stickers come from three asset
 * folders through two grid dialogs, and rendered text comes back from TextActivity; each becomes a
 * StickerView in mContentRootView, and mCurrentView holds the one in edit mode. Saving shows an
 * interstitial, then captures mainFrm, trims its transparent margins, writes a JPEG to external
 * storage and moves on to SharedActivity.
 */
package com.syrarex.girlfriend.photoeditor.Girl_Friend_Avtivity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.syrarex.girlfriend.photoeditor.Girl_Friend_Adapter.Frame_Adapter;
import com.syrarex.girlfriend.photoeditor.Girl_Friend_Emoji.Emoji_Adpater;
import com.syrarex.girlfriend.photoeditor.Girl_Friend_Emoji.Emoji_Object;
import com.syrarex.girlfriend.photoeditor.Girl_Friend_Model.FrameModel;
import com.syrarex.girlfriend.photoeditor.Girl_Friend_MyTouch.MultiTouchListener;
import com.syrarex.girlfriend.photoeditor.Girl_Friend_MyTouch.MyTouchListener;
import com.syrarex.girlfriend.photoeditor.Girl_Friend_MyTouch.TMultiTouchListener;
import com.syrarex.girlfriend.photoeditor.Girl_Friend_Sticker.StickerView;
import com.syrarex.girlfriend.photoeditor.Girl_Friend_Util.Constants;
import com.syrarex.girlfriend.photoeditor.Girl_Friend_Util.HorizontalListView;
import com.syrarex.girlfriend.photoeditor.Girl_Friend_Util.Utility_Folder;
import com.syrarex.girlfriend.photoeditor.MaterialProgressView.MaterialProgressDialog;
import com.syrarex.girlfriend.photoeditor.R;
import com.syrarex.girlfriend.photoeditor.ads.BannerUtilities;
import com.syrarex.girlfriend.photoeditor.ads.InterstitialUtilities;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so the lock, save, camera, text box, sticker and celebrity
 * buttons all go through onClick(View), which switches on the view id.
 */
public class EditingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: RE_CAMERA
     * for the capture intent and RE_GALLERY for the image picker.
     */
    private static final int RE_CAMERA = 1;
    private static final int RE_GALLERY = 2;
    public static Button btn_gallery;
    public static Button btn_camera;
    public static View m_view;
    public static TextView txt_title;
    public static LayoutInflater m_inflater;
    /**
     * Request code handled in onActivityResult, where a RESULT_OK reply whose extras carry ToHome
     * set to true also finishes this activity.
     */
    private static final int FINAL_SAVE = 20;
    /**
     * Current overlay opacity in ImageView.setAlpha(int) units, from 0 (invisible) to 255
     * (opaque), copied from seekOverlay.
     */
    int alpha;
    /**
     * True while the effect panel is hidden, so the next tap on iv_effect shows it; each tap flips
     * the value.
     */
    private Boolean flagForEffect = true;
    RelativeLayout mContentRootView;
    private LinearLayout effects_hor;
    private HorizontalListView grid_Effect;
    private ArrayList<String> filters_res = new ArrayList<>();
    private Bundle bundle;
    private ImageView ivImg;
    private ImageView iv_Back_Save;
    private ImageView ivFrm;
    private ImageView ivSave;
    private LinearLayout ll_Select_Theme;
    private ImageView iv_camera;
    private ImageView iv_textbox;
    private ImageView iv_sticker;
    private String mCurrentPhotoPath;
    private ImageView ioverlay;
    private SeekBar seekOverlay;
    private  RewardedVideoAd mRewardedVideoAd;
    /**
     * True while the photo is locked, meaning ivImg has no touch listener and can't be dragged or
     * scaled.
     */
    boolean lock_Status = false;
    private int lock = 0;
    private  boolean frameSelected;

    /**
     * Filled by setArraylistForFrame with eleven entries; list positions match the positions the
     * strip passes to onItemClick.
     */
    ArrayList<FrameModel> frameList;
    private Frame_Adapter frameAdapter;

    ImageView img_lock;
    private ImageView iv_girl;
    private Dialog stickerDialog;

    /**
     * Because it is static, it still holds the last saved capture after this activity finishes.
     */
    public static Bitmap finalEditedBitmapImage;
      public static String _url;
    private boolean isAlreadySave;
    /**
     * Shared by the storage-read request (gallery) and the storage-write request (save);
     * onRequestPermissionsResult tells them apart by permissions[0].
     */
    private static final int MY_REQUEST_CODE = 5;

    ImageLoader imageLoader;
    private Emoji_Adpater emojiAdpater;
    private ImageView ivOverlay;
    private ImageView ivWater;
    private RelativeLayout mainFrm;
    private ImageView ivTheme;


    /**
     * Request code for the combined camera and write request made by checkAndRequestPermissions; a
     * full grant opens the camera.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 4;
    /**
     * Gates saving; it is set only after a camera or gallery image has been handed to
     * SetImageView.
     */
    private Boolean isImgSelected = false;

    /**
     * Callback given to TMultiTouchListener when the photo is unlocked. A finger going down on the
     * photo counts as an edit and takes edit mode away from the current sticker. The MOVE and UP
     * cases add nothing.
     */
    MyTouchListener myTouchListener = new MyTouchListener() {
        @Override
        public void callback(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isEditChange = true;
                resetFocousofStiker();
            }
            int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN: {


                    break;
                }

                case MotionEvent.ACTION_MOVE: {


                    break;
                }
                case MotionEvent.ACTION_UP: {


                }
            }
        }
    };

    /**
     * emoji1 holds the Celebrity assets, emoji2 the sticker_1 assets and emoji3 the sticker_2
     * assets, all filled by loadEmoji; each getSelection call rebuilds emoji_selection.
     */
    ArrayList<Emoji_Object> emoji1 = new ArrayList<>();
    ArrayList<Emoji_Object> emoji2 = new ArrayList<>();
    ArrayList<Emoji_Object> emoji3 = new ArrayList<>();
    ArrayList<Emoji_Object> emoji_selection = new ArrayList<>();

    /**
     * The sticker currently in edit mode, or null until the first sticker is added.
     */
    private StickerView mCurrentView;
    MaterialProgressDialog materialProgressDialog;
    /**
     * Marks that the user has touched the photo or added or edited a sticker.
     */
    boolean isEditChange = false;
    /**
     * Every StickerView now on screen, in the order added; a sticker's delete action removes its
     * entry.
     */
    private ArrayList<View> mViews = new ArrayList<>();

    /**
     * Loads a banner into adContainer. If read access is already held, it opens the gallery at
     * once; otherwise it asks for access under MY_REQUEST_CODE, and the grant path opens the
     * gallery. Below API 23 the gallery opens directly. The picker result can only arrive after
     * onCreate returns, so bindView, the image loader and the emoji load below are all in place by
     * then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LinearLayout bannerContainer = findViewById(R.id.adContainer);
        // Clearing first leaves exactly one banner in the container.
        bannerContainer.removeAllViews();
        View adView = BannerUtilities.getInstance().loadBanner(EditingActivity.this);
        bannerContainer.addView(adView);




        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openGallery();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
            }
        } else {
            openGallery();
        }
        bindView();
        initImageLoader();
        loadEmoji();
    }public boolean isOnline() {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Looks up the views and wires their listeners; it must run before any click or activity
     * result uses these fields.
     */
    private void bindView() {
        ll_Select_Theme = findViewById(R.id.ll_Select_Theme);
        ioverlay = findViewById(R.id.overlay);
        seekOverlay = findViewById(R.id.seekOverlay);

        effects_hor = findViewById(R.id.effects_hor);
        ImageView iv_effect = findViewById(R.id.iv_effect);
        setEffectList();

        // Shows or hides the frame strip and the opacity bar together; flagForEffect decides the
        // direction, then flips. Both branches also drop sticker edit mode.
        iv_effect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flagForEffect) {
                    effects_hor.setVisibility(View.VISIBLE);
                    seekOverlay.setVisibility(View.VISIBLE);
                    resetFocousofStiker();


                } else {
                    effects_hor.setVisibility(View.GONE);
                    seekOverlay.setVisibility(View.GONE);
                    resetFocousofStiker();
                }
                flagForEffect = !flagForEffect;
            }
        });

        img_lock = findViewById(R.id.img_lock);
        img_lock.setOnClickListener(this);


        iv_camera = findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(this);


        iv_textbox = findViewById(R.id.iv_textbox);
        iv_textbox.setOnClickListener(this);

        iv_sticker = findViewById(R.id.iv_sticker);
        iv_sticker.setOnClickListener(this);

        iv_girl = findViewById(R.id.iv_celebrity);
        // The celebrity button uses a generic icon-and-label layout, so its image and its text are
        // set here.
        iv_girl.setImageResource(R.drawable.celebrity);
        ((TextView) findViewById(R.id.text)).setText("Celebrity");
        iv_girl.setOnClickListener(this);

        mainFrm = findViewById(R.id.main2_frm);
        // Returning false leaves the touch unconsumed, so mainFrm's normal handling still runs
        // after sticker focus is dropped.
        mainFrm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                resetFocousofStiker();
                return false;
            }
        });


        iv_Back_Save = findViewById(R.id.ivBack);
        iv_Back_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ivImg = findViewById(R.id.iv_img);
        // The setOnClickListener call further down replaces this listener, so a click on the photo
        // only drops sticker focus and never reaches onClick(View).
        ivImg.setOnClickListener(this);
        // The photo starts unlocked. This MultiTouchListener is replaced by the lock toggle's
        // handler on the first tap of the lock icon.
        ivImg.setOnTouchListener(new MultiTouchListener());

        ivFrm = findViewById(R.id.iv_frm);
        // The frame image has its own MultiTouchListener; the lock toggle changes only ivImg's
        // listener and never this one.
        ivFrm.setOnTouchListener(new MultiTouchListener());
        ivFrm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFocousofStiker();
            }
        });
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFocousofStiker();

            }
        });
        ivSave = findViewById(R.id.iv_Save);
        ivSave.setOnClickListener(this);

        // pf_home finds the same ivBack view as iv_Back_Save, so this listener replaces the one
        // above. A tap on the back icon opens HomeActivity rather than calling onBackPressed.
        ImageView pf_home = findViewById(R.id.ivBack);
        pf_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditingActivity.this, HomeActivity.class);
                 startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });


        mContentRootView = findViewById(R.id.img_sticker_edit);
        // Stickers are added to this container later; it starts empty.
        mContentRootView.removeAllViews();



    }

    /**
     * Fills frameList and binds it to the horizontal strip. Picking an item puts that entry's
     * full-size drawable on ioverlay, stretched with FIT_XY. initShapeAlphaEffect then resets the
     * opacity to 127, so each new pick discards the opacity the user had set. The strip stays
     * visible after a pick.
     */
    private void setEffectList() {


            setArraylistForFrame();
            grid_Effect = findViewById(R.id.grid_Effect);
            frameAdapter = new Frame_Adapter(EditingActivity.this, frameList);
            grid_Effect.setAdapter(frameAdapter);
            grid_Effect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    frameSelected = true;
                       int frmId = frameList.get(position).getFrmId();
                       ioverlay.setImageDrawable(getResources().getDrawable(frmId));
                       ioverlay.setScaleType(ImageView.ScaleType.FIT_XY);
                       initShapeAlphaEffect();
                       frameSelected = true;
                    if (frameSelected) {
                        grid_Effect.setVisibility(View.VISIBLE);

                    } else {
                        grid_Effect.setVisibility(View.VISIBLE);
                    }
                }


        });
    }

    /**
     * Builds eleven pairs, e0 to e10. Each pair holds a thumbnail for the strip and the full frame
     * drawable that getFrmId returns. List index equals frame number, so position 3 gives e3.
     */
    private void setArraylistForFrame() {
        frameList = new ArrayList<>();
        frameList.add(new FrameModel(R.drawable.e0_thumb, R.drawable.e0));
        frameList.add(new FrameModel(R.drawable.e1_thumb, R.drawable.e1));
        frameList.add(new FrameModel(R.drawable.e2_thumb, R.drawable.e2));
        frameList.add(new FrameModel(R.drawable.e3_thumb, R.drawable.e3));
        frameList.add(new FrameModel(R.drawable.e4_thumb, R.drawable.e4));
        frameList.add(new FrameModel(R.drawable.e5_thumb, R.drawable.e5));
        frameList.add(new FrameModel(R.drawable.e6_thumb, R.drawable.e6));
        frameList.add(new FrameModel(R.drawable.e7_thumb, R.drawable.e7));
        frameList.add(new FrameModel(R.drawable.e8_thumb, R.drawable.e8));
        frameList.add(new FrameModel(R.drawable.e9_thumb, R.drawable.e9));
        frameList.add(new FrameModel(R.drawable.e10_thumb, R.drawable.e10));

    }


    // Resets the overlay opacity to half and lets the seek bar change it
    private void initShapeAlphaEffect() {
        // ImageView.setAlpha(int) takes 0 to 255, so the bar covers that range in steps of one per
        // key press. 127 is just under half, about 50% opacity; a progress of 64 makes the overlay
        // about a quarter opaque.
        seekOverlay.setMax(255);
        seekOverlay.setKeyProgressIncrement(1);
        seekOverlay.setProgress(127);
        alpha = seekOverlay.getProgress();
        ioverlay.setAlpha(alpha);
        // Each call installs a new listener in place of the previous one. Every progress change,
        // whether from touch or from code, is applied to the overlay at once.
        seekOverlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                alpha = seekOverlay.getProgress();
                ioverlay.setAlpha(alpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Removes any cached copy of the file from the loader's memory and disk caches, then reloads
     * it. The progress dialog opens when the load starts and closes on any outcome. The bitmap it
     * gets back isn't placed in a view; the picture on screen comes from SetImageView.
     */
    private void displayImage(String uri) {

        MemoryCacheUtils.removeFromCache("file://" + uri, imageLoader.getMemoryCache());
        DiskCacheUtils.removeFromCache("file://" + uri, imageLoader.getDiskCache());

        imageLoader.loadImage("file://" + uri, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                setProgress(true);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                setProgress(false);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                setProgress(false);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                setProgress(false);
            }
        });
    }


    /**
     * Refills filters_res with the 21 names filter_0 through filter_20. It clears the list first,
     * so repeated calls don't duplicate entries.
     */
    private void addFilters() {
        filters_res.clear();
        for (int i = 0; i < 21; i++) {
            filters_res.add("filter_" + i);
        }

    }

    /**
     * Takes edit mode away from the active sticker but leaves mCurrentView pointing at it; with no
     * sticker yet it does nothing.
     */
    public void resetFocousofStiker() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }

    /**
     * Dispatches the toolbar buttons by view id. The sticker, celebrity and text-box buttons first
     * hide the frame strip and opacity bar and drop sticker edit mode, then open their dialog or
     * activity.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_lock:
                // Unlocking installs a TMultiTouchListener carrying myTouchListener, so touches on
                // the photo also clear sticker focus. Locking removes the touch listener entirely,
                // which fixes the photo in place.
                if (lock_Status) {
                    lock_Status = false;
                    img_lock.setImageResource(R.drawable.unlock);
                    ivImg.setOnTouchListener(new TMultiTouchListener(myTouchListener));
                } else {
                    lock_Status = true;
                    img_lock.setImageResource(R.drawable.lock);


                    ivImg.setOnTouchListener(null);
                }
                break;
            case R.id.iv_Save:
                // Without a chosen image there is nothing to save, so only a toast is shown.
                if (isImgSelected) {

                    resetFocousofStiker();
                    img_lock.setVisibility(View.GONE);
                    effects_hor.setVisibility(View.GONE);
                    seekOverlay.setVisibility(View.GONE);
                    // On API 23 and later, write permission is checked at run time. If it is
                    // missing, the request goes out and saving resumes once it is granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            create_Save_Image();
                        } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                        }
                    } else {
                        create_Save_Image();
                    }

                } else {
                    Toast.makeText(EditingActivity.this,
                            "Image is not selected ",
                            Toast.LENGTH_LONG).show();
                }
                break;
            // This button opens the gallery picker with the same read-permission flow as onCreate.
            // A grant arrives in onRequestPermissionsResult, which opens the picker from there.
            case R.id.iv_camera:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        openGallery();
                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                    }
                } else {
                    openGallery();
                }

                break;
            case R.id.iv_celebrity:
                effects_hor.setVisibility(View.GONE);
                seekOverlay.setVisibility(View.GONE);
                resetFocousofStiker();
                showStickerDialog(EditingActivity.this);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.iv_sticker:
                effects_hor.setVisibility(View.GONE);
                seekOverlay.setVisibility(View.GONE);
                resetFocousofStiker();
                showStickerDialog1(EditingActivity.this);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.iv_textbox:

                effects_hor.setVisibility(View.GONE);
                seekOverlay.setVisibility(View.GONE);
                resetFocousofStiker();
                // TextActivity returns a path to a rendered text image under Constants.text_path;
                // onActivityResult handles it under REQ_CODE_TEXT.
                Intent i = new Intent(EditingActivity.this, TextActivity.class);
                startActivityForResult(i, Constants.REQ_CODE_TEXT);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

        }
    }

    /**
     * ImageLoader is a process-wide singleton. Any exception from getInstance or init is printed
     * and otherwise ignored.
     */
    private void initImageLoader() {
        try {
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a full-screen, untitled, transparent dialog with the dialog_hair layout, whose grid
     * starts on the Celebrity list. Tapping a grid item marks it, closes the dialog and adds the
     * selection at once. The three tabs swap which list is shown, and Done closes the dialog and
     * adds whatever is marked. Touches outside don't close it.
     */
    public void showStickerDialog(Context context) {
        // Only one sticker dialog exists at a time; an earlier one is dismissed before the field
        // is reused.
        if (stickerDialog != null) {
            stickerDialog.dismiss();
            stickerDialog = null;
        }
        stickerDialog = new Dialog(context);
        Window window = stickerDialog.getWindow();
        stickerDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before setContentView; the platform rejects feature
        // requests once content has been added.
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.setContentView(R.layout.dialog_hair);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        stickerDialog.setCanceledOnTouchOutside(false);
        GridView gvStickerlist = window.findViewById(R.id.gvStickerlist);

        // getSelection reads the selection from the isSelected flags on the Emoji_Object entries,
        // not from this adapter.
        emojiAdpater = new Emoji_Adpater(EditingActivity.this, imageLoader);

        gvStickerlist.setAdapter(emojiAdpater);

        emojiAdpater.addAll(emoji1);

        gvStickerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                emojiAdpater.setSelected(i);
                stickerDialog.dismiss();
                getSelection();
            }
        });

        RelativeLayout emojiTab1 = window.findViewById(R.id.ryemoj1);
        RelativeLayout emojiTab2 = window.findViewById(R.id.ryemoj2);
        RelativeLayout emojiTab3 = window.findViewById(R.id.ryemoj3);
        LinearLayout doneButton = window.findViewById(R.id.rydone);

        // Ripple backgrounds need API 21; older devices keep the layout's own background.
        if (Build.VERSION.SDK_INT >= 21) {
            emojiTab1.setBackgroundResource(R.drawable.ripple_bg);
            emojiTab2.setBackgroundResource(R.drawable.ripple_bg);
            doneButton.setBackgroundResource(R.drawable.ripple_bg);
        }

        emojiTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiAdpater.addAll(emoji1);
            }
        });

        emojiTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiAdpater.addAll(emoji2);
            }
        });

        emojiTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiAdpater.addAll(emoji3);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerDialog.dismiss();
                getSelection();
            }
        });

        stickerDialog.show();
    }

    /**
     * Works like showStickerDialog but uses the dialog_sticker layout, starts on the sticker_1
     * list (emoji2) and sets no ripple backgrounds.
     */
    public void showStickerDialog1(Context context) {
        if (stickerDialog != null) {
            stickerDialog.dismiss();
            stickerDialog = null;
        }
        stickerDialog = new Dialog(context);
        Window window = stickerDialog.getWindow();
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        stickerDialog.setContentView(R.layout.dialog_sticker);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        stickerDialog.setCanceledOnTouchOutside(false);


        GridView gvStickerlist = window.findViewById(R.id.gvStickerlist);

        emojiAdpater = new Emoji_Adpater(EditingActivity.this, imageLoader);

        gvStickerlist.setAdapter(emojiAdpater);

        emojiAdpater.addAll(emoji2);

        gvStickerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                emojiAdpater.setSelected(i);
                stickerDialog.dismiss();
                getSelection();
            }
        });

        RelativeLayout emojiTab1 = window.findViewById(R.id.ryemoj1);
        RelativeLayout emojiTab2 = window.findViewById(R.id.ryemoj2);
        RelativeLayout emojiTab3 = window.findViewById(R.id.ryemoj3);
        LinearLayout doneButton = window.findViewById(R.id.rydone);


        emojiTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiAdpater.addAll(emoji1);
            }
        });

        emojiTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiAdpater.addAll(emoji2);
            }
        });

        emojiTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emojiAdpater.addAll(emoji3);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerDialog.dismiss();
                getSelection();
            }
        });

        stickerDialog.show();
    }

    /**
     * Collects every marked entry from the three lists, in list order, into emoji_selection, and
     * clears each flag on the way so a later dialog starts with nothing marked. Each collected
     * entry with a non-empty path is loaded and becomes its own sticker; with nothing marked,
     * nothing is added. For example, one item marked in emoji1 and two in emoji3 give three loads
     * and three new stickers.
     */
    public void getSelection() {
        emoji_selection.clear();
        for (int i = 0; i < emoji1.size(); i++) {
            if (emoji1.get(i).isSelected) {
                emoji_selection.add(emoji1.get(i));
            }
            emoji1.get(i).isSelected = false;
        }

        for (int i = 0; i < emoji2.size(); i++) {
            if (emoji2.get(i).isSelected) {
                emoji_selection.add(emoji2.get(i));
            }
            emoji2.get(i).isSelected = false;
        }

        for (int i = 0; i < emoji3.size(); i++) {
            if (emoji3.get(i).isSelected) {
                emoji_selection.add(emoji3.get(i));
            }
            emoji3.get(i).isSelected = false;
        }

        if (emoji_selection.size() > 0) {
            for (int i = 0; i < emoji_selection.size(); i++) {
                String emoji_path = emoji_selection.get(i).emoji_path;
                if (emoji_path != null && emoji_path.length() != 0) {
                    loadBitmapofStickerPhoto(emoji_path);
                }
            }
        }
    }

    /**
     * Loads the image asynchronously and creates the sticker in the completion callback, so
     * stickers from one selection may appear in the order their loads finish. A failed or
     * cancelled load only closes the progress dialog.
     */
    public void loadBitmapofStickerPhoto(String url) {
        imageLoader.loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                setProgress(true);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                setProgress(false);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                setProgress(false);
                if (bitmap != null) {
                    initBitmapofStiker(bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                setProgress(false);

            }
        });
    }

    /**
     * Wraps the bitmap in a new StickerView, adds it centred over the whole container, records it
     * in mViews and puts it in edit mode. A null bitmap is ignored, and any exception during setup
     * is swallowed without a message.
     */
    public void initBitmapofStiker(Bitmap result) {
        if (result != null) {
            try {
                isEditChange = true;
                final StickerView stickerView = new StickerView(this);
                stickerView.setBitmap(result);

                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Delete removes the view from both mViews and the layout, which keeps the
                        // two in step.
                        mViews.remove(stickerView);
                        mContentRootView.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // setCurrentEdit sets mCurrentView when the first sticker is added, so it
                        // is non-null by the time any sticker reports an edit.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        isEditChange = true;
                        mCurrentView.setInEdit(true);
                    }
                });
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mContentRootView.addView(stickerView, params);
                mViews.add(stickerView);
                setCurrentEdit(stickerView);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Moves edit mode: the previous sticker loses its handles before the new one gains them, so at
     * most one sticker is in edit mode at a time.
     */
    private void setCurrentEdit(StickerView stickerView) {
        try {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            mCurrentView = stickerView;
            stickerView.setInEdit(true);
        } catch (Exception e) {
        }
    }

    private void loadEmoji() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                setProgress(true);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    String[] files_celebrity =
                            getAssets().list("Celebrity");
                    String[] files_sticker_1 =
                            getAssets().list("sticker_1");

                    String[] files_sticker_2 =
                            getAssets().list("sticker_2");


                    emoji1.clear();

                    for (String filepath : files_celebrity) {
                        Emoji_Object emoji_object = new Emoji_Object();
                        emoji_object.emoji_path = "assets://" + "Celebrity" + "/" + filepath;
                        emoji1.add(emoji_object);
                    }


                    emoji2.clear();

                    for (String filepath : files_sticker_1) {
                        Emoji_Object emoji_object = new Emoji_Object();
                        emoji_object.emoji_path = "assets://" + "sticker_1" + "/" + filepath;
                        emoji2.add(emoji_object);
                    }

                    emoji3.clear();
                    for (String filepath : files_sticker_2) {
                        Emoji_Object emoji_object = new Emoji_Object();
                        emoji_object.emoji_path = "assets://" + "sticker_2" + "/" + filepath;
                        emoji3.add(emoji_object);
                    }

                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                setProgress(false);
            }
        }.execute();
    }

    /**
     * Shows or hides one shared MaterialProgressDialog. The dialog is created on the first show
     * and recoloured from COLOR_DEFAULT_LOADER on every show. Hiding before any show does nothing,
     * and any exception, including a bad colour string, is swallowed.
     */
    private void setProgress(boolean isShow) {
        try {
            if (isShow) {
                if (materialProgressDialog == null) {
                    materialProgressDialog = new MaterialProgressDialog(this);
                }
                int color = Color.parseColor(Constants.COLOR_DEFAULT_LOADER);
                materialProgressDialog.setLoaderColor(color);
                materialProgressDialog.run();

            } else {
                if (materialProgressDialog != null) {
                    materialProgressDialog.ClosePD();
                }
            }
        } catch (Exception e) {
        }
    }



    /**
     * Shows an interstitial and does the save in its dismiss callback, so the capture and the
     * write happen after the ad closes. On success it shows a toast, opens SharedActivity and
     * finishes; on failure it stays on this screen.
     */
    private void create_Save_Image() {

        InterstitialUtilities.getInstance().showInterstitial(this, new InterstitialUtilities.AdDismissListener() {
            @Override
            public void onDismiss() {

                finalEditedBitmapImage = getMainFrameBitmap();
                if (!saveImage(finalEditedBitmapImage)) {
                    // The editor stays open, with the lock icon that the save click hid.
                    img_lock.setVisibility(View.VISIBLE);
                    Toast.makeText(EditingActivity.this, "Image is not saved",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                Toast.makeText(EditingActivity.this, "Your Image is Save",
                        Toast.LENGTH_LONG).show();

                // Reached only after a successful write; finish() removes this editor from the
                // back stack.
                Intent intent = new Intent(EditingActivity.this, SharedActivity.class);
                startActivity(intent);
                finish();
                EditingActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

    }


    // Captures the editing frame and trims the fully transparent border
    private Bitmap getMainFrameBitmap() {

        // The drawing cache renders mainFrm together with all its children. createBitmap copies
        // it, so the copy survives when the cache is disabled below.
        mainFrm.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(mainFrm.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap.setConfig(Bitmap.Config.ARGB_8888);
        }
        mainFrm.setDrawingCacheEnabled(false);


        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // left and top start at their largest values, so any hit lowers them. right and bottom
        // start at width and height, which are above any margin a hit can produce (at most width-1
        // and height-1).
        int left = width;
        int right = width;
        int top = height;
        int bottom = height;

            // Scans every pixel once, which is width*height getPixel calls on the UI thread.
            // left/top record the smallest hit coordinate, while right/bottom record width-1-x and
            // height-1-y, so they are margins measured from the far edges rather than coordinates.
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // A pixel counts as content when its ARGB int is non-zero; only pixels whose
                    // value is exactly zero count as empty border.
                    if(bitmap.getPixel(x,y)!=0){
                        if (x < left) {
                            left = x;
                        }

                        if (width - 1 - x < right) {
                            right = width - 1 - x;
                        }

                        if (y < top) {
                            top = y;
                        }

                        if (height - 1 - y < bottom) {
                            bottom = height - 1 - y;
                        }
                    }
                }
            }

        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
        // The crop width is width-left-right. For example, a 100x80 capture with content in
        // columns 10 to 89 and rows 5 to 74 gives left 10, right 99-89=10, top 5 and bottom
        // 79-74=5, so the result is an 80x70 bitmap taken from (10,5). If no pixel is non-zero,
        // left and right stay at width and the width comes out negative, which createBitmap
        // rejects with an IllegalArgumentException.
        bitmap = Bitmap.createBitmap(bitmap, left, top, width - left - right, height - top - bottom);

        return bitmap;
    }

    /**
     * Returns true only when camera and write access are both already held. Otherwise it requests
     * just the missing ones under REQUEST_ID_MULTIPLE_PERMISSIONS and returns false, leaving the
     * outcome to onRequestPermissionsResult.
     */
    private boolean checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /** Returns whether the JPEG was written. */
    private boolean saveImage(Bitmap finalBitmap) {
        // Set before the write is tried, so it reads true even after a failed save.
        isAlreadySave = true;
        // Saves into a folder named by Utility_Folder.Edit_Folder_name at the root of external
        // storage; mkdirs does nothing when the folder already exists.
        File mFolder = Environment.getExternalStorageDirectory();
        String root = mFolder.getAbsolutePath() + "/" + Utility_Folder.Edit_Folder_name;
        File myDir = new File(root);
        myDir.mkdirs();
        // Each name is a timestamp to the second plus .jpg. Two saves in the same second get the
        // same name, and the later one overwrites the earlier file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String currentDateandTime = sdf.format(new Date());
        String fname = currentDateandTime + ".jpg";
        File file = new File(myDir, fname);
        // This local hides the field of the same name and is only logged; _url holds the same
        // location without the scheme.
        String mCurrentPhotoPath = "file://" + root + "/" + fname;
        _url = root+"/"+fname;
        Log.d("cache uri=", mCurrentPhotoPath);

        // try-with-resources closes the stream on every path. Quality 100 is the highest JPEG
        // setting. The media-scan broadcast is sent whatever compress returned, and the method
        // reports compress's result; any exception, such as a missing folder or a denied write,
        // returns false.
        try (OutputStream out = new FileOutputStream(file)) {
            boolean written = finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return written;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts the system image picker; the chosen item comes back in onActivityResult under
     * RE_GALLERY.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RE_GALLERY);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * Starts a capture app only when one can handle the intent and an output file could be made.
     * The photo is written to that file, and the result arrives under RE_CAMERA, where
     * mCurrentPhotoPath, set by createImageFile, locates it. An IOException leaves photoFile null,
     * and nothing starts.
     */
    private void opencamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {

            }


            if (photoFile != null) {
                Uri photoURI = Uri.fromFile(photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, RE_CAMERA);
            }
        }
    }


    private File createImageFile() throws IOException {


        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPG_" + timeStamp + "_";
        File mFolder = Environment.getExternalStorageDirectory();
        File myDir = new File(mFolder.getAbsolutePath() + "/" + Utility_Folder.Edit_Folder_name + "/Camera");
        myDir.mkdirs();
        File photo = File.createTempFile(imageFileName, ".jpg", myDir);

        mCurrentPhotoPath = "file:/" + photo.getAbsolutePath();
        return photo;
    }

    /**
     * Only RESULT_OK replies are handled; a cancelled picker, camera or text screen leaves
     * everything unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case FINAL_SAVE:
                    bundle = data.getExtras();
                    // The ToHome extra decides whether this screen closes as well.
                    if (bundle.getBoolean("ToHome")) {
                        finish();
                    }
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;
                case RE_CAMERA:
                    // Strips the file:/ prefix added by createImageFile, which gives Glide a plain
                    // path.
                    SetImageView(mCurrentPhotoPath.replace("file:/", ""));
                    displayImage(mCurrentPhotoPath);

                    isImgSelected = true;
                    break;
                case RE_GALLERY:

                    // Turns the picked content Uri into a file path; without one, nothing is
                    // selected.
                    mCurrentPhotoPath = Utility_Folder.getRealPathFromUri(EditingActivity.this, data.getData());
                    if (mCurrentPhotoPath == null) {
                        Toast.makeText(this, "Image is not selected ", Toast.LENGTH_LONG).show();
                        break;
                    }
                    // A path that doesn't contain file:/ passes through replace unchanged.
                    SetImageView(mCurrentPhotoPath.replace("file:/", ""));
                    displayImage(mCurrentPhotoPath);
                    isImgSelected = true;
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    break;

                // REQ_CODE_TEXT is the request code used when TextActivity is started from the text
                // box button. Its result is a file path to a rendered text image, which is added as
                // a sticker.
                case Constants.REQ_CODE_TEXT:

                    // Every level is checked, so a reply without data, without extras or with an
                    // empty path adds nothing. A file that fails to decode gives a null bitmap and
                    // is skipped.
                    if (data != null) {
                        if (data.getExtras() != null) {
                            if (data.getExtras().containsKey(Constants.text_path)) {
                                String path = data.getStringExtra(Constants.text_path);
                                if (path != null && path.length() != 0) {
                                    try {
                                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                                        if (bitmap != null) {
                                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                            initBitmapofStiker(bitmap);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Glide loads the path as a bitmap and scales it with fitCenter into ivImg, so the whole image
     * fits inside the view with its aspect ratio kept. The load runs asynchronously and is tied to
     * this activity's lifecycle.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void SetImageView(String part) {
        Glide.with(this).load(part).asBitmap().fitCenter().into(ivImg);

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                // The map starts with both permissions counted as granted, so a permission left
                // out of this request because it was already held doesn't block the camera. For
                // example, when only CAMERA is requested and granted, both read as granted and
                // opencamera runs.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        opencamera();

                    } else {
                        // When the system would show a rationale, the dialog's OK calls
                        // checkAndRequestPermissions again and Cancel does nothing; otherwise a
                        // toast points the user to settings.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showDialogOK("SMS and Location Services Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    checkAndRequestPermissions();
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            Toast.makeText(this, "Go to settings and enable permissions",
                                    Toast.LENGTH_LONG)
                                    .show();

                        }
                    }
                }
            }
            break;

            case MY_REQUEST_CODE:
                // MY_REQUEST_CODE is shared by both the read request and the write request made
                // from the save button: a write grant goes on with the save, a read grant opens
                // the gallery. An empty grantResults array would throw here.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        create_Save_Image();
                    } else {
                        openGallery();
                    }

                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE);
                }
                break;
        }
    }

    /**
     * One listener serves both buttons; the caller tells them apart by the which argument.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Back always opens MainActivity and finishes this screen, with a left-to-right slide, the
     * reverse of the forward transitions.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,MainActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
