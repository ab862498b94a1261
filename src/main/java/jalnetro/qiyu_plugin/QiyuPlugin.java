/*
 * Bridges a Flutter method channel to the Qiyu customer-service SDK (Unicorn). onMethodCall stores
 * each call's Result in pendingResultMap under the method name. It then dispatches on that name to
 * clear the cache, log out, set user info or open the chat screen. Each branch replies
 * success(true) through finishWithSuccess, which removes the stored Result. The parseData helpers
 * read the argument maps and turn absent or blank entries into defaults. Unicorn itself is
 * initialised separately in QiyiApplication.onCreate.
 */
package jalnetro.qiyu_plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QiyuPlugin implements MethodChannel.MethodCallHandler {

    private static final String CHANNEL_NAME = "qiyu_plugin";
    /**
     * Static, so the latest registerWith call replaces the channel for every instance.
     */
    private static MethodChannel methodChannel;

    //calling api
    private static final String LOGIN = "login";
    private static final String LOGOUT = "logout";
    private static final String START_CHAT = "startChat";
    private static final String CLEAN_CACHE = "cleanCache";


    /**
     * Set on every non-blank call; finishWithAlreadyActiveError compares against it to decide
     * whether to drop a stored result.
     */
    private long lastCallTime = 0;
    private Activity activity;
    private Context context;
    /**
     * Keyed by method name, so a second call with the same name would overwrite the earlier
     * Result. Every branch below finishes synchronously, so each entry is removed within the same
     * onMethodCall.
     */
    private Map<String, MethodChannel.Result> pendingResultMap;


    public QiyuPlugin(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.pendingResultMap = new HashMap<>();
    }

    /** Plugin registration. */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        // The Dart side must open a channel with the same "qiyu_plugin" name to reach this
        // handler.
        methodChannel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        methodChannel.setMethodCallHandler(new QiyuPlugin(registrar.activity(), registrar.context()));
    }


    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call == null || call.method.trim().length() < 1) {
            finishWithError("EmptyMethod", "Empty method", "This should not be happen");
            return;
        }
        lastCallTime = System.currentTimeMillis();
        // Must be stored before dispatch, because finishWithSuccess finds the Result by this
        // method name.
        pendingResultMap.put(call.method, result);
        if (CLEAN_CACHE.equals(call.method)) {
            // SDK exceptions are printed and swallowed, so Dart still receives true.
            try {
                Unicorn.clearCache();
            } catch (Exception e) {
                e.printStackTrace();
            }
            finishWithSuccess(true, CLEAN_CACHE);
        } else if (LOGOUT.equals(call.method)) {
            try {
                Unicorn.logout();
            } catch (Exception e) {
                e.printStackTrace();
            }
            finishWithSuccess(true, LOGOUT);
        } else if (LOGIN.equals(call.method)) {
            // Success is reported as soon as the user info is handed to Unicorn; no SDK outcome is
            // checked.
            doLogin(call);
            finishWithSuccess(true, LOGIN);
        } else if (START_CHAT.equals(call.method)) {
            doStartChat(call);
            finishWithSuccess(true, START_CHAT);
        } else {
            // Method names not matched above are answered with success(true) rather than
            // notImplemented.
            finishWithSuccess(true, call.method);
        }
    }

    /**
     * 登录，参数可选进行传递，用于客户资料显示
     * @param call
     */
    private void doLogin(MethodCall call) {
        // Arguments are expected as a String-keyed map; any other argument type fails this cast.
        Map<String, Object> param = (Map<String, Object>) call.arguments;
        String uid = parseDataToStringOrEmpty(param, "uid");
        String name = parseDataToStringOrEmpty(param, "name");
        String phone = parseDataToStringOrEmpty(param, "phone");
        String avatar = parseDataToStringOrEmpty(param, "avatar");
        String store = parseDataToStringOrEmpty(param, "store");
        String source = parseDataToStringOrEmpty(param, "source");
        // Builds the user-info list that Gson turns into a JSON array string. For example, a name
        // "Ann" becomes an object with key "real_name" and value "Ann". The email entry is hidden
        // with an empty value. The store and source entries also carry index 0 and 1 and a display
        // label.
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> nameKey = new HashMap<>();
        nameKey.put("key", "real_name");
        nameKey.put("value", name);
        list.add(nameKey);
        Map<String, Object> phoneKey = new HashMap<>();
        phoneKey.put("key", "mobile_phone");
        phoneKey.put("value", phone);
        list.add(phoneKey);
        Map<String, Object> email = new HashMap<>();
        email.put("key", "email");
        email.put("value", "");
        email.put("hidden", true);
        list.add(email);
        Map<String, Object> avatarKey = new HashMap<>();
        avatarKey.put("key", "avatar");
        avatarKey.put("value", avatar);
        list.add(avatarKey);
        Map<String, Object> storeKey = new HashMap<>();
        storeKey.put("index", 0);
        storeKey.put("key", "store");
        storeKey.put("label", "业务员昵称");
        storeKey.put("value", store);
        list.add(storeKey);
        Map<String, Object> sourceKey = new HashMap<>();
        sourceKey.put("index", 1);
        sourceKey.put("key", "source");
        sourceKey.put("label", "来源");
        sourceKey.put("value", source);
        list.add(sourceKey);
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = uid;
        userInfo.data = new Gson().toJson(list);
        Unicorn.setUserInfo(userInfo);
    }

    /**
     * 启动聊天
     * @param call
     */
    private void doStartChat(MethodCall call) {
        Map<String, Object> param = (Map<String, Object>) call.arguments;
        String pageTitle = parseDataToStringOrEmpty(param, "pageTitle");
        String pageUrl = parseDataToStringOrEmpty(param, "pageUrl");
        // IDs arrive as strings. A missing, blank or non-numeric value becomes 0, so "12" gives 12
        // and "abc" gives 0.
        long staffId = parseDataToLong(param, "staffId");
        long robotId = parseDataToLong(param, "robotId");
        long faqId = parseDataToLong(param, "questionId");
        // ConsultSource takes the URL first, then the title; the third argument is left null.
        ConsultSource source = new ConsultSource(pageUrl, pageTitle, null);
        source.staffId = staffId; // 指定人工客服id
        source.robotId = robotId; // 指定机器人id
        source.faqGroupId = faqId; // 常见问题组id
        // Must run before the activity is opened, because it fills productDetail on this same
        // source.
        setGoodProduct(source, param);
        // Opens the chat screen with the fixed title given here, using the stored context rather
        // than the activity.
        Unicorn.openServiceActivity(context, "客服聊天", source);
    }

    /**
     * showGood 为 true 时设置商品信息，并发送给机器人
     */
    private void setGoodProduct(ConsultSource source, Map<String, Object> params) {
        // A missing or null showGood reads as false, so by default no product card is attached.
        boolean showGood = parseDataToBoolean(params, "showGood");
        if (showGood) {
            List<ProductDetail.Tag> tags = new ArrayList<>();
            // Each tag string becomes a Tag with only its first field set. A missing or null
            // tagsArray leaves the list empty.
            if (params.containsKey("tagsArray")) {
                List<String> tagsInfo = parseDataToList(params, "tagsArray");
                if (tagsInfo != null ) {
                    for (String tag : tagsInfo) {
                        tags.add(new ProductDetail.Tag(tag, null, null, null));
                    }
                }
            }
            ProductDetail productDetail = new ProductDetail.Builder()
                    .setTitle(parseDataToStringOrEmpty(params, "title")) // 显示标题
                    .setDesc(parseDataToStringOrEmpty(params, "desc")) // 显示描述
                    .setPicture(parseDataToStringOrEmpty(params, "pictureUrlString")) // 显示图片url
                    .setUrl(parseDataToStringOrEmpty(params, "urlString")) // 跳转url
                    .setNote(parseDataToStringOrEmpty(params, "note")) // 备注
                    .setTags(tags) // 显示标签
                    .setExt(parseDataToStringOrEmpty(params, "ext")) // 扩展信息
                    .setShow(parseDataToBoolean(params, "show") ? 1 : 0) // 是否显示商品
                    .setOpenTemplate(parseDataToBoolean(params, "isCustom")) // 是否打开商品模板
                    .build();
            source.productDetail = productDetail;
            // Marks the product to be sent to the robot as well.
            source.isSendProductonRobot = true;
        }
    }

    private void finishWithSuccess(Object object, String methodName) {
        // A method with no stored Result gets no reply, but its key is still removed.
        if (pendingResultMap != null && pendingResultMap.get(methodName) != null) {
            pendingResultMap.get(methodName).success(object);
        }
        clearMethodCallAndResult(methodName);
    }

    private void finishWithError(String methodName, String errorCode, String errorMsg) {
        if (pendingResultMap != null && pendingResultMap.get(methodName) != null) {
            pendingResultMap.get(methodName).error(errorCode, errorMsg, null);
        }
        // The code and message are concatenated without a separator.
        Log.e("finishWithError", errorCode + errorMsg);
        clearMethodCallAndResult(methodName);
    }

    /**
     * Replies already_active on the given Result. The stored entry is left in place unless the
     * timeout below has passed.
     */
    private void finishWithAlreadyActiveError(String methodName, MethodChannel.Result result) {
        if (result != null) {
            result.error("already_active", methodName + " is already active", null);
        }

        // Drop the pending result once the last call is older than 10 seconds
        if (System.currentTimeMillis() - lastCallTime > 10000) {
            clearMethodCallAndResult(methodName);
        }
    }


    private void clearMethodCallAndResult(String methodName) {
        pendingResultMap.remove(methodName);
    }

    private String parseDataToStringOrEmpty(Map<String, Object> params, String key) {
        if (!params.containsKey(key)) {
            return "";
        }
        // A non-String value fails this cast. A null or whitespace-only string both become "".
        String result = (String) params.get(key);
        if (result == null || result.trim().length() < 1) {
            result = "";
        }
        return result;
    }

    private long parseDataToLong(Map<String, Object> params, String key) {
        if (!params.containsKey(key)) {
            return 0;
        }
        long result = 0;
        String value = (String) params.get(key);
        if (value == null || value.trim().length() < 1) {
            return result;
        }
        try {
            // Parse failures are swallowed and leave 0. The value is not trimmed first, so " 5"
            // throws inside and gives 0.
            result = Long.parseLong(value);
        } catch (Exception e) {
        }
        return result;
    }

    private boolean parseDataToBoolean(Map<String, Object> params, String key) {
        if (!params.containsKey(key)) {
            return false;
        }
        // Expects a real Boolean; a string such as "true" fails this cast.
        Boolean value = (Boolean) params.get(key);
        if (value == null) {
            value = false;
        }
        return value;
    }

    private List<String> parseDataToList(Map<String, Object> params, String key) {
        if (!params.containsKey(key)) {
            return null;
        }
        // The cast is unchecked: element types are not verified here, so a non-string element only
        // fails when the tag loop reads it.
        List<String> value = (List<String>) params.get(key);
        return value;
    }
}
