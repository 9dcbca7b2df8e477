/*
 * Builds encrypted, signed data for a token request and reads JSON responses shaped as {state,
 * data}. tokenIdGet encrypts its three inputs with SecurityConfig.cryptKey, signs them together
 * with a timestamp and nonce, and takes tokenId from the map that checkSignature yields.
 * checkSignature accepts data only if its fields re-sign to the included sign value. checkParam
 * returns the same decoded map without that check.
 */
package com.sysatia;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvonix.utils.DateUtils;
import com.syvonix.utils.LogUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AuthInfoCommonGet {

    /**
     * Returns tokenId from the verified response map, or null when checkSignature rejects the
     * response or cannot parse it.
     */
    public static String tokenIdGet(String memMobile,String randCode,String machineId){

        Map<String,Object> paramMap = new HashMap<>();
        paramMap.put("memMobile",memMobile);
        paramMap.put("randCode",randCode);
        paramMap.put("machineId",machineId);

        //加密参数
        String params = DataSecurityUtil.encrypt(JSON.toJSONString(paramMap), SecurityConfig.cryptKey);

        //生成时间戳
        String timestamp = String.valueOf(DateUtils.getDate().getTime());
        //随机字符串
        String nonce = RandomUtils.getRandomString(32);

        //签名参数
        List<String> paramList = new ArrayList<String>();
        // The signed order is encrypted params, then timestamp, then nonce, and the same three
        // values go into the request map under matching keys.
        paramList.add(params);
        paramList.add(timestamp);
        paramList.add(nonce);
        String signature = DataSecurityUtil.signature(paramList);

        //请求参数
        Map<String,Object> data = new HashMap<>();
        data.put("params",params);
        data.put("timestamp",timestamp);
        data.put("nonce",nonce);
        data.put("signature",signature);


        String result = null;
        //解析结果
        Map<String,String> jsonMap = AuthInfoCommonGet.checkSignature(result);
        //tokenId
        return jsonMap!=null?jsonMap.get("tokenId"):null;
    }


    //验证签名
    public static Map<String, String> checkSignature(String data){
        // Any parse or decode failure, including null or non-JSON input, is logged and falls
        // through to a null return.
        try {
            //返回json解析
            LogUtil.i("response: " + data);
            JSONObject jb = JSONObject.parseObject(data);
            // getBoolean yields a Boolean, so a missing state unboxes null and throws; the catch
            // turns that into a null return.
            boolean state = jb.getBoolean("state");
            if(state && jb.containsKey("data")) {
                JSONObject dataJson = jb.getJSONObject("data");
                // signList is filled in key-set iteration order, and that is the order passed to
                // DataSecurityUtil.signature.
                Iterator<String> it = dataJson.keySet().iterator();
                Map<String, String> jsonMap = new HashMap<String, String>();
                List<String> signList = new ArrayList<String>();
                String sign = null;

                while(it.hasNext()) {
                    String key = it.next();
                    // The sign field is held aside for the comparison and kept out of both the
                    // result map and the signed list.
                    if(key.equals("sign")) {
                        sign = dataJson.getString(key);
                        continue;
                    }
                    String secValue = dataJson.getString(key);

                    // The raw value is signed while the map gets its URL-decoded form; for example
                    // "a%20b" is signed as is and returned as "a b".
                    String value = secValue;
                    jsonMap.put(key, URLDecoder.decode(value, "UTF-8"));
                    signList.add(value);
                }
                //验证签名
                String signShow = DataSecurityUtil.signature(signList);
                // A mismatch, or an absent sign left null, skips this return and yields null.
                if(signShow.equals(sign)) {
                    return jsonMap;
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return null;
    }

    //解析数据
    public static Map<String, String> checkParam(String data){
        // Parses like checkSignature but without verification, so every data field, sign included,
        // lands in the map.
        try {
            //返回json解析
            LogUtil.i("response: " + data);
            JSONObject jb = JSONObject.parseObject(data);
            boolean state = jb.getBoolean("state");
            if(state && jb.containsKey("data")) {
                JSONObject dataJson = jb.getJSONObject("data");
                Iterator<String> it = dataJson.keySet().iterator();
                Map<String, String> jsonMap = new HashMap<String, String>();

                while(it.hasNext()) {
                    String key = it.next();
                    String secValue = dataJson.getString(key);
                    String value = secValue;
                    // A value that fails URL decoding, such as one with a malformed % escape, is
                    // kept raw instead of failing the whole response.
                    try {
                        value = URLDecoder.decode(value, "UTF-8");
                    }catch (Exception e){

                    }
                    jsonMap.put(key, value);
                }
                return jsonMap;
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return null;
    }

}
