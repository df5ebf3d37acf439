/*
 * Holds the progress and results of one audio task: byte counts, transcoding progress, recognition
 * and translation text, a task name and a state code. It extends LitePalSupport so LitePal can
 * store it in its database, and it implements Serializable so it can be passed whole between
 * components. Each field is read and written only through plain getters and setters, with no
 * checks.
 */
package com.caltadex.philips.vtr5260.bean;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * DisBean生成的其他属性对象
 */
public class DisPlusBean extends LitePalSupport implements Serializable {

    private long fileSize = 0;//当前进行的文件大小
    private long totalSize = 0;//文件总大小

    private float syncPro = 0.0f;//当前音频的转码进度

    private String recText = "";//语音识别结果

    private String tranText = "";//语音翻译结果

    /**
     * Unlike recText and tranText, which start as empty strings, disName has no initial value, so
     * getDisName returns null until setDisName is called.
     */
    private String disName; //任务名--配置文件名

    /**
     * Starts at -1 and stays there until a caller sets another value; this class gives the codes
     * no meaning of its own.
     */
    private int syncState = -1;//任务状态

    public int getSyncState() {
        return syncState;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public String getDisName() {
        return disName;
    }

    public void setDisName(String disName) {
        this.disName = disName;
    }

    public String getRecText() {
        return recText;
    }

    public void setRecText(String recText) {
        this.recText = recText;
    }

    public String getTranText() {
        return tranText;
    }

    public void setTranText(String tranText) {
        this.tranText = tranText;
    }

    public float getSyncPro() {
        return syncPro;
    }

    public void setSyncPro(float syncPro) {
        this.syncPro = syncPro;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
