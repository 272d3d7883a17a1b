// Stand-in for the push SDK's preference key: a name and the value to store.
package cn.jpush.android.cache;

public class Key {
    public final String name;
    public String value;

    public Key(String name) {
        this.name = name;
    }

    public static Key ThirdPush_ClearFlag() {
        return new Key("ThirdPush_ClearFlag");
    }

    public Key set(String value) {
        this.value = value;
        return this;
    }
}
