/*
 * Callback for transfer progress: bytes so far, total, and completion.
 */
package com.valnetia.findproperty.api.service;

public interface ProgressListener {

    void onProgress( long current, long total, boolean done);

}
