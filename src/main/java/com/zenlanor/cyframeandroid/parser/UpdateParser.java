/*
 * Runs two update checks over FinalHttp. The library check GETs libUrl, builds a full download URL
 * and compares its version with the one kept in SPUtil; the app check POSTs device details to
 * apkUrl and keeps the parsed Update in the apkUpDate field. Either check passes a newer Update to
 * UpdateManager. The app callbacks cast mContext to BaseActivity, so that check needs an activity
 * context.
 */
package com.zenlanor.cyframeandroid.parser;

import android.content.Context;

import com.zenlanor.cyframeandroid.BaseActivity;
import com.zenlanor.cyframeandroid.bean.Update;
import com.zenlanor.cyframeandroid.util.Device;
import com.zenlanor.cyframeandroid.util.GlobalConstant;
import com.zenlanor.cyframeandroid.util.NetUtilTools;
import com.zenlanor.cyframeandroid.util.SPUtil;
import com.zenlanor.cyframeandroid.util.ToastUtils;
import com.zenlanor.cyframeandroid.util.UpdateManager;
import com.zenlanor.strategy.wx.R;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;

/**
 * 更新
 */
public class UpdateParser {

    /**
     * Address queried by both library checks; it stays null when the second constructor is used.
     */
    private String   libUrl;
    /**
     * 将要请求的url地址
     */
    private String   apkUrl;
    /**
     * httpGet与post请求
     */
    private FinalHttp fh;
    /**
     * 上下文。
     */
    private Context  mContext;
    /**
     * 本地配置存储。
     */
    private SPUtil   sp;

    /**
     * Whether getApkDateFromNet tells the user the app is already current; the first constructor
     * sets it false.
     */
    private boolean  isShowToast;

    public UpdateParser(String liburl, String apkUrl, Context mcontext,
            SPUtil sp) {
        mContext = mcontext;
        this.sp = sp;
        this.apkUrl = apkUrl;
        this.libUrl = liburl;
        isShowToast = false;
        fh = new FinalHttp();
    }

    public UpdateParser(String apkUrl, Context mcontext, SPUtil sp,
            boolean isShowToast) {
        mContext = mcontext;
        this.sp = sp;
        this.apkUrl = apkUrl;
        this.isShowToast = isShowToast;
        fh = new FinalHttp();
    }

    /**
     * 检查库是否需要更新：本地保存的库版本与给定版本不同时需要更新
     * 
     * @param version
     * @return
     */
    public boolean checkVersionLib(String version) {
        // The key comes from the libVersion string resource, and GlobalConstant.LIBVERSION is
        // passed as the default value.
        String libversion = sp.getValue(
                this.mContext.getString(R.string.libVersion),
                GlobalConstant.LIBVERSION);
        // Any difference counts, so a stored "3" against a server "2" also returns true.
        if (libversion.equals(version)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Set by checkVersionApk and read in getApkDateFromNet's success callback; the library
     * callbacks use their own local Update instead.
     */
    private Update apkUpDate;

    /**
     * 检查更新，确定是否需要更新
     * 
     * @param jsonS
     * @return
     */
    public boolean checkVersionApk(String jsonS) {
        try {
            // A JSONException leaves the field null, so false is returned; a null result from
            // parseAPKJSON also gives false.
            apkUpDate = Update.parseAPKJSON(jsonS, mContext);
        } catch (JSONException e) {
            e.printStackTrace();
            apkUpDate = null;
        }
        if (apkUpDate != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 从服务器获取库的更新信息
     */
    public void getLibDateFromNet() {
        // This applies to the shared fh, so it also holds for later requests, including the app
        // POST, which sets no timeout itself.
        fh.configTimeout(60000);
        fh.get(libUrl, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    Update apkUpDate = Update.parseJSON(t, mContext);
                    if (apkUpDate != null) {
                        // The server path is wrapped as lib_path_root + downloadUrl + lib_name;
                        // root a, path p and name n give apn.
                        apkUpDate.setDownloadUrl(mContext
                                .getString(R.string.lib_path_root)
                                + apkUpDate.getDownloadUrl()
                                + mContext.getString(R.string.lib_name));
                        // Only a version differing from the stored one starts the database update.
                        if (checkVersionLib(apkUpDate.getVersionName())) {
                            UpdateManager.getUpdateManager().checkDBUpdate(
                                    mContext, apkUpDate, sp);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request and URL building as getLibDateFromNet, but when the version already matches it
     * shows the update_new toast instead of staying silent.
     */
    public void getPushLibDateFromNet() {
        fh.configTimeout(60000);
        fh.get(libUrl, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    Update apkUpDate = Update.parseJSON(t, mContext);
                    if (apkUpDate != null) {
                        apkUpDate.setDownloadUrl(mContext
                                .getString(R.string.lib_path_root)
                                + apkUpDate.getDownloadUrl()
                                + mContext.getString(R.string.lib_name));
                        if (checkVersionLib(apkUpDate.getVersionName())) {
                            UpdateManager.getUpdateManager().checkDBUpdate(
                                    mContext, apkUpDate, sp);
                        } else {
                            ToastUtils.showToast(mContext,
                                    mContext.getString(R.string.update_new),
                                    true);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    public void getApkDateFromNet() {
        Map<String, Object> urlParams = new HashMap<String, Object>();
        // Installed version name, app id and device type, converted by NetUtilTools.getNetParams
        // and sent with its contentType.
        urlParams.put("version", Device.getPKgVersionName(mContext));
        urlParams.put("appId", GlobalConstant.APPIDVALUE);
        urlParams.put("deviceType", GlobalConstant.DEVICETYPEVALUE);

        fh.post(apkUrl, NetUtilTools.getNetParams(urlParams),
                NetUtilTools.contentType, new AjaxCallBack<String>() {

                    @Override
                    public void onFailure(Throwable t, int errorNo,
                            String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // A failed request is reported as a timeout toast regardless of errorNo,
                        // then the progress bar is closed.
                        ToastUtils.showToast(mContext, R.string.update_timeout,
                                true);
                        ((BaseActivity) mContext).closeProgressBar();
                    }

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        ((BaseActivity) mContext).closeProgressBar();
                        // The progress bar is closed before the check so it goes away either way;
                        // checkVersionApk fills apkUpDate, which checkAppUpdate then receives.
                        if (checkVersionApk(t)) {
                            UpdateManager.getUpdateManager().checkAppUpdate(
                                    mContext, apkUpDate);
                        } else {
                            if (isShowToast) {
                                ToastUtils.showToast(mContext,
                                        R.string.setting_update_last, true);
                            }
                        }
                    }

                });
    }
}
