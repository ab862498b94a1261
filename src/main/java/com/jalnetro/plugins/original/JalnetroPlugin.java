/*
 * Connects a Flutter method channel to native Android features such as camera OCR, barcode and ID
 * card scanning, location, sharing, in-app browsing, cache handling and SDK setup. Each incoming
 * call stores its MethodChannel.Result in pendingResultMap under the method name, starts the
 * native work, and is answered later through finishWithSuccess or finishWithError, which look the
 * Result up by that same name and then remove it. Calls that need runtime permissions go through
 * checkPermission, which grants each permission in order and then hands off to
 * switchNextOperation. Features that open another screen come back through onActivityResult, which
 * maps request codes back to method names. initUrlConfig fills the EnvConfiguration values that
 * init and initSdk later read, so the Dart side is expected to call it first.
 */
package com.jalnetro.plugins.original;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.amap.api.services.core.ServiceSettings;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.jalnetro.plugins.original.base.AppMode;
import com.jalnetro.plugins.original.base.RequestKey;
import com.jalnetro.plugins.original.base.SharePlatform;
import com.jalnetro.plugins.original.base.ShareType;
import com.jalnetro.plugins.original.bean.AMapLocationBean;
import com.jalnetro.plugins.original.bean.StoreIdTypeBean;
import com.jalnetro.plugins.original.method.AmapLocationMethod;
import com.jalnetro.plugins.original.provider.BaseApiRetrofit;
import com.jalnetro.plugins.original.provider.OkHttpProvider;
import com.jalnetro.plugins.original.result.ShareResultData;
import com.jalnetro.plugins.original.utils.CleanDataUtils;
import com.jalnetro.plugins.original.utils.DownLoadUtils;
import com.jalnetro.plugins.original.utils.EnvConfiguration;
import com.jalnetro.plugins.original.utils.MapNaviUtils;
import com.jalnetro.plugins.original.utils.PermissionUtils;
import com.jalnetro.plugins.original.utils.ShareUtils;
import com.jalnetro.ywt.activity.address.map.SelectAddressViaAmapActivity;
import com.jalnetro.ywt.activity.address.map.SignScopeActivity;
import com.jalnetro.ywt.activity.browser.BrowserActivity;
import com.jalnetro.ywt.activity.feedback.FeedbackActivity;
import com.jalnetro.ywt.activity.scan.brcode.ScanBrCodeActivity;
import com.jalnetro.ywt.activity.scan.idcard.IdCardScannerActivity;
import com.jalnetro.ywt.activity.scan.idcard.model.IdCardResult;
import com.jalnetro.ywt.activity.storeManager.StoreManagerListActivity;
import com.jalnetro.ywt.api.service.ApiService;
import com.jalnetro.ywt.base.config.HostConfigDebug;
import com.jalnetro.ywt.base.config.HostConfigRelease;
import com.jalnetro.ywt.base.config.HostConfigStaging;
import com.jalnetro.ywt.base.config.ThirdPartyAppIdConfigDebug;
import com.jalnetro.ywt.base.config.ThirdPartyAppIdConfigRelease;
import com.jalnetro.ywt.base.config.ThirdPartyAppIdConfigStaging;
import com.jalnetro.ywt.base.constant.KeyConstant;
import com.jalnetro.ywt.base.utils.LogUtils;
import com.jalnetro.ywt.base.utils.StringUtils;

import gov.anzong.lunzi.util.AnzongStringUtils;
import gov.anzong.lunzi.util.AnzongToastUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m.ai.orc.Predictor;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as plugin, call handler, activity listener and activity result listener, so
 * the Result stored when a call starts is the same one the later callback answers.
 */
public class JalnetroPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, PluginRegistry.ActivityResultListener {

    private static final String TAG = "JalnetroPlugin";
    /**
     * The Dart side must open its MethodChannel with exactly this name, or no calls reach this
     * handler.
     */
    private static final String CHANNEL_NAME = "jalnetro_plugin";

    /**
     * Each method-name constant is matched against call.method and is also the key in
     * pendingResultMap, so every callback that finishes a call must pass the same constant.
     */
    private static final String IN_APP_BROWSER = "inAppBrowser";
    private static final String CLEAN_CACHE = "cleanCache";
    private static final String GET_CACHE_SIZE = "getCacheSize";//获取缓存大小
    private static final String ID_CARD_IDENTIFY_FRONT = "autoOrcIdCardFront";
    private static final String ID_CARD_IDENTIFY_BACK = "autoOrcIdCardBack";
    private static final String BUSINESS_LICENSE = "orcBusinessLicense";//营业执照扫描
    private static final String GET_LOCATION = "getLocation";//获取高德定位信息
    private static final String WECHAT_OAUTH = "wechatOauth";
    private static final String INIT = "init";
    private static final String SELECT_STORE_ADDRESS = "selectStoreAddress";
    private static final String STORE_MANAGER_LIST = "goStoreManagerList"; //门店管理
    private static final String SIGN_SCOPE = "goSignScope"; //签到范围
    private static final String SCAN_BR_CODE = "scanBrCode"; //条形码扫描
    private static final String SCAN_ID_CARD = "scanIdCard"; //扫描识别身份证
    private static final String DOWN_LOAD_FILE = "downloadFile";
    private static final String DO_SHARE = "doShare";
    private static final String INIT_URL_CONFIG = "initUrlConfig";
    private static final String FEEDBACK = "feedback";
    private static final String MAP_NAVI = "goMapNavi"; //导航
    private static final String IS_WX_INSTALLED = "isWXInstalled"; //微信是否安装
    private static final String DO_WECHAT_MEMORY_EDIT_SHARE = "doWechatMemoryEditShare";
    private static final String DO_MINI_APP_SHARE = "doMiniAppShare";
    private static final String DISPOSE = "dispose";
    private static final String INIT_SDK = "initSDK";

    // startActivityForResult 请求码
    private static final int REQUEST_IN_APP_BROWSER = RequestKey.REQUEST_KEY_BROWSER;
    /**
     * Front and back ID card captures use separate codes so onActivityResult can tell which method
     * name to answer; all codes here must stay distinct for the switch there to work.
     */
    private static final int REQUEST_ID_CARD_CAMERA_FRONT = RequestKey.REQUEST_CODE_CONTENT_TYPE_ID_CARD_FRONT;
    private static final int REQUEST_ID_CARD_CAMERA_BACK = RequestKey.REQUEST_CODE_CONTENT_TYPE_ID_CARD_BACK;
    private static final int REQUEST_CODE_STORE_ADDRESS = RequestKey.REQUEST_KEY_SELECT_STORE_ADDRESS;
    private static final int REQUEST_BARCODE = RequestKey.REQUEST_KEY_SCAN_QR_CODE;
    private static final int REQUEST_CODE_BUSINESS_LICENSE = RequestKey.REQUEST_CODE_CONTENT_TYPE_BUSINESS_LICENSE;
    private static final int REQUEST_CODE_SELECT_MANGER_LIST = RequestKey.REQUEST_KEY_STORE_MANAGER;
    private static final int REQUEST_CODE_SIGN_SCOPE_SETTING = RequestKey.REQUEST_CODE_GO_PERMISSION_SETTING;
    private static final int REQUEST_ID_CARD_SCANNER = 4022;
    private static final int REQUEST_FEEDBACK = 4023;

    /**
     * Time in milliseconds of the last call that passed the already-active guard;
     * finishWithAlreadyActiveError compares against it to drop an entry that has been stuck for
     * more than ten seconds.
     */
    private long lastCallTime = 0;

    /**
     * Holds at most one Result per method name; a later put under the same name replaces the
     * earlier Result.
     */
    private Map<String, MethodChannel.Result> pendingResultMap;
    private Context context;
    /**
     * Set only between the activity attach and detach callbacks; every method that starts a
     * screen, shows a dialog or reads the cache directory goes through it.
     */
    private Activity activity;
    /**
     * Holds the share callback built by the latest getCallback call; each of its outcomes sets it
     * back to null after answering.
     */
    private ShareUtils.ShareCallback mCallback;
    public static Predictor predictor;
    /**
     * Creates the shared Predictor on first use and returns the same instance after that; initSdk
     * fills the same static field, so whichever runs first creates it.
     */
    public static Predictor getPredictor() {
        if (predictor == null) {
            predictor = new Predictor();
        }
        return predictor;
    }
    /**
     * Lets other native code call into Dart over the same channel; methodChannel is assigned in
     * onAttachedToEngine, so this works only after an engine has attached.
     */
    public static void invokeToFlutter(String method, Object arguments, MethodChannel.Result result) {
        methodChannel.invokeMethod(method,arguments,result);
    }
    /**
     * Static so invokeToFlutter can reach it without an instance; each engine attach assigns a new
     * channel here.
     */
    private static MethodChannel methodChannel;

    private AmapLocationMethod amapLocationMethod;



    /**
     * All state is set up in onAttachedToEngine, not here.
     */
    public JalnetroPlugin() {}

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // The application context outlives the activity and is used for cache work, permission
        // checks, location and HTTP setup.
        context = flutterPluginBinding.getApplicationContext();
        // A new map on each engine attach, so any Result stored before is dropped.
        pendingResultMap = new HashMap<>();
        // Built only for its constructor's side effect; the instance itself is not kept.
        new AnzongToastUtils(context.getApplicationContext());
        methodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL_NAME);
        // From here on every call on this channel arrives in onMethodCall.
        methodChannel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {

        // Stops delivery of calls; the static channel field itself is left in place.
        methodChannel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding activityPluginBinding) {
        // Kept so that screens can be launched and dialogs shown from the Flutter host activity.
        activity = activityPluginBinding.getActivity();
        // Without this listener, onActivityResult never sees results of screens started with
        // startActivityForResult.
        activityPluginBinding.addActivityResultListener(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Cleared because the old activity is being torn down;
        // onReattachedToActivityForConfigChanges supplies the new one.
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding activityPluginBinding) {
        // A configuration change brings a new binding, so the result listener is registered again
        // on it.
        activity = activityPluginBinding.getActivity();
        activityPluginBinding.addActivityResultListener(this);
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    //初始化配置
    private void initUrlConfig(int appMode) {
        // The integer from Dart becomes an AppMode; DEBUG and STAGGING get their own host and
        // app-id configs, and any other mode falls into the release branch below.
        EnvConfiguration.getInstance().mAppMode = AppMode.getMode(appMode);
        // Read after the mode is assigned, since isDebug depends on it.
        LogUtils.isDebug = EnvConfiguration.getInstance().isDebug();
        switch (EnvConfiguration.getInstance().mAppMode) {
            case DEBUG:
                EnvConfiguration.getInstance().hostConfig = new HostConfigDebug();
                EnvConfiguration.getInstance().mThirdPartyAppIdConfigBase = new ThirdPartyAppIdConfigDebug();
                break;
            case STAGGING:
                EnvConfiguration.getInstance().hostConfig = new HostConfigStaging();
                EnvConfiguration.getInstance().mThirdPartyAppIdConfigBase = new ThirdPartyAppIdConfigStaging();
                break;
            default:
                EnvConfiguration.getInstance().hostConfig = new HostConfigRelease();
                EnvConfiguration.getInstance().mThirdPartyAppIdConfigBase = new ThirdPartyAppIdConfigRelease();
                break;
        }

        // A new OkHttp client is built for the chosen mode on every call, so calling this again
        // rebuilds the whole API stack.
        OkHttpClient okHttpClient = OkHttpProvider.providerOkHttpClient(context, AppMode.getMode(appMode));

        // The base URL comes from the hostConfig picked by the switch above, so that switch has to
        // run before this line.
        BaseApiRetrofit baseApiRetrofit = new BaseApiRetrofit(okHttpClient, EnvConfiguration.getInstance().hostConfig.BASE_API_HOST());
        // Replaces any ApiService made by an earlier call; other code reads it from
        // EnvConfiguration.
        EnvConfiguration.getInstance().apiService = baseApiRetrofit.getRetrofit().create(ApiService.class);
    }

    /**
     * 初始化第三方 SDK
     */
    private void initSdk(){

        // Each SDK gets its own try block, so an exception in one only prints a stack trace and
        // the remaining SDKs still start. The app key and WeChat ids read below come from the
        // config initUrlConfig assigned.
        try {
            if (predictor == null) {
                predictor = new Predictor();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // Clears the launcher icon badge count.
            ShortcutBadger.removeCount(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The full init that follows the preInit done by initEnvironment during the INIT call.
            UMConfigure.init(context.getApplicationContext(), EnvConfiguration.getInstance().mThirdPartyAppIdConfigBase.umengAppKey(), "umeng", 1, "");
            // Registers the WeChat app id and key so later share and auth calls can target
            // SHARE_MEDIA.WEIXIN.
            PlatformConfig.setWeixin(EnvConfiguration.getInstance().mThirdPartyAppIdConfigBase.wechatAppId(), EnvConfiguration.getInstance().mThirdPartyAppIdConfigBase.wechatAppKey());
            // The authority string has to match a FileProvider declared for the app so shared
            // files can be handed to WeChat.
            PlatformConfig.setWXFileProvider("com.jalnetro.ywt.umeng.fileprovider");
            UMShareAPI.get(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            // Records that the map service privacy notice was shown and accepted; both flags are
            // set before any of its services are used, including the location started by
            // getLocation.
            ServiceSettings.updatePrivacyShow(context.getApplicationContext(),true,true);
            ServiceSettings.updatePrivacyAgree(context.getApplicationContext(),true);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            // 百度OCR 初始化
            OCR.getInstance(activity).initAccessToken(new OnResultListener<AccessToken>() {
                @Override
                public void onResult(AccessToken accessToken) {
                    // Success is only logged; nothing here reports back to Dart, since the
                    // INIT_SDK call was already answered.
                    LogUtils.d("百度AI认证成功");
                }

                @Override
                public void onError(OCRError error) {
                    LogUtils.d("百度AI认证失败" + error.getLocalizedMessage() + "," + error.getErrorCode());
                }
            }, activity.getApplicationContext());
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    //友盟 预初始化
    private void initEnvironment(int appMode) {
        // Only registers the app key for pre-initialisation; the full init with its other settings
        // happens later in initSdk.
        try {
            UMConfigure.preInit(context.getApplicationContext(), EnvConfiguration.getInstance().mThirdPartyAppIdConfigBase.umengAppKey(), "umeng");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    //调用原生方法
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // The switch below cannot match a null or empty name, so the call ends here through
        // finishWithError under a fixed key.
        if (call == null || StringUtils.isEmpty(call.method)) {
            finishWithError("EmptyMethod", "Empty method", "This should not be happen");
            return;
        }

        // Filled per case with the permissions to request, in order; an empty list makes
        // checkPermission go straight to switchNextOperation.
        List<String> requestPermissionList = new ArrayList<>();

        // Methods in this first switch skip the already-active guard below; each stores its Result
        // before starting, because the finish helpers look it up by name, and a new call replaces
        // any Result still stored for that name.
        switch (call.method) {

            // Answered right away; getCacheSize finishes under GET_CACHE_SIZE.
            case GET_CACHE_SIZE:
                pendingResultMap.put(call.method, result);
                getCacheSize();
                return;

            case CLEAN_CACHE:
                pendingResultMap.put(call.method, result);
                cleanCache();
                return;

            // Coarse location is checked first, then fine; getLocation runs only after both are
            // granted.
            case GET_LOCATION:
                requestPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                requestPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                pendingResultMap.put(call.method, result);
                checkPermission(call,requestPermissionList, 0);
                return;

            // Answered later from the UMAuthListener in wechatOauth.
            case WECHAT_OAUTH:
                pendingResultMap.put(call.method, result);
                wechatOauth(call);
                return;

            // Opens the screen and answers true at once without waiting for it to close.
            case SIGN_SCOPE:
                pendingResultMap.put(call.method, result);
                goSignScope(call);
                return;

            // Both sides need only the camera; switchNextOperation picks the front or back capture
            // from the method name.
            case ID_CARD_IDENTIFY_FRONT:
            case ID_CARD_IDENTIFY_BACK:
                requestPermissionList.add(Manifest.permission.CAMERA);
                pendingResultMap.put(call.method, result);
                checkPermission(call,requestPermissionList, 0);
                return;

            case INIT:
                pendingResultMap.put(call.method, result);
                // Dart must send an int here; it is unboxed from an Integer, so a null or
                // non-integer argument throws before initEnvironment runs.
                int mode = call.arguments();
                initEnvironment(mode);
                finishWithSuccess(true, call.method);
                return;
            case INIT_URL_CONFIG:
                pendingResultMap.put(call.method, result);
                // Same integer contract as INIT; it selects the AppMode used by initUrlConfig.
                initUrlConfig((int) call.arguments);
                finishWithSuccess(true, call.method);
                return;

            // The license flow needs the camera and storage write access, requested in that order.
            case BUSINESS_LICENSE:
                requestPermissionList.add(Manifest.permission.CAMERA);
                requestPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                pendingResultMap.put(call.method, result);
                checkPermission(call,requestPermissionList, 0);
                return;

            // Storage write access is requested before downLoadFile runs.
            case DOWN_LOAD_FILE:
                requestPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                pendingResultMap.put(call.method, result);
                checkPermission(call,requestPermissionList, 0);
                return;

            // Answered synchronously from the share SDK's install check for WeChat.
            case IS_WX_INSTALLED:
                pendingResultMap.put(call.method, result);
                UMShareAPI umShareAPI = UMShareAPI.get(activity);
                boolean isWxInstalled = umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN);
                finishWithSuccess(isWxInstalled, call.method);
                return;
            case MAP_NAVI://地图导航
                pendingResultMap.put(call.method, result);
                Map param = call.arguments();
                // Navigation starts only when the map has at least three entries, for example a
                // map holding just a latitude and longitude opens nothing, yet Dart still receives
                // true below.
                if (param != null && param.size() >= 3) {
                    MapNaviUtils.startNavi(activity, param);
                }

                finishWithSuccess(true, call.method);
                return;
            // Stops location updates and releases the camera helper; other stored Results are left
            // untouched.
            case DISPOSE:
                pendingResultMap.put(call.method, result);
                dispose();
                finishWithSuccess(true, call.method);
                return;

            case INIT_SDK:
                pendingResultMap.put(call.method, result);
                initSdk();
                finishWithSuccess(true, call.method);
                return;
            // Answered later in onActivityResult under REQUEST_CODE_SELECT_MANGER_LIST.
            case STORE_MANAGER_LIST:
                pendingResultMap.put(call.method, result);
                storeManagerList(call);
                return;

        }

        // A stored Result for this name means the call is still running, so the new caller gets
        // already_active. The three share methods skip this check and replace an earlier stored
        // Result. Example: inAppBrowser accepted at 0 s, a second call at 5 s is rejected and the
        // entry kept, a third at 12 s is rejected but clears the entry, and the next call goes
        // through.
        if (pendingResultMap.get(call.method) != null && !call.method.equals(DO_SHARE) && !call.method.equals(DO_WECHAT_MEMORY_EDIT_SHARE) && !call.method.equals(DO_MINI_APP_SHARE)) {
            finishWithAlreadyActiveError(call.method, result);
            return;
        }

        // Updated only for accepted calls, which is what the ten second stale check in
        // finishWithAlreadyActiveError measures from.
        lastCallTime = System.currentTimeMillis();
        pendingResultMap.put(call.method, result);

        // Second switch: only methods that passed the guard above reach it, with their Result
        // already stored.
        switch (call.method) {

            // Answered later from onActivityResult under REQUEST_IN_APP_BROWSER with a ticket map.
            case IN_APP_BROWSER:
                openInAppBrowser(call);
                break;

            // Answered with true from onActivityResult once the feedback screen closes.
            case FEEDBACK:
                openFeedbackBrowser(call);
                break;

            // Camera permission first, then doScanBrCode through switchNextOperation.
            case SCAN_BR_CODE:
                requestPermissionList.add(Manifest.permission.CAMERA);
                pendingResultMap.put(call.method, result);
                checkPermission(call,requestPermissionList, 0);
                break;

            // Both location permissions must be granted before the address picker opens.
            case SELECT_STORE_ADDRESS:
                requestPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                requestPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                pendingResultMap.put(call.method, result);
                checkPermission(call,requestPermissionList, 0);
                return;

            // Camera permission first, then doScanIdCard, which also checks that the device has a
            // camera.
            case SCAN_ID_CARD:
                requestPermissionList.add(Manifest.permission.CAMERA);
                pendingResultMap.put(call.method, result);
                checkPermission(call,requestPermissionList, 0);
                break;

            // Sharing needs no runtime permission here, so the empty list makes checkPermission
            // call switchNextOperation immediately.
            case DO_WECHAT_MEMORY_EDIT_SHARE:
            case DO_MINI_APP_SHARE:
            case DO_SHARE:
                requestPermissionList = new ArrayList<>();
                pendingResultMap.put(call.method, result);
                checkPermission(call,requestPermissionList, 0);
                break;

            // The Result was stored just above, so finishWithError can answer it and then remove
            // it.
            default:
                finishWithError(call.method, "Method unknown", "The method " + call.method + " was not found in this plugin");
                break;

        }
    }

    /**
     * Runs only after checkPermission has every listed permission granted; it covers only the
     * methods that go through checkPermission, and any other name does nothing.
     */
    private void switchNextOperation(MethodCall call) {

        switch (call.method) {

            case GET_LOCATION:
                getLocation();
                break;

            case ID_CARD_IDENTIFY_FRONT:
                doCameraIDCardIdentifyFront();
                break;

            case ID_CARD_IDENTIFY_BACK:
                doCameraIDCardIdentifyBack();
                break;

            case BUSINESS_LICENSE:
                doCameraBusinessLicense();
                break;

            case SCAN_BR_CODE:
                doScanBrCode(call);
                break;

            case SCAN_ID_CARD:
                doScanIdCard(call);
                break;

            case SELECT_STORE_ADDRESS:
                selectStoreAddress(call);
                break;

            case DOWN_LOAD_FILE:
                downLoadFile(call);
                break;

            case DO_SHARE:
                doShare(call);
                break;

            case DO_WECHAT_MEMORY_EDIT_SHARE:
                doWechatMemoryEditShare(call);
                break;

            case DO_MINI_APP_SHARE:
                doMiniAppShare(call);
                break;

            default:
                break;
        }
    }

    /**
     * title and hintText may be null and are passed on unchanged; the scanned code comes back
     * through REQUEST_BARCODE.
     */
    private void doScanBrCode(MethodCall call) {
        String title = call.argument("title");
        String hintText = call.argument("hintText");
        Intent intent = new Intent();
        intent.setClass(activity, ScanBrCodeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hintText", hintText);
        activity.startActivityForResult(intent, REQUEST_BARCODE);
    }

    private void doScanIdCard(MethodCall call) {
        // Missing isFront means the back side is scanned.
        Boolean isFront = call.argument("isFront");
        if (null == isFront) {
            isFront = false;
        }

        // 检查是否存在摄像头
        if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            // Reached only when the device reports any camera; the result returns under
            // REQUEST_ID_CARD_SCANNER.
            Intent intent = new Intent(activity, IdCardScannerActivity.class);
            intent.putExtra("front", isFront);
            activity.startActivityForResult(intent, REQUEST_ID_CARD_SCANNER);
        } else {
            AnzongToastUtils.showLong("扫描识别失败，未发现可用摄像头");
            // Answers the stored SCAN_ID_CARD Result with an error after the toast so Dart is not
            // left waiting.
            finishWithError(call.method, "Error result", "No Camera Found");
        }
    }

    private void downLoadFile(MethodCall call) {
        String fileUrl = call.argument("fileUrl");
        // An empty or missing URL still answers true, so Dart cannot tell it apart from a started
        // download.
        if (TextUtils.isEmpty(fileUrl)) {
            finishWithSuccess(true, call.method);
            return;
        }
        DownLoadUtils.downLoad(context, fileUrl);
        // Answers true once DownLoadUtils.downLoad returns.
        finishWithSuccess(true, call.method);
    }

    private void doShare(MethodCall call) {
        // Checks run in this order: missing data or platform, missing shareType, platform not an
        // Integer or UNKNOWN, shareType not an Integer or UNKNOWN. Every failure is sent through
        // finishWithSuccess as an error-flagged map, so Dart gets a normal result rather than an
        // exception. Example: platform "1" as a string with shareType 2 passes the first two
        // checks and fails the third.
        Map dataParams = call.arguments();
        if (dataParams == null || dataParams.get("platform") == null) {
            ShareResultData shareResultData = new ShareResultData();
            shareResultData.isError = true;
            shareResultData.errorString = "传入的分享数据为空";
            finishWithSuccess(shareResultData.toMap(), call.method);
            return;

        }

        if (dataParams.get("shareType") == null) {
            ShareResultData shareResultData = new ShareResultData();
            shareResultData.isError = true;
            shareResultData.errorString = "传入的分享类型为空";
            finishWithSuccess(shareResultData.toMap(), call.method);
            return;
        }

        if (!(dataParams.get("platform") instanceof Integer) || SharePlatform.getSharePlatform((Integer) dataParams.get("platform")) == SharePlatform.UNKNOWN) {
            ShareResultData shareResultData = new ShareResultData();
            shareResultData.isError = true;
            shareResultData.errorString = "未知的分享平台";
            finishWithSuccess(shareResultData.toMap(), call.method);
            return;
        }

        if (!(dataParams.get("shareType") instanceof Integer) || ShareType.getShareType((Integer) dataParams.get("shareType")) == ShareType.UNKNOWN) {
            ShareResultData shareResultData = new ShareResultData();
            shareResultData.isError = true;
            shareResultData.errorString = "未知的分享类型";
            finishWithSuccess(shareResultData.toMap(), call.method);
            return;
        }
        // These optional fields are cast to String, so a non-string value sent from Dart throws
        // ClassCastException here.
        String title = (String) dataParams.get("title");
        String text = (String) dataParams.get("content");
        String thumbUrl = (String) dataParams.get("photoUrl");
        String shareUrl = (String) dataParams.get("shareUrl");
        String videoUrl = (String) dataParams.get("videoUrl");
        // Stays null when Dart leaves photoUrls out.
        List<String> photoUrls = dataParams.get("photoUrls") != null ? (List<String>) dataParams.get("photoUrls") : null;
        // Both enum lookups repeat the conversions already validated above; the outcome comes back
        // through the callback from getCallback.
        ShareUtils.doShare(activity, SharePlatform.getSharePlatform((Integer) dataParams.get("platform")),
                ShareType.getShareType((Integer) dataParams.get("shareType")), getCallback(call),
                title, text, thumbUrl, -1, shareUrl, videoUrl, photoUrls);

    }

    private void doMiniAppShare(MethodCall call) {

        Map miniAppShareParam = call.arguments();
        // Only a null map is rejected; every field below may be null and is passed on as is.
        if (miniAppShareParam == null) {
            ShareResultData shareResultData = new ShareResultData();
            shareResultData.isError = true;
            shareResultData.errorString = "传入的分享数据为空";
            finishWithSuccess(shareResultData.toMap(), call.method);
            return;
        }
        String oldUrl = (String) miniAppShareParam.get("oldUrl");
        String title = (String) miniAppShareParam.get("title");
        String describe = (String) miniAppShareParam.get("desc");
        String path = (String) miniAppShareParam.get("path");
        String miniAppOriginalId = (String) miniAppShareParam.get("miniAppOriginalId");
        String photoUrl = (String) miniAppShareParam.get("photo");
        Boolean isLocalImage = (Boolean) miniAppShareParam.get("isLocalImage");
        Boolean isPreview = (Boolean) miniAppShareParam.get("isPreview");

        if (isLocalImage == null) {
            isLocalImage = !AnzongStringUtils.nullStrToEmpty(photoUrl).toLowerCase().startsWith("http");
        }
        // Missing isPreview defaults to false.
        if (isPreview == null) {
            isPreview = false;
        }

        ShareUtils.doMiniAppShare(activity, getCallback(call), oldUrl, title, describe, path,
                miniAppOriginalId, photoUrl, isLocalImage, isPreview);
    }

    private void doWechatMemoryEditShare(MethodCall call) {

        Map wechatMiniAppMemoryEditShareParam = call.arguments();
        if (wechatMiniAppMemoryEditShareParam == null) {
            ShareResultData shareResultData = new ShareResultData();
            shareResultData.isError = true;
            shareResultData.errorString = "传入的分享数据为空";
            finishWithSuccess(shareResultData.toMap(), call.method);
            return;
        }

        // Only the photo and its local flag are read for this share.
        String photoUrl = (String) wechatMiniAppMemoryEditShareParam.get("photo");
        Boolean isLocalImage = (Boolean) wechatMiniAppMemoryEditShareParam.get("isLocalImage");
        // Same inference as in doMiniAppShare: a photo not starting with "http", ignoring case, is
        // treated as a local image.
        if (isLocalImage == null) {
            isLocalImage = !AnzongStringUtils.nullStrToEmpty(photoUrl).toLowerCase().startsWith("http");
        }
        ShareUtils.doWechatMemoryEditShare(activity, getCallback(call), photoUrl, isLocalImage);
    }

    /**
     * Builds a fresh callback for this call and stores it in mCallback. Success, cancel and error
     * all answer through finishWithSuccess with a ShareResultData map under the call's method
     * name, so Dart tells outcomes apart by isError and isCancel rather than by an exception.
     */
    private ShareUtils.ShareCallback getCallback(MethodCall methodCall) {
        mCallback = new ShareUtils.ShareCallback() {
            @Override
            public void onShareSuccess() {
                ShareResultData shareResultData = new ShareResultData();
                shareResultData.isError = false;
                shareResultData.isCancel = false;
                shareResultData.errorString = "";
                finishWithSuccess(shareResultData.toMap(), methodCall.method);
                mCallback = null;
            }

            @Override
            public void onCancel() {
                ShareResultData shareResultData = new ShareResultData();
                shareResultData.isError = false;
                shareResultData.isCancel = true;
                shareResultData.errorString = "分享已取消";
                finishWithSuccess(shareResultData.toMap(), methodCall.method);
                mCallback = null;
            }

            @Override
            public void onError(String error) {
                ShareResultData shareResultData = new ShareResultData();
                shareResultData.isError = true;
                shareResultData.isCancel = false;
                shareResultData.errorString = error;
                finishWithSuccess(shareResultData.toMap(), methodCall.method);
                mCallback = null;
            }
        };
        return mCallback;
    }

    /**
     * Clears the cache and answers true once clearAllCache returns.
     */
    private void cleanCache() {
        CleanDataUtils.clearAllCache(context);
        finishWithSuccess(true, CLEAN_CACHE);
    }

    private void getCacheSize() {
        // Sends whatever getTotalCacheSize returns as the result value.
        finishWithSuccess(CleanDataUtils.getTotalCacheSize(context), GET_CACHE_SIZE);
    }

    private void selectStoreAddress(MethodCall call) {
        // Starts from an empty bean; only a Map argument replaces it through fromMap, so any other
        // argument type opens the picker with no preset location.
        AMapLocationBean mLocation = new AMapLocationBean();
        if (call.arguments() instanceof Map) {
            mLocation = AMapLocationBean.fromMap(call.arguments());
        }
        Intent intent = new Intent();
        intent.setClass(activity, SelectAddressViaAmapActivity.class);
        intent.putExtra("AMapLocationBean", mLocation);
        activity.startActivityForResult(intent, REQUEST_CODE_STORE_ADDRESS);
    }

    //门店管理
    private void storeManagerList(MethodCall call) {
        // Nothing from the call is passed on; the chosen store returns in onActivityResult.
        Intent intent = new Intent();
        intent.setClass(activity, StoreManagerListActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_SELECT_MANGER_LIST);
    }

    //签到范围
    private void goSignScope(MethodCall methodCall) {
        Intent intent = new Intent();
        // Each argument must be present and sent as a Dart double: an int arrives as Integer and
        // reading it as a Double throws ClassCastException, and a missing value throws
        // NullPointerException.
        double currentLat = methodCall.argument("currentLat");
        double currentLng = methodCall.argument("currentLng");
        double storeLat = methodCall.argument("storeLat");
        double storeLng = methodCall.argument("storeLng");
        double circleRadius = methodCall.argument("circleRadius");
        intent.putExtra("currentLat",currentLat);
        intent.putExtra("currentLng",currentLng);
        intent.putExtra("storeLat",storeLat);
        intent.putExtra("storeLng",storeLng);
        intent.putExtra("circleRadius",circleRadius);
        intent.setClass(activity, SignScopeActivity.class);
        // Started without a request code, so no result comes back and true is sent right away.
        activity.startActivity(intent);
        finishWithSuccess(true, methodCall.method);

    }

    private void doCameraIDCardIdentifyFront() {
        // The camera screen writes its photo to getSaveImagePath; contentType comes back in the
        // result intent, and onActivityResult uses it to pick the OCR side.
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("outputFilePath", getSaveImagePath());
        intent.putExtra("contentType", "IDCardFront");
        activity.startActivityForResult(intent, REQUEST_ID_CARD_CAMERA_FRONT);
    }

    private void doCameraIDCardIdentifyBack() {
        // Same capture as the front side, but with the back contentType and request code.
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("outputFilePath",
                getSaveImagePath());
        intent.putExtra("contentType",
                "IDCardBack");
        activity.startActivityForResult(intent, REQUEST_ID_CARD_CAMERA_BACK);
    }

    private void doCameraBusinessLicense() {
        // Uses the general capture type; onActivityResult does not check contentType for this
        // request code.
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("outputFilePath",
                getSaveImagePath());
        intent.putExtra("contentType",
                "general");
        activity.startActivityForResult(intent, REQUEST_CODE_BUSINESS_LICENSE);
    }

    private void openInAppBrowser(MethodCall call) {
        // headers must arrive as a HashMap so they can go into the intent as a Serializable extra.
        HashMap headers = call.argument("headers");
        Boolean noToolbar = call.argument("noToolbar");
        // Missing noToolbar shows the toolbar.
        if (noToolbar == null) {
            noToolbar = false;
        }
        String url = call.argument("url");
        Intent intent = new Intent();
        intent.setClass(activity, BrowserActivity.class);
        intent.putExtra(KeyConstant.INTENT_KEY_URL_PATH, url);
        intent.putExtra(KeyConstant.INTENT_KEY_HEADERS, headers);
        intent.putExtra(KeyConstant.INTENT_KEY_NO_TOOLBAR, noToolbar);
        // Answered in onActivityResult with a ticket and a refresh flag.
        activity.startActivityForResult(intent, REQUEST_IN_APP_BROWSER);
    }

    private void openFeedbackBrowser(MethodCall call) {
        String url = call.argument("url");
        // The feedback screen always hides its toolbar and is answered with true on return.
        Intent intent = new Intent();
        intent.putExtra(KeyConstant.INTENT_KEY_URL_PATH, url);
        intent.putExtra(KeyConstant.INTENT_KEY_NO_TOOLBAR, true);
        intent.setClass(activity, FeedbackActivity.class);
        activity.startActivityForResult(intent, REQUEST_FEEDBACK);
    }

    private void getLocation() {
        // A new AmapLocationMethod replaces the field on each call, so dispose only stops the
        // latest one.
        amapLocationMethod = new AmapLocationMethod(context);
        amapLocationMethod.startLocation((locationInfo) -> {
            // The first reported location answers Dart; finishWithSuccess also removes the entry,
            // so any later report finds nothing to answer. Location is then destroyed.
            finishWithSuccess(locationInfo, GET_LOCATION);
            if (amapLocationMethod != null) {
                amapLocationMethod.destroyLocation();
            }
        });

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        String name;
        switch (requestCode) {

            case REQUEST_IN_APP_BROWSER:
                // Stays null on cancel or missing data; nullStrToEmpty is applied before it goes
                // to Dart.
                String ticket = null;
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    ticket = intent.getStringExtra(KeyConstant.INTENT_KEY_TICKET);
                }
                Map map = new HashMap();
                map.put("ticket", AnzongStringUtils.nullStrToEmpty(ticket));
                map.put("refresh", "refresh");
                finishWithSuccess(map, IN_APP_BROWSER);
                break;
            case REQUEST_FEEDBACK:
                finishWithSuccess(true, FEEDBACK);
                break;
            case REQUEST_ID_CARD_CAMERA_FRONT:
            case REQUEST_ID_CARD_CAMERA_BACK:
                // The request code decides which stored Result to answer.
                name = (requestCode == REQUEST_ID_CARD_CAMERA_FRONT) ? ID_CARD_IDENTIFY_FRONT : ID_CARD_IDENTIFY_BACK;
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    // 拍照返回，识别身份证
                    String contentType = intent.getStringExtra("contentType");
                    // The path is recomputed instead of read from the intent; it is the same fixed
                    // file the camera screen wrote.
                    String filePath = getSaveImagePath();
                    // A contentType other than the two ID card values is answered as an error,
                    // like a cancelled capture.
                    if ("IDCardFront".equals(contentType)) {
                        recIDCard("front", filePath, name);
                    } else if ("IDCardBack".equals(contentType)) {
                        recIDCard("back", filePath, name);
                    } else {
                        finishWithError(name, "Empty result", "May be press back button");
                    }
                } else {
                    finishWithError(name, "Empty result", "May be press back button");
                }
                // The camera helper is released after every ID card return, whether the capture
                // succeeded or not.
                CameraNativeHelper.release();
                break;
            case REQUEST_BARCODE:
                // A cancelled scan sends null to Dart rather than an error.
                String brCode = null;
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    brCode = intent.getStringExtra("brCode");
                }
                finishWithSuccess(brCode, SCAN_BR_CODE);
                break;
            case REQUEST_ID_CARD_SCANNER:
                // Without an OK result, Dart receives the result of an empty IdCardResult.
                IdCardResult idResult = new IdCardResult();
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    idResult = (IdCardResult) intent.getSerializableExtra("idResult");
                }
                finishWithSuccess(idResult.getResult(), SCAN_ID_CARD);
                break;
            case REQUEST_CODE_BUSINESS_LICENSE:
                // OCR runs only on an OK result; the photo is read from the fixed path in
                // recBusinessLicense.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    recBusinessLicense(BUSINESS_LICENSE);
                } else {
                    finishWithError(BUSINESS_LICENSE, "Empty result", "May be press back button");
                }
                break;
            case REQUEST_CODE_STORE_ADDRESS:
                // A picked address comes back as a map; cancelling sends false instead.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    AMapLocationBean keySelectBean = (AMapLocationBean) intent.getSerializableExtra("AMapLocationBean");
                    finishWithSuccess(keySelectBean.toMap(), SELECT_STORE_ADDRESS);
                    // Returning here skips the UMShareAPI forwarding at the end of the method.
                    return true;

                } else {
                    finishWithSuccess(false, SELECT_STORE_ADDRESS);

                }
                break;

            case REQUEST_CODE_SELECT_MANGER_LIST:
                // A picked store comes back as a map; cancelling sends null.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    StoreIdTypeBean keySelectBean = (StoreIdTypeBean) intent.getSerializableExtra("StoreIdTypeBean");
                    finishWithSuccess(keySelectBean.toMap(), STORE_MANAGER_LIST);

                } else {
                    finishWithSuccess(null, STORE_MANAGER_LIST);

                }

                break;
            // Shows a toast only; no stored Result is answered here.
            case REQUEST_CODE_SIGN_SCOPE_SETTING:
                // 从设置页面返回
                Toast.makeText(activity, R.string.message_setting_comeback, Toast.LENGTH_SHORT).show();
                break;

        }
        // Passes the result on so the share SDK can finish its own WeChat auth and share flows.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, intent);
        return true;
    }

    private void recIDCard(String idCardSide, final String filePath, final String methodName) {
        // Builds the request from the saved photo with direction detection on and the image
        // quality set to 20.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance(activity).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                LogUtils.d("身份证识别" + result.toString());
                // Only an image status of "normal" counts as a success; any other status shows a
                // toast and answers with an error.
                if ("normal".equals(result.getImageStatus())) {
                    Map map = new HashMap();
                    // The front side returns six text fields and the back side two dates; any
                    // field the OCR left null becomes an empty string.
                    if ("front".equals(idCardSide)) {
                        map.put("name", (result.getName() == null) ? "" :
                                result.getName().toString());
                        map.put("address", (result.getAddress() == null) ? "" :
                                result.getAddress().toString());
                        map.put("idCardNumber", (result.getIdNumber() == null) ? "" :
                                result.getIdNumber().toString());
                        map.put("birthDay", (result.getBirthday() == null) ? "" :
                                result.getBirthday().toString());
                        map.put("nation", (result.getEthnic() == null) ? "" :
                                result.getEthnic().toString());
                        map.put("sex", (result.getGender() == null) ? "" :
                                result.getGender().toString());

                    } else {
                        map.put("validTime", (result.getSignDate() == null) ? "" :
                                result.getSignDate().toString());
                        map.put("disvalidTime", (result.getExpiryDate() == null) ? "" :
                                result.getExpiryDate().toString());
                    }
                    // Both sides include the image status and the local photo path so Dart can
                    // upload the same file.
                    map.put("imageStatus", result.getImageStatus());
                    map.put("imageFile", filePath);

                    finishWithSuccess(map, methodName);
                } else {
                    AnzongToastUtils.showLong("扫描识别失败，请重新拍照上传");
                    finishWithError(methodName, "Error result", "Try again later");
                }
            }

            @Override
            public void onError(OCRError error) {
                AnzongToastUtils.showLong("扫描识别失败，请重新拍照上传");
                // The OCR error message is appended directly after "Try again later" with no
                // separator.
                finishWithError(methodName, "Error result", "Try again later" + error.getMessage());
            }
        });
    }

    private void recBusinessLicense(final String methodName) {
        // Reads the same fixed cache file the camera screen wrote for
        // REQUEST_CODE_BUSINESS_LICENSE.
        final String filePath = getSaveImagePath();
        OcrRequestParams ocrRequestParams = new OcrRequestParams();
        ocrRequestParams.setImageFile(new File(filePath));
        OCR.getInstance(activity).recognizeBusinessLicense(ocrRequestParams, new OnResultListener<OcrResponseResult>() {

            @Override
            public void onResult(OcrResponseResult ocrResponseResult) {
                try {
                    if (ocrResponseResult == null || ocrResponseResult.getJsonRes() == null) {
                        AnzongToastUtils.showLong("扫描识别失败，请重新拍照上传");
                        finishWithError(methodName, "Error result", "Try again later");
                        return;
                    }
                    // optJSONObject yields null when words_result is missing or not an object,
                    // which is handled on the next line.
                    JSONObject wordsResult = new JSONObject(ocrResponseResult.getJsonRes()).optJSONObject("words_result");
                    if (wordsResult == null) {
                        AnzongToastUtils.showLong("扫描识别失败，请重新拍照上传");
                        finishWithError(methodName, "Error result", "Try again later");
                        return;
                    }
                    JSONObject certificateNumberJson = wordsResult.optJSONObject("证件编号");
                    JSONObject creditCodeJson = wordsResult.optJSONObject("社会信用代码");
                    JSONObject legalPersonJson = wordsResult.optJSONObject("法人");
                    JSONObject companyNameJson = wordsResult.optJSONObject("单位名称");
                    String businessLincenseBoss = legalPersonJson == null ? "" : legalPersonJson.optString("words");
                    String businessLincenseCompany = companyNameJson == null ? "" : companyNameJson.optString("words");
                    // Both ID strings start empty so the checks below work when either field is
                    // missing from the OCR result.
                    String businessLincenseID = "";
                    String oldBusinessLincenseID = "";
                    if (certificateNumberJson != null) {
                        oldBusinessLincenseID = certificateNumberJson.optString("words");
                    }
                    if (creditCodeJson != null) {
                        businessLincenseID = creditCodeJson.optString("words");
                    }
                    Map map = new HashMap();
                    // The legal person and company name are added only when non-empty and never
                    // decide success on their own.
                    if (!TextUtils.isEmpty(businessLincenseBoss)) {
                        map.put("businessLincenseBoss", businessLincenseBoss);
                    }
                    if (!TextUtils.isEmpty(businessLincenseCompany)) {
                        map.put("businessLincenseCompany", businessLincenseCompany);
                    }
                    // The credit code is preferred over the older certificate number: if both are
                    // "X" and "Y", Dart gets "X"; if the credit code is empty it gets "Y"; if both
                    // are empty the call fails.
                    if (!TextUtils.isEmpty(businessLincenseID)) {
                        map.put("businessLincenseID", businessLincenseID);
                        map.put("imageFile", filePath);
                        finishWithSuccess(map, methodName);
                    } else if (!TextUtils.isEmpty(oldBusinessLincenseID)) {
                        map.put("businessLincenseID", oldBusinessLincenseID);
                        map.put("imageFile", filePath);
                        finishWithSuccess(map, methodName);
                    } else {
                        AnzongToastUtils.showLong("扫描识别失败，请重新拍照上传");
                        finishWithError(methodName, "Error result", "Try again later");
                    }
                } catch (JSONException e) {
                    AnzongToastUtils.showLong("扫描识别失败，请重新拍照上传");
                    finishWithError(methodName, "Error result", "Try again later");
                }
            }

            @Override
            public void onError(OCRError ocrError) {
                AnzongToastUtils.showLong("扫描识别失败，请重新拍照上传");
                finishWithError(methodName, "Error result", "Try again later" + ocrError.getMessage());
            }
        });

    }

    private void wechatOauth(MethodCall methodCall) {
        UMShareConfig config = new UMShareConfig();
        // Forces authorisation each time user info is fetched.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(activity).setShareConfig(config);
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                // The user-info map from the share SDK goes to Dart unchanged.
                finishWithSuccess(map, methodCall.method);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                AnzongToastUtils.showLong("授权失败");
                Log.e("TAG", throwable.getMessage());
                // Errors and cancellations reach Dart as channel errors with the codes "onError"
                // and "onCancel", unlike share outcomes, which arrive as successes.
                finishWithError(methodCall.method, "onError", throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                AnzongToastUtils.showLong("授权取消");
                finishWithError(methodCall.method, "onCancel", "授权取消");
            }
        });
    }

    String getSaveImagePath() {
        // Every capture flow uses this one file in the activity's cache directory, so each new
        // photo overwrites the last one; an attached activity is needed.
        return new File(activity.getCacheDir(), "id_card.jpg").getAbsolutePath();
    }

    private void finishWithSuccess(Object data, String method) {
        // Answers only if a Result is still stored under this name, then removes it, so a second
        // finish for the same name does nothing.
        if (pendingResultMap != null && pendingResultMap.get(method) != null) {
            pendingResultMap.get(method).success(data);
        }
        clearMethodCallAndResult(method);
    }

    private void finishWithError(String method, String errorCode, String errorMessage) {
        // Same lookup and removal as finishWithSuccess; the error is logged whether or not a
        // Result was found.
        if (pendingResultMap != null && pendingResultMap.get(method) != null) {
            pendingResultMap.get(method).error(errorCode, errorMessage, null);
        }

        Log.e("finishWithError", errorCode + errorMessage);
        clearMethodCallAndResult(method);
    }

    private void finishWithAlreadyActiveError(String method, MethodChannel.Result result) {
        // Answers the rejected caller's own Result, which was never stored, so the original call
        // stays pending.
        if (result != null) {
            result.error("already_active", method + " is already active", null);
        }
        // Drops the stored entry only when the last accepted call is more than 10 * 1000 ms old,
        // letting the following call through.
        if (System.currentTimeMillis() - lastCallTime > 10 * 1000) {
            clearMethodCallAndResult(method);
        }
    }

    private void clearMethodCallAndResult(String method) {
        // Removing the entry is what lets the next call with this name pass the already-active
        // guard.
        pendingResultMap.remove(method);
    }

    private void checkPermission(MethodCall methodCall, List<String> requestPermissionList, int permissionIndex) {
        // Recurses through the list by index; once the index passes the end, every permission is
        // granted and the real operation starts. Example: for getLocation with coarse granted and
        // fine not, index 0 passes, index 1 prompts, and on grant index 2 reaches size 2 and calls
        // getLocation.
        if (permissionIndex >= requestPermissionList.size()) {
            switchNextOperation(methodCall);
            return;
        }
        String permission = requestPermissionList.get(permissionIndex);
        boolean hasPermission = false;
        try {
            // A failing check counts as not granted, so the permission is requested.
            hasPermission = ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hasPermission) {
            checkPermission(methodCall, requestPermissionList, permissionIndex + 1);
        } else {
            // Requests one permission at a time, which keeps the order of the list.
            XXPermissions.with(activity)
                    .permission(permission)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            checkPermission(methodCall, requestPermissionList, permissionIndex + 1);
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            // Answering and removing the stored Result lets the method be called
                            // again instead of being rejected as already active; the settings
                            // dialog appears only when the user chose not to be asked again.
                            finishWithError(methodCall.method, "Permission denied", String.valueOf(permissions));
                            if (doNotAskAgain) {
                                PermissionUtils.showSettingDialog(activity, permissions);
                            }
                        }
                    });

        }
    }

    private void dispose() {
        // Stops the latest location request, if one was started, and releases the camera helper
        // used by the ID card flows.
        if (amapLocationMethod != null) {
            amapLocationMethod.destroyLocation();
        }
        CameraNativeHelper.release();
    }
}
