/*
 * Converts the whole accepted reply, status field included, into one map via JsonUtil.json2map,
 * rather than one entry of it; a rejected reply or any exception gives null.
 */
package com.zenlanor.cyframeandroid.parser;

import com.zenlanor.cyframeandroid.util.JsonUtil;

import java.util.Map;

public class NewsCommitCommentParser extends BaseParser<Map<String, Object>> {
    @Override
    public Map<String, Object> parseJSON(String JSONString) {
        Map<String, Object> mapData = null;
        try {
            String result = checkResponse(JSONString);
            if (null != result) {
                mapData = JsonUtil.json2map(result);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mapData;
    }
}
