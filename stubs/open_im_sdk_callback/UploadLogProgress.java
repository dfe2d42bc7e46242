// Stand-in for the instant-messaging core library's callback interface UploadLogProgress (only the methods the project implements).
package open_im_sdk_callback;

public interface UploadLogProgress {
    void onProgress(long current, long size);
}
