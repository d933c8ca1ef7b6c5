/*
 * Named constants, each equal to its own name or a short form of it (dialog_content is "content"),
 * covering login state, phone and code entry, and dialog text; permissions_result_code is the only
 * int.
 */
package com.belsaren.health.project.local.constant;

public class ConstConfig {
    public static final String is_register = "is_register" ;
    public static final String is_login = "is_login" ;// 是否登录

    public static final String phone = "phone" ;
    public static final String area_code = "area_code" ;//区号
    public static final String code = "code" ;//验证码


    public static final String dialog_content = "content" ;//dialog 内容
    public static final String dialog_hint = "hint" ;//dialog 显示提示
    public static final String dialog_left = "left" ;//dialog 左按钮
    public static final String dialog_right = "right" ;//dialog 右按钮
    public static final int permissions_result_code = 1001 ;//权限code

    public static final String type = "type" ;
    public static final String url = "url" ;


}
