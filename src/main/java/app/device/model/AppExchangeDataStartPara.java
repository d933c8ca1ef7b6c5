/*
 * Describes an app request to start an activity exchange, on top of what BaseExchangePara adds. It
 * carries a start time point, the sport type, an optional target given as a kind and a value, and
 * a forced-start choice. The mode and flag statics are not final, so they are shared by all
 * instances and can be reassigned at run time. MODE_DEFAULT and MODE_1 both hold 1, so a
 * comparison against one also matches the other.
 */
package app.device.model;

import java.io.Serializable;

/**
 * exchange_data 启动
 */
public class AppExchangeDataStartPara extends BaseExchangePara implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * defaultFlag starts at 0 and is shared by every instance.
	 */
	public static int defaultFlag;
	
	/**
	 * 默认
	 */
	public static int MODE_DEFAULT=1;
	
	public static int MODE_3=3;
	
	public static int MODE_4=4;
	
    public static int modeNone=0;
    /**
     * 正确
     */
    public static int MODE_1=1;
    
    public static int MODE_2=2;
    
    

    /**
     * [1]day:天数
     */
    public int day;

    /**
     * [1]hour:小时
     */
    public int hour;

    /**
     * [1]minute:分钟
     */
    public int minute;

    /**
     * [1]second:秒
     */
    public int second;

    /**
     * [1]sportType:运动模式    equals BaseExchangePara type
     */
    public int sportType;

    /**
     * [1]target_type:需目标计划的一类，1：步数；2:型动时间；3:卡路里；4：型动距离；0：没有目标计划。
     */
    public int targetType;

    /**
     * [2]target_value:目标值
     */
    public int targetValue;

    /**
     * [1]force_start:强制开始，1：强制开始后丢弃已有数据，2：强制开始后连接手机，3：强制开始后竞技模式
     */
    public int forceStart;

    @Override
    public String toString() {
        // Prints only the fields declared in this class, not anything inherited from
        // BaseExchangePara.
        return "AppExchangeDataStartPara{" +
                "day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", sportType=" + sportType +
                ", target_type=" + targetType +
                ", target_value=" + targetValue +
                ", force_start=" + forceStart +
                '}';
    }
}
