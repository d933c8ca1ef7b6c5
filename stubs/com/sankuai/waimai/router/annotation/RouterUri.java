package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the page router library's (com.sankuai.waimai.router) route annotation.
 * An activity declared in the manifest carries it with the paths it answers; the root handler
 * reads it at run time (no annotation processor).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterUri {
    String[] path();
}
