// Stand-in for the instant-messaging core library's callback interface OnCustomBusinessListener (only the methods the project implements).
package open_im_sdk_callback;

public interface OnCustomBusinessListener {
    void onRecvCustomBusinessMessage(String businessMessage);
}
