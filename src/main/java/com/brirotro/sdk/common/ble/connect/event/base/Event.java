/*
 * A keyed bag of values: callers store objects under string names and read them back typed.
 */
package com.brirotro.sdk.common.ble.connect.event.base;

import java.util.HashMap;
import java.util.Map;

public class Event {

    private String key = "Event";

    private Map<String,Object> datas;

    public Event() {
        this.key = key;
        datas = new HashMap<String,Object>();
    }

    public void addData(String key, Object data){
        datas.put(key,data);
    }

    /**
     * Absent keys and null values both return null. The cast is unchecked, so a wrong type fails
     * where the caller uses the result.
     */
    public <T> T  getData(String key){
        if(datas.get(key)!=null){
            try{
                return (T)datas.get(key);
            }catch (Exception e){
                return null;
            }
        }
        return null;
    }


    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

}
