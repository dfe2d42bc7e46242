// Stand-in for the instant-messaging core library's callback interface OnConnListener (only the methods the project implements).
package open_im_sdk_callback;

public interface OnConnListener {
    void onConnecting();
    void onConnectSuccess();
    void onConnectFailed(int errCode, String errMsg);
    void onKickedOffline();
    void onUserTokenExpired();
    void onUserTokenInvalid(String errMsg);
}
