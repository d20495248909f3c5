/*
 * Builds a NimVideoPlatformView for each platform view Flutter requests, giving every view the
 * same messenger. Creation arguments are decoded with StandardMessageCodec and cast to a map
 * before construction.
 */
package app.rtc.plugin;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class NimVideoPlatformViewFactory extends PlatformViewFactory {
    private final BinaryMessenger messenger;

    public NimVideoPlatformViewFactory(BinaryMessenger messenger) {
        super(StandardMessageCodec.INSTANCE);
        this.messenger = messenger;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        Map<String, Object> params = (Map<String, Object>) args;
        return new NimVideoPlatformView(context, messenger, viewId, params);
    }
}
