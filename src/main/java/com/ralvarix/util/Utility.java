package com.ralvarix.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvarix.ATLIApplication;
import com.ralvarix.R;
import com.ralvarix.constants.Constants;
import com.ralvarix.constants.IntentPassingConstants;
import com.ralvarix.fcm.FCMDialogScreen;
import com.ralvarix.graphics.Point;
import com.ralvarix.requestmodel.UploadDataRQ;
import com.ralvarix.responsemodel.Car;
import com.ralvarix.responsemodel.Load;
import com.ralvarix.responsemodel.ResponseHeader;
import com.ralvarix.dialog.DialogListener;
import com.ralvarix.screens.LoginActivity;
import com.ralvarix.screens.SplashScreen;
import com.ralvarix.screens.carinspections.BriefActivity;
import com.ralvarix.screens.carinspections.OriginFragmentActivity;
import com.ralvarix.screens.pretripinspection.ViewPreTripInspectionActivity;
import com.ralvarix.sqlite.LocalDBStorage;
import com.ralvarix.sqlite.tables.LoginTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Static helpers shared by the screens: the app folders under external storage, files, the
 * pending upload file, preferences, images, dialogs and navigation.
 */
public class Utility {

    /**
     * The car catalogue (shape in UtilsInspection), shipped as src/main/assets/cars.json.
     */
    private static final String CAR_CATALOGUE_ASSET = "cars.json";
    /**
     * Written into each VIN's damage photo folder; holds "True" once the server has the photos.
     */
    private static final String PHOTO_CONFIG_FILE = "config.txt";
    /**
     * .NET DateTime ticks (100 ns since 0001-01-01) at 1970-01-01, for the server's TICKS.
     */
    private static final long EPOCH_TICKS = 621355968000000000L;
    private static final int UPLOAD_IMAGE_WIDTH = 512;
    private static final int ACCIDENT_IMAGE_WIDTH = 1024;

    /**
     * Root folder of the app on external storage, e.g. /sdcard/PAT; created when missing.
     */
    public static String getPath() {
        // Needs access to external storage. The result of mkdirs is not checked, so a path that
        // could not be created is still returned.
        File root = new File(Environment.getExternalStorageDirectory(), "PAT");
        if (!root.exists()) root.mkdirs();
        return root.getAbsolutePath();
    }

    /**
     * folder may hold a separator, e.g. "damage_photos/VIN1". mkdirs creates the parents too.
     */
    private static String getPath(String folder) {
        File dir = new File(getPath(), folder);
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getSignPath() {
        return getPath("signatures");
    }

    public static String getPdfPath() {
        return getPath("pdf");
    }

    public static String getTripSheetPath() {
        return getPath("trip_sheets");
    }

    public static String getAccidentPhotoPath() {
        return getPath("accident_photos");
    }

    public static String getPreTripPhotoPath() {
        return getPath("pretrip_photos");
    }

    public static String getCarPhotoPath() {
        return getPath("car_photos");
    }

    /**
     * Parent of the per-VIN damage photo folders; ZipUpload zips it whole.
     */
    public static String getCarDamagePhotoPath() {
        return getPath("damage_photos");
    }

    public static String getCarDamagePhotoPath(String vin) {
        return getPath("damage_photos" + File.separator + vin);
    }

    /**
     * Where the damage photo zip is written before upload; outside the zipped folder.
     */
    public static String tempDestinationPath() {
        return getPath("temp");
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static void deleteLocalFileIfExists(String path) {
        if (path != null && new File(path).exists()) {
            deleteFile(path);
        }
    }

    /**
     * Depth first, because a folder can only be deleted once it is empty. The result is only for
     * the top folder, and is false when any child could not be removed.
     */
    public static boolean deleteDirectory(File directory) {
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) deleteDirectory(child);
                else child.delete();
            }
        }
        return directory.delete();
    }

    /**
     * Extracts the zip into destination, keeping the folder structure of its entries.
     */
    public static void unzip(String zipFile, String destination) {
        try {
            // Entry names are taken as paths relative to destination.
            ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
            try {
                byte[] buffer = new byte[8192];
                for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                    File target = new File(destination, entry.getName());
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    // The parents are made for each file, because entries may come without
                    // directory entries before them.
                    target.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(target);
                    try {
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    } finally {
                        out.close();
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Files extracted before a failure stay in place.
            MLog.e("", "unzip failed: " + e.getMessage());
        }
    }

    /**
     * Serialises the object to the named file under getPath(); a failure is logged only.
     */
    public static void writeObject(String fileName, Object object) {
        try {
            // The object graph must be Serializable, or writeObject throws
            // NotSerializableException, which is an IOException and is only logged. The file is
            // replaced on each call.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(getPath(), fileName)));
            try {
                out.writeObject(object);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            MLog.e("", "writeObject " + fileName + " failed: " + e.getMessage());
        }
    }

    /**
     * The object written by writeObject, or null when the file is missing or unreadable.
     */
    public static Object readObject(String fileName) {
        File file = new File(getPath(), fileName);
        if (!file.exists()) return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                // A file written by an incompatible class version throws InvalidClassException, an
                // IOException, so it also reads as null.
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            MLog.e("", "readObject " + fileName + " failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * The JSON text of the car catalogue asset, or null when it cannot be read.
     */
    public static String readFromFile(Context context) {
        try {
            InputStream in = context.getAssets().open(CAR_CATALOGUE_ASSET);
            try {
                return new String(PreTripUtility.readFully(in), "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            MLog.e("", "car catalogue not readable: " + e.getMessage());
            return null;
        }
    }

    /**
     * Deletes update packages in getPath() whose version is already installed.
     */
    public static void deleteInstalledApk(Context context) {
        File[] files = new File(getPath()).listFiles();
        if (files == null) return;
        PackageManager pm = context.getPackageManager();
        try {
            int installed = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
            for (File file : files) {
                if (!file.getName().toLowerCase(Locale.US).endsWith(".apk")) continue;
                PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), 0);
                // Archives that cannot be parsed, and those of the installed version or older, are
                // deleted. Only newer packages stay. E.g. with version 12 installed, 11 and 12 go
                // and 13 stays.
                if (archive == null || archive.versionCode <= installed) file.delete();
            }
        } catch (PackageManager.NameNotFoundException e) {
            MLog.e("", "deleteInstalledApk: " + e.getMessage());
        }
    }

    /**
     * The installed version name, "0.0" when it cannot be read (as HomeUtil.getAppVersion).
     */
    public static String checkVersionInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0.0";
        }
    }

    /**
     * Keeps the part of the pending upload file named by type (Constants.PENDING_UPLOAD_DATA_*:
     * 1 loads, 2 check call, 3 pre-trip) from the request, or clears it when the request is null.
     * Loads of other load numbers already pending are kept; the file goes once nothing is left.
     */
    public static void pendingUpload(UploadDataRQ uploadDataRQ, int type) {
        // Read, merge and write back. The file stays the one store of everything not yet uploaded.
        UploadDataRQ pending = (UploadDataRQ) readObject(Constants.PENDING_UPLOAD_DATA);
        if (pending == null) {
            // Nothing is pending and nothing needs clearing, so no file is written.
            if (uploadDataRQ == null) return;
            // With nothing pending, the whole request is stored, whatever type says, including its
            // check call and pre-trip parts.
            pending = uploadDataRQ;
        } else if (type == Constants.PENDING_UPLOAD_DATA_LOAD_TYPE) {
            if (uploadDataRQ == null) {
                pending.setLoads(null);
            } else {
                // uploadDataRQ.getLoads() must not be null here; the ArrayList copy would throw.
                // The new loads come first, so one with a load number already pending replaces the
                // pending one. E.g. new [5] and pending [5, 7] become [5(new), 7].
                List<Load> loads = new ArrayList<Load>(uploadDataRQ.getLoads());
                if (pending.getLoads() != null) {
                    for (Load load : pending.getLoads()) {
                        if (load != null && indexOfLoad(loads, load.getLoadNumber()) < 0) loads.add(load);
                    }
                }
                uploadDataRQ.setLoads(loads);
                // Only loads come from the request. The pending check call and pre-trip inspection
                // carry over.
                uploadDataRQ.setCheckCall(pending.getCheckCall());
                uploadDataRQ.setPretripInspection(pending.getPretripInspection());
                // The caller's request object is changed and becomes the stored one.
                pending = uploadDataRQ;
            }
        } else if (type == Constants.PENDING_UPLOAD_DATA_CHECKCALL_TYPE) {
            // A null request clears only this part; the rest of the file is kept.
            pending.setCheckCall(uploadDataRQ == null ? null : uploadDataRQ.getCheckCall());
        } else if (type == Constants.PENDING_UPLOAD_DATA_PRETRIP_TYPE) {
            pending.setPretripInspection(uploadDataRQ == null ? null : uploadDataRQ.getPretripInspection());
        }
        // A type that matches no branch rewrites the file unchanged.
        writeObject(Constants.PENDING_UPLOAD_DATA, pending);
        // Reads the file just written, so an emptied request leaves no file behind.
        deletePendingUploadIfNotNeeded();
    }

    /**
     * Returns the first match and skips null entries; -1 when none match.
     */
    private static int indexOfLoad(List<Load> loads, int loadNumber) {
        for (int i = 0; i < loads.size(); i++) {
            if (loads.get(i) != null && loads.get(i).getLoadNumber() == loadNumber) return i;
        }
        return -1;
    }

    /**
     * Drops the given load numbers (already delivered on the server) from the pending upload.
     */
    public static void updatePendingUpload(String[] loadNumbers) {
        UploadDataRQ pending = (UploadDataRQ) readObject(Constants.PENDING_UPLOAD_DATA);
        if (pending == null || pending.getLoads() == null || loadNumbers == null) return;
        // Load numbers are compared as text against String.valueOf, so "007" does not match load
        // 7.
        List<String> numbers = Arrays.asList(loadNumbers);
        List<Load> loads = new ArrayList<Load>();
        for (Load load : pending.getLoads()) {
            if (load != null && !numbers.contains(String.valueOf(load.getLoadNumber()))) loads.add(load);
        }
        pending.setLoads(loads);
        writeObject(Constants.PENDING_UPLOAD_DATA, pending);
        deletePendingUploadIfNotNeeded();
    }

    /**
     * Deletes the pending upload file when it holds no loads, check call or pre-trip inspection.
     */
    public static void deletePendingUploadIfNotNeeded() {
        UploadDataRQ pending = (UploadDataRQ) readObject(Constants.PENDING_UPLOAD_DATA);
        // An empty load list counts the same as no loads.
        if (pending != null && (pending.getLoads() == null || pending.getLoads().isEmpty())
                && pending.getCheckCall() == null && pending.getPretripInspection() == null) {
            // Same path as writeObject uses for this name.
            deleteFile(getPath() + File.separator + Constants.PENDING_UPLOAD_DATA);
        }
    }

    /**
     * After a load's upload, removes the damage photo folders of its cars that the server has
     * confirmed (see toggleDamagePhotoConfigStatus), so they are not zipped again.
     */
    public static void loadUploadSuccess(Load load) {
        if (load == null || load.getListOfCars() == null) return;
        for (Car car : load.getListOfCars()) {
            if (car == null || car.getVin() == null || car.getVin().isEmpty()) continue;
            File folder = new File(getCarDamagePhotoPath(), car.getVin());
            File config = new File(folder, PHOTO_CONFIG_FILE);
            // A missing or unreadable config keeps the folder, as does any text other than "True"
            // in any case. The config sits inside the folder, so it is deleted with it.
            if (config.exists() && getBooleanFromText(readText(config))) deleteDirectory(folder);
        }
    }

    /**
     * Marks the VIN's damage photos as not yet uploaded.
     */
    public static void generatePhotoConfig(String vinPhotoPath) {
        // The folder must exist already. writeText does not create it and only logs the failure.
        writeText(new File(vinPhotoPath, PHOTO_CONFIG_FILE), getTextFromBoolean(false));
    }

    /**
     * Records whether the server holds the VIN's damage photos; a VIN without a folder is skipped.
     */
    public static void toggleDamagePhotoConfigStatus(String vin, boolean isUploaded) {
        File folder = new File(getCarDamagePhotoPath(), vin);
        // isDirectory is false for a missing folder, so no folder is created here.
        if (folder.isDirectory()) writeText(new File(folder, PHOTO_CONFIG_FILE), getTextFromBoolean(isUploaded));
    }

    private static void writeText(File file, String text) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(text.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            MLog.e("", "write " + file + " failed: " + e.getMessage());
        }
    }

    private static String readText(File file) {
        byte[] bytes = readBytes(file.getPath());
        // The default charset is used. The text is trimmed, so a trailing newline still reads as
        // "True".
        return bytes == null ? null : new String(bytes).trim();
    }

    private static byte[] readBytes(String path) {
        try {
            FileInputStream in = new FileInputStream(path);
            try {
                return PreTripUtility.readFully(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static SharedPreferences getPrefs(Context context) {
        // A null context falls back to the application context.
        return (context == null ? ATLIApplication.getContext() : context)
                .getSharedPreferences(Constants.SHARED_PREF_FILE, Context.MODE_PRIVATE);
    }

    public static int readIntFromPref(Context context, String key) {
        // A missing key reads as 0.
        return getPrefs(context).getInt(key, 0);
    }

    public static void writeIntToPref(Context context, String key, int value) {
        // commit writes synchronously, so the value is on disk before the method returns. Its
        // boolean result is not checked.
        getPrefs(context).edit().putInt(key, value).commit();
    }

    /**
     * Seconds since the epoch when the app went to the background; 0 while it is in front.
     */
    public static long readPrevTime(Context context) {
        return getPrefs(context).getLong("prev_time", 0);
    }

    public static void writePrevTime(Context context, long seconds) {
        getPrefs(context).edit().putLong("prev_time", seconds).commit();
    }

    /**
     * Seconds since the epoch of the last touch, for the session timeout.
     */
    public static long readPrevTouchTime(Context context) {
        return getPrefs(context).getLong("prev_touch_time", 0);
    }

    public static void writePrevTouchTime(Context context, long seconds) {
        getPrefs(context).edit().putLong("prev_touch_time", seconds).commit();
    }

    /**
     * Whether an upload is on its way to the server, so that no second one is started.
     */
    public static boolean isUploadingBg(Context context) {
        return getPrefs(context).getBoolean("uploading_bg", false);
    }

    public static void setUploadingBg(Context context, boolean isUploading) {
        getPrefs(context).edit().putBoolean("uploading_bg", isUploading).commit();
    }

    public static int getRandomMesgIndex(Context context) {
        return getPrefs(context).getInt("motivational_msg_index", 0);
    }

    public static void updateRandomMesgIndex(Context context, int index) {
        getPrefs(context).edit().putInt("motivational_msg_index", index).commit();
    }

    /**
     * The session has been idle too long: back to the login screen, closing the screens above it.
     */
    public static void onSessionTimeOut(Activity activity) {
        // Already on the login or splash screen: nothing is started, so login is not reopened over
        // itself.
        if (activity instanceof LoginActivity || activity instanceof SplashScreen) return;
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the task through onNewIntent
        // instead of creating another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    public static int getIntFromBoolean(boolean value) {
        return value ? Constants.VALUE_ONE : Constants.VALUE_ZERO;
    }

    public static boolean getBooleanFromInt(int value) {
        // Every value other than VALUE_ONE is false.
        return value == Constants.VALUE_ONE;
    }

    public static String getTextFromBoolean(boolean value) {
        return value ? Constants.TRUE_TEXT : Constants.FALSE_TEXT;
    }

    public static boolean getBooleanFromText(String text) {
        // null text is false.
        return Constants.TRUE_TEXT.equalsIgnoreCase(text);
    }

    public static <T> List<T> cloneList(List<T> list) {
        // A shallow copy: the elements are shared. A null list throws.
        return new ArrayList<T>(list);
    }

    public static int getCarCount(Load load) {
        return load == null || load.getListOfCars() == null ? 0 : load.getListOfCars().size();
    }

    /**
     * The current time on the server's clock, "MM-dd-yyyy HH:mm:ss": the device time moved by the
     * difference between the server time (TICKS, .NET ticks of its wall clock) and the device
     * time stored at login. Without a login row it is the device time.
     */
    public static String getCurrentServerDateandTime(Context context) {
        SimpleDateFormat format = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.US);
        long now = System.currentTimeMillis();
        // The columns come back in the order asked: times[0] is the server TICKS and times[1] is
        // the device time at login, in DATE_FORMAT.
        String[] times = new LocalDBStorage(context).getValues(LoginTable.LOGIN_TABLE_NAME,
                new String[]{LoginTable.COLUMN_SERVER_TIME, LoginTable.COLUMN_LOCAL_TIME}, null, null);
        if (times != null && times[0] != null && times[1] != null) {
            try {
                // Ticks to milliseconds since 1970. E.g. EPOCH_TICKS + 36000000000 gives 3600000,
                // one hour.
                long server = (Long.parseLong(times[0].trim()) - EPOCH_TICKS) / 10000;
                // The ticks give the server's wall clock, not UTC. Taking off the device zone
                // offset makes it the instant that shows the same wall time here, comparable with
                // times[1], which is parsed in the default zone. E.g. at UTC-5, 12:00 becomes
                // 17:00 UTC.
                server -= TimeZone.getDefault().getOffset(server);
                // The shift is added to the present device time. E.g. server 10:00:05 and device
                // 10:00:00 at login put the result 5 s ahead of the device clock.
                now += server - format.parse(times[1]).getTime();
            } catch (NumberFormatException | ParseException e) {
                // The device time is used unchanged.
                MLog.e("", "server time not usable: " + e.getMessage());
            }
        }
        return format.format(new Date(now));
    }

    public static float getDeviceDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Scales density-independent points from the server to this screen's pixels, in place.
     */
    public static List<Point> transformToDeviceDensity(List<Point> points, Activity activity) {
        float density = getDeviceDensity(activity);
        for (Point point : points) {
            // The points are scaled in place, so a second call scales them again. E.g. at density
            // 2.0, (10, 5) becomes (20, 10).
            point.setX(point.getX() * density);
            point.setY(point.getY() * density);
        }
        return points;
    }

    /**
     * The bytes of the image file, or null when it is missing or unreadable.
     */
    public static byte[] getByteArrayFromImage(Context context, String path) {
        return readBytes(path);
    }

    /**
     * Writes the image bytes to path, creating its folder.
     */
    public static void decodedImage(Context context, byte[] imageBytes, String path) throws IOException {
        File file = new File(path);
        // path must have a parent folder; for a bare file name getParentFile is null.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(imageBytes);
        } finally {
            out.close();
        }
    }

    /**
     * Saves what is drawn on the signature view as a JPEG under getSignPath().
     */
    public static void saveSignature(View signatureView, String fileName) {
        // The view must be laid out, as createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(signatureView.getWidth(), signatureView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG keeps no transparency, so the strokes are drawn over white.
        canvas.drawColor(Color.WHITE);
        signatureView.draw(canvas);
        try {
            // The same name replaces an earlier signature; fetchSignToServer reads it from this
            // folder.
            FileOutputStream out = new FileOutputStream(new File(getSignPath(), fileName));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            MLog.e("", "saveSignature failed: " + e.getMessage());
        }
    }

    private static ContentResolver getResolver() {
        return ATLIApplication.getContext().getContentResolver();
    }

    /**
     * The clockwise rotation the camera recorded in the photo's EXIF data; 0 when there is none.
     */
    public static float findCapturedImageRotation(Uri imageUri) {
        InputStream in = null;
        try {
            ExifInterface exif;
            // ExifInterface takes an InputStream only from API 24 (N). Before that, the Uri's path
            // is read as a file path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || ContentResolver.SCHEME_FILE.equals(imageUri.getScheme())) {
                exif = new ExifInterface(imageUri.getPath());
            } else {
                // Assigned to in so that the finally block closes the stream.
                exif = new ExifInterface(in = getResolver().openInputStream(imageUri));
            }
            // A missing tag reads as normal. Mirrored or transposed orientations also give 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            MLog.e("", "no rotation read: " + e.getMessage());
            return 0;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Turns the photo upright by the given degrees and writes it back over itself.
     */
    public static void rotateCapturedImage(Context context, Uri imageUri, float degree) {
        // 0 returns early, sparing a lossy re-encode of the file.
        if (degree == 0) return;
        Bitmap bitmap = readBitmap(imageUri);
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The rotated copy is written at quality 100 over the source. The Uri must be writable.
        writeBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), imageUri, 100);
    }

    /**
     * Shrinks the photo to at most 512 px wide, keeping its aspect, as a compressed JPEG.
     */
    public static void resizeUploadImage(Uri imageUri) {
        resizeImage(imageUri, UPLOAD_IMAGE_WIDTH);
    }

    /**
     * As resizeUploadImage, but keeps accident photos up to 1024 px wide.
     */
    public static void accidentResizeUploadImage(Uri imageUri) {
        resizeImage(imageUri, ACCIDENT_IMAGE_WIDTH);
    }

    private static void resizeImage(Uri imageUri, int maxWidth) {
        Bitmap bitmap = readBitmap(imageUri);
        if (bitmap == null) return;
        if (bitmap.getWidth() > maxWidth) {
            // Keeps the aspect. E.g. 2048x1536 at width 512 becomes 512x384.
            int height = (int) (bitmap.getHeight() * ((float) maxWidth / bitmap.getWidth()));
            // At least 1, as a very wide image would round to 0 and createScaledBitmap throws on
            // that. E.g. 5000x5 becomes 512x1.
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, Math.max(1, height), true);
        }
        // The photo is re-encoded at COMPRESS_QUALITY even when it was narrow enough.
        writeBitmap(bitmap, imageUri, Constants.COMPRESS_QUALITY);
    }

    private static Bitmap readBitmap(Uri imageUri) {
        InputStream in = null;
        try {
            in = getResolver().openInputStream(imageUri);
            // decodeStream returns null for data it cannot decode, and the callers then stop.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            MLog.e("", "image not readable: " + e.getMessage());
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static void writeBitmap(Bitmap bitmap, Uri imageUri, int quality) {
        OutputStream out = null;
        try {
            out = getResolver().openOutputStream(imageUri, "w");
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            MLog.e("", "image not writable: " + e.getMessage());
        } finally {
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (IOException e) {
            MLog.e("", "close failed: " + e.getMessage());
        }
    }

    public static boolean isEditTextEmpty(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Zebra TC handhelds have a built-in scanner that types into the focused field.
     */
    public static boolean isTCDevice() {
        // Matches any model whose name starts with "TC", in any case.
        return Build.MODEL != null && Build.MODEL.toUpperCase(Locale.US).startsWith("TC");
    }

    public static void startNewActivityWithIntent(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * Starts the barcode scanner (the zxing SCAN action); SCAN_MODE names the scanner to use and
     * the result comes back in SCAN_RESULT.
     */
    public static void startBarcodeScanner(Activity activity, int requestCode, String scannerToStart) {
        activity.startActivityForResult(getScannerIntent(scannerToStart), requestCode);
    }

    public static void startBarcodeScanner(Fragment fragment, int requestCode, String scannerToStart) {
        fragment.startActivityForResult(getScannerIntent(scannerToStart), requestCode);
    }

    private static Intent getScannerIntent(String scannerToStart) {
        // When no installed app handles this action, starting it throws ActivityNotFoundException.
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra(IntentPassingConstants.SCAN_MODES, scannerToStart);
        return intent;
    }

    /**
     * After a notification removed what the screen shows: back to the load's origin screen when
     * only the car went (isCarDeleted), else to the list of loads; the screens above are closed.
     */
    public static void callOriginListActivity(Activity activity, boolean isCarDeleted, int loadNo, int assignmentNo) {
        FCMDialogScreen.clearNotificationDialog();
        Intent intent = new Intent(activity, isCarDeleted ? OriginFragmentActivity.class : BriefActivity.class);
        // The extras are keyed by string resources; the target screens read them with the same
        // keys.
        intent.putExtra(activity.getString(R.string.selected_load_id_key), loadNo);
        intent.putExtra(activity.getString(R.string.selected_assignment_id_key), assignmentNo);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Tells the user that the car, load or assignment on screen was removed by a notification;
     * the dialog id comes back to the listener.
     */
    public static void showNotificationMessageDropDialog(Activity activity, DialogListener listener, int dialogId, String message) {
        PreTripUtility.showMessage(activity, listener, dialogId, activity.getString(R.string.message_title),
                message, R.integer.priority_high_type);
    }

    /**
     * True when a reply came and the server did not refuse it. Otherwise shows the "no response"
     * text or the server's MESSAGE in an error dialog whose id is the request type.
     */
    public static boolean ValidateResponse(Activity activity, DialogListener listener, Object response, int requestType) {
        // The error dialog's id is the request type, so the listener can tell which call failed.
        if (response == null) {
            PreTripUtility.showMessage(activity, listener, requestType, activity.getString(R.string.error_title),
                    activity.getString(R.string.response_null), R.integer.priority_default_type);
            return false;
        }
        // response must be a ResponseHeader, or the cast throws ClassCastException.
        ResponseHeader header = (ResponseHeader) response;
        if (ViewPreTripInspectionActivity.isErrorFromServer(header, activity)) {
            PreTripUtility.showMessage(activity, listener, requestType, activity.getString(R.string.error_title),
                    header.getMessage(), R.integer.priority_default_type);
            return false;
        }
        return true;
    }
}
