// Stand-in for the B4A runtime, written for this project: file access in the app's folders and its assets (DirAssets).
package anywheresoftware.b4a.objects.streams;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
    private static final String ASSETS = "AssetsDir";

    private static Context ctx() { return BA.applicationContext; }
    public static String getDirAssets() { return ASSETS; }
    public static String getDirInternal() { return ctx().getFilesDir().getAbsolutePath(); }
    public static String getDirInternalCache() { return ctx().getCacheDir().getAbsolutePath(); }
    public static String getDirDefaultExternal() {
        java.io.File f = ctx().getExternalFilesDir(null);
        return f != null ? f.getAbsolutePath() : getDirInternal();
    }
    /**
     * In this stub the root external folder is the app's own external files folder, or internal
     * storage when that folder is absent, whereas B4A's File.DirRootExternal is the root of the
     * device's external storage.
     */
    public static String getDirRootExternal() { return getDirDefaultExternal(); }

    public static String Combine(String dir, String fileName) { return new java.io.File(dir, fileName).toString(); }

    /** Opens a file of any folder, DirAssets included (asset names are tried as given, then in lower case). */
    public static InputStream openStream(String dir, String fileName) throws IOException {
        if (!ASSETS.equals(dir)) return new FileInputStream(new java.io.File(dir, fileName));
        try {
            return ctx().getAssets().open(fileName);
        } catch (IOException e) {
            String low = fileName.toLowerCase(BA.cul);
            if (low.equals(fileName)) throw e;
            return ctx().getAssets().open(low);
        }
    }

    public static boolean Exists(String dir, String fileName) {
        if (!ASSETS.equals(dir)) return new java.io.File(dir, fileName).exists();
        try (InputStream in = openStream(dir, fileName)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean Delete(String dir, String fileName) { return new java.io.File(dir, fileName).delete(); }
    public static long Size(String dir, String fileName) { return new java.io.File(dir, fileName).length(); }
    public static long LastModified(String dir, String fileName) { return new java.io.File(dir, fileName).lastModified(); }
    public static boolean IsDirectory(String dir, String fileName) { return new java.io.File(dir, fileName).isDirectory(); }

    public static String MakeDir(String parent, String dir) {
        java.io.File f = new java.io.File(parent, dir);
        f.mkdirs();
        return f.toString();
    }

    public static List ListFiles(String dir) throws IOException {
        String[] names;
        if (ASSETS.equals(dir)) names = ctx().getAssets().list("");
        else {
            names = new java.io.File(dir).list();
            if (names == null) throw new FileNotFoundException(dir);
        }
        List l = new List();
        l.setObject(new ArrayList<>(Arrays.asList((Object[]) names)));
        return l;
    }

    private static byte[] readAll(String dir, String fileName) throws IOException {
        try (InputStream in = openStream(dir, fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toByteArray();
        }
    }

    private static Writer writer(String dir, String fileName) throws IOException {
        return new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, fileName)), StandardCharsets.UTF_8);
    }

    public static String ReadString(String dir, String fileName) throws IOException {
        return new String(readAll(dir, fileName), StandardCharsets.UTF_8);
    }

    public static void WriteString(String dir, String fileName, String text) throws IOException {
        try (Writer w = writer(dir, fileName)) { w.write(text); }
    }

    /** One item per line. */
    public static List ReadList(String dir, String fileName) throws IOException {
        String s = ReadString(dir, fileName);
        ArrayList<Object> items = new ArrayList<>();
        if (s.length() > 0) {
            for (String line : s.split("\r?\n", -1)) items.add(line);
            if (s.endsWith("\n")) items.remove(items.size() - 1);
        }
        List l = new List();
        l.setObject(items);
        return l;
    }

    public static void WriteList(String dir, String fileName, List list) throws IOException {
        try (Writer w = writer(dir, fileName)) {
            for (Object o : list.getObject()) w.write(BA.ObjectToString(o) + "\n");
        }
    }

    /** Keys and values as text, in java.util.Properties format. */
    public static Map ReadMap(String dir, String fileName) throws IOException {
        Properties p = new Properties();
        try (InputStream in = openStream(dir, fileName)) { p.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8)); }
        Map m = new Map();
        m.Initialize();
        for (String k : p.stringPropertyNames()) m.Put(k, p.getProperty(k));
        return m;
    }

    public static void WriteMap(String dir, String fileName, Map map) throws IOException {
        Properties p = new Properties();
        for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
            p.setProperty(BA.ObjectToString(e.getKey()), BA.ObjectToString(e.getValue()));
        try (Writer w = writer(dir, fileName)) { p.store(w, null); }
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws FileNotFoundException {
        OutputStreamWrapper o = new OutputStreamWrapper();
        o.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return o;
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper i = new InputStreamWrapper();
        i.setObject(openStream(dir, fileName));
        return i;
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void WriteBytes(byte[] buffer, int startOffset, int length) throws IOException { getObject().write(buffer, startOffset, length); }
        public void Flush() throws IOException { getObject().flush(); }
        public void Close() throws IOException { getObject().close(); }
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void Close() throws IOException { getObject().close(); }
    }
}
