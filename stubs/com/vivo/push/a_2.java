// Stand-in for the vivo push client's state listener.
package com.vivo.push;

public interface a_2 {
    void onStateChanged(int state);
}
