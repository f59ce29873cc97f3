/*
 * Request naming a projectId and a userId plus an integer state; only state can be read back,
 * through getState.
 */
package com.valnetia.findproperty.api.bean;

public class NHCollectRequest {
    private int projectId;
    private String userId;
    /**
     * Defaults to 0 until setState runs.
     */
    private int state;

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
