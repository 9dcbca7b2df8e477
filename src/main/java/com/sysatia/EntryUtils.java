/*
 * Assembles the URL-encoded JSON body for a signed request from a timestamp, a 32-character nonce
 * and optional params. For logged-in calls it adds an authInfo block that encrypts the stored
 * tokenId with the id from PublicClass.getIMEI. Every included value is signed in a fixed order,
 * and the signature travels alongside the values.
 */
package com.sysatia;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.syvonix.utils.DateUtils;
import com.syvonix.utils.SharedPreferencesMgr;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntryUtils {

    public static String entryStr(Context context, String params, boolean isLogin){
        String returnMsg = null;
        //生成时间戳
        String timestamp = String.valueOf(DateUtils.getDate().getTime());
        //随机字符串
        String nonce = RandomUtils.getRandomString(32);
        String authInfo = null;
        // tokenId is read from preferences under appLoginTokenId and is null if none was stored;
        // it is encrypted together with machineId using SecurityConfig.cryptKey.
        if(isLogin){
            //验证数据
            String tokenId = SharedPreferencesMgr.getString("appLoginTokenId",null);
            String machineId = PublicClass.getIMEI(context);
            System.out.println("machineId:"+machineId);
            Map<String,Object> paramMap = new HashMap<>();
            paramMap.put("tokenId",tokenId);
            paramMap.put("machineId",machineId);
            authInfo = DataSecurityUtil.encrypt(JSON.toJSONString(paramMap), SecurityConfig.cryptKey);
        }
        //签名参数
        List<String> paramList = new ArrayList<String>();
        // Signing order is timestamp, nonce, then params and authInfo only when present, so a call
        // with neither signs just two values.
        paramList.add(timestamp);
        paramList.add(nonce);
        if(params!=null){
            paramList.add(params);
        }
        if(isLogin){
            paramList.add(authInfo);
        }
        String signature = DataSecurityUtil.signature(paramList);

        //请求参数
        Map<String,Object> data = new HashMap<>();
        data.put("timestamp",timestamp);
        data.put("nonce",nonce);
        if(isLogin){
            data.put("authInfo",authInfo);
        }
        if(params!=null) {
            data.put("params", params);
        }
        data.put("signature",signature);
        try {
            // If UTF-8 is reported unsupported, the stack trace is printed and null is returned.
            returnMsg = URLEncoder.encode(JSON.toJSONString(data),"UTF-8");
            System.out.println("入参json:"+returnMsg);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return returnMsg;
    }


}
