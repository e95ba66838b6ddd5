/*
 * 替代品：afinal 框架不在任何仓库中提供，这是按本项目调用方式写的最小实现。
 * 在 Android 自带的 SQLite 上打开应用数据库并执行查询。
 */
package net.tsz.afinal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

public class FinalDb {

	private SQLiteDatabase db;

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	public static FinalDb create(Context context, int dbVersion, String dbName) {
		// TRUNCATE 日志模式：不留 -wal 文件，库文件可以被整体替换后重新打开
		SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(dbName),
				new SQLiteDatabase.OpenParams.Builder().addOpenFlags(SQLiteDatabase.CREATE_IF_NECESSARY)
						.setJournalMode("TRUNCATE").build());
		if (db.getVersion() < dbVersion) {
			db.setVersion(dbVersion);
		}
		return new FinalDb(db);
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
