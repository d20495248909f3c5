package com.galmenix.android.sdk.base.utils.compress;

import java.io.File;

/**
 * Told on the main thread: onStart once per launch, then onSuccess or onError for each file.
 */
public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
