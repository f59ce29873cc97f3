// Stand-in for GrowingIO analytics (event-center subscriber annotation): a marker only; nothing reads it.
package com.growingio.cp_annotation;

import com.growingio.eventcenter.bus.ThreadMode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.POSTING;

    boolean sticky() default false;
}
