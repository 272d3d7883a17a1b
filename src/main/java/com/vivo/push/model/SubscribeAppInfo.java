/*
 * Records the subscription state of one app by name, with a target status and an actual status.
 * STATUS_SUBSCRIBED and STATUS_UNSUBSCRIBED name the two target values, but nothing enforces them.
 * equals and hashCode look only at the name and the target status, so two records that differ only
 * in actual status count as the same. In a HashSet, adding the second of them is rejected.
 */
package com.vivo.push.model;

/**
 * 预约应用信息
 */
public class SubscribeAppInfo {
    /** 目标状态，已预约状态 */
    public static final int STATUS_SUBSCRIBED = 1;

    /** 目标状态，未预约状态 */
    public static final int STATUS_UNSUBSCRIBED = 2;
    
    /** 应用名称 */
    private String name;
    
    /** 目标状态**/
    private int targetStatus;
    
    /** 实际状态 */
    private int actualStatus;

    /**
     * No argument is validated. A null name is allowed, and equals and hashCode handle it.
     */
    public SubscribeAppInfo(String name, int targetStatus, int actualStatus) {
        this.name = name;
        this.targetStatus = targetStatus;
        this.actualStatus = actualStatus;
    }
    
    public String getName() {
        return name;
    }

    /**
     * The name and the target status feed the hash. Changing either while the object is in a
     * hash-based collection can leave it unreachable there.
     */
    public void setName(String mName) {
        this.name = mName;
    }

    public int getTargetStatus(){
        return targetStatus;
    }
    
    public void setTargetStatus(int mTargetStatus){
        this.targetStatus = mTargetStatus;
    }
    
    public int getActualStatus(){
        return actualStatus;
    }
    
    public void setActualStatus(int mActualStatus){
        this.actualStatus = mActualStatus;
    }

    /**
     * For example, a null name with target status 1 gives 31 * 1 + 0 = 31, then 31 * 31 + 1 = 962.
     * The actual status is left out so that the hash agrees with equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + targetStatus;
        return result;
    }

    @Override
    public boolean equals(Object obj){
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing getClass() rather than using instanceof means an instance of a subclass is
        // never equal to a SubscribeAppInfo.
        if (getClass() != obj.getClass()) {
            return false;
        }
        SubscribeAppInfo other = (SubscribeAppInfo) obj;
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        if (targetStatus != other.targetStatus) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SubscribeAppInfo [mName=" + name + ", mTargetStatus=" + targetStatus + ", mActualStatus="
                + actualStatus + "]";
    }
    
}
