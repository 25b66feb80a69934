/*
 * Lets the user pick exactly six images from the device's image folders and then opens
 * MyCreation1, sometimes by way of an interstitial ad. onCreate starts loading the FFmpeg binary,
 * sets up three lists (a folder row, a three-column image grid and a strip of selected images) and
 * loads the folder buckets in the background. The first bucket's images fill the grid, and
 * choosing another folder refills the grid through updateImage. Taps add or remove paths in the
 * shared MyConstant.allselectedImage list, which holds at most six. The next button shows a
 * blocking progress dialog, then either opens MyCreation1 directly or, on every counter-th press,
 * goes through next() and the polling checkads().
 */
package com.example.lyricsapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lyricsapp.AdapterFol.Ad_Folder;
import com.example.lyricsapp.AdapterFol.Ad_Image;
import com.example.lyricsapp.AdapterFol.Ad_selectedImage;
import com.example.lyricsapp.AsyncFol.AsyncGetImageBucket;
import com.example.lyricsapp.ModelFol.BucketMod;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

import java.util.ArrayList;

import static com.example.lyricsapp.MyConstant.allselectedImage;

public class MyGallery extends Activity{
    RecyclerView recycleFolder,recycleImage,recycleSelected;
    Ad_Folder ad_folder;
    Context cn=this;
    /**
     * Image paths backing the grid; the first load replaces this reference, and updateImage later
     * refills it in place before notifying ad_image.
     */
    ArrayList<String>allImages=new ArrayList<>();
    Ad_Image ad_image;
    Ad_selectedImage ad_selectedImage;
    ProgressBar progressBar;
    LinearLayout selina;
    ImageView btnback,btnnext;
    ArrayList<String> altrue;
    /**
     * Created fresh on every next press and not cancelable, so each outcome below, including the
     * delayed ones in next() and checkads(), has to dismiss it.
     */
    ProgressDialog adsDialog;
    private FFmpeg ffmpeg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_gallery);

        // On KitKat only, the status bar is made translucent; from Lollipop on, that flag is
        // cleared and a transparent status bar color is used instead, while the stable fullscreen
        // layout flags let content draw under the bar on both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            splashscreen.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            splashscreen.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }


        // Loading starts as soon as the screen opens; a failure is only logged, so the gallery
        // still works without the binary.
        loadFFMpegBinary();
        progressBar= findViewById(R.id.progress_circular);
        recycleFolder= findViewById(R.id.recyclefolder);
        recycleImage= findViewById(R.id.recycleImage);
        recycleSelected= findViewById(R.id.recycleselected);
        // Folders scroll sideways, images show in a vertical grid three columns wide, and the
        // selected images scroll sideways.
        recycleFolder.setLayoutManager(new LinearLayoutManager(cn,RecyclerView.HORIZONTAL,false));
        recycleImage.setLayoutManager(new GridLayoutManager(cn,3,RecyclerView.VERTICAL,false));
        recycleSelected.setLayoutManager(new LinearLayoutManager(cn,RecyclerView.HORIZONTAL,false));
        btnback= findViewById(R.id.btnback);
        TextView txttitle = findViewById(R.id.settitle);
        Typeface face=Typeface.createFromAsset(this.getAssets(),"fontss.ttf");
        txttitle.setTypeface(face);
        btnnext= findViewById(R.id.btnnext);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog covers both branches below so the user cannot press next again while
                // the check is running.
                adsDialog = new ProgressDialog(MyGallery.this);
                adsDialog.setCancelable(false);
                adsDialog.setTitle("Showing Ads");
                adsDialog.setMessage("Please Wait...");
                adsDialog.show();

                // An ad is tried only on every counter-th press of "next". When increment reaches
                // counter it resets to 1 and next() runs. Otherwise it is bumped and MyCreation1
                // opens directly once six images are picked. For example, with counter 3, presses
                // 1 and 2 skip the ad and press 3 shows it.
                if(splashscreen.increment==splashscreen.counter) {
                    splashscreen.increment=1;

                    next();
                }else{
                    splashscreen.increment=splashscreen.increment+1;

                    // getActiveNetworkInfo returns null when there is no default network, which is
                    // what the alert branch tests; unlike next(), this check runs at once with no
                    // delay.
                    ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(MyGallery.this.CONNECTIVITY_SERVICE));
                    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();


                    // Without six images the toast shows; with no active network, the alert.
                    if(allselectedImage.size()!=6){
                        adsDialog.dismiss();
                        MyUtils.Toast(cn, "You need to select 6 Images");
                    }else if(activeNetInfo == null) {
                        adsDialog.dismiss();
                        AlertDialog.Builder alert = new AlertDialog.Builder(MyGallery.this);
                        alert.setTitle(MyGallery.this.getResources().getString(R.string.app_name));
                        alert.setMessage("Please Check Your Internet Connection First");
                        alert.setPositiveButton("OK",null);
                        alert.show();
                    }
                    else {
                        adsDialog.dismiss();
                        // Clears FLAG_NOT_TOUCHABLE on the window in case it was set, so the
                        // screen accepts touches again when the user returns.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        Intent i=new Intent(MyGallery.this,MyCreation1.class);
                        startActivity(i);
                    }

                }
            }


        });

        MyUtils.getBaseFolderPath(cn);


        selina= findViewById(R.id.selina);
        // When an image is removed from the selected strip, the grid is redrawn so its selection
        // marks match the shared list; the null check covers a removal before the first bucket's
        // images have loaded and the grid adapter exists.
        ad_selectedImage=new Ad_selectedImage(cn, new Ad_selectedImage.OnRemoved() {
            @Override
            public void removed() {
                if (ad_image != null) ad_image.notifyDataSetChanged();
            }
        });

        recycleSelected.setAdapter(ad_selectedImage);
        progressBar.setVisibility(View.VISIBLE);
        // With true, the loader returns the list of image folders; the progress bar stays visible
        // until that list arrives.
        new AsyncGetImageBucket(cn, true, new AsyncGetImageBucket.onGetAllBucket() {
            @Override
            public void bucketList(ArrayList<BucketMod> bucket) {
                progressBar.setVisibility(View.GONE);
                Log.e("AAA","Bucket Size : "+bucket.size());
                // The first bucket's images fill the grid at start; with no buckets, neither
                // adapter is created and only the toast shows.
                if(bucket.size()>0){
                    new AsyncGetImageBucket(cn, bucket.get(0).getId(), new AsyncGetImageBucket.OngetAllImage() {
                        @Override
                        public void getimageFromBucket(ArrayList<String> allimageList) {
                            // The grid adapter is built here, after the images arrive, which is
                            // why other code checks ad_image for null.
                            allImages=allimageList;
                            ad_image=new Ad_Image(cn, allImages, new Ad_Image.OnItemClick() {
                                @Override
                                public void onClick(int position, String selectedImage) {
                                    // A tap toggles the image: a path already in the list is
                                    // removed, and a new path is added only while fewer than six
                                    // are chosen. For example, with five chosen, a new tap makes
                                    // six; a further new tap only shows the toast; tapping a
                                    // chosen one drops back to five. Because a path is added only
                                    // when absent, the list never holds duplicates.
                                    if(allselectedImage.indexOf(selectedImage)>=0){
                                        allselectedImage.remove(selectedImage);
                                    }else if(allselectedImage.size()==6){
                                        MyUtils.Toast(cn,"Select Only 6 Images");
                                    }
                                    else{
                                        allselectedImage.add(selectedImage);
                                    }
                                    // Both adapters are refreshed so the strip and the grid's
                                    // selection marks follow the shared list.
                                    ad_selectedImage.notifyDataSetChanged();
                                    ad_image.notifyDataSetChanged();
                                    // The selected strip is hidden while nothing is chosen and
                                    // shown once at least one image is.
                                    if(allselectedImage.size()==0){
                                        selina.setVisibility(View.GONE);
                                    }else{
                                        selina.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            recycleImage.setAdapter(ad_image);
                        }
                    }).execute();
                    //----------- Folder adapter
                    ad_folder=new Ad_Folder(cn, bucket, new Ad_Folder.GetSelectedBucket() {
                        @Override
                        public void selectedBucket(BucketMod bucket) {
                            Log.e("AAA","Selected : "+bucket.getName());
                            updateImage(bucket);
                        }
                    });
                    recycleFolder.setAdapter(ad_folder);
                }else{
                    MyUtils.Toast(cn,"No Image Found");
                }
            }
        }).execute();

    }

    /**
     * Loads the bucket's image paths in the background, then clears allImages, refills it with the
     * new paths and notifies ad_image so the grid redraws. The shared selection list is not
     * touched, so picks made in other folders stay chosen.
     */
    void updateImage(BucketMod bucket){
        new AsyncGetImageBucket(cn, bucket.getId(), new AsyncGetImageBucket.OngetAllImage() {
            @Override
            public void getimageFromBucket(ArrayList<String> allimageList) {
                allImages.clear();
                allImages.addAll(allimageList);
                ad_image.notifyDataSetChanged();
            }
        }).execute();
    }
    /**
     * Re-checks that six images are chosen, then waits 500 ms before testing the network: with no
     * network it shows the alert, otherwise it hands off to checkads(). With fewer than six it
     * dismisses the dialog and shows a toast at once.
     */
    void next(){

        if(allselectedImage.size()==6){

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(MyGallery.this.CONNECTIVITY_SERVICE));
                        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();


                        if(activeNetInfo == null) {
                            adsDialog.dismiss();
                            AlertDialog.Builder alert = new AlertDialog.Builder(MyGallery.this);
                            alert.setTitle(MyGallery.this.getResources().getString(R.string.app_name));
                            alert.setMessage("Please Check Your Internet Connection First");
                            alert.setPositiveButton("OK",null);
                            alert.show();
                        }
                        else {
                            checkads();
                        }
                    }
                }, 500);
        }else{
            adsDialog.dismiss();
            MyUtils.Toast(cn, "You need to select 6 Images");
        }
    }

    /**
     * Decides whether an interstitial is shown before opening MyCreation1. When ads are off, or
     * the ad object for the chosen type is null, it opens MyCreation1 directly. When the ad is
     * loaded, it starts MyCreation1 first and then shows the ad over it. When the ad is not loaded
     * yet, it calls itself again every 500 ms and keeps the dialog up until one of the other cases
     * applies.
     */
    public void checkads() {

        if (!splashscreen.ads) {
            adsDialog.dismiss();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            Intent i = new Intent(MyGallery.this,MyCreation1.class);
            startActivity(i);
        } else {
            if (splashscreen.adtype.equals("facebook")) {
                if (splashscreen.interstitialAd == null) {
                    adsDialog.dismiss();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Intent i = new Intent(MyGallery.this,MyCreation1.class);
                    startActivity(i);
                } else if (splashscreen.interstitialAd.isAdLoaded()) {
                    adsDialog.dismiss();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Intent i = new Intent(MyGallery.this,MyCreation1.class);
                    startActivity(i);
                    splashscreen.interstitialAd.show();
                } else {
                    // splashscreen.ads is read again on each poll, so if it turns false the
                    // polling stops and MyCreation1 opens without the ad.
                    if (splashscreen.ads) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkads();
                            }
                        }, 500);
                    } else {
                        adsDialog.dismiss();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        Intent i = new Intent(MyGallery.this,MyCreation1.class);
                        startActivity(i);
                    }
                }
            } else if (splashscreen.adtype.equals("admob")) {
                if (splashscreen.interstitialAd1 == null) {
                    adsDialog.dismiss();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Intent i = new Intent(MyGallery.this,MyCreation1.class);
                    startActivity(i);
                } else if (splashscreen.interstitialAd1.isLoaded()) {
                    adsDialog.dismiss();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Intent i = new Intent(MyGallery.this,MyCreation1.class);
                    startActivity(i);
                    splashscreen.interstitialAd1.show();
                } else {
                    if (splashscreen.ads) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkads();
                            }
                        }, 500);
                    } else {
                        adsDialog.dismiss();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        Intent i = new Intent(MyGallery.this,MyCreation1.class);
                        startActivity(i);
                    }
                }

            }
        }
    }

    /**
     * Both the back button and the system back key come here; after the default handling,
     * Addmusics is started and this screen is finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent ii=new Intent(MyGallery.this,Addmusics.class);
        startActivity(ii);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Gets the library's FFmpeg instance and asks it to load its binary, reporting the result
     * through the handler's callbacks. Any exception thrown while doing so is logged and
     * swallowed, so the screen keeps running.
     */
    private void loadFFMpegBinary() {
        try {
            ffmpeg = FFmpeg.getInstance(cn);
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    Log.e("FFMpeg", "Fail");
                }

                @Override
                public void onSuccess() {
                    Log.e("FFMpeg", "Succcess");
                    super.onSuccess();
                }
            });
        } catch (Exception e) {
            Log.e("FFMpeg", e.toString());
        }
    }


}
