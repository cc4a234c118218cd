// Stand-in for the ad and payment SDK's ad listener (com.wpp.yjtool), which is not rebuilt here.
package com.wpp.yjtool.util.ad.interfac;

public interface AdAllCallBackListener {
    void onAdShow();

    void onAdFailed(String msg);

    void onAdReady();

    void onAdClick();

    void onVideoPlayComplete();

    void onAdClose();
}
