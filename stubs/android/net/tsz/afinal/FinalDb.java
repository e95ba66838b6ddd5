/*
 * 替代品：afinal 框架不在任何仓库中提供，这是按本项目调用方式写的最小实现。
 * 在 Android 自带的 SQLite 上打开应用数据库并执行查询。
 */
package net.tsz.afinal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.sqlite.DbModel;

public class FinalDb {

	private static final Map<File, FinalDb> opened = new HashMap<File, FinalDb>();
	private SQLiteDatabase db;

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * 打开数据库；同一个库已打开时先关闭旧的连接（库文件被替换后重新打开）
	 */
	public static synchronized FinalDb create(Context context, int dbVersion, String dbName) {
		File file = context.getDatabasePath(dbName);
		// Unlike afinal, which returns the FinalDb already made for that database, this closes the
		// earlier connection, so older FinalDb objects for the file can no longer query.
		if (opened.containsKey(file)) {
			opened.get(file).db.close();
		}
		// TRUNCATE 日志模式：不留 -wal 文件，库文件可以被整体替换后重新打开
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file,
				new SQLiteDatabase.OpenParams.Builder().addOpenFlags(SQLiteDatabase.CREATE_IF_NECESSARY)
						.setJournalMode("TRUNCATE").build());
		if (db.getVersion() < dbVersion) {
			db.setVersion(dbVersion);
		}
		opened.put(file, new FinalDb(db));
		return opened.get(file);
	}

	public List<DbModel> findDbModelListBySQL(String sql, String[] args) {
		List<DbModel> list = new ArrayList<DbModel>();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				DbModel model = new DbModel();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					model.set(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(model);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
