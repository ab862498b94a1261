/*
 * Application subclass that installs MultiDex and initialises the Unicorn SDK at process start. It
 * uses the app key, a Glide-based image loader and customised chat UI options. It must be declared
 * as the application in the manifest for this to run.
 */
package jalnetro.qiyu_plugin.config;

import android.content.Context;
import android.graphics.Color;

import androidx.multidex.MultiDex;

import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

import io.flutter.app.FlutterApplication;

public class QiyiApplication extends FlutterApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context attaches, before onCreate loads the SDK classes.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Unicorn.init(this, "YOUR_QIYU_APP_KEY", qiyuOptions(),
                new QiyuGlideImageLoader(this));
    }

    private YSFOptions qiyuOptions() {
        YSFOptions options = new YSFOptions();
        UICustomization customization = new UICustomization();
        // Hides both avatars, uses a white centred title bar and sets the hint shown in the input
        // box.
        customization.hideRightAvatar = true;
        customization.hideLeftAvatar = true;
        customization.titleBackgroundColor = Color.WHITE;
        customization.titleBarStyle = 0;
        customization.titleCenter = true;
        customization.screenOrientation = 0;
        customization.editTextHint = "请输入想要咨询的问题";
        options.uiCustomization = customization;
        options.statusBarNotificationConfig = null;
        // Messages are pulled from the server; the notification and title bar configs are left
        // null.
        options.isPullMessageFromServer = true;
        options.titleBarConfig = null;
        return options;
    }
}
