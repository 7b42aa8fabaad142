// Stand-in for the Aliyun native player (not served by any registry): its event callback. The
// arguments are the event code, two event values and one extra value.
package com.alivc.player;

public interface a {
    int a(int what, int arg1, int arg2, int arg3);
}
