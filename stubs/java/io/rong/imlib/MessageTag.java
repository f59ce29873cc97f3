// Stand-in for RongCloud IM SDK: io.rong.imlib.MessageTag, the annotation that names a message type on
// the wire (value, e.g. "RC:TxtMsg") and says whether it is stored and counted as unread (flag).
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface MessageTag {
    /** Neither stored nor counted (commands, typing status). */
    int NONE = 0;
    /** Stored in the conversation. */
    int ISPERSISTED = 1;
    /** Stored and counted as unread (ISPERSISTED plus the count bit). */
    int ISCOUNTED = 3;

    String value();

    int flag() default ISCOUNTED;
}
