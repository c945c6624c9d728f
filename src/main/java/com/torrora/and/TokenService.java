/*
 * Answers bound clients through the GetToken AIDL interface with the authToken kept in the
 * "gamebox" preferences, which GBUtils' sign-in listener writes; the answer is an empty string
 * when nothing is stored.
 */
package com.torrora.and;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quickgamesdk.aidl.GetToken;
import com.torrora.and.utils.GBUtils;

/**
 * The bound service whose GetToken gives the stored authToken.
 */
public class TokenService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return new GetToken.Stub() {
            @Override
            public String getToken() {
                return GBUtils.getString(TokenService.this, "authToken");
            }
        };
    }
}
