/*
 * Stand-in for the mPaaS SDK (not served; the mini-program host is not rebuilt): at process start
 * it reads the class named by the "mpaas.init.param.manifest" meta-data, asks it for its
 * parameters and starts each component with them.
 */
package com.mpaas.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import com.mpaas.MPInitParamManifest;

public class MPInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        try {
            ApplicationInfo info = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            String name = info.metaData == null ? null : info.metaData.getString("mpaas.init.param.manifest");
            if (name != null) {
                MPInitParam param = ((MPInitParamManifest) Class.forName(name).newInstance()).initParam(getContext());
                for (MPInitParam.ComponentInitParam component : param.components) component.onInit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
