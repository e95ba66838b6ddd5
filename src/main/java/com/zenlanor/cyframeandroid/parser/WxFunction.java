/*
 * Runs GlobalConstant.SEARCH_SQL on the given FinalDb with one bound argument, the keywords
 * wrapped in % wildcards, and returns the matching rows as DbModel objects.
 */
package com.zenlanor.cyframeandroid.parser;

import com.zenlanor.cyframeandroid.util.GlobalConstant;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

public class WxFunction {

	private FinalDb myDb = null;
	
	public WxFunction(FinalDb db)
	{
		myDb = db;
	}
	
	
	public List<DbModel> getContentByKeyWords(String keyWords)
	{
		List<DbModel> list = null;
		String sql = GlobalConstant.SEARCH_SQL;
    	// For keywords "tea" the bound value is "%tea%".
    	list = myDb.findDbModelListBySQL(sql,new String[]{"%"+keyWords+"%"});
    	return list;
	}
}
