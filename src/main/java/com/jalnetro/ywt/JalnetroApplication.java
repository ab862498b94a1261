/*
 * Adds no members; all its behavior comes from the QiyiApplication superclass.
 */
package com.jalnetro.ywt;

import jalnetro.qiyu_plugin.config.QiyiApplication;

public class JalnetroApplication extends QiyiApplication {
}
