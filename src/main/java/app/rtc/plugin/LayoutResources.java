/*
 * Exposes one layout id from the SDK's generated R under the plug-in's package.
 */
package app.rtc.plugin;

import com.galmenix.android.sdk.R;

/**
 * ids of the plug-in's layout resources; aapt generates the values in R.
 */
public final class LayoutResources {
  public static final int layout_avchat_video = R.layout.layout_avchat_video;
}
