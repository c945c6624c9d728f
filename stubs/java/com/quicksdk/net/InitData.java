package com.quicksdk.net;

/** Stand-in for the maker's network SDK's init answer (stubs/): carries nothing here. */
public class InitData {
}
