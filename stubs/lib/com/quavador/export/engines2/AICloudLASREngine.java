/*
 * Stand-in for the speech SDK's file-transcription engine (com.quavador.export.engines2), whose
 * cloud service cannot be had. The steps keep the cloud's order: upload (the file is read and
 * kept under an audio id, at an uplink's pace of UPLINK_BYTES_PER_S), task creation (pocketsphinx runs on the file), progress queries, and
 * the result {"request":{"speaker_number":n},"result":[{"bg":ms,"ed":ms,"speaker":k,"onebest":…}]}.
 * With more than one speaker, the utterances are told apart by their voice pitch (see Speakers).
 * Every callback reaches the listener on the main thread, after the call that caused it.
 */
package com.quavador.export.engines2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quavador.AIError;
import com.quavador.export.config.AICloudLASRConfig;
import com.quavador.export.listeners.AILASRListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AICloudLASREngine {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long QUERY_DELAY_MS = 200;
    private static final int UPLINK_BYTES_PER_S = 512 * 1024;
    private static final int CHUNK = 32 * 1024;
    private static AICloudLASREngine instance;

    private AILASRListener listener;
    private final Map<String, File> uploads = new ConcurrentHashMap<>();
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private volatile Thread upload;

    private static final class Task {
        final File file;
        final int speakers;
        final long started = System.currentTimeMillis();
        volatile String result;
        volatile AIError error;

        Task(File file, int speakers) {
            this.file = file;
            this.speakers = speakers;
        }
    }

    public static synchronized AICloudLASREngine getInstance() {
        if (instance == null) {
            instance = new AICloudLASREngine();
        }
        return instance;
    }

    public void init(Context context, String server, AILASRListener listener) {
        this.listener = listener;
        MAIN.post(() -> listener.onInit(0, "init success"));
    }

    public void uploadAudioFile(String path, AICloudLASRConfig.AudioParam audioParam) {
        AILASRListener l = listener;
        Thread thread = new Thread(() -> {
            File file = new File(path);
            long read = 0;
            int reported = -1;
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[CHUNK];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (upload != Thread.currentThread()) {
                        MAIN.post(() -> l.onUploadFileResult(path, null, new AIError("74146", "upload cancelled")));
                        return;
                    }
                    read += n;
                    int percent = (int) (read * 100 / Math.max(1, file.length()));
                    if (percent != reported) {
                        reported = percent;
                        MAIN.post(() -> l.onUploadFileProcess(path, percent));
                    }
                    Thread.sleep(n * 1000L / UPLINK_BYTES_PER_S);
                }
            } catch (IOException | InterruptedException e) {
                MAIN.post(() -> l.onUploadFileResult(path, null, new AIError("074143", "cannot read " + path)));
                return;
            }
            String audioId = UUID.randomUUID().toString();
            uploads.put(audioId, file);
            MAIN.post(() -> l.onUploadFileResult(path, audioId, null));
        }, "lasr-upload");
        upload = thread;
        thread.start();
    }

    public void cancelUploadFile() {
        upload = null;
    }

    public void createTaskWithAudioId(String audioId, AICloudLASRConfig.TaskParam taskParam) {
        AILASRListener l = listener;
        File file = uploads.get(audioId);
        if (file == null) {
            MAIN.post(() -> l.onTaskCreate(audioId, null, new AIError("074143", "unknown audio id")));
            return;
        }
        String taskId = UUID.randomUUID().toString();
        Task task = new Task(file, taskParam.getSpeakerNumber());
        tasks.put(taskId, task);
        new Thread(() -> run(task), "lasr-task").start();
        MAIN.post(() -> l.onTaskCreate(audioId, taskId, null));
    }

    private static void run(Task task) {
        try {
            List<Sphinx.Segment> segments = Sphinx.recognize(task.file);
            int[] speakers = Speakers.assign(task.file, segments, task.speakers);
            JSONArray result = new JSONArray();
            for (int i = 0; i < segments.size(); i++) {
                Sphinx.Segment s = segments.get(i);
                result.put(new JSONObject().put("bg", s.begin).put("ed", s.end)
                        .put("speaker", speakers[i]).put("onebest", s.text));
            }
            task.result = new JSONObject()
                    .put("request", new JSONObject().put("speaker_number", task.speakers))
                    .put("result", result).toString();
        } catch (IOException | JSONException e) {
            task.error = new AIError("074143", "recognition failed: " + e.getMessage());
        }
    }

    public void queryTaskProcess(String taskId) {
        AILASRListener l = listener;
        Task task = tasks.get(taskId);
        MAIN.postDelayed(() -> {
            if (task == null) {
                l.onTaskProcess(taskId, 0, new AIError("074143", "unknown task id"));
            } else if (task.error != null) {
                l.onTaskProcess(taskId, 0, task.error);
            } else if (task.result != null) {
                l.onTaskProcess(taskId, 100, null);
            } else {
                // Recognition takes about half the audio's length; the estimate stops short of 100.
                long audioMs = Math.max(1, task.file.length() / 32);
                int percent = (int) Math.min(99, (System.currentTimeMillis() - task.started) * 200 / audioMs);
                l.onTaskProcess(taskId, percent, null);
            }
        }, QUERY_DELAY_MS);
    }

    public void queryTaskResult(String taskId) {
        AILASRListener l = listener;
        Task task = tasks.remove(taskId);
        MAIN.post(() -> {
            if (task == null || task.result == null) {
                l.onTaskResult(taskId, null, task != null && task.error != null ? task.error
                        : new AIError("074143", "the task has no result"));
            } else {
                l.onTaskResult(taskId, task.result, null);
            }
        });
    }

    public void destroy() {
        upload = null;
        uploads.clear();
        tasks.clear();
        listener = null;
    }
}
