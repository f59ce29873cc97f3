// Stand-in for RongCloud IM SDK: io.rong.calllib.IRongCallListener, told how a call goes.
package io.rong.calllib;

import android.view.SurfaceView;

import java.util.HashMap;

public interface IRongCallListener {
    void onCallOutgoing(RongCallSession session, SurfaceView localVideo);

    void onCallConnected(RongCallSession session, SurfaceView localVideo);

    void onCallDisconnected(RongCallSession session, RongCallCommon.CallDisconnectedReason reason);

    void onError(RongCallCommon.CallErrorCode errorCode);

    void onRemoteUserRinging(String userId);

    void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType);

    void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo);

    void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason);

    void onRemoteUserPublishVideoStream(String userId, String streamId, String tag, SurfaceView surfaceView);

    void onRemoteUserUnpublishVideoStream(String userId, String streamId, String tag);

    void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video);

    void onRemoteCameraDisabled(String userId, boolean disabled);

    void onRemoteMicrophoneDisabled(String userId, boolean disabled);

    void onNetworkReceiveLost(String userId, int lossRate);

    void onNetworkSendLost(int lossRate, int delay);

    void onFirstRemoteVideoFrame(String userId, int width, int height);

    void onAudioLevelSend(String audioLevel);

    void onAudioLevelReceive(HashMap<String, String> audioLevel);
}
