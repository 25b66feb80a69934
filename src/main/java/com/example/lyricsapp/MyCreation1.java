/*
 * Shows the images listed in MyConstant.allselectedImage in a grid and turns six of them into
 * rendered JPEG frames. Tapping a cell records the chosen path and position in static fields, then
 * opens CroppyActivity for result 123, sometimes after an ad check. The done button starts a chain
 * that alternates AsyncsaveHelper, which lays one photo and its blurred backdrop into savelaycap,
 * and AsyncfinalHelper, which snapshots savelaycap to d<n>.jpg and advances the static counter pk.
 * After the sixth frame, getFromSdcard gathers the saved paths into f and AnimationActivity is
 * opened.
 */
package com.example.lyricsapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jp.wasabeef.blurry.Blurry;

public class MyCreation1 extends Activity {


    ImageView back, dones;
    /**
     * The same orange as mouni with alpha 0x66, about 40% opacity; it tints the blurred backdrop.
     */
    static int col = Color.parseColor("#66E25722");
    public static int mouni = Color.parseColor("#E25722");
    GridView grid;
    ImageView bigmain,maincap,bigmaincap;
    RelativeLayout bor1cap,bor2cap;
    RelativeLayout bor1,bor2;
    File renderDir;
    protected static final int PICK_CONTACT_REQUEST = 2;
    Bitmap mBitArray[];
    public static ArrayList<String> img;
    File file;
    /**
     * Index of the frame being rendered, shared by both helper tasks. The done button resets it
     * and only AsyncfinalHelper advances it, so it also serves as the next file number.
     */
    static int pk=0;
    ProgressDialog dialog,pdg,adsDialog;
    public static String images1[];

    Context context;

    public static File[] listFile;
    /**
     * Absolute paths of the files found in the render folder, refilled by getFromSdcard once all
     * frames are written.
     */
    public static ArrayList<String> f = new ArrayList<String>();
    ArrayList<String> FileNameStrings;
    public static Bitmap bmp;
    /**
     * valVis holds the parity of the last rendered position: 0 for even, 1 for odd.
     */
    public static int j,valVis;
    RelativeLayout savelaycap;
    AssetManager assetManager;
    // Declare the adapter
    Lazyadapter_mycreation adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewselected);
        // Status bar setup by API level: on 19 and 20 the status bar is made translucent, from 19
        // up content is laid out behind it, and from 21 the translucent flag is cleared again and
        // the bar is drawn transparent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            splashscreen.setWindowFlag(this,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            splashscreen.setWindowFlag(this,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        TextView txs = findViewById(R.id.txs);
        txs.setTypeface(Typeface.createFromAsset(getAssets(), "fontss.ttf"));
        grid = findViewById(R.id.selgrid);
        back = findViewById(R.id.backy);
        dones = findViewById(R.id.dones);
        bigmaincap = findViewById(R.id.bigmaincap);
        maincap = findViewById(R.id.maincap);

        bor1cap = findViewById(R.id.bor1cap);
        bor2cap = findViewById(R.id.bor2cap);
        savelaycap = findViewById(R.id.savelaycap);
        // The border frames start in the same orange as mouni.
        displayColor(Color.parseColor("#E25722"));
        // Renders are saved to this hidden folder under the external storage root, where
        // getFromSdcard reads them.
        renderDir = new File(Environment.getExternalStorageDirectory(), ".andy");
        // The folder is created up front so AsyncfinalHelper can write into it; an existing folder
        // is left as is.
        renderDir.mkdirs();


        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        dialog = new ProgressDialog(this);


        // Grid cell taps arrive through this Rvs callback; the grid's own item listener below is
        // empty.
        adapter = new Lazyadapter_mycreation(this,MyConstant.allselectedImage, new Rvs() {
            @Override
            public void onclick(int myCurrentPos) {
                // The tapped path, turned into a file URI, and its index are published in static
                // fields before the cropping screen opens.
                Utilsa.seturi = Uri.parse("file:///"+MyConstant.allselectedImage.get(myCurrentPos));
                Utils.myCurrentPos = myCurrentPos;

                adsDialog = new ProgressDialog(MyCreation1.this);
                adsDialog.setCancelable(false);
                adsDialog.setTitle("Showing Ads");
                adsDialog.setMessage("Please Wait...");
                adsDialog.show();

                // Only every counter-th tap takes the ad path. For example, with counter 3 and
                // increment at 1, two taps raise increment to 3; the third tap matches, resets it
                // to 1 and calls cropping(). Every other tap goes straight to CroppyActivity.
                if (splashscreen.increment == splashscreen.counter) {
                    splashscreen.increment = 1;
                    ConnectivityManager cs = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo network = cs.getActiveNetworkInfo();
                    // A null active network means there is no connection, so the user is told and
                    // no screen opens.
                    if (network == null) {
                        adsDialog.dismiss();
                        new AlertDialog.Builder(MyCreation1.this)
                                .setTitle(getResources().getString(R.string.app_name))
                                .setMessage("Please Check Your Internet Connection First")
                                .setPositiveButton("OK", null)
                                .show();
                    } else {
                        cropping();
                    }
                } else {
                    splashscreen.increment++;
                    adsDialog.dismiss();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Intent i = new Intent(MyCreation1.this, CroppyActivity.class);
                    // Request code 123 is matched in onActivityResult to refresh the grid.
                    startActivityForResult(i, 123);
                }

            }
        });
         grid.setAdapter(adapter);

        grid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View v,
                                    final int position, long id) {
            }
        });


        dones.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                // Stores theme "1", which the render step reads back; both of its theme branches
                // draw the same way.
                save_STRING("theme", "1");
                // Starting again at frame 0 lets the button be pressed again after an earlier run.
                pk = 0;
                pdg = new ProgressDialog(MyCreation1.this);
                pdg.setCancelable(false);
                pdg.setTitle("Image Creation");
                pdg.setMessage("Saving...");
                pdg.show();


                // This short dialog closes after 500 ms, and the first AsyncsaveHelper then shows
                // the shared dialog, which stays up until every frame has been saved.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        pdg.dismiss();
                        // Images 0..5 are rendered and saved one after another
                        if (pk <= 5) {
                            Log.e("dd", "" + pk);
                            new AsyncsaveHelper(pk).execute();

                        }

                    }

                }, 500);


            }

        });


    }


    /**
     * Writes synchronously with commit() to the private "sp" preferences and returns whether the
     * write succeeded.
     */
    public boolean save_STRING(String Key, String value) {
        SharedPreferences sharedPreferences = getSharedPreferences("sp",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Key, value);
        return editor.commit();
    }

    /**
     * Reads from the same "sp" file as save_STRING and returns defValue when the key is absent.
     */
    public String get_STRING(String Key, String defValue) {
        SharedPreferences sharedPref = getSharedPreferences("sp",
                Context.MODE_PRIVATE);
        return sharedPref.getString(Key, defValue);
    }

    void displayColor(int color) {
        bor2cap.setBackgroundColor(color);
        bor1cap.setBackgroundColor(color);
    }

    /**
     * Back reopens MyGallery and finishes this activity instead of returning to the screen below;
     * the back image uses the same path.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), MyGallery.class));
        finish();
    }

    /**
     * Decodes the full image through the content resolver. Any failure, such as an unreadable
     * file, is swallowed and yields null, which the render step checks for.
     */
    public Bitmap getBitmapFromUri(Uri uri) {
        ContentResolver cr = this.getContentResolver();
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
        } catch (Exception e) {
        }

        return bitmap;
    }


    /**
     * Fits the bitmap inside the view's current size while keeping its aspect ratio. Landscape or
     * square images are scaled to the view width first, and portrait images to the view height; if
     * the other side then overflows, that side is clamped instead. For a 1080x1920 view, 4000x3000
     * gives a height of 3000*1080/4000 = 810, so 1080x810. 3000x4000 gives a width of
     * 3000*1920/4000 = 1440, which is over 1080, so the height becomes 1920*1080/1440 = 1440 and
     * the result is 1080x1440.
     */
    public Bitmap bitmapResize(View view, Bitmap bitmap) {
        // The view must already be laid out. A zero width or height produces a zero dimension,
        // which createScaledBitmap rejects.
        int w = view.getWidth();
        int h = view.getHeight();
        int resultantW = 0;
        int resultantH = 0;
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        if (bw >= bh) {
            resultantH = bh * w / bw;
            if (resultantH > h) {
                resultantW = w * h / resultantH;
                resultantH = h;
            } else
                resultantW = w;

        } else {
            resultantW = bw * h / bh;
            if (resultantW > w) {
                resultantH = h * w / resultantW;
                resultantW = w;
            } else
                resultantH = h;
        }

        return Bitmap.createScaledBitmap(bitmap, resultantW, resultantH, true);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the cropping screen's code 123 is handled. The grid is redrawn from
        // MyConstant.allselectedImage without checking resultCode.
        switch (requestCode) {

            case 123:
                adapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * First half of one frame: loads the photo at position into the savelaycap views. Its
     * onPostExecute schedules AsyncfinalHelper, which captures the result.
     */
    class AsyncsaveHelper extends AsyncTask<Void, Void, Void> {

        int position;

        Bitmap backdrop, fitted;



        public AsyncsaveHelper(int position) {

            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared dialog is shown again for every frame and is only dismissed once pk
            // passes 5.
            dialog.setCancelable(false);
            dialog.setTitle("Image Creation");
            dialog.setMessage("Saving...");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // All view work is posted to savelaycap and runs on the main thread. doInBackground
            // returns without waiting for it, so the capture relies on the 500 ms delay in
            // onPostExecute.
            savelaycap.post(new Runnable() {
                public void run() {


                    // position must be a valid index of MyConstant.allselectedImage, so frames 0
                    // to 5 need at least six entries. The same file is decoded twice to give
                    // separate bitmaps for the sharp foreground and the blurred backdrop.
                    Bitmap b1 =
                            getBitmapFromUri(Uri.parse("file://" + MyConstant.allselectedImage.get(position)));

                    Bitmap b2 =
                            getBitmapFromUri(Uri.parse("file://" + MyConstant.allselectedImage.get(position)));

                    Log.e("savedata", "file://" + MyConstant.allselectedImage.get(position));
                    Log.e("savedata", "i ni val-" + position);
                    // A photo that cannot be read leaves its slot blank, so the loop still goes on.
                    if (b1 == null || b2 == null) {
                        maincap.setImageBitmap(null);
                        bigmaincap.setImageBitmap(null);
                        return;
                    }
                    backdrop = bitmapResize(savelaycap, b2);
                    fitted = bitmapResize(savelaycap, b1);
                  // Very tall results go through a PNG encode/decode round trip, which replaces
                  // fitted with a freshly decoded copy. PNG is lossless, so the quality value 70
                  // has no effect.
                  if (fitted.getHeight() >= 2000) {

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                          fitted.compress(Bitmap.CompressFormat.PNG, 70, stream);
                          byte[] byteArray = stream.toByteArray();
                        fitted= BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));
    }
                    // maincap is sized to exactly the fitted bitmap and centred inside its
                    // LinearLayout parent.
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(fitted.getWidth(),fitted.getHeight());

                    params2.gravity=Gravity.CENTER;

                    maincap.setLayoutParams(params2);

                    Color.parseColor("#ffffff");
                    if (position % 2 == 0)
                        valVis = 0;
                    else
                        valVis = 1;
                // Both theme branches set the sharp image on maincap and put a radius-7 blur of
                // the backdrop, tinted with col, into bigmaincap.
                if (get_STRING("theme", "1").equals("1")) {
                        maincap.setImageBitmap(fitted);
                        Blurry.with(MyCreation1.this).radius(7).color(col).from(backdrop).into(bigmaincap);

                } else {
                        maincap.setImageBitmap(fitted);
                        Blurry.with(MyCreation1.this).radius(7).color(col).from(backdrop).into(bigmaincap);

                    }


                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);


            // Waits 500 ms before capturing. pk still equals this frame's position here, because
            // only AsyncfinalHelper increments it.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    new AsyncfinalHelper(pk).execute();
                }
            }, 500);


        }
    }

    /**
     * Second half of one frame: snapshots savelaycap to renderDir/d<mycount1>.jpg and advances pk.
     * It then either starts the next frame or finishes the run.
     */
    class AsyncfinalHelper extends AsyncTask<Void, Void, Void> {

        int mycount1;

        public AsyncfinalHelper(int mycount1) {

            this.mycount1 = mycount1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @SuppressLint("WrongThread")
        @Override
        protected Void doInBackground(Void... params) {


            // The cache must be enabled before it is built. onPostExecute disables it again, which
            // drops this snapshot so the next frame is captured fresh.
            savelaycap.setDrawingCacheEnabled(true);
            savelaycap.buildDrawingCache();

            Bitmap bitmaplayouts = savelaycap.getDrawingCache();

            String filename = "d" + mycount1 + ".jpg";
            Log.e("savedata", "myvount1 ni val-" + mycount1);

            File file = new File(renderDir, filename);
            // Any older file with the same name is removed first, so each run overwrites d0 to d5.
            if (file.exists()) file.delete();
            Log.e("bb1", "" + mycount1);
            // Saves as JPEG at quality 100. A write failure is swallowed and that frame's file is
            // simply missing.
            try {
                FileOutputStream out = new FileOutputStream(file);
                bitmaplayouts.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();

            } catch (Exception ex) {
            }

            // pk advances whether or not the write succeeded, so a failed frame does not stall the
            // loop.
            pk++;
            return null;

        }


        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);


            // f is emptied each round and filled again only by getFromSdcard after the last frame.
            f.clear();
            savelaycap.setDrawingCacheEnabled(false);


            Log.e("savedata", "pk ni post val-" + pk);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {



                    // pk above 5 means d0 to d5 have all been attempted. The dialog closes, the
                    // saved paths are collected, and the same every-counter-th rule used for grid
                    // taps chooses between checkads() and going straight to AnimationActivity.
                    if (pk > 5) {
                        mouni = Color.parseColor("#E25722");
                        dialog.dismiss();
                        getFromSdcard();
                        adsDialog = new ProgressDialog(MyCreation1.this);
                        adsDialog.setCancelable(false);
                        adsDialog.setTitle("Showing Ads");
                        adsDialog.setMessage("Please Wait...");
                        adsDialog.show();

                        if (splashscreen.increment == splashscreen.counter) {
                            splashscreen.increment = 1;
                            checkads();
                        } else {
                            adsDialog.dismiss();
                            splashscreen.increment++;
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            startActivity(new Intent(MyCreation1.this, AnimationActivity.class));
                        }

                    } else {
                        // Otherwise, position pk is rendered next, after the 1 s pause.
                        new AsyncsaveHelper(pk).execute();
                    }

                }
            }, 1000);


        }
    }

    /**
     * Adds the absolute path of every entry in the render folder to f, in whatever order listFiles
     * returns, including any other files already there. Nothing is added if the folder does not
     * exist.
     */
    public static void getFromSdcard() {
        File file = new File(Environment.getExternalStorageDirectory(), ".andy");


        if (file.isDirectory()) {
            listFile = file.listFiles();


            for (int i = 0; i < listFile.length; i++) {

                f.add(listFile[i].getAbsolutePath());

            }
        }


    }

    /**
     * Decides how to reach AnimationActivity. With ads off, or no interstitial object for the
     * configured network, it goes straight there. With a loaded ad it starts AnimationActivity
     * first and then shows the ad over it. If the ad exists but is not loaded yet, it calls itself
     * again every 500 ms with adsDialog still showing.
     */
    public void checkads() {
        if (!splashscreen.ads) {
            adsDialog.dismiss();
            startActivity(new Intent(this, AnimationActivity.class));
        } else {
            if (splashscreen.adtype.equals("facebook")) {
                if (splashscreen.interstitialAd == null) {
                    adsDialog.dismiss();
                    startActivity(new Intent(this, AnimationActivity.class));
                } else if (splashscreen.interstitialAd.isAdLoaded()) {
                    adsDialog.dismiss();
                    startActivity(new Intent(this, AnimationActivity.class));
                    splashscreen.interstitialAd.show();
                } else if (splashscreen.ads) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            checkads();
                        }
                    }, 500);
                } else {
                    adsDialog.dismiss();
                    startActivity(new Intent(this, AnimationActivity.class));
                }
            } else if (splashscreen.adtype.equals("admob")) {
                if (splashscreen.interstitialAd1 == null) {
                    adsDialog.dismiss();
                    startActivity(new Intent(this, AnimationActivity.class));
                } else if (splashscreen.interstitialAd1.isLoaded()) {
                    adsDialog.dismiss();
                    startActivity(new Intent(this, AnimationActivity.class));
                    splashscreen.interstitialAd1.show();
                } else if (splashscreen.ads) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            checkads();
                        }
                    }, 500);
                } else {
                    adsDialog.dismiss();
                    startActivity(new Intent(this, AnimationActivity.class));
                }
            }
        }
    }

    /**
     * Follows the same polling rules as checkads(), but the destination is CroppyActivity, started
     * for result 123 so the grid refreshes on return.
     */
    public void cropping() {
        if (!splashscreen.ads) {
            adsDialog.dismiss();
            Intent i = new Intent(MyCreation1.this, CroppyActivity.class);
            startActivityForResult(i, 123);
        } else {
            if (splashscreen.adtype.equals("facebook")) {
                if (splashscreen.interstitialAd == null) {
                    adsDialog.dismiss();
                    Intent i = new Intent(MyCreation1.this, CroppyActivity.class);
                    startActivityForResult(i, 123);
                } else if (splashscreen.interstitialAd.isAdLoaded()) {
                    adsDialog.dismiss();
                    Intent i = new Intent(MyCreation1.this, CroppyActivity.class);
                    startActivityForResult(i, 123);
                    splashscreen.interstitialAd.show();
                } else if (splashscreen.ads) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            cropping();
                        }
                    }, 500);
                } else {
                    adsDialog.dismiss();
                    Intent i = new Intent(MyCreation1.this, CroppyActivity.class);
                    startActivityForResult(i, 123);
                }
            } else if (splashscreen.adtype.equals("admob")) {
                if (splashscreen.interstitialAd1 == null) {
                    adsDialog.dismiss();
                    Intent i = new Intent(MyCreation1.this, CroppyActivity.class);
                    startActivityForResult(i, 123);
                } else if (splashscreen.interstitialAd1.isLoaded()) {
                    adsDialog.dismiss();
                    Intent i = new Intent(MyCreation1.this, CroppyActivity.class);
                    startActivityForResult(i, 123);
                    splashscreen.interstitialAd1.show();
                } else if (splashscreen.ads) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            cropping();
                        }
                    }, 500);
                } else {
                    adsDialog.dismiss();
                    Intent i = new Intent(MyCreation1.this, CroppyActivity.class);
                    startActivityForResult(i, 123);
                }
            }
        }
    }

}
