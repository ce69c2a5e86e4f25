// Stand-in for TakePhoto's TakePhoto interface (com.jph.takephoto.app), which no registry serves:
// takes a photo with the camera or picks one from the gallery into a given uri.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** Starts the system camera writing to outPutUri, then crops the photo. */
    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

    /** Starts the system gallery, copies the picked image to outPutUri, then crops it. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** Compresses every result with config. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
