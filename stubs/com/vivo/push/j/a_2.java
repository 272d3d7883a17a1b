// Stand-in for the vivo push client's query listener.
package com.vivo.push.j;

public interface a_2 {
    void onSuccess(Object result);

    void onFail(Object code);
}
