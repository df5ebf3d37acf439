/*
 * Models one item of a file list, which may be a directory or a file. It combines display text
 * (names, creation time, recording length, content), storage paths and the recognised text as a
 * list of Lyrics segments. It also holds a set of independent boolean state flags and an optional
 * DisPlusBean with task progress. Unlike DisPlusBean it is not a LitePal entity, so it lives only
 * in memory unless a caller copies its data elsewhere.
 */
package com.caltadex.philips.vtr5260.bean;

import java.util.List;

/**
 * Description: list的item元素
 */
public class FileBean {

    /**
     * When true the item is a directory; dirName and fileName are both kept, and this class does
     * not tie either one to the flag.
     */
    private boolean isDir = false; //是否是目录
    private String dirName = "";
    private String fileName = "";

    /**
     * Time and length are kept as ready-made strings, so sorting or arithmetic on them needs
     * parsing by the caller.
     */
    private String fileCreateTime; // 创建时间
    private String fileLongTime; //录音长度
    private String content = ""; // 内容

    /**
     * filePath starts as null, while resultPath and jsonPath start as empty strings, so callers
     * must check for null before using filePath.
     */
    private String filePath;//文件路径
    private String resultPath = "";//转码文件存放路径
    private String jsonPath = "";//json文件存放路径
    /**
     * Null until setLyricsList is called; the setter stores the caller's list reference, so later
     * changes to that list show up here.
     */
    private List<Lyrics> lyricsList;

    /**
     * These flags are separate booleans, and nothing in this class keeps them exclusive: for
     * example, syncing and waiting can both be true at once.
     */
    private boolean isTransfer = false; //是否已经转码
    private boolean isCheck = false;//是否选中
    private boolean isSync = false; //是否是同步文件
    private boolean isDisPause = false; //是否是同步暂停

    private boolean isDecode = false; //是否是已解码
    private boolean syncing = false; //是否是同步中文件
    private boolean waiting = false; //是否是等待中


    private String mcuName;//mcu设备名
    private String city;//城市

    /**
     * Null until setDisBean is called; getDisBean returns that same object, so progress written to
     * it is visible through this item.
     */
    private DisPlusBean disBean = null;

    public boolean isDir() {
        return isDir;
    }

    public void setDir(boolean dir) {
        isDir = dir;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public List<Lyrics> getLyricsList() {
        return lyricsList;
    }

    public void setLyricsList(List<Lyrics> lyricsList) {
        this.lyricsList = lyricsList;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileCreateTime() {
        return fileCreateTime;
    }

    public void setFileCreateTime(String fileCreateTime) {
        this.fileCreateTime = fileCreateTime;
    }

    public String getFileLongTime() {
        return fileLongTime;
    }

    public void setFileLongTime(String fileLongTime) {
        this.fileLongTime = fileLongTime;
    }

    public String getResultPath() {
        return resultPath;
    }

    public void setResultPath(String resultPath) {
        this.resultPath = resultPath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isTransfer() {
        return isTransfer;
    }

    public void setTransfer(boolean transfer) {
        isTransfer = transfer;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean checked) {
        isCheck = checked;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    public boolean isDisPause() {
        return isDisPause;
    }

    public void setDisPause(boolean disPause) {
        isDisPause = disPause;
    }

    public String getMcuName() {
        return mcuName;
    }

    public void setMcuName(String mcuName) {
        this.mcuName = mcuName;
    }

    public DisPlusBean getDisBean() {
        return disBean;
    }

    public void setDisBean(DisPlusBean disBean) {
        this.disBean = disBean;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isSyncing() {
        return syncing;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

    public boolean isWaiting() {
        return waiting;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public boolean isDecode() {
        return isDecode;
    }

    public void setDecode(boolean decode) {
        isDecode = decode;
    }

    /**
     * Prints only fileName, filePath and content; the flags, other paths, lyrics and disBean are
     * left out.
     */
    @Override
    public String toString() {
        return "FileBean{" +
                "fileName='" + fileName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
