/*
 * Stand-in for the Flutter engine (not served; the host is not rebuilt): holds the messenger and
 * the plug-in registry, attaches plug-ins to the engine and the activity, and hands activity
 * results to the listeners they registered.
 */
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts no Dart runtime, unlike Flutter's engine; it only links plug-ins to the messenger, the
 * host activity and activity results.
 */
public class FlutterEngine {
    private final Context context;
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final PluginRegistryImpl plugins = new PluginRegistryImpl();
    private final List<PluginRegistry.ActivityResultListener> resultListeners = new ArrayList<>();
    private Activity activity;

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    public BinaryMessenger getBinaryMessenger() {
        return messenger;
    }

    public PluginRegistryImpl getPlugins() {
        return plugins;
    }

    public void attachToActivity(Activity activity) {
        this.activity = activity;
        for (FlutterPlugin plugin : plugins.list) {
            if (plugin instanceof ActivityAware) ((ActivityAware) plugin).onAttachedToActivity(plugins.binding);
        }
    }

    /**
     * Plug-ins get onDetachedFromActivity here but never onDetachedFromEngine, since this engine
     * has no destroy or remove; Flutter's destroy also detaches them from the engine.
     */
    public void detachFromActivity() {
        for (FlutterPlugin plugin : plugins.list) {
            if (plugin instanceof ActivityAware) ((ActivityAware) plugin).onDetachedFromActivity();
        }
        activity = null;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (PluginRegistry.ActivityResultListener listener : new ArrayList<>(resultListeners)) {
            handled |= listener.onActivityResult(requestCode, resultCode, data);
        }
        return handled;
    }

    public class PluginRegistryImpl {
        private final List<FlutterPlugin> list = new ArrayList<>();
        private final ActivityPluginBinding binding = new ActivityPluginBinding() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
                if (!resultListeners.contains(listener)) resultListeners.add(listener);
            }
        };

        public void add(FlutterPlugin plugin) {
            list.add(plugin);
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(context, messenger));
            if (activity != null && plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(binding);
            }
        }
    }
}
