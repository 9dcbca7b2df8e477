/*
 * Reads a properties file from the class path under assets/, decoding it as UTF-8. Each call
 * reopens and reparses the resource, so nothing is cached between calls.
 */
package com.sysatia;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class PropertiesUtil {

    private String properiesName;

    public PropertiesUtil(String properiesName) {
        this.properiesName = properiesName;
    }

    /**
     * Returns null when the key is absent, and the empty string only when loading throws an
     * IOException.
     */
    public String readProperty(String key){
        String value = "";
        InputStream is = null;
        try {
            is = PropertiesUtil.class.getClassLoader()
                    .getResourceAsStream("assets/"+properiesName);
            Properties p = new Properties();
            p.load(new InputStreamReader(is,"UTF-8"));
            value = p.getProperty(key);
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    /**
     * On an IOException the returned Properties may be empty, but it is never null.
     */
    public Properties getProperties(){
        Properties p = new Properties();
        InputStream is = null;
        try {
            is = PropertiesUtil.class.getClassLoader()
                    .getResourceAsStream("assets/"+properiesName);

            p.load(new InputStreamReader(is,"UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return p;
    }
}
