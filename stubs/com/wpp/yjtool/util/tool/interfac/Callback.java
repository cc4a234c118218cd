// Stand-in for the ad and payment SDK's UI-thread callback (com.wpp.yjtool), which is not rebuilt here.
package com.wpp.yjtool.util.tool.interfac;

public interface Callback {
    void doCallBack();
}
