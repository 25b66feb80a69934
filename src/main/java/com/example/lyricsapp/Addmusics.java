/*
 * Shows a horizontal strip of song categories and a list of songs fetched from a web service for
 * the chosen category. Tapping a song downloads its lyrics text and its audio into local files,
 * then opens a dialog that shows the lyrics and plays the audio with a seek bar. The category
 * callback sets Utils.cat_id, which getVideoList posts to the server; OkHttpAsync parses the JSON
 * reply into the static AudioList and binds it to the list. AsyncHelperDownload writes
 * Utils.txtPath and Utils.mpPath and then calls dialogSong, which reads those same paths. The
 * dialog's next button either returns RESULT_OK or opens MyGallery, sometimes after an
 * interstitial through checkads.
 */
package com.example.lyricsapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Addmusics extends Activity {
    static ListView listView;
    public static GalleryAdapter adapter2;
    /**
     * Static list shared by the list adapter, the item click handler and AsyncHelperDownload. A
     * list position indexes straight into it, because OkHttpAsync refills it and rebuilds adapter2
     * from it together.
     */
    public static ArrayList<AudiosModel> AudioList = new ArrayList<>();
    public static ArrayList<AudiosModel> AudioListr = new ArrayList<>(AudioList);
    TabAdapter adapter;
    Dialog dialog1;
    ImageView btn1, btn2, back, backs;
    RecyclerView rv_Category;
    public static Activity mActivity;
    public static int selected = 0;
    Handler han = new Handler();
    SeekBar sb;
    TextView txt;
    /**
     * These copies of the MainActivity lists are made when this object is constructed, before
     * onCreate. Later changes to the MainActivity lists do not reach them.
     */
    ArrayList<Videos> iListArray = new ArrayList<>(MainActivity.videos);
    ArrayList<String> iListArray1 = new ArrayList<>(MainActivity.videos1);
    ArrayList<Integer> iListArrayimg = new ArrayList<>(MainActivity.videosimg1);

    /**
     * Playback position in milliseconds, saved by the pause button and used by the resume button.
     * Dismissing the dialog resets it to 0.
     */
    int seekPosition = 0;
    ArrayList<String> lyri = new ArrayList<>();
    MediaPlayer player;
    String[] lyricsarray;
    String parthiv;
    ProgressDialog adsDialog;
    public ProgressDialog myprogress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addmusics);
        // On API 19 and 20 the status bar is made translucent. From API 19 up the layout also
        // extends under it. From API 21 the translucent flag is cleared and the bar is colored
        // transparent instead, so content draws behind a see-through bar on each version from 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            splashscreen.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            splashscreen.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        mActivity = this;
        listView = findViewById(R.id.list);
        backs = findViewById(R.id.backy);
        // This local txt shadows the field of the same name. The field is assigned only in
        // dialogSong, where it holds the dialog's song title.
        TextView txt = findViewById(R.id.hdr);
        Typeface face = Typeface.createFromAsset(getAssets(), "fontss.ttf");
        txt.setTypeface(face);
        rv_Category = findViewById(R.id.rv_cat);

        adapter = new TabAdapter(this, iListArray1, iListArrayimg, new TabAdapter.OnclickItem() {
            @Override
            public void Onclick(int cp) {

                // Without a network the song list is hidden and a toast is shown. Utils.cat_id and
                // selected keep their previous values.
                if (isNetworkAvailable()) {
                    listView.setVisibility(View.VISIBLE);
                    selected = cp;

                    // Maps tab positions 0 to 20 to the category key that getVideoList sends as
                    // the "package" field; for example, cp 2 gives "Lips_Lyrical_Songs_014Sad".
                    // Any other position leaves Utils.cat_id unchanged, so the reload fetches the
                    // previous category again.
                    if (cp == 0) {
                        Utils.cat_id = "Lips_Lyrical_Songs_003Romantic";
                    } else if (cp == 1) {
                        Utils.cat_id = "Lips_Lyrical_Songs_006Love";
                    } else if (cp == 2) {
                        Utils.cat_id = "Lips_Lyrical_Songs_014Sad";
                    } else if (cp == 3) {
                        Utils.cat_id = "Lips_Lyrical_Songs_012Feelings";
                    } else if (cp == 4) {
                        Utils.cat_id = "Lips_Lyrical_Songs_015Sorry";
                    } else if (cp == 5) {
                        Utils.cat_id = "Lips_Lyrical_Songs_007Valentine";
                    } else if (cp == 6) {
                        Utils.cat_id = "Lips_Lyrical_Songs_009Party";
                    } else if (cp == 7) {
                        Utils.cat_id = "Lips_Lyrical_Songs_008OldSong";
                    } else if (cp == 8) {
                        Utils.cat_id = "Lips_Lyrical_Songs_004Family";
                    } else if (cp == 9) {
                        Utils.cat_id = "Lips_Lyrical_Songs_010Anniversary";
                    } else if (cp == 10) {
                        Utils.cat_id = "Lips_Lyrical_Songs_011Birthday";
                    } else if (cp == 11) {
                        Utils.cat_id = "Lips_Lyrical_Songs_005Friendship";
                    } else if (cp == 12) {
                        Utils.cat_id = "Lips_Lyrical_Songs_017Gujarati";
                    } else if (cp == 13) {
                        Utils.cat_id = "Lips_Lyrical_Songs_001Punjabi";
                    } else if (cp == 14) {
                        Utils.cat_id = "Lips_Lyrical_Songs_013Rajasthani";
                    } else if (cp == 15) {
                        Utils.cat_id = "Lips_Lyrical_Songs_016Telugu";
                    } else if (cp == 16) {
                        Utils.cat_id = "Lips_Lyrical_Songs_020Malayalam";
                    } else if (cp == 17) {
                        Utils.cat_id = "Lips_Lyrical_Songs_019Bhojpuri";
                    } else if (cp == 18) {
                        Utils.cat_id = "Lips_Lyrical_Songs_018Marathi";
                    } else if (cp == 19) {
                        Utils.cat_id = "Lips_Lyrical_Songs_021Kannada";
                    } else if (cp == 20) {
                        Utils.cat_id = "Lips_Lyrical_Songs_002Tamil";
                    }
                    // The fetch is asynchronous, so notifying adapter2 here only redraws the list
                    // already shown. The new category's songs appear when OkHttpAsync installs a
                    // fresh adapter.
                    initDownload();
                    if (adapter2 != null) adapter2.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                } else {
                    listView.setVisibility(View.GONE);
                    Toast.makeText(Addmusics.this, "Please check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rv_Category.setAdapter(adapter);
        rv_Category.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));

        // Both dialogs are created before the first initDownload call, because initDownload shows
        // progressDialog straight away. The static progressDialog is replaced each time an
        // instance of this activity is created.
        progressDialog = new ProgressDialog(mActivity);
        myprogress = new ProgressDialog(mActivity);
        // The first load uses whatever Utils.cat_id holds when the activity opens.
        initDownload();
        Utils.fl = 1;
        backs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Loading dialog shared between initDownload, which shows it, and OkHttpAsync.onPostExecute,
     * which dismisses it.
     */
    public static ProgressDialog progressDialog;

    public void initDownload() {
        // The dialog is not cancelable and is dismissed only by OkHttpAsync.onPostExecute, after a
        // successful parse, a JSONException or a null response.
        progressDialog.setCancelable(false);
        progressDialog.show();
        OkHttpAsync okHttpAsync = new OkHttpAsync();
        // The token is the task's only parameter, and getVideoList only logs it. The request body
        // is built from Utils.cat_id and MainActivity.pass instead.
        okHttpAsync.execute(MainActivity.Maro_Token);
    }

    /**
     * Returns true only when there is an active network and it reports itself connected. It
     * returns false when no network is active at all.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Runs on OkHttpAsync's background thread as a blocking call. It posts the current category
     * and the password as a form and returns the response body as a string. It returns null on any
     * IOException. The base URL comes from the system property "songs.api", falling back to the
     * default shown.
     */
    public static String getVideoList(String data) {
        Helper.showLog("AAA", data);
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("package", Utils.cat_id)
                .add("password", MainActivity.pass)
                .build();

        Request request = new Request.Builder()
                .url(System.getProperty("songs.api", "https://songs-api.example") + "/getvideostatusfortest.php")
                .post(formBody)
                .build();

        try {
            Response response = okHttpClient.newCall(request).execute();
            // A non-2xx status is turned into an IOException, so it takes the same null-return
            // path as a network failure.
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inner task: doInBackground fetches on a worker thread, and onPostExecute parses and binds on
     * the UI thread, where touching the views is allowed.
     */
    public class OkHttpAsync extends AsyncTask<Object, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {
            return getVideoList(params[0] + "");
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    // The reply is expected to look like
                    // {"data":{"posts":[{"file_name":...,"filesize":...}]}}. A missing key or an
                    // unparsable body throws JSONException, which dismisses the dialog and keeps
                    // the old adapter.
                    JSONObject mainObject = new JSONObject(s);
                    JSONObject data = mainObject.getJSONObject("data");
                    if (data != null) {
                        // The list is cleared only after "data" has parsed. If a later post fails
                        // to parse, AudioList holds the posts read before it, while the list view
                        // still shows the old adapter.
                        AudioList.clear();
                        JSONArray messageList = data.getJSONArray("posts");
                        Helper.showLog(messageList.length() + "");
                        for (int i = 0; i < messageList.length(); i++) {
                            JSONObject object = messageList.getJSONObject(i);
                            String url = object.getString("file_name");
                            String time = object.getString("filesize");

                            // The title is the text between the last slash and the last dot of the
                            // URL. For example, ".../songs/My Song.mp3" gives "My Song".
                            String nameofurl = url.substring(
                                    url.lastIndexOf("/") + 1, url.lastIndexOf("."));

                            AudioList.add(new AudiosModel(nameofurl, url, time));
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 2000);

                        // A new adapter is built for each reply. adapter2 is static, so the
                        // category callback can notify it on the next tap.
                        adapter2 = new GalleryAdapter(mActivity, AudioList);
                        listView.setAdapter(adapter2);
                        // On success the loading dialog is dismissed here.
                        progressDialog.dismiss();

                        // The click listener is registered again after each successful load and
                        // replaces the previous one.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                // Utils.fl is 1 after onCreate and becomes 0 once a song has been
                                // tapped.
                                Utils.fl = 0;
                                Utils.curP = position;
                                // Both downloads go to the fixed names test.mp3 and test1.txt in
                                // the directory from Helper.getRawDPath. Each selection overwrites
                                // the previous song's files.
                                final String path = Helper.getRawDPath(mActivity);
                                Utils.mpPath = path + File.separator + "test.mp3";
                                Utils.txtPath = path + File.separator + "test1.txt";
                                Utils.SONG_ = AudioList.get(position).getTitle();

                                String selectedUrl = AudioList.get(position).getPath();

                                // the lyrics file lives in a "lyrics" folder beside the audio file, with a .txt extension
                                String lyricsFolder = selectedUrl.substring(0, AudioList.get(position).getPath().lastIndexOf("/"));

                                lyricsFolder = lyricsFolder + "/lyrics/";

                                // For example, ".../a/Song.mp3" becomes ".../a" plus "/lyrics/"
                                // plus "Song" plus ".txt", which gives ".../a/lyrics/Song.txt".
                                String txtPath = lyricsFolder + AudioList.get(position).getPath().substring(
                                        AudioList.get(position).getPath().lastIndexOf("/") + 1, AudioList.get(position).getPath().lastIndexOf(".")) + ".txt";


                                // Static hand-off of the lyrics URL to
                                // AsyncHelperDownload.doInBackground. It is overwritten on each
                                // tap.
                                txtlink = txtPath;

                                Log.e("AAA", "Download Path : " + Utils.mpPath);

                                Utils.audioPath = Utils.mpPath;
                                // Without a network the tap only updates the Utils paths and the
                                // title, and nothing is downloaded.
                                if (isNetworkAvailable()) {
                                    new AsyncHelperDownload(position).execute();
                                }
                            }
                        });
                        Helper.showLog("TTT", "All done in OkHttpAsync");

                    } else
                        Helper.showLog("TTT", "Problem in OkHttpAsync : 1");
                } catch (JSONException e) {
                    Helper.showLog("TTT", "Problem in OkHttpAsync : 2");
                    progressDialog.dismiss();
                }
            } else {
                Helper.showLog("TTT", "Problem in OkHttpAsync : 3");
                progressDialog.dismiss();
            }

        }
    }

    /**
     * Shows a non-cancelable wait dialog, downloads the lyrics and then the audio on a worker
     * thread, and opens the player dialog once both copies have finished.
     */
    class AsyncHelperDownload extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        int position;

        public AsyncHelperDownload(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Addmusics.this);
            dialog.setCancelable(false);
            dialog.setTitle("Please Wait..");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The boolean results of both downloads are ignored. dialogSong therefore runs even
            // after a failed download and reads whatever files are already at the two fixed paths.
            downloadFilePath(txtlink, Utils.txtPath);
            Log.e("AAA", "Download txt Path : " + Utils.txtPath);
            downloadFilePath(AudioList.get(position).getPath(), Utils.mpPath);
            Log.e("AAA", "Download Mp3 Path : " + Utils.mpPath);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Runs on the UI thread, after both files have been written or have failed.
            dialogSong();
        }
    }

    /**
     * While player is non-null, this moves the seek bar to the current position and reschedules
     * itself every 1000 ms. Once stopPlaying sets player to null, the loop stops at its next run.
     */
    public void SeekUpdation() {
        if (player != null) {
            sb.setProgress(player.getCurrentPosition());
            han.postDelayed(run, 1000);
        }
    }

    /**
     * Re-enters SeekUpdation, so together they form the one-second refresh loop on han.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            SeekUpdation();
        }
    };

    /**
     * Builds the player dialog. It sizes the views against a 1080 by 1920 layout, loads the lyrics
     * from Utils.txtPath and prepares a MediaPlayer on Utils.audioPath. It also wires up the play,
     * pause, seek, close and next controls. The player is prepared but not started here; playback
     * starts from btn1 or when the seek bar is released.
     */
    public void dialogSong() {
        dialog1 = new Dialog(this);
        dialog1.setCancelable(false);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window width is set to six fifths of the screen width, for example 1296 px on a 1080
        // px wide screen.
        dialog1.getWindow().setLayout(getResources().getDisplayMetrics().widthPixels * 6 / 5, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog1.setContentView(R.layout.song_dialog);
        btn1 = dialog1.findViewById(R.id.button1);
        btn2 = dialog1.findViewById(R.id.button2);

        final ImageView next = dialog1.findViewById(R.id.nxt);
        final ImageView close = dialog1.findViewById(R.id.closy);

        TextView lyrics = dialog1.findViewById(R.id.lyry);
        txt = dialog1.findViewById(R.id.txt);
        Typeface face = Typeface.createFromAsset(getAssets(), "fontss.ttf");
        txt.setTypeface(face);
        lyrics.setTypeface(face);
        lyrics.setMovementMethod(new ScrollingMovementMethod());

        LinearLayout popup = dialog1.findViewById(R.id.popy);

        // Scales a 950 by 1200 design box to the screen. On a 720 by 1280 screen it gives
        // 720*950/1080 = 633 and 1280*1200/1920 = 800, with integer division.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 950 / 1080, getResources().getDisplayMetrics().heightPixels * 1200 / 1920);
        params.gravity = Gravity.CENTER;
        popup.setLayoutParams(params);

        if (Utils.Sel_key != 1) {
            MyConstant.allselectedImage.clear();
        }

        // The next button is scaled from 201 by 89 design pixels. btn1 and btn2 share one 90 by 90
        // params object aligned to the right, so they sit in the same spot and only one is visible
        // at a time.
        RelativeLayout.LayoutParams parms11 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 201 / 1080, getResources().getDisplayMetrics().heightPixels * 89 / 1920);
        next.setLayoutParams(parms11);
        RelativeLayout.LayoutParams parms2 = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 90 / 1080, getResources().getDisplayMetrics().heightPixels * 90 / 1920);
        parms2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btn1.setLayoutParams(parms2);
        btn2.setLayoutParams(parms2);

        // Reads the file line by line and appends '\n' after each line, so the text ends with a
        // newline. On an IOException, such as a missing file, the lyrics view keeps the text from
        // its layout.
        File lyricsFile = new File(Utils.txtPath);
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(lyricsFile));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
            lyrics.setText(text);
        } catch (IOException e) {
        }
        Utils.savedpath = Utils.audioPath;
        txt.setText(Utils.SONG_);
        // Any earlier player is released before a new one is created, so at most one MediaPlayer
        // is held.
        stopPlaying();
        // MediaPlayer.create returns null when the file cannot be prepared. getDuration then
        // throws, the catch logs it, and the seek bar keeps its default maximum.
        player = MediaPlayer.create(Addmusics.this, Uri.parse(Utils.savedpath));
        sb = dialog1.findViewById(R.id.seekBar1);
        try {
            sb.setMax(player.getDuration());
        } catch (Exception e) {
            Log.e("JJ", e.toString());
        }

        // Any dismissal, whether from the close button or onPause, resets the bar and the saved
        // position and releases the player. The null player then ends the SeekUpdation loop.
        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                sb.setProgress(0);
                seekPosition = 0;
                stopPlaying();
            }
        });
        // Starts the one-second loop. It runs only while player is non-null.
        SeekUpdation();
        // The dialog is not cancelable, so with Sel_key 1 the close button is hidden and next is
        // the only control that leaves it.
        if (Utils.Sel_key == 1) {
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn1.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                // Resuming builds a fresh player and seeks to seekPosition, the position saved by
                // the pause button. With no player, the song could not be prepared.
                if (player != null && !player.isPlaying()) {
                    SeekUpdation();

                    if (player != null) {
                        stopPlaying();
                    }
                    player = MediaPlayer.create(Addmusics.this, Uri.parse(Utils.savedpath));
                    player.seekTo(seekPosition);
                    player.start();
                    // The maximum is reset because the rebuilt player reports its own duration.
                    sb.setMax(player.getDuration());
                    sb.setProgress(player.getCurrentPosition());
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn1.setVisibility(View.VISIBLE);
                btn2.setVisibility(View.GONE);
                if (player != null) {
                    player.pause();
                    // Saves the pause point for btn1, which resumes on a new player from
                    // seekPosition rather than from this paused one.
                    seekPosition = player.getCurrentPosition();
                    sb.setProgress(player.getCurrentPosition());
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlaying();
                // Records the tapped list position in Utils.posa before either path leaves the
                // dialog.
                Utils.posa = Utils.curP;
                if (Utils.Sel_key == 1) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    adsDialog = new ProgressDialog(Addmusics.this);
                    adsDialog.setCancelable(false);
                    adsDialog.setTitle("Showing Ads");
                    adsDialog.setMessage("Please Wait...");
                    adsDialog.show();

                    // An ad is attempted on every counter-th tap. With counter 3 and increment
                    // starting at 1, the first tap raises it to 2 and the second to 3, both
                    // opening the gallery directly. The third tap matches, resets it to 1 and goes
                    // to the ad path.
                    if (splashscreen.increment == splashscreen.counter) {
                        splashscreen.increment = 1;
                        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        // With no active network the "Showing Ads" dialog goes and the alert shows.
                        if (cm.getActiveNetworkInfo() == null) {
                            adsDialog.dismiss();
                            new AlertDialog.Builder(Addmusics.this).setTitle(getResources().getString(R.string.app_name)).setMessage("Please Check Your Internet Connection First").setPositiveButton("OK", null).show();
                        } else {
                            checkads();
                        }
                    } else {
                        adsDialog.dismiss();

                        splashscreen.increment = splashscreen.increment + 1;
                        // Clears FLAG_NOT_TOUCHABLE on the window before MyGallery is started.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        startActivity(new Intent(Addmusics.this, MyGallery.class));
                    }
                }
            }
        });

        // Dragging the thumb pauses playback. Releasing it seeks to the new point and starts
        // playback whether or not it was playing before, without changing which play or pause
        // button is visible.
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar SB, int progress, boolean val) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    player.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    player.seekTo(seekBar.getProgress());
                    player.start();
                }
            }
        });
        dialog1.show();
    }

    /**
     * Copies the resource at fileURL to the file at outputURL, replacing each space with %20 and
     * leaving other characters as they are; for example, "a b.mp3" becomes "a%20b.mp3". It returns
     * true after a complete copy. On any exception it logs and returns false, which can leave a
     * partly written file.
     */
    public static Boolean downloadFilePath(String fileURL, String outputURL) {
        try {
            URL url = new URL(fileURL.replaceAll(" ", "%20"));
            URLConnection connection = url.openConnection();
            connection.connect();
            // Reads through an 8 KB buffered stream into a 1 KB copy buffer until read returns -1.
            // Both streams are closed on every path, a failed read or write included.
            try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                 OutputStream output = new FileOutputStream(outputURL)) {

                byte data[] = new byte[1024];
                int count;

                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
            }
            return true;
        } catch (Exception e) {
            Log.e("Error: ", e.getMessage());
        }
        return false;
    }

    /**
     * Safe to call more than once: a null player means the player has already been released.
     */
    private void stopPlaying() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Utils.Sel_key == 1) {
            // Both branches finish the activity.
            finish();
        } else {
            finish();
        }
    }

    /**
     * Written by the song click handler and read by AsyncHelperDownload on its worker thread.
     */
    private static String txtlink;

    /**
     * With ads off, MyGallery opens straight away. For each ad type: a null ad opens the gallery,
     * and a loaded ad opens the gallery and then shows the ad on top. An ad still loading retries
     * every 500 ms while splashscreen.ads stays true, and adsDialog stays open meanwhile.
     */
    public void checkads() {
        if (!splashscreen.ads) {
            adsDialog.dismiss();
            startActivity(new Intent(Addmusics.this, MyGallery.class));
        } else if (splashscreen.adtype.equals("facebook")) {
            if (splashscreen.interstitialAd == null) {
                adsDialog.dismiss();
                startActivity(new Intent(Addmusics.this, MyGallery.class));
            } else if (splashscreen.interstitialAd.isAdLoaded()) {
                adsDialog.dismiss();
                startActivity(new Intent(Addmusics.this, MyGallery.class));
                splashscreen.interstitialAd.show();
            } else if (splashscreen.ads) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkads();
                    }
                }, 500);
            } else {
                adsDialog.dismiss();
                startActivity(new Intent(Addmusics.this, MyGallery.class));
            }

        } else if (splashscreen.adtype.equals("admob")) {

            if (splashscreen.interstitialAd1 == null) {
                adsDialog.dismiss();
                startActivity(new Intent(Addmusics.this, MyGallery.class));
            } else if (splashscreen.interstitialAd1.isLoaded()) {
                adsDialog.dismiss();
                startActivity(new Intent(Addmusics.this, MyGallery.class));
                splashscreen.interstitialAd1.show();
            } else if (splashscreen.ads) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkads();
                    }
                }, 500);
            } else {
                adsDialog.dismiss();
                startActivity(new Intent(Addmusics.this, MyGallery.class));
                // Only this fallback also finishes this activity.
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback only if it is playing. Dismissing dialog1 below triggers its dismiss
        // listener, which releases the player in every case.
        if(player!=null && player.isPlaying())
        {
            stopPlaying();
        }
        if(dialog1!=null)
        {
            dialog1.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player only if it is still playing.
        if(player!=null && player.isPlaying())
        {
            stopPlaying();
        }
    }
}
