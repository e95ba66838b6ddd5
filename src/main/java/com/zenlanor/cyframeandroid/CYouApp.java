/*
 * Application object that creates a shared image loader at startup and keeps a static handle to
 * itself for global access. It also opens the database lazily on first request. The image loader
 * shows the same default card drawable both while an image loads and when loading fails.
 */
package com.zenlanor.cyframeandroid;

import com.baidu.frontia.FrontiaApplication;
import com.zenlanor.cyframeandroid.util.GlobalConstant;
import com.zenlanor.strategy.wx.R;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

public class CYouApp extends FrontiaApplication{
	public FinalBitmap mHeadBitmap = null; //处理图片缓存处理
	private FinalDb mDb = null; //处理数据库
	/**
	 * Set in onCreate; getInstance returns null until onCreate has run.
	 */
	private static CYouApp instance;
	public boolean isBackground;
	@Override
	public void onCreate() {
		super.onCreate();
		initHeadBitmap();
		instance = this;
		isBackground = false;
	}
	
	/**
	 * 初始化DB
	 */
	public void initDB()
	{
		mDb = FinalDb.create(this, 1, GlobalConstant.DB_NAME);
	}
	
	/**
	 * 初始化FinalBitmap
	 */
	private void initHeadBitmap() {
		mHeadBitmap = FinalBitmap.create(this);
		mHeadBitmap.configRecycleImmediately(false);
		mHeadBitmap.configLoadfailImage(R.drawable.card_image_default);
		mHeadBitmap.configLoadingImage(R.drawable.card_image_default);
	}
	
	public static CYouApp getInstance() {
		return instance;
	}
	
	/**
	 * 获取DB，未初始化时先创建
	 * @return 数据库实例
	 */
	public FinalDb getDBInstance()
	{
		// Opens the database on first use if initDB was not called earlier, so callers do not need
		// to call initDB first.
		if(null == mDb)
			mDb = FinalDb.create(this, 1, GlobalConstant.DB_NAME);
		return mDb;
	}
}
