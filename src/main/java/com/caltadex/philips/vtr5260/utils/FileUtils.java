/*
 * Keeps small text files made of key=value lines and edits them in place, next to helpers that
 * build share text and empty folders. Every edit takes the same path: readTxtContent loads the
 * whole file, the matching line is found by splitting on "\n" and comparing the part before the
 * first "=", replaceLine swaps that whole line, and writeText overwrites the file. New entries go
 * in through writeCityInfo, which appends one key=value line, so all of these methods share that
 * line format.
 */
package com.caltadex.philips.vtr5260.utils;

import android.text.TextUtils;
import android.util.Log;

import com.caltadex.philips.vtr5260.bean.Lyrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    private static String TAG = FileUtils.class.getSimpleName();

    /**
     * 写入文件
     *
     * @param fileName
     * @param result
     * @return
     */
    public static boolean writeText(String fileName, String result) {
        // Overwrites the whole file with result, creating missing parent folders first; returns
        // true after the write and false if any step throws.
        try {

            // 如果文件夹不存在，则创建它
            File file = new File(fileName);
            if (!file.getParentFile().exists()) {
                Logger.error("alen", "转写结果文件夹创建结果：" + file.getParentFile().mkdirs());
            }
            // The false flag truncates the file, which the edit helpers need because they write
            // back the full edited text.
            try (FileWriter fw = new FileWriter(fileName, false)) {
                fw.write(result); // 覆盖文件内容
            }
            return true;
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return false;
    }

    ////存储所需路径:路径（文件名）,名称,地址
    public static boolean writeCityInfo(String fileName, String name, String result) {
        Logger.error("alen", "writeCityInfo: 保存城市信息");
        // Appends name=result plus "\n", for example ("aa:bb", "Hall") adds "aa:bb=Hall\n"; name
        // must hold no "=" and neither may hold "\n", since readers split on those.
        try {
            // 如果文件夹不存在，则创建它
            File file = new File(fileName);
            File dir = new File(file.getParent() + "/");
            Logger.error("alen", "writeText: " + dir.getPath());
            if (!dir.exists()) {
                Logger.error("alen", "转写结果文件夹创建结果：" + dir.mkdirs());
            }
            try (FileWriter fw = new FileWriter(fileName, true)) {
                fw.write(name + "=" + result + "\n"); // 追加至文件末端
            }
            return true;
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        return false;
    }

    /**
     * Splits the file into chunks around marker lines: the text before each marker (lines rejoined
     * with "\n"), the marker line itself, and the text after the last marker. Lines "a", marker,
     * "b" give ["a\n", marker, "b\n"]; a file with no marker gives one element, and a path that is
     * not an existing file gives an empty list.
     */
    public static List<String> readTxtFile(String strFilePath) {
        List<String> list = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        // 打开文件
        File file = new File(strFilePath);


        // 如果path是传递过来的参数，可以做一个非目录的判断
        if (file.isFile() && file.exists()) {
            InputStream is = null;
            InputStreamReader isr = null;
            try {

                is = new FileInputStream(file);
                isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);

                String lineTxt = null;
                while ((lineTxt = br.readLine()) != null) {
                    if (lineTxt.contains("=====译文=====")) {
                        list.add(sb.toString());
                        list.add(lineTxt);
                        sb = new StringBuffer();
                    } else {
                        sb.append(lineTxt + "\n");
                    }

                }
                list.add(sb.toString());

            } catch (FileNotFoundException e) {
                Log.d("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.d("TestFile", e.getMessage());
            } finally {
                try {
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (isr != null)
                        isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Returns the text with every line holding the marker dropped and each kept line ended by
     * "\n", so "a=1\nb=2" comes back as "a=1\nb=2\n"; an empty path or a non-file gives "".
     * replaceLine depends on that trailing "\n".
     */
    public static String readTxtContent(String strFilePath) {

        StringBuilder sb = new StringBuilder();
        // 打开文件

        if (!TextUtils.isEmpty(strFilePath)) {
            File file = new File(strFilePath);

            // 如果path是传递过来的参数，可以做一个非目录的判断
            if (file.isFile() && file.exists()) {
                InputStream is = null;
                InputStreamReader isr = null;
                try {

                    is = new FileInputStream(file);
                    isr = new InputStreamReader(is);
                    BufferedReader br = new BufferedReader(isr);

                    String lineTxt = null;
                    while ((lineTxt = br.readLine()) != null) {
                        if (lineTxt.contains("=====译文=====")) {
                        } else {
                            sb.append(lineTxt + "\n");
                        }

                    }

                } catch (FileNotFoundException e) {
                    Log.d("TestFile", "The File doesn't not exist.");
                } catch (IOException e) {
                    Log.d("TestFile", e.getMessage());
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (isr != null)
                            isr.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return sb.toString();
    }

    //分享文本
    public static String getShareTxt(List<Lyrics> lyrics) {
        // One entry per line with "\n" only between entries, adding the speaker and a full-width
        // colon when one is set: "A" with "hi" and no speaker with "ok" give "A：hi\nok"; a null or
        // empty list gives "".
        String strTxt = "";
        if (lyrics != null && lyrics.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < lyrics.size(); i++) {
                Lyrics lyrics1 = lyrics.get(i);

                String txt = "";
                if (!TextUtils.isEmpty(lyrics1.speaker)) {
                    txt = lyrics1.speaker + "：" + lyrics1.txt;
                } else {
                    txt = lyrics1.txt;
                }
                stringBuilder.append(txt);

                if (i != lyrics.size() - 1) {
                    stringBuilder.append("\n");
                }
            }
            Log.i("===", "getShareTxt: " + stringBuilder.toString());
            strTxt = stringBuilder.toString();
        }
        return strTxt;
    }

    /**
     * A file path deletes that file; a folder path deletes the files inside it, recursing into
     * subfolders, but keeps every folder, the top one and each emptied subfolder alike.
     */
    public static void deleteFile(String strRex) {
        if (TextUtils.isEmpty(strRex)) {
            return;
        }

        File file = new File(strRex);
        if (file.isDirectory()) {
            // 文件夹
            File files[] = file.listFiles();
            for (File liFile : files) {
                if (liFile.isDirectory()) {
                    deleteFile(liFile.getPath());
                } else {
                    if (liFile.exists()) {
                        liFile.delete();
                    }
                }
            }
            // 不删除自身
        } else {

            // 文件
            if (file.exists()) {
                file.delete();
            }
        }
    }

    //path--文件路径，key--设备地址，value--设备名称
    public static void updateCityFile(String path, String key, String value) {
        // The line whose key equals key gets value as its new key, with the "=..." rest kept. The
        // first test is only a substring test, and since readTxtContent ends each line with "\n",
        // the newline test passes for any non-empty content.
        String content = readTxtContent(path); //读取文件中的所有数据
        if (content.contains(key)) {
            Logger.error(TAG, "updateCityFile: 修改地址文件");
            if (content.contains("\n")) {
                updateContent(content, path, key, value);
            }
        }
    }
    //path--文件路径，key--设备地址，value--设备名称
    public static void updateReNameFile(String path, String key, String newKey, String value) {
        // If key occurs anywhere, the line keyed key is renamed to newKey and value is unused;
        // otherwise key=value is appended. A key found only inside other text takes the rename
        // branch, where nothing matches and nothing is written.
        String content = readTxtContent(path); //读取文件中的所有数据
        if (content.contains(key)) {
            Logger.error(TAG, "doSure: 修改重命名文件");
            if (content.contains("\n")) {
                updateContent(content, path, key, newKey);
            }
        } else {
            Logger.error(TAG, "doSure: 保存重命名文件");
            writeCityInfo(path, key, value);
        }
    }

    /**
     * Removes the line whose whole key equals key; empty content returns at once.
     */
    public static void deleteCityFile(String path, String key) {
        String content = readTxtContent(path); //读取文件中的所有数据
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (content.contains(key)) {
            Logger.error(TAG, "deleteCityFile: 删除地址文件");
            if (content.contains("\n")) {
                deleteContent(path, content, key);
            }
        }
    }

    //删除重命名名称
    public static void deleteReNameFile(String path, String key) {
        // Same steps as deleteCityFile; only the log text differs.
        String content = readTxtContent(path); //读取文件中的所有数据
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (content.contains(key)) {
            Logger.error(TAG, "deleteCityFile: 删除重命名文件");
            if (content.contains("\n")) {
                deleteContent(path, content, key);
            }
        }
    }

    //删除文件中的数据
    private static void deleteContent(String path, String content, String key) {
        // Only the first matching key triggers the rewrite, but replaceLine drops every identical
        // copy of that line: "a=1\nb=2\n" with key "a" becomes "b=2\n".
        String[] temp = content.split("\n");
        Logger.info(TAG, "deleteContent:前 " + content);
        for (String s : temp) {
            String[] info = s.split("="); //将文件中的数据分割成key和value的形式
            if (info[0].equals(key)) {
                // Whole lines only, so a line that merely ends the same way stays.
                content = replaceLine(content, s, "");
                Logger.info(TAG, "deleteContent:后 " + content);
                writeText(path, content);
                break;
            }
        }
    }

    /**
     * The file beside file whose name has newStart in place of the oldStart its name begins with;
     * the folders and the rest of the name stay: ("…/x_1.wav", "x", "y") gives "…/y_1.wav".
     */
    public static File replaceNameStart(File file, String oldStart, String newStart) {
        // oldStart counts only by its length, so the name must really start with it; a name
        // shorter than oldStart throws StringIndexOutOfBoundsException.
        return new File(file.getParent(), newStart + file.getName().substring(oldStart.length()));
    }

    /**
     * content, whose lines each end with "\n", with every whole line equal to line replaced by
     * replacement ("" drops it); text that only contains line stays.
     */
    private static String replaceLine(String content, String line, String replacement) {
        // The leading "\n" lets the first line match like the rest, and substring(1) removes it
        // again: ("a=1\nb=2\n", "a=1", "") gives "b=2\n".
        return ("\n" + content).replace("\n" + line + "\n", "\n" + replacement).substring(1);
    }

    //更新文件内容
    private static void updateContent(String content, String path, String key, String newContent) {
        // The first line whose key equals key becomes newContent plus its text after the key:
        // "aa=Hall\nbb=Room\n" with key "aa" and newContent "cc" gives "cc=Hall\nbb=Room\n". With
        // no match the file is not written.
        Logger.error(TAG, "updateContent: " + key + "=" + newContent);
        String[] temp = content.split("\n");
        Logger.info(TAG, "updateContent:前 " + content);
        for (String s : temp) {
            // Only the line whose key is key is changed; key inside other lines stays as it is.
            if (s.split("=")[0].equals(key)) {
                // The added "\n" restores the one replaceLine's match consumes, keeping the next
                // line separate.
                content = replaceLine(content, s, newContent + s.substring(key.length()) + "\n");
                Logger.info(TAG, "updateContent: 后 " + content);
                writeText(path, content);
                break;
            }
        }
    }

    /**
     * If mac occurs, every line whose value equals mac and whose key lacks name becomes
     * name.wav=mac, with the file written after each change ("rec1.wav=aa:bb" with name "rec2"
     * gives "rec2.wav=aa:bb"); otherwise name.wav=mac is appended.
     */
    public static void saveSyncReNameFile(String path, String name, String mac) {
        String content = readTxtContent(path); //读取文件中的所有数据
        if (content.contains(mac)) {
            Logger.error(TAG, "saveSyncReNameFile: 修改文件");
            if (content.contains("\n")) {
                String[] temp = content.split("\n");
                for (String s : temp) {
                    String[] info = s.split("="); //将文件中的数据分割成key和value的形式
                    if (!info[0].contains(name) && info[1].equals(mac)) {
                        content = replaceLine(content, s, name + ".wav=" + info[1] + "\n");
                        writeText(path, content);
                    }
                }
            }
        } else {
            Logger.error(TAG, "recordStatus: 添加文件");
            writeCityInfo(path, name + ".wav", mac);
        }
    }


}
