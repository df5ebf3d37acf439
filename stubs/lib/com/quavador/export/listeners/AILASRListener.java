/*
 * Stand-in for the speech SDK's file-transcription listener (com.quavador.export.listeners).
 */
package com.quavador.export.listeners;

import com.quavador.AIError;

public interface AILASRListener {
    void onInit(int status, String msg);

    void onUploadFileProcess(String audioFilePath, int process);

    void onUploadFileResult(String audioFilePath, String audioId, AIError error);

    void onTaskCreate(String audioId, String taskId, AIError error);

    void onTaskProcess(String taskId, int process, AIError error);

    void onTaskResult(String taskId, String results, AIError error);
}
