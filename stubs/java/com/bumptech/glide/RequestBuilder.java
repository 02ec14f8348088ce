/* Stand-in for Glide's RequestBuilder (com.github.bumptech.glide:glide 4.x): options plus the model, loaded into a view or a Target. */
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.Future;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {

    /** What the request delivers. */
    enum Kind { DRAWABLE, BITMAP, FILE }

    private final Context context;
    private final Kind kind;
    private Object model;

    RequestBuilder(Context context, Kind kind) {
        this.context = context;
        this.kind = kind;
    }

    RequestBuilder<TranscodeType> model(Object model) {
        this.model = model;
        return this;
    }

    /** A URL (http/https, file://, content://) or a file path. */
    public RequestBuilder<TranscodeType> load(String url) {
        return model(url);
    }

    /** Loads into the view: placeholder now, then the image (or the error drawable) on the main thread. */
    public void into(ImageView view) {
        ImageRequest request = new ImageRequest(context, kind, model, snapshot(), new ImageRequest.ViewSink(view));
        ImageRequest.bind(view, request);
        request.start();
    }

    public <Y extends Target<TranscodeType>> Y into(Y target) {
        new ImageRequest(context, kind, model, snapshot(), new ImageRequest.TargetSink<>(target)).start();
        return target;
    }

    /** Loads in the background; get() waits for the resource. */
    @SuppressWarnings("unchecked")
    public Future<TranscodeType> submit() {
        return (Future<TranscodeType>) new ImageRequest(context, kind, model, snapshot(), null).submit();
    }

    private ImageRequest.Options snapshot() {
        ImageRequest.Options o = new ImageRequest.Options();
        o.placeholderId = placeholderId;
        o.placeholderDrawable = placeholderDrawable;
        o.errorId = errorId;
        o.errorDrawable = errorDrawable;
        o.overrideWidth = overrideWidth;
        o.overrideHeight = overrideHeight;
        o.centerCrop = centerCrop;
        o.frameMicros = frameMicros;
        o.transformations.addAll(transformations);
        return o;
    }
}
