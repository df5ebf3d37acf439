/*
 * Describes one row of a settings list: its name, dialog title, info text, a list of choices, a
 * string map and switch data. The only constructor sets all eight fields at once. The fields are
 * public and also have getters and setters, so direct writes and setter calls change the same
 * state.
 */
package com.caltadex.philips.vtr5260.bean;

import java.util.Map;

/**
 * Description: 设置列表item的bean
 */
public class SetBean {
    /**
     * Marks the row as a switch row, whose state is held in mSwitchStatus; otherwise the choice
     * data in mSetArray or mSetBleArray applies.
     */
    public boolean isSwitch;//是否是开关列表
    /**
     * The initial 0 is always replaced, because the only constructor assigns mSwitchStatus from
     * its argument.
     */
    public int mSwitchStatus = 0;

    public String mSetName;
    public String mSetDialogTitle;
    public String mSetInfo;
    public boolean notNos;
    /**
     * The array and the map are kept as the caller's references, not copies, so changing them
     * outside this object also changes this row.
     */
    public String[] mSetArray;
    public Map<String, String> mSetBleArray;

    public SetBean(String setName, String setDialogTitle, String setInfo, boolean notNos, 
                   String[] setArray, Map<String, String> setBleArray, boolean isSwitch, int mSwitchStatus) {
        this.mSetName = setName;
        this.mSetDialogTitle = setDialogTitle;
        this.mSetInfo = setInfo;
        this.notNos = notNos;
        this.mSetArray = setArray;
        this.mSetBleArray = setBleArray;
        this.isSwitch = isSwitch;
        this.mSwitchStatus = mSwitchStatus;
    }

    public String getSetName() {
        return mSetName;
    }

    public void setSetName(String setName) {
        this.mSetName = setName;
    }

    public String getSetDialogTitle() {
        return mSetDialogTitle;
    }

    public void setSetDialogTitle(String setDialogTitle) {
        this.mSetDialogTitle = setDialogTitle;
    }

    public String getSetInfo() {
        return mSetInfo;
    }

    public void setSetInfo(String setInfo) {
        this.mSetInfo = setInfo;
    }

    public boolean isNotNos() {
        return notNos;
    }

    public void setNotNos(boolean notNos) {
        this.notNos = notNos;
    }

    public String[] getSetArray() {
        return mSetArray;
    }

    public void setSetArray(String[] setArray) {
        this.mSetArray = setArray;
    }

    public Map<String, String> getSetBleArray() {
        return mSetBleArray;
    }

    public void setSetBleArray(Map<String, String> setBleArray) {
        this.mSetBleArray = setBleArray;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public int getSwitchStatus() {
        return mSwitchStatus;
    }

    public void setSwitchStatus(int mSwitchStatus) {
        this.mSwitchStatus = mSwitchStatus;
    }
}
