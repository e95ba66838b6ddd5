/*
 * Runs keyword searches over a local FinalDb database by building one WxFunction around it in the
 * constructor and passing each search straight to it.
 */
package com.zenlanor.cyframeandroid.service;

import com.zenlanor.cyframeandroid.parser.WxFunction;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

public class SearchService {
	
	private FinalDb myDb = null;
	
	private WxFunction function = null;
	
	public SearchService(FinalDb myDb) {
		this.myDb = myDb ;
		function = new WxFunction(myDb) ;
	}
	
	public List<DbModel> getContentByKeyWords(String keyWords){
		return function.getContentByKeyWords(keyWords) ;
	}
	
}
