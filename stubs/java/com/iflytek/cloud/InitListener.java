// Stand-in for the iFlytek speech SDK's engine-init callback (com.iflytek.cloud.InitListener),
// the second argument of SpeechSynthesizer.createSynthesizer; code 0 means ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
