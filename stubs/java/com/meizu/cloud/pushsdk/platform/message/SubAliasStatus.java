// Stand-in for the Meizu (Flyme) push SDK: a status result passed to MzPushMessageReceiver.
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
