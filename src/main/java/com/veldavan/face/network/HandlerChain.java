/*
 * Routes each network operation to up to two NetworkHandler instances held by a shared chain. Most
 * operations ask the first handler and fall back to the second only when the first is absent or
 * returns false. Handlers are installed through setFirst and addSecond before use, and initialize
 * forwards setup to both. Both handlers receive the same data map and callback objects.
 */
package com.veldavan.face.network;

import android.content.Context;

import java.util.Map;

public class HandlerChain implements NetworkHandler {
    public NetworkHandler first;
    public NetworkHandler second;
    /**
     * Process-wide chain that getInstance creates lazily; handlers installed on it are seen by
     * every caller of getInstance.
     */
    public static HandlerChain instance;
    /**
     * The outer null check skips the lock once the chain exists; the inner check under the class
     * lock stops two racing threads from each building their own chain.
     */
    public static HandlerChain getInstance() {
        if (null == instance) {
            synchronized (HandlerChain.class) {
                if (null == instance) {
                    instance = new HandlerChain();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any handler already in the first slot, and returns the chain so calls can be strung
     * together.
     */
    public HandlerChain setFirst(NetworkHandler handler){
        this.first = handler;
        return this;
    }
    /**
     * Keeps whichever second handler was set first; later calls change nothing and still return
     * the chain, so only a direct write to the public field replaces it.
     */
    public HandlerChain addSecond(NetworkHandler handler){
        if(!hasSecond())
        {
            this.second = handler;
        }
        return this;
    }

    public boolean hasSecond() {
        return (null != this.second);
    }

    /**
     * For example, if first returns false and second returns true, the result is true; if first is
     * null, second alone decides.
     */
    @Override
    public boolean upload(Map<String, Object> data, APICallback<Map<String, Object>> callback) {
        boolean ret = false;
        if(null != first) {
            ret = first.upload(data, callback);
            if (ret) {
                return ret;
            }
        }
        if(null != second) {
            ret = second.upload(data, callback);
            if (ret) {
                return ret;
            }
        }
        // Reached only when every present handler returned false, so this is false, including when
        // neither slot is set.
        return ret;
    }

    @Override
    public boolean submit(Map<String, Object> data, APICallback<Map<String, Object>> callback) {
        boolean ret = false;
        if(null != first) {
            ret = first.submit(data, callback);
            if (ret) {
                return ret;
            }
        }
        if(null != second) {
            ret = second.submit(data, callback);
            if (ret) {
                return ret;
            }
        }
        return ret;
    }

    @Override
    public boolean check(Map<String, Object> data, APICallback<Map<String, Object>> callback) {
        boolean ret = false;
        if(null != first) {
            ret = first.check(data, callback);
            if (ret) {
                return ret;
            }
        }
        if(null != second) {
            ret = second.check(data, callback);
            if (ret) {
                return ret;
            }
        }
        return ret;
    }

    @Override
    public boolean cancel(Map<String, Object> data, APICallback<Map<String, Object>> callback) {
        boolean ret = false;
        if(null != first) {
            ret = first.cancel(data, callback);
            if (ret) {
                return ret;
            }
        }
        if(null != second) {
            ret = second.cancel(data, callback);
            if (ret) {
                return ret;
            }
        }
        return ret;
    }

    @Override
    public boolean fetch(Map<String, Object> data, APICallback<Map<String, Object>> callback) {
        boolean ret = false;
        if (null != first) {
            ret = first.fetch(data, callback);
            if (ret) {
                return ret;
            }
        }
        if(null != second) {
            ret = second.fetch(data, callback);
            if (ret) {
                return ret;
            }
        }
        return ret;
    }

    @Override
    public boolean dispatch(Map<String, Object> data, APICallback<Map<String, Object>> callback) {
        boolean ret = false;
        if (null != first) {
            ret = first.dispatch(data, callback);
            if (ret) {
                return ret;
            }
        }
        if(null != second) {
            ret = second.dispatch(data, callback);
            if (ret) {
                return ret;
            }
        }
        return ret;
    }

    // Asks the second handler first; the first handler is only notified and its result is ignored.
    @Override
    public boolean reverseDispatch(Map<String, Object> data, APICallback<Map<String, Object>> callback) {
        boolean ret = false;
        if (null != second) {
            ret = second.reverseDispatch(data, callback);
            if (ret) {
                return ret;
            }
        }
        if (null != first) {
            first.reverseDispatch(data, callback);
        }
        // When second is missing, this stays false even though first was notified, so a true from
        // first never reaches the caller.
        return ret;
    }
    @Override
    public boolean collect(Map<String, Object> data, APICallback<Map<String, Object>> callback) {
        boolean ret = false;
        if (null != first) {
            ret = first.collect(data, callback);
            if (ret) {
                return ret;
            }
        }
        if(null != second) {
            ret = second.collect(data, callback);
            if (ret) {
                return ret;
            }
        }
        return ret;
    }

    @Override
    public boolean query(Map<String, Object> data, APICallback<Map<String, Object>> callback){
        boolean ret = false;
        if (null != first) {
            ret = first.query(data, callback);
            if (ret) {
                return ret;
            }
        }
        // The second handler's result is returned as is, which matches the early-return form used
        // by the other operations.
        if (null != second) {
            ret = second.query(data, callback);
        }
        return ret;
    }

    @Override
    public boolean verify(Map<String, Object> data, APICallback<Map<String, Object>> callback){
        boolean ret = false;
        if (null != first) {
            ret = first.verify(data, callback);
            if (ret) {
                return ret;
            }
        }
        if (null != second) {
            ret = second.verify(data, callback);
        }
        return ret;
    }

    /**
     * Initializes first and then second whenever each is set, with no fallback, since there is no
     * result to check.
     */
    @Override
    public void initialize(Context context, Map<String, Object> data) {
        if (null != this.first) {
            this.first.initialize(context, data);
        }
        if (null != this.second) {
            second.initialize(context, data);
        }
    }
}
