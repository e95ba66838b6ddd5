package com.zenlanor.cyframeandroid.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析类的基类，用于实现泛型解析
 */
public abstract class BaseParser<T>
{
    /**
     * 解析json<T>
     * 
     * @param JSONString
     * @return T
     * @throws JSONException
     */
    public abstract T parseJSON(String JSONString) throws JSONException;

    /**
     * 检查服务器返回的Json串的状态：
     * 1、如果jsonString为空或不包含 status，则返回空；
     * 2、只有 status 为 "0" 时才返回原Json串，其余状态返回空。
     * 
     * @param jsonString 将要检查的json字符串
     * @return 状态正常时返回原json字符串，否则返回null
     * @throws JSONException
     */
    public String checkResponse(String JSONString) throws JSONException {
    	String result = null;
        
        if (null != JSONString) {
            // A string that is not a JSON object throws JSONException to the caller instead of
            // returning null.
            JSONObject jsonObj = new JSONObject(JSONString);
            if (jsonObj.has("status")) {
                String status = jsonObj.getString("status");
                // Only the exact status "0" passes. Any other value, or a missing status key,
                // gives null.
                if (null != status && status.equals("0")) {
                	result = JSONString;
                }
            }
        }
        return result;
    }
}
