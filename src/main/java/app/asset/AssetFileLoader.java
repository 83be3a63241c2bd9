/*
 * Opens files through an AssetManager as input streams, tells a listener when an asset fails
 * because it is stored compressed, and hands result codes with payloads to an executor for
 * delivery. The constructor stores its collaborators and picks a platform byte table from the
 * running SDK level once. openAsset then uses the stored listener, and postResult uses the stored
 * executor.
 */
package app.asset;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

/**
 * AssetFileLoader opens asset files and posts results through the given executor.
 */
public final class AssetFileLoader {

    public final Executor executor;
    public final FailureListener listener;
    public final String name;
    public final File file;
    
    public final byte[] platformDigest;
    public byte[] digest;
    public LoadResult[] chunks;
    public boolean disposed = false;

    public AssetFileLoader(AssetManager assetManager, Executor executor, FailureListener listener, String name, File file) {
        this.executor = executor;
        this.listener = listener;
        this.name = name;
        this.file = file;
        
        byte[] platformDigest = null;

        // Platform-specific table for the running SDK level; none below API 26.
        int apiLevel = Build.VERSION.SDK_INT;
        // Levels 28 to 30 share the API_28 table; for example, level 29 falls into the P/Q/R
        // group. Level 25 reaches default, fails the S check and keeps null, so platformDigest is
        // null below 26.
        switch (apiLevel) {
            case Build.VERSION_CODES.OREO:
                platformDigest = SdkHashes.API_26;
                break;
            case Build.VERSION_CODES.OREO_MR1:
                platformDigest = SdkHashes.API_27;
                break;
            case Build.VERSION_CODES.P:
            case Build.VERSION_CODES.Q:
            case Build.VERSION_CODES.R:
                platformDigest = SdkHashes.API_28;
                break;
            default:
                // Every level from S upward uses the API_31 table, including levels newer than any
                // listed here.
                if (apiLevel >= Build.VERSION_CODES.S) {
                    platformDigest = SdkHashes.API_31;
                }
                break;
        }

        this.platformDigest = platformDigest;
    }

    /**
     * Returns a stream over the asset's file descriptor, or null when openFd throws
     * FileNotFoundException; other IOExceptions from openFd or createInputStream reach the caller.
     */
    public final FileInputStream openAsset(AssetManager context, String assetFileName) throws IOException {
        try {
            AssetFileDescriptor fileDescriptor = context.openFd(assetFileName);
            return fileDescriptor.createInputStream();
        } catch (FileNotFoundException fileNotFoundException) {
            String errorMessage = fileNotFoundException.getMessage();
            // openFd cannot map an asset stored compressed in the package, and its message then
            // mentions that. Only this case notifies the listener; other not-found cases return
            // null without notice.
            if (errorMessage != null && errorMessage.contains("compressed")) {
                this.listener.onAssetCompressed();
            }
        }

        return null;
    }

    /**
     * Wraps this loader, the code and the payload in a ResultDispatcher and runs it on the
     * executor, so delivery happens on that executor's thread and may finish after this call
     * returns.
     */
    public final void postResult(int resultCode, Serializable payload) {
        ResultDispatcher dispatchRunnable = new ResultDispatcher(this, resultCode, payload);
        executor.execute(dispatchRunnable);
    }
}
