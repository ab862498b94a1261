/*
 * Turns runtime permission strings into localized, readable group names and shows a dialog saying
 * those permissions were denied, with an offer to open the settings page. showSettingDialog calls
 * transformText to build the name list and joins it with newlines into a string resource. The
 * positive button is wired to XXPermissions.startPermissionActivity with the original permission
 * list. Both buttons dismiss the dialog; cancel and dismiss do nothing else.
 */
package com.jalnetro.plugins.original.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hjq.permissions.XXPermissions;
import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.dialog.IosThemeDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * The permissions list is used twice: once to build the message, and again, unchanged, when
     * the user taps the settings button.
     */
    public static void showSettingDialog(final Context context, final List<String> permissions) {
        List<String> permissionNames = PermissionUtils.transformText(context, permissions);
        // The joined names fill the placeholder in message_permission_always_failed, one group
        // name per line; an empty list inserts an empty string.
        String message = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));
        new IosThemeDialog(context).titleNeedShow(true)
                .titleString(context.getResources().getString(R.string.permission_dialog_title))
                .contentNeedShow(true)
                .contentString(message)
                .positiveNeedShow(true)
                .positiveString(context.getResources().getString(R.string.setting))
                .negativeNeedShow(true)
                .negativeString(context.getResources().getString(R.string.cancel))
                .autoDismissWhenPositivePress(true)
                .autoDismissWhenNegativePress(true)
                .setListener(new IosThemeDialog.OnDialogStateListener() {
                    @Override
                    public void onPositiveClick(IosThemeDialog dialog) {
                        // Passes the raw permission strings, not the display names, so the
                        // settings page targets exactly those permissions.
                        setPermission(context, permissions);
                    }

                    @Override
                    public void onNegativeClick(IosThemeDialog dialog) {

                    }

                    @Override
                    public void onDismiss(IosThemeDialog dialog) {

                    }
                }).build().show();
    }

    private static void setPermission(Context context, List<String> permissions) {
        XXPermissions.startPermissionActivity(context, permissions);
    }

    /**
     * Returns group names in first-seen order with no duplicates. Strings that match no case are
     * skipped, so an empty or all-unknown list yields an empty list. For example, CAMERA,
     * ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION give two entries: the camera name, then the
     * location name.
     */
    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> message = new ArrayList<>();
        for (String permission : permissions) {
            // A switch on a String throws NullPointerException for a null element, so the list
            // must not contain null.
            switch (permission) {
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR:
                    String calendar = context.getString(R.string.permission_name_calendar);
                    // Each case checks contains before adding; this is what collapses related
                    // permissions, such as the calendar read and write pair, into a single entry.
                    if (!message.contains(calendar)) {
                        message.add(calendar);
                    }
                    break;
                case Manifest.permission.CAMERA:
                    String camera = context.getString(R.string.permission_name_camera);
                    if (!message.contains(camera)) {
                        message.add(camera);
                    }
                    break;
                case Manifest.permission.READ_CONTACTS:
                case Manifest.permission.WRITE_CONTACTS:
                // GET_ACCOUNTS is shown under the contacts label.
                case Manifest.permission.GET_ACCOUNTS:
                    String contacts = context.getString(R.string.permission_name_contacts);
                    if (!message.contains(contacts)) {
                        message.add(contacts);
                    }
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                // Background location shares the location label with fine and coarse location.
                case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                    String location = context.getString(R.string.permission_name_location);
                    if (!message.contains(location)) {
                        message.add(location);
                    }
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    String microphone = context.getString(R.string.permission_name_microphone);
                    if (!message.contains(microphone)) {
                        message.add(microphone);
                    }
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CALL_PHONE:
                // The voicemail permission has a com.android prefix but is grouped with the phone
                // permissions.
                case Manifest.permission.ADD_VOICEMAIL:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.READ_PHONE_NUMBERS:
                case Manifest.permission.ANSWER_PHONE_CALLS:
                    String phone = context.getString(R.string.permission_name_phone);
                    if (!message.contains(phone)) {
                        message.add(phone);
                    }
                    break;
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.PROCESS_OUTGOING_CALLS:
                    // Above SDK level P the call-log label is used; at P and below these map to
                    // the phone label. So on an older device, READ_CALL_LOG together with
                    // CALL_PHONE produces a single phone entry through the contains check.
                    String callLog = context.getString(Build.VERSION.SDK_INT > Build.VERSION_CODES.P ? R.string.permission_name_call_log : R.string.permission_name_phone);
                    if (!message.contains(callLog)) {
                        message.add(callLog);
                    }
                    break;
                case Manifest.permission.BODY_SENSORS:
                    String sensors = context.getString(R.string.permission_name_sensors);
                    if (!message.contains(sensors)) {
                        message.add(sensors);
                    }
                    break;
                case Manifest.permission.SEND_SMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.READ_SMS:
                // WAP push and MMS reception are grouped with SMS.
                case Manifest.permission.RECEIVE_WAP_PUSH:
                case Manifest.permission.RECEIVE_MMS:
                    String sms = context.getString(R.string.permission_name_sms);
                    if (!message.contains(sms)) {
                        message.add(sms);
                    }
                    break;
                case Manifest.permission.ACTIVITY_RECOGNITION:
                    String activity = context.getString(R.string.permission_name_activity_recognition);
                    if (!message.contains(activity)) {
                        message.add(activity);
                    }
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                // MANAGE_EXTERNAL_STORAGE falls under the same storage label as read and write.
                case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                    String storage = context.getString(R.string.permission_name_storage);
                    if (!message.contains(storage)) {
                        message.add(storage);
                    }
                    break;
            }
        }
        // A new list is created on each call and handed to the caller.
        return message;
    }
}
