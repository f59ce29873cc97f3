// Stand-in for RongCloud IM SDK: io.rong.imkit.IExtensionClickListener, told of taps in the input bar
// (RongExtension); the conversation screen implements it.
package io.rong.imkit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public interface IExtensionClickListener {
    /** The send button was tapped with this text (the bar clears itself afterwards). */
    void onSendToggleClick(View v, String text);

    void onEditTextClick(EditText editText);

    void onEmoticonToggleClick(View v, ViewGroup extensionBoard);

    void onPluginToggleClick(View v, ViewGroup extensionBoard);
}
