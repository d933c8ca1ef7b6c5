package com.belsaren.health.project.tool.appSetting;

import com.belsaren.health.project.tool.data.BaseData;

/**
 * A jump to a settings page of the phone.
 */
public abstract class BaseJumpUtils {

    public abstract boolean isTargetActivityFinded();

    public abstract boolean toTargetActivity();

    /** The battery settings pages of this phone. */
    protected BaseData getPhoneData() {
        return new BaseData();
    }
}
