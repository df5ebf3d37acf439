/*
 * The host's part: a plain stand-in for the VTR5260 recorder (a device), playing its side through
 * Robolectric's Bluetooth shadows. Discovery finds it as VTR5260_6001; it offers the GATT service
 * 001120a0-… with write characteristic a2 and notify characteristics a1 (audio and file bytes) and
 * a3 (replies), each with its 0x2902 descriptor. It answers the app's APP&… commands the way the
 * app's parsers expect, and while it records it streams 82-byte frames coded with the ASCDecoder
 * stand-in's codec from a WAV file it is given (silence after its end, or without one), and keeps
 * each recording, coded as 80-byte frames, in its folder A. It lists its folders A to D
 * (APP&LIST), sends a file's bytes (APP&U, and APP&C from an offset) until APP&SHUT stops it, and
 * deletes files (APP&D). Every callback reaches the app later, on the main thread, never inside the
 * call that caused it.
 */
package com.caltadex.philips.vtr5260.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.actions.asc.jni.AscEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public final class Recorder {
    public static final String MAC = "5C:0D:E4:52:60:01";
    public static final String NAME = "VTR5260_6001";
    static final UUID SERVICE = UUID.fromString("001120a0-2233-4455-6677-889912345678");
    static final UUID AUDIO = UUID.fromString("001120a1-2233-4455-6677-889912345678");
    static final UUID WRITE = UUID.fromString("001120a2-2233-4455-6677-889912345678");
    static final UUID REPLY = UUID.fromString("001120a3-2233-4455-6677-889912345678");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final String FUNCTION = "MCU&FUNCTION&QUALITY&SCENE_NOS&PLAYMODE&SHUTDOWN&LED&LIGHT";
    private static final int FRAME_MS = 20;
    private static final int DRAIN_MS = 300;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic audio;
    private final BluetoothGattCharacteristic reply;
    /** The recorder's storage: folders A to D. */
    public final File storage;
    /** Every command it received, oldest first. */
    public final java.util.List<String> received = new java.util.ArrayList<>();
    /** Commands it leaves unanswered. */
    public final Set<String> ignored = new HashSet<>();
    /** How long a recording runs before the recorder splits it. */
    public long splitMs = 3600_000;

    private boolean on = true;
    private boolean scanning;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private short[] source = new short[0];
    private int sourcePos;
    private int state; // 0 idle, 1 recording, 2 paused
    private String recName;
    private long recMs;
    private AscEncoder liveCoder;
    private AscEncoder storeCoder;
    private ByteArrayOutputStream stored;
    private long clockOffset;
    private final int[] settings = {1, 0, 0, 1, 0, 1}; // quality, mode, play, led, backlight (light_type), shutdown

    public Recorder() throws IOException {
        storage = Files.createTempDirectory("recorder").toFile();
        for (String dir : new String[]{"A", "B", "C", "D"}) {
            new File(storage, dir).mkdirs();
        }
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        audio = notify(AUDIO);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        reply = notify(REPLY);
        service.addCharacteristic(audio);
        service.addCharacteristic(write);
        service.addCharacteristic(reply);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        Phone.onPump(this::radio);
    }

    private static BluetoothGattCharacteristic notify(UUID uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        c.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    /** The audio it streams while recording: any PCM WAV file, taken as 16 kHz mono. */
    public void setAudio(File wav) throws IOException {
        source = readWav(wav);
    }

    public boolean isOn() {
        return on;
    }

    public void powerOn() {
        on = true;
    }

    /** Switched off: it stops, drops the link, and discovery no longer finds it. */
    public void powerOff() {
        on = false;
        state = 0;
        if (gatt != null) {
            BluetoothGatt link = gatt;
            main.post(() -> shadowOf(link).notifyDisconnection(MAC));
        }
    }

    /** Discovery, as the phone's radio sees it: started, the recorder found (when on), finished. */
    private void radio() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter.isDiscovering() && !scanning) {
            scanning = true;
            Phone.app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
            main.postDelayed(() -> {
                if (on && adapter.isDiscovering()) {
                    Phone.app().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                            .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_NAME, NAME));
                }
            }, 600);
            // Discovery here always ends 2.4 s after it starts, because this stub cancels it
            // itself. On Android the adapter ends an inquiry on its own after about 12 seconds.
            main.postDelayed(adapter::cancelDiscovery, 2400);
        } else if (!adapter.isDiscovering() && scanning) {
            scanning = false;
            Phone.app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        }
    }

    private void connected(BluetoothGatt newGatt) {
        if (!on) {
            return;
        }
        gatt = newGatt;
        app = shadowOf(newGatt).getGattCallback();
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).setGattCallback(new Link(app));
        main.post(() -> shadowOf(newGatt).notifyConnection(MAC));
    }

    /** Stands between the app's callback and the link: every callback is posted. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback to;

        Link(BluetoothGattCallback to) {
            this.to = to;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState != BluetoothProfile.STATE_CONNECTED && g == gatt) {
                gatt = null;
                state = 0;
            }
            main.post(() -> to.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> to.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            main.post(() -> to.onDescriptorWrite(g, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            String command = new String(c.getValue(), StandardCharsets.US_ASCII);
            main.post(() -> command(command));
            main.post(() -> to.onCharacteristicWrite(g, c, status));
        }
    }

    private void send(BluetoothGattCharacteristic c, byte[] value) {
        BluetoothGatt link = gatt;
        if (link != null) {
            c.setValue(value);
            // The app's onCharacteristicChanged runs right away, on whatever thread called send,
            // which here is the main looper. On Android, notifications reach a
            // BluetoothGattCallback on a binder thread unless connectGatt was given a Handler.
            app.onCharacteristicChanged(link, c);
        }
    }

    public void reply(String text) {
        send(reply, text.getBytes(StandardCharsets.US_ASCII));
    }

    /** One APP&… command from the app. */
    void command(String command) {
        received.add(command);
        String[] p = command.split("&");
        if (gatt == null || p.length < 2 || ignored.contains(p[1])) {
            return;
        }
        switch (p[1]) {
            case "STE":
                reply("MCU&STE&" + state);
                break;
            case "T":
                try {
                    clockOffset = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(p[2]).getTime() - SystemClock.elapsedRealtime();
                    reply("MCU&T&OK");
                } catch (ParseException | ArrayIndexOutOfBoundsException e) {
                    reply("MCU&T&ERR");
                }
                break;
            case "FUNCTION":
                reply(FUNCTION);
                break;
            case "BAT":
                reply("MCU&BAT&85");
                break;
            case "STA":
                startRecording();
                break;
            case "PAU":
                if (state == 1) {
                    state = 2;
                    reply("MCU&PAU");
                }
                break;
            case "RESU":
                if (state == 2) {
                    state = 1;
                    reply("MCU&RESU");
                }
                break;
            case "STO":
                if (state != 0) {
                    state = 0;
                    saveRecording();
                    main.postDelayed(() -> reply("MCU&STO"), DRAIN_MS);
                }
                break;
            case "SET":
                reply("MCU&SET&" + settings[1] + "&" + settings[2] + "&" + settings[3] + "&" + settings[4]);
                break;
            case "SPACE":
                reply("MCU&SPA&" + freeMb() + "&" + TOTAL_MB);
                break;
            case "LIST":
                list(p[2]);
                break;
            case "U":
                transfer(p, p.length > 3 ? p[2] : "", p[p.length - 1], 0, "MCU&U&");
                break;
            case "C":
                transfer(p, p.length > 4 ? p[2] : "", p[p.length - 2], Long.parseLong(p[p.length - 1]), "MCU&C&");
                break;
            case "SHUT":
                if (sending != null) {
                    sending = null;
                    reply("MCU&SHUT");
                }
                break;
            case "D":
                if (new File(new File(storage, p.length > 3 ? p[2] : "A"), p[p.length - 1]).delete()) {
                    reply("MCU&D");
                }
                break;
            default:
                setting(p);
                break;
        }
    }

    /** A folder's files, newest last, as F entries and then their count. */
    private void list(String dir) {
        String[] names = new File(storage, dir).list();
        java.util.Arrays.sort(names);
        long delay = 0;
        for (String name : names) {
            main.postDelayed(() -> reply("MCU&F&" + dir + "&" + name), delay += 20);
        }
        main.postDelayed(() -> reply(String.format(Locale.US, "MCU&LIST&%03d", names.length)), delay + 20);
    }

    private byte[] sending;
    private int sent;

    /** A file's bytes from offset on a1, 1600 at a time, then MCU&OFF; its full size comes first. */
    private void transfer(String[] p, String dir, String name, long offset, String reply) {
        File file = new File(new File(storage, dir.isEmpty() ? "A" : dir), name);
        byte[] bytes;
        try {
            bytes = file.exists() ? Files.readAllBytes(file.toPath()) : new byte[0];
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        reply(String.format(Locale.US, "%s%09d", reply, bytes.length));
        if (bytes.length == 0) {
            return;
        }
        sending = bytes;
        sent = (int) offset;
        main.postDelayed(this::chunk, FRAME_MS);
    }

    private void chunk() {
        byte[] bytes = sending;
        if (bytes == null || gatt == null) {
            return;
        }
        int n = Math.min(1600, bytes.length - sent);
        send(audio, java.util.Arrays.copyOfRange(bytes, sent, sent + n));
        sent += n;
        if (sent < bytes.length) {
            main.postDelayed(this::chunk, FRAME_MS);
        } else {
            sending = null;
            main.postDelayed(() -> reply("MCU&OFF"), FRAME_MS);
        }
    }

    /** Keeps a WAV file as a recording in one of its folders, named as it names recordings. */
    public String put(File wav, String dir) throws IOException {
        short[] pcm = readWav(wav);
        AscEncoder coder = new AscEncoder();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int at = 0; at < pcm.length; at += 320) {
            short[] frame = java.util.Arrays.copyOfRange(pcm, at, at + 320);
            byte[] bytes = AscEncoder.bytes(coder.encode(frame, true));
            out.write(bytes, 0, bytes.length);
        }
        String name = now();
        while (new File(new File(storage, dir), name).exists()) {
            name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(
                    new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(name, new java.text.ParsePosition(0)).getTime() + 1000));
        }
        Files.write(new File(new File(storage, dir), name).toPath(), out.toByteArray());
        return name;
    }

    private static final String[] QUALITY = {"LOW", "MID", "HIGH"};
    private static final String[] MODE = {"VIEW", "NOS", "DIA", "MEET", "TEAC", "96K"};
    private static final String[] PLAY = {"SHUF", "DIR", "LOOP", "SING"};
    private static final String[] LIGHT = {"0", "15", "30", "60"};
    private static final String[] SHUTDOWN = {"1", "5", "15", "30"};
    private static final int TOTAL_MB = 7600;

    /** A setting: stored and echoed, as MCU&<name>. */
    private void setting(String[] p) {
        String name = p[1];
        String value = p.length > 2 ? p[2] : "";
        int i;
        if ((i = indexOf(QUALITY, name)) >= 0) {
            settings[0] = i;
        } else if ((i = indexOf(MODE, name)) >= 0) {
            settings[1] = i;
        } else if ((i = indexOf(PLAY, name)) >= 0) {
            settings[2] = i;
        } else if (name.equals("LED") && (value.equals("0") || value.equals("1"))) {
            settings[3] = Integer.parseInt(value);
        } else if (name.equals("LIGHT") && (i = indexOf(LIGHT, value)) >= 0) {
            settings[4] = i;
        } else if (name.equals("SHUTDOWN") && (i = indexOf(SHUTDOWN, value)) >= 0) {
            settings[5] = i;
        } else {
            return;
        }
        reply("MCU&" + name);
    }

    private static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** The recorder's setting: 0 quality, 1 record mode, 2 play mode, 3 LED, 4 backlight, 5 shutdown. */
    public int setting(int which) {
        return settings[which];
    }

    private String now() {
        long time = clockOffset == 0 ? System.currentTimeMillis() : clockOffset + SystemClock.elapsedRealtime();
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(time));
    }

    private long freeMb() {
        long used = 0;
        for (File dir : storage.listFiles()) {
            for (File f : dir.listFiles()) {
                used += f.length();
            }
        }
        return TOTAL_MB - used / (1024 * 1024);
    }

    private void startRecording() {
        if (state != 0) {
            reply("MCU&REC&ERR");
            return;
        }
        if (freeMb() < 1) {
            reply("MCU&DISK&ERR");
            return;
        }
        if (new File(storage, "A").list().length >= 99) {
            reply("MCU&DIR&ERR");
            return;
        }
        sourcePos = 0;
        newFile();
        state = 1;
        reply("MCU&STA&" + recName + rate());
        main.postDelayed(this::frame, FRAME_MS);
    }

    /** In its 96K record mode a start names the rate after the file name. */
    private String rate() {
        return MODE[settings[1]].equals("96K") ? "&96K" : "";
    }

    private void newFile() {
        recName = now();
        recMs = 0;
        liveCoder = new AscEncoder();
        storeCoder = new AscEncoder();
        stored = new ByteArrayOutputStream();
    }

    /** Every 20 ms while it records: one frame of audio to the app and to its own file. */
    private void frame() {
        if (state == 0 || gatt == null) {
            return;
        }
        if (state == 1) {
            short[] pcm = new short[320];
            for (int i = 0; i < pcm.length; i++, sourcePos++) {
                pcm[i] = sourcePos < source.length ? source[sourcePos] : 0;
            }
            send(audio, AscEncoder.bytes(liveCoder.encode(pcm, false)));
            byte[] storedFrame = AscEncoder.bytes(storeCoder.encode(pcm, true));
            stored.write(storedFrame, 0, storedFrame.length);
            recMs += FRAME_MS;
            if (recMs >= splitMs) {
                split();
                return;
            }
        }
        main.postDelayed(this::frame, FRAME_MS);
    }

    /** The hourly split: this file ends and the next begins. */
    private void split() {
        state = 0;
        saveRecording();
        main.postDelayed(() -> {
            reply("MCU&AUTO&STO");
            main.postDelayed(() -> {
                if (gatt != null) {
                    newFile();
                    state = 1;
                    reply("MCU&AUTO&STA&" + recName + rate());
                    main.postDelayed(this::frame, FRAME_MS);
                }
            }, 500);
        }, DRAIN_MS);
    }

    private void saveRecording() {
        try {
            Files.write(new File(new File(storage, "A"), recName).toPath(), stored.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A PCM WAV file's samples, mixed down to mono and resampled to 16 kHz. */
    static short[] readWav(File wav) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            byte[] all = new byte[(int) in.length()];
            in.readFully(all);
            ByteBuffer b = ByteBuffer.wrap(all).order(ByteOrder.LITTLE_ENDIAN);
            int channels = 1;
            int rate = 16000;
            int pos = 12;
            while (pos + 8 <= all.length) {
                String id = new String(all, pos, 4, StandardCharsets.US_ASCII);
                int size = b.getInt(pos + 4);
                if (id.equals("fmt ")) {
                    channels = b.getShort(pos + 10);
                    rate = b.getInt(pos + 12);
                } else if (id.equals("data")) {
                    int frames = Math.min(size, all.length - pos - 8) / (2 * channels);
                    double[] mono = new double[frames];
                    for (int i = 0; i < frames; i++) {
                        for (int c = 0; c < channels; c++) {
                            mono[i] += b.getShort(pos + 8 + 2 * (i * channels + c)) / (double) channels;
                        }
                    }
                    short[] out = new short[(int) ((long) frames * 16000 / rate)];
                    for (int i = 0; i < out.length; i++) {
                        double at = (double) i * rate / 16000;
                        int k = (int) at;
                        double next = k + 1 < frames ? mono[k + 1] : mono[k];
                        out[i] = (short) Math.round(mono[k] + (at - k) * (next - mono[k]));
                    }
                    return out;
                }
                pos += 8 + size + (size & 1);
            }
            throw new IOException("no PCM data in " + wav);
        }
    }
}
