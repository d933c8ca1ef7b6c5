/*
 * Parameter model with no fields of its own. Its constructor tags the inherited mode as TYPE_TWO.
 */
package app.device.model;

import java.io.Serializable;

/**
 * 模式为 {@link #TYPE_TWO} 的参数模型
 */

public class TypedParaTwo extends ParaBase implements Serializable {
    private static final long serialVersionUID = 1L;

    public TypedParaTwo() {
        this.mode = TYPE_TWO;
    }
}
