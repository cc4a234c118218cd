// Stand-in for the ad and payment SDK's payment listener (com.wpp.yjtool), which is not rebuilt here.
package com.wpp.yjtool.util.tool.interfac;

public interface PaySuccessInterface {
    void doPaySuccess(int index);

    void doPayFalse(int index);

    void doPayCancel(int index);
}
