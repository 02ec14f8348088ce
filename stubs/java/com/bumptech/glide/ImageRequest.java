/* Part of the Glide stand-in (com.github.bumptech.glide:glide 4.x): one load, fetched and decoded off the main thread, delivered on it. */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

final class ImageRequest {

    private static final String TAG = "Glide";
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "glide-stand-in");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The live request of each view (main thread only), so a new load or clear() cancels the old one. */
    private static final Map<View, ImageRequest> BY_VIEW = new WeakHashMap<>();

    /** Options copied from the builder when the load starts. */
    static final class Options {
        int placeholderId;
        Drawable placeholderDrawable;
        int errorId;
        Drawable errorDrawable;
        int overrideWidth = -1;
        int overrideHeight = -1;
        boolean centerCrop;
        long frameMicros = -1;
        final List<Transformation<Bitmap>> transformations = new ArrayList<>();
    }

    /** Where the results go. */
    interface Sink {
        void started(Drawable placeholder);

        void ready(Object resource);

        void failed(Drawable error);

        /** Target size in pixels, or null when unknown. */
        int[] size();
    }

    static final class ViewSink implements Sink {
        private final ImageView view;

        ViewSink(ImageView view) {
            this.view = view;
        }

        @Override
        public void started(Drawable placeholder) {
            view.setImageDrawable(placeholder);
        }

        @Override
        public void ready(Object resource) {
            if (resource instanceof Bitmap) {
                view.setImageBitmap((Bitmap) resource);
            } else if (resource instanceof Drawable) {
                view.setImageDrawable((Drawable) resource);
            }
        }

        @Override
        public void failed(Drawable error) {
            view.setImageDrawable(error);
        }

        @Override
        public int[] size() {
            // A view not yet laid out gives null and no view size is used; Glide waits for layout
            // and also applies the ImageView's scale type.
            return view.getWidth() > 0 && view.getHeight() > 0 ? new int[] {view.getWidth(), view.getHeight()} : null;
        }
    }

    static final class TargetSink<R> implements Sink {
        private final Target<R> target;

        /**
         * Nothing cancels an earlier load into the same Target, unlike Glide, which clears the
         * request it keeps on that target.
         */
        TargetSink(Target<R> target) {
            this.target = target;
        }

        @Override
        public void started(Drawable placeholder) {
            target.onLoadStarted(placeholder);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void ready(Object resource) {
            target.onResourceReady((R) resource, null);
        }

        @Override
        public void failed(Drawable error) {
            target.onLoadFailed(error);
        }

        @Override
        public int[] size() {
            // Glide asks the Target for its size and waits for it; here none is given, so only
            // override() sizes the result.
            return null;
        }
    }

    private final Context context;
    private final RequestBuilder.Kind kind;
    private final Object model;
    private final Options options;
    private final Sink sink;
    private volatile boolean cancelled;

    ImageRequest(Context context, RequestBuilder.Kind kind, Object model, Options options, Sink sink) {
        this.context = context;
        this.kind = kind;
        this.model = model;
        this.options = options;
        this.sink = sink;
    }

    static void bind(View view, ImageRequest request) {
        cancelFor(view);
        BY_VIEW.put(view, request);
    }

    static void cancelFor(View view) {
        ImageRequest old = BY_VIEW.remove(view);
        if (old != null) {
            // Only the result is dropped: a fetch or decode already running goes on to its end,
            // while Glide also cancels its data fetch.
            old.cancelled = true;
        }
    }

    /** Shows the placeholder, then loads: resource ids at once, anything else in the background. */
    void start() {
        sink.started(drawable(options.placeholderId, options.placeholderDrawable));
        if (model == null) {
            finish(null, new IOException("model is null"));
            return;
        }
        int[] size = sink.size();
        // Resource ids load here on the calling thread; Glide decodes them in the background too.
        if (model instanceof Integer) {
            Object result = null;
            Exception error = null;
            try {
                result = load(size);
            } catch (Exception e) {
                error = e;
            }
            finish(result, error);
            return;
        }
        EXECUTOR.execute(() -> {
            Object result = null;
            Exception error = null;
            try {
                result = load(size);
            } catch (Exception e) {
                error = e;
            }
            Object r = result;
            Exception x = error;
            MAIN.post(() -> finish(r, x));
        });
    }

    /** Loads in the background for submit(). */
    Future<?> submit() {
        return EXECUTOR.submit((Callable<Object>) () -> load(null));
    }

    private void finish(Object result, Exception error) {
        if (cancelled) {
            return;
        }
        BY_VIEW.values().remove(this);
        if (error != null) {
            Log.w(TAG, "Load failed for " + model, error);
            Drawable d = drawable(options.errorId, options.errorDrawable);
            sink.failed(d != null ? d : drawable(options.placeholderId, options.placeholderDrawable));
        } else {
            sink.ready(result);
        }
    }

    private Drawable drawable(int id, Drawable drawable) {
        if (drawable != null) {
            return drawable;
        }
        return id != 0 ? context.getDrawable(id) : null;
    }

    // ---- loading (any thread)

    private Object load(int[] size) throws IOException {
        if (kind == RequestBuilder.Kind.FILE) {
            return file();
        }
        if (model instanceof Integer && kind == RequestBuilder.Kind.DRAWABLE
                && options.transformations.isEmpty() && options.overrideWidth <= 0) {
            Drawable d = context.getDrawable((Integer) model);
            if (d == null) {
                throw new IOException("no drawable " + model);
            }
            return d;
        }
        Bitmap bitmap = transform(bitmap(), size);
        return kind == RequestBuilder.Kind.BITMAP ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
    }

    private Bitmap bitmap() throws IOException {
        if (model instanceof Integer) {
            int id = (Integer) model;
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), id);
            if (b != null) {
                return b;
            }
            Drawable d = context.getDrawable(id);
            if (d == null) {
                throw new IOException("no drawable " + id);
            }
            int w = Math.max(1, d.getIntrinsicWidth());
            int h = Math.max(1, d.getIntrinsicHeight());
            b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, w, h);
            d.draw(new Canvas(b));
            return b;
        }
        String source = model.toString();
        // Without frame() a video goes to BitmapFactory and fails to decode, where Glide would
        // still take a frame from a local video.
        if (options.frameMicros >= 0) {
            return frame(source);
        }
        // Decoded at full size and never cached, so each load reads and decodes again, unlike
        // Glide's sampled decode and memory and disk caches.
        byte[] data = bytes(source);
        Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (b == null) {
            throw new IOException("cannot decode " + source);
        }
        return b;
    }

    /** A video frame at options.frameMicros. */
    private Bitmap frame(String source) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (isHttp(source)) {
                retriever.setDataSource(source, new HashMap<>());
            } else if (source.startsWith("content:") || source.startsWith("file:")) {
                retriever.setDataSource(context, Uri.parse(source));
            } else {
                retriever.setDataSource(source);
            }
            Bitmap b = retriever.getFrameAtTime(options.frameMicros);
            if (b == null) {
                throw new IOException("no frame in " + source);
            }
            return b;
        } catch (RuntimeException e) {
            throw new IOException("cannot read video " + source, e);
        } finally {
            retriever.release();
        }
    }

    private Bitmap transform(Bitmap bitmap, int[] size) {
        int w = options.overrideWidth;
        int h = options.overrideHeight;
        if ((w <= 0 || h <= 0) && size != null && options.centerCrop) {
            w = size[0];
            h = size[1];
        }
        if (w > 0 && h > 0) {
            bitmap = options.centerCrop ? centerCrop(bitmap, w, h) : fitCenter(bitmap, w, h);
        }
        for (Transformation<Bitmap> t : options.transformations) {
            bitmap = t.transform(context, bitmap, w, h);
        }
        return bitmap;
    }

    private static Bitmap centerCrop(Bitmap src, int w, int h) {
        float scale = Math.max(w / (float) src.getWidth(), h / (float) src.getHeight());
        int cropW = Math.max(1, Math.min(src.getWidth(), Math.round(w / scale)));
        int cropH = Math.max(1, Math.min(src.getHeight(), Math.round(h / scale)));
        Bitmap cropped = Bitmap.createBitmap(src, (src.getWidth() - cropW) / 2, (src.getHeight() - cropH) / 2, cropW, cropH);
        return Bitmap.createScaledBitmap(cropped, w, h, true);
    }

    private static Bitmap fitCenter(Bitmap src, int w, int h) {
        float scale = Math.min(w / (float) src.getWidth(), h / (float) src.getHeight());
        return Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * scale)),
                Math.max(1, Math.round(src.getHeight() * scale)), true);
    }

    private File file() throws IOException {
        if (model == null) {
            throw new IOException("model is null");
        }
        String source = model.toString();
        if (!isHttp(source) && !source.contains("://") && !source.startsWith("content:")) {
            File f = new File(source);
            if (!f.isFile()) {
                throw new IOException("no file " + source);
            }
            return f;
        }
        File dir = new File(context.getCacheDir(), "glide-stand-in");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The copy is written anew on each call, under a name from the source's hash and length,
        // not into Glide's disk cache.
        File out = new File(dir, Integer.toHexString(source.hashCode()) + "_" + source.length());
        try (FileOutputStream os = new FileOutputStream(out)) {
            os.write(bytes(source));
        }
        return out;
    }

    private byte[] bytes(String source) throws IOException {
        if (isHttp(source)) {
            HttpURLConnection c = (HttpURLConnection) new URL(source).openConnection();
            c.setConnectTimeout(15_000);
            c.setReadTimeout(15_000);
            c.setInstanceFollowRedirects(true);
            try {
                int code = c.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " for " + source);
                }
                try (InputStream in = c.getInputStream()) {
                    return readAll(in);
                }
            } finally {
                c.disconnect();
            }
        }
        InputStream in = source.contains("://") || source.startsWith("content:")
                ? context.getContentResolver().openInputStream(Uri.parse(source))
                : new FileInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        try (InputStream s = in) {
            return readAll(s);
        }
    }

    private static boolean isHttp(String source) {
        return source.startsWith("http://") || source.startsWith("https://");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16 * 1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
