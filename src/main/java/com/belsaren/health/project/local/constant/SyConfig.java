/*
 * Keeps app-wide settings as static flags and constants, and holds a lazily created singleton for
 * the values it caches in instance fields and persists through SharePreferenceUtil. The is_ flags
 * decide whether getters reload and setters save a value, so turning one off keeps that value in
 * memory only. Home-page order is stored as a comma-joined string and read back as a mutable list.
 */
package com.belsaren.health.project.local.constant;

import android.os.Environment;

import com.belsaren.health.project.local.application.App;
import com.belsaren.health.project.tool.storage.SharePreferenceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SyConfig {

    private static SyConfig mInstance;

    /**
     * 无参构造方法
     */
    private SyConfig() {

    }

    //更多设置中的 振幅和步速   两分开  振幅
    public String amplitude = ConstSharePreference.amplitude;
    public static boolean is_amplitude = true;  //是否保存节点

    public  String walking_speed= "walking_speed";
    public static boolean is_walking_speed = true;



    public static int MAX_SIZE = 100;  //   下载 文件最大数
    //
    public static boolean MODULE_CACHE = true;  //   模块缓存

    public static boolean MAC_LINE = false;

    public static String RecordDBName = "yunYouDevice";


    //本地文件路径
    public static String file_path = "";

    /**
     * home_page
     */
    //底部管理生命体征   需要显示的表
    public static boolean is_home_page_sorting = true; //是否保存节点
    private static final String home_page_sorting = "home_page_sorting";

    public static int abnormal_ecg = 40000;//有毫秒的心电
    public static int lose_ecg = 50000; //断点的
    //FT-ECG 胸扣   握心 前贴 YY             后贴 ECGRec_
    public static final String[] module_type = {"ECGRec_"};

    public static int  beanHrateDrawType =2;

    public static int transFrequency =50;//采样频率
    public static SyConfig getInstance() {
        if (mInstance == null) {
            mInstance = new SyConfig();
        }
        return mInstance;
    }

    public String getAmplitude() {
        if (is_amplitude){
            // Each call reloads the value, passing the current field as the default so that an
            // unsaved value survives.
            this.amplitude = SharePreferenceUtil.getString(ConstSharePreference.amplitude,amplitude) ;
        }
        return amplitude;
    }

    public void setAmplitude(String amplitude) {
        mInstance.amplitude = amplitude;
        if (is_amplitude){
            SharePreferenceUtil.putString(ConstSharePreference.amplitude,amplitude);
        }
    }

    public String getWalking_speed() {
        if (is_walking_speed){
            this.walking_speed = SharePreferenceUtil.getString("walking_speed",walking_speed) ;
        }
        return walking_speed;
    }

    public void setWalking_speed(String walking_speed) {
        mInstance.walking_speed = walking_speed;
        if (is_walking_speed){
            SharePreferenceUtil.putString("walking_speed",walking_speed);
        }
    }

    public static String getFile_path() {

        // Resolved once from external storage and cached, so later calls skip the lookup.
        if (file_path.equals("")) {
            file_path = Environment.getExternalStorageDirectory() + "/young";
        }
        return file_path;
    }

    public List<String> getHome_page_sorting() {
        // The default order is 0, 1, 2, and it is also what gets stored when no value has been
        // saved.
        List<String> list = new ArrayList<>();
        list.add("0");
        list.add("1");
        list.add("2");
        if (is_home_page_sorting){
            String home_page_sorting = SharePreferenceUtil.getString(SyConfig.home_page_sorting,arrayTransitionString(list));
            list.clear();
            List<String> savedOrder = stringTransitionArray(home_page_sorting);
            // Copied into the ArrayList because Arrays.asList is fixed-size, and the add on the
            // next line would fail on it.
            list.addAll(savedOrder);
            // A saved order of two or fewer entries gets "2" appended, so a stored "1,0" becomes
            // [1, 0, 2].
            if (list.size()<=2){list.add("2");}
        }

        return list;
    }

    public void setHome_page_sorting(List<String> list) {
        if (is_home_page_sorting){
            SharePreferenceUtil.putString(home_page_sorting,arrayTransitionString(list));
        }
    }

    private String arrayTransitionString(List<String> list ){
        // ["0","1","2"] builds "0,1,2," and the trailing comma is cut off to give "0,1,2". An
        // empty list makes substring(0, -1) throw.
        String arrayString = "";
        for (int i = 0; i < list.size(); i++) {
            arrayString +=list.get(i)+",";
        }
        arrayString = arrayString.substring(0,arrayString.length()-1);
        return arrayString;
    }

    private List<String> stringTransitionArray (String arrayString){
        String[] arrays =  arrayString.split(",");
        return Arrays.asList(arrays);
    }


    public static boolean isModule_type(String name) {
        // True when the name contains any entry of module_type, which is currently only "ECGRec_".
        // Null returns false.
        if (name != null) {
            for (int i = 0; i < module_type.length; i++) {
                if (name.contains(module_type[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    //保留小数位，四舍五入
    public static double getBigDecimal(double f, int afterPointSize) {
        // BigDecimal.valueOf uses the double's shortest decimal string, so 2.675 rounded to 2 places
        // becomes 2.68. The result is returned as a double, so 0.1 returns as 0.1.
        BigDecimal bigDecimal = BigDecimal.valueOf(f);
        return bigDecimal.setScale(afterPointSize, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String isNull(int integer) {
        // Zero is shown as "--" rather than "0".
        if (integer == 0) {
            return getNull();
        }
        return String.valueOf(integer);
    }

    public static float getEcg(float ecg) {
        // Returns 0 for every sample while App.getApp().isFoll is 0, and passes the value through
        // otherwise.
        if (App.getApp().isFoll == 0) {
            return 0;
        }
        return ecg;
    }

    public static String getNull() {
        return "--";
    }

}
