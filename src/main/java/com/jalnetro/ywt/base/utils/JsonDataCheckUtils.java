/*
 * Decides whether a server reply counts as success and reacts when it does not. isJsonDataValid
 * rejects a missing view or activity, reports null data, then dispatches on whether the object is
 * a BaseJsonResult or a BaseJsonResponse; any other type is invalid with no message. Both typed
 * checks treat code 0 as success; code 5 clears the login through UserUtils and, when loginOut is
 * set, finishes the activity with RESULT_CANCELED.
 */
package com.jalnetro.ywt.base.utils;

import android.app.Activity;

import com.jalnetro.plugins.original.R;
import com.jalnetro.ywt.api.bean.BaseJsonResponse;
import com.jalnetro.ywt.api.bean.BaseJsonResult;
import com.jalnetro.ywt.base.classes.IBaseView;

import gov.anzong.lunzi.util.AnzongToastUtils;

public class JsonDataCheckUtils {

    private static final int CODE_NO_LOGIN = 5;
    private static final int CODE_SUCCESS = 0;

    /**
     * Throwing blocks construction even through reflection, since the class only holds static
     * helpers.
     */
    private JsonDataCheckUtils() {
        throw new AssertionError();
    }

    /**
     * 检查给定的 jsonData 是否合法
     *
     * @param jsonData json data
     * @return boolean
     */
    @SuppressWarnings("unused")
    public static boolean checkJsonDataValid(Object jsonData, IBaseView iBaseView) {
        if (iBaseView == null) {
            return false;
        }
        // Shows errors and closes the page when the login is lost.
        return isJsonDataValid(jsonData, iBaseView, true, true);
    }

    @SuppressWarnings("unused")
    public static boolean checkJsonDataValidWithoutShowError(Object jsonData, IBaseView iBaseView) {
        if (iBaseView == null) {
            return false;
        }
        // Same check with the error HUD suppressed; a lost login still finishes the page.
        return isJsonDataValid(jsonData, iBaseView, false, true);
    }

    public static boolean isJsonDataValid(Object jsonData, IBaseView iBaseView, boolean showError, boolean loginOut) {
        if (iBaseView == null || iBaseView.getBaseActivity() == null) {
            return false;
        }

        if (jsonData == null) {
            if (showError) {
                iBaseView.showErrorHud(iBaseView.getBaseActivity().getResources().getString(R.string.server_return_data_error));
            }
            return false;
        }

        if (jsonData instanceof BaseJsonResult) {
            return isJsonDataValid((BaseJsonResult) jsonData, iBaseView, showError, loginOut);
        }

        if (jsonData instanceof BaseJsonResponse) {
            return isJsonDataValid((BaseJsonResponse) jsonData, iBaseView, showError, loginOut);
        }

        return false;
    }

    private static boolean isJsonDataValid(BaseJsonResult baseJsonResult, IBaseView iBaseView, boolean showError, boolean loginOut) {
        // Code 5 also falls through to the failure branch below, so with showError set the message
        // is shown after finish is requested.
        if (baseJsonResult.getCode() == CODE_NO_LOGIN) {
            // 清除用户登录信息
            UserUtils.onUserLogOut(iBaseView);

            // 退出当前页面
            if (loginOut) {
                AnzongToastUtils.showLong("登录状态失效");
                iBaseView.getBaseActivity().setResult(Activity.RESULT_CANCELED);
                iBaseView.getBaseActivity().finish();
            }
        }

        // A null or empty server message falls back to the local resource string; e.g. code 3 with
        // message "" shows server_return_data_error.
        if (baseJsonResult.getCode() != CODE_SUCCESS && showError) {
            String message = StringUtils.isEmpty(baseJsonResult.getMessage()) ?
                    iBaseView.getBaseActivity().getResources().getString(R.string.server_return_data_error) :
                    baseJsonResult.getMessage();
            iBaseView.showErrorHud(message);
        }

        return baseJsonResult.getCode() == CODE_SUCCESS;
    }

    private static boolean isJsonDataValid(BaseJsonResponse response, IBaseView iBaseView, boolean showError, boolean loginOut) {
        // Unlike the BaseJsonResult branch, no toast is shown before the activity finishes.
        if (response.code == CODE_NO_LOGIN) {
            // 清除用户登录信息
            UserUtils.onUserLogOut(iBaseView);

            // 退出当前页面
            if (loginOut) {
                iBaseView.getBaseActivity().setResult(Activity.RESULT_CANCELED);
                iBaseView.getBaseActivity().finish();
            }
        }

        if (response.code != CODE_SUCCESS && showError) {
            String message = StringUtils.isEmpty(response.message) ?
                    iBaseView.getBaseActivity().getResources().getString(R.string.server_return_data_error) :
                    response.message;
            iBaseView.showErrorHud(message);
        }
        return response.code == CODE_SUCCESS;
    }

}
