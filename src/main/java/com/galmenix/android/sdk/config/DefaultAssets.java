/*
 * Holds two public mutable static strings: an image URL and a display name.
 */
package com.galmenix.android.sdk.config;

public class DefaultAssets {
    public static String avatarUrl = "https://imgs.example/photo/E2019042210511134518/069b07ef023a49a8a58d7efc3f99fbf5.jpg";
    public static String defaultName = "系统小助手";
}
