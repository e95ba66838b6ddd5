/*
 * Parses a news-detail reply in two steps: the entry under jsonName becomes a map through
 * JsonUtil.json2map, then the value nested under the key held in the string resource
 * server_news_details_newsform is returned. Rejected replies, missing or empty entries and
 * exceptions yield null.
 */
package com.zenlanor.cyframeandroid.parser;

import android.content.Context;

import com.zenlanor.cyframeandroid.util.JsonUtil;
import com.zenlanor.strategy.wx.R;

import java.util.Map;

import org.json.JSONObject;

/**
 * 解析协议
 */
public class NewsDetailParser extends BaseParser<Map<String, Object>> {
    private String jsonName = "data";
    private Context mContext;

    /**
     * Only this constructor sets mContext, which parseJSON uses to look up the nested key.
     */
    public NewsDetailParser(Context context) {
        mContext = context;
    }

    public NewsDetailParser(String jsonName) {
        this.jsonName = jsonName;
    }

    @Override
    public Map<String, Object> parseJSON(String JSONString) {
        Map<String, Object> mapData = null;
        try {
            String result = checkResponse(JSONString);
            if (null == result) {
                return null;
            }
            // 将json串转化为json对象
            JSONObject jsonObj = new JSONObject(JSONString);
            if (jsonObj.has(jsonName)) {
                String dataJson = jsonObj.getString(jsonName);
                if (!dataJson.equals("")) {
                    mapData = JsonUtil.json2map(dataJson);
                    mapData = (Map<String, Object>) mapData.get(mContext
                            .getString(R.string.server_news_details_newsform));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Reset because mapData may already hold the outer map when the lookup or the cast
            // throws.
            mapData = null;
        }
        return mapData;
    }
}
