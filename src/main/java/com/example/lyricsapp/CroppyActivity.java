package com.example.lyricsapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the photo at Utilsa.seturi. Done saves the crop and puts it in place of the photo at
 * Utils.myCurrentPos; back leaves the photo as it was.
 */
public class CroppyActivity extends Activity {
    CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_croppy);
        cropImageView = findViewById(R.id.cropimage);
        Bitmap photo = null;
        try {
            photo = MediaStore.Images.Media.getBitmap(getContentResolver(), Utilsa.seturi);
        } catch (IOException e) {
            Log.e("Croppy", e.toString());
        }
        // A photo that cannot be read has nothing to crop, so it is left as it was.
        if (photo == null) {
            finish();
            return;
        }
        cropImageView.setImageBitmap(photo);
        findViewById(R.id.backy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.dones).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap cropped = cropImageView.getCroppedImage();
                File file = new File(MyUtils.getBaseFolderPath(CroppyActivity.this), "crop_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (IOException e) {
                    Log.e("Croppy", e.toString());
                    return;
                }
                MyConstant.allselectedImage.set(Utils.myCurrentPos, file.getAbsolutePath());
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
