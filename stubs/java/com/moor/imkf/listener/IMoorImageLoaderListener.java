/* Stand-in for 7moor's IMoorImageLoaderListener (com.7moor:kf-sdk): told when a download is ready. */
package com.moor.imkf.listener;

import java.io.File;

public interface IMoorImageLoaderListener {
    void onResourceReady(File file);
}
