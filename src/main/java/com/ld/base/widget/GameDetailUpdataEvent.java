package com.ld.base.widget;

/** EventBus event of the earlier store: a page's comments changed ("UpData"); detail pages recount them. */
public class GameDetailUpdataEvent {
    private final String msg;

    public GameDetailUpdataEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
