package com.ld.base.widget;

/** EventBus event of the earlier store: an article was liked or collected ("Updata") or tapped in a list ("listClick"). */
public class Touch_Like_Event {
    private final String msg;

    public Touch_Like_Event(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
