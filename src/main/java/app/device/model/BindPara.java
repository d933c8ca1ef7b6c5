/*
 * Holds four integer binding parameters as public mutable fields with no checks. toString prints
 * them for logging under snake_case keys, for example os_type and bind_version.
 */
package app.device.model;

import java.io.Serializable;

public class BindPara implements Serializable {
    private static final long serialVersionUID = 1L;

    public int osType;
    public int osVersion;
    public int isCleanData;
    public int bindVersion;

    @Override
    public String toString() {
        return "BindPara{" +
                "os_type=" + osType +
                ", os_version=" + osVersion +
                ", is_clean_data=" + isCleanData +
                ", bind_version=" + bindVersion +
                '}';
    }
}
