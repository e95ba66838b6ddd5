/*
 * Holds the shared constants: request and map key names, push types, SharedPreferences keys,
 * channel ids, JSON field names grouped in nested classes, database file names and SQL text. Many
 * top-level values are public static but not final, so any code can reassign them while the app
 * runs. IMAGE is computed once at class initialization, so a later change to SYATEM_POSITION does
 * not reach it.
 */
package com.zenlanor.cyframeandroid.util;

public class GlobalConstant {

	public static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * Numeric push kinds; unlike the string push types further down, these are final.
	 */
	public static final int PUSH_NEWS = 1;
	public static final int PUSH_CARD = 2;
	public static final int PUSH_APP = 3;

	// 项目命名
	public static String SYATEM_POSITION = "cyou";
	// lib库版本ID
	public static String LIBVERSION = "1.0.3";
	// 应用ID
	public static int APPIDVALUE = 4;
	// 每页显示的条数，值固定
	public static int SIZEVALUE = 15;
	// 设备类型
	public static int DEVICETYPEVALUE = 2;// 0为电脑,1为ipad,2为androidpad,3为iphone,4为andrdoid手机,5.windows8,6.windowsphone

	public static String COLLECTION_SP = "17173";

	// SharedPreferences数据中new push的存取使用的key
	public static String PUSHTYPE = "type";
	public static String PUSHISTYPE = "ispush";

	// pushNews 的type常量
	public static String PUSHUPDATEAPP = "3";
	public static String PUSHUPDATEDB = "4";
	
	// 广播消息接受常量
	public static String PUSHRECEIVERTAG = "receiver17173.action.push.wx";

	// 职务频道
	public static String ZHIWU_ALL = "247949";
	public static String ZHIWU_GONGLUE = "248013";
	public static String ZHIWU_SHIPIN = "248014";
	public static String ZHIWU_ZHIWU = "248015";
	public static String ZHIWU_JIANGSHI = "248016";
	// 节奏频道
	public static String JIEZOU_ALL = "245933";
	public static String JIEZOU_GONGLUE = "248017";
	public static String JIEZOU_SHIPIN = "248018";
	// 飞车
	public static String FEICHE_ALL = "249329";
	public static String FEICHE_GONGLUE = "249330";
	public static String FEICHE_SHIPIN = "249331";
	// 酷跑
	public static String KUPAO_ALL = "245929";
	public static String KUPAO_GONGLUE = "248019";
	public static String KUPAO_SHIPIN = "248020";
	// 消除
	public static String XIAOCHU_ALL = "245932";
	// 斗地主
	public static String DOUDIZHU_ALL = "245934";
	// 盟战
	public static String LIANMENG_ALL = "248010";
	// 飞机
	public static String FEIJI_ALL = "248011";
	// 复活
	public static String FUZHU_ALL = "248012";

	// 推送的integer类型的
	public static int XIAOCHU_ALL_NUM = 245932;
	public static int DOUDIZHU_ALL_NUM = 245934;
	public static int LIANMENG_ALL_NUM = 248010;
	public static int FEIJI_ALL_NUM = 248011;
	public static int FUZHU_ALL_NUM = 248012;
	
	
	// SharedPreferences存储对应的数据是否被阅读过---新闻
	public static String READED_NEWS = "readednews";

	// SharedPreferences存储对应的数据是否被阅读过---视频
	public static String READED_VIDEOS = "readedvideos";

	
	/**
	 * Key names, some shared with other groups: STARTTIME has the same text as NEWS.STARTTIME, and
	 * TYPE the same text as PUSHTYPE.
	 */
	public static class Main {
		
		public static final String STARTTIME = "startTime";
		public static final String APPID = "appId";
		public static final String DEVICETYPE = "deviceType";
		public static final String PAGE = "page";
		public static final String SIZE = "size";
 
		public static final String KEY_WORD = "keyword";
		
		public static final String ID = "id";
		public static final String TYPE = "type";
		public static final String VERSION = "version";
		public static final String TITLE = "title";
		public static final String URL = "url";
		
	}

	/**
	 * TITLE and DATE here have the same text as VIDEO.TITLE and VIDEO.DATE, and NEWSID matches
	 * VIDEO.ID, so a map keyed by one set answers to the other.
	 */
	public static class NEWS {
		// newskind 0-全部 1-职务 2-节奏大师 3-飞车 4-酷跑
		public static final String NEWSKIND = "newsKind";

		public static final String STARTTIME = "startTime";
		public static final String TITLE = "newsTitle";
		public static final String DATE = "newsDate";
		public static final String NEWSID = "newsId";
		public static final String TOTAL = "total";
		public static final String CONTENT = "content";
		public static final String SOURCE = "newsSource";
		public static final String CHANGYANID = "changyanId";
	}


	public static class FEEDBACK {
		public static final String CONTACT = "contact";
		public static final String CONTENT = "content";
	}


	public static class ROLES_TYPE {
		public static final String NAME="name";
		public static final String VALUE="value";
	}
	public static class CARD_VS {
		public static final String FROM="from";
		
		public static final String FROM_CARD_VS="from_card_vs";
		
		public static final String ROLE_ID="role_id";
 
	}
	
	public static class DECOR{
		public static final String NAME="name";
		public static final String PIC="ts";
		
		public static final String KJZS="kjzs";// 可换装数目
		public static final String HS="jzsxzyljy";// 核心装
		public static final String BS="jzsxzybs";// 部首装
		public static final String JB="jzsxzyjb";// 绣纹饰品
	}
	
 
	
	public static class VIDEO{
		public static final String ID="newsId";
		public static final String DATE="newsDate";
		public static final String CONTENT="newsLead";
		public static final String PIC="newsPic";
		public static final String TITLE="newsTitle";
		
	}
	
	
	/**
	 * Built once when the class loads, from the value SYATEM_POSITION has then, giving
	 * "cyou/images/".
	 */
	public static String IMAGE = SYATEM_POSITION + "/images/";
	public static String URl_BASEURL = "http://";
	
	public static String DB_NAME="db.db";
	public static String DB_NAME_TEMP="db.tmp";
	
	
	public static int MAIN_HEIGHT=853;
	
	public static String GET_CARD_COUNT="select count(card_id) as cardcount from card_zhcn";
	
	/**
	 * Columns are aliased, for example card_id as id, card_name as name and cost as atk, so rows
	 * carry the generic id and name keys rather than the table's column names.
	 */
	public static String GET_ROLES_SQL="select card_id as id,card_name as name,class,card_type,rarity,cost as atk,big_icon,small_icon,premium_icon from card_zhcn";
	
	/**
	 * The text ends in "in ", so callers must append a parenthesised id list such as "(1,2,3)"
	 * before running it.
	 */
	public static String GET_CARDS_SQL="select card_id as id,card_name as name,class,card_type,rarity,cost as atk,big_icon,small_icon,premium_icon from card_zhcn where card_id in ";
	
	/**
	 * The single ? is bound to the LIKE pattern. Each row is tagged with data_type '1', has its
	 * name copied into newsTitle, and is followed by every table column via *.
	 */
	public static String SEARCH_SQL="select '1' as data_type,"
	+ "card_name as newsTitle,"
		+"card_id as id,"
	+"card_name as name,"
	+"* from card_zhcn where card_name like ?";
	
}
