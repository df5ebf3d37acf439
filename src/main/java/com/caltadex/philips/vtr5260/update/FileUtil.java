/*
 * File helpers for the update code: joining several files into one, checking free external
 * storage, writing and reading a text file, and deleting directory trees. Writing goes through
 * writeFile, which creates parent folders through makeDirs and getFolderName and closes its writer
 * through close. compound is the only instance method and keeps its streams and iterator in
 * fields, so two concurrent calls on one FileUtil would share that state.
 */
package com.caltadex.philips.vtr5260.update;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

public class FileUtil {
    ArrayList<FileInputStream> arrayList = new ArrayList<FileInputStream>();
    Iterator<FileInputStream> iterator;
    CompListener listener;

    /**
     * Writes the files in source, in array order, one after another into out. It calls
     * listener.start first, then completion, or filed on any exception.
     */
    public void compound(String[] source,String out,CompListener listener){
        listener.start();
        try {
            File from;
            File to = new File(out);
            // An existing output is deleted and a missing one is created; either way the
            // FileOutputStream below starts from an empty file.
            if (!to.exists()) {
                to.createNewFile();
            }else {
                to.delete();
            }
            arrayList.clear();
            for(int i = 0; i < source.length; i++){
                from = new File(source[i]);
                final FileInputStream fis = new FileInputStream(from);
                arrayList.add(fis);
            }
            final FileOutputStream fos = new FileOutputStream(to);
            iterator = arrayList.iterator();
            // The enumeration hands over the opened streams one at a time; SequenceInputStream
            // closes each one when it reaches its end and moves on to the next.
            SequenceInputStream sis = new SequenceInputStream(new Enumeration<InputStream>() {

                @Override
                public boolean hasMoreElements() {
                    return iterator.hasNext();
                }

                @Override
                public InputStream nextElement() {
                    return iterator.next();
                }
            });
            // Copies in chunks of up to 1024 bytes until the sequence returns -1; for example, a
            // single 2500-byte source takes reads of 1024, 1024 and 452 bytes.
            byte[] buf = new byte[1024];
            int len;
            while((len = sis.read(buf))!=-1){
                fos.write(buf, 0, len);
            }
            fos.close();
            sis.close();
            listener.completion();
        } catch (Exception e) {
            listener.filed();
        }
    }

    public interface CompListener{
        void start();
        void completion();
        void filed();
    }
    /**
     * True only if free space is strictly greater than needSize; equal sizes count as not enough.
     */
    public static boolean checkFreeSpaceEnough(long needSize){
        Log.i("Content-Length","needSize: "+needSize);
        if(getSDFreeSpace()>needSize)return true;
        else return false;
    }

    public static long getSDFreeSpace() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()
                .getAbsolutePath());
        long blockSize = statFs.getBlockSizeLong();
        long avaliableBlock = statFs.getAvailableBlocksLong();
        // Free bytes are block size times available blocks, e.g. 4096 × 1000 = 4,096,000.
        long Space = blockSize * avaliableBlock;
        Log.i("Content-Length","SDFreeSpace: "+Space);
        return Space;
    }

    public static String getPath() {
        File dir = new File(Environment.getExternalStorageDirectory().getPath()
                + "/bindInfo.txt");
        return dir.getPath();
    }

    /**
     * Overwrites the bind-info file with data. A null or empty string leaves the file untouched
     * because writeFile returns false, and IO failures are printed, not thrown.
     */
    public static void writeToData(String data) {
        try {
            writeFile(getPath(), data, false);
            Log.i("ggg","write bind data:"+data);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns false for empty content without touching the disk; IO failures become a
     * RuntimeException, and the writer is closed in every case.
     */
    public static boolean writeFile(String filePath, String content, boolean append) {
        if (isEmpty(content)) {
            return false;
        }

        FileWriter fileWriter = null;
        try {
            makeDirs(filePath);
            fileWriter = new FileWriter(filePath, append);
            fileWriter.write(content);
            return true;
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            close(fileWriter);// 关闭流资源
        }
    }

    public static boolean makeDirs(String filePath) {
        String folderName = getFolderName(filePath);

        if (isEmpty(folderName)) {
            return false;
        }

        File folder = new File(folderName);
        // True when the folder already exists or mkdirs creates it; false for a path without a
        // separator.
        return (folder.exists() && folder.isDirectory()) ? true : folder.mkdirs();
    }

    public static String getFolderName(String filePath) {

        if (isEmpty(filePath)) {
            return filePath;
        }

        int filePos = filePath.lastIndexOf(File.separator);
        // Everything before the last separator, e.g. /a/b/c.txt gives /a/b; a bare file name gives
        // the empty string.
        return (filePos == -1) ? "" : filePath.substring(0, filePos);
    }
    public static String readFileContent(String filePath) {
        try {
            // Uses the platform encoding, newline separators and a 1024-char buffer; returns null
            // only if an unchecked exception escapes.
            return readFileContent(filePath, null, null, 1024);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static String readFileContent(String filePath, String encoding,
                                         String linespacer, int cache_size) {
        // Returns an empty string for an empty path or a missing file. linespacer is appended
        // after every line, so the result ends with one, and a read error partway through returns
        // what was read so far.
        if(filePath==null || filePath.equals(""))return "";
        if (linespacer == null || linespacer.equals("")) {
            linespacer = "\n";
        }
        File f = new File(filePath);
        if(!f.exists()){
            return "";
        }
        StringBuffer contentBuf = new StringBuffer("");
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        String line = null;

        try {
            fis = new FileInputStream(filePath);
            if (encoding == null || encoding.trim().equals("")) {
                isr = new InputStreamReader(fis);
            } else {
                isr = new InputStreamReader(fis, encoding.trim());
            }

            br = new BufferedReader(isr, cache_size);

            while ((line = br.readLine()) != null) {
                contentBuf.append(line).append(linespacer);
            }
        } catch (IOException e) {
            Log.i("ggg","读取错误："+e.toString());
        } finally {
            // 资源流关闭
            try {
                if (br != null) {
                    br.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (fis != null) {
                    fis.close();
                }
            }catch (IOException e) {
                Log.i("ggg","读取错误："+e.toString());
            }
        }
        Log.i("ggg","读取成功："+contentBuf.toString());
        return contentBuf.toString();
    }

    public static boolean deleteDirOrFile(String path) {
        final File file = new File(path);
        return deleteDirOrFile(file);
    }

    /**
     * Deletes children depth-first before the directory itself and stops at the first failure; a
     * missing file counts as success.
     */
    public static boolean deleteDirOrFile(File file) {
        if (!file.exists()) {
            return true;
        }

        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirOrFile(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return file.delete();
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                throw new RuntimeException("IOException occurred. ", e);
            }
        }
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
