// Stand-in for RongCloud IM SDK: io.rong.imkit.model.ProviderTag, put on a message provider: which
// content class it draws and how the conversation screen frames the item.
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    /** Show the read state of sent messages under the item. */
    boolean showReadState() default false;

    /** Show the kit's send progress over the item. */
    boolean showProgress() default true;

    /** Do not show the item at all. */
    boolean hide() default false;

    /** Show the sender's portrait beside the item. */
    boolean showPortrait() default true;

    /** Center the item instead of placing it left (received) or right (sent). */
    boolean centerInHorizontal() default false;
}
