/*
 * Reads sec_key and crypt_Key from SecurityConfig.properties once, when the class initialises.
 */
package com.sysatia;

public class SecurityConfig {

    private static PropertiesUtil UTIL = null;
    static{
        // This block must stay above the key fields, because static initialisers run in source
        // order and UTIL would otherwise still be null when they run.
        UTIL = new PropertiesUtil("SecurityConfig.properties"); //属性文件路径
    }


    //验签KEY
    public static String secKey = UTIL.readProperty("sec_key");
    //加密KEY
    public static String cryptKey = UTIL.readProperty("crypt_Key");
}
