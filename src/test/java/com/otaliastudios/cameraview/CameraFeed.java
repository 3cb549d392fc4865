package com.otaliastudios.cameraview;

import com.otaliastudios.cameraview.controls.PictureFormat;

import java.io.File;

/**
 * The camera is a device: tests hand their own pictures and videos to the listener a screen registers on its
 * CameraView, as the camera would. The result classes have package-private constructors, hence this package.
 */
public class CameraFeed {

    public static CameraListener listener(CameraView cameraView) {
        return cameraView.mListeners.get(0);
    }

    public static PictureResult picture(byte[] jpeg) {
        PictureResult.Stub stub = new PictureResult.Stub();
        stub.data = jpeg;
        stub.format = PictureFormat.JPEG;
        return new PictureResult(stub);
    }

    public static VideoResult video(File file) {
        VideoResult.Stub stub = new VideoResult.Stub();
        stub.file = file;
        return new VideoResult(stub);
    }
}
