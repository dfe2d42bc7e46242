// Stand-in for the instant-messaging core library's callback interface UploadFileCallback (only the methods the project implements).
package open_im_sdk_callback;

public interface UploadFileCallback {
    void open(long size);
    void partSize(long partSize, long num);
    void hashPartProgress(long index, long size, String partHash);
    void hashPartComplete(String partsHash, String fileHash);
    void uploadID(String uploadID);
    void uploadPartComplete(long index, long partSize, String partHash);
    void uploadComplete(long fileSize, long streamSize, long storageSize);
    void complete(long size, String url, long typ);
}
