/*
 * Maps abnormality status codes, held as strings, to hex colour strings. The table lives in one
 * per-instance map that initDate fills on the first getColour call, so an instance needs no setup
 * before use.
 */
package com.belsaren.health.project.module.business.item.getRealAbnormal;

import java.util.HashMap;
import java.util.Map;

/**
 * 异常及颜色标准
 */
public class AbnormalColourUtils {

    Map<String, String> abnormalColour = new HashMap<>();

    /**
     * 根据status获取颜色
     */
    public String getColour(String status) {
        // The fill check runs before every lookup, so getColour("24") returns "#F7C739" even on a
        // fresh instance, while a code not in the table, such as "3", returns null.
        initDate();
        return abnormalColour.get(status);
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        // The fill runs only while the map is empty: if package code puts any entry in first, the
        // whole table is skipped, and clearing the map causes a refill on the next call.
        if (abnormalColour.size() == 0) {
            abnormalColour.put("1", "#73A0FA");//心跳偏低: #73A0FA (轻度)  #C7D9FD(中度)
            abnormalColour.put("2", "#C7D9FD");
            abnormalColour.put("6", "#73DEB3");//心跳偏高: #73DEB3(轻度) #C7F1E0(中度)
            abnormalColour.put("7", "#C7F1E0");
            abnormalColour.put("8", "#7585A2");//1-心跳过低: #7585A2 2-心跳过高:#CBD0DB
            abnormalColour.put("9", "#CBD0DB");
            abnormalColour.put("10", "#83D0EF");//呼吸偏慢#83D0EF(轻度) #C1E7F6(中度)
            abnormalColour.put("11", "#C1E7F6");
            abnormalColour.put("12", "#EB7E65");//血压偏低: #EB7E65 (中度) #F7CCC2(重度)
            abnormalColour.put("13", "#F7CCC2");
            abnormalColour.put("23", "#FBE9B0");//睡眠时间：#FBE9B0(轻度) #F7C739(中度) #FFAB67(重度)
            abnormalColour.put("24", "#F7C739");
            abnormalColour.put("25", "#FFAB67");
            abnormalColour.put("26", "#D9CEED");//呼吸过快：#D9CEED
            abnormalColour.put("32", "#A285D2");//血压偏高 #A285D2(中度)
        }
    }

}
