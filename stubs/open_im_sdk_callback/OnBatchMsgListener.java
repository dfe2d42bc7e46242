// Stand-in for the instant-messaging core library's callback interface OnBatchMsgListener (only the methods the project implements).
package open_im_sdk_callback;

public interface OnBatchMsgListener {
    void onRecvNewMessages(String messageList);
    void onRecvOfflineNewMessages(String messageList);
}
