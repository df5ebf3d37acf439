/*
 * The host's part: the phone around the app under Robolectric. It sets the phone up as a user who
 * allows what the app asks (permissions, storage mounted, location and Bluetooth on), launches the
 * app as the launcher would, and does what Android's activity and service managers do: it starts
 * the activities and services the app asks for, keeps the activity stack, delivers results and
 * brings a singleTask activity back to the front. Time passes only in pass(), in real time.
 */
package com.caltadex.philips.vtr5260.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.zlm.hp.audio.utils.AudioUtil;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Phone {
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private static final Map<Activity, Integer> requests = new HashMap<>();
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static final List<Runnable> tickers = new ArrayList<>();
    /** Intents the app sent to activities outside it (settings, share choosers), newest last. */
    public static final List<Intent> outside = new ArrayList<>();

    private Phone() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The app's static state as a new process starts with it. Robolectric runs every test in one
     * JVM, so what one test's run left in the app's singletons and flags is cleared, and the
     * application starts again on it.
     */
    private static void newProcess() {
        try {
            for (String[] field : new String[][]{
                    {"com.caltadex.philips.vtr5260.utils.SpUtils", "mInstance"},
                    {"com.caltadex.philips.vtr5260.able.ble.ObserverBleManager", "observerManager"},
                    {"com.caltadex.philips.vtr5260.able.ble.ObserverBleReplyManager", "observerManager"},
                    {"com.caltadex.philips.vtr5260.ui.base.SingletonLiveData", "sInstance"},
                    {"com.caltadex.philips.vtr5260.asr.AsrManager", "asrManager"},
                    {"com.caltadex.philips.vtr5260.manager.GPSManager", "instance"},
                    {"com.caltadex.philips.vtr5260.manager.PlayManager", "instance"},
                    {"com.caltadex.philips.vtr5260.utils.recAudio.AudioRecordFunc", "mInstance"},
                    {"com.caltadex.philips.vtr5260.utils.UIUtils", "sHandler"},
                    {"com.caltadex.philips.vtr5260.utils.Tool", "toast"},
                    {"com.caltadex.philips.vtr5260.net.RetrofitClient", "instance"},
                    {"com.actions.asc.jni.ASCDecoder", "instance"},
                    {"com.quavador.export.engines2.AICloudLASREngine", "instance"}}) {
                set(field[0], field[1], null);
            }
            Class<?> constant = Class.forName("com.caltadex.philips.vtr5260.utils.Constant");
            for (java.lang.reflect.Field f : constant.getFields()) {
                if (!java.lang.reflect.Modifier.isFinal(f.getModifiers()) && f.getType() == boolean.class) {
                    f.setBoolean(null, false);
                }
            }
            for (String name : new String[]{"BT_DEVICE_MAC", "connName", "city"}) {
                constant.getField(name).set(null, "");
            }
            constant.getField("SD_PATH").set(null, Environment.getExternalStorageDirectory().toString());
            set("com.caltadex.philips.vtr5260.ui.tran.RealTranFragment", "speechStart", false);
            set("com.caltadex.philips.vtr5260.presenter.MyObserver", "error", 0);
            set("com.caltadex.philips.vtr5260.utils.recAudio.AudioFileFunc", "AUIO_NAME", "Audio");
            set("com.caltadex.philips.vtr5260.utils.recAudio.AudioFileFunc", "MCU_NAME", "Audio");
            // The update's folders are constants the class computes from the storage root once.
            String root = Environment.getExternalStorageDirectory().getPath();
            String[][] update = {{"BASE_URL", root}, {"APK_DOWN_FILEDIR", root + "/Philips Record/apk"},
                    {"SOURCE_FILEDIR", root + "/Philips Record/"}, {"APK_DOWN_FILE", root + "/Philips Record/apk/Philips Record.apk"}};
            for (String[] path : update) {
                setConstant("com.caltadex.philips.vtr5260.update.AppConfig", path[0], path[1]);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        app().onCreate();
    }

    private static void set(String cls, String field, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = Class.forName(cls).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A static final field, set as the class's initialiser would set it in a new process. */
    private static void setConstant(String cls, String field, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field f = Class.forName(cls).getDeclaredField(field);
        java.lang.reflect.Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) theUnsafe.get(null);
        unsafe.putObject(unsafe.staticFieldBase(f), unsafe.staticFieldOffset(f), value);
    }

    /** The phone as a user who allows everything the app asks for, with the app in a new process. */
    public static void boot() {
        Servers.start();
        newProcess();
        stack.clear();
        requests.clear();
        services.clear();
        outside.clear();
        tickers.clear();
        tickers.add(Phone::gps);
        place = null;
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Animation frames wait for the clock, so an animation does not move time on by itself.
        ShadowChoreographer.setPaused(true);
        LocationManager location = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The phone's media player knows a file's duration from its WAV header.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(duration(source), 0));
        // Android creates the content providers of the manifest when the app starts.
        try {
            for (ProviderInfo provider : app().getPackageManager().getPackageInfo(app().getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                        .create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app from its launcher entry and returns the activity that opened. */
    public static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ActivityInfo info = app().getPackageManager().resolveActivity(intent, 0).activityInfo;
        start(intent.setComponent(new ComponentName(info.packageName, info.name)), -1);
        pass(100);
        return top();
    }

    /** A media file's length in ms: a WAV file's from its header, an MP3 file's from its frames. */
    private static int duration(DataSource source) {
        try {
            java.lang.reflect.Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            File file = new File((String) field.get(source));
            return (int) (file.getName().endsWith(".mp3") ? Mp3.duration(file)
                    : AudioUtil.getAudioFileReaderByFilePath(file.getPath()).read(file).getDuration());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity stack, bottom first. */
    public static List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : stack) {
            list.add(controller.get());
        }
        return list;
    }

    public static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs what is due on the main thread, then lets the app's activity and service requests happen, until nothing is left. */
    public static void pump() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!step()) {
                return;
            }
        }
    }

    /** Lets ms of time pass, in real time, with the main thread running as things fall due. */
    public static void pass(long ms) {
        for (long done = 0; done < ms; done += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, ms - done)));
            pump();
            Screen.frame();
            try {
                Thread.sleep(Math.min(20, ms - done));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The running service of that class, or null. */
    public static Service service(Class<? extends Service> cls) {
        ServiceController<? extends Service> controller = services.get(cls.getName());
        return controller == null ? null : controller.get();
    }

    /** Where the phone is: its GPS gives a fix there once a second, and the geocoder knows its city. */
    public static final class Place {
        final double latitude;
        final double longitude;
        final String city;

        Place(double latitude, double longitude, String city) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.city = city;
        }
    }

    static volatile Place place;
    private static long lastFix;

    public static void place(double latitude, double longitude, String city) {
        place = new Place(latitude, longitude, city);
        lastFix = 0;
    }

    private static void gps() {
        Place here = place;
        if (here == null || SystemClock.uptimeMillis() - lastFix < 1000) {
            return;
        }
        lastFix = SystemClock.uptimeMillis();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(here.latitude);
        fix.setLongitude(here.longitude);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        fix.setAccuracy(10);
        shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Something around the phone (a device's radio) that looks at it each time the phone runs. */
    public static void onPump(Runnable ticker) {
        tickers.add(ticker);
    }

    private static boolean step() {
        boolean changed = false;
        for (Runnable ticker : new ArrayList<>(tickers)) {
            ticker.run();
        }
        // Robolectric logs each start twice, once with its request code (-1 for none).
        ShadowActivity.IntentForResult next;
        while (!stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            shadowOf(app()).getNextStartedActivity();
            start(next.intent, next.requestCode);
            changed = true;
        }
        Intent fromApp;
        while ((fromApp = shadowOf(app()).getNextStartedActivity()) != null) {
            start(fromApp, -1);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                finish(controller);
                changed = true;
            }
        }
        Intent service;
        while ((service = shadowOf(app()).getNextStartedService()) != null) {
            String name = service.getComponent().getClassName();
            if (!services.containsKey(name)) {
                ServiceController<? extends Service> controller = Robolectric.buildService(serviceClass(name), service).create();
                services.put(name, controller);
                controller.startCommand(0, 1);
                changed = true;
            }
        }
        while ((service = shadowOf(app()).getNextStoppedService()) != null) {
            ServiceController<? extends Service> controller = services.remove(service.getComponent().getClassName());
            if (controller != null) {
                controller.destroy();
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(String name) {
        try {
            return (Class<? extends Service>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void start(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(app().getPackageName())) {
            outside.add(intent);
            return;
        }
        Class<? extends Activity> cls;
        ActivityInfo info;
        try {
            cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            info = app().getPackageManager().getActivityInfo(component, 0);
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            outside.add(intent);
            return;
        }
        ActivityController<? extends Activity> current = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (int i = 0; i < stack.size(); i++) {
                ActivityController<? extends Activity> existing = stack.get(i);
                if (existing.get().getClass() == cls) {
                    // singleTask: the activities above it close and it gets the intent.
                    while (stack.size() > i + 1) {
                        ActivityController<? extends Activity> above = stack.remove(stack.size() - 1);
                        above.get().finish();
                        above.pause().stop().destroy();
                    }
                    if (current != existing) {
                        existing.restart();
                    }
                    existing.newIntent(intent).resume();
                    return;
                }
            }
        }
        if (current != null) {
            current.pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        if (requestCode >= 0) {
            requests.put(controller.get(), requestCode);
        }
        controller.setup();
    }

    private static void finish(ActivityController<? extends Activity> controller) {
        int index = stack.indexOf(controller);
        boolean wasTop = index == stack.size() - 1;
        stack.remove(index);
        Activity activity = controller.get();
        if (wasTop) {
            controller.pause();
        }
        controller.stop().destroy();
        Integer requestCode = requests.remove(activity);
        if (wasTop && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            below.restart();
            if (requestCode != null) {
                shadowOf(below.get()).callOnActivityResult(requestCode, shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
            }
            below.resume();
        }
    }
}
