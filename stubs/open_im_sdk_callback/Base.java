// Stand-in for the instant-messaging core library's callback interface Base (only the methods the project implements).
package open_im_sdk_callback;

public interface Base {
    void onSuccess(String data);
    void onError(int errCode, String errMsg);
}
