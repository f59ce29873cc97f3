// Stand-in for RongCloud IM SDK: io.rong.callkit.RongCallProxy, passes the call's states from the call
// client to the one listener the app set (nothing happens while none is set).
package io.rong.callkit;

import android.view.SurfaceView;

import java.util.HashMap;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

public class RongCallProxy implements IRongCallListener {
    private static final RongCallProxy INSTANCE = new RongCallProxy();
    private IRongCallListener listener;

    public static RongCallProxy getInstance() {
        return INSTANCE;
    }

    public synchronized void setCallListener(IRongCallListener listener) {
        this.listener = listener;
    }

    private synchronized IRongCallListener target() {
        return listener;
    }

    @Override
    public void onCallOutgoing(RongCallSession session, SurfaceView localVideo) {
        IRongCallListener l = target();
        if (l != null) l.onCallOutgoing(session, localVideo);
    }

    @Override
    public void onCallConnected(RongCallSession session, SurfaceView localVideo) {
        IRongCallListener l = target();
        if (l != null) l.onCallConnected(session, localVideo);
    }

    /**
     * This stub forwards a disconnect only if a listener is set and drops it otherwise;
     * RongCallKit's RongCallProxy queues a disconnect that arrives with no listener and hands it
     * to the next listener passed to setCallListener.
     */
    @Override
    public void onCallDisconnected(RongCallSession session, RongCallCommon.CallDisconnectedReason reason) {
        IRongCallListener l = target();
        if (l != null) l.onCallDisconnected(session, reason);
    }

    @Override
    public void onError(RongCallCommon.CallErrorCode errorCode) {
        IRongCallListener l = target();
        if (l != null) l.onError(errorCode);
    }

    @Override
    public void onRemoteUserRinging(String userId) {
        IRongCallListener l = target();
        if (l != null) l.onRemoteUserRinging(userId);
    }

    @Override
    public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType) {
        IRongCallListener l = target();
        if (l != null) l.onRemoteUserInvited(userId, mediaType);
    }

    @Override
    public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo) {
        IRongCallListener l = target();
        if (l != null) l.onRemoteUserJoined(userId, mediaType, userType, remoteVideo);
    }

    @Override
    public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason) {
        IRongCallListener l = target();
        if (l != null) l.onRemoteUserLeft(userId, reason);
    }

    @Override
    public void onRemoteUserPublishVideoStream(String userId, String streamId, String tag, SurfaceView surfaceView) {
        IRongCallListener l = target();
        if (l != null) l.onRemoteUserPublishVideoStream(userId, streamId, tag, surfaceView);
    }

    @Override
    public void onRemoteUserUnpublishVideoStream(String userId, String streamId, String tag) {
        IRongCallListener l = target();
        if (l != null) l.onRemoteUserUnpublishVideoStream(userId, streamId, tag);
    }

    @Override
    public void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video) {
        IRongCallListener l = target();
        if (l != null) l.onMediaTypeChanged(userId, mediaType, video);
    }

    @Override
    public void onRemoteCameraDisabled(String userId, boolean disabled) {
        IRongCallListener l = target();
        if (l != null) l.onRemoteCameraDisabled(userId, disabled);
    }

    @Override
    public void onRemoteMicrophoneDisabled(String userId, boolean disabled) {
        IRongCallListener l = target();
        if (l != null) l.onRemoteMicrophoneDisabled(userId, disabled);
    }

    @Override
    public void onNetworkReceiveLost(String userId, int lossRate) {
        IRongCallListener l = target();
        if (l != null) l.onNetworkReceiveLost(userId, lossRate);
    }

    @Override
    public void onNetworkSendLost(int lossRate, int delay) {
        IRongCallListener l = target();
        if (l != null) l.onNetworkSendLost(lossRate, delay);
    }

    @Override
    public void onFirstRemoteVideoFrame(String userId, int width, int height) {
        IRongCallListener l = target();
        if (l != null) l.onFirstRemoteVideoFrame(userId, width, height);
    }

    @Override
    public void onAudioLevelSend(String audioLevel) {
        IRongCallListener l = target();
        if (l != null) l.onAudioLevelSend(audioLevel);
    }

    @Override
    public void onAudioLevelReceive(HashMap<String, String> audioLevel) {
        IRongCallListener l = target();
        if (l != null) l.onAudioLevelReceive(audioLevel);
    }
}
