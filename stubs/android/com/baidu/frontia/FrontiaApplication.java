/*
 * 替代品：百度 Frontia SDK 不在任何仓库中提供，这里只是一个普通的 Application，
 * 让 CYouApp 能够继承并运行。不包含任何推送或统计功能。
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
