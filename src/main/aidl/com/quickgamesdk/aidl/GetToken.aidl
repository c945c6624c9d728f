package com.quickgamesdk.aidl;

interface GetToken {
    String getToken();
}
