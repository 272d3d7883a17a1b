package com.ld.mine.bean;

/**
 *   收集的信息指引bean
 */
public class CollectInfoNoteBean {
    private String name;//序号，显示名称
    private String purpose;//用途
    private String scene;//使用场景
    /**
     * Whether this information is collected, or must be collected, is held as text, not a boolean.
     */
    private String collect;//是否收集    //是否必须收集
    private String content;//收集内容
   //构造方法

    public CollectInfoNoteBean(String name, String purpose, String scene, String collect, String content) {
        this.name = name;
        this.purpose = purpose;
        this.scene = scene;
        this.collect = collect;
        this.content = content;
    }

    /** The row as the note screen shows it. */
    public String toText() {
        return name + "\n用途：" + purpose + "\n使用场景：" + scene + "\n是否必须收集：" + collect + "\n收集内容：" + content;
    }
}
