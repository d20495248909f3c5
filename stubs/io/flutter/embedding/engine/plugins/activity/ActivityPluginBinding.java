// Stand-in for Flutter's ActivityPluginBinding: gives a plug-in the host Activity.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
