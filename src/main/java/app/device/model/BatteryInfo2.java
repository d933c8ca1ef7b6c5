/*
 * Holds one battery report as unchecked public ints: type, voltage, normal or low status, level,
 * and current and total use time.
 */
package app.device.model;

import java.io.Serializable;

/**
 * Deprecated, so the compiler warns wherever this type is used.
 */
@Deprecated
public class BatteryInfo2 implements Serializable {
	private static final long serialVersionUID=1L;

	 /**
     * [1]type:电池类型：电池类型：6-可充电电池（低电量阀值为200），7-一般电池（低电量阀值为196），8-独立电池, 默认填6
     */
    public int type;
        
    /**
     * [1]voltage:电池电量
     */
    public int voltage;

    /**
     * [1]status:电池状态：0--正常，1--低电量
     */
    public int status;

    /**
     * [1]level:电池电量等级
     */
    public int level;
    
    /**
     * [4]cur_use_time:电池当次使用时间
     */
    public int curUseTime;
    
    /**
     * [4]total_use_time:电池累计使用时间
     */
    public int totalUseTime;

	@Override
	public String toString() {
		return "BatteryInfo{" +
				"type=" + type +
				", voltage=" + voltage +
				", status=" + status +
				", level=" + level +
				", cur_use_time=" + curUseTime +
				", total_use_time=" + totalUseTime +
				'}';
	}
}
