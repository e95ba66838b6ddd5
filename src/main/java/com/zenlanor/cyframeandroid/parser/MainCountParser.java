/*
 * Turns a server reply into a map. checkResponse must accept the reply first, then the text stored
 * under jsonName is converted by JsonUtil.json2map. A rejected reply, a missing or empty entry, or
 * any exception yields null; exceptions are printed, not rethrown.
 */
package com.zenlanor.cyframeandroid.parser;

import com.zenlanor.cyframeandroid.util.JsonUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 解析协议
 */
public class MainCountParser extends BaseParser<Map<String, Object>> {

    /**
     * Key of the payload inside the reply; the no-argument constructor keeps "data".
     */
    private String jsonName = "data";

    public MainCountParser() {

    }

    public MainCountParser(String jsonName) {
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
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mapData;
    }
}
