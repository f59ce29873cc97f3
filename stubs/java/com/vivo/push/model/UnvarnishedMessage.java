// Stand-in for the vivo push SDK: a pass-through message (the app only logs it as JSON).
package com.vivo.push.model;

public class UnvarnishedMessage {
}
