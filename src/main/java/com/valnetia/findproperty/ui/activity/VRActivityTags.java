/*
 * A list of string tags that starts with one entry, "s_021_" plus the lower-cased key; key "Ab"
 * gives "s_021_ab".
 */
package com.valnetia.findproperty.ui.activity;

import java.util.ArrayList;

class VRActivityTags extends ArrayList<String> {
    final VRActivity activity;
    final String key;

    VRActivityTags(VRActivity activity, String key) {
        super();
        this.activity = activity;
        this.key = key;
        add("s_021_" + key.toLowerCase());
    }
}
