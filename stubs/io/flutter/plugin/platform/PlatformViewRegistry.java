// Stand-in for Flutter's PlatformViewRegistry: factories by view type; the engine's side
// (createView) makes a view of a registered type with encoded creation arguments.
package io.flutter.plugin.platform;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Flutter's registry is an interface with no createView; here the view ids simply count up from
 * zero.
 */
public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private int nextId;

    /** False when the type is already taken. */
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    public PlatformView createView(String viewTypeId, Context context, ByteBuffer creationParams) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        if (factory == null) {
            throw new IllegalStateException("No factory for view type " + viewTypeId);
        }
        Object args = creationParams == null ? null : factory.getCreateArgsCodec().decodeMessage(creationParams);
        return factory.create(context, nextId++, args);
    }
}
