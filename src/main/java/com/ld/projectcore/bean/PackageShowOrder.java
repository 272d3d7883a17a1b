package com.ld.projectcore.bean;

import java.util.List;

/**
 * One package tab of the purchase order the server sets: its name and the card types it lists.
 */
public class PackageShowOrder {

    private String name;
    private List<Type> types;

    public String getName() {
        return name;
    }

    public List<Type> getTypes() {
        return types;
    }
}
