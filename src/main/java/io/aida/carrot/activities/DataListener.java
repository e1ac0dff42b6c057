/*
 * Callback interface that is handed a SignUpResult once it is ready.
 */
package io.aida.carrot.activities;

import io.aida.carrot.services.SignUpResult;

public interface DataListener {
    void onDataReady(SignUpResult result);
}
