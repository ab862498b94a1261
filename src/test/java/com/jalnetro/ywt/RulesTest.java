package com.jalnetro.ywt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnetro.ywt.activity.browser.BrowserActivity;
import com.jalnetro.ywt.api.bean.BaseJsonResponse;
import com.jalnetro.ywt.base.constant.KeyConstant;
import com.jalnetro.ywt.base.utils.JsonDataCheckUtils;
import com.jalnetro.ywt.base.utils.StringUtils;

import gov.anzong.lunzi.util.AnzongSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void phoneNumberIsTakenFromTelUrls() {
        assertEquals("13800000000", StringUtils.getPhoneNumberFromUrl("TEL://13800000000/"));
        assertEquals("", StringUtils.nullStrToEmpty(null));
    }

    @Test
    public void jsonChecksFollowTheResponseCode() {
        BrowserActivity view = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        BaseJsonResponse ok = new BaseJsonResponse();
        ok.code = 0;
        assertTrue(JsonDataCheckUtils.checkJsonDataValid(ok, view));
        assertFalse(JsonDataCheckUtils.checkJsonDataValid(null, view));
        assertFalse(JsonDataCheckUtils.checkJsonDataValid("not a response", view));

        AnzongSPUtils.put(view, KeyConstant.savedToken, "t1");
        BaseJsonResponse noLogin = new BaseJsonResponse();
        noLogin.code = 5;
        assertFalse(JsonDataCheckUtils.checkJsonDataValid(noLogin, view));
        assertEquals("", AnzongSPUtils.get(view, KeyConstant.savedToken, ""));
        assertTrue(view.isFinishing());
    }
}
