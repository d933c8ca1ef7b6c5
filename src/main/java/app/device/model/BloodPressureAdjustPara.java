/*
 * Blood pressure calibration values, a systolic and a diastolic reading. The constructor tags
 * every instance with the inherited mode TYPE_ONE.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 血压数据校准参数
 */
public class BloodPressureAdjustPara extends ParaBase implements Serializable {
    private static final long serialVersionUID = 1L;

    public int systolic;   //收缩压
    public int diastolic; //舒张压

    /**
     * ParaBase gives mode no initial value, so without this line mode would stay 0, which matches
     * neither TYPE_ONE nor TYPE_TWO. toString leaves mode out.
     */
    public BloodPressureAdjustPara() {
        this.mode = TYPE_ONE;
    }

    @Override
    public String toString() {
        return "BloodPressureAdjustPara{" +
                "systolic=" + systolic +
                ", diastolic=" + diastolic +
                '}';
    }
}
