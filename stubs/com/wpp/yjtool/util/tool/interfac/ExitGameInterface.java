// Stand-in for the ad and payment SDK's exit dialog listener (com.wpp.yjtool), which is not rebuilt here.
package com.wpp.yjtool.util.tool.interfac;

public interface ExitGameInterface {
    void exit();

    void cancel();
}
