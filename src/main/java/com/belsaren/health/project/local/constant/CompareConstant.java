/*
 * Turns raw values from devices, storage and users into display text or codes, covering gender,
 * MAC formatting, connection status, module version, score bands, time-of-day labels and
 * percentile tips. The instance methods read no fields and are reached through a lazily created
 * singleton, while the rest are static. uploadBluetooth produces status codes that
 * getBluetoothStatus then turns into text. getPhysicalFatigue and getMentalStress build the
 * ascending bound lists that getSection searches. Device checks rely on SyConfig.isModule_type,
 * and getAuthToken parses a JSON bean saved under a shared-preference key.
 */
package com.belsaren.health.project.local.constant;

import android.content.Context;
import android.util.Log;

import com.belsaren.health.project.R;
import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.module.business.item.shareList.BeanShareList;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;
import com.belsaren.health.tool.json.ToolJson;

import java.util.ArrayList;
import java.util.List;

public class CompareConstant {
    private static CompareConstant mInstance;

    /**
     * 无参构造方法
     */
    private CompareConstant() {

    }

    /**
     * 获取实例
     */
    public static CompareConstant getInstance() {
        // Created on first call and reused afterwards; the object carries no state of its own.
        if (mInstance == null) {
            mInstance = new CompareConstant();
        }
        return mInstance;
    }

    public String getSex(int gender) {
        // Only 1 and 2 have titles; 0, negatives and any other code fall through to the literal
        // "保密".
        switch (gender) {
            case 1:
                return ConstField.sex.man_.title;
            case 2:
                return ConstField.sex.female_.title;

        }
        return "保密";
    }

    public String getMacAddress(String macAddress) {
        // Adds a colon after every two characters, so "A1B2C3" becomes "A1:B2:C3:", and the next
        // line drops the trailing colon to give "A1:B2:C3". An odd-length input such as "ABC"
        // becomes "AB:C" and then "AB:", losing its last character. An empty input makes
        // substring(0, -1) throw.
        String mac = macAddress.replaceAll("(.{2})", "$1:");
        return mac.substring(0, mac.length() - 1);
    }

    public static String getDeviceNo(String deviceNo) {
        return deviceNo.trim();
    }

    public static boolean MacMatching(String deviceNo, String mac) {
        boolean isMac = false;
        // Only names that SyConfig.isModule_type accepts, together with a non-null mac, are
        // compared; every other case returns false. The trimmed name must end with mac exactly,
        // with no colons added, so "ECGRec_A1B2 " matches "A1B2".
        if (SyConfig.isModule_type(deviceNo) && mac != null) {
            deviceNo = getDeviceNo(deviceNo);
            isMac = deviceNo.endsWith(mac);
            Log.d("CompareConstant", "MacMatching: " + deviceNo + "  mac:" + mac);
        }
        return isMac;
    }

    /**
     * 当前连接状态
     *
     */
    public String getBluetoothStatus(int bluetoothStatus) {
        // Codes 0 and 4 share the same resource text, code 7 uses a literal, and any code outside
        // 0–7 returns the empty string.
        String bluetoothStatusName = "";
        switch (bluetoothStatus) {
            case 0:
                bluetoothStatusName = App.getApp().getString(R.string.ununited);
                break;
            case 1:
                bluetoothStatusName = App.getApp().getString(R.string.connecting);
                break;
            case 2:
                bluetoothStatusName = App.getApp().getString(R.string.connected);
                break;
            case 3:
                bluetoothStatusName = App.getApp().getString(R.string.is_scanning);
                break;
            case 4:
                bluetoothStatusName = App.getApp().getString(R.string.ununited);
                break;
            case 5:
                bluetoothStatusName = App.getApp().getString(R.string.low_power);
                break;
            case 6:
                bluetoothStatusName = App.getApp().getString(R.string.module_fall_off);
                break;
            case 7:
                bluetoothStatusName = "电极佩戴不规范";
                break;
            default:
                break;
        }
        return bluetoothStatusName;
    }

    public String getModuleVersions(String deviceNo) {
        String text;
        try {
            // Reads the two characters that sit 8 to 6 places from the end. For "ABCD01234567"
            // (length 12) that is indices 4–5, "01", which gives "2.0". Null input or a string
            // shorter than 8 throws, and the catch turns that into "未知".
            text = deviceNo.substring(deviceNo.length() - 8, deviceNo.length() - 6);

            switch (text) {
                case "00":
                    text = "1.0";
                    break;
                case "01":
                    text = "2.0";
                    break;
                default:
                    text = "3.0";
                    break;
            }
        } catch (Exception e) {
            text = "未知";
        }
        return text;
    }


    /**
     * 用于本地计算
     */
    public int uploadBluetooth(int blueState, boolean isFall, int electricity) {
        // Only state 2 is refined. A fall gives 6 and takes priority over battery. Otherwise a
        // battery value of 0–5 gives 5, and -1 is excluded from that check. Any other state is
        // returned unchanged. The results match codes 5 and 6 in getBluetoothStatus.
        switch (blueState) {
            case 2:  //在线
                if (isFall) {
                    blueState = 6;
                } else if (electricity <= 5 && electricity != -1) {
                    blueState = 5;
                } else {
                    blueState = 2;

                }
                break;
        }

        return blueState;
    }

    /**
     * 性别转换 .  性别    性别 0=女;1=男只能是0或者1
     */
    public int transitionSex(int gender) { //性别    sex man = 1;woman = 2
        // 1 stays 1 and 2 becomes 0. Every other value, including 0, becomes 1, so the result is
        // always 0 or 1.
        switch (gender) {
            case 1:
                break;
            case 2:
                gender = 0;
                break;
            default:
                gender = 1;
                break;
        }
        return gender;
    }

    /**
     * 身体疲劳 4个板块
     */
    public List<String[]> getPhysicalFatigue(Context context) {
        // Each entry is an upper bound as a string, followed by its label. Bounds must rise,
        // because getSection stops at the first bound above the value.
        List<String[]> strings = new ArrayList<>();
        strings.add(new String[]{"40", context.getString(R.string.fatigued_value_title1)});
        strings.add(new String[]{"71", context.getString(R.string.fatigued_value_title2)});
        strings.add(new String[]{"82", context.getString(R.string.fatigued_value_title3)});
        strings.add(new String[]{"100", context.getString(R.string.fatigued_value_title4)});
        return strings;
    }

    /**
     * 获取精神压力 4个板块
     */
    public List<String[]> getMentalStress(Context context) {
        List<String[]> strings = new ArrayList<>();
        strings.add(new String[]{"54", context.getString(R.string.spirit_details_value_title1)});
        strings.add(new String[]{"66", context.getString(R.string.spirit_details_value_title2)});
        strings.add(new String[]{"78", context.getString(R.string.spirit_details_value_title3)});
        strings.add(new String[]{"100", context.getString(R.string.spirit_details_value_title4)});
        return strings;
    }

    /**
     * 获取所处范围
     */
    public int getSection(int type, List<String[]> strings) {
        // Returns the index of the first bound that is strictly greater than the value, and always
        // returns the last index once the loop reaches it. With bounds 40/71/82/100, a value of 75
        // gives 2, 40 gives 1 because the bounds are exclusive, and 150 gives 3. An empty list
        // returns 0, and a non-numeric bound makes Integer.valueOf throw.
        int i = 0;
        for (i = 0; i < strings.size(); i++) {
            if (i == strings.size() - 1) {
                return i;
            }
            String[] item = strings.get(i);
            int scope = Integer.valueOf(item[0]);
            if (scope > type) {
                break;
            }
        }


        return i;
    }

    /**
     * •上午:4:00-11:59
     * •下午:12:00-17:59
     * •晚上:18:00-3:59
     */
    public String getTimeOfDay(int hourOfDay) {
        String period;
        // Hours 0–3 fall into the evening branch, along with 18–23 and any value outside 0–23.
        if (4 <= hourOfDay && 12 > hourOfDay) {
            period = "上午";
        } else if (12 <= hourOfDay && 18 > hourOfDay) {
            period = "下午";
        } else {
            period = "晚上";
        }
        return period;
    }

    /**
     * 断点的设备
     *
     * @param module_type
     * @return 如果是 1 那么 就是 ECG贴 2是握心 3是胸扣
     */
    public static int getDeviceType(String module_type) {
        int clothesType = 1;
        if (module_type != null) {
            // CHEST_BUCKLE_MARK is tested first, so a name containing both markers yields 3. A null name or
            // no match yields 1.
            if (module_type.contains(CHEST_BUCKLE_MARK)) {
                clothesType = 3; //胸扣
            } else if (module_type.contains(HAND_GRIP_MARK)) {
                clothesType = 2; //握心
            }
        }
        return clothesType;
    }

    private static final String HAND_GRIP_MARK = "YY";
    private static final String CHEST_BUCKLE_MARK = "FT-ECG";


    public static String userCountOther(Integer precent, int type) {
        String tips = "";
        // Above 50 the text says "higher than precent%", and 100 is shown as 99. From 0 to 50 it
        // says "lower than (100 - precent)%", so 30 shows 70 and 0 shows 99. Type values other
        // than 0 and 1 return "". A null precent throws when it is unboxed.
        if (type == 1) {
            //精神压力
            if (precent > 50) {
                if (precent == 100) {
                    tips = "你的精神压力高于[99%]的用户";
                } else {
                    tips = "你的精神压力高于" + "[" + precent + "%" + "]的用户";
                }

            } else if (precent == 0) {
                tips = "你的精神压力" + "比[" + "99%" + "]的用户低";

            } else {
                tips = "你的精神压力" + "比[" + (100 - precent) + "%" + "]的用户低";
            }
        } else if (type == 0) {
            //疲劳度
            if (precent > 50) {
                if (precent == 100) {
                    tips = "你的身体疲劳高于[99%]的用户";
                } else {
                    tips = "你的身体疲劳高于" + "[" + precent + "%" + "]的用户";
                }
            } else {
                if (precent == 0) {
                    tips = "你的身体疲劳" + "比[" + "99%" + "]的用户低";
                } else {
                    tips = "你的身体疲劳" + "比[" + (100 - precent) + "%" + "]的用户低";
                }
            }
        }
        return tips;
    }

    /**
     * 获取token
     */
    public static String getAuthToken() {
        String authToken = null;
        // The value stored under this key is JSON for a RowsBean, not the raw token. Nothing
        // stored yields null, and the bean's token is returned otherwise.
        String storedJson = SharePreferenceUtil.getString(ConstSharePreference.authToken, null);
        if (storedJson != null) {
            BeanShareList.RowsBean rowsBean = ToolJson.toBean(storedJson, BeanShareList.RowsBean.class);
            authToken = rowsBean.getToken();
        }
        return authToken;
    }
    /**
     * 传出的值，如果不为小数，那么没有小数点
     */

    public static String getInteger(String df) {
        try {
            // "3.0" becomes "3", while "3.5" and unparsable text come back unchanged. A null input
            // throws inside the try and is returned as null. "1e10" also comes back unchanged,
            // because the cast clamps it to Integer.MAX_VALUE, which leaves a nonzero difference.
            double value = Double.valueOf(df);
            int wholePart = (int) value;

            if (value - wholePart == 0) {
                df = String.valueOf(wholePart);
            }
        } catch (Exception e) {

        }

        return df;
    }

    public static String getSectionAndPhysical(int section, int physical) {
        return "";
    }

}
