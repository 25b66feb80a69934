/*
 * Empty type; MainActivity.videos holds a list of it.
 */
package com.example.lyricsapp;

public class Videos {
}
