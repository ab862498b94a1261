/*
 * Registers two plug-ins on the engine this activity hosts: JalnetroPlugin goes through the
 * engine's plug-in registry, and QiyuPlugin goes through the older Registrar interface, which is
 * adapted here to this activity.
 */
package com.jalnetro.ywt;

import com.jalnetro.plugins.original.JalnetroPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import jalnetro.qiyu_plugin.QiyuPlugin;

import android.app.Activity;
import android.content.Context;

/**
 * The launcher: hosts the Flutter engine and registers both plug-ins with it.
 */
public class MainActivity extends FlutterActivity {

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        // The base call runs first, so the engine's default setup is in place before the plug-ins
        // are added.
        super.configureFlutterEngine(flutterEngine);
        flutterEngine.getPlugins().add(new JalnetroPlugin());
        // The registrar answers with this activity, the application context and the engine's
        // messenger, so QiyuPlugin's channel lives on the same engine.
        QiyuPlugin.registerWith(new PluginRegistry.Registrar() {
            @Override
            public Activity activity() {
                return MainActivity.this;
            }

            @Override
            public Context context() {
                return getApplicationContext();
            }

            @Override
            public BinaryMessenger messenger() {
                return flutterEngine.getBinaryMessenger();
            }
        });
    }
}
