package com.example.lyricsapp.ModelFol;

/**
 * One image folder of the device: its MediaStore bucket id and name.
 */
public class BucketMod {
    String id, name;

    public BucketMod(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
