/*
 * Stand-in for the Baidu speech SDK (com.baidu.speech), whose cloud service cannot be had. The
 * "asr" manager reads 16 kHz PCM from the "infile" of asr.start (a WAV or PCM file, or "#Class.method()",
 * a static factory of an InputStream that yields 0 while it waits for data and -1 at its end),
 * recognises it with the same pocketsphinx stand-in as the other speech SDK
 * (com.quavador.export.engines2.Sphinx), and reports the SDK's events on the main thread:
 * asr.ready, asr.begin, asr.partial (partial_result and final_result), asr.end, asr.finish,
 * asr.long-speech.finish and asr.exit. asr.stop ends the input; asr.cancel drops what is left.
 */
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quavador.export.engines2.Sphinx;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The context and name are ignored, so every manager this stub makes is the recogniser; the SDK
 * picks its manager by name, for example "asr" for recognition and "wp" for wake-up.
 */
public class EventManagerFactory {

    public static EventManager create(Context context, String name) {
        return new Asr();
    }

    private static final class Asr implements EventManager {
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        private volatile Session session;

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            Session current = session;
            // Only asr.start, asr.stop and asr.cancel do anything here, and data, offset and
            // length are never read; any other command, such as the SDK's keyword-loading ones, is
            // silently dropped.
            switch (name) {
                case "asr.start":
                    if (current != null) {
                        current.cancel();
                    }
                    session = new Session(params);
                    session.start();
                    break;
                case "asr.stop":
                    if (current != null) {
                        current.stopInput();
                    }
                    break;
                case "asr.cancel":
                    if (current != null) {
                        current.cancel();
                        session = null;
                    }
                    break;
                default:
                    break;
            }
        }

        private void event(String name, String params) {
            MAIN.post(() -> {
                for (EventListener listener : listeners) {
                    listener.onEvent(name, params, null, 0, 0);
                }
            });
        }

        private final class Session extends Thread {
            private final String params;
            private volatile boolean inputStopped;
            private volatile boolean cancelled;
            private final Sphinx.Stream stream;
            private volatile boolean begun;

            Session(String params) {
                super("baidu-asr");
                this.params = params;
                stream = new Sphinx.Stream(new Sphinx.Listener() {
                    @Override
                    public void onPartial(String text) {
                        result("partial_result", text);
                    }

                    @Override
                    public void onFinal(String text) {
                        result("final_result", text);
                    }

                    @Override
                    public void onError(String message) {
                        finish(3, 3001, message);
                    }
                });
            }

            void stopInput() {
                inputStopped = true;
            }

            void cancel() {
                cancelled = true;
                inputStopped = true;
                stream.close();
            }

            private void result(String type, String text) {
                if (cancelled) {
                    return;
                }
                if (!begun) {
                    begun = true;
                    event("asr.begin", "{}");
                }
                try {
                    event("asr.partial", new JSONObject().put("result_type", type).put("best_result", text)
                            .put("results_recognition", new JSONArray().put(text)).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }

            private void finish(int error, int subError, String desc) {
                try {
                    event("asr.finish", new JSONObject().put("error", error).put("sub_error", subError)
                            .put("desc", desc).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void run() {
                InputStream in;
                try {
                    in = open(new JSONObject(params).optString("infile"));
                } catch (JSONException | IOException | ReflectiveOperationException e) {
                    finish(3, 3001, "no audio input: " + e.getMessage());
                    event("asr.exit", "{}");
                    return;
                }
                event("asr.ready", "{}");
                byte[] buffer = new byte[640];
                try {
                    while (!inputStopped) {
                        int n = in.read(buffer, 0, buffer.length);
                        if (n < 0) {
                            break;
                        } else if (n == 0) {
                            Thread.sleep(10);
                        } else {
                            stream.feed(buffer, n);
                        }
                    }
                } catch (IOException | InterruptedException e) {
                    finish(3, 3001, "audio input failed: " + e.getMessage());
                }
                if (cancelled) {
                    event("asr.exit", "{}");
                    return;
                }
                stream.finish(() -> {
                    if (!cancelled) {
                        event("asr.end", "{}");
                        finish(0, 0, "Speech Recognize success.");
                        event("asr.long-speech.finish", "{}");
                    }
                    event("asr.exit", "{}");
                });
            }

            private InputStream open(String infile) throws IOException, ReflectiveOperationException {
                if (infile.startsWith("#")) {
                    String call = infile.substring(1).replace("()", "");
                    int dot = call.lastIndexOf('.');
                    return (InputStream) Class.forName(call.substring(0, dot)).getMethod(call.substring(dot + 1)).invoke(null);
                }
                InputStream file = new FileInputStream(infile);
                if (infile.toLowerCase().endsWith(".wav")) {
                    file.skip(44);
                }
                return file;
            }
        }
    }
}
