/*
 * Serializable type with no fields, marked deprecated, so its instances carry no data.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 不含数据的占位类
 */
@Deprecated
public class LegacyPlaceholder implements Serializable {
    private static final long serialVersionUID = 1L;
}
