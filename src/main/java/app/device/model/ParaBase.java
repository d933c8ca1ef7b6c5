package app.device.model;

/**
 * 参数模型的基类
 */
public class ParaBase {
    /**
     * Serializable subclasses need this class to keep an accessible no-argument constructor, or
     * their deserialization fails.
     */
    public static final int TYPE_ONE = 1;//模式
    public static final int TYPE_TWO = 2;

    /**
     * 模型模式：{@link #TYPE_ONE} 或 {@link #TYPE_TWO}
     */
    public int mode;
}
